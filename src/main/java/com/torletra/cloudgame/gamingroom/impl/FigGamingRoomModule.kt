/*
 * Runs the client side of one cloud game session by calling singleton managers for the socket,
 * signalling, stream pulling, statistics and input. A fresh start goes from startCloudGame through
 * startGame and connectGame into GameConnectManager. startPlay then pulls the room's stream, and
 * onPlayBegin and onPlaySuccess move the status to Gaming; joinTogetherMemberStream goes to
 * onPlayPrepared instead. Socket traffic arrives through mMsgListener, and onMessage routes it by
 * command name and payload type. Two fields carry state between these paths: mStartPlayer blocks a
 * second pull, and mResumingSuspended keeps a resume from being reported as a new launch.
 */
package com.torletra.cloudgame.gamingroom.impl

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.MotionEvent
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomModule
import com.torletra.cloudgame.gamingroom.api.IFigTouchActionListener
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomStreamPusher
import com.torletra.cloudgame.gamingroom.impl.gamedesc.FigGamingDescConfig
import com.torletra.cloudgame.gamingroom.impl.input.FigInputManager
import com.torletra.cloudgame.gamingroom.impl.input.keyboard.FigGamingRoomKeyboard
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigJoystickManager
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.ITouchAction
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.MouseInfoManager
import com.torletra.cloudgame.gamingroom.impl.player.DSPlayerManager
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerParam
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerScaler
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomAbnormalRecovery
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomHeartBeat
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomStatistics
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.socket.FigCloudProtocolManager
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomPing
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.speed.FigSpeedMeasurement
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGamePreprocessor
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimit
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.DSCommandIDProto
import com.torletra.proto.ProxyRouteMain
import com.torletra.signal.DSSignal
import com.duowan.YYT.CloudGameHeartbeat
import com.duowan.YYT.DisconnectNotify
import com.duowan.YYT.ErrorMessage
import com.duowan.YYT.ProtocolPacket
import com.duowan.YYT.ServerLogin
import com.duowan.YYT.UserLogin
import com.duowan.YYT.UserLoginNotify
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.google.protobuf.Empty
import com.umeng.analytics.MobclickAgent
import com.dornezo.YYT.CloudGamePing
import com.dornezo.mtp.utils.FP

/**
 * 游戏房间控制模块类
 */
open class FigGamingRoomModule: IFigGamingRoomModule {
    companion object {
        const val TAG = "FigGamingRoomModule"
        /**
         * Round-trip value that views attach to through bindSigHeartbeat and unbindSigHeartbeat.
         * It lives in the companion, so every instance of the module shares one value, which
         * starts at 0.
         */
        var mSigRtt = DependencyProperty(0L)
    }

    /**
     * Assigned by linkUI. Because it is lateinit, any path that reaches it first throws
     * UninitializedPropertyAccessException, including onHeartBeat recovery, startGameFail and the
     * measureFail dialog.
     */
    lateinit var mUI: FigGamingRoomUI
    /**
     * Becomes true once startPlay has started pulling, so repeated startPlay calls do not open a
     * second pull. stopPlay clears it, and resumeGame clears it just before calling startPlay so
     * the pull restarts.
     */
    var mStartPlayer: Boolean = false
    /**
     * Optional input handler. While it is null, the touch and mouse handlers return false, a
     * listener passed to setTouchActionListener is dropped, and every reset call is skipped.
     */
    var mTouchAction: ITouchAction? = null
    /**
     * Set from the Suspend status when resumeGame or seizeControlAndResume begins, and read by
     * onPlaySuccess to hold back the launch report. It is cleared after every onPlaySuccess, in
     * exitGame, and before a fresh start in startCloudGame.
     */
    private var mResumingSuspended = false

    open fun onServerInfoResponse(packetBytes: ByteArray?) {
    }

    fun sendSignalDelayPackage(id: Long) {
    }

    open fun onCloudHeatBeat(id: Long) {
    }

    /**
     * Passed to FigGamingRoomSocket.initCloudSocket when startCloudGame makes a fresh start, so
     * every socket message of the session comes through here.
     */
    private val mMsgListener: FigGamingRoomSocket.GamingRoomSocketCallback = object : FigGamingRoomSocket.GamingRoomSocketCallback {
        override fun onResponse(command: String, jceStruct: Any) {
            // "socket_connected" is handled locally: it starts the ping and returns, so it never
            // reaches onMessage. Every other command goes to onMessage with its decoded payload.
            if (command == "socket_connected") {
                FigGamingRoomPing.startPing()
                return
            }
            onMessage(command, jceStruct)
        }

    }

