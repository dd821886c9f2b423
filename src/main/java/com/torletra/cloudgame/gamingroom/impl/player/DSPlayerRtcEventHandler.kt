/*
 * Handles RTC engine events for the player. A successful join cancels the join timeout, resets the
 * retry count and marks the channel as joined. It syncs the local voice switch only when no
 * together RTC is active. Volume indications go to the mic volume listener on the main thread, and
 * are dropped when the info or the listener is null.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import com.torletra.cloudgame.gamingroom.impl.gamevoice.FigGamingVoiceManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.selranor.sdk.api.audio.AudioVolumeInfo
import com.selranor.transfer.api.IRtcEngineEventHandler

internal class DSPlayerRtcEventHandler : IRtcEngineEventHandler() {

    override fun joinChannelSuccess(uid: Int) {
        FigLogManager.info("DSPlayerManager","joinChannelSuccess callbackUid=$uid actualUserID=${DSPlayerManager.mChannelUid} channelId=${DSPlayerManager.mChannelId}")
        DSPlayerManager.cancelJoinChannelTimeoutCheck()
        DSPlayerManager.mJoinRetryCount = 0
        DSPlayerManager.mRtcJoinedChannel = true
        if (DSPlayerManager.togetherRtcOrNull() == null) {
            FigGamingVoiceManager.syncLocalVoiceSwitch()
        }
    }

    override fun onAudioVolumeIndication(info: AudioVolumeInfo?) {
        val infoNonNull = info ?: return
        val listener = DSPlayerManager.mMicVolumeListener ?: return
        // The listener is read before posting, so the main-thread call uses the listener present
        // when the event arrived.
        FigLifecycleManager.runOnMainThread {
            listener.invoke(infoNonNull.volume)
        }
    }
}
