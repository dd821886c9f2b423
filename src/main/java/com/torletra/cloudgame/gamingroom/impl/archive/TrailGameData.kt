/*
 * Stores a trial game's sale details and end time, and works out how much trial time is left from
 * server-reported times and the local clock.
 */
package com.torletra.cloudgame.gamingroom.impl.archive

/**
 * 试玩游戏信息
 */
data class TrailGameData(
    val archiveName: String, //存档名称
    val archiveId: Int,
    val saleInfoId: Int, //商品ID
    val price: Int,
    val endTimeSeconds: Long, //结束时间(秒)
    val serverCurrentSeconds: Long, //服务器当前时间(秒)
    val responseLocalTimeMills: Long = System.currentTimeMillis(), //返回消息时的本地时间
){
    /**
     * The time left at response minus local time elapsed since then. Example: end 1000 s and
     * server time 940 s give 60000 ms, so 15000 ms later this returns 45000. The result never goes
     * below 0.
     */
    fun remainTime(): Long {
        val responseServerTimeMillis: Long = (endTimeSeconds - serverCurrentSeconds) * 1000
        val requestTimeMillis = System.currentTimeMillis() - responseLocalTimeMills
        return if (responseServerTimeMillis <= 0 || requestTimeMillis >= responseServerTimeMillis) {
            0
        } else {
            responseServerTimeMillis - requestTimeMillis
        }
    }
}
