/*
 * Holds archive and sale ids plus an int status; unlike most of its siblings it does not extend
 * BaseRsp.
 */
package com.torletra.applibrary.http.entity;

public class PublishArchiveRsp {

    public int archive_id;
    public int sale_info_id;
    public int status;
}
