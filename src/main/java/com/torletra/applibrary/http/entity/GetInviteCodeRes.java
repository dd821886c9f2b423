/*
 * Adds an invite_code string and an int invite_reward to the BaseRsp fields.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class GetInviteCodeRes extends BaseRsp{

    public String invite_code;
    public int invite_reward;
}
