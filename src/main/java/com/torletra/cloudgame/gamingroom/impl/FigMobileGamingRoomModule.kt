/*
 * Runs the mobile side of a cloud-game session over the "proxy" channel. dispatchMessage sends
 * each known incoming ProtocolPacket, by protocolId, to a handler that parses its JCE payload. The
 * send methods build a JCE struct, wrap it in a ProtocolPacket and pass the bytes to
 * sendMsgPacket. Stream setup starts with sendStreamParams (id 41); id 42 replies then start
 * playback on the reported stream name, resend startPushStream until MAX_RETRY_COUNT, or end in
 * startGameFail. Bitrate changes, heartbeats, touch input and touch configuration share the same
 * packet path, and exitGame stops the push and resets the retry counter.
 */
package com.torletra.cloudgame.gamingroom.impl

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.MotionEvent

import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.MobileTouchAction
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayer
import com.torletra.cloudgame.gamingroom.impl.player.FigLivePlayerComponent
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameCaptureParam
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameKeyEvent
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameProcessState
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameTouchConfig
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameTouchEventList
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameTsInfo
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameUpstreamParam
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameUpstreamSuccessRsp
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudSeverRouterInvok
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.PhoneCloudGameState
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.UpdateCloudGameUpStreamParam
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.FigGamingProtocolUtil
import com.torletra.cloudgame.gamingroom.impl.utils.IsInstallApp
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.utils.TouchEventUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.YYT.CloudGameHeartbeat
import com.duowan.YYT.ProtocolPacket

/**
 * Several overrides call super first and then send their own packet. sendControlEvent, exitGame
 * and sendStreamParams do their own work before delegating, so keep that order when editing them.
 */
class FigMobileGamingRoomModule : FigGamingRoomModule() {

    /**
     * 开始推流重试次数
     */
    private var mRetryCount = 0

    /**
     * 开始推流最大重试次数
     */
    private val MAX_RETRY_COUNT = 3

    /**
     * The base dispatcher sees every packet first. Ids not listed here fall into the empty else
     * branch and are ignored.
     */
    override fun dispatchMessage(command: String, jceStruct: ProtocolPacket) {
        super.dispatchMessage(command, jceStruct)
        when (jceStruct.protocolId) {
            // pingCloudSuccess runs before parsing, so the cloud counts as reachable even if the
            // server-info payload fails to parse.
            12 -> {
                pingCloudSuccess()
                onServerInfoResponse(jceStruct.packetBytes)

            }

            13 -> {
                onHeartBeat(jceStruct.packetBytes)

            }

            // dispatchMessage sends id 45 to sendStreamParamsSuccess, which commits the initial
            // bitrate on FigGamingRoomAVCodec.
            45 -> {
                sendStreamParamsSuccess(jceStruct.packetBytes)
                FigLogManager.info(TAG, "收到推流配置41的回包")
            }

            // Id 42 is also the id that startPushStream and stopPush send on; its replies drive
            // playback start, retries and failure codes.
            42 -> {
                onPlayPrepared(jceStruct.packetBytes)
            }

            14 -> {
                onRouteInvoke(jceStruct.packetBytes)
            }

            // onStreamUpdated commits or reverts a pending bitrate change on FigGamingRoomAVCodec,
            // depending on the reported state.
            44 -> {
                onStreamUpdated(jceStruct.packetBytes)
            }

            47 -> {
                FigLogManager.info(TAG, "收到强制I帧的回包")
            }

            53 -> {
                onControlConfigSuccess()
            }

            55 -> {
                onKeyEventResponse(jceStruct.packetBytes)
            }

            else -> {
            }
        }
    }

    /**
     * Parses a PhoneCloudGameState and, when both the struct and its sMsg are present, stores the
     * full message through FigGamingRoomServerInfo.updateServerInfo. A null struct or a null sMsg
     * leaves the server info unchanged.
     */
    override fun onServerInfoResponse(jce: ByteArray?) {
        val param =
            FigGamingProtocolUtil.parseJceResponse(jce, PhoneCloudGameState::class.java)
        if (null != param) {
            val msg = param.sMsg
            if (null != msg) {
                FigLogManager.info(TAG, "onServerInfoResponse param=$msg")

                msg.split(" ").forEach {
                    when {
                        it.contains("serverIp") -> {
                            it.split(":").let {
                                if (it.size == 2) {
                                    val serverIp = it.last()
                                }
                            }
                        }

                        it.contains("phone") -> {
                            it.split(":").let {
                                if (it.size == 2) {
                                    val phone = it.last()
                                }
                            }
                        }
                    }
                }
                FigGamingRoomServerInfo.updateServerInfo(msg)
            }
        }
    }

