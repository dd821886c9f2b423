/*
 * Holds three plain strings, open_url, desc and img_url, which stay null when unset.
 */
package com.torletra.applibrary.http.entity;

/**
 * 首页接口返回的模型
 */

public class HomeActivityModel {
    public String open_url;
    public String desc;
    public String img_url;
}
