/*
 * Bundles the invite data in one object: the caller's own binding in my_bind, counts in summary,
 * the code and share texts, base reward settings, the milestone and record lists, and the paging
 * values page, page_size and record_total.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class InviteV2HomeRsp extends BaseRsp {
    public InviteV2MyBind my_bind;
    public InviteV2Summary summary;
    public String invite_code;
    public String share_url;
    public String share_text;
    public int page;
    public int page_size;
    public int record_total;
    public int bind_hours;
    public int valid_play_seconds_need;
    public int base_reward_type;
    public int base_reward_value;
    public int base_reward_expire_days;
    public int base_reward_all_time;
    public ArrayList<InviteV2Milestone> milestones;
    public ArrayList<InviteV2Record> records;
    public String rules_text;

    /**
     * Static nested class, so it can be created without an outer instance; status is a nullable
     * Integer, while the other numbers default to 0.
     */
    public static class InviteV2MyBind {
        public boolean bound;
        public String invite_code;
        public Integer status;
        public long deadline_ts;
        public int valid_play_seconds;
        public int remain_play_seconds;
        public String source;
    }

    /**
     * Holds three int counts that default to 0 when unset.
     */
    public static class InviteV2Summary {
        public int completed_count;
        public int next_milestone_count;
        public int next_remain_count;
    }
}
