/*
 * Declares the session contract for play-together RTC: creating an engine and joining a channel,
 * deciding which remote uids to subscribe to, binding remote video, custom microphone push, audio
 * muting, pushing captured frames and leaving.
 */
package com.torletra.cloudgame.gamingroom.impl.player.together

import com.selranor.rtc.api.RtcEngineConfig
import com.selranor.rtc.base.IRtcEngine
import com.selranor.transfer.upload.api.VideoMedia
import com.selranor.transfer.views.VideoViews

interface IDSTogetherRtcSession {
    val isSessionActive: Boolean
    val isCustomMicPushEnabled: Boolean

    /**
     * onNoRemoteFrame defaults to an empty lambda, so callers may pass only the first two
     * callbacks.
     */
    fun attachCallbacks(
        onJoined: () -> Unit,
        onBindRemoteVideo: () -> Unit,
        onNoRemoteFrame: (Long) -> Unit = {},
    )

    /** 本地是否需画面订阅。 */
    fun acceptRemoteVideoUid(uid: Long, localUid: Long, fromVideoFrame: Boolean): Boolean

    fun bindRemoteVideo(views: VideoViews?, useExternalSelfDecode: Boolean)

    fun onHardDecodeProgress(fps: Int, detail: String)

    /**
     * engine may be null, and destroyEngine lets the caller choose whether the engine is destroyed
     * as well as left.
     */
    fun leaveAndRelease(engine: IRtcEngine?, destroyEngine: Boolean)

    /**
     * Returns a non-null engine, which joinChannel requires.
     */
    fun createEngine(config: RtcEngineConfig): IRtcEngine

    fun joinChannel(engine: IRtcEngine, channelId: String, appId: Long, uid: Long, token: String)

    fun startCustomMicPush(onVolume: (Int) -> Unit): Boolean

    fun stopCustomMicPush()

    fun setLocalAudioMuted(muted: Boolean)

    fun setRemoteAudioMuted(muted: Boolean)

    fun pushVideoCaptureFrame(frame: VideoMedia.CaptureVideoFrame): Int
}
