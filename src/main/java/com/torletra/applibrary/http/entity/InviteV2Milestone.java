/*
 * One milestone with its target count, reward details and a string state; the four STATE_
 * constants name the string values locked, claimable, granting and claimed.
 */
package com.torletra.applibrary.http.entity;

public class InviteV2Milestone {
    public static final String STATE_LOCKED = "locked";
    public static final String STATE_CLAIMABLE = "claimable";
    public static final String STATE_GRANTING = "granting";
    public static final String STATE_CLAIMED = "claimed";

    public int id;
    public int target_count;
    public String title;
    public int reward_type;
    public int reward_value;
    public int time_expire_days;
    public String state;
    public int all_time;
    public String button_text;
}
