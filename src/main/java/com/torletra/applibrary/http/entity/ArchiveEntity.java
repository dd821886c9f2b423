/*
 * Describes one stored game-save archive: its type, size, key, status, version, MD5 and time.
 */
package com.torletra.applibrary.http.entity;

/**
 * Here game_id is a String and archive_type an int, so the JSON must use those shapes for this
 * class.
 */
public class ArchiveEntity {
    public int id;
    public String game_id;
    public int archive_type;
    public int archive_size;
    public String archive_key;
    public int archive_status;
    public int archive_version;
    public String archive_md5;
    public long archive_time;
}
