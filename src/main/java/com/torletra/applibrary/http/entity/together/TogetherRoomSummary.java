/*
 * Room list entry with owner details, counts, password and join fields, members and image URLs. It
 * carries two separate password booleans, and joinable is boxed so it can also be null.
 */
package com.torletra.applibrary.http.entity.together;

import android.text.TextUtils;

import java.util.List;

public class TogetherRoomSummary {
    public String room_id;
    public String room_name;
    public String room_intro;
    public int game_id;
    public int room_phase;
    public long owner_uid;
    public String owner_nickname;
    public String owner_avatar_url;
    public String owner_avatar;
    public Integer owner_avatar_id;
    public String owner_image_url;
    public int member_count;
    public int max_members;
    public boolean has_password;
    public boolean password_required;
    public Boolean joinable;
    public String join_reason;
    public long updated_at;
    public List<TogetherMember> members;
    public String main_image_url;
    public String mobile_image_url;
    public String web_image_url;
    public int is_vertical;

    /**
     * Uses the same order as the activity card: owner_avatar_url, owner_avatar, owner_image_url,
     * then owner_avatar_id as text. If only owner_avatar_id 7 is set, the result is "7"; if
     * nothing is set, it is null. A whitespace-only string still wins and trims to "".
     */
    public String ownerAvatarValue() {
        if (!TextUtils.isEmpty(owner_avatar_url)) {
            return owner_avatar_url.trim();
        }
        if (!TextUtils.isEmpty(owner_avatar)) {
            return owner_avatar.trim();
        }
        if (!TextUtils.isEmpty(owner_image_url)) {
            return owner_image_url.trim();
        }
        if (owner_avatar_id != null) {
            return String.valueOf(owner_avatar_id);
        }
        return null;
    }
}
