/*
 * Response listing games with a total record count.
 */
package com.torletra.applibrary.http.entity.together;

import com.torletra.applibrary.http.BaseRsp;

import java.util.List;

public class TogetherGameListRsp extends BaseRsp {
    public List<TogetherGame> records;
    public int record_total;
}
