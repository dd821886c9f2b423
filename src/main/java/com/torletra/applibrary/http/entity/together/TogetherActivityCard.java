/*
 * Activity card describing a room: owner, game, member counts, phase, join flags, images and
 * member list. ownerAvatarValue reduces several optional owner avatar fields to a single value.
 */
package com.torletra.applibrary.http.entity.together;

import android.text.TextUtils;

import java.util.List;

public class TogetherActivityCard {
    public String card_id;
    public String room_id;
    public long owner_uid;
    public String owner_nickname;
    public int game_id;
    public String game_name;
    public String game_str_id;
    public String room_name;
    public String owner_avatar_url;
    public String owner_avatar;
    public String owner_image_url;
    public Integer owner_avatar_id;
    public int member_count;
    public int max_members;
    public int room_phase;
    public long updated_at;
    public boolean password_required;
    public boolean joinable;
    public String status;
    public String source;
    public int is_vertical;
    public String main_image_url;
    public String mobile_image_url;
    public String web_image_url;
    public List<TogetherMember> members;

    /**
     * Fields are checked in a fixed order and the first non-empty string is trimmed, so an empty
     * owner_avatar_url with owner_avatar " a " gives "a". A whitespace-only string is not empty,
     * so it wins and trims to "". If only owner_avatar_id is set, its number is returned as text,
     * and null comes back when nothing is set.
     */
    public String ownerAvatarValue() {
        if (!TextUtils.isEmpty(owner_avatar_url)) return owner_avatar_url.trim();
        if (!TextUtils.isEmpty(owner_avatar)) return owner_avatar.trim();
        if (!TextUtils.isEmpty(owner_image_url)) return owner_image_url.trim();
        if (owner_avatar_id != null) return String.valueOf(owner_avatar_id);
        return null;
    }
}
