/*
 * Common response envelope; errcode is boxed, so it can be null rather than zero.
 */
package com.torletra.applibrary.http;

public class BaseRsp {
    public Integer errcode;
    public String errmsg;
}
