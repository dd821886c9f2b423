/*
 * Adds one int unread_count to BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class QueryUnreadMsgRsp extends BaseRsp {
    public int unread_count;
}
