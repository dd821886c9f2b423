/*
 * Standalone response with its own error code, message and page data payload.
 */
package com.torletra.applibrary.http.entity;

public class SearchPageRsp {

    public int errcode;
    public String errmsg;
    public SearchPageData data;
}
