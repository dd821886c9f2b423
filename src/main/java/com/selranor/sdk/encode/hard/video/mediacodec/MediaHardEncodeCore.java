/*
 * Drives hardware video encoding in which frames are drawn with OpenGL onto an EGL window surface
 * wrapping the MediaCodec input surface. start stores the config, then builds a synchronous or
 * asynchronous encoder core according to config.enableAsyncMediacodec. It gives that core an
 * output that either records locally or uploads, then wraps the core's input surface in a
 * WindowSurface and makes it current. For each frame, preEncode rebinds the surface and sets the
 * viewport, afterEncode stamps the pts and swaps buffers, and encode queues that pts and drains
 * finished output. stop ends the stream, releases the core and surface, and clears the config and
 * remembered bitrate.
 */
package com.selranor.sdk.encode.hard.video.mediacodec;

import android.media.MediaCodecInfo;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.encode.hard.video.encodeOutput.IEncodeOutput;
import com.selranor.sdk.encode.hard.video.encodeOutput.MediaMixerOutput;
import com.selranor.sdk.encode.hard.video.encodeOutput.UploadStreamOutput;
import com.selranor.sdk.gles.WindowSurface;
import com.selranor.sdk.monitor.MonitorCore;
import com.selranor.sdk.monitor.ResMonitorTracker;

import java.nio.ByteBuffer;

public class MediaHardEncodeCore implements IEncodeCore {
    private static final String TAG = "MediaHardEncodeCore";

    private static final boolean sLocalTest = false;

    private @Nullable IEncodeCore.Listener mListener;
    private @Nullable EncodeConfig mConfig;

    private @Nullable IVideoEncoderCore mEncoderCore;
    private @Nullable WindowSurface mWindowSurface;
    /**
     * Last bitrate actually passed to the encoder after clamping; 0 means none yet, and stop
     * resets it.
     */
    private int lastBitRate = 0;

    /**
     * A null config or recordLocalVideo false selects the upload sink, which receives the
     * listener; local recording uses the mixer without it.
     */
    static private IEncodeOutput createEncodeOutput(EncodeConfig config, IEncodeCore.Listener listener) {
        if (config != null && config.recordLocalVideo) {
            return new MediaMixerOutput();
        } else {
            return new UploadStreamOutput(listener);
        }

    }

    /**
     * Reports a -1 result to the "VESRate" tracker only when that tracker is registered.
     */
    private void reportEncodeError() {
        ResMonitorTracker tracker = MonitorCore.getInstance()
                .getTracker(ResMonitorTracker.class, "VESRate");
        if (null != tracker) {
            tracker.reportResults(-1, "\u521b\u5efa\u7f16\u7801\u5668\u5931\u8d25");
        }
    }

