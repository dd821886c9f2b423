/*
 * Extends BaseRsp with one int status code.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class OrderStatusRsp extends BaseRsp {
    public int status;
}
