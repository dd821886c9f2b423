/*
 * Runs a worker HandlerThread whose EGL setup is built on a context supplied by the caller. Each
 * drained frame is first drawn, on the caller's thread, through a framebuffer into a fixed 480x640
 * texture. The frame, now pointing at that texture, is posted to the worker, which passes its
 * texture id and size to GLFrameTest.saveFrame. start must come before drainData because it
 * creates the thread and handler and queues the EGL setup. stop queues teardown, waits for the
 * thread to end, and deletes the framebuffer and texture.
 */
package com.selranor.transfer.publisher;

import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.gles.EglCore;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.GLFrameTest;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.gpuImage.util.GlHelper;

import java.lang.ref.WeakReference;

public class ShareContextTest {
    public static final String TAG = "AsyncHardVideoEncoder2";
    public EncodeHandler mHandler;
    public HandlerThread mHandlerThread;
    public FullFrameRect mDraw2d;
    public EGLContext shareContext;
    /**
     * -1 means not yet created; initFrameBuffer creates both only when both ids are still -1.
     */
    public int mTextureId = -1;
    public int mFrameBufferId = -1;
    public int mTextureWidth = 0;
    public int mTextureHeight = 0;

    /**
     * Set by start and cleared by stop; drainData checks it before doing any GL work.
     */
    public boolean isStarted = false;

    public void adjustBitRate(int bitRate) {
        if (mHandler == null) {
            JLog.error(TAG, "adjustBitRate, mHandler == null");
            return;
        }
        // The bitrate travels as the message's obj.
        Message message = mHandler.obtainMessage(EncodeHandler.WHAT_ADJUST_BITRATE, bitRate);
        mHandler.sendMessage(message);
    }

    public void drainData(FrameData frameData) {
        // Frames that arrive before start or after stop are dropped.
        if (!isStarted)return;
        if (mHandler == null) {
            JLog.error(TAG, "drainData, mHandler == null");
            return;
        }
        // The GL calls here run on whichever thread calls drainData, so that thread needs a
        // current GL context.
        initFrameBuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        // The viewport covers the whole 480x640 target texture, so every frame is scaled to fill it.
        GLES20.glViewport(0, 0, mTextureWidth, mTextureHeight);
        // The copy program is created lazily on the first frame, in the calling thread's context.
        if (mDraw2d == null) {
            Texture2dProgram tex2D = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
            mDraw2d = new FullFrameRect(tex2D);
        }
        mDraw2d.drawFrame(frameData.textureId, GlUtil.IDENTITY_MATRIX, -1);
        // The frame is rewritten to describe the 480x640 copy, so the worker reads that texture
        // and not the caller's.
        frameData.textureId = mTextureId;
        frameData.width = mTextureWidth;
        frameData.height = mTextureHeight;
        frameData.textureTarget = GLES20.GL_TEXTURE_2D;
        // Rebinding framebuffer 0 restores the default render target for the caller.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        Message msg = mHandler.obtainMessage(EncodeHandler.WHAT_DRAIN_DATA, frameData);
        mHandler.sendMessage(msg);
    }

