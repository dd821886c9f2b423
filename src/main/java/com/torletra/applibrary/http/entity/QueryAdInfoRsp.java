/*
 * Adds an int interval and two strings, appcode and appid, to BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class QueryAdInfoRsp extends BaseRsp{
    public int interval;
    public String appcode;
    public String appid;
}