    /**
     * 成功拉起手游跳转链接
     */
    private fun onRouteInvoke(jce: ByteArray) {
        val param = FigGamingProtocolUtil.parseJceResponse(jce, CloudSeverRouterInvok::class.java)
        // A null struct, or a null or empty routerUrl, only logs and launches nothing.
        if (null != param && !param.routerUrl.isNullOrEmpty()) {
            FigLogManager.info(TAG, "onRouteInvoke routerUrl=${param.routerUrl}")
            val uri = Uri.parse(param.routerUrl)

            // canJumpRoute may show a toast and block the jump when the app for the uri's scheme
            // is missing.
            if (this.canJumpRoute(uri)) {
                // The result is an implicit VIEW intent limited to BROWSABLE targets. Clearing
                // component and selector means the system resolves it only from the uri and
                // category.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                FigLifecycleManager.mContext.startActivity(intent)
            }
        } else {
            FigLogManager.info(TAG, "onRouteInvoke routerUrl is empty")
        }
    }

    /**
     * 判断是否可以跳转
     */
    private fun canJumpRoute(uri: Uri): Boolean {
        // Three schemes each require their matching app, checked through IsInstallApp. When that
        // app is missing, a short toast is shown and false is returned. Any other scheme,
        // including a null one, falls through to true and the jump proceeds.
        when (uri.scheme) {
            "mqqapi" -> {
                if (!IsInstallApp.isQQInstalled(FigLifecycleManager.mContext)) {
                    ToastUtil.showShort("请先安装QQ")
                    FigLogManager.info(TAG, "onRouteInvoke 未安装QQ")
                    return false
                }
            }
            "alipays" -> {
                if (!IsInstallApp.isAlipayInstalled(FigLifecycleManager.mContext)) {
                    ToastUtil.showShort("请先安装支付宝")
                    FigLogManager.info(TAG, "onRouteInvoke 未安装支付宝")
                    return false
                }
            }
            "weixin" -> {
                if (!IsInstallApp.isWeixinInstalled(FigLifecycleManager.mContext)) {
                    ToastUtil.showShort("请先安装微信")
                    FigLogManager.info(TAG, "onRouteInvoke 未安装微信")
                    return false
                }
            }
        }
        return true
    }

    /**
     * State 0 commits the pending bitrate with pushBitrate, after logging the optional
     * CloudGameUpstreamSuccessRsp. State 1 or a failed outer parse reverts it with revertBitrate.
     * Any other state leaves the codec unchanged.
     */
    private fun onStreamUpdated(jce: ByteArray) {
        val param = FigGamingProtocolUtil.parseJceResponse(jce, PhoneCloudGameState::class.java)
        if (null != param) {
            FigLogManager.info(TAG, "onStreamUpdated state=%s， msg=%s", param.iState, param.sMsg)
            when (param.iState) {
                0 -> {
                    // vBytes is only parsed for the log; pushBitrate still runs when vBytes is
                    // null or fails to parse.
                    param.vBytes?.let {
                        val data = FigGamingProtocolUtil.parseJceResponse(
                            it,
                            CloudGameUpstreamSuccessRsp::class.java
                        )
                        FigLogManager.info(TAG, "onStreamUpdated data=%s", data.toString())
                    }
                    FigGamingRoomAVCodec.pushBitrate()
                }

                1 -> {
                    FigGamingRoomAVCodec.revertBitrate()
                }
            }
        } else {
            FigGamingRoomAVCodec.revertBitrate()
        }
    }

    /**
     * Starts play on the stored room id and does nothing when no room id is stored.
     */
    override fun onPlayPrepared() {
        super.onPlayPrepared()
        GameConnectManager.getRoomId()?.let { startPlay(it) }
    }

