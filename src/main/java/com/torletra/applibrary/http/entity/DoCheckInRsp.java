/*
 * Response to a check-in, giving the reward and the check-in date.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class DoCheckInRsp extends BaseRsp {
    public int reward;
    public long check_in_date;
}
