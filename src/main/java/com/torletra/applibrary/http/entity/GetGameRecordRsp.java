/*
 * Wraps a list of GameRecordEntity items and an int has_more on top of BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class GetGameRecordRsp extends BaseRsp {
        public ArrayList<GameRecordEntity> data;
        public int has_more;
}