    private void createFrameBuffer() {
        mTextureWidth = 480;
        mTextureHeight = 640;
        mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, 480, 640);
        mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
    }

    private void destroyFrameBuffer() {
        mTextureId = GlHelper.deleteTexture(mTextureId);
        mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
    }

    private void initFrameBuffer() {
        // createFrameBuffer always sets the size to 480x640, so after the first creation the size
        // check in the else branch finds no mismatch and the existing objects are reused.
        if (mTextureId == -1 && mFrameBufferId == -1) {
            createFrameBuffer();
        } else {
            if (mTextureWidth != 480 ||
                    mTextureHeight != 640) {
                destroyFrameBuffer();
                createFrameBuffer();
            }
        }
    }

    public void requireAnVideoIFrame() {
        if (mHandler == null) {
            JLog.error(TAG, "requireAnVideoIFrame, mHandler == null");
            return;
        }
        Message msg = mHandler.obtainMessage(EncodeHandler.WHAT_REQUIRE_AN_VIDEO_I_FRAME);
        mHandler.sendMessage(msg);
    }

    public void start(EGLContext context) {
        JLog.info(TAG, "init");
        // A second start without a stop in between is refused with an error log.
        if (mHandlerThread != null) {
            JLog.error(TAG, "mHandlerThread != null");
            return;
        }

        // Stored before the thread starts, so onStart on the worker can read it through the weak
        // reference.
        shareContext = context;

        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new EncodeHandler(mHandlerThread.getLooper(), this);
        Message message = mHandler.obtainMessage(EncodeHandler.WHAT_START);
        mHandler.sendMessage(message);
        // Messages to a Handler run in the order they are sent, so drain messages queued after
        // this always follow the EGL setup.
        isStarted = true;
    }


    public void stop() {
        if (mHandler == null) {
            JLog.error(TAG, "mHandler == null");
            return;
        }
        // Cleared first so that drainData stops queuing frames while the thread shuts down.
        isStarted = false;
        mHandler.sendEmptyMessage(EncodeHandler.WHAT_STOP);
        try {
            // quitSafely lets messages already queued, including STOP, run before the looper
            // exits, and join then waits for the thread to finish.
            mHandlerThread.quitSafely();
            mHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The framebuffer and texture are deleted on the thread calling stop, after the worker has
        // ended.
        destroyFrameBuffer();
        mHandlerThread = null;
        mHandler = null;
    }

    public static class EncodeHandler extends Handler {
        public static final int WHAT_START = 0;
        public static final int WHAT_STOP = 1;
        public static final int WHAT_DRAIN_DATA = 2;
        public static final int WHAT_ADJUST_BITRATE = 4;
        public static final int WHAT_REQUIRE_AN_VIDEO_I_FRAME = 5;
        /**
         * Held weakly so the handler does not keep the outer object alive; handleMessage drops
         * messages once it has been collected.
         */
        public final WeakReference<ShareContextTest> mWrapper;
        public EglCore mEglCore;
        public EGLSurface mEnvSurface;

        /**
         * Built when the handler is constructed inside start, using the app's external cache
         * directory path.
         */
        public GLFrameTest mGLFrameTest = new GLFrameTest(LJSDK.instance().getAppContext().getExternalCacheDir().getAbsolutePath(), false);

        private EncodeHandler(Looper looper, ShareContextTest encoder2) {
            super(looper);
            mWrapper = new WeakReference<>(encoder2);
        }

        private void onStart() {
            try {
                // The worker's EglCore is built on the shareContext stored by start.
                mEglCore = new EglCore(mWrapper.get().shareContext, 2);
                mEnvSurface = mEglCore.createOffscreenSurface(480, 640);
                // If setup throws, the error is logged and mGLFrameTest.start still runs.
                if (mEnvSurface != null) {
                    mEglCore.makeCurrent(mEnvSurface);
                }
            } catch (Exception e) {
                JLog.error(TAG, e);
            }
            mGLFrameTest.start();

        }

        private void onStop() {
            // The context is detached before the surface and then the core are released.
            if (mEglCore != null) {
                mEglCore.makeNothingCurrent();
                if (mEnvSurface != null) {
                    mEglCore.releaseSurface(mEnvSurface);
                    mEnvSurface = null;
                }
                mEglCore.release();
                mEglCore = null;
            }
            mGLFrameTest.stop();
        }

        private void onDrainData(FrameData frameData) {
            mGLFrameTest.saveFrame(frameData.textureId, frameData.width, frameData.height);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                JLog.error(TAG, "handleMessage mWrapper.get() == null");
                return;
            }
            Object obj = msg.obj;
            switch (msg.what) {
                case WHAT_START:
                    onStart();
                    break;
                case WHAT_STOP:
                    onStop();
                    break;
                case WHAT_DRAIN_DATA:
                    onDrainData((FrameData) obj);
                    break;
            }
        }
    }
}
