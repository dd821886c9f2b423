/*
 * Runs the client side of a PC cloud-game session: it turns local touch, mouse, keyboard, gamepad
 * and clipboard input into signalling or control packets, and reacts to server replies about video
 * readiness, encoding, cursor, keyboard, archives, voice, keep-alive and errors. Two channels
 * carry traffic: protobuf messages through DSSignal, whose listeners are registered in init, and
 * ProtocolPacket frames sent with sendMsgPacket("control") and routed back by protocolId in
 * dispatchMessage. Pointer input depends on the draw size that initTouchConfig stores;
 * sendControlEvent drops every event until that size is positive, and exitGame clears it again.
 * Encode parameters are built from the screen size and FigGamingRoomAVCodec settings, and
 * mCloudGameAVCodec caches them until a bitrate or resolution change clears the cache. A Timer
 * feeding mHandler re-requests the cloud cursor for a few seconds after each cursor query.
 */
package com.torletra.cloudgame.gamingroom.impl

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.app.hubert.guide.util.ScreenUtils
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomModule
import com.torletra.cloudgame.gamingroom.autologin.FigRememberPwdService
import com.torletra.cloudgame.gamingroom.impl.archive.FigGameArchiveManager
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomStreamPusher
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.gamevoice.FigGamingVoiceManager
import com.torletra.cloudgame.gamingroom.impl.input.FigInputManager
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePad
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.MouseInfoManager
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.PCTouchAction
import com.torletra.cloudgame.gamingroom.impl.player.DSPlayerManager
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayer
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerParam
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerScaler
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomLifeCircleEvent
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomStatistics
import com.torletra.cloudgame.gamingroom.impl.prompt.FigGamingRoomTips
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.ChangeAvCodeRes
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.ClipboardEvent
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.CloudGameServer
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.KeyEvent
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.MouseEvent
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.ST_TSINFO
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.ST_TSINFO_VEC
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.TouchEvent
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.control.MobileAutoGameLogin
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.control.MobileAutoGameLoginRes
import com.torletra.cloudgame.gamingroom.impl.speedup.InputLimitManager
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.FigGamingProtocolUtil
import com.torletra.cloudgame.gamingroom.impl.utils.FigSystemUiUtils
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.Archive
import com.torletra.proto.CloudgameHost
import com.torletra.proto.DSCloudgameClientProto
import com.torletra.proto.DSCommandIDProto
import com.torletra.proto.InputControl
import com.torletra.proto.Media
import com.torletra.proto.ProxyRouteMain
import com.torletra.signal.DSSignal
import com.torletra.signal.DisMessageListener
import com.duowan.YYT.CloudGameHeartbeat
import com.duowan.YYT.ProtocolPacket
import com.duowan.ark.util.KLog
import com.dornezo.CloudGame.GamePadEvent
import com.dornezo.YYT.AbnormalExitInfo
import com.dornezo.YYT.ArchiveStatus
import com.dornezo.YYT.CGServerStatus
import com.dornezo.YYT.CGVideoInfo
import com.dornezo.YYT.CGVoicePushState
import com.dornezo.YYT.ChooseArchive
import com.dornezo.YYT.ChooseArchiveResponse
import com.dornezo.YYT.CloudGameAVCodec
import com.dornezo.YYT.CloudGameCommonEvent
import com.dornezo.YYT.CloudGameVoicePushState
import com.dornezo.YYT.CloudGameVoiceState
import com.dornezo.YYT.CloudGamingEvent
import com.dornezo.YYT.CommonSwitchQueryList
import com.dornezo.YYT.CommonSwitchRequre
import com.dornezo.YYT.CommonSwitchResponse
import com.dornezo.YYT.ManualSaveArchiveResponse
import com.dornezo.YYT.MenuGameInfo
import com.dornezo.YYT.ServiceKeepAliveInfo
import com.dornezo.mtp.utils.Base64
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlin.math.roundToInt

class FigPCGamingRoomModule : FigGamingRoomModule() {
    companion object {
        /**
         * Encode widths are rounded down to a multiple of this value in resolveEncodeVideoSize,
         * for example 2340 becomes 2336.
         */
        private const val PIXEL_ALIGNMENT_16 = 16
    }

    /**
     * Scale factors from draw-area coordinates to stream coordinates, together with the stream
     * size used to get them; sendTouchEvent and sendMouseEvent multiply positions and mouse deltas
     * by ratioX and ratioY.
     */
    data class DrawToStreamMapping(
        val ratioX: Float,
        val ratioY: Float,
        val streamW: Int,
        val streamH: Int,
    )

    /**
     * The what value the cursor-retry TimerTask posts to mHandler; handleMessage ignores other
     * values.
     */
    private val MESSAGE_ID = 273
    private var mTimer: Timer? = null
    /**
     * Counts timer ticks since the last requestCursorStateWithRetry; the fifth tick stops the
     * timer.
     */
    private var mRetryCount = 0
    /**
     * Draw-area size set by initTouchConfig; zero means no touch config yet, and then
     * sendControlEvent drops all input and the mapping falls back to 1:1.
     */
    private var mVideoWidth: Int = 0
    private var mVideoHeight: Int = 0
    private var mCloudGameAVCodec: CloudGameAVCodec? = null
    /**
     * The last stream size seen by resolveDrawToStreamMapping, used only to log changes; -1 is set
     * whenever the draw size is set or cleared so that the next mapping always logs.
     */
    private var mLastStreamWidth = -1
    private var mLastStreamHeight = -1
    /**
     * Time of the last mouse-coordinate log, so that plain moves are logged at most once per 500
     * ms.
     */
    private var mLastMouseMapLogMs = 0L
    /**
     * Pings sent by sendSIG since the last reply with id 21; onReceiveSIGEvent puts it back to 0.
     */
    private var mPingCount = AtomicInteger(0)
    private val CHAIN_TAG = "GP_CHAIN"
    /**
     * Replies sent by the current keep-alive retry runnable; it is volatile because it is reset
     * both from the runnable and from the 1019 branch of dispatchMessage.
     */
    @Volatile
    private var mHandingRetryCount = 0
    /**
     * The self-reposting runnable made by setHostAlwaysKeepAlive when retrying; the 1019 reply
     * removes it from the main thread queue.
     */
    private var mHandingRunnable: Runnable? = null
    /**
     * Receives the keep-alive result: true from the 1019 reply, false from
     * mHandingTimeoutRunnable. Each setHostAlwaysKeepAlive call replaces it.
     */
    private var mHandingCallback: IFigGamingRoomModule.IGameHandingCallback? = null
    /**
     * Only the latest callback passed to setCommonSwitch or getCommonSwitchList is kept, so a
     * reply always goes to the most recent caller, even if it answers an earlier request.
     */
    private var mCommonSwitchCallback: IFigGamingRoomModule.ICommonSwitchCallback? = null
    private var mCommonSwitchListCallback: IFigGamingRoomModule.ICommonSwitchListCallback? = null
    private var mEnsureVirtualGamePadRunnable: Runnable? = null
    /**
     * These listener fields start as null and are set by the listener itself when its first
     * message arrives, so the null checks in init always pass when init runs.
     */
    private var mEncodeListener: DisMessageListener<Media.ChangeAvCodeRes>? = null
    private var mVideoReadyListener: DisMessageListener<ProxyRouteMain.CloudGameReay>? = null
    private var mGameExceptionListener: DisMessageListener<CloudgameHost.CloudGameException>? = null

    /**
     * Only logs game status events; it is registered at the end of init.
     */
    private var mGameStatusListener = object : DisMessageListener<DSCloudgameClientProto.GameStatusEvent>(DSCommandIDProto.CMDID.PROTOCOL_GAME_STATUS_EVENT) {
        override fun onMsg(msg: DSCloudgameClientProto.GameStatusEvent?) {
            FigLogManager.info("FigGamingRoomModule", "PROTOCOL_GAME_STATUS_EVENT msg=$msg")
        }
    }

