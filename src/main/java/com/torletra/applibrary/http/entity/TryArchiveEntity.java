package com.torletra.applibrary.http.entity;

/**
 * 试玩存档数据。
 */
public class TryArchiveEntity {

    /**
     * 试玩记录 id。
     */
    public int try_record_id;

    /**
     * 试玩对应的存档 id。
     */
    public int archive_id;

    /**
     * 试玩开始时间戳。
     */
    public long start_time_ts;

    /**
     * 试玩过期时间戳。
     */
    public long expire_time_ts;

    /**
     * 关联游戏 id。
     */
    public int game_id;
}
