package com.torletra.cloudgame.figbusiness.impl.inner.report

/**
 * Every report method is currently empty, so calling them has no effect; ReportAdEnum holds the
 * matching events.
 */
object FigAdReport {

    /**
     * Ad type sent as advert_type for ads shown while waiting in the queue.
     */
    const val AD_TYPE_QUEUE_QUICK = "0"

    /**
     * Ad type for game-time task ads.
     */
    const val AD_TYPE_TASK_GAME_TIME = "1"

    /**
     * 广告播放埋点  - 点击继续观看按钮（目前不上报）
     *
     * @param advert_id    广告id
     * @param advert_type "0"等待时间广告
     */
    fun reportAdvertPlay(advert_id: String, advert_type: String) {
    }

    /**
     * 广告播放埋点  - 继续观看按钮（目前不上报）
     *
     * @param advert_id    广告id
     * @param advert_type "0"等待时间广告
     */
    fun reportAdvertPlay2(advert_id: String, advert_type: String) {
    }

    /**
     * 广告播放埋点  - 点击放弃加速按钮（目前不上报）
     *
     * @param advert_id    广告id
     * @param advert_type "0"等待时间广告
     */
    fun reportAdvertQuit(advert_id: String, advert_type: String) {
    }

    /**
     * 广告播放埋点  - 放弃加速按钮（目前不上报）
     *
     * @param advert_id    广告id
     * @param advert_type "0"等待时间广告
     */
    fun reportAdvertQuit2(advert_id: String, advert_type: String) {
    }

    /**
     * 广告播放埋点  - 点击广告弹窗（目前不上报）
     *
     * @param advert_id    广告id
     * @param advert_type "0"等待时间广告
     */
    fun reportClickAdvert(advert_id: String, advert_type: String) {

    }

    /**
     * 广告播放埋点  - 点击广告弹窗-点击广告下载按钮（目前不上报）
     *
     * @param advert_id    广告id
     * @param advert_type "0"等待时间广告
     */
    fun reportClickAdvertDownload(advert_id: String, advert_type: String) {
    }

    /**
     * 点击声音上报（目前不上报）
     * @param voice_status 声音状态 true为开  false为关
     */
    fun reportClickVoice(voice_status: Boolean) {
    }

    /**
     * 广告埋点 - 点击广告关闭按钮（目前不上报）
     */
    fun reportClickAdvertClose(advert_id: String, advert_type: String) {
    }

}