    init {
        if (null == mEncodeListener) {
            // Handles the server's answer to the encode parameters sent by switchBitrate. It
            // destroys the current push, advances the start-up step, then keeps the new bitrate
            // when rs is 0 and avcodeData is present, and reverts it otherwise. A null message
            // only advances the step.
            DSSignal.getInstance().registerMessageListener(object : DisMessageListener<Media.ChangeAvCodeRes>(DSCommandIDProto.CMDID.PROTOCOL_ENCODE_PARAMS_RES) {
                override fun onMsg(msg: Media.ChangeAvCodeRes?) {
                    FigLogManager.info("FigGamingRoomModule", "cyjjj PROTOCOL_ENCODE_PARAMS_RES")
                    FigGamingRoomStreamPusher.destroyPush()
                    GameConnectManager.moveToNextStep(GameConnectManager.StartGameProcessStep.ENCODE_PARAMS_RES)
                    mEncodeListener = this
                    msg?.let {
                        if (msg.rs == 0 && msg.avcodeData != null) {
                            FigGamingRoomAVCodec.pushBitrate()
                        } else {
                            FigGamingRoomAVCodec.revertBitrate()
                        }
                    }
                }
            })
        }

        if (null == mVideoReadyListener) {
            DSSignal.getInstance().registerMessageListener(object : DisMessageListener<ProxyRouteMain.CloudGameReay>(DSCommandIDProto.CMDID.PROTOCOL_NOTIFY_AVREADY) {
                override fun onMsg(msg: ProxyRouteMain.CloudGameReay?) {
                    FigLogManager.info("FigGamingRoomModule", "cyjjj PROTOCOL_NOTIFY_AVREADY")
                    // While another client has taken over the session, the AV-ready notice is
                    // dropped entirely, so neither the start-up step nor playback moves forward.
                    if (GameConnectManager.isTakenOverByOtherClient) {
                        FigLogManager.info("FigGamingRoomModule", "PROTOCOL_NOTIFY_AVREADY ignored, occupied by other client")
                        return
                    }
                    GameConnectManager.moveToNextStep(GameConnectManager.StartGameProcessStep.NOTIFY_AVREADY)
                    mVideoReadyListener = this
                    msg?.let {
                        // A size is passed to the player only when both sides are positive;
                        // playback is prepared either way, and that in turn calls startPlay when a
                        // room id is known.
                        if (msg.width > 0 && msg.height > 0) {
                            FigLogManager.info("FigGamingRoomModule", "PROTOCOL_NOTIFY_AVREADY width=${msg.width} height=${msg.height}")
                            DSPlayerManager.onServerVideoSizeChanged(msg.width, msg.height)
                        } else {
                            FigLogManager.warn("FigGamingRoomModule", "PROTOCOL_NOTIFY_AVREADY invalid size width=${msg.width} height=${msg.height}")
                        }
                        onPlayPrepared()
                    }
                }
            })
        }

        if (null == mGameExceptionListener) {
            // The exception is acted on only when its roomId equals the current room. The alert
            // then shows only if the top activity is a live Activity; it cannot be cancelled, and
            // its one button leaves the gaming room. When there is no live activity, the notice is
            // only logged.
            DSSignal.getInstance().registerMessageListener(object : DisMessageListener<CloudgameHost.CloudGameException>(DSCommandIDProto.CMDID.CMD_Cloud_Game_Exception) {
                override fun onMsg(msg: CloudgameHost.CloudGameException?) {
                    mGameExceptionListener = this
                    msg?.let {
                        FigLogManager.info("FigGamingRoomModule", "cyjjj CMD_Cloud_Game_Exception " +
                                "errorType:${msg.errorType} gameId:${msg.gameId} uid:${msg.uid} roomId:${msg.roomId}")
                        if (msg.roomId == GameConnectManager.getRoomId()) {
                            val activity = FigLifecycleManager.gStack.topActivity()
                            if (activity is Activity && activity.isFinishing.not()) {
                                CustomAlertView.Builder(activity)
                                    .setTitle3(R.string.game_exception_tip)
                                    .setMessage3(R.string.game_exception_desc)
                                    .setPositive4(R.string.fig_gaming_queue_task_dialog_button)
                                    .setCancelable(false)
                                    .setOnClickListener2 { _, _ ->
                                        mUI.exitGamingRoom()
                                    }.buildAndShow()
                            } else {
                                FigLogManager.info("FigGamingRoomModule", "pass not matched Exception message, do nothing")
                            }
                        }
                    }
                }
            })
        }

        // Gamepad plug-in replies go to FigGamingRoomGamePad; unplug and vibration replies below
        // are only logged.
        DSSignal.getInstance().registerMessageListener(object : DisMessageListener<InputControl.GamePadPlugInRes>(DSCommandIDProto.CMDID.PROTOCOL_GAMEPAD_PLUGIN_RES) {
            override fun onMsg(msg: InputControl.GamePadPlugInRes?) {
                FigLogManager.info("FigGamingRoomModule", "PROTOCOL_GAMEPAD_PLUGIN_RES")
                FigLogManager.info("FigGamingRoomModule", "$CHAIN_TAG module recv PROTOCOL_GAMEPAD_PLUGIN_RES msg=$msg")
                msg?.let(FigGamingRoomGamePad::onPlugGamePadResponse)
            }
        })
        DSSignal.getInstance().registerMessageListener(object : DisMessageListener<InputControl.GamePadUnPlugOneRes>(DSCommandIDProto.CMDID.PROTOCOL_GAMEPAD_UNPLUG_ONE_RES) {
            override fun onMsg(msg: InputControl.GamePadUnPlugOneRes?) {
                FigLogManager.info("FigGamingRoomModule", "PROTOCOL_GAMEPAD_UNPLUG_ONE_RES msg=$msg")
            }
        })
        DSSignal.getInstance().registerMessageListener(object : DisMessageListener<InputControl.GamePadVibrationRes>(DSCommandIDProto.CMDID.PROTOCOL_GAMEPAD_VIBRATION_RES) {
            override fun onMsg(msg: InputControl.GamePadVibrationRes?) {
                FigLogManager.info("FigGamingRoomModule", "PROTOCOL_GAMEPAD_VIBRATION_RES msg=$msg")
            }
        })

        // Cursor data replies from req_mouse_icon arrive here. They do not stop the retry timer,
        // which stops only by tick count, exitGame or a new query.
        DSSignal.getInstance().registerMessageListener(object : DisMessageListener<InputControl.CloudCursorDataRes>(DSCommandIDProto.CMDID.PROTOCOL_CLOUD_CURSOR_RES) {
            override fun onMsg(msg: InputControl.CloudCursorDataRes?) {
                FigLogManager.info("FigGamingRoomModule", "PROTOCOL_CLOUD_CURSOR_RES")
                msg?.let {
                    on_mouse_icon(it)
                }
            }
        })

        // The cloud's input-field state drives the soft-keyboard dialog through
        // on_keyboard_status.
        DSSignal.getInstance().registerMessageListener(object : DisMessageListener<InputControl.KeyBoardInputStatus>(DSCommandIDProto.CMDID.PROTOCOL_QUERY_INPUT_STATUS_RES) {
            override fun onMsg(msg: InputControl.KeyBoardInputStatus?) {
                FigLogManager.info("FigGamingRoomModule", "PROTOCOL_QUERY_INPUT_STATUS_RES")
                msg?.let {
                    on_keyboard_status(it)
                }
            }
        })
        // Text event replies are received and discarded.
        DSSignal.getInstance().registerMessageListener(object : DisMessageListener<InputControl.TextEvent>(DSCommandIDProto.CMDID.PROTOCOL_TEXT_EVENT_RES) {
            override fun onMsg(msg: InputControl.TextEvent?) {
            }
        })

        // Protobuf archive replies; the JCE forms of the same answers come through dispatchMessage
        // ids 2019, 2028 and 2029.
        DSSignal.getInstance().registerMessageListener(object : DisMessageListener<Archive.ChooseArchiveResponse>(DSCommandIDProto.CMDID.PROTOCOL_CHOOSE_ARCHIVE_RES) {
            override fun onMsg(msg: Archive.ChooseArchiveResponse?) {
                FigLogManager.info("FigGamingRoomModule", "PROTOCOL_CHOOSE_ARCHIVE_RES (Protobuf)")
                msg?.let { onSwitchArchiveResponseProto(it) }
            }
        })

        DSSignal.getInstance().registerMessageListener(object : DisMessageListener<Archive.ArchiveStatus>(DSCommandIDProto.CMDID.PROTOCOL_ARCHIVE_STATUS_NOTIFY) {
            override fun onMsg(msg: Archive.ArchiveStatus?) {
                FigLogManager.info("FigGamingRoomModule", "PROTOCOL_ARCHIVE_STATUS_NOTIFY (Protobuf) state=${msg?.state}")
                msg?.let { handleArchiveStatusProto(it) }
            }
        })

        DSSignal.getInstance().registerMessageListener(mGameStatusListener)

    }

    /**
     * super runs first for every event. Then input is dropped unless initTouchConfig has given a
     * positive draw size, because the mapping needs it. Event types other than the four below are
     * ignored.
     */
    override fun sendControlEvent(event: Any) {
        super.sendControlEvent(event)
        if (mVideoHeight <= 0 || mVideoWidth <= 0) {
            FigLogManager.info("FigGamingRoomModule", "sendControlEvent error! mVideoHeight:$mVideoHeight mVideoWidth:$mVideoWidth")
            return
        }
        when (event) {
            is TouchEvent -> sendTouchEvent(event)
            is MouseEvent -> sendMouseEvent(event)
            is KeyEvent -> sendKeyboardParams(event)
            is GamePadEvent -> FigGamingRoomGamePad.sendEventByDeviceId(event)
            else -> {}
        }
    }

    /**
     * Clears the cached encode params and the draw and stream sizes, so later input is dropped and
     * the next session rebuilds them. It cancels the delayed virtual gamepad check before
     * super.exitGame, then resets the mouse, control config, archive list, voice and cursor timer.
     */
    override fun exitGame() {
        mCloudGameAVCodec = null
        mVideoWidth = 0
        mVideoHeight = 0
        mLastStreamWidth = -1
        mLastStreamHeight = -1
        // Removing the pending runnable keeps ensureVirtualGamePadWhenResume from running after
        // the game has ended.
        mEnsureVirtualGamePadRunnable?.let { mHandler.removeCallbacks(it) }
        mEnsureVirtualGamePadRunnable = null
        super.exitGame()
        MouseInfoManager.getInstance().resetMousePosition()
        FigControlConfigManager.exitGame()
        FigGameArchiveManager.resetArchiveList()
        FigGamingVoiceManager.stopGameVoiceIfNeeded()
        stopTimer()
        mRetryCount = 0
    }

    /**
     * Restarts the cursor query cycle: one request now, then up to four more at one-second timer
     * ticks, so about five requests over five seconds.
     */
    private fun requestCursorStateWithRetry() {
        stopTimer()
        mRetryCount = 0
        req_mouse_icon()
        startTimer()
    }

