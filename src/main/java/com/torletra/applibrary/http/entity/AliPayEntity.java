/*
 * Carries Alipay payment data: an order string and a URL.
 */
package com.torletra.applibrary.http.entity;

public class AliPayEntity {
    public String order_str;
    public String url;
}