    /**
     * Handles id 42 replies. State 2 with a parsable CloudGameUpstreamSuccessRsp starts or keeps
     * playback. State 2 with null vBytes or unparsable data, and state 3, report startGameFail(6).
     * State 7 counts a retry, a failed outer parse reports code 8, and other states are ignored.
     */
    private fun onPlayPrepared(jce: ByteArray) {
        val param = FigGamingProtocolUtil.parseJceResponse(jce, PhoneCloudGameState::class.java)
        if (null != param) {
            FigLogManager.info(TAG, "onPlayPrepared state=%s， msg=%s", param.iState, param.sMsg)
            when (param.iState) {
                2 -> {
                    param.vBytes?.let {
                        val data = FigGamingProtocolUtil.parseJceResponse(
                            it,
                            CloudGameUpstreamSuccessRsp::class.java
                        )
                        FigLogManager.info(TAG, "onPlayPrepared data=%s", data.toString())

                        // This calls the base class's parameterless onPlayPrepared, not the
                        // override above. It runs before the stream-name check, so it runs even
                        // when playback is skipped.
                        super.onPlayPrepared()

                        data?.let {
                            val isPlaying = FigGamingRoomPlayer.isPlaying

                            // Play (re)starts when the stream name is non-empty and either differs
                            // from the stored room id or the player is idle. Example: stored A and
                            // playing, reply B, so the room id becomes B and play starts. Stored A
                            // and playing, reply A, so the reply is only logged. An empty name
                            // always takes the log branch.
                            if (!it.sStreamName.isNullOrEmpty() && (GameConnectManager.getRoomId() != data.sStreamName || !isPlaying)) {
                                GameConnectManager.updateRoomId(data.sStreamName)
                                startPlay(it.sStreamName)
                            } else {
                                FigLogManager.info(
                                    TAG,
                                    "onPlayPrepared no need play isPlaying=%s, mRoomId=%s, sStreamName=%s",
                                    isPlaying,
                                    GameConnectManager.getRoomId(),
                                    data.sStreamName
                                )
                            }
                            // Both returns skip the fallback startGameFail below, which is reached
                            // only when vBytes is null.
                            return
                        } ?: kotlin.run {
                            startGameFail(6, "")
                            return
                        }
                    }
                    // 播放准备失败
                    startGameFail(6, "")
                }

                // Each state-7 reply increments mRetryCount. Example: replies 1 and 2 resend
                // startPushStream, and reply 3 equals MAX_RETRY_COUNT and reports
                // startGameFail(7). The counter is cleared only in exitGame.
                7 -> {
                    ++this@FigMobileGamingRoomModule.mRetryCount
                    if (mRetryCount == MAX_RETRY_COUNT) {
                        startGameFail(7, "")
                    } else {
                        startPushStream()
                    }
                }
                3 -> {
                    // 播放准备失败
                    startGameFail(6, "")
                }
            }
        } else {
            // 解析失败
            startGameFail(8, "")
        }
    }

    /**
     * 返回游戏
     */
    override fun back2Game() {
        super.back2Game()
        // The key-event action depends on processorStatus: 2 when it is 3, otherwise 1. It is sent
        // as a CloudGameKeyEvent on id 54.
        val action = if (FigGamingRoomProcessor.processorStatus == 3) {
            2
        } else {
            1
        }
        FigLogManager.info(TAG, "back2Game action=%s", action)
        val param = CloudGameKeyEvent(action)
        val packet = ProtocolPacket(
            54,
            param.toByteArray()
        )
        sendMsgPacket("proxy", packet.toByteArray())
    }

    /**
     * Unwraps three nested JCE layers: PhoneCloudGameState, then its vBytes as
     * CloudGameProcessState, then that struct's vBytes as CloudGameHeartbeat. Null input or a
     * failure in either of the first two layers returns early without touching processor status. A
     * failed heartbeat parse still updates the status.
     */
    override fun onHeartBeat(jce: ByteArray?) {
        super.onHeartBeat(jce)
        jce ?: return
        val processState = FigGamingProtocolUtil.parseJceResponse(jce, PhoneCloudGameState::class.java)
                ?.vBytes?.let {
                    FigGamingProtocolUtil.parseJceResponse(it, CloudGameProcessState::class.java)
                } ?: return
        val param = FigGamingProtocolUtil.parseJceResponse(processState.vBytes, CloudGameHeartbeat::class.java)
        param?.let {
            // RTT is the current time minus the echoed lTs, which onCloudHeatBeat stamps from the
            // same clock. Example: sent at 1000 and received at 1045 gives 45, which is stored in
            // mSigRtt.
            val rtt = System.currentTimeMillis() - it.lTs
            FigGamingRoomModule.mSigRtt.set(rtt)

            FigLogManager.info(TAG, "接收云端心跳 lTs=${it.lTs} rtt=$rtt")
        }

        // 更新处理器状态
        FigGamingRoomProcessor.updateProcessorStatus(processState.processState)
    }