    /**
     * Needs both config and listener, and refuses to run when a core already exists, so a repeated
     * call never replaces a running encoder; creation or start failures are logged and reported
     * rather than thrown.
     */
    private void startEncoder() {
        if (mConfig == null) {
            JLog.error(TAG, "startEncoder, mConfig is null." );
            return;
        }

        if (mListener == null) {
            JLog.error(TAG, "startEncoder, mListener is null." );
            return;
        }

        if (mEncoderCore != null) {
            JLog.warn(TAG, "startEncoder, mEncoderCore is not null." );
            return;
        }

        JLog.info(TAG, "startEncoder" );

        try {

            if (mConfig.enableAsyncMediacodec) {
                mEncoderCore = new AsyncVideoEncoderCore2();

            } else {
                mEncoderCore = new VideoEncoderCore();
            }

            // COLOR_FormatSurface makes the codec take its input from a Surface instead of byte
            // buffers, which is why frames reach it through the WindowSurface.
            mEncoderCore.start(mConfig, createEncodeOutput(mConfig, mListener), MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        } catch (Exception ex) {
            JLog.error(TAG, "create VideoEncoderCore Exception, e=%s", ex.toString());
            ex.printStackTrace();
            reportEncodeError();
        }

    }

    @Override
    public void setListener(IEncodeCore.Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean isReady() {
        if (mEncoderCore == null) {
            JLog.error(TAG, "isReady, mEncoderCore is null");
            return false;
        }
        if (mWindowSurface == null) {
            JLog.error(TAG, "isReady, mWindowSurface is null");
            return false;
        }

        return true;
    }

    /**
     * Passing true to drainEncoder signals end of input before release; each step has its own try
     * so release still runs if signalling throws, and the field is nulled so startEncoder can
     * build a new core.
     */
    private void stopEncoder() {
        JLog.info(TAG, "stopEncoder" );
        if (mEncoderCore != null) {
            try {
                mEncoderCore.drainEncoder(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mEncoderCore.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mEncoderCore = null;
        }

    }

    @Override
    public void start(@NonNull EncodeConfig config) {
        this.mConfig = config;
        startEncoder();
        if (mEncoderCore == null){
            JLog.error(TAG, "mEncoderCore is null");
            return;
        }

        JLog.info(TAG, "start");
        try {
            // 初始化编码Surface
            mWindowSurface = new WindowSurface(mConfig.eglCore, mEncoderCore.getInputSurface(), false);
            mWindowSurface.makeCurrent();
        } catch (Exception e) {
            e.printStackTrace();
            JLog.error(TAG, e);
        }
    }

    @Override
    public void preEncode() {
        if (mConfig == null){
            JLog.error(TAG, "switchToSurface, mConfig is null." );
            return;
        }

        if (mWindowSurface == null) {
            JLog.error(TAG, "switchToSurface, mWindowSurface is null." );
            return;
        }

        try {
            mWindowSurface.makeCurrent();
        } catch (Exception e) {
            JLog.error(TAG, "switchToSurface, mWindowSurface.makeCurrent() exception=%s", e);
        }

        GLES20.glViewport(0, 0, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight);
    }

    @Override
    public void afterEncode(long pts) {
        if (mWindowSurface == null ) {
            JLog.error(TAG, "afterEncode, mWindowSurface is null." );
            return;
        }

        mWindowSurface.setPresentationTime(pts);
        mWindowSurface.swapBuffers();
    }

    @Override
    public void encode(ByteBuffer frameBuffer, long pts, VideoCollect videoCollect) {
        // Reads the field once so the null check and the later calls use the same instance.
        IVideoEncoderCore encoderCore = mEncoderCore;
        if (encoderCore == null) {
            JLog.error(TAG, "encode, mEncoderCore is null");
            return;
        }

        if (mWindowSurface == null) {
            JLog.error(TAG, "encode, mWindowSurface is null." );
            return;
        }

        // Drops the last three digits, e.g. 1_234_567_891 becomes 1_234_567_000.
        long nanoPts = ((pts / 1000) * 1000);

        try {
            if (videoCollect != null) {
                // The collection record is stored under the same truncated value that is queued
                // next.
                encoderCore.addVideoCollect(nanoPts, videoCollect);
            }

            encoderCore.addPtsNanos(nanoPts);
            // Non-blocking drain; Throwable is caught so a codec error does not escape into the
            // caller's frame loop.
            encoderCore.drainEncoder(false);
        } catch (Throwable ex) {
            ex.printStackTrace();
            JLog.error(TAG, "drainEncoder throwable, e=%s", ex);
        }
    }

    @Override
    public void requireAnVideoIFrame() {
        if (mEncoderCore == null) {
            JLog.error(TAG, "requireAnVideoIFrame, mEncoderCore is null." );
            return;
        }

        mEncoderCore.requireAnVideoIFrame();
    }

    @Override
    public void adjustBitRate(int bitRate) {
        if (bitRate == 0) {
            return;
        }

        if (mEncoderCore == null || mConfig == null) {
            JLog.error(TAG, "adjustBitRate, mEncoderCore is null." );
            return;
        }

        if (bitRate > mConfig.maxBitRate) {
            bitRate = mConfig.maxBitRate;
        }
        if (bitRate < mConfig.minBitRate) {
            bitRate = mConfig.minBitRate;
        }

        if (lastBitRate == bitRate) {
            return;
        }

        lastBitRate = bitRate;
        mEncoderCore.adjustBitRate(lastBitRate);
    }

    @Override
    public void stop() {
        JLog.info(TAG, "stop");
        stopEncoder();

        if (mWindowSurface != null) {
            mWindowSurface.release();
            mWindowSurface = null;
        }
        mConfig = null;
        lastBitRate = 0;
    }
}
