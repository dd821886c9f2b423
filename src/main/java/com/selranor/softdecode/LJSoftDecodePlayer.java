/*
 * Media player for software-decoded video that forwards each decoded frame to a SoftVideoRender.
 * The renderer is created on first start, and only when remote rendering is enabled in the SDK's
 * RTC config. Start and stop are guarded by the isStarted flag, and each posts a start or stop
 * soft decode event through mMediaEvent. Surface messages pass through to the renderer. release
 * tears the renderer down, optionally reporting completion once its render thread has finished.
 */
package com.selranor.softdecode;

import com.selranor.decode.api.IMediaPlayer;
import com.selranor.decode.api.config.MediaDecodeConfig;
import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.render.IPlayerReleaseListener;
import com.selranor.decode.api.render.OnRenderListener;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.softdecode.events.MIEStartSoftDecode;
import com.selranor.softdecode.events.MIEStopSoftDecode;
import com.selranor.transfer.api.TransferHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * define of soft decode player
 */
public class LJSoftDecodePlayer extends IMediaPlayer {
    /**
     * Makes a repeated startVideoPlayer or stopPlayer call a no-op until the opposite call has
     * run.
     */
    private AtomicBoolean isStarted = new AtomicBoolean(false);
    private SoftVideoRender mVideoRender;

    public LJSoftDecodePlayer(MediaDecodeConfig config) {
        super(config);
    }

    @Override
    public void onDecodedVideoData(LJVideoFrame videoData) {
        super.onDecodedVideoData(videoData);
        // The parent handles the frame first; the renderer receives it only when one exists.
        if (null != mVideoRender) {
            mVideoRender.onDecodedVideoData(videoData);
        }
    }

    @Override
    public void removeRenderSurface(OutputSurface outputSurface) {

    }

    @Override
    public void release() {
        super.release();
        if (null != mVideoRender) {
            mVideoRender.release();
            mVideoRender = null;
        }
    }

    @Override
    public void setRenderSurface(int msgType, OutputSurface outputSurface) {
        JLog.info("decode/IMediaPlayer", "setRenderSurface:msgType :" + msgType + " : " + outputSurface + " : " + mVideoRender);
        // Surface messages that arrive before a renderer exists, or while remote render is
        // disabled, are dropped.
        if (null != mVideoRender) {
            mVideoRender.setOutputSurface(msgType, outputSurface);
        }
    }

    @Override
    public void startPlayer() {
        super.startPlayer();
        startVideoPlayer();
    }

    @Override
    public void startVideoPlayer() {
        if (isStarted.get()) {
            JLog.info("decode/IMediaPlayer", "Start video player started");
            return;
        }
        isStarted.set(true);
        JLog.info("decode/IMediaPlayer", "Start video player");
        // The renderer survives stop and is reused on a later start, since only release clears it.
        if (LJSDK.instance().getRtcConfig().enableRemoteRender && mVideoRender == null) {
            mVideoRender = new SoftVideoRender("SoftVideoRender", "SoftVideoRender");
        }
        mDelayStatisticMgr.setSoftDecode(true);
        //post start soft decode event
        if (null != mMediaEvent) {
            MIEStartSoftDecode startSoftDecode = new MIEStartSoftDecode();
            mMediaEvent.sendMediaEvent(startSoftDecode.evtType,
                    TransferHelper.createPushEventData(startSoftDecode), null);
        }
    }

    @Override
    public void stopPlayer() {
        // The parent stop runs even when the player was never started; only the event posting is
        // guarded.
        super.stopPlayer();
        if (!isStarted.get()) {
            return;
        }
        isStarted.set(false);
        //post stop soft decode event
        if (null != mMediaEvent) {
            MIEStopSoftDecode stopSoftDecode = new MIEStopSoftDecode();
            mMediaEvent.sendMediaEvent(stopSoftDecode.evtType,
                    TransferHelper.createPushEventData(stopSoftDecode), null);
        }
    }

    @Override
    public void release(IPlayerReleaseListener listener) {
        super.release();
        // With a renderer, the listener fires from onRenderDestroy after the render thread has
        // released its GL resources; without one, it fires at once on the calling thread.
        if (null != mVideoRender) {
            mVideoRender.setRenderListener(new OnRenderListener() {
                @Override
                public void onRenderStart() {

                }

                @Override
                public void onRenderDestroy() {
                    if (null != listener) {
                        listener.onRelease();
                    }
                }
            });
            mVideoRender.release();
            mVideoRender = null;
        } else {
            if (null != listener) {
                listener.onRelease();
            }
        }
    }
}
