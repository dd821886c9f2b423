/*
 * Stores a per-account, per-day check-in marker in Config, under a key built from the prefix plus
 * the current login uid, with today's date in yyyy-MM-dd form as the value. isCheckedInToday
 * compares the stored date with today's date, so a marker left from an earlier day reads as not
 * checked in without being cleared. Server responses update the marker through applyCheckInResult,
 * while shouldAutoShowCheckInDialog decides from the response alone and never reads the cache.
 */
package com.torletra.cloudgame.home.host

import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.entity.DailyCheckInRsp
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.mtp.utils.Config
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DailyCheckInHelper {
    private const val KEY_CHECK_IN_DATE_PREFIX = "fig_daily_check_in_date_"

    /**
     * The uid is read on every call, so after an account switch the same methods read and write
     * that account's entry.
     */
    private fun cacheKey(): String {
        val loginComponent = ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent
        val uid = loginComponent.loginModule.uid
        return KEY_CHECK_IN_DATE_PREFIX + uid
    }

    private fun todayString(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    fun isCheckedInToday(): Boolean {
        // The empty default never equals a formatted date, so a missing key reads as false.
        val last = Config.getInstance(DSBaseApp.application).getString(cacheKey(), "")
        return last == todayString()
    }

    fun markCheckedInToday() {
        Config.getInstance(DSBaseApp.application).setString(cacheKey(), todayString())
    }

    fun clearCheckedInToday() {
        Config.getInstance(DSBaseApp.application).setString(cacheKey(), "")
    }

    /**
     * errcode == 0 时按 [DailyCheckInRsp.is_checked] 写入或清除签到缓存。
     */
    fun applyCheckInResult(rsp: DailyCheckInRsp?) {
        if (rsp == null) return
        // A null or non-zero errcode leaves the stored marker as it was.
        if (rsp.errcode != null && rsp.errcode == 0) {
            if (rsp.is_checked) {
                markCheckedInToday()
            } else {
                clearCheckedInToday()
            }
        }
    }

    /**
     * errcode == 0、未签且 list 里存在 state == 1（可领）时，才允许自动弹窗。
     */
    fun shouldAutoShowCheckInDialog(rsp: DailyCheckInRsp): Boolean {
        if (rsp.errcode == null || rsp.errcode != 0) return false
        if (rsp.is_checked) return false
        return hasClaimableReward(rsp)
    }

    private fun hasClaimableReward(rsp: DailyCheckInRsp): Boolean {
        // A null list means no claimable reward; for example, states [2, 1] return true at the
        // second entry.
        val list = rsp.list ?: return false
        for (entity in list) {
            if (entity.state == 1) return true
        }
        return false
    }
}
