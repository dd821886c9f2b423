/*
 * Paged response of room summaries with total count, page number and page size.
 */
package com.torletra.applibrary.http.entity.together;

import com.torletra.applibrary.http.BaseRsp;

import java.util.List;

public class TogetherRoomListRsp extends BaseRsp {
    public List<TogetherRoomSummary> records;
    public int record_total;
    public int page;
    public int page_size;
}