    /**
     * Asks for server details; the 1015 reply goes to onServerInfoResponse. dispatchMessage also
     * calls this after every 1002 server status.
     */
    private fun requestServerInfo() {
        FigLogManager.info("FigGamingRoomModule", "requestServerInfo")
        val packet = ProtocolPacket()
        packet.protocolId = 1014
        sendMsgPacket("control", packet.toByteArray())
    }

    /**
     * Maps the JCE archive state onto FigGameArchiveManager. 1 means archives are not supported
     * and not loading; 2 means supported and loading; 3 and 4 mean supported and not loading; 6
     * means a save succeeded; 7 means a save failed. Null, 5 and any other state change nothing.
     */
    private fun handleArchiveStatus(packetBytes: ByteArray) {
        FigLogManager.info("FigGamingRoomModule", "ArchiveInfo:onArchiveStateNotify")
        val archiveStatus = FigGamingProtocolUtil.parseJceResponse(packetBytes, ArchiveStatus::class.java)
        FigLogManager.info("FigGamingRoomModule", "ArchiveInfo:onArchiveStateNotify %s", archiveStatus)
        when (archiveStatus?.state) {
            1 -> {
                FigGameArchiveManager.onSupportArchiveRes(false)
                FigGameArchiveManager.onArchiveLoadingChange(false)
            }

            2 -> {
                FigGameArchiveManager.onArchiveLoadingChange(true)
                FigGameArchiveManager.onSupportArchiveRes(true)
            }

            3 -> {
                FigGameArchiveManager.onArchiveLoadingChange(false)
                FigGameArchiveManager.onSupportArchiveRes(true)
            }

            4 -> {
                FigGameArchiveManager.onArchiveLoadingChange(false)
                FigGameArchiveManager.onSupportArchiveRes(true)
            }

            // The archiveId string becomes a Long; a value that is not numeric is sent as -1 but
            // still counts as a success. The !! cannot fail, because a null status cannot match 6.
            6 -> {
                val archiveId =
                    try {
                        archiveStatus!!.archiveId.toLong()
                    } catch (e: NumberFormatException) {
                        -1L
                    }
                FigGameArchiveManager.onUserSavingRes(true, archiveId)
            }

            7 -> {
                FigGameArchiveManager.onUserSavingRes(false, -1)
            }
        }
    }

    /**
     * The same state mapping as handleArchiveStatus for the protobuf notice; changing one without
     * the other would make the two channels disagree.
     */
    private fun handleArchiveStatusProto(status: Archive.ArchiveStatus) {
        when (status.state) {
            1 -> {
                FigGameArchiveManager.onSupportArchiveRes(false)
                FigGameArchiveManager.onArchiveLoadingChange(false)
            }

            2 -> {
                FigGameArchiveManager.onArchiveLoadingChange(true)
                FigGameArchiveManager.onSupportArchiveRes(true)
            }

            3 -> {
                FigGameArchiveManager.onArchiveLoadingChange(false)
                FigGameArchiveManager.onSupportArchiveRes(true)
            }

            4 -> {
                FigGameArchiveManager.onArchiveLoadingChange(false)
                FigGameArchiveManager.onSupportArchiveRes(true)
            }

            6 -> {
                val archiveId =
                    try {
                        status.archiveId.toLong()
                    } catch (e: NumberFormatException) {
                        -1L
                    }
                FigGameArchiveManager.onUserSavingRes(true, archiveId)
            }

            7 -> {
                FigGameArchiveManager.onUserSavingRes(false, -1)
            }
        }
    }

    /**
     * A packet that does not parse is ignored without a log.
     */
    private fun onSwitchArchiveResponse(packetBytes: ByteArray) {
        FigGamingProtocolUtil.parseJceResponse(packetBytes, ChooseArchiveResponse::class.java)?.let {
            FigLogManager.info("FigGamingRoomModule", "onSwitchArchiveResponse %s", it.toString())
            FigGameArchiveManager.onSwitchArchiveResponse(it)
        }
    }

    private fun onSwitchArchiveResponseProto(response: Archive.ChooseArchiveResponse) {
        FigLogManager.info("FigGamingRoomModule", "onSwitchArchiveResponseProto %s", response.toString())
        FigGameArchiveManager.onSwitchArchiveResponseProto(response)
    }

    /**
     * Only a failure is reported here: success equal to 0 sends a failed save with id -1. Any
     * other value, or a packet that does not parse, does nothing.
     */
    private fun onSaveArchiveByUserResponse(packetBytes: ByteArray) {
        FigLogManager.info("FigGamingRoomModule", "ArchiveInfo:onSaveArchiveByUserResponse")
        FigGamingProtocolUtil.parseJceResponse(packetBytes, ManualSaveArchiveResponse::class.java)?.let {
            if (it.success == 0) {
                // 存档失败
                FigGameArchiveManager.onUserSavingRes(false, -1)
            }
        }
    }

    /**
     * After super, sends the stored encrypted account and password with the scheme label "aes" as
     * a 2013 packet. When nothing is stored, it logs and sends nothing. The 2014 reply is only
     * logged by onAutoLoginRes.
     */
    override fun autoLogin() {
        super.autoLogin()
        val accountPwd = FigRememberPwdService.getAccountPwd()
        if (accountPwd == null) {
            FigLogManager.info("FigGamingRoomModule", "sendAccountPwdInfo 账号密码为空")
            return
        }

        FigLogManager.info("FigGamingRoomModule", "sendAccountPwdInfo 向云端发送账号密码")
        val autoGameLogin = MobileAutoGameLogin(accountPwd.getEncryptedAccount(), accountPwd.getEncryptedPwd(), "aes")
        val packet = ProtocolPacket(2013, autoGameLogin.toByteArray())
        sendMsgPacket("control", packet.toByteArray())
    }

    private fun onAutoLoginRes(packetBytes: ByteArray?) {
        packetBytes?.let {
            val autoLoginRes = FigGamingProtocolUtil.parseJceResponse(packetBytes, MobileAutoGameLoginRes::class.java)
            FigLogManager.info("FigGamingRoomModule", "onAutoLoginRes auto res %s", autoLoginRes?.error_code)
        }
    }

    /**
     * Starts voice on the given stream and reports the result to the cloud through
     * notifyGameVoiceOpenState. Success shows a tip. A failure with the mic permission granted is
     * reported as PUSH_FAILED with a generic toast, and a failure without it as REFUSED with a
     * permission toast.
     */
    private fun beginGameVoice(streamName: String) {
        FigGamingVoiceManager.beginGameVoice(streamName, object : FigGamingVoiceManager.GameVoiceSessionStateCallback {
            override fun onCallback(success: Boolean, micPermissionGranted: Boolean) {
                if (success) {
                    FigLogManager.info("FigGamingRoomModule", "游戏语音开启成功")
                    FigGamingVoiceManager.showGameVoiceSuccessTip()
                    notifyGameVoiceOpenState(CGVoicePushState.PUSH_SUCCEED)
                } else if (micPermissionGranted) {
                    FigLogManager.info("FigGamingRoomModule", "游戏语音开启失败，未知错误")
                    notifyGameVoiceOpenState(CGVoicePushState.PUSH_FAILED)
                    ToastUtil.showShort("发生未知错误")
                } else {
                    FigLogManager.info("FigGamingRoomModule", "游戏语音开启失败，麦克风权限未授予")
                    notifyGameVoiceOpenState(CGVoicePushState.REFUSED)
                    ToastUtil.showShort("开启游戏语音需要开启麦克风权限")
                }
            }
        })
    }

    /**
     * Both the 2022 and 2023 packets come here. State 1 opens voice and state 0 holds it; other
     * states, a null parse and null bytes do nothing.
     */
    private fun onGameVoiceStateChanged(packetBytes: ByteArray?) {
        packetBytes?.let {
            val voiceState = FigGamingProtocolUtil.parseJceResponse(packetBytes, CloudGameVoiceState::class.java)
            when (voiceState?.state) {
                1 -> {
                    // A state-1 packet without streamId throws here, since both voiceState and
                    // streamId are asserted non-null.
                    val streamName: String = voiceState!!.streamId!!
                    FigLogManager.info("FigGamingRoomModule", "游戏语音打开回包 %s", streamName)
                    // If game voice is turned off in config, the user is first asked for
                    // permission. A yes turns the config on before starting voice, so the next
                    // state-1 packet skips the prompt. A no only shows the switch tip.
                    if (FigGamingRoomConfig.isEnableGameVoice()) {
                        beginGameVoice(streamName)
                    } else {
                        FigGamingVoiceManager.requestGameVoiceSwitchPermission(object : FigGamingVoiceManager.GameVoiceSwitchPermissionCallback {
                            override fun onCallback(hasPermission: Boolean) {
                                if (hasPermission) {
                                    FigGamingRoomConfig.enableGameVoice(true)
                                    beginGameVoice(streamName)
                                } else {
                                    FigGamingVoiceManager.showTurnOnSwitchTips()
                                }
                            }
                        })
                    }
                }

                0 -> {
                    FigLogManager.info("FigGamingRoomModule", "游戏语音暂时关闭")
                    FigGamingVoiceManager.holdOnGameVoiceIfNeeded()
                }
            }
        }
    }

