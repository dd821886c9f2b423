/*
 * Adapts textured video frames to a pluggable encode core. start takes the core from the inherited
 * listener, or falls back to MediaHardEncodeCore, and routes the core's output back through
 * mEncodeCoreListener. drainData then feeds each frame: it may request a key frame, calls
 * preEncode, draws the frame's texture with a lazily built FullFrameRect, and calls afterEncode.
 * stop tears down the core, the config's draw data and the drawer, so each start begins fresh, and
 * restartEncoder is simply stop followed by start.
 */
package com.selranor.sdk.encode.hard.video;

import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.encode.hard.video.mediacodec.MediaHardEncodeCore;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.gpuImage.util.GlHelper;
import com.selranor.sdk.monitor.MonitorCore;
import com.selranor.sdk.monitor.ResMonitorTracker;
import com.selranor.sdk.utils.TimeUtil;

import java.nio.ByteBuffer;

/**
 * 硬编码处理
 *
 * @see MediaHardEncodeCore 编码实现
 */
public class HardVideoEncoder extends IVideoEncoder {
    public static final String TAG = "HardVideoEncoder";

    /** 编码实现 */
    @Nullable
    private IEncodeCore mHardEncodeCore;
    @Nullable
    private EncodeConfig mConfig;
    /**
     * Built on the first drainData call, and released and nulled in stop, so the next session
     * builds it again.
     */
    private FullFrameRect mDraw2d;
    private int mTextureId = -1;
    private int mFrameBufferId = -1;
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    /**
     * Wall-clock time of the previous drainData call. Zero means no frame has been seen since the
     * encoder was created.
     */
    private long lastFrameTime = 0;

