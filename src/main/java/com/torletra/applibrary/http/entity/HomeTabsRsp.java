/*
 * Declares its own int errcode and errmsg instead of extending BaseRsp, and carries HomeTabsData
 * under data.
 */
package com.torletra.applibrary.http.entity;

public class HomeTabsRsp {
    public int errcode;
    public String errmsg;
    public HomeTabsData data;
}