    /**
     * Decides whether the cloud's request to show or hide text input opens the local input dialog.
     */
    private fun on_keyboard_status(msg: InputControl.KeyBoardInputStatus?) {
        FigLogManager.info("FigGamingRoomModule", "on_keyboard_status event=%s", msg)
        // A connected physical mouse or keyboard makes the whole message be ignored, so the dialog
        // is neither shown nor hidden.
        if (FigInputManager.hasMouseOrKeyboard(false)) {
            FigLogManager.info("FigGamingRoomModule", "External keyboard detected, skip input state activation")
            return
        }
        // While the session is taken over or suspended, no dialog is shown: any status other than
        // KEYBOARD_HIDE, including a null message, closes it instead.
        if (GameConnectManager.isTakenOverByOtherClient || FigGamingStatusManager.isSuspend()) {
            FigLogManager.info("FigGamingRoomModule", "on_keyboard_status ignored while floating: takenOver=${GameConnectManager.isTakenOverByOtherClient} suspend=${FigGamingStatusManager.isSuspend()}")
            if (msg?.status != InputControl.KeyBoardStatusFlags.KEYBOARD_HIDE) {
                mUI.hideInputDialog()
            }
            return
        }
        // A null message or status counts as KEYBOARD_HIDE. SHOW and KEEP open the dialog only
        // when auto-show is on, passing true when the message context is 1.
        when (if (msg == null || msg.status == null) InputControl.KeyBoardStatusFlags.KEYBOARD_HIDE else msg.status) {
            InputControl.KeyBoardStatusFlags.KEYBOARD_HIDE -> {
                mUI.hideInputDialog()
            }

            InputControl.KeyBoardStatusFlags.KEYBOARD_SHOW, InputControl.KeyBoardStatusFlags.KEYBOARD_KEEP -> {
                if (!FigGamingRoomConfig.isAutoShowKeyboard()) {
                    FigLogManager.info("FigGamingRoomModule", "on_keyboard_status ignored: auto show keyboard disabled")
                    return
                }
                mUI.showInputDialog(msg?.context == 1)
            }

            else -> {}
        }
    }

    /**
     * Cursor updates are applied on the main thread and only once the game has started. Visibility
     * is updated only when PCTouchAction.saveCursorInfo returns true; visible must be exactly 1,
     * and a null cursor counts as hidden.
     */
    private fun on_mouse_icon(cursor: InputControl.CloudCursorDataRes?) {
        FigLifecycleManager.runOnMainThread {
            FigLogManager.info("FigGamingRoomModule", "mouse info: x=" + cursor?.x + ", y=" + cursor?.y + ", spot_x=" + cursor?.spotX + ", spot_y=" + cursor
                ?.spotY + ", width=" + cursor
                ?.width + ", height=" + cursor?.height + ", visible=" + cursor?.visible)
            if (!FigGamingStatusManager.isStarted()) return@runOnMainThread

            initTouchAction()
            if (mTouchAction is PCTouchAction && (mTouchAction as PCTouchAction).saveCursorInfo(cursor)) {
                val cm = FigControlConfigManager
                cm.onMouseVisibleChanged(cursor != null && cursor.visible == 1)
                cm.isCursorVisible = (cursor != null && cursor.visible == 1)
            }
        }
    }

    private fun onRebootResponse() {
        FigLogManager.info("FigGamingRoomModule", "onRebootResponse")
    }

    /**
     * Answers a heartbeat id with a 999 packet stamped with the current time in ms; onHeartBeat
     * later subtracts that stamp.
     */
    override fun onCloudHeatBeat(id: Long) {
        super.onCloudHeatBeat(id)
        val heartbeat = CloudGameHeartbeat(id, System.currentTimeMillis())
        val packet = ProtocolPacket(999, heartbeat.toByteArray())
        sendMsgPacket("control", packet.toByteArray())
    }

    /**
     * The round-trip time is the current time minus the packet's lTs, for example 1500 minus 1420
     * gives 80 ms, and it is stored in the shared mSigRtt. Null bytes or a failed parse leave
     * mSigRtt unchanged.
     */
    override fun onHeartBeat(packetBytes: ByteArray?) {
        super.onHeartBeat(packetBytes)
        packetBytes?.let {
            FigGamingProtocolUtil.parseJceResponse(packetBytes, CloudGameHeartbeat::class.java)?.let { heartbeat ->
                val rtt = System.currentTimeMillis() - heartbeat.lTs
                FigGamingRoomModule.mSigRtt.set(rtt)
            }
        }
    }

