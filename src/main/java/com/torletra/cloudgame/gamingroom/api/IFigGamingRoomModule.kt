/*
 * Declares the operations on a running cloud game: starting it from a GameStartArgs, playing a
 * stream, stopping, holding or resuming it, changing bitrate, resolution and common switches, and
 * passing touch, mouse and key input on. Switch and keep-alive results come back through the
 * nested single-method callback interfaces instead of return values, and every such callback
 * parameter is nullable. Heartbeat values reach views through the bindSigHeartbeat and
 * unbindSigHeartbeat pair.
 */
package com.torletra.cloudgame.gamingroom.api

import android.view.KeyEvent
import android.view.MotionEvent
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CommonSwitchQueryList

/**
 * 云游相关模块的操作接口
 */
interface IFigGamingRoomModule {
    interface ICommonSwitchListCallback {
        fun onResult(list: CommonSwitchQueryList)
    }

    /**
     * Gets a success flag, a switch type and value, and an optional message in one call.
     */
    interface ICommonSwitchCallback {
        fun onResult(
            isSucc: Boolean,
            currentSwitchType: Int,
            currentSwitchValue: Int,
            message: String?,
        )
    }

    interface IGameHandingCallback {
        fun onResult(success: Boolean)
    }

    /**
     * 获取编码配置
     * @param callback 获取结果回调
     */
    fun getCommonSwitchList(callback: ICommonSwitchListCallback?)

    /**
     * 设置单个配置
     * switchType配置类型
     * switchValue配置值
     */
    fun setCommonSwitch(switchType: Int, switchValue: Int, callback: ICommonSwitchCallback?)

    fun saveArchiveByUser()

    /**
     * 强制生成Iframe
     */
    fun forceIFrame()

    /**
     * 重启云游戏
     */
    fun rebootGame()

    /**
     * Building a GameStartArgs with either long constructor resets the shared handing status to
     * false.
     */
    fun startCloudGame(startUpArgs: GameStartArgs)

    fun autoLogin()

    fun sendTextParams(text: String)

    /**
     * 启动播放
     * @param streamName 直播sdk 播放流的streamName
     */
    fun startPlay(streamName: String)

    /**
     * 关闭当前云游戏
     */
    fun stopCloudGame(suspend: Boolean, savePlayerViewState: Boolean)

    /**
     * 恢复游戏开始点击时调用
     */
    fun resumeGame()

    /**
     * 游戏保持
     */
    fun holdCloudGame()

    /**
     * 关闭云手机
     */
    fun preStopCloudGame()

    /**
     * 背景静默
     */
    fun back2Game()

    fun keepAlive()

    fun switchBitrate(bitrate: Int, auto: Boolean)

    fun switchResolution(width: Int, height: Int)

    /**
     * Mouse events may be null here, while onHandleTouchEvent requires a non-null MotionEvent.
     */
    fun onHandleMouseEvent(event: MotionEvent?): Boolean

    fun onHandleMouseEventPro(event: KeyEvent?): Boolean

    fun onHandleTouchEvent(event: MotionEvent): Boolean

    fun initTouchConfig(
        touchWidth: Int,
        touchHeight: Int,
        videoWidth: Int,
        videoHeight: Int
    ): Boolean

    fun setTouchActionListener(listener: IFigTouchActionListener?)

    fun queryCloudCursorState()

    fun queryCloudGameVoiceState()

    /**
     * The state parameter is typed Any, so the interface places no limit on what callers pass.
     */
    fun notifyGameVoiceOpenState(state: Any)

    fun setHostAlwaysKeepAlive(isKeep: Boolean, shouldRetry: Boolean, callback: IGameHandingCallback?)

    fun <V> bindSigHeartbeat(v: V, viewBinder: ViewBinder<V, Long>)

    fun <V> unbindSigHeartbeat(v: V)

    /**
     * 切换存档
     *
     * @param archiveId 存档id
     */
    fun switchGameArchive(archiveId: Long)

    /**
     * 请求存档状态
     */
    fun requestArchiveState()
}
