/*
 * Login response extended with an openid string.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.LoginRsp;

public class WxLoginRsp extends LoginRsp {
    //微信用戶open_id
    public String openid;
}
