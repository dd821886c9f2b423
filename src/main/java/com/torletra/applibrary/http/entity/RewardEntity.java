/*
 * One reward grant with used and total seconds, two long dates and a description.
 */
package com.torletra.applibrary.http.entity;

public class RewardEntity {
    public int used_second;
    public int time_second;
    public long expiration_date;
    public long receive_date;
    public String desc;
}
