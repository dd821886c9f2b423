/*
 * Describes one goods item with a name, a description and Integer fields for id, status, price,
 * charge time, type and VIP days, any of which may be null.
 */
package com.torletra.applibrary.http.entity;

public class GoodsEntity {

    public Integer id;
    public String name;
    public String desc;
    public Integer status;
    public Integer price;
    public Integer charge_time;
    public Integer charge_time_id;
    public Integer show_price;
    public Integer goods_type;
    public Integer vip_day;
}
