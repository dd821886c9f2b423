/*
 * Response adding an archive id, a selected data id and a string status to the base fields.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

/**
 * Switch archives 接口的响应。
 */
public class SwitchArchiveRsp extends BaseRsp {

    public int archive_id;
    public int user_selected_data_id;

    public String status;
}
