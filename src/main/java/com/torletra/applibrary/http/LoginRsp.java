/*
 * Adds uid and a token to BaseRsp; uid is a boxed Long and can be null.
 */
package com.torletra.applibrary.http;

public class LoginRsp extends BaseRsp {
    public Long uid;
    public String token;
}
