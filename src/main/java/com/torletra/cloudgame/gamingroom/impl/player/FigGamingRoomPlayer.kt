/*
 * Drives one live-stream player through FigLivePlayerManager, passing 0L to every call, and relays
 * its events to the gaming room. init stores the PlayerCallback. stopPlay detaches the listeners
 * and audio focus, and forgets the stream name that startPlay records. Player events feed
 * FigGamingRoomPlayerParam with stream size, delay and network quality, and feed the gaming-room
 * module with begin, loading and end. The fragment methods place the rendering fragment in a
 * container keyed by its layout id.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.audiofocus.AudioFocusHelper
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomLifeCircleEvent
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * 云游拉流策略
 */
object FigGamingRoomPlayer {
    /**
     * Init listener whose only active callback keeps the latest local and server clock pair from
     * stream time sync; stopPlay unregisters it.
     */
    private var mIPlayerInitListener: IFigPlayerInitListener = object : IFigPlayerInitListener {
        override fun onMediaSdkReady(openRet: Long, inRet: Long, state: Int) {
        }

        override fun onLoginVerify(ret: Int) {
        }

        override fun onNoAvailableVPInfo(serviceType: Int, vpIndex: Long, subSid: Long, vpType: Int) {
        }

        override fun onHYStreamServerTimeSync(localTime: Long, serverTime: Long) {
            mLocalTime = localTime
            mServerTime = serverTime
        }

        override fun onAudioPlaybackData(audioFormat: Int, sampleRateIndex: Long, pbData: ByteArray) {
        }
    }
    /**
     * Recorded by startPlay and cleared by stopPlay. While it is non-null, audio-focus gain
     * reports an active stream and onSwitchDecoder can replay it.
     */
    private var mStreamName: String? = null
    private var mServerTime = 0L
    private var mLocalTime = 0L
    private var mStreamPorts: IntArray? = null
    private var mCallback: PlayerCallback? = null

    /**
     * Focus is requested when playback begins and cancelled in stopPlay. Each callback resets the
     * speaker route and returns a flag to AudioFocusHelper.
     */
    private val mAudioFocusChangedCallback = object : AudioFocusHelper.AudioFocusChangedCallback {
        override fun onAudioFocusGain(): Boolean {
            FigLivePlayerComponent.setSpeakerStatus(FigLivePlayerConstant.AudioSpeakerStatus.STATUS_ON_IF_BUILD_IN_DEVICE)
            return mStreamName != null
        }

        override fun onAudioFocusLoss(loss: Boolean): Boolean {
            FigLivePlayerComponent.setSpeakerStatus(FigLivePlayerConstant.AudioSpeakerStatus.STATUS_DEFAULT)
            if (!FigLifecycleManager.isForeGround()) {
                return true
            }
            FigLogManager.info(TAG, "onAudioFocusLoss jump")
            return false
        }
    }

    /**
     * Set through init and always reached through a null-safe reference, so events that arrive
     * before init are dropped.
     */
    interface PlayerCallback {
        /**
         * 播放器重连超时
         *
         * @param code 错误码
         * @param msg  失败错误信息
         */
        fun onTimeout(code: Int, msg: String?)


        /**
         * 强制编I帧
         */
        fun onForceIFrame()

        /**
         * 收包帧率稳定信息
         *
         * @param duration     统计时长
         * @param avgRecvFrame 平均收包帧率
         * @param stable       收包帧率稳定标志位
         */

        fun onReceiveFrameStableInfo(duration: Int, avgRecvFrame: Int, stable: Int)

    }

    fun init(callback: PlayerCallback) {
        mCallback = callback
    }

