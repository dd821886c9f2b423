/*
 * Standalone response with its own error code, message and recommendation data.
 */
package com.torletra.applibrary.http.entity;

public class UserRecommendRsp {

    public int errcode;
    public String errmsg;
    public UserRecommendData data;
}
