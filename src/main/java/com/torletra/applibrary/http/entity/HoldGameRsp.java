/*
 * Holds remaining seconds, an is_hold flag and an optional HoldGameInfo with room, user, game and
 * timestamp fields; toString flattens all of these into one line.
 */
package com.torletra.applibrary.http.entity;

import androidx.annotation.NonNull;

import com.torletra.applibrary.http.BaseRsp;

public class HoldGameRsp extends BaseRsp {
public long remainder_seconds;
    public boolean is_hold = false;
    public HoldGameInfo data;

    /**
     * Branches on data so that a missing HoldGameInfo prints data==null instead of throwing a
     * NullPointerException on its fields.
     */
    @NonNull
    @Override
    public String toString() {
        if (data != null) {
            return "remainder_seconds:" + remainder_seconds + " is_hold:" + is_hold + " room_id:" + data.room_id + " uid:" + data.uid + " game_id:" + data.game_id + " hold_time_long:" + data.hold_time_long + " start_ts:" + data.start_ts + " current_ts:" + data.current_ts + " end_ts:" + data.end_ts;
        } else {
            return "remainder_seconds:" + remainder_seconds + " is_hold:" + is_hold + " data==null";
        }
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing HoldGameRsp.
     */
    public class HoldGameInfo {

        public long room_id;
        public long uid;
        public int game_id;
        public long hold_time_long;
        public long start_ts;
        public long current_ts;
        public long end_ts;
    }
}
