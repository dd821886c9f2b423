/*
 * Response carrying its own errcode and errmsg, with the ranking data nested under data.
 */
package com.torletra.applibrary.http.entity;

public class GameRankListRsp {
    public int errcode;
    public String errmsg;
    public GameRankListData data;
}
