/*
 * Full room state: identity, phase and version, owner and membership, password flag, members,
 * channel credentials, active client, related uids, ban expiry and status flags. The boxed fields
 * can be null, which callers must tell apart from false or zero.
 */
package com.torletra.applibrary.http.entity.together;

import java.util.List;

public class TogetherRoom {
    public String room_id;
    public String room_name;
    public String room_intro;
    public int game_id;
    public int room_phase;
    public int room_version;
    public long owner_uid;
    public int member_count;
    public int max_members;
    public boolean has_password;
    public long updated_at;
    public List<TogetherMember> members;
    public Integer channel_appid;
    public Integer channel_uid;
    public String channel_token;
    public String active_client_type;
    public Long gpu_uid;
    public Long publisher_uid;
    public Long ban_expire_at;
    public Boolean already_in_room;
    public Boolean in_other_room;
    public Boolean pending;
    public Boolean activity_published;
    public Boolean activity_card_ever_published;
    public Boolean host_online;
}
