/*
 * Describes one archive listing with its sale details; GameArchiveListRsp groups lists of these.
 */
package com.torletra.applibrary.http.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be carried through Java serialization, which also
 * requires every field type here to be serializable.
 */
public class ArchiveItemEntity implements Serializable {
    public String uid;
    public int archive_id;
    public int game_id;
    public String img_url;
    public String title;
    public int root_archive_id;
    /**
     * Here archive_type and archive_version are Strings, unlike the int fields in ArchiveEntity.
     */
    public String archive_type;
    public int sale_status;
    public String desc;
    public String subject;
    public int archive_status;
    public int sale_count;
    public String archive_key;
    public int sale_info_id;
    public long sale_uid;
    public String archive_version;
    public int sale_price;
    public String archive_md5;
    public long archive_time;
    public int archive_size;
}
