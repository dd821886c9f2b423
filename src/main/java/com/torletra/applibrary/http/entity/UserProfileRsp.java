/*
 * Response wrapping a nested profile payload whose accessor methods turn raw, possibly null fields
 * into values the UI can use directly. The avatar reading falls back from image_url to header_url
 * and then to an empty string. Name, signature and birthday default to an empty string, and gender
 * is kept only when it is 0 or 1.
 */
package com.torletra.applibrary.http.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torletra.applibrary.http.BaseRsp;

public class UserProfileRsp extends BaseRsp {

    public UserProfileData data;

    public static class UserProfileData {

        public String birthday;
        public Integer gender;
        public String header_url;
        public String signature;

        public long id;
        //登陆帐号
        public String userName;
        /**
         * 玩过的游戏数量。可为 null。
         */
        public Integer distinct_game_count;

        //当前用户总的游戏时长（秒）
        public Long total_play_seconds;

        //注册日期
        public String register_date;

        //注册天数
        public Integer register_days;

        /**
         * 本月剩余可修改次数。可为 null。
         */
        public Integer remain_modify_times;

        /**
         * 每月最大可修改次数。可为 null。
         */
        public Integer monthly_modify_limit;

        public String image_url;
        /**
         * Returns avatar URL with `image_url` as preferred field and `header_url` as compatible fallback.
         */
        @NonNull
        public String avatarValue() {
            // An empty string counts the same as null, so a blank image_url still falls through to
            // header_url.
            if (!TextUtils.isEmpty(image_url)) {
                return image_url;
            }
            if (!TextUtils.isEmpty(header_url)) {
                return header_url;
            }
            return "";
        }

        @NonNull
        public String nameValue() {
            return userName != null ? userName : "";
        }

        public String signatureValue() {
            return signature != null ? signature : "";
        }

        public String birthdayValue() {
            // Only birthday is trimmed, so " x " comes back as "x"; the other string accessors
            // return the raw value.
            return birthday != null ? birthday.trim() : "";
        }

        /**
         * 本月剩余可修改次数；null 表示未返回该字段。
         */
        @Nullable
        public Integer remainModifyTimes() {
            return remain_modify_times;
        }

        /**
         * 判定「本月是否还有修改次数」。
         * null / >0 都视作可修改；<=0 视作已用完。
         */
        public boolean canModifyThisMonth() {
            Integer remain = remain_modify_times;
            // Null means the field was not returned, so the limit is treated as not reached; 2
            // gives true, while 0 or -1 gives false.
            return remain == null || remain > 0;
        }

        /**
         * Gender value, only accepts 0 or 1; any other value yields null.
         */
        @Nullable
        public Integer genderValue() {
            if (gender == null) {
                return null;
            }
            // The comparison unboxes the value, so 2 or -1 fall through to null and callers never
            // see an out-of-range code.
            if (gender == 0 || gender == 1) {
                return gender;
            }
            return null;
        }
    }
}
