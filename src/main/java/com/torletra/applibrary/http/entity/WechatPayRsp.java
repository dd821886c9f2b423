/*
 * Response that carries a payment parameter entity as its data.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class WechatPayRsp extends BaseRsp {
    public WechatPayEntity data;
}
