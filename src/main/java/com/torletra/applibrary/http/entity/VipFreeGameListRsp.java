/*
 * Response whose nested data object holds a list of game ids as boxed Long values.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class VipFreeGameListRsp extends BaseRsp {

    public VipFreeGameListData data;

    public static class VipFreeGameListData {
        public ArrayList<Long> game_ids;
    }
}
