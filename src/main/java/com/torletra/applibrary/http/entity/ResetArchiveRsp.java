/*
 * Holds an int archive_id and a string status, without extending BaseRsp.
 */
package com.torletra.applibrary.http.entity;

public class ResetArchiveRsp {
    public int archive_id;
    public String status;
}