    /**
     * 开始推流
     */
    private fun startPushStream() {
        // Requests a push start as iState 1 on id 42. The replies come back on id 42 to
        // onPlayPrepared, which may call this again for retries.
        val processState = PhoneCloudGameState()
        processState.iState = 1
        FigLogManager.info(TAG, "startPushStream param=%s", processState)
        val packet = ProtocolPacket(
            42,
            processState.toByteArray()
        )
        sendMsgPacket("proxy", packet.toByteArray())
    }

    /**
     * 断开推流
     */
    private fun stopPush() {
        // Uses the same id 42 as startPushStream, with iState 4.
        val processState = PhoneCloudGameState()
        processState.iState = 4
        FigLogManager.info(TAG, "stopPush param=%s", processState)
        val packet = ProtocolPacket(
            42,
            processState.toByteArray()
        )
        sendMsgPacket("proxy", packet.toByteArray())
    }

    /**
     * 发送控制事件
     */
    override fun sendControlEvent(event: Any) {
        // Only MotionEvents are sent, as id 52; other event types reach the base class alone.
        // lTouchTime is taken before TouchEventUtil.convertTouchEvents and lSendTime after it, so
        // their gap spans the conversion.
        if (event is MotionEvent) {
            val param = CloudGameTouchEventList()
            param.lTouchTime = syncTime()
            param.vEvent = TouchEventUtil.convertTouchEvents(event)
            param.lSendTime = syncTime()
            val packet = ProtocolPacket(
                52,
                param.toByteArray()
            )
            sendMsgPacket("proxy", packet.toByteArray())
        }
        super.sendControlEvent(event)
    }

    /**
     * The stop request is sent before the base exit runs. Resetting mRetryCount gives the next
     * session the full MAX_RETRY_COUNT attempts.
     */
    override fun exitGame() {
        stopPush()
        mRetryCount = 0
        super.exitGame()
    }

    /**
     * 开始推流
     */
    override fun sendStreamParams() {
        // Sends the full upstream parameters with the codec's initial bitrate as id 41, the one id
        // that switchBitrate sends unwrapped.
        switchBitrate(41, FigGamingRoomAVCodec.getInitBitrate())
        super.sendStreamParams()
    }

    /**
     * 开始推流成功回调
     */
    override fun sendStreamParamsSuccess(jce: ByteArray?) {
        super.sendStreamParamsSuccess(jce)
        FigGamingRoomAVCodec.pushBitrate()
    }

    /**
     * 获取编解码参数
     */
    override fun getAVCodecParams(): String? {
        // Builds the same struct as the id 41 packet but returns it as a Base64 string.
        // Base64.DEFAULT inserts line breaks into longer output.
        val param = packageStreamParam(FigGamingRoomAVCodec.getInitBitrate())
        return Base64.encodeToString(param.toByteArray(), Base64.DEFAULT)
    }

    /**
     * 切换码率
     */
    override fun switchBitrate(bitrate: Int, auto: Boolean) {
        // Only a positive bitrate sends an update, as id 43 wrapped in
        // UpdateCloudGameUpStreamParam. The auto flag is passed only to super.
        super.switchBitrate(bitrate, auto)
        if (bitrate > 0) {
            switchBitrate(43, bitrate)
        }
    }

    override fun forceIFrame() {
        super.forceIFrame()
    }

    /**
     * The id 1006 packet is sent on every call; isLog only controls the debug line. Both
     * timestamps come from syncTime, read back to back.
     */
    override fun sendSIG(isLog: Boolean) {
        super.sendSIG(isLog)
        val tsInfo = CloudGameTsInfo()
        tsInfo.lSigCap = syncTime()
        tsInfo.lSigSend = syncTime()
        val packet = ProtocolPacket(
            1006,
            tsInfo.toByteArray()
        )
        sendMsgPacket("proxy", packet.toByteArray())
        if (!isLog) return
        FigLogManager.debug(TAG, "sendSIG tsInfo=%s", tsInfo)
    }

