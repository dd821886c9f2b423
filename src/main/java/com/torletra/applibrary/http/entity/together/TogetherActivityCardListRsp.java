/*
 * Paged response of activity cards with a total count and a cursor string for the next page.
 */
package com.torletra.applibrary.http.entity.together;

import com.torletra.applibrary.http.BaseRsp;

import java.util.List;

public class TogetherActivityCardListRsp extends BaseRsp {
    public List<TogetherActivityCard> records;
    public int record_total;
    public String next_cursor;
}
