/*
 * Queue-status data: a status, game id, queue index, room id, entry timestamp, channel appid, uid
 * and token, and a GameSettings holder; toString renders all but the holder as one string.
 */
package com.torletra.applibrary.http.entity;

import androidx.annotation.NonNull;

import com.torletra.applibrary.http.BaseRsp;

public class QueryGameQueueStatusRsp extends BaseRsp {
    /**
     * hold_game has package-private access, so code outside this package cannot read it directly.
     */
    public class GameSettings {
         boolean hold_game;
    }

    public int status;
    public int game_id;
    public int queuing_index;
    public String room_id;
    public long enter_game_timestamp;
    public int channel_appid;
    public String channel_uid;
    public String channel_token;
    public GameSettings game_settings;

    /**
     * Lists every top-level field except game_settings, wrapping the three string fields in single
     * quotes.
     */
    @NonNull
    @Override
    public String toString() {
        return "QueryGameQueueStatusRsp{" +
                "status=" + status +
                ", game_id=" + game_id +
                ", queuing_index=" + queuing_index +
                ", room_id='" + room_id + '\'' +
                ", enter_game_timestamp=" + enter_game_timestamp +
                ", channel_appid=" + channel_appid +
                ", channel_uid='" + channel_uid + '\'' +
                ", channel_token='" + channel_token + '\'' +
                '}';
    }
}
