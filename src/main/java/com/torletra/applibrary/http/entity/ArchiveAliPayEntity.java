/*
 * Carries the Alipay data for an archive purchase: a trade number, an order string and a sale
 * record id.
 */
package com.torletra.applibrary.http.entity;

public class ArchiveAliPayEntity {
    public String trade_no;
    public String order_str;
    public String sale_record_id;
}
