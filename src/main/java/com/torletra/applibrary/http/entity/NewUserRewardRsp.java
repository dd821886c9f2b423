/*
 * Adds a long expire_time, a msg string and an int reward_second to BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class NewUserRewardRsp extends BaseRsp {
    public long expire_time;
    public String msg;
    public int reward_second;
}
