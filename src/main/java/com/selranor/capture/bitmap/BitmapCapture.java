/*
 * Turns a single Bitmap into a steady video stream. start renders the bitmap once, through a
 * framebuffer, into an offscreen texture of the configured size. onDrawFrame then hands that same
 * texture to the listener as FrameData and reschedules itself through TimerHandler on the given
 * Looper. The GL work and the frame callbacks therefore run on that Looper's thread, which needs a
 * current GL context. changeBitmap cancels pending frames, deletes the texture and starts again;
 * stop cancels frames, drops the handler and deletes the GL objects.
 */
package com.selranor.capture.bitmap;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.DrawUtil;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gpuImage.OpenGlUtils;
import com.selranor.sdk.gpuImage.util.GlHelper;

import java.lang.ref.WeakReference;

/**
 * 以图片作为视频源的采集
 */
public class BitmapCapture extends IVideoCapture {

    public static final String TAG = "BitmapCapture";

    /**
     * Output texture that holds the rendered bitmap; start refuses to run unless this is -1.
     */
    public int mTextureId = -1;
    public int mFrameBufferId = -1;
    /**
     * Size of the source bitmap, not of the output texture, which uses the config size.
     */
    public int mTextureWidth = 0;
    public int mTextureHeight = 0;
    public BitmapCaptureConfig mConfig;
    public Bitmap mBitmap;

    /**
     * Frame interval in ms: 41 by default, replaced with 1000 / fps by start.
     */
    public int mFrameTime = 1000 / 24;
    public TimerHandler mHandler;

    public BitmapCapture(Looper looper) {
        mHandler = new TimerHandler(looper, this);
    }

    @Override
    public int getCaptureType() {
        return 2;
    }

    @Override
    public void updateDisplayOrientation() {
    }

    /**
     * 设置图片
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * 改变设置的图片
     */
    public void changeBitmap(Bitmap bitmap) {
        // Only valid after start. Passing the bitmap that is already set does nothing.
        if (mConfig == null) {
            JLog.error(TAG, "changeBitmap, mConfig is null.");
            return;
        }
        if (mBitmap == bitmap) {
            return;
        }
        mBitmap = bitmap;
        // Cancels the pending frame before deleting the texture so no frame is delivered that
        // points at it. The texture is cleared because start rejects any texture id other than -1.
        mHandler.removeMessages(TimerHandler.MSG_DRAW_FRAME);
        destroyTexture();
        start(mConfig);
    }

    @Override
    public boolean start(VideoCaptureConfig config) {
        // super.start runs before the type check, so the base class receives the config even when
        // this method returns false.
        super.start(config);
        if (!(config instanceof BitmapCaptureConfig)) {
            JLog.error(TAG, "start, config is not a BitmapCaptureConfig.");
            return false;
        }
        mConfig = (BitmapCaptureConfig) config;
        if (mTextureId != -1) {
            JLog.error(TAG, "drawToTextureId, mTextureId != OpenGlUtils" + ".NO_TEXTURE");
            return false;
        }
        // A failure inside drawToTextureId is only logged; start still begins delivering frames
        // and returns true.
        drawToTextureId(mConfig.draw2d);
        // An fps of 30 gives 33 ms; an fps of 0 throws ArithmeticException.
        mFrameTime = 1000 / mConfig.fps;
        onDrawFrame();
        JLog.info(TAG, "startCapture");
        return true;
    }

