/*
 * Match result holding a room id, a result string, a room, a nested join response and two nullable
 * room flags.
 */
package com.torletra.applibrary.http.entity.together;

public class TogetherMatchData {
    public String room_id;
    public String result;
    public TogetherRoom room;
    public TogetherRoomRsp join;
    public Boolean already_in_room;
    public Boolean in_other_room;
}
