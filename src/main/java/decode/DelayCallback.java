/*
 * Handles a per-frame decode-time report for the player's delay statistics.
 */
package decode;

import com.selranor.decode.api.statistics.DelayStatisticMgr;
import com.selranor.sdk.LJSDKMetaDataJniHelper;
import com.selranor.sdk.api.log.JLog;

import java.util.Map;

public final class DelayCallback {
    public final HardDecoder decoder;

    public DelayCallback(HardDecoder decoder) {
        this.decoder =decoder;
    }

    public final void onDecodeTime(long time, int frameId, int drawTime) {
        // This reset runs before the listener and frame-id checks, so it happens even for frames
        // that yield no statistics.
        if (decoder.stateFlag) {
            decoder.stopRequested = false;
            decoder.frameCounter.set(0);
        }
        PlayerHolder frameInfo = decoder.frameListener;
        if (frameInfo == null) {
            return;
        }
        // Frame id 0 carries no delay data and is dropped before the statistics manager is looked
        // up.
        if (frameId == 0) {
            return;
        }
        DelayStatisticMgr mgr = HardDecodePlayer.getDelayStatisticMgr(frameInfo.player);
        if (frameId == 0 || mgr == null) {
            JLog.error("decode/LJHardDecodePlayer", "onDecodeTimeCallback mDelayStatisticMgr == null || frameId = " + frameId);
            return;
        }
        DelayStatisticMgr mgr2 = HardDecodePlayer.getDelayStatisticMgr(frameInfo.player);
        Map<Long, Long> map = mgr2.onDecodeDelay(frameId, time, System.currentTimeMillis(), drawTime);
        // The frame's extras are removed whether or not a delay map comes back, so each entry is
        // consumed once; they are forwarded natively only with a non-empty map.
        byte[] userInfo = frameInfo.player.frameExtras.remove(Integer.valueOf(frameId));
        if (map != null && !map.isEmpty()) {
            LJSDKMetaDataJniHelper.onDecodeDelayData(frameId, userInfo, map);
        }
    }
}
