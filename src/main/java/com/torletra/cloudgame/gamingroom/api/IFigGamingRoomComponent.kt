/*
 * Entry contract for the gaming room: it hands out the UI and module objects and exposes the
 * current status and start arguments. Views bind to remaining trial time, status and input devices
 * through ViewBinder pairs, where each bindX has an unbindX taking the same view. Queue callbacks
 * are added and removed in matching pairs.
 */
package com.torletra.cloudgame.gamingroom.api

import com.duowan.ark.bind.ViewBinder

interface IFigGamingRoomComponent {

    fun getGamingRoomUI(): IFigGamingRoomUI?
    fun getGamingRoomModule(): IFigGamingRoomModule?

    fun getGamingRoomModule(isMobile: Boolean): IFigGamingRoomModule?

    fun addQueueCallback(callback: FigGamingRoomQueueCallback)

    fun removeQueueCallback(callback: FigGamingRoomQueueCallback)

    fun getFigGamingStatus(): FigGamingStatus?

    /**
     * 是否正在启动云游
     */
    fun isStartingGame(): Boolean
    /**
     * 获取云游相关信息
     */
    fun getGamingInfo(): GameStartArgs?

    fun <V> bindTrialRemainTime(v: V, viewBinder: ViewBinder<V, Long>)

    fun <V> unbindTrialRemainTime(v: V)

    fun <V> bindFigGamingStatus(v: V, viewBinder: ViewBinder<V, FigGamingStatus>)

    fun <V> unbindFigGamingStatus(v: V)

    /**
     * 绑定云游输入数据设备（手柄）
     * @param viewBinder 返回可用的手柄
     */
    fun <V> bindInputDevices(v: V, viewBinder: ViewBinder<V, List<FigInputDevice>>)

    fun <V> unbindInputDevices(v: V)

    /**
     * Unlike the other getters here, this one returns a non-null module.
     */
    fun getMeasureModule(): IFigNetSpeedMeasureModule

    /**
     * 排队语音开关状态
     */
    fun isEnableQueueVoice(): Boolean

    fun enableQueueVoice(open: Boolean)

    /**
     * 是否硬解码器
     */
    fun isHardCodec(): Boolean

    /**
     * 切换视频解码方式
     */
    fun switchCodec(isHardCodec: Boolean)

    fun onLoginStateChanged(isLogin: Boolean, uid: Long)
}
