/*
 * Runs a hardware video encoder on its own HandlerThread, but first copies each incoming frame on
 * the caller's GL thread into a texture and framebuffer owned by this object. drainData draws the
 * frame into that copy, points the FrameData at it and posts it to EncodeHandler. The handler owns
 * a shared EGL context, the drawers and the HardVideoEncoder, and clears mCopyPending once the
 * frame is drained. An atomic state of STOP, STARTED or STOPPING gates the calls. stop goes
 * through STOPPING, so the copy is deleted on the caller's thread before the encoder thread is
 * shut down and joined. start must precede drainData, which reads mConfig.
 */
package com.selranor.sdk.encode.hard.video.mediacodec;

import android.annotation.TargetApi;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.encode.hard.video.HardVideoEncoder;
import com.selranor.sdk.gles.EglCore;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.gpuImage.util.GlHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(18)
public class AsyncHardVideoEncoder2 extends IVideoEncoder {

    /**
     * Created in start and cleared in doStop.
     */
    private HandlerThread mHandlerThread;
    private EncodeHandler mHandler;
    /**
     * Stored by start. drainData reads the output size from drawData and the drawers that onStart
     * writes into this same object on the encoder thread.
     */
    private EncodeConfig mConfig;
    public static final String TAG = "AsyncHardVideoEncoder2";
    /**
     * -1 means there is no copy yet; the texture and framebuffer are created lazily by the first
     * drainData on the caller's GL thread.
     */
    private int mTextureId = -1;
    private int mFrameBufferId = -1;
    /**
     * mTextureWidth and mTextureHeight hold the size the copy was made at, and initFrameBuffer
     * compares them with drawData to detect a resize.
     */
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    /** Set while the encoder thread has still to draw the copy of the last frame. */
    private final AtomicBoolean mCopyPending = new AtomicBoolean(false);
    /**
     * Starts at STOP. start sets STARTED, stop sets STOPPING, and isEncodeStateOk moves STOPPING
     * to STOP with one compareAndSet.
     */
    private AtomicInteger mEncodeState = new AtomicInteger(ENCODE_STATE_STOP);
    /**
     * These values are only compared for equality.
     */
    private static final int ENCODE_STATE_STARTED = 3;
    private static final int ENCODE_STATE_STOPPING = 4;
    private static final int ENCODE_STATE_STOP = 1;

    /**
     * Owns the encoder-side GL objects and HardVideoEncoder on the looper thread; messages arrive
     * from the outer class as literal codes.
     */
    public static class EncodeHandler extends Handler implements

