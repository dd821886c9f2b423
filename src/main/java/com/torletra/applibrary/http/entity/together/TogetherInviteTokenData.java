/*
 * Invite token for a room, with an expire_at time stored as a long.
 */
package com.torletra.applibrary.http.entity.together;

public class TogetherInviteTokenData {
    public String room_id;
    public String token;
    public long expire_at;
}
