/*
 * Describes a claimed reward by type, value, expiry days, target count and all_time, all as ints.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class InviteV2ClaimRsp extends BaseRsp {
    public int reward_type;
    public int reward_value;
    public int expire_days;
    public int target_count;
    public int all_time;
}
