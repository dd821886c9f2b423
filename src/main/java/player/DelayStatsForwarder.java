/*
 * Receives delay statistics from the player and forwards each DelayData first to the SDK decode
 * observer, if one is registered. After that, only for hardware decoding and only when the owning
 * controller has a mediaEvent, it pushes event 2003 carrying fps, decode delay and cache count. A
 * failure in either step is logged and does not stop the other step.
 */
package player;

import com.selranor.decode.api.statistics.IStatisticsCallback;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.DelayData;
import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.upload.api.VideoDecodeInfo;

// 时延统计回调：透传给 SDK 解码观察者，并在硬解时推送 2003 VIDEO_DECODE_INFO
public final class DelayStatsForwarder implements IStatisticsCallback {
    public final PlayerController owner;
    /**
     * Fixed when the forwarder is created in PlayerController.attachPlayer, from the player's
     * decode type.
     */
    public final boolean softDecode;

    public DelayStatsForwarder(PlayerController owner, boolean softDecode) {
        this.owner = owner;
        this.softDecode = softDecode;
    }

    @Override
    public final void onDelayStaticsEvent(DelayData delayData) {
        // ① 先回调 SDK 解码观察者
        IDecodeObserver decodeObserver = LJSDK.instance().getDecodeObserver();
        if (decodeObserver != null) {
            // Observer exceptions are caught, so a failing observer still lets the 2003 event be
            // sent.
            try {
                decodeObserver.onDelayStaticsEvent(delayData);
            } catch (Exception e) {
                JLog.error("MediaPlayer", "onDelayStaticsEvent observer failed: " + e);
            }
        }
        // ② 非软解且有 mediaEvent 时才推送 VIDEO_DECODE_INFO(2003)
        owner.getClass();
        // mediaEvent is read on each call, so a value set later through attachPlayer is picked up.
        if (softDecode || owner.mediaEvent == null) return;
        try {
            VideoDecodeInfo videoDecodeInfo = new VideoDecodeInfo(delayData.mFps, delayData.decodeDelay, delayData.cacheCount);
            owner.mediaEvent.sendMediaEvent(2003, TransferHelper.createPushMinEventData(videoDecodeInfo), null);
        } catch (Exception e) {
            JLog.error("MediaPlayer", "VIDEO_DECODE_INFO send failed: " + e);
        }
    }
}
