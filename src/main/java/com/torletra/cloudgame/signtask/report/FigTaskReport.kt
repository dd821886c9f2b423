/*
 * Groups the sign-task report calls in one singleton object. buildMap assembles the common fields:
 * the uid from WupHelper and a fixed game_platform of Mobile. reportLotteryAchieve turns a lottery
 * reward type code into a debug log line.
 */
package com.torletra.cloudgame.signtask.report

import com.duowan.ark.util.KLog
import com.raldavex.collections.MapEx
import com.dornezo.biz.wup.WupHelper

/**
 * 签到任务
 */
public object FigTaskReport {
    private fun buildMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        MapEx.put(map, "uid", WupHelper.getUserId().lUid)
        MapEx.put(map, "game_platform", "Mobile")
        return map
    }

    fun reportAwardStartGame() {
    }

    fun reportAwardPlayGame() {
    }

    fun reportAwardFollowPub() {
    }

    /**
     * 完成高级按键设置任务
     */
    fun reportAwardEditControls() {
    }

    /**
     * 完成每日任务
     */
    fun reportAwardDailyTasks() {
    }


    /**
     * 每日抽奖获得奖励人数
     */
    fun reportLotteryAchieve(type: Int) {
        // Only types 102, 106 and 107 write a log line; any other type code falls into the empty
        // else branch, so nothing is logged or thrown.
        when (type) {
            102 -> KLog.debug("reportLotteryAchieve", "每日抽奖获得闲时畅玩人数")
            106 -> KLog.debug("reportLotteryAchieve", "每日抽奖获得1天插队权限人数")
            107 -> KLog.debug("reportLotteryAchieve", "每日抽奖获得2小时时长人数")
            else -> {

            }
        }
    }


    fun reportEnterTaskWeb() {
    }

    /**
     * 从桌面弹窗点击按钮
     */
    fun reportEnterTaskWebFromDailyFragment() {
    }

}