    /**
     * When no live Activity is on top, the exit is turned into a start failure with the server's
     * code, or 0 if the packet did not parse. Otherwise, a dialog is shown only when the packet
     * parsed.
     */
    private fun onHostAbnormalExit(packetBytes: ByteArray?) {
        val activity = FigLifecycleManager.gStack.topActivity()
        val info: AbnormalExitInfo? = FigGamingProtocolUtil.parseJceResponse(packetBytes, AbnormalExitInfo::class.java)
        if (activity !is Activity || activity.isFinishing) {
            startGameFail(info?.exitCode ?: 0, info?.message)
            return
        }

        // Both buttons leave the room; the negative one first sends feedback with the start-up
        // game id and category 8.
        info?.let {
            CustomAlertView.Builder(activity)
                .setTitle2(info.message)
                .setMessage3(R.string.feedback_on_error)
                .setPositive4(R.string.fig_gaming_queue_task_dialog_button)
                .setNegative3("反馈问题")
                .setCancelable(false)
                .setOnClickListener2 { _, which ->
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        FigGamingRoomComponent.mGamingEventCallback?.feedback(GameConnectManager.mStartUpArgs?.mGameId, 8)
                    }
                    mUI.exitGamingRoom()
                }.buildAndShow()
        }
    }

    /**
     * Only event 1 is handled; it shows tip 9 with the server's text.
     */
    private fun onGamingAction(packetBytes: ByteArray?) {
        packetBytes?.let {
            val action: CloudGameCommonEvent? = FigGamingProtocolUtil.parseJceResponse(packetBytes, CloudGameCommonEvent::class.java)
            FigLogManager.info("FigGamingRoomModule", "onGamingAction %s", action)
            action?.let {
                when (action.event) {
                    1 -> {
                        // The pending hide is removed before the tip is shown, so each new event
                        // restarts the two-second window; hideCloudBadVideoRunnable then clears
                        // the tip with -9.
                        FigLifecycleManager.removeOnMainThread(hideCloudBadVideoRunnable)
                        FigGamingRoomTips.updateTips(9, action.content)
                        FigLifecycleManager.runOnMainThread(hideCloudBadVideoRunnable, 2000L)
                    }
                }
            }
        }
    }

    /**
     * ev 0 with code 0 reports lifecycle event 3030 and leaves through exitForPermission on the
     * main thread; ev 0 with any other code does nothing. ev 5 tells the control config that the
     * game was left.
     */
    private fun onGamingEvent(packetBytes: ByteArray?) {
        packetBytes?.let {
            val event = FigGamingProtocolUtil.parseJceResponse(packetBytes, CloudGamingEvent::class.java)
            FigLogManager.info("FigGamingRoomModule", "onGamingEvent %s", event)
            event?.let {
                when (event.ev) {
                    0 -> {
                        if (event.code == 0) {
                            FigGamingRoomStatistics.reportGamingRoomEvent(FigGamingRoomLifeCircleEvent.LifeCircleEvent3030)
                            FigLifecycleManager.runOnMainThread {
                                mUI.exitForPermission(GameConnectManager.getTrialAction())
                            }
                        }
                    }

                    5 -> {
                        FigControlConfigManager.onLeaveGame()
                    }
                }
            }
        }
    }

    /**
     * Playback starts only when GameConnectManager has a room id; without one, only super runs.
     */
    override fun onPlayPrepared() {
        super.onPlayPrepared()
        GameConnectManager.getRoomId()?.let {
            startPlay(it)
        }

    }

    /**
     * Handles the JCE AV-ready packet 1005, the counterpart of the PROTOCOL_NOTIFY_AVREADY
     * listener in init.
     */
    private fun onPlayPrepared(packetBytes: ByteArray?) {
        packetBytes?.let {
            val videoInfo: CGVideoInfo? = (FigGamingProtocolUtil.parseJceResponse(packetBytes, CGVideoInfo::class.java))
            // updatePorts is called even when parsing fails, in which case it receives null.
            FigGamingRoomPlayer.updatePorts(videoInfo?.stream_ports)
            videoInfo?.let {
                if (it.width > 0 && it.height > 0) {
                    FigLogManager.info("FigGamingRoomModule", "onPlayPrepared Avready size=${it.width}x${it.height}")
                    DSPlayerManager.onServerVideoSizeChanged(it.width, it.height)
                }
            }
            FigLogManager.info("FigGamingRoomModule", "onPlayPrepared videoInfo=$videoInfo")
        }
        // Runs even when packetBytes is null, so a 1005 packet always starts playback if a room id
        // exists. Unlike the init listener, there is no check for a takeover by another client
        // here.
        onPlayPrepared()
    }

    /**
     * The touch points are scaled in place, so the caller's TouchEvent holds stream coordinates
     * afterwards; sending the same event twice would scale it twice. With draw 1000x500 and stream
     * 1920x1080, the point (500,250) becomes (960,540).
     */
    private fun sendTouchEvent(event: TouchEvent) {
        // 触控点从绘制坐标系缩放到推流坐标系
        val mapping = resolveDrawToStreamMapping()

        event.touch_points.forEach {
            it.x *= mapping.ratioX
            it.y *= mapping.ratioY
        }
        val packet = ProtocolPacket(1102, event.toByteArray())
        sendMsgPacket("control", packet.toByteArray())
        FigLogManager.debug("FigGamingRoomModule", "sendTouchEvent event=$event stream=${mapping.streamW}x${mapping.streamH}")
    }

    /**
     * PCTouchAction is created lazily and kept; initTouchConfig and on_mouse_icon both call this
     * before they use it.
     */
    private fun initTouchAction() {
        if (mTouchAction == null) {
            mTouchAction = PCTouchAction()
        }
    }

    /**
     * Null server fields are sent to statistics as empty strings; the second argument is always
     * empty. The full toString is also stored as the server info.
     */
    override fun onServerInfoResponse(packetBytes: ByteArray?) {
        packetBytes?.let {
            val serverInfo = FigGamingProtocolUtil.parseJceResponse(packetBytes, CloudGameServer::class.java)
            serverInfo?.let {
                FigLogManager.info("FigGamingRoomModule", "onServerInfoResponse %s", serverInfo.toString())
                FigGamingRoomStatistics.onServerInfo(
                    serverInfo.serverIp ?: "",
                    "",
                    serverInfo.version ?: "",
                    serverInfo.region ?: "",
                    serverInfo.hardware ?: "",
                    serverInfo.machine_type ?: ""
                )
                FigGamingRoomServerInfo.updateServerInfo(serverInfo.toString())
            }
        }
    }

    /**
     * Each ping sends the same synced time under ids 20 and 21 as packet 1006 and counts it as
     * unanswered.
     */
    override fun sendSIG(log: Boolean) {
        super.sendSIG(log)
        // With three or more pings still unanswered when a new one goes out, mSigRtt is forced to
        // the fixed value 460 in place of a measured time.
        if (mPingCount.get() >= 3) {
            FigGamingRoomModule.mSigRtt.set(460)
        }
        val pingTime = syncTime().toInt()
        val appPing = ST_TSINFO(20, pingTime)
        val cloudPing = ST_TSINFO(21, pingTime)
        val sigVec = ST_TSINFO_VEC(arrayListOf(appPing, cloudPing))
        val packet = ProtocolPacket(1006, sigVec.toByteArray())
        mPingCount.incrementAndGet()
        sendMsgPacket("control", packet.toByteArray())
        if (log) {
            FigLogManager.debug("FigGamingRoomModule", "sendSIG tsInfo=%s", sigVec)
        }
    }

    /**
     * Only the entry with id 21 counts as an answer: it logs the current synced time minus that
     * entry's ts and clears the unanswered-ping count.
     */
    private fun onReceiveSIGEvent(packetBytes: ByteArray?) {
        packetBytes?.let {
            FigGamingProtocolUtil.parseJceResponse(packetBytes, ST_TSINFO_VEC::class.java)?.let { tsInfo ->
                tsInfo.infos.forEach {
                    if (it.id == 21) {
                        FigLogManager.info("FigGamingRoomModule", "onReceiveSIGEvent rtt=%s", syncTime().toInt() - it.ts)
                        mPingCount.set(0)
                    }
                }
            }
        }
    }

    /**
     * The clipboard packet 1103 is sent before super.sendClipboardParams runs.
     */
    override fun sendClipboardParams(mimeType: String, data: String) {
        FigLogManager.info("FigGamingRoomModule", "sendClipboardParams mimeType=%s, data=%s", mimeType, data)
        val clipBoardData = ClipboardEvent(mimeType, data)
        val packet = ProtocolPacket(1103, clipBoardData.toByteArray())
        sendMsgPacket("control", packet.toByteArray())
        super.sendClipboardParams(mimeType, data)
    }

    /**
     * Handles the JCE encode reply 1004. The bitrate is kept only if rs is 0 and avcode_data
     * parses as CloudGameAVCodec; every other parsed reply reverts it. A reply that does not parse
     * does neither.
     */
    override fun sendStreamParamsSuccess(packetBytes: ByteArray?) {
        super.sendStreamParamsSuccess(packetBytes)
        FigGamingProtocolUtil.parseJceResponse(packetBytes, ChangeAvCodeRes::class.java)?.let {
            FigLogManager.info("FigGamingRoomModule", "sendStreamParamsSuccess state=%s", it.rs)
            if (it.rs == 0 && it.avcode_data != null) {
                FigGamingProtocolUtil.parseJceResponse(it.avcode_data, CloudGameAVCodec::class.java)?.let {
                    FigLogManager.info("FigGamingRoomModule", "onStreamParamsResponse param=%s", it)
                    FigGamingRoomAVCodec.pushBitrate()
                    return
                }
            }
            FigGamingRoomAVCodec.revertBitrate()
        }
    }

    /**
     * Text goes over DSSignal as a protobuf TextEvent and not as a control packet; its reply is
     * dropped by the empty listener in init.
     */
    override fun sendTextParams(text: String) {
        FigLogManager.info("FigGamingRoomModule", "sendTextParams text=%s", text)
        val event = InputControl.TextEvent.newBuilder().setCmdID(DSCommandIDProto.CMDID.PROTOCOL_TEXT_EVENT).setText(text).build()
        DSSignal.getInstance().send(event.cmdID, event)
        super.sendTextParams(text)
    }

    override fun forceIFrame() {
        super.forceIFrame()
    }

    /**
     * Sends keep_alive as 1 or 0 in a 1018 packet; the 1019 reply is handled in dispatchMessage.
     */
    private fun sendHostKeepAlive(isKeep: Boolean) {
        FigLogManager.info("FigGamingRoomModule", "sendHostKeepAlive isKeep:$isKeep")
        val alive = ServiceKeepAliveInfo()
        alive.keep_alive = if (isKeep) 1 else 0
        val packet = ProtocolPacket(1018, alive.toByteArray())
        sendMsgPacket("control", packet.toByteArray())
    }

    /**
     * Arms a 3000 ms timeout that reports false, then sends the keep-alive once or, with
     * shouldRetry, through a self-reposting runnable. A 1019 reply removes both and reports true.
     */
    override fun setHostAlwaysKeepAlive(isKeep: Boolean, shouldRetry: Boolean, callback: IFigGamingRoomModule.IGameHandingCallback?) {
        FigLogManager.info("FigGamingRoomModule", "setHostAlwaysKeepAlive isKeep:$isKeep , shouldRetry:$shouldRetry")
        mHandingCallback = callback
        // Clearing the count and re-arming the timeout lets a new request start fresh even if an
        // older one is still pending.
        mHandingRetryCount = 0
        FigLifecycleManager.removeOnMainThread(mHandingTimeoutRunnable)
        FigLifecycleManager.runOnMainThread(mHandingTimeoutRunnable, 3000L)
        if (shouldRetry) {
            // The runnable sends at 0, 400 and 800 ms; on its fourth run the count is 3, so it
            // clears the count and stops without sending.
            mHandingRunnable = Runnable {
                if (mHandingRetryCount >= 3) {
                    mHandingRunnable?.let(FigLifecycleManager::removeOnMainThread)
                    mHandingRetryCount = 0
                    return@Runnable
                }

                mHandingRetryCount++
                sendHostKeepAlive(isKeep)
                mHandingRunnable?.let {
                    FigLifecycleManager.runOnMainThread(it, 400L)
                }
            }
            // Running it at once on the main thread makes the first send happen immediately and
            // not after the first 400 ms delay.
            FigLifecycleManager.runOnMainThread(mHandingRunnable!!)
        } else {
            sendHostKeepAlive(isKeep)
        }
    }

    /**
     * Builds the JCE encode params from the initial bitrate only if none are cached, then returns
     * them Base64-encoded.
     */
    override fun getAVCodecParams(): String? {
        packageStreamParam(FigGamingRoomAVCodec.getInitBitrate())
        return Base64.encodeToString(mCloudGameAVCodec?.toByteArray())
    }

    /**
     * Builds and sends the protobuf encode request from the current encode size, FPS, bitrate and
     * codec settings, then records the start-up step.
     */
    private fun switchBitrate(bitrate: Int) {
        val fps = FigGamingRoomAVCodec.getFPS()
        val encodeSize = resolveEncodeVideoSize()
        val width = encodeSize.first
        val height = encodeSize.second
        FigGamingRoomAVCodec.setRequestedEncodeSize(width, height)

        val screenHeight = ScreenUtils.getScreenHeight(DSBaseApp.getApplication())
        val screenWidth = ScreenUtils.getScreenWidth(DSBaseApp.getApplication())
        FigLogManager.info("FigGamingRoomModule", "screen size : screen=${screenWidth}x${screenHeight}, encode=${width}x${height}")

        // The bitrate argument is multiplied by 1000, so 8000 becomes 8,000,000.
        val realVideoBitrate = bitrate * 1000
        // Hard decode gives encode type 0 and soft decode gives 1; isH265 picks the codec id.
        val video_encode_type = if (FigGamingRoomAVCodec.getIsHardDecode()) 0 else 1
        val useH265 = FigGamingRoomAVCodec.isH265
        val video_codec = if (useH265) 174 else 28
        FigLogManager.info(
            "FigGamingRoomModule",
            "switchBitrate VideoBitrate:" + realVideoBitrate + " fps:" + fps + " width:" + width + " height:" + height +
                " screen=${screenWidth}x${screenHeight}" +
            " isHardDecode:" + FigGamingRoomAVCodec.getIsHardDecode() + " isH265=${useH265} video_codec=$video_codec video_encode_type=$video_encode_type"
        )

        // The audio settings and cursor type are fixed values and match the ones
        // packageStreamParam puts in the JCE form; the GOP is -1 for infinite GOP, or else 300.
        val avCodec = Media.CloudGameAVCodec.newBuilder()
            .setCmdID(DSCommandIDProto.CMDID.PROTOCOL_ENCODE_PARAMS)
            .setVideoCodec(video_codec)
            .setVideoWidth(width)
            .setVideoHeight(height)
            .setVideoFps(fps)
            .setVideoBitrate(realVideoBitrate)
            .setAudioCodec(86018)
            .setAudioSampleFormat(2)
            .setAudioSampleRate(44100)
            .setAudioChannels(2)
            .setAudioChannelLayout(3)
            .setAudioAudioBitrate(128000)
            .setAudioFramesize(0)
            .setAudioCompressLevel(0)
            .setCursorType(2)
            .setDisplayWidth(FigSystemUiUtils.getDisplayHeight())
            .setDisplayHeight(FigSystemUiUtils.getDisplayWidth())
            .setBitrateLevel(Media.CGBitrateLevelFlags.CGBitrateLevel_BluRay)
            .setVideoEncodeType(video_encode_type)
            .setVideoGop(if (FigGamingRoomAVCodec.isInfiniteGOP) -1 else 300)
            .build()
        // If DSSignal refuses the send, the step still moves forward but carries the code 9999.
        if (DSSignal.getInstance().send(DSCommandIDProto.CMDID.PROTOCOL_ENCODE_PARAMS, avCodec)) {
            GameConnectManager.moveToNextStep(GameConnectManager.StartGameProcessStep.ENCODE_PARAMS)
        } else {
            GameConnectManager.moveToNextStep(GameConnectManager.StartGameProcessStep.ENCODE_PARAMS, 9999)
        }
    }

    /**
     * Fills mCloudGameAVCodec only when it is null, so later calls return the cached values until
     * switchBitrate or switchResolution clears the cache.
     */
    private fun packageStreamParam(bitrate: Int) {
        if (null == mCloudGameAVCodec) {
            val encodeSize = resolveEncodeVideoSize()
            val width = encodeSize.first
            val height = encodeSize.second
            FigGamingRoomAVCodec.setRequestedEncodeSize(width, height)

            val param = CloudGameAVCodec().apply {
                video_codec = if (FigGamingRoomAVCodec.isH265) 174 else 28
                video_width = width
                video_height = height
                video_fps = FigGamingRoomAVCodec.getFPS()
                video_bitrate = bitrate * 1000
                audio_codec = 86018
                audio_sampleFormat = 2
                audio_sampleRate = 44100
                audio_channels = 2
                audio_sampleBits = 16
                audio_channelLayout = 3
                audio_audio_bitrate = 128000
                audio_framesize = 0
                audio_compressLevel = 0
                audio_vbr = 0
                audio_timePerEncodedFrame = 0
                audio_complexity = 0
                audio_profile = 4
                cursor_type = 2
                display_width = FigSystemUiUtils.getDisplayHeight()
                display_height = FigSystemUiUtils.getDisplayWidth()
                bitrate_level = FigGamingRoomAVCodec.getInitBitrateLevel()
                KLog.info("FigGamingRoomModule", "bitratelevel: %d " + bitrate_level)
                video_gop = if (FigGamingRoomAVCodec.isInfiniteGOP) -1 else 300
            }
            FigLogManager.info("FigGamingRoomModule", "packageStreamParam param=%s", param)
            mCloudGameAVCodec = param
        }
    }

    /**
     * Creates the Timer if needed and schedules a task every second after a one-second delay; each
     * tick posts MESSAGE_ID to mHandler, which does the request on the handler's thread.
     */
    private fun startTimer() {
        FigLogManager.info("FigGamingRoomModule", "startTimer")
        if (mTimer == null) {
            FigLogManager.info("FigGamingRoomModule", "startTimer mTimer == null")
            mTimer = Timer()
        }

        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                FigLogManager.info("FigGamingRoomModule", "startTimer sendEmptyMessage")
                mHandler.sendEmptyMessage(MESSAGE_ID)
            }
        }, 1000, 1000)
    }

    /**
     * Chooses the size the server should encode at from the screen and the 720p or fullscreen
     * settings. Short sides of 720 or less always count as 720p.
     */
    private fun resolveEncodeVideoSize(): Pair<Int, Int> {
        val screenWidth = ScreenUtils.getScreenWidth(DSBaseApp.getApplication())
        val screenHeight = ScreenUtils.getScreenHeight(DSBaseApp.getApplication())
        val shortSide = minOf(screenHeight, screenWidth)
        val longSide = maxOf(screenHeight, screenWidth)
        val is720p = FigGamingRoomAVCodec.getDisplay720P() || shortSide <= 720
        if (FigGamingRoomAVCodec.getDisplayFullscreen()) {
            // 短边取目标高度，长边按屏幕比例缩放并按 16 像素对齐
            val length = min(if (is720p) 720 else 1080, shortSide)
            var width = ((length.toFloat() * longSide / shortSide) + 0.5f).toInt()
            width = min(width, longSide)
            width -= width % PIXEL_ALIGNMENT_16
            // If alignment makes the width smaller than the height, as on a 1080x1080 screen where
            // 1080 becomes 1072, a 1280 or 1920 width is tried instead, still capped at the screen
            // and aligned.
            if (width < length) {
                width = if (is720p) 1280 else 1920
                width = min(width, longSide)
                width -= width % PIXEL_ALIGNMENT_16
            }
            FigLogManager.info("FigGamingRoomModule", "[fullscreen] encode size ${width}x$length, screen=${screenHeight}x$screenWidth, is720p=$is720p")
            return Pair(width, length)
        } else if (is720p) {
            FigLogManager.info("FigGamingRoomModule", "[720p] encode size 1280x720 (display720P=${FigGamingRoomAVCodec.getDisplay720P()}, shortSide=$shortSide)")
            return Pair(1280, 720)
        } else {
            FigLogManager.info("FigGamingRoomModule", "[1080p] encode size 1920x1080")
            return Pair(1920, 1080)
        }
    }

    /**
     * Cancelling drops every scheduled tick, and clearing the field makes the next startTimer
     * create a new Timer.
     */
    private fun stopTimer() {
        FigLogManager.info("FigGamingRoomModule", "stopTimer")
        if (null != mTimer) {
            mTimer?.cancel()
            mTimer = null
        }
    }

    /**
     * 请求云端光标信息
     */
    private fun req_mouse_icon() {
        // Sends a cursor request with sn fixed at 1; the answer arrives on the
        // PROTOCOL_CLOUD_CURSOR_RES listener.
        FigLogManager.info("FigGamingRoomModule", "requestMouseInfo PROTOCOL_CLOUD_CURSOR_REQ")
        val packet = InputControl.CloudCursorDataReq.newBuilder().setCmdID(DSCommandIDProto.CMDID.PROTOCOL_CLOUD_CURSOR_REQ).setSn(1).build()
        DSSignal.getInstance().send(packet.cmdID, packet)
    }

    private val hideCloudBadVideoRunnable = Runnable {
        FigGamingRoomTips.updateTips(-9)
    }

    /**
     * Fires 3000 ms after setHostAlwaysKeepAlive unless a 1019 reply removes it first, and then
     * reports failure.
     */
    private val mHandingTimeoutRunnable = Runnable {
        FigLogManager.info("FigGamingRoomModule", "请求挂机超时")
        mHandingCallback?.onResult(false)
    }

    /**
     * The handler is tied to the thread that builds this module; it also runs the delayed virtual
     * gamepad check posted in onPlaySuccess.
     */
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Ticks 1 to 4 each send another cursor request; tick 5 stops the timer, so there are
            // five requests in all with the first one.
            if (msg.what == MESSAGE_ID) {
                mRetryCount++
                if (mRetryCount < 5) {
                    req_mouse_icon()
                } else {
                    stopTimer()
                }
            }

            super.handleMessage(msg)
        }
    }

    /**
     * Prefers the player's stream size when both sides are positive, and passes it on to
     * PCTouchAction. Otherwise it falls back to the AV codec width and height, which may be 0.
     */
    private fun currentStreamSize(): IntArray {
        val streamSize = FigGamingRoomPlayerParam.getStreamSize()
        if (streamSize != null && streamSize.first() > 0 && streamSize.last() > 0) {
            (mTouchAction as? PCTouchAction)?.updateStreamSize(streamSize)
            return streamSize
        }
        return intArrayOf(FigGamingRoomAVCodec.getWidth(), FigGamingRoomAVCodec.getHeight())
    }

    /**
     * 计算绘制区域坐标到推流坐标的缩放比例; 尺寸无效时按 1:1 处理.
     */
    private fun resolveDrawToStreamMapping(): DrawToStreamMapping {
        // Works out the draw-to-stream ratios and logs whenever the stream size differs from the
        // last one seen.
        val streamSize = currentStreamSize()
        val streamW = streamSize.first()
        val streamH = streamSize.last()
        val posW = mVideoWidth
        val posH = mVideoHeight
        if (streamW != mLastStreamWidth || streamH != mLastStreamHeight) {
            FigLogManager.info(
                "FigGamingRoomModule",
                "mouse mapping stream changed: ${mLastStreamWidth}x$mLastStreamHeight -> ${streamW}x$streamH, draw=${posW}x${posH}"
            )
            mLastStreamWidth = streamW
            mLastStreamHeight = streamH
        }

        // If either the draw size or the stream size is not positive, coordinates pass through
        // unscaled, and negative stream sides are reported as 0.
        if (posW <= 0 || posH <= 0 || streamW <= 0 || streamH <= 0) {
            return DrawToStreamMapping(1f, 1f, streamW.coerceAtLeast(0), streamH.coerceAtLeast(0))
        }
        // Each axis has its own ratio, so a stream with a different aspect ratio stretches the
        // input: draw 1000x500 on stream 1920x1080 gives 1.92 across and 2.16 down.
        val ratioX = streamW.toFloat() / posW.toFloat()
        val ratioY = streamH.toFloat() / posH.toFloat()

        return DrawToStreamMapping(ratioX, ratioY, streamW, streamH)
    }

    /**
     * Scales the position and movement deltas to stream pixels, sends them over DSSignal with the
     * stream size, and logs the mapping at a throttled rate.
     */
    private fun sendMouseEvent(event: MouseEvent) {
        // InputLimitManager may drop the event; then nothing is sent and no mapping is worked out.
        if (!InputLimitManager.getInstance().filterMouseEvent(event)) {
            FigLogManager.debug("FigGamingRoomModule", "not sendMouseEvent event=$event")
            return
        }

        val mapping = resolveDrawToStreamMapping()
        // Position and delta are rounded to whole pixels after scaling; wheel values and buttons
        // pass through unscaled.
        val mouseEvent = InputControl.MouseEvent.newBuilder()
            .setCmdID(DSCommandIDProto.CMDID.PROTOCOL_MOUSE_EVENT)
            .setX((event.x * mapping.ratioX).roundToInt())
            .setY((event.y * mapping.ratioY).roundToInt())
            .setDeltaX((event.delta_x * mapping.ratioX).roundToInt())
            .setDeltaY((event.delta_y * mapping.ratioY).roundToInt())
            .setWheelDeltaX(event.wheel_delta_x)
            .setWheelDeltaY(event.wheel_delta_y)
            .setWheelTicksX(event.wheel_ticks_x)
            .setWheelTicksY(event.wheel_ticks_y)
            .setButtonDown(event.button_down)
            .setButton(InputControl.MouseButtonFlags.forNumber(event.button))
            .setVideoWidth(mapping.streamW)
            .setVideoHeight(mapping.streamH)
            .build()
        DSSignal.getInstance().send(mouseEvent.cmdID, mouseEvent)
        // Any event with a button down or a nonzero button counts as a click; only a release of
        // button 0 counts as a move.
        val isButton = !(!event.button_down && event.button == 0)
        val now = System.currentTimeMillis()
        // Clicks are always logged, while moves are logged at most every 500 ms.
        if (isButton || (now - mLastMouseMapLogMs) >= 500L) {
            mLastMouseMapLogMs = now
            FigLogManager.info(
                "FigGamingRoomModule",
                "mouseCoord ${if (isButton) "click" else "move"} before=(${event.x},${event.y}) after=(${mouseEvent.x},${mouseEvent.y}) " +
                    "deltaBefore=(${event.delta_x},${event.delta_y}) deltaAfter=(${mouseEvent.deltaX},${mouseEvent.deltaY}) btn=${event.button} " +
                    "down=${event.button_down} draw=${mVideoWidth}x${mVideoHeight} stream=${mapping.streamW}x${mapping.streamH} " +
                    "ratioX=${mapping.ratioX} ratioY=${mapping.ratioY}"
            )
        }
    }

    /**
     * Sends key presses with their USB keycode and lock states as a protobuf KeyEvent unless
     * InputLimitManager filters them out.
     */
    private fun sendKeyboardParams(event: KeyEvent) {
        if (!InputLimitManager.getInstance().filterKeyEvent(event)) {
            FigLogManager.debug("FigGamingRoomModule", "not sendKeyboardParams event=$event")
            return
        }

        val keyBoard = InputControl.KeyEvent.newBuilder()
            .setCmdID(DSCommandIDProto.CMDID.PROTOCOL_KEYBOARD_EVENT)
            .setPressed(event.pressed)
            .setUsbKeycode(event.usb_keycode)
            .setLockStates(event.lock_states)
            .setCapsLockState(event.caps_lock_state)
            .setNumLockState(event.num_lock_state)
            .build()
        DSSignal.getInstance().send(keyBoard.cmdID, keyBoard)
        FigLogManager.debug("FigGamingRoomModule", "sendKeyboardParams event=$event")
    }

    /**
     * When another client has taken over, the keyboard offset is reset before super suspends the
     * game; the player view state is saved afterwards.
     */
    override fun suspendCloudGame() {
        if (GameConnectManager.isTakenOverByOtherClient) {
            FigGamingRoomPlayerScaler.resetKeyboardOffset()
        }
        super.suspendCloudGame()
        FigGamingRoomPlayerScaler.savePlayerViewState()
    }

    /**
     * After super, sends an empty 2020 control packet.
     */
    override fun keepAlive() {
        super.keepAlive()
        val packet = ProtocolPacket()
        packet.protocolId = 2020
        sendMsgPacket("control", packet.toByteArray())
    }

    /**
     * Once playback works, this asks for server info and starts input. With start-up args present,
     * it loads the control config, if the game instance id is known, and the archive list. It then
     * schedules the virtual gamepad check and queries archive, voice and cursor state.
     */
    override fun onPlaySuccess() {
        super.onPlaySuccess()
        FigLogManager.info("FigGamingRoomModule", "$CHAIN_TAG onPlaySuccess start input and config init")
        requestServerInfo()
        FigInputManager.start()
        val startUpArgs = GameConnectManager.mStartUpArgs
        startUpArgs?.let {
            val gameInstanceId = GameConnectManager.getGameId()
            if (gameInstanceId != null) {
                FigControlConfigManager.getControlConfigs(gameInstanceId, startUpArgs.mGameId)
            }
            FigGameArchiveManager.getArchiveList(startUpArgs.mGameId)
        }
        // Any earlier pending gamepad check is removed first, so only one check runs 1200 ms after
        // the latest play success.
        mEnsureVirtualGamePadRunnable?.let { mHandler.removeCallbacks(it) }
        val runnable = Runnable { FigControlConfigManager.ensureVirtualGamePadWhenResume() }
        mEnsureVirtualGamePadRunnable = runnable
        mHandler.postDelayed(runnable, 1200L)
        requestArchiveState()
        queryCloudGameVoiceState()
        queryCloudCursorState()
    }

    override fun queryCloudCursorState() {
        FigLogManager.info("FigGamingRoomModule", "queryCloudCursorState")
        requestCursorStateWithRetry()
    }

    /**
     * Stores the draw size that input mapping needs and sets up PCTouchAction with both sizes. It
     * then clears the last stream size so the new mapping is logged, and restarts the cursor
     * queries. It always returns false.
     */
    override fun initTouchConfig(touchWidth: Int, touchHeight: Int, videoWidth: Int, videoHeight: Int): Boolean {
        super.initTouchConfig(touchWidth, touchHeight, videoWidth, videoHeight)
        KLog.info("FigGamingRoomModule", "initTouchConfig touchWidth:$touchWidth touchHeight:$touchHeight videoWidth:$videoWidth videoHeight:$videoHeight")

        mVideoWidth = videoWidth
        mVideoHeight = videoHeight
        initTouchAction()
        (mTouchAction as? PCTouchAction)?.initTouchConfig(touchWidth, touchHeight, videoWidth, videoHeight)
        mLastStreamWidth = -1
        mLastStreamHeight = -1
        val mapping = resolveDrawToStreamMapping()
        FigLogManager.info(
            "FigGamingRoomModule",
            "initTouchConfig mapping draw=${videoWidth}x${videoHeight} stream=${mapping.streamW}x${mapping.streamH} ratioX=${mapping.ratioX} ratioY=${mapping.ratioY}"
        )
        requestCursorStateWithRetry()
        return false
    }

    /**
     * Asks for the voice state with an empty 2021 packet; the answers come back as 2022 or 2023.
     */
    override fun queryCloudGameVoiceState() {
        val packet = ProtocolPacket(2021, ByteArray(0))
        sendMsgPacket("control", packet.toByteArray())
    }

    /**
     * Only a CGVoicePushState is sent, as its code in a 2024 packet; any other object is ignored.
     */
    override fun notifyGameVoiceOpenState(state: Any) {
        if (state is CGVoicePushState) {
            val voicePushState = CloudGameVoicePushState(state.code)
            val packet = ProtocolPacket(2024, voicePushState.toByteArray())
            sendMsgPacket("control", packet.toByteArray())
        }
    }

    /**
     * Asks for the archive state with an empty 2027 packet; the state arrives as 2028 or 2029.
     */
    override fun requestArchiveState() {
        FigLogManager.info("FigGamingRoomModule", "ArchiveInfo:requestArchiveState")
        super.saveArchiveByUser()
        val packet = ProtocolPacket()
        packet.protocolId = 2027
        sendMsgPacket("control", packet.toByteArray())
    }

    /**
     * Asks for a manual save with an empty 2025 packet; the result can arrive as 2026.
     */
    override fun saveArchiveByUser() {
        FigLogManager.info("FigGamingRoomModule", "ArchiveInfo:saveArchiveByUser")
        super.saveArchiveByUser()
        val packet = ProtocolPacket()
        packet.protocolId = 2025
        sendMsgPacket("control", packet.toByteArray())
    }

    /**
     * Clearing the cache makes the next getAVCodecParams rebuild the JCE params. A new protobuf
     * request is sent only for a positive bitrate; 0 or less only clears the cache.
     */
    override fun switchBitrate(bitrate: Int, auto: Boolean) {
        super.switchBitrate(bitrate, auto)
        mCloudGameAVCodec = null
        if (bitrate > 0) {
            switchBitrate(bitrate)
        }
    }

    /**
     * The archive id is sent as its decimal string in a 2018 packet; the 2019 reply goes to
     * onSwitchArchiveResponse.
     */
    override fun switchGameArchive(archiveId: Long) {
        super.switchGameArchive(archiveId)
        val archive = ChooseArchive(archiveId.toString())
        val packet = ProtocolPacket(2018, archive.toByteArray())
        sendMsgPacket("control", packet.toByteArray())
    }

    /**
     * The reboot goes ahead only when FigGameArchiveManager.rebootGame returns true.
     */
    override fun rebootGame() {
        if (FigGameArchiveManager.rebootGame()) {
            super.rebootGame()
        }
    }

    /**
     * The new width and height are not used here; the encode size is worked out again from the
     * screen, and the request is resent with the real bitrate.
     */
    override fun switchResolution(width: Int, height: Int) {
        super.switchResolution(width, height)
        mCloudGameAVCodec = null
        switchBitrate(FigGamingRoomAVCodec.getRealBitrate())
    }

    /**
     * Stores the callback, then sends an empty 2043 packet; the 2044 reply calls it.
     */
    override fun getCommonSwitchList(callback: IFigGamingRoomModule.ICommonSwitchListCallback?) {
        mCommonSwitchListCallback = callback
        FigLogManager.info("FigGamingRoomModule", "getCommonSwitchList")
        val packet = ProtocolPacket(2043, ByteArray(0))
        sendMsgPacket("control", packet.toByteArray())
    }

    /**
     * Stores the callback, then sends the type and value as a 2041 packet; the 2042 reply calls
     * it.
     */
    override fun setCommonSwitch(switchType: Int, switchValue: Int, callback: IFigGamingRoomModule.ICommonSwitchCallback?) {
        mCommonSwitchCallback = callback
        FigLogManager.info("FigGamingRoomModule", "setCommonSwitch switchType:$switchType switchValue:$switchValue")
        val requre = CommonSwitchRequre(switchType, switchValue)
        val packet = ProtocolPacket(2041, requre.toByteArray())
        sendMsgPacket("control", packet.toByteArray())
    }

    /**
     * Routes each control packet by protocolId after super has seen it; ids not listed are ignored
     * here.
     */
    override fun dispatchMessage(command: String, jceStruct: ProtocolPacket) {
        super.dispatchMessage(command, jceStruct)
        when (jceStruct.protocolId) {
            998 -> {
                onHeartBeat(jceStruct.packetBytes)
            }

            1007 -> {
                onReceiveSIGEvent(jceStruct.packetBytes)
            }

            1015 -> {
                onServerInfoResponse(jceStruct.packetBytes)
            }

            // Server status: for local games, it sets the stream bitrate and resolution and the
            // privacy screen support. For every game, it sets pointer mode, then confirms the ping
            // and asks for server info, even if parsing failed.
            1002 -> {
                val serverStatus = (FigGamingProtocolUtil.parseJceResponse(jceStruct.packetBytes, CGServerStatus::class.java))
                serverStatus?.let {
                    if (GameConnectManager.isLocalGame()) {
                        it.screen_pixels?.let {
                            FigGamingRoomAVCodec.initLocalStreamBitrateAndResolution(serverStatus.current_pixel, it)
                        }
                        val supportValue = serverStatus.features?.get("support_private_screen")
                        FigLogManager.info("FigGamingRoomModule", "主动探测回包 PC客户端是否支持隐私屏:$supportValue")
                        // "yes" means supported and any other value means not supported; with no
                        // value at all the PC client is treated as needing an update.
                        if (supportValue != null) {
                            if (supportValue == "yes") {
                                FigGamingRoomConfig.setPCClientPrivacyScreenType(FigGamingRoomConfig.PCClientPrivacyScreenType.SUPPORT)
                            } else {
                                FigGamingRoomConfig.setPCClientPrivacyScreenType(FigGamingRoomConfig.PCClientPrivacyScreenType.NOT_SUPPORT)
                            }
                        } else {
                            FigGamingRoomConfig.setPCClientPrivacyScreenType(FigGamingRoomConfig.PCClientPrivacyScreenType.NEED_UPDATE_PC_CLIENT)
                        }
                    }

                    // A missing, empty or "no" touch_mode_when_hide value turns pointer mode on;
                    // any other value turns it off.
                    val cfgValue = serverStatus.features?.get("touch_mode_when_hide")
                    val disableMouse = if (TextUtils.isEmpty(cfgValue) || cfgValue.equals("no")) {
                        true
                    } else {
                        false
                    }
                    FigControlConfigManager.isPointerMode = disableMouse
                }
                pingCloudSuccess()
                requestServerInfo()
                FigLogManager.info("FigGamingRoomModule", "云端状态:" + serverStatus)
            }

            1004 -> {
                sendStreamParamsSuccess(jceStruct.packetBytes)
            }

            1005 -> {
                onPlayPrepared(jceStruct.packetBytes)
            }

            1016 -> {
                FigLogManager.info("FigGamingRoomModule", "_PROTOCOL_HOST_ABNORMAL_EXIT 云端异常主动退出")
                onHostAbnormalExit(jceStruct.packetBytes)
                // The lifecycle report is 3999 while the processor is running and 2999 otherwise,
                // both with -1.
                if (FigGamingRoomProcessor.isRunning()) {
                    FigGamingRoomStatistics.reportGamingRoomEvent(FigGamingRoomLifeCircleEvent.LifeCircleEvent3999, null, -1)
                } else {
                    FigGamingRoomStatistics.reportGamingRoomEvent(FigGamingRoomLifeCircleEvent.LifeCircleEvent2999, null, -1)
                }
            }

            // The keep-alive answer cancels both the timeout and the retry runnable before
            // reporting success, so neither reports again for this request.
            1019 -> {
                FigLogManager.info("FigGamingRoomModule", "收到广播消息_PROTOCOL_HOST_KEEP_ALIVE_RES")
                FigLifecycleManager.removeOnMainThread(mHandingTimeoutRunnable)
                mHandingRunnable?.let {
                    FigLifecycleManager.removeOnMainThread(it)
                }
                mHandingRetryCount = 0
                mHandingCallback?.onResult(true)
            }

            2017 -> {
                onGamingAction(jceStruct.packetBytes)
            }

            2022 -> {
                onGameVoiceStateChanged(jceStruct.packetBytes)
            }

            2023 -> {
                onGameVoiceStateChanged(jceStruct.packetBytes)
            }

            1013 -> {
                onRebootResponse()
            }

            1011 -> {
                onGamingEvent(jceStruct.packetBytes)
            }

            2019 -> {
                onSwitchArchiveResponse(jceStruct.packetBytes)
            }

            2028 -> {
                handleArchiveStatus(jceStruct.packetBytes)
            }

            2026 -> {
                onSaveArchiveByUserResponse(jceStruct.packetBytes)
            }

            2029 -> {
                handleArchiveStatus(jceStruct.packetBytes)
            }

            // Loads the control config for the game id in the menu packet, or an empty id if
            // parsing failed. It then always answers with an empty 2039 packet.
            2038 -> {
                jceStruct.packetBytes?.let {
                    val menuGameInfo = FigGamingProtocolUtil.parseJceResponse(it, MenuGameInfo::class.java)
                    val gameInstanceId = GameConnectManager.getGameId()
                    if (gameInstanceId != null) {
                        FigControlConfigManager.getControlConfigs(gameInstanceId, menuGameInfo?.gameId ?: "", false)
                    }
                }
                val packet = ProtocolPacket(2039, ByteArray(0))
                sendMsgPacket("control", packet.toByteArray())
            }

            // The callback gets the whole list; entry 1 of switchList then turns the privacy
            // screen on when its value is 1 and off otherwise.
            2044 -> {
                FigLogManager.info("FigGamingRoomModule", "收到消息_PROTOCOL_COMMON_SWITCH_QUERY_RES")
                (jceStruct.packetBytes)?.let {
                    FigGamingProtocolUtil.parseJceResponse(it, CommonSwitchQueryList::class.java)?.let { list ->
                        FigLogManager.info("FigGamingRoomModule", "收到消息_PROTOCOL_COMMON_SWITCH_QUERY_RES list:" + list)
                        mCommonSwitchListCallback?.onResult(list)
                        list.switchList?.let {
                            it[1]?.let {
                                FigGamingRoomConfig.enablePrivacyScreen(it == 1)
                            }
                        }
                    }
                }
            }

            2042 -> {
                FigLogManager.info("FigGamingRoomModule", "收到消息_PROTOCOL_COMMON_SWITCH_RES")
                (jceStruct.packetBytes)?.let {
                    FigGamingProtocolUtil.parseJceResponse(it, CommonSwitchResponse::class.java)?.let { res ->
                        FigLogManager.info("FigGamingRoomModule", "收到消息_PROTOCOL_COMMON_SWITCH_RES res:" + res)
                        mCommonSwitchCallback?.onResult(res.errorCode == 0, res.switchType, res.switchValue, res.message)
                        // Only a successful change of switch type 1 updates the local privacy
                        // screen setting, matching entry 1 in the 2044 branch.
                        if (res.errorCode == 0 && res.switchType == 1) {
                            FigGamingRoomConfig.enablePrivacyScreen(res.switchValue == 1)
                        }
                    }
                }
            }

            2014 -> {
                onAutoLoginRes(jceStruct.packetBytes)
            }
        }
    }

    /**
     * Sends the protobuf encode request at the initial bitrate before super.sendStreamParams runs.
     */
    override fun sendStreamParams() {
        switchBitrate(FigGamingRoomAVCodec.getInitBitrate())
        super.sendStreamParams()
    }
}
