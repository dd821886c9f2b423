/*
 * Adds an int min and a msg string to the BaseRsp fields.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class LoginTaskRsp extends BaseRsp{
    public int min;
    public String msg;
}
