/*
 * One game installed from a URL, with a gid, the url, a status, an int download_ts, a string
 * add_time and res_size.
 */
package com.torletra.applibrary.http.entity;

public class QueryInstalledURLGameEntity {
    public  int gid;
    public   String url;
    public  int status;

    public  int download_ts;

    public String add_time;

    /**
     * 包大小
     */
    public int res_size;
}
