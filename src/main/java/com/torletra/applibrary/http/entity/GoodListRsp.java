/*
 * Carries the GoodsEntity list under data on top of the inherited BaseRsp fields.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class GoodListRsp extends BaseRsp {
    public ArrayList<GoodsEntity> data;
}
