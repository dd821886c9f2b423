/*
 * Response that nests the Alipay order data under data.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class AliPayRsp extends BaseRsp {
    public AliPayEntity data;
}