    /**
     * The outgoing heartbeat carries the id and the local time, which onHeartBeat later subtracts
     * to compute RTT.
     */
    override fun onCloudHeatBeat(id: Long) {
        super.onCloudHeatBeat(id)
        val cloudGameHeartbeat =
            CloudGameHeartbeat(id, System.currentTimeMillis())
        val packet = ProtocolPacket(
            13,
            cloudGameHeartbeat.toByteArray()
        )
        sendMsgPacket("proxy", packet.toByteArray())
    }

    /**
     * Always returns true, whatever the base call did. It sends the video size with rotation 0 as
     * id 51, then prepares the touch action.
     */
    override fun initTouchConfig(touchWidth: Int, touchHeight: Int, videoWidth: Int, videoHeight: Int): Boolean {
        super.initTouchConfig(touchWidth, touchHeight, videoWidth, videoHeight)
        sendControlConfig(videoWidth, videoHeight, 0)
        initTouchAction()
        return true
    }

    /**
     * Creates a MobileTouchAction when none exists. An action of another type is only reset, not
     * replaced, and an existing MobileTouchAction is left as is.
     */
    private fun initTouchAction() {
        if (null == mTouchAction) {
            mTouchAction = MobileTouchAction()
        } else if (mTouchAction !is MobileTouchAction) {
            mTouchAction?.reset()
        }
    }

    /**
     * 发送控制配置信息
     */
    private fun sendControlConfig(w: Int, h: Int, rotation: Int) {
        FigLogManager.info(
            TAG,
            "sendControlConfig, width=%s, height=%s, rotation=%s",
            w,
            h,
            rotation
        )
        // Rotation is sent in quarter turns, so 0 gives 0, 90 gives 1 and 270 gives 3. Integer
        // division drops remainders, so 45 gives 0.
        val controlConfig = CloudGameTouchConfig(w, h, rotation / 90)
        val packet = ProtocolPacket(
            51,
            controlConfig.toByteArray()
        )
        sendMsgPacket("proxy", packet.toByteArray())
    }

    private fun onControlConfigSuccess() {
        FigLogManager.info(TAG, "onControlConfigSuccess")
    }

    private fun onKeyEventResponse(jce: ByteArray) {
        val param = FigGamingProtocolUtil.parseJceResponse(jce, PhoneCloudGameState::class.java)
        if (null != param) {
            FigLogManager.info(TAG, "onKeyEventResponse state=%s， msg=%s", param.iState, param.sMsg)
        }
    }

    /**
     * Id 41 sends the raw CloudGameUpstreamParam, and any other id wraps it in
     * UpdateCloudGameUpStreamParam. Callers in this class pass only 41 or 43.
     */
    private fun switchBitrate(protocolId: Int, bitrate: Int) {
        val streamParam = this.packageStreamParam(bitrate)
        val packet = if (protocolId == 41) {
            ProtocolPacket(protocolId, streamParam.toByteArray())
        } else {
            val param = UpdateCloudGameUpStreamParam(streamParam)
            ProtocolPacket(protocolId, param.toByteArray())
        }
        sendMsgPacket("proxy", packet.toByteArray())
    }

    /**
     * All three video bitrate fields get bitrate times 1000, so target, minimum and maximum are
     * pinned to one value. Example: 4000 gives 4000000 in each.
     */
    private fun packageStreamParam(bitrate: Int): CloudGameUpstreamParam {
        val captureParam = this.packageCaptureParam(bitrate)
        val upstreamParam = CloudGameUpstreamParam()
        val virtualResolution = captureParam.virtualResolution

        // The stream name is the current room id and may be null when none is stored yet.
        upstreamParam.sStreamName = GameConnectManager.getRoomId()
        upstreamParam.iWidth = virtualResolution.iWidth
        upstreamParam.iHeight = virtualResolution.iHeight
        upstreamParam.iVideoBitRate = bitrate * 1000
        upstreamParam.iMaxVideoBitrate = bitrate * 1000
        upstreamParam.iMinVideoBitrate = bitrate * 1000
        upstreamParam.iVideoFrameRate = FigGamingRoomAVCodec.getFPS()
        upstreamParam.iEnableH265 = if (FigGamingRoomAVCodec.isH265) 1 else 0
        upstreamParam.lSid = 0
        upstreamParam.lUid = UserIdGenerator.uid
        upstreamParam.lSeqNum = 0
        upstreamParam.captureParam = captureParam
        upstreamParam.upStreamType = 0
        // Set to 1 only when width strictly exceeds height, so a square capture size counts as 0.
        upstreamParam.isLandGame = if (virtualResolution.iWidth > virtualResolution.iHeight) 1 else 0
        upstreamParam.iAppId = FigLivePlayerComponent.getAppKey()
        upstreamParam.iAudioQuality = 7
        FigLogManager.info(TAG, "packageStreamParam param=%s", upstreamParam)
        return upstreamParam
    }

