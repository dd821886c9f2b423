/*
 * One invite record with ids, bind and deadline timestamps, a masked phone string, status codes
 * and play seconds.
 */
package com.torletra.applibrary.http.entity;

public class InviteV2Record {
    /**
     * Codes 0 to 4; this class declares them but never compares a field against them.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_COMPLETED = 1;
    public static final int STATUS_EXPIRED = 2;
    public static final int STATUS_REVIEWING = 3;
    public static final int STATUS_INVALID = 4;

    /**
     * A separate code set from 0 to 2, so the same number means different things here and among
     * the STATUS_ values.
     */
    public static final int REWARD_NONE = 0;
    public static final int REWARD_GRANTING = 1;
    public static final int REWARD_GRANTED = 2;

    public long id;
    public long uid;
    public long bind_ts;
    public long deadline_ts;
    public String phone_mask;
    public String source;
    public int status;
    public String status_text;
    public int valid_play_seconds;
    public int inviter_reward_status;
}
