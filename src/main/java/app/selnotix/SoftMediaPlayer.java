/*
 * Soft-decode player. Starting sets a one-time flag, creates a SoftVideoRender when remote
 * rendering is enabled in the SDK config, marks delay statistics as soft decode and sends a start
 * event. Stopping clears the flag and sends a stop event but keeps the renderer. Decoded frames
 * and surface changes are forwarded to the renderer, and release hands it a release request and
 * drops the reference. A listener can be told once the render thread has finished its teardown.
 */
package app.selnotix;

import com.selranor.decode.api.IMediaPlayer;
import com.selranor.decode.api.config.MediaDecodeConfig;
import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.render.AbsVideoRender;
import com.selranor.decode.api.render.IPlayerReleaseListener;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.decode.softdecode.events.MIEStartSoftDecode;
import com.selranor.sdk.decode.softdecode.events.MIEStopSoftDecode;
import com.selranor.transfer.api.TransferHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SoftMediaPlayer extends IMediaPlayer {
    /**
     * True between startVideoPlayer and stopPlayer; a repeated start or stop just returns.
     */
    public final AtomicBoolean started;
    /**
     * Null until a start with remote rendering enabled, and null again after release; most callers
     * read it into a local before the null check.
     */
    public SoftVideoRender renderer;

    public SoftMediaPlayer(MediaDecodeConfig mediaDecodeRequest) {
        super(mediaDecodeRequest);
        this.started = new AtomicBoolean(false);
    }

    @Override
    public void onDecodedVideoData(LJVideoFrame ljVideoFrame) {
        // The base class sees the frame first; frames are not drawn when no renderer exists, for
        // example when remote rendering is disabled.
        super.onDecodedVideoData(ljVideoFrame);
        SoftVideoRender renderer = this.renderer;
        if (renderer != null) {
            renderer.renderFrame(ljVideoFrame);
        }
    }

    @Override
    public void startPlayer() {
        super.startPlayer();
        startVideoPlayer();
    }

    @Override
    public void startVideoPlayer() {
        if (started.get()) {
            JLog.info("decode/IMediaPlayer", "Start video player started");
            return;
        }
        started.set(true);

        JLog.info("decode/IMediaPlayer", "Start video player");
        // A renderer left from an earlier start is reused, since stopPlayer does not clear it.
        if (LJSDK.instance().getRtcConfig().enableRemoteRender && renderer == null) {
            renderer = new SoftVideoRender("SoftVideoRender");
        }
        mDelayStatisticMgr.setSoftDecode(true);

        // Start and stop events are sent only when a media event channel is set.
        if (mMediaEvent != null) {
            MIEStartSoftDecode startSoftDecode = new MIEStartSoftDecode();
            mMediaEvent.sendMediaEvent(startSoftDecode.evtType, TransferHelper.createPushEventData(startSoftDecode),
                    null);
        }
    }

    @Override
    public void removeRenderSurface(OutputSurface outputSurface) {
    }

    @Override
    public void setRenderSurface(int newSurfaceType, OutputSurface newSurface) {
        JLog.info("decode/IMediaPlayer",
                "setRenderSurface:msgType :" + newSurfaceType + " : " + newSurface + " : " + renderer);
        SoftVideoRender renderer = this.renderer;
        if (renderer != null) {
            renderer.setOutputSurface(newSurfaceType, newSurface);
        }
    }

    @Override
    public void stopPlayer() {
        super.stopPlayer();
        // super.stopPlayer runs even when not started; only the stop event depends on the flag.
        if (!started.get()) {
            return;
        }
        started.set(false);

        if (mMediaEvent != null) {
            MIEStopSoftDecode stopSoftDecode = new MIEStopSoftDecode();
            mMediaEvent.sendMediaEvent(stopSoftDecode.evtType, TransferHelper.createPushEventData(stopSoftDecode),
                    null);
        }
    }

    @Override
    public void release() {
        super.release();
        SoftVideoRender renderer = this.renderer;
        if (renderer != null) {
            // The renderer's release only posts a message; teardown finishes later on the render
            // thread.
            renderer.release();
            this.renderer = null;
        }
    }

    @Override
    public void release(IPlayerReleaseListener listener) {
        super.release();
        AbsVideoRender renderer = this.renderer;
        if (renderer != null) {
            // The listener is attached before release, so releaseResources calls onRenderDestroy
            // and the listener gets onRelease after GL teardown.
            renderer.setRenderListener(new ReleaseRenderListener(listener));
            renderer.release();
            this.renderer = null;
        } else {
            // 没有渲染器时直接通知释放完成
            if (listener != null) {
                // Without a renderer nothing is pending, so the listener is told at once.
                listener.onRelease();
            }
        }
    }
}