    private void drawToTextureId(FullFrameRect draw2d) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            JLog.error(TAG, "drawToTextureId, mBitmap == null || mBitmap.isRecycled()");
            return;
        }
        // Temporary texture holding the bitmap; it is drawn into the output texture and deleted on
        // both the success and the failure path.
        int textureId = OpenGlUtils.loadTexture(mBitmap, -1, false);
        int surfaceWidth = mConfig.width;
        int surfaceHeight = mConfig.height;
        mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, surfaceWidth,
                surfaceHeight);
        mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId,
                GLES20.GL_TEXTURE_2D, mTextureId);
        // If the framebuffer is incomplete, both textures and the framebuffer are deleted and
        // nothing is drawn.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            GlHelper.deleteTexture(textureId);
            destroyTexture();
            JLog.error(TAG, "start, Framebuffer is not complete: " + Integer.toHexString(status));
            return;
        }
        mTextureWidth = mBitmap.getWidth();
        mTextureHeight = mBitmap.getHeight();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GlUtil.checkGlError("glBindFramebuffer mFrameBufferId");
        // Computes the viewport that places the bitmap inside the output surface, from both sizes
        // and the layout mode passed here.
        Rect renderRect = DrawUtil.calculateViewport(surfaceWidth, surfaceHeight,
                mTextureWidth, mTextureHeight,
                6, null);
        GLES20.glViewport(renderRect.left, renderRect.top, renderRect.width(),
                renderRect.height());
        JLog.info(TAG, "glViewport textureWidth=%d,textureHeight=%d,x=%d,y=%d," +
                        "w=%d,h=%d",
                mTextureWidth, mTextureHeight, renderRect.left, renderRect.top,
                renderRect.width(), renderRect.height());
        GlUtil.checkGlError("glViewport live2d draw frame");
        // Draws Y-flipped into the framebuffer, then restores the default framebuffer so later
        // drawing is not redirected.
        draw2d.drawFrame(textureId, GlHelper.Y_FLIP_TRANSFORM, -1);
        GlHelper.deleteTexture(textureId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void onDrawFrame() {
        // mHandler is null once stop has run, so late messages, and any start after stop, produce
        // no frames.
        if (mHandler == null) {
            Log.e(TAG, "onDrawFrame, video has stop.");
            return;
        }
        long beginTime = SystemClock.uptimeMillis();
        if (mListener != null) {
            // Binds the default framebuffer before the listener receives the texture.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            long timestamp = System.nanoTime();
            FrameData frameData = new FrameData(mTextureId, GLES20
                    .GL_TEXTURE_2D,
                    mConfig.width, mConfig.height, GlUtil.IDENTITY_MATRIX,
                    timestamp);
            VideoCollect videoCollect = new VideoCollect();
            videoCollect.captureTs = System.currentTimeMillis();
            frameData.videoCollect = videoCollect;
            mListener.onCaptureResult(frameData);
        }
        long endTime = SystemClock.uptimeMillis();
        long costTime = endTime - beginTime;
        // Subtracts the time spent in the listener. With a 41 ms interval and 5 ms spent, the wait
        // is 36 ms; if the callback takes longer than the interval, the next frame is posted with
        // no delay.
        mHandler.sendEmptyMessageDelayed(TimerHandler.MSG_DRAW_FRAME,
                Math.max(mFrameTime - costTime, 0));
    }

    private void destroyTexture() {
        // Stores whatever the delete helpers return in place of the ids.
        mTextureId = GlHelper.deleteTexture(mTextureId);
        GlUtil.checkGlError("BitmapCapture stop deleteTexture");
        mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
        GlUtil.checkGlError("BitmapCapture stop deleteFrameBuffer");
    }

    @Override
    public void stop() {
        super.stop();
        // Removes queued frames and nulls the handler. The GL objects are then deleted, so stop
        // also needs a current GL context.
        if (mHandler != null) {
            mHandler.removeMessages(TimerHandler.MSG_DRAW_FRAME);
            mHandler = null;
        }
        destroyTexture();
        mTextureWidth = 0;
        mTextureHeight = 0;
        mConfig = null;
        mBitmap = null;
        JLog.info(TAG, "stopCapture");
    }

    public static class TimerHandler extends Handler {
        public static final String TAG = "BitmapCapture.TimerHandler";
        public static final int MSG_DRAW_FRAME = 0;
        /**
         * Weak so that queued messages do not keep the capture alive; if it has been collected,
         * the message is dropped with a log.
         */
        public final WeakReference<BitmapCapture> mWrapper;

        private TimerHandler(Looper looper, BitmapCapture capture) {
            super(looper);
            mWrapper = new WeakReference<>(capture);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper == null) {
                return;
            }
            BitmapCapture capture = mWrapper.get();
            if (capture == null) {
                JLog.error(TAG, "mWrapper.get() == null");
                return;
            }

            if (msg.what == MSG_DRAW_FRAME) {
                capture.onDrawFrame();
            }
        }
    }
}
