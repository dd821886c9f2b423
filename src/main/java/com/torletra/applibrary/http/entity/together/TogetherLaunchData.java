/*
 * Launch payload holding owner, room, game, expiry, countdown seconds and hint, reason and next
 * strings.
 */
package com.torletra.applibrary.http.entity.together;

public class TogetherLaunchData {
    public long owner_uid;
    public String room_id;
    public int game_id;
    public long expire_at;
    public int countdown_sec;
    public String hint;
    public String reason;
    public String next;
}
