/*
 * Reports a bind result with an int status, a long deadline, the play seconds needed, the base
 * reward type, value and expiry days, and a tip text.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class InviteV2BindRsp extends BaseRsp {
    public int status;
    public long deadline_ts;
    public int valid_play_seconds_need;
    public int base_reward_type;
    public int base_reward_value;
    public int base_reward_expire_days;
    public String tip;
}
