/*
 * Response with a boxed VIP flag, which can be null as well as true or false.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class VipStatusRsp extends BaseRsp {
    //是否是VIP用户
    public Boolean is_vip;
}
