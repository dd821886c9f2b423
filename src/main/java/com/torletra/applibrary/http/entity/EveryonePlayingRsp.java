/*
 * Response carrying its own errcode and errmsg, with the games nested under data.
 */
package com.torletra.applibrary.http.entity;

public class EveryonePlayingRsp {
    public int errcode;
    public String errmsg;
    public EveryonePlayingData data;

}
