/*
 * Typed view of the gaming object; game_id defaults to 0, while the boxed fields stay null when
 * not filled in.
 */
package com.torletra.applibrary.http.entity.together;

public class TogetherSessionGaming {
    public String room_id;
    public int game_id;
    public Integer channel_appid;
    public Integer channel_uid;
    public String channel_token;
    public Long owner_uid;
    public String active_client_type;
}
