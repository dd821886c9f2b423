/*
 * Extends BaseRsp with three int fields: all_time, expire_time and reward_seconds.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class InviteRewardRsp extends BaseRsp{
public int all_time;
    public int expire_time;
    public int reward_seconds;
}
