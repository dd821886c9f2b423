/*
 * One invite reward row with ids, edit and add timestamps, the invite code, the invited uid and
 * four int status fields.
 */
package com.torletra.applibrary.http.entity;

public class QueryInviteRewardEntity {
    public long id;
    public long uid;
    public long edit_ts;
    public long add_ts;
    public String invite_code;
    public long invite_uid;
    public int invert_status;
    public int recharge_status;
    public int invert_reward_status;
    public int recharge_reward_status;
}