            IVideoEncoder.Listener {
        /**
         * Weak, so queued messages do not keep the outer encoder alive.
         */
        private final WeakReference<AsyncHardVideoEncoder2> mWrapper;
        private static final int WHAT_START = 0;
        private static final int WHAT_STOP = 1;
        private static final int WHAT_DRAIN_DATA = 2;
        private static final int WHAT_INIT_WATERMARK = 3;
        private static final int WHAT_ADJUST_BITRATE = 4;
        private static final int WHAT_REQUIRE_AN_VIDEO_I_FRAME = 5;
        private static final int WHAT_INIT_SCREEN_RECORD_MASK = 8;
        private static final int WHAT_RESTART_ENCODER = 9;
        //硬编码
        private HardVideoEncoder mEncoder;
        //draw
        private FullFrameRect mDraw2d;
        private FullFrameRect mDrawExt;
        private EglCore mEglCore;
        /**
         * Offscreen surface made current so this thread has a context; onStop releases it before
         * the context.
         */
        private EGLSurface mEnvSurface;

        private EncodeHandler(Looper looper, AsyncHardVideoEncoder2 wrapper) {
            super(looper);
            //弱引用
            mWrapper = new WeakReference<>(wrapper);
        }

        private void onAdjustBitrate(int bitrate) {
            if (mEncoder == null) {
                JLog.error(TAG, "onAdjustBitrate, mEncoder == null.");
                return;
            }
            mEncoder.adjustBitRate(bitrate);
        }

        /**
         * By this point the FrameData already refers to the copy texture made in drainData.
         */
        private void onDrainData(FrameData frameData) {
            if (mEncoder == null) {
                JLog.error(TAG, "onDrainData, mEncoder == null.");
                return;
            }
            mEncoder.drainData(frameData);
        }

        /**
         * A restart before any start does a full start; otherwise it reuses this thread's context
         * and drawers.
         */
        private void onRestartEncoder(EncodeConfig config) {
            if (mEncoder == null) {
                onStart(config);
            } else {
                config.eglCore = mEglCore;
                config.drawExt = mDrawExt;
                config.draw2d = mDraw2d;
                mEncoder.restartEncoder(config);
            }
        }

        private void onStart(EncodeConfig config) {
            if (mEncoder != null) {
                JLog.error(TAG, "onStart, mEncoder has already started.");
                return;
            }
            EGLContext shareContext;
            if (config.eglCore == null) {
                shareContext = config.shareContext;
            } else {
                shareContext = config.eglCore.getContext();
            }
            // The copy texture is made in the caller's context, so a shared context is required
            // here; a missing one throws on the encoder thread before any GL object is created.
            if (shareContext == null) {
                throw new IllegalArgumentException("sharedContext is null");
            }
            // EGL failures here are only logged, and setup continues.
            try {
                mEglCore = new EglCore(shareContext, EglCore.FLAG_RECORDABLE);
                mEnvSurface = mEglCore.createOffscreenSurface(config.width, config.height);
                if (mEnvSurface != null) {
                    mEglCore.makeCurrent(mEnvSurface);
                }
            } catch (Exception e) {
                JLog.error(TAG, e);
            }
            mDrawExt = new FullFrameRect(
                    new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mDraw2d = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

            // mConfig refers to this same object, so drainData picks its drawer from the drawers
            // created here.
            config.eglCore = mEglCore;
            config.draw2d = mDraw2d;
            config.drawExt = mDrawExt;
            mEncoder = new HardVideoEncoder();
            mEncoder.setListener(this);
            mEncoder.start(config);
        }

        /**
         * Releases the encoder first, then the drawers, then the surface and the context; every
         * field is null-checked and cleared.
         */
        private void onStop() {
            if (mEncoder != null) {
                mEncoder.setListener(null);
                mEncoder.stop();
                mEncoder = null;
            }
            if (mDrawExt != null) {
                mDrawExt.release(false);
                mDrawExt = null;
            }
            if (mDraw2d != null) {
                mDraw2d.release(false);
                mDraw2d = null;
            }
            if (mEglCore != null) {
                mEglCore.makeNothingCurrent();
                if (mEnvSurface != null) {
                    mEglCore.releaseSurface(mEnvSurface);
                    mEnvSurface = null;
                }
                mEglCore.release();
                mEglCore = null;
            }
        }

        private void requireAnVideoIFrame() {
            if (mEncoder == null) {
                JLog.error(TAG, "requireAnVideoIFrame, mEncoder == null.");
                return;
            }
            mEncoder.requireAnVideoIFrame();
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the outer object is collected, every message is dropped.
            if (mWrapper.get() == null) {
                JLog.error(TAG, "handleMessage mWrapper.get() == null");
                return;
            }
            Object object = msg.obj;
            switch (msg.what) {
                case WHAT_START:
                    onStart((EncodeConfig) object);
                    break;
                case WHAT_STOP:
                    onStop();
                    break;
                case WHAT_DRAIN_DATA:
                    onDrainData((FrameData) object);
                    // Cleared after onDrainData returns, even if there was no encoder, so the next
                    // drainData may draw into the copy again.
                    mWrapper.get().mCopyPending.set(false);
                    break;
                case WHAT_ADJUST_BITRATE:
                    onAdjustBitrate((int) object);
                    break;
                case WHAT_REQUIRE_AN_VIDEO_I_FRAME:
                    requireAnVideoIFrame();
                    break;
                case WHAT_RESTART_ENCODER:
                    onRestartEncoder(((EncodeConfig) object));
                    break;
            }
        }

        @Override
        public IEncodeCore onCreateEncodeCore(boolean isScreenRecord) {
            if (mWrapper.get() == null) {
                JLog.error(TAG, "onCreateEncodeCore, mWrapper.get() == null");
                return null;
            }
            // Forwards to the outer listener; returns null when the wrapper is gone.
            return mWrapper.get().dealCreateEncodeCore(isScreenRecord);
        }

        @Override
        public void onEncodeResult(EncodeData encodeData) {
            if (mWrapper.get() == null) {
                JLog.error(TAG, "onHardEncodeResult, mWrapper.get() == null");
                return;
            }
            mWrapper.get().dealEncodeResult(encodeData);
        }
    }

    /**
     * Must run on the caller's GL thread with its context current; it attaches a texture of
     * drawData's output size to a new framebuffer.
     */
    private void createFrameBuffer() {
        DrawData drawData = mConfig.drawData;
        mTextureWidth = drawData.outputWidth;
        mTextureHeight = drawData.outputHeight;
        mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);
        mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId,
                GLES20.GL_TEXTURE_2D, mTextureId);
    }

    private IEncodeCore dealCreateEncodeCore(boolean isScreenRecord) {
        if (mListener == null) {
            JLog.error(TAG, "dealCreateEncodeCore, no output");
            return null;
        }
        return mListener.onCreateEncodeCore(isScreenRecord);
    }

    private void dealEncodeResult(EncodeData encodeData) {
        if (mListener == null) {
            JLog.error(TAG, "dealEncodeResult, no output");
            return;
        }
        mListener.onEncodeResult(encodeData);
    }

    /**
     * Stores the values returned by GlHelper back into the ids.
     */
    private void destroyFrameBuffer() {
        mTextureId = GlHelper.deleteTexture(mTextureId);
        mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
    }

    /**
     * Runs only on the thread that won the STOPPING to STOP change. State goes to STOP first so
     * concurrent calls return early. The copy is deleted on this thread, STOP (1) is posted, and
     * join blocks until the encoder thread has torn down.
     */
    private void doStop() {
        mEncodeState.set(ENCODE_STATE_STOP);
        destroyFrameBuffer();
        mHandler.sendEmptyMessage(1);
        try {
            mHandlerThread.quitSafely();
            mHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mHandlerThread = null;
        mHandler = null;
    }

    /**
     * Example: the first call, with both ids at -1, builds a 1280x720 copy. A later output of
     * 720x1280 differs in width, so the copy is rebuilt; an unchanged size reuses it.
     */
    private void initFrameBuffer() {
        if (mTextureId == -1 && mFrameBufferId == -1) {
            createFrameBuffer();
            return;
        }
        if (mTextureWidth != mConfig.drawData.outputWidth
                || mTextureHeight != mConfig.drawData.outputHeight) {
            destroyFrameBuffer();
            createFrameBuffer();
        }
    }

    /**
     * Returns false once stopped. The call that finds the state STOPPING, the one in stop(),
     * performs the teardown and also returns false.
     */
    private boolean isEncodeStateOk() {
        int state = mEncodeState.get();
        if (state == ENCODE_STATE_STOP) {
            return false;
        } else if (state == ENCODE_STATE_STOPPING) {
            // stop is deferred to the caller's GL thread so the frame buffer can be released there
            if (mEncodeState.compareAndSet(ENCODE_STATE_STOPPING, ENCODE_STATE_STOP)) {
                doStop();
            }
            return false;
        }
        return true;
    }

    @Override
    public void adjustBitRate(int bitrate) {
        // Bitrate changes are dropped unless the state is STARTED, so none are sent while
        // stopping.
        if (mEncodeState.get() != ENCODE_STATE_STARTED) {
            return;
        }
        if (mHandler == null) {
            JLog.error(TAG, "adjustBitRate, mHandler == null");
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(4, bitrate));
    }

    @Override
    public void drainData(FrameData frameData) {
        if (!isEncodeStateOk()) {
            return;
        }
        if (mHandler == null) {
            JLog.error(TAG, "drainData, mHandler == null");
            return;
        }
        // There is one copy texture: a frame that comes while the encoder thread has not yet drawn
        // the last copy is dropped, so that copy is not drawn over before it is encoded.
        if (!mCopyPending.compareAndSet(false, true)) {
            return;
        }
        // Resizing happens before binding, so the bind uses the current framebuffer id.
        initFrameBuffer();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GLES20.glViewport(0, 0, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight);
        // The frame picks between the external and 2D drawers from the config; a null result
        // unbinds and releases mCopyPending, so a later frame can try again.
        FullFrameRect drawer = frameData.drawer(mConfig.drawExt, mConfig.draw2d);
        if (drawer == null) {
            JLog.error(TAG, "onResult drawer == null");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            mCopyPending.set(false);
            return;
        }
        drawer.drawFrame(frameData.textureId, GlUtil.IDENTITY_MATRIX, -1);
        // The encoder thread samples the copy from its own context: the copy is finished first.
        GLES20.glFinish();

        // The caller's FrameData is changed in place to name the copy as a 2D texture, so the
        // encoder thread samples the copy.
        frameData.textureId = mTextureId;
        frameData.textureTarget = GLES20.GL_TEXTURE_2D;

        //恢复现场
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // 2 is WHAT_DRAIN_DATA; mCopyPending stays set until the handler has drained the frame.
        mHandler.sendMessage(mHandler.obtainMessage(2, frameData));
    }

    @Override
    public void requireAnVideoIFrame() {
        if (mHandler == null) {
            JLog.error(TAG, "requireAnVideoIFrame, mHandler == null");
            return;
        }
        // 5 is WHAT_REQUIRE_AN_VIDEO_I_FRAME; it is sent regardless of encode state.
        mHandler.sendEmptyMessage(5);
    }

    @Override
    public void restartEncoder(EncodeConfig config) {
        if (mHandler == null) {
            JLog.error(TAG, "requireAnVideoIFrame, mHandler == null");
            return;
        }
        // 9 is WHAT_RESTART_ENCODER.
        mHandler.sendMessage(mHandler.obtainMessage(9, config));
    }

    @Override
    public void start(EncodeConfig config) {
        JLog.info(TAG, "init");
        if (mHandlerThread != null) {
            JLog.error(TAG, "mHandlerThread != null");
            return;
        }
        // Set before the thread starts, so drainData and initFrameBuffer can read it.
        mConfig = config;
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new EncodeHandler(mHandlerThread.getLooper(), this);
        mHandler.sendMessage(mHandler.obtainMessage(0, config));
        // Set after START is posted; until then drainData sees STOP and returns.
        mEncodeState.set(ENCODE_STATE_STARTED);
    }

    @Override
    public void stop() {
        if (mHandler == null) {
            JLog.error(TAG, "mHandler == null");
            return;
        }
        // Marks the encoder as stopping and runs the teardown at once through the state check:
        // stop() is called on the caller's GL thread, so the framebuffer is deleted there.
        mEncodeState.set(ENCODE_STATE_STOPPING);
        // The return value is ignored; this call runs doStop when it wins the STOPPING to STOP
        // change.
        isEncodeStateOk();
    }
}
