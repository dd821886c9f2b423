/*
 * Response type that adds no fields to BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class CanRealNameRsp extends BaseRsp {
    /**
     * data只有一个flag字段, flag为1表示可实名, flag为0表示不可实名
     */
}