    private fun packageCaptureParam(bitrate: Int): CloudGameCaptureParam {
        val captureParam = CloudGameCaptureParam()
        captureParam.encoderType = 0
        captureParam.channel = 0
        // Follows isH265, like iEnableH265 in packageStreamParam, so both structs agree on the
        // codec.
        captureParam.videoFrameType =
            if (FigGamingRoomAVCodec.isH265) 3 else 0
        captureParam.frameRate = FigGamingRoomAVCodec.getFPS()
        captureParam.bitrate = bitrate * 1000
        // -1 when isInfiniteGOP is true, otherwise 300.
        captureParam.gopSize =
            when (FigGamingRoomAVCodec.isInfiniteGOP) {
                true -> -1
                else -> 300
            }
        captureParam.profile = 1
        captureParam.rcMode = 2
        // Both resolutions fall back to landscape when no start-up args are stored.
        captureParam.physicalResolution =
            FigGamingRoomResolution.getDeviceFrameSize((GameConnectManager.mStartUpArgs?.mLandscape
                ?: true))
        captureParam.virtualResolution =
            FigGamingRoomResolution.getCaptureFrameSize((GameConnectManager.mStartUpArgs?.mLandscape
                ?: true))
        captureParam.audioType = 1
        // Both branches choose the sample rate the same way from an int config. Mobile games that
        // are not isPrivilinGame use the mobile key, and everything else uses the pc key. A null
        // result (no callback) or 0 falls back to 48000, and any other value is used as is.
        // Example: 44100 gives 44100, and 0 gives 48000.
        if (GameConnectManager.isMobile() && !GameConnectManager.isPrivilinGame()) {
            //用户音频采样率，如果不设置，默认48000
            val mobileAudioSample: Int? = FigGamingRoomComponent.mCallback?.getIntConfig(
                "huya_mobile_audio_sample",
                0
            )
            if (mobileAudioSample != null) {
                if (mobileAudioSample == 0) {
                    FigLogManager.info(TAG, "packageCaptureParam dyn mobile sample 0");
                    captureParam.audioSampleRate = 48000
                } else {
                    FigLogManager.info(
                        TAG,
                        "packageCaptureParam dyn sample=%d",
                        mobileAudioSample
                    )
                    captureParam.audioSampleRate = mobileAudioSample
                }
            } else {
                captureParam.audioSampleRate = 48000
                FigLogManager.info(
                    TAG,
                    "packageCaptureParam default sample=%d",
                    48000
                )
            }
        } else {
            val pcAudioSample: Int? =
                FigGamingRoomComponent.mCallback?.getIntConfig(
                    "pc_audio_sample",
                    0
                )
            if (pcAudioSample != null) {
                if (pcAudioSample == 0) {
                    FigLogManager.info(TAG, "packageCaptureParam pc dyn sample 0")
                    captureParam.audioSampleRate = 48000
                } else {
                    FigLogManager.info(
                        TAG,
                        "packageCaptureParam pc dyn  sample=%d",
                        pcAudioSample
                    )
                    captureParam.audioSampleRate = pcAudioSample
                }
            } else {
                captureParam.audioSampleRate = 48000
                FigLogManager.info(
                    TAG,
                    "packageCaptureParam  default pcAudioSample=%d",
                    48000
                )
            }
        }
        captureParam.audioSampleInterval = 10
        FigLogManager.info(TAG, "packageCaptureParam param=%s", captureParam)

        return captureParam
    }

    /**
     * TAG prefixes every log line written by this class.
     */
    companion object {
        private const val TAG = "FigMobileGamingRoomModule"
    }
}
