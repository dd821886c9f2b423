/*
 * Extends BaseRsp with a nullable Boolean is_payed, which stays null when unset.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class IsPayedUserRsp extends BaseRsp{
    public Boolean is_payed;
}
