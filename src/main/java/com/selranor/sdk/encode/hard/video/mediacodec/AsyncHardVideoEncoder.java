/*
 * Runs a hardware video encoder on its own HandlerThread, so every encoder call happens on one
 * thread. The public methods only post messages. EncodeHandler unpacks those messages on that
 * thread and owns the EGL context, the two full-frame drawers and the HardVideoEncoder. On start
 * it builds a context shared with the caller's context, makes an offscreen surface current and
 * hands the context and drawers to the encoder through the config. Frames go either straight to
 * the encoder or, when the config enables a frame policy, through FillFrameRatePolicy, whose
 * result callback feeds the encoder. Encoded output and encode-core requests return through the
 * handler to the outer object's listener, and stop waits for the thread to finish.
 */
package com.selranor.sdk.encode.hard.video.mediacodec;

import android.annotation.TargetApi;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.encode.hard.video.HardVideoEncoder;
import com.selranor.sdk.encode.hard.video.framerate.FillFrameRatePolicy;
import com.selranor.sdk.encode.hard.video.framerate.FrameRatePolicyConfig;
import com.selranor.sdk.encode.hard.video.framerate.IFrameRatePolicy;
import com.selranor.sdk.gles.EglCore;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.Texture2dProgram;

import java.lang.ref.WeakReference;

@TargetApi(18)
public class AsyncHardVideoEncoder extends IVideoEncoder {

    /**
     * Created in start and cleared in stop; while it is non-null, a second start only logs and
     * returns.
     */
    private HandlerThread mHandlerThread;
    /**
     * Null before start and after stop; stop and each posting method check it and log instead of
     * posting.
     */
    private EncodeHandler mHandler;
    public static final String TAG = "AsyncHardVideoEncoder";

    /**
     * Does all encoder work on the looper thread; its GL and encoder fields are set in onStart and
     * cleared in onStop, both reached from handleMessage.
     */
    public static class EncodeHandler extends Handler implements

