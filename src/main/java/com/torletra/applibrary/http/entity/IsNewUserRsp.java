/*
 * Extends BaseRsp with a nullable Boolean is_new, which stays null when unset.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class IsNewUserRsp extends BaseRsp{
    public Boolean is_new;
}
