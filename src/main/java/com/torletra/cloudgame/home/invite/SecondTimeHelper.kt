package com.torletra.cloudgame.home.invite

/**
 * 时长展示工具：统一"秒→中文时长"的单位换算逻辑。
 */
object SecondTimeHelper {

    /**
     * 把秒数转成中文时长描述：
     * - <= 0 → "0分钟"
     * - >= 1 小时 → "1小时30分钟"（分钟为 0 时只显示"1小时"）
     * - < 1 小时 → "30分钟"
     */
    fun convertSecToTimeString(seconds: Int): String {
        if (seconds <= 0) return "0分钟"
        val hour = seconds / 3600
        // Leftover seconds under a minute are dropped. 5430 gives hour 1 and minute 30, so
        // "1小时30分钟". 59 gives "0分钟".
        val minute = seconds % 3600 / 60
        return when {
            hour > 0 && minute == 0 -> "${hour}小时"
            hour > 0 -> "${hour}小时${minute}分钟"
            else -> "${minute}分钟"
        }
    }

    /**
     * 把秒数转成 VIP 时长描述：
     * - <= 0 → "VIP"
     * - 仅天 → "VIP3天"
     * - 仅小时 → "VIP2小时"
     * - 天+小时 → "VIP3天2小时"
     * - 天与小时均为 0 时退化到 [convertSecToTimeString]，如 "VIP30分钟"
     */
    fun convertSecToVipString(seconds: Int): String {
        if (seconds <= 0) return "VIP"
        val day = seconds / 86400
        // Minutes are dropped once there is a day or an hour. 90061 gives day 1 and hour 1 (3661 s
        // left), so "VIP1天1小时".
        val hour = seconds % 86400 / 3600
        return when {
            day > 0 && hour > 0 -> "VIP${day}天${hour}小时"
            day > 0 -> "VIP${day}天"
            hour > 0 -> "VIP${hour}小时"
            else -> "VIP${convertSecToTimeString(seconds)}"
        }
    }

    /**
     * 按 rewardType 格式化奖励值（1=VIP，其余按免费时长处理）。
     */
    fun formatReward(rewardType: Int, rewardValue: Int): String =
        if (rewardType == 1) convertSecToVipString(rewardValue)
        else convertSecToTimeString(rewardValue)

    /**
     * 拼"奖励到账"的 reward 描述段：
     *  - rewardType=1（VIP） → "VIP3天已到账"
     *  - 其余 rewardType + allTime=1 → "8小时全时段游戏时长已到账"
     *  - 其余 rewardType + allTime 为其他值 → "8小时免费游戏时长已到账"
     */
    fun formatRewardArrived(rewardType: Int, rewardValue: Int, allTime: Int): String {
        val rewardStr = formatReward(rewardType, rewardValue)
        return when {
            // For VIP rewards allTime is ignored.
            rewardType == 1 -> "${rewardStr}已到账"
            allTime == 1 -> "${rewardStr}全时段游戏时长已到账"
            else -> "${rewardStr}免费游戏时长已到账"
        }
    }
}
