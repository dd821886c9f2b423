/*
 * Room details tied to an invite token, with joinable, password-required and login-required flags
 * plus a join reason string.
 */
package com.torletra.applibrary.http.entity.together;

public class TogetherInviteParseData {
    public String token;
    public String room_id;
    public String room_name;
    public int game_id;
    public int room_phase;
    public boolean joinable;
    public String join_reason;
    public boolean password_required;
    public boolean login_required;
}
