/*
 * Playback session that wires an IMediaPlayer, obtained once from a PlayerProvider, to a media
 * event sink and to delay statistics. attachPlayer must run before playback is configured. destroy
 * runs the base teardown, then stops and releases the player. The player field is shared with
 * DelayStatsForwarder through this controller, and mediaEvent is read by that forwarder on every
 * callback.
 */
package player;

import android.os.Handler;
import android.os.Looper;

import app.rtc.engine.MediaEngine;

import com.selranor.decode.api.IMediaPlayer;
import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.api.IMediaEvent;
import com.selranor.transfer.base.MediaSessionBase;
import com.selranor.transfer.views.VideoViews;

// 播放会话：把 IMediaPlayer 接到媒体事件与时延统计上，销毁时停止并释放播放器。
public final class PlayerController extends MediaSessionBase {
    public IMediaPlayer player;
    public IMediaEvent mediaEvent;
    public VideoViews videoViews;
    /**
     * Applied only at attach time, and only when greater than 0. Changing it later has no effect
     * on an attached player.
     */
    public int targetFrameRate = 0;

    public PlayerController(MediaEngine engine) {
        super(engine);
    }

    public final void attachPlayer(PlayerProvider provider, IMediaEvent mediaEvent) {
        // mediaEvent is replaced even when a player is already attached, but only a newly created
        // player gets it pushed through setMediaEvent.
        this.mediaEvent = mediaEvent;
        // A player is created only once. A null provider or a player that already exists leaves
        // the state unchanged.
        if (player == null && provider != null) {
            IMediaPlayer newPlayer = provider.getPlayer();
            player = newPlayer;
            // When the provider returns null, player stays null, so a later attachPlayer call can
            // try again.
            if (newPlayer == null) {
                return;
            }
            // 解码类型 2 为软解
            boolean softDecode = newPlayer.getDecodeType() == 2;
            JLog.info("================================================================");
            JLog.info(softDecode ? "===============\u5f53\u524d\u662f\u8f6f\u89e3\u7801================"
                    : "==================\u5f53\u524d\u662f\u786c\u89e3\u7801=============");
            JLog.info("================================================================");
            // Posts a MainThreadTask to the main looper. The task does nothing beyond touching
            // this controller.
            new Handler(Looper.getMainLooper()).post(new MainThreadTask(this));
            player.setMediaEvent(this.mediaEvent);
            int frameRate = this.targetFrameRate;
            if (frameRate > 0) {
                player.setTargetFrameRate(frameRate);
            }
            // Each attach creates a new forwarder bound to this controller, and the forwarder
            // reads the soft-decode flag computed above.
            player.setStaticsEventListener(new DelayStatsForwarder(this, softDecode));
        }
    }

    @Override
    public final void destroy() {
        // Base teardown runs before the player is stopped and released.
        super.destroy();
        IMediaPlayer player = this.player;
        if (player != null) {
            player.stopPlayer();
            this.player.release();
            // Clearing the field lets a later attachPlayer create a fresh player.
            this.player = null;
        }
    }
}
