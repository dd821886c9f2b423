/*
 * Room member with identity, role, gaming and ready state, gamepad slot, input mask and client
 * type. avatarValue reduces several optional avatar fields to a single value.
 */
package com.torletra.applibrary.http.entity.together;

import android.text.TextUtils;

public class TogetherMember {
    public long uid;
    public String nickname;
    public String avatar_url;
    public String avatar;
    public String image_url;
    public String header_url;
    public Integer avatar_id;
    public int role;
    public int gaming_role;
    public int gaming_status;
    public int ready_state;
    public int gamepad_slot;
    public int input_mask;
    public String client_type;
    public boolean is_active_control;


    /**
     * The order is avatar_url, avatar, image_url, header_url, then avatar_id as text. The first
     * non-empty string is trimmed, so a whitespace-only one yields "", and null means none is set.
     */
    public String avatarValue(){
        if (!TextUtils.isEmpty(avatar_url)) return avatar_url.trim();
        if (!TextUtils.isEmpty(avatar)) return avatar.trim();
        if (!TextUtils.isEmpty(image_url)) return image_url.trim();
        if (!TextUtils.isEmpty(header_url)) return header_url.trim();
        if (avatar_id != null) return String.valueOf(avatar_id);
        return null;
    }
}