    fun linkUI(ui: FigGamingRoomUI) {
        mUI = ui
    }

    /**
     * Runs a full local teardown. It stops the pull and resets pull progress, switches DSSignal to
     * default, sets the status to Invalid and then resets each manager in turn. It never calls
     * GameConnectManager.disconnect and leaves mResumingSuspended as it is.
     */
    fun exitCloudGameLocallyWithoutStop() {
        FigLogManager.info(TAG, "exitCloudGameLocallyWithoutStop")
        stopPlay(true)
        DSSignal.getInstance().switchToDefault()
        GameConnectManager.clearTakenOverByOtherClient()
        FigSpeedMeasurement.stop()
        FigGamingRoomHeartBeat.stopHeartBeat()
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Invalid)
        FigGamingRoomSocket.destroy()
        FigGamingRoomPing.destroyPing()
        FigGamingRoomStreamPusher.destroyPush()
        FigGamingRoomProcessor.exitGame()
        FigGamingRoomAbnormalRecovery.clearRecoveryData()
        FigLoadingGameDescModule.clearLoadingDesc()
        FigGamingRoomPlayerScaler.clearPlayerViewState()
        FigGamingRoomPlayerParam.clear()
        FigGamingRoomAVCodec.clear()
        FigGamingRoomServerInfo.clear()
        FigGamingRoomStatistics.onStop()
        FigGamingRoomStatusModule.resetLoadingProgress()
        FigGameTimeLimit.clear()
        mTouchAction?.reset()
        FigGamingDescConfig.reset()
        FigCloudProtocolManager.quitGame()
        FigJoystickManager.clear()
        FigInputManager.stop()
    }

    /**
     * Follows the same reset order as the local exit, with the status set to Invalid and the
     * socket destroyed. It does not switch the signal to default, clear the taken-over flag,
     * disconnect, or clear the joystick and input managers.
     */
    override fun holdCloudGame() {
        stopPlay(true)
        FigLogManager.info(TAG, "holdCloudGame")
        FigSpeedMeasurement.stop()
        FigGamingRoomHeartBeat.stopHeartBeat()
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Invalid)
        FigGamingRoomSocket.destroy()
        FigGamingRoomPing.destroyPing()
        FigGamingRoomStreamPusher.destroyPush()
        FigGamingRoomProcessor.exitGame()
        FigGamingRoomAbnormalRecovery.clearRecoveryData()
        FigLoadingGameDescModule.clearLoadingDesc()
        FigGamingRoomPlayerScaler.clearPlayerViewState()
        FigGamingRoomPlayerParam.clear()
        FigGamingRoomAVCodec.clear()
        FigGamingRoomServerInfo.clear()
        FigGamingRoomStatistics.onStop()
        FigGamingRoomStatusModule.resetLoadingProgress()
        FigGameTimeLimit.clear()
        mTouchAction?.reset()
        FigGamingDescConfig.reset()
        FigCloudProtocolManager.quitGame()
    }

    open fun onHeartBeat(packetBytes: ByteArray?) {
        // Receipt is recorded before the activity check, so the heartbeat is counted even when the
        // room is about to close.
        FigGamingRoomHeartBeat.receiveHeartBeat()

        // An empty activity stack means no screen of the app remains. The config
        // "fig_abnormal_recovery" then chooses between keeping recovery data and simply exiting
        // the room.
        if (FigLifecycleManager.gStack.getActivities().isNullOrEmpty()) {
            // The default is 1. If mCallback is null the safe call gives null, null == 1 is false,
            // and the room exits without recovery. A config value of 0 also ends in
            // exitGamingRoom.
            val recovery = FigGamingRoomComponent.mCallback?.getIntConfig("fig_abnormal_recovery", 1) == 1
            FigLogManager.info(TAG, "onTaskRemoved recovery=%s", recovery)
            // The recovery order is: stop heartbeats, exit the processor, clear recovery data,
            // tell the UI, then disconnect the socket item.
            if (recovery) {
                FigGamingRoomHeartBeat.stopHeartBeat()
                FigGamingRoomProcessor.exitGame()
                FigGamingRoomAbnormalRecovery.clearRecoveryData()
                mUI.onTaskRemoved()
                FigGamingRoomSocket.socketItem.disconnect()
            } else {
                mUI.exitGamingRoom()
            }
        }
    }

    fun onRecvFrameStableInfo(duration: Int, avgRecvFrame: Int, stable: Int) {
        // Gets a bitrate from the measured window. Only a positive result is applied, with auto
        // set to true. For example, 0 or -1 leaves the current bitrate as it is.
        val newBitrate = FigGamingRoomAVCodec.getAutoBitrate(duration, avgRecvFrame, stable)
        if (newBitrate > 0) {
            switchBitrate(newBitrate, true)
        }
    }

    /**
     * requestId defaults to an empty string and is passed through unchanged.
     */
    fun sendMsgPacket(command: String, protocolPacket: ByteArray, requestId: String = "") {
        FigGamingRoomSocket.sendMsgPacket(command, protocolPacket, requestId)
    }

    override fun keepAlive() {
        FigLogManager.info(TAG, "keepAlive")
        // Counts as user activity by restarting the processor's idle count.
        FigGamingRoomProcessor.resetIdleTime()
    }

    override fun startPlay(roomId: String) {
        FigLogManager.info(TAG, "cyjjj startPlay roomId:$roomId")
        //应用退到后台后，停止启动盒子自动拉流保持待机状态
        if (!FigLifecycleManager.isForeGround() && FigGamingStatusManager.isSuspend()) {
            // Returns only when the app is in the background and the game is suspended at the same
            // time. Either condition alone still lets the pull start.
            FigLogManager.info(TAG, "startPlay return for background")
            return
        }

        // The start timeout is cancelled before the mStartPlayer check, so a repeated call still
        // clears it.
        FigGamingRoomProcessor.stopGameTimeout()

        if (!mStartPlayer) {
            // The !! on app id, token and uid throws NullPointerException if any is missing, and
            // toLong throws NumberFormatException for a non-numeric id, before any pull begins.
            DSPlayerManager.startPullStream(
                GameConnectManager.getChannelAppId()!!.toLong(),
                roomId,
                GameConnectManager.getChannelToken()!!,
                GameConnectManager.getChannelUid()!!.toLong()
            )
            onPlayBegin()
            // Set only after onPlayBegin returns. If the pull or onPlayBegin throws, the flag
            // stays false and the next call retries.
            mStartPlayer = true
        }
    }

    override fun stopCloudGame(suspend: Boolean, savePlayerViewState: Boolean) {
        FigLogManager.info(
            TAG,
            "stopCloudGame suspend=%s, gameId=%s, savePlayerViewState=%s",
            suspend,
            GameConnectManager.getGameId(),
            savePlayerViewState
        )
        // The pull always stops and pull progress is reset. The suspend or exit branch runs only
        // while the status counts as started; otherwise the pull stop is all that happens.
        stopPlay(true)

        if (FigGamingStatusManager.isStarted()) {
            if (suspend) {
                suspendCloudGame()
            } else {
                exitGame()
            }
        }
    }

    override fun preStopCloudGame() {
        FigLogManager.info(TAG, "preStopCloudGame gameId=%s", GameConnectManager.getGameId())
        if (FigGamingStatusManager.isStarted()) {
            // Passes false, so pull progress is not reset, unlike stopCloudGame. Nothing happens
            // when the game is not started.
            stopPlay(false)
            exitGame()
        }
    }

    fun syncTime(): Long {
        // Wall-clock milliseconds, the same clock receiveSignalDelayPackage reads.
        return System.currentTimeMillis()
    }

    override fun <V : Any?> bindSigHeartbeat(v: V, viewBinder: ViewBinder<V, Long>) {
        // Binds to the shared companion property, so every bound view sees the same value.
        DependencyUtil.bind(v, mSigRtt, viewBinder)
    }

    override fun <V : Any?> unbindSigHeartbeat(v: V) {
        DependencyUtil.unbind(v, mSigRtt)
    }

    override fun sendTextParams(text: String) {
        // Counts as user activity by resetting idle time, as the clipboard and control-event
        // senders below also do.
        FigGamingRoomProcessor.resetIdleTime()
    }

    open fun sendClipboardParams(mimeType: String, data: String) {
        FigGamingRoomProcessor.resetIdleTime()
    }

    open fun sendControlEvent(event: Any) {
        FigGamingRoomProcessor.resetIdleTime()
    }

    open fun sendSIG(log: Boolean) {
    }

    override fun forceIFrame() {
        // Sends an empty protobuf message under the force-I-frame command. The result is only
        // logged; it is neither retried nor returned.
        val iOk =
            DSSignal.getInstance().sendCommand(DSCommandIDProto.CMDID.PROTOCOL_FORCE_I_FRAME, Empty.getDefaultInstance())
        FigLogManager.info(TAG, "forceIFrame via DSSignal ok=$iOk")
    }

    override fun switchResolution(width: Int, height: Int) {
        FigLogManager.info(TAG, "switchResolution $width*$height")
        // Passes the size straight to the codec; this method checks no range.
        FigGamingRoomAVCodec.switchResolution(width, height)
    }

    open fun getAVCodecParams(): String? {
        return null
    }

    override fun switchBitrate(bitrate: Int, auto: Boolean) {
        FigLogManager.info(TAG, "switchBitrate bitrate=%s", bitrate)
        // auto is true when the call comes from onRecvFrameStableInfo.
        FigGamingRoomAVCodec.commitBitrate(bitrate, auto)
    }

    override fun initTouchConfig(
        touchWidth: Int,
        touchHeight: Int,
        videoWidth: Int,
        videoHeight: Int
    ): Boolean {
        FigLogManager.info(
            TAG,
            "初始化操控配置 touchWidth=$touchWidth, touchHeight=$touchHeight, " +
                    "videoWidth=$videoWidth, videoHeight=$videoHeight"
        )
        // Only logs the four sizes and returns true whatever they are.
        return true
    }

    override fun setTouchActionListener(listener: IFigTouchActionListener?) {
        // Forwarded only when a handler exists. A listener set while mTouchAction is null is not
        // kept for later.
        mTouchAction?.setTouchActionListener(listener)
    }

    override fun onHandleTouchEvent(event: MotionEvent): Boolean {
        // Returns false when there is no handler, so the event counts as unconsumed.
        return mTouchAction?.onTouch(event) ?: false
    }

    override fun onHandleMouseEvent(event: MotionEvent?): Boolean {
        return mTouchAction?.onMousePeripherals(event) ?: false
    }

    override fun onHandleMouseEventPro(event: KeyEvent?): Boolean {
        return mTouchAction?.onMousePeripheralsPro(event) ?: false
    }

    override fun saveArchiveByUser() {
        FigLogManager.info(TAG, "手动保存存档")
    }

    override fun switchGameArchive(archiveId: Long) {
        FigLogManager.info(TAG, "switchGameArchive archiveId=$archiveId")
    }

    override fun requestArchiveState() {
        FigLogManager.info(TAG, "查询存档状态")
    }

    override fun autoLogin() {
    }

    override fun rebootGame() {
        FigLogManager.info(TAG, "rebootGame PROTOCOL_GAME_RESTART")
        // The control configuration is told first. Then a CloudGamingEvent carrying the same
        // restart command id is sent through DSSignal, and touch state is reset after the send.
        FigControlConfigManager.onRebootGame()
        val event =
            ProxyRouteMain.CloudGamingEvent.newBuilder().setCmdID(DSCommandIDProto.CMDID.PROTOCOL_GAME_RESTART)
                .build()
        DSSignal.getInstance().sendCommand(DSCommandIDProto.CMDID.PROTOCOL_GAME_RESTART, event)
        mTouchAction?.reset()
    }

    override fun back2Game() {
    }

    override fun getCommonSwitchList(callback: IFigGamingRoomModule.ICommonSwitchListCallback?) {
    }

    override fun setCommonSwitch(
        switchType: Int,
        switchValue: Int,
        callback: IFigGamingRoomModule.ICommonSwitchCallback?
    ) {
    }

    override fun setHostAlwaysKeepAlive(
        isKeep: Boolean,
        shouldRetry: Boolean,
        callback: IFigGamingRoomModule.IGameHandingCallback?
    ) {
    }

    override fun queryCloudCursorState() {
    }

    override fun queryCloudGameVoiceState() {
    }

    override fun notifyGameVoiceOpenState(state: Any) {
    }

    /**
     * Only protocol ids 2035 and 2037 are forwarded to the component's message listener, as raw
     * packet bytes. Any other id is dropped here. The method is open so subclasses can handle more
     * ids.
     */
    open fun dispatchMessage(command: String, jceStruct: ProtocolPacket) {
        //消息派发
        when (jceStruct.protocolId) {
            2035,
            2037 -> {
                FigGamingRoomComponent.mMessageListener?.onMessage(
                    jceStruct.protocolId,
                    jceStruct.packetBytes
                )
            }
        }
    }

    fun onMessage(command: String, jceStruct: Any) {
        // Each branch checks both the command name and the payload's runtime type, and the first
        // match wins. A payload whose type does not match its command falls through to the later
        // branches and ends in the final else.
        if (jceStruct is UserLogin && FP.equal(command, "userlogin")) {
            FigGamingRoomPing.pingSignalSuccess(jceStruct)
        } else if (command == "control" || command == "proxy") {
            // "control" and "proxy" are taken only with a ProtocolPacket payload; any other
            // payload under those commands is ignored.
            if (jceStruct is ProtocolPacket) {
                dispatchMessage(command, jceStruct)
            }
        } else if (jceStruct is CloudGameHeartbeat && FP.equal(command, "heartbeat")) {
            FigGamingRoomHeartBeat.signalHeartBeatReceived(jceStruct)
        } else if (jceStruct is CloudGamePing && command == "ping") {
            receiveSignalDelayPackage(jceStruct)
        } else if (jceStruct is ServerLogin && FP.equal(command, "serverlogin")) {
        } else if (jceStruct is DisconnectNotify && FP.equal(command, "disconnectnotify")) {
        } else if (jceStruct is ErrorMessage && FP.equal(command, "error")) {
        } else if (jceStruct is UserLoginNotify && FP.equal(command, "userloginnotify")) {
        } else {
            GameConnectManager.isLocalGame()
        }
    }

    private fun stopPlay(release: Boolean) {
        // The flag is cleared first so the next startPlay pulls again. Only with release = true is
        // pull-stream progress also reset; preStopCloudGame passes false.
        mStartPlayer = false
        DSPlayerManager.stopPullStream()
        FigGamingRoomProcessor.stopSigHeart()
        if (release) {
            FigGamingRoomStatusModule.reset2PullStreamProgress()
        }
    }

    private fun receiveSignalDelayPackage(pingCallback: CloudGamePing) {
        // Delay is the current time minus the send timestamp in the reply. For example, sent at
        // 1000 and received at 1085 gives 85 ms. The value is only logged.
        val totalDelay = System.currentTimeMillis() - pingCallback.lClientSendTs
        FigLogManager.debug(
            TAG,
            "totalDelay:${totalDelay} currentTS:${System.currentTimeMillis()}  receiveSignalDelayPackage ${pingCallback}"
        )
    }

    fun occupyByOtherClient() {
        //重置画面数字键盘状态
        FigLogManager.info(TAG, "occupyByOtherClient stop stream + reset cloud connect state")
        FigGamingRoomPlayerScaler.resetKeyboardOffset()
        // Suspends the game if it is started, keeping the player view state. Ping, heartbeat and
        // push are then stopped, but FigGamingRoomSocket is not destroyed, so a later
        // startCloudGame takes the resumeGame path.
        stopCloudGame(true, true)
        FigGamingRoomPing.destroyPing()
        FigGamingRoomHeartBeat.stopHeartBeat()
        FigGamingRoomStreamPusher.destroyPush()
    }

    fun seizeControlAndResume() {
        //重置画面数字键盘状态
        FigLogManager.info(TAG, "seizeControlAndResume (no FigGamingRoomSocket.reConnect)")

        FigGamingRoomPing.destroyPing()
        FigGamingRoomPlayerScaler.resetKeyboardOffset()
        // Must be read before the status changes to Starting just below, because that change hides
        // whether the game was suspended.
        mResumingSuspended = FigGamingStatusManager.isSuspend()
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Starting)

        // Asks to take control of the stream back. The suspend timer is stopped after the request,
        // so the session is not ended while the request is pending.
        GameConnectManager.requestSeizeStreamControl()
        FigGamingRoomProcessor.stopSuspendTimer()

    }

    override fun resumeGame() {
        val isSuspend = FigGamingStatusManager.isSuspend()
        FigLogManager.info(
            TAG,
            "resumeGame isSuspend=$isSuspend streamReady=${FigGamingStatusManager.isStreamReady()}",
        )
        // Captured before the status becomes Starting, for the same reason as in
        // seizeControlAndResume.
        mResumingSuspended = isSuspend
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Starting)
        val id = GameConnectManager.getRoomId()
        if (id != null) {
            if (FigGamingStatusManager.isStreamReady()) {
                // With the stream ready, the socket item reconnects and a non-local game restarts
                // its pull. Without it, control is queried and seized without a socket reconnect.
                FigGamingRoomSocket.socketItem.reConnect()
                if (!GameConnectManager.isLocalGame()) {
                    // Cleared so the guard in startPlay does not skip the new pull.
                    mStartPlayer = false
                    startPlay(id)
                }
            } else {
                FigLogManager.info(TAG, "resumeGame stream not ready, query then seize (no socket reConnect)")
                FigStartGamePreprocessor.queryAndSeizeControl()
            }
            // Stopped on both branches whenever a room id exists. When the id is null, only a
            // warning is logged and the status stays Starting.
            FigGamingRoomProcessor.stopSuspendTimer()
        } else {
            FigLogManager.warn(TAG, "resumeGame roomId is null, cannot resume")
        }
    }

    open fun suspendCloudGame() {
        // The status becomes Suspend and the processor's suspend timer starts. The pull has
        // already been stopped by stopCloudGame before this runs.
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Suspend)
        FigGamingRoomProcessor.startSuspendTimer()
        FigLogManager.info(TAG, "pauseCloudGame")
    }

    fun joinTogetherMemberStream(startUpArgs: GameStartArgs) {
        val roomId = GameConnectManager.getRoomId()
        val appId = GameConnectManager.getChannelAppId()
        val uid = GameConnectManager.getChannelUid()
        val token = GameConnectManager.getChannelToken()
        FigLogManager.info(
            TAG,
            "joinTogetherMemberStream roomId=$roomId appId=$appId uid=$uid tokenEmpty=${token.isNullOrBlank()}",
        )
        // All four credentials must be present and the strings non-blank. Otherwise the start
        // fails with code 6, so the reported status is the current step followed by "_6".
        if (roomId.isNullOrBlank() || appId == null || uid == null || token.isNullOrBlank()) {
            FigLogManager.error(TAG, "joinTogetherMemberStream missing credentials")
            startGameFail(6, "进房凭证无效")
            return
        }

        // The proxy changes to this room and game before the status becomes Starting. Statistics
        // record a start and a successful connect end for roomId with 0 as the last argument.
        GameConnectManager.sendProxyChange(roomId, startUpArgs.mGameId)
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Starting)
        FigGamingRoomStatistics.onStartGame()
        FigGamingRoomStatistics.onConnectEnd(true, roomId, 0)
        FigGamingRoomKeyboard.init()
        // Goes to onPlayPrepared directly; startPlay is not called here.
        onPlayPrepared()
    }

    fun onPlayBegin() {
        FigLogManager.info(TAG, "onPlayBegin")
        // Every pull that startPlay begins goes straight to the success handling.
        onPlaySuccess()
    }

    fun onPlayLoading() {
        FigLogManager.info(TAG, "onPlayLoading")
        // The signalling heartbeat is paused while loading, and onPlaySuccess starts it again.
        FigGamingRoomProcessor.stopSigHeart()
    }

    open fun onPlayPrepared() {
        // Marks the stream ready, which later lets resumeGame and sendStreamParamsSuccess go
        // straight to playing, then moves the connect flow to START_GAME_SUCCESS.
        FigGamingStatusManager.onStreamReady(true)
        FigGamingRoomStatistics.onPlayPrepared()
        GameConnectManager.moveToNextStep(GameConnectManager.StartGameProcessStep.START_GAME_SUCCESS)
    }

    open fun onPlaySuccess() {
        val activity = FigLifecycleManager.gStack.topActivity()
        val eventParam = HashMap<String, String>()
        eventParam["status"] = "START_GAME_SUCCESS"
        // The status is sent under "start_game_event", using the top activity as context; the
        // HashMap is cast to the Map type the call takes.
        MobclickAgent.onEventObject(activity, "start_game_event", eventParam as Map<String, Any>)
        FigLogManager.info(TAG, "启动游戏上报，启动成功")

        FigGamingRoomStatistics.onPlayBegin()
        FigGamingRoomProcessor.startRunningTiming()
        // Timing and the signalling heartbeat start before the status check, so they run on
        // resumes as well as on first launches.
        FigGamingRoomProcessor.startSigHeart()

        // Status keys are compared by order. The start report and onLaunchSuccess fire only while
        // the status ranks below Suspend and no suspended game is being resumed. A resume from
        // Suspend or later, such as after seizing control back, reaches here without reporting a
        // second launch.
        if (FigGamingStatusManager.getFigGamingStatus().key < FigGamingStatus.Suspend.key && !mResumingSuspended) {
            FigGamingRoomReport.reportStartGame()
            FigGamingRoomComponent.mMessageListener?.onLaunchSuccess()
        }
        // Cleared on every call, so the flag only affects the single success that follows a
        // resume.
        mResumingSuspended = false

        // Gaming is set after the check because the check must read the status from before this
        // success.
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Gaming)

        FigCloudProtocolManager.startGame()
        GameConnectManager.clearTakenOverByOtherClient()
        FigLogManager.info(
            TAG,
            "switch to best signal after game started / seize pull success",
        )
        // Changes the signal to the best route; exitGame switches it back to default.
        DSSignal.getInstance().switchToBest()
    }

    override fun startCloudGame(startUpArgs: GameStartArgs) {
        FigLogManager.info(TAG, "startCloudGame gameId=%s", startUpArgs)
        val gameId = GameConnectManager.getGameId()
        if (gameId != null) {
            // A different game id stops the current session without suspending it. The same id
            // leaves it running so the socket check below resumes it. If the old session is not in
            // a started status, stopCloudGame only stops the pull, and the socket check decides
            // the path.
            if (startUpArgs.mGameId != gameId) {
                stopCloudGame(false, false)
            }
        }

        if (FigGamingRoomSocket.isDestroyed()) {
            // Reset before a fresh start so that onPlaySuccess reports this launch.
            mResumingSuspended = false
            FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Starting)

            // Starting is set before the socket and its listener are created, then the game
            // connects.
            FigGamingRoomSocket.initCloudSocket(mMsgListener, startUpArgs.mSocketType)

            startGame(startUpArgs)
        } else {
            resumeGame()
        }
    }

    open fun sendStreamParams() {
    }

    open fun sendStreamParamsSuccess(packetBytes: ByteArray?) {
        // Push success is recorded first. If the stream was already ready, as after abnormal
        // recovery, the flow goes straight to onPlayPrepared instead of waiting for a new pull.
        FigGamingRoomStreamPusher.pushSuccess()
        if (FigGamingStatusManager.isStreamReady()) {
            FigLogManager.info(TAG, "游戏异常恢复直接拉流")
            onPlayPrepared()
        }
    }

    private fun measureFail(startUpArgs: GameStartArgs) {
        val topActivity = FigLifecycleManager.gStack.topActivity()
        // The dialog appears only when the top of the stack is an Activity that is not finishing;
        // otherwise the UI is told the start failed.
        if (topActivity != null && topActivity is Activity) {
            if (!topActivity.isFinishing) {
                CustomAlertView.Builder(topActivity)
                    .setMessage3(R.string.speed_measurement_confirm_msg)
                    .setPositive4(R.string.speed_measurement_confirm_keep)
                    .setNegative5(R.string.speed_measurement_confirm_cancel)
                    .setCancelable(false)
                    .setOnClickListener2 { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //保持连接
                            startGame(startUpArgs)
                            // Keeping the connection retries startGame with the same arguments;
                            // the other button leaves the room. Each choice is reported after it
                            // takes effect.
                            FigGamingRoomReport.onSpeedFailClick("continue")
                        } else {
                            //等会再来
                            mUI.exitGamingRoom()
                            FigGamingRoomReport.onSpeedFailClick("wait")
                        }
                    }
                    .buildAndShow()
                FigGamingRoomReport.onSpeedFailShow()
                return
            }
        }
        mUI.startGameFail()
    }

    fun pingCloudSuccess() {
        FigGamingRoomPing.pingCloudSuccess()
        // Pushing starts only after the cloud ping has been recorded as successful.
        FigGamingRoomStreamPusher.startPush()
    }

    private fun connectGame(startUpArgs: GameStartArgs) {
        // When mIsPrivilinGame is set, start timing and the start timeout are skipped, so
        // stopGameTimeout in startPlay has nothing to cancel.
        if (startUpArgs.mIsPrivilinGame) {
            GameConnectManager.connect(startUpArgs)
        } else {
            //启动游戏计时
            FigGamingRoomStatistics.onStartGame()
            //统计启动游戏超时
            FigGamingRoomProcessor.startGameTimeout()
            GameConnectManager.connect(startUpArgs)

        }
    }

    private fun startGame(startUpArgs: GameStartArgs) {
        // Both branches connect; only the non-privileged branch also resets the mouse position,
        // after connecting.
        if (startUpArgs.mIsPrivilinGame) {
            connectGame(startUpArgs)
        } else {
            connectGame(startUpArgs)
            MouseInfoManager.getInstance().resetMousePosition()
        }
    }

    fun startGameFail(code: Int, msg: String?) {
        val activity = FigLifecycleManager.gStack.topActivity()
        val eventParam = HashMap<String, String>()
        eventParam["status"] =
            "${GameConnectManager.currentStep.step}_${code}"
        MobclickAgent.onEventObject(activity, "start_game_event", eventParam as Map<String, Any>)
        FigLogManager.info(TAG, "启动游戏上报，启动失败！ status:" + eventParam["status"])
        FigGamingRoomStatistics.onFail()
        // LAN means a local game whose start arguments use socket type 2; the flag is computed
        // before the UI is told.
        val isLocalSocket = GameConnectManager.isLocalGame() && GameConnectManager.mStartUpArgs?.mSocketType == 2
        mUI.startGameFail(msg)
        // The start timeout is cancelled after the UI is notified, so a failure is not reported
        // again as a timeout.
        FigGamingRoomProcessor.stopGameTimeout()
        if (GameConnectManager.isLocalGame()) {
            val eventParam = HashMap<String, String>()
            // Only local games send this extra event, with status "0" and is_LAN set to "1" or
            // "0".
            eventParam["status"] = "0"
            eventParam["is_LAN"] = if (isLocalSocket) "1" else "0"
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.STATE_DISTANCE_LINK, eventParam)
        }
    }

    open fun exitGame() {
        FigLogManager.info(TAG, "退出游戏")
        FigLogManager.info(TAG, "switch to default signal after game end")
        // Full exit: signal back to default, status Invalid, the flag cleared so the next start
        // reports a launch, socket destroyed before GameConnectManager.disconnect(true, null),
        // then every manager reset.
        DSSignal.getInstance().switchToDefault()
        GameConnectManager.clearTakenOverByOtherClient()
        FigSpeedMeasurement.stop()
        FigGamingRoomHeartBeat.stopHeartBeat()
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Invalid)
        mResumingSuspended = false
        FigGamingRoomSocket.destroy()
        GameConnectManager.disconnect(true, null)
        FigGamingRoomPing.destroyPing()
        FigGamingRoomStreamPusher.destroyPush()
        FigGamingRoomProcessor.exitGame()
        FigGamingRoomAbnormalRecovery.clearRecoveryData()
        FigLoadingGameDescModule.clearLoadingDesc()
        FigGamingRoomPlayerScaler.clearPlayerViewState()
        FigGamingRoomPlayerParam.clear()
        FigGamingRoomAVCodec.clear()
        FigGamingRoomServerInfo.clear()
        FigGamingRoomStatistics.onStop()
        FigGamingRoomStatusModule.resetLoadingProgress()
        FigGameTimeLimit.clear()
        mTouchAction?.reset()
        FigGamingDescConfig.reset()
        FigCloudProtocolManager.quitGame()
        FigJoystickManager.clear()
        FigInputManager.stop()
    }

    fun onPlayEnd() {
        FigLogManager.info(TAG, "onPlayEnd")
        // Stops the signalling heartbeat, which only onPlaySuccess starts again.
        FigGamingRoomProcessor.stopSigHeart()
    }

}
