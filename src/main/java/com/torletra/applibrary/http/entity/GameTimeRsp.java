/*
 * Response giving the user's game time in seconds, split into paid, free and all-day portions,
 * plus the time-package expiry.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class GameTimeRsp extends BaseRsp {
    /**
     * 所有时间，不区分付费免费
     */
    public long total_time_sec;
    /**
     * 付费时间
     */
    public long pay_sec;
    /**
     * 免费时间
     */
    public long free_sec;
    /**
     * 全天时间，总付费时间和时间包时间（扣掉已经被使用的）相减
     */
    public long all_day_sec;
    /**
     * 是否当前只是全天使用，全天时间一直SetFlag
     */
    public boolean is_all_day_time_only;
    /**
     * 用户时间包过期时间戳，0是没有购买过时间包
     */
    public long time_package_expire_ts;
}