    /**
     * Allocates an output-sized texture and attaches it to a new framebuffer. Width and height
     * come from the config's drawData, so it returns early when no config is set.
     */
    private void createFrameBuffer() {
        if (mConfig == null) {
            JLog.error(TAG, "createFrameBuffer, mConfig is null.");
            return;
        }
        DrawData mDrawData = mConfig.drawData;
        mTextureWidth = mDrawData.outputWidth;
        mTextureHeight = mDrawData.outputHeight;
        mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth,
                mTextureHeight);
        mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId,
                GLES20.GL_TEXTURE_2D, mTextureId);
    }

    /**
     * 监控硬编是否正常
     */
    private void reportEncodeSuccess() {
        // The tracker is looked up by the same class and "VESRate" key that start registers, and
        // each successful packet reports result code 0.
        ResMonitorTracker tracker =
                MonitorCore.getInstance().getTracker(ResMonitorTracker.class, "VESRate");
        if (tracker != null) {
            tracker.reportResults(0,
                    "视频编码成功");
        }
    }

    @Override
    public void adjustBitRate(int bitRate) {
        if (mHardEncodeCore != null) {
            mHardEncodeCore.adjustBitRate(bitRate);
        }
    }

    @Override
    public void drainData(FrameData frameData) {
        if (mConfig == null || mConfig.drawData == null) {
            JLog.error(TAG, "drainData, mConfig or mDrawData is null");
            return;
        }

        if (mHardEncodeCore == null) {
            JLog.error(TAG, "drainData, mHardEncodeCore is null.");
            return;
        }
        if (!mHardEncodeCore.isReady()) {
            JLog.error(TAG, "drainData, mHardEncodeCore is not ready.");
            return;
        }

        // Here keyFrameInterval counts seconds and -1 turns the check off. A value of 2, for
        // example, gives a 2000 ms threshold.
        if (mConfig.keyFrameInterval != -1) {
            long currentTime = System.currentTimeMillis();
            int intervalTime = mConfig.keyFrameInterval * 1000;
            // lastFrameTime is updated on every frame, so the threshold is compared with the gap
            // since the previous frame. A key frame is requested only when that gap is at least
            // the interval: with a 2000 ms threshold, frames arriving every 33 ms never trigger
            // it, but a 2500 ms pause does.
            if (lastFrameTime != 0 && currentTime - lastFrameTime >= intervalTime) {
                requireAnVideoIFrame();
            }
            lastFrameTime = currentTime;
        }

        if (mDraw2d == null) {
            int type = mConfig.programType;
            // Values 0 to 4 are passed straight to Texture2dProgram as a program type, and
            // anything else falls back to the plain TEXTURE_2D program.
            if (type != -1 && type >= 0 && type <= 4) {
                mDraw2d = new FullFrameRect(
                        new Texture2dProgram(type));
            } else {
                mDraw2d = new FullFrameRect(
                        new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            }

        }
        long nanoTimeStamp = TimeUtil.getMediaNanoTime();
        // The order matters: preEncode and encode prepare the core's input before drawFrame
        // renders the texture into it, and afterEncode then completes the frame with its
        // timestamp.
        mHardEncodeCore.preEncode();
        mHardEncodeCore.encode(null,
                nanoTimeStamp, frameData.videoCollect);
        mDraw2d.drawFrame(frameData.textureId,
                frameData.transform == null ? GlUtil.IDENTITY_MATRIX : frameData.transform, -1);
        // Rounds the nanosecond time down to a whole microsecond while staying in nanoseconds; for
        // example, 1,234,567 becomes 1,234,000.
        long timeStamp = (nanoTimeStamp / 1000) * 1000;
        mHardEncodeCore.afterEncode(timeStamp);
        // The texture is handed back only when the frame asks for release after the call. The
        // capture timestamp comes from videoCollect, or 0 when there is none.
        if (frameData.releaseCallback != null) {
            if (frameData.releaseAfterCall) {
                long captureTimeStamp = frameData.videoCollect != null ?
                        frameData.videoCollect.captureTs : 0;
                frameData.releaseCallback.onTextureRelease(frameData.textureId,
                        captureTimeStamp);
            }
        }
    }

    @Override
    public void requireAnVideoIFrame() {
        if (mHardEncodeCore != null) {
            mHardEncodeCore.requireAnVideoIFrame();
        }
    }

    @Override
    public void restartEncoder(EncodeConfig mConfig) {
        JLog.info(TAG, "restartEncoder, config=" + mConfig);
        stop();
        start(mConfig);
    }

    /** 编码器核心处理数据回调 */
    IEncodeCore.Listener mEncodeCoreListener = new IEncodeCore.Listener() {

        @Override
        public void onEncodeResult(EncodeData data) {
            reportEncodeSuccess();
            if (mListener != null) {
                mListener.onEncodeResult(data);
            }
        }

        // Left empty, so buffers returned by the core are not pooled or tracked here.
        @Override
        public void freeBuffer(@NonNull ByteBuffer buffer) {
        }
    };


    @Override
    public void start(EncodeConfig mConfig) {
        this.mConfig = mConfig;
        MonitorCore.getInstance().startMonitor(ResMonitorTracker.class, "VESRate",
                0);
        JLog.info(TAG, "start, config=" + mConfig);
        // The flag passed as false is the same one in every call, and a null result leaves
        // mHardEncodeCore null, so the fallback below applies.
        if (mListener != null) {
            mHardEncodeCore = mListener.onCreateEncodeCore(false);
        }
        if (mHardEncodeCore == null) {
            mHardEncodeCore = new MediaHardEncodeCore();
            JLog.error(TAG, "createEncodeCore fail, so use default core");
        }
        mHardEncodeCore.setListener(mEncodeCoreListener);
        mHardEncodeCore.start(mConfig);
        JLog.info(TAG, "start, config finish!");
    }

    @Override
    public void stop() {
        JLog.info(TAG, "stop");
        MonitorCore.getInstance().stopMonitor(ResMonitorTracker.class,
                "VESRate");
        if (mHardEncodeCore != null) {
            mHardEncodeCore.stop();
            mHardEncodeCore = null;
        }
        // Releases the draw data of the config from this session before the reference is cleared.
        if (this.mConfig != null && this.mConfig.drawData != null) {
            this.mConfig.drawData.release();
        }
        if (mDraw2d != null) {
            mDraw2d.release(true);
            mDraw2d = null;
        }
        mTextureWidth = 0;
        mTextureHeight = 0;
        this.mConfig = null;
    }


}