    /**
     * Fans player events out to mCallback, FigGamingRoomPlayerParam and the gaming-room module;
     * stopPlay removes it from FigLivePlayerManager.
     */
    private val mListener = object : IFigLivePlayerListener() {
        override fun onForceIFrame() {
            FigLogManager.info(TAG, "强制编I帧")
            mCallback?.onForceIFrame()
        }

        override fun onRecvFrameStableInfo(time: Int, avgRecvFrame: Int, stable: Int) {
            mCallback?.onReceiveFrameStableInfo(time, avgRecvFrame, stable)
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            // Only non-negative sizes pass here, and onStreamSizeChanged later rejects a zero
            // width or height, so a 0x720 report never updates the stream size.
            if (width >= 0 && height >= 0) {
                FigGamingRoomPlayerParam.onStreamSizeChanged(intArrayOf(width, height), GameConnectManager.mStartUpArgs)
            }
        }

        override fun onSwitchDecoder(soft: Boolean, decodeErrorNum: Boolean, exit: Boolean) {
            // The name is cleared before startPlay is called with the same value, so startPlay
            // sees a changed name and records it again. With no recorded stream, the decoder
            // switch is ignored.
            val temp = mStreamName
            if (temp != null) {
                mStreamName = null
                startPlay(temp)
            }
        }

        override fun onVideoDecodeSlowNotify(currentRecvBitRate: Int) {
        }

        override fun onNetworkStatus(quality: Boolean, rtt: Int, loss: Int) {
            // The quality flag is passed on as the bad-network flag that shows or hides the
            // reconnect alert. The click listener acts only on the positive button.
            FigGamingRoomPlayerParam.onRTTChanged(quality, rtt, loss
            ) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // A reconnect stops without releasing, then waits 300 ms on the thread handler
                    // before reading the room id; if the room id is null at that moment, playback
                    // stays stopped.
                    stopPlay(false)
                    FigThreadManager.threadHandler.postDelayed({
                        val roomId = GameConnectManager.getRoomId()
                        if (roomId != null) {
                            startPlay(roomId)
                            FigGamingRoomReport.onEvent("sys/pageshow/detention-reload/gaming")
                        }
                    }, 300)
                }
            }
        }

        override fun onStreamDelay(mDelayTime: Int) {
            // updateBuffer clamps the delay to 0..460, so 600 becomes 460 and -20 becomes 0.
            FigGamingRoomPlayerParam.updateBuffer(mDelayTime.toLong())
        }

        override fun onPlayEnd() {
            val module = FigGamingRoomComponent.getGamingRoomModule() as FigGamingRoomModule?
            module?.onPlayEnd()
        }

        override fun onPlayBegin() {
            FigLivePlayerManager.setMute(0L, FigGamingRoomConfig.isMute())
            FigLogManager.info(TAG, "拉流成功")
            val module = FigGamingRoomComponent.getGamingRoomModule() as FigGamingRoomModule?
            module?.onPlayBegin()
            AudioFocusHelper.getInstance().requestFocus(mAudioFocusChangedCallback)
        }

        override fun onPlayLoading() {
            val module = FigGamingRoomComponent.getGamingRoomModule() as FigGamingRoomModule?
            module?.onPlayLoading()
        }

        override fun onPrivateVideoStageTime(stageMap: Map<Int, Long>?) {
            FigLogManager.info(TAG, "拉流阶段打点数据 $stageMap")
            if (stageMap != null) {
                // Each stage with a positive timestamp advances its matching lifecycle event. Keys
                // with no event are skipped, as are zero or negative values, so {1=0, 2=35}
                // advances at most the event for key 2.
                for ((key, value) in stageMap) {
                    if (value > 0) {
                        FigGamingRoomLifeCircleEvent.fromEvent(key)?.next()
                    }
                }
            }
        }

        override fun onHevcDecodeError() {}
    }

    private fun setConfigs() {
    }

    /**
     * 创建播放器
     */
    fun createPlayer() {
        val config = FigLivePlayerConfig()
        FigLivePlayerManager.createPlayer(0L, config)
    }

    /**
     * 停止播放
     */
    fun stopPlay(release: Boolean) {
        FigLogManager.info(TAG, "停止拉流 release=$release")
        // The player is stopped first; then both listeners and audio focus are detached. Clearing
        // the name last makes audio-focus gain return false afterwards.
        FigLivePlayerManager.stopPlay(0L, release)
        FigLivePlayerComponent.unregisterIPlayerInitListener(mIPlayerInitListener)
        FigLivePlayerManager.releaseLivePlayerStateChangedListener(0L, mListener)
        AudioFocusHelper.getInstance().cancelFocus(mAudioFocusChangedCallback)
        mStreamName = null
    }

    /**
     * 开始播放，记录流名
     *
     * @param streamName 拉流流名
     */
    fun startPlay(streamName: String) {
        FigLogManager.info(TAG, "开始拉流 streamName=%s", streamName)
        if (mStreamName != streamName) {
            mStreamName = streamName
        }
    }

    fun switchDecoder(hardCodec: Boolean) {
        FigLivePlayerManager.switchDecoder(0L, hardCodec)
    }

    val isPlaying: Boolean
        get() = FigLivePlayerManager.isVideoPlaying(0L)

    fun setMute(mute: Boolean) {
        FigLivePlayerManager.setMute(0L, mute)
    }

    fun updatePorts(streamPorts: ArrayList<Int>?) {
        // Copies the list into a new primitive array; for example, [5000, 5001] becomes an
        // IntArray of size 2. A null list yields an empty array rather than null.
        mStreamPorts = if (streamPorts != null) {
            val array = IntArray(streamPorts.size)
            for (index in array.indices) {
                array[index] = streamPorts[index]
            }
            array
        } else {
            IntArray(0)
        }
    }

    fun addPlayerFragment(fragmentManager: FragmentManager?, layoutId: Int, scaleMode: Int) {
        // The container id doubles as the fragment tag, so a second call for the same layoutId
        // adds nothing while the first fragment is still attached.
        val id = layoutId.toString()
        FigLogManager.info(TAG, "addPlayerFragment tag=%s, scaleMode=%d", id, scaleMode)
        if (fragmentManager != null) {
            if (fragmentManager.findFragmentByTag(id) == null) {
                val fragment = FigPlayerFragment()
                val bundle = Bundle()
                bundle.putInt("scale_mode", scaleMode)
                fragment.arguments = bundle
                // commitAllowingStateLoss lets the add go through even after the host has saved
                // its state.
                fragmentManager.beginTransaction().add(layoutId, fragment, id).commitAllowingStateLoss()
                FigLogManager.info(TAG, "addPlayerFragment finish")
            }
        }
    }

    fun removePlayerFragment(fragmentManager: FragmentManager?, layoutId: Int) {
        val id = layoutId.toString()
        FigLogManager.info(TAG, "removePlayerFragment tag=%s", id)
        try {
            if (fragmentManager != null) {
                if (fragmentManager.findFragmentByTag(id) != null) {
                    // The lookup is cast to FigPlayerFragment. Any exception here is caught and
                    // logged rather than thrown, including a failed cast when a different fragment
                    // holds this tag.
                    fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(id) as FigPlayerFragment).commitAllowingStateLoss()
                    FigLogManager.info(TAG, "removePlayerFragment finish")
                }
            }
        } catch (e: Exception) {
            FigLogManager.error(TAG, "removePlayerFragment error ", e)
        }
    }

    private const val TAG = "FigGamingRoomPlayer"
}