            IVideoEncoder.Listener, IFrameRatePolicy.Listener{
        /**
         * Weak, so queued messages do not keep the outer encoder alive; each entry point checks
         * get() and drops the work once it is collected.
         */
        private final WeakReference<AsyncHardVideoEncoder> mWrapper;
        /**
         * The outer class posts these codes as the literals 0, 1, 2, 4, 5 and 9, so these values
         * must stay equal to those literals.
         */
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
        //垫帧相关
        private FillFrameRatePolicy mFrameRatePolicy;
        //draw
        private FullFrameRect mDraw2d;
        /**
         * mDraw2d and mDrawExt draw 2D and external textures; they are created in onStart and lent
         * to the encoder through the config.
         */
        private FullFrameRect mDrawExt;
        /**
         * Created with the recordable flag and sharing the caller's context, so textures from that
         * context can be used on this thread.
         */
        private EglCore mEglCore;
        /**
         * Offscreen surface at the config's width and height, made current so this thread has a
         * context; onStop releases it before the context itself.
         */
        private EGLSurface mEnvSurface;

        private EncodeHandler(Looper looper, AsyncHardVideoEncoder wrapper) {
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
         * With a frame policy the frame is only queued, and it reaches the encoder later through
         * onFrameRatePolicyResult. Both paths set preprocessTs to the current time just before
         * drainData.
         */
        private void onDrainData(FrameData frameData) {
            if (mEncoder == null) {
                JLog.error(TAG, "onDrainData, mEncoder == null.");
                return;
            }
            if (mFrameRatePolicy != null) {
                mFrameRatePolicy.put(frameData);
                return;
            }
            if (frameData != null && frameData.videoCollect != null) {
                frameData.videoCollect.preprocessTs = System.currentTimeMillis();
            }
            mEncoder.drainData(frameData);
        }

        /**
         * A restart before any start falls back to a full start. Otherwise the new config is given
         * this thread's context and drawers, so the encoder keeps using the GL objects it already
         * has.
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
            // The policy starts at the config frame rate before EGL setup and reports frames back
            // to this handler.
            if (config.enableFramePolicy) {
                mFrameRatePolicy = new FillFrameRatePolicy();
                mFrameRatePolicy.setListener(this);
                mFrameRatePolicy.start(new FrameRatePolicyConfig(config.frameRate));
            }
            // EGL failures are only logged; the method goes on to create the drawers and start the
            // encoder anyway.
            try {
                EGLContext share;
                EGLSurface eglSurface;
                // The context of a supplied EglCore takes precedence over config.shareContext.
                if (config.eglCore == null) {
                    share = config.shareContext;
                } else {
                    share = config.eglCore.getContext();
                }
                mEglCore = new EglCore(share, EglCore.FLAG_RECORDABLE);
                eglSurface = mEglCore.createOffscreenSurface(config.width, config.height);
                mEnvSurface = eglSurface;
                if (mEnvSurface != null) {
                    mEglCore.makeCurrent(mEnvSurface);
                }
            } catch (Exception e) {
                JLog.error(TAG, e);
            }
            // Created after makeCurrent, so they are built with this thread's context current.
            mDrawExt = new FullFrameRect(
                    new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mDraw2d = new FullFrameRect(
                    new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

            // The caller's config object is changed in place, so HardVideoEncoder draws with this
            // thread's context and drawers.
            config.eglCore = mEglCore;
            config.draw2d = mDraw2d;
            config.drawExt = mDrawExt;
            mEncoder = new HardVideoEncoder();
            // The listener is set before start, so callbacks raised during start reach this
            // handler.
            mEncoder.setListener(this);
            mEncoder.start(config);
        }

        /**
         * Tears down in order: the encoder (its listener cleared first), the drawers, the surface
         * and context, and last the frame policy. Each field is null-checked and cleared, so a
         * repeated call does nothing.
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
                // The context is detached from this thread before its surface and the context are
                // destroyed.
                mEglCore.makeNothingCurrent();
                if (mEnvSurface != null) {
                    mEglCore.releaseSurface(mEnvSurface);
                    mEnvSurface = null;
                }
                mEglCore.release();
                mEglCore = null;
            }
            if (mFrameRatePolicy != null) {
                mFrameRatePolicy.stop();
                mFrameRatePolicy = null;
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
            // Once the outer object is collected, every message is dropped, STOP included.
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
                    break;
                case WHAT_ADJUST_BITRATE:
                    // obj holds the Integer boxed by adjustBitRate and is unboxed here.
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
        public IEncodeCore onCreateEncodeCore(boolean isSuccess) {
            if (mWrapper.get() == null) {
                JLog.error(TAG, "onCreateEncodeCore, mWrapper.get() == null");
                return null;
            }
            return mWrapper.get().dealCreateEncodeCore(isSuccess);
        }

        @Override
        public void onEncodeResult(EncodeData encodeData) {
            if (mWrapper.get() == null) {
                JLog.error(TAG, "onHardEncodeResult, mWrapper.get() == null");
                return;
            }
            mWrapper.get().dealEncodeResult(encodeData);
        }

        /**
         * Called by the frame policy with a frame to encode; the frame is dropped once onStop has
         * cleared the encoder.
         */
        @Override
        public void onFrameRatePolicyResult(FrameData frameData) {
            if (mEncoder != null) {
                if (frameData != null && frameData.videoCollect != null) {
                    frameData.videoCollect.preprocessTs = System.currentTimeMillis();
                }
                mEncoder.drainData(frameData);
            }
        }
    }

    /**
     * Runs on the encoder thread and returns null when no listener is set.
     */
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

    @Override
    public void adjustBitRate(int bitrate) {
        if (mHandler == null) {
            JLog.error(TAG, "adjustBitRate, mHandler == null");
            return;
        }
        // 4 is WHAT_ADJUST_BITRATE; the bitrate is boxed into msg.obj.
        mHandler.sendMessage(mHandler.obtainMessage(4, bitrate));
    }

    @Override
    public void drainData(FrameData frameData) {
        if (mHandler == null) {
            JLog.error(TAG, "drainData, mHandler == null");
            return;
        }
        // 2 is WHAT_DRAIN_DATA; frames are handled in the order they are posted.
        mHandler.sendMessage(mHandler.obtainMessage(2, frameData));
    }

    @Override
    public void requireAnVideoIFrame() {
        if (mHandler == null) {
            JLog.error(TAG, "requireAnVideoIFrame, mHandler == null");
            return;
        }
        // 5 is WHAT_REQUIRE_AN_VIDEO_I_FRAME.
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
        mHandlerThread = new HandlerThread("AsyncHardVideoEncoder",  android.os.Process.THREAD_PRIORITY_VIDEO);
        mHandlerThread.start();
        // Bound to the new thread's looper, so handleMessage runs on that thread.
        mHandler = new EncodeHandler(mHandlerThread.getLooper(), this);
        // Posting START makes setup asynchronous; any message posted afterwards is queued behind
        // it.
        mHandler.sendMessage(mHandler.obtainMessage(0, config));
    }

    @Override
    public void stop() {
        if (mHandler == null) {
            JLog.error(TAG, "mHandler == null");
            return;
        }
        // STOP is queued behind pending frames. quitSafely lets the looper handle messages already
        // due, this one included, and join blocks until the teardown has run.
        mHandler.sendEmptyMessage(1);
        try {
            mHandlerThread.quitSafely();
            mHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Cleared so that start can run again.
        mHandlerThread = null;
        mHandler = null;
    }
}
