/*
 * Declares a network speed test: startMeasure takes a listener that receives progress values and a
 * MeasureState result, while isMeasureSuccess and getSuitableBitrate expose the outcome.
 */
package com.torletra.cloudgame.gamingroom.api

interface IFigNetSpeedMeasureModule {

    enum class MeasureState {
        success,
        fail
    }

    /**
     * 是否需要测速
     */
    fun isNeedMeasure(): Boolean

    /**
     * 测速是否成功
     */
    fun isMeasureSuccess(): Boolean

    /**
     * 适合的码率
     */
    fun getSuitableBitrate(): Int

    /**
     * 开始测速
     */
    fun startMeasure(listener: OnNetSpeedMeasureListener)

    /**
     * 停止测速
     */
    fun stopMeasure()

    interface OnNetSpeedMeasureListener {
        fun onProgress(progress: Int)

        fun onMeasureDone(success: MeasureState)
    }
}
