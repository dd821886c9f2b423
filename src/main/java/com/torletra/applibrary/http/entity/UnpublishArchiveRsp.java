/*
 * Standalone response holding an integer status and an archive id.
 */
package com.torletra.applibrary.http.entity;

/**
 * Unpublish archives 接口的响应。
 */
public class UnpublishArchiveRsp {

    public int status;

    public int archive_id;
}
