/*
 * Adds three int counters, reward, total and receive_count, to BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class QueryAdCountRsp extends BaseRsp {
    public int reward;
    public int total;
    public int receive_count;
}
