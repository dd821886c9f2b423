/*
 * Adds two booleans, upload and archive_enable, both false when unset.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class QueryGameSavedRsp extends BaseRsp {

    public boolean upload;
    public boolean archive_enable; //是否支持存档功能
}
