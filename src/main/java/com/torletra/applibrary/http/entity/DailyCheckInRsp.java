/*
 * Response describing the check-in calendar, with one reward list for regular users and one for
 * VIP users.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class DailyCheckInRsp extends BaseRsp {
    public ArrayList<CheckInEntity> list;
    public ArrayList<CheckInEntity> vip_list;
    /**
     * Flags reported alongside the lists, with a tip message for display.
     */
    public boolean is_checked;
    public boolean is_new;
    public boolean is_vip;
    public String tip_msg;
}
