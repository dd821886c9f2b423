/*
 * Extends BaseRsp with sale and archive ids, a title, a price and two long values,
 * trial_game_time_ts and server_ts.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class GetTrailGameTimeRsp extends BaseRsp {
    public int sale_info_id;
    public String title;
    public int archive_id;
    public int sale_price;
    public long trial_game_time_ts;
    public long server_ts;
}
