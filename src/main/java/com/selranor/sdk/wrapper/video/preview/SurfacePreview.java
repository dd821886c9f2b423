/*
 * Draws each incoming frame onto an Android Surface through a window EGL surface, with an optional
 * background color or bitmap and a render alpha. start builds the window surface and copies
 * settings from the PreviewConfig. updateSize computes the viewport rectangle and sizes the
 * background, put renders one frame per call, and stop releases everything. A frame either draws
 * straight to the window, or is drawn into an offscreen texture and framebuffer, handed to a
 * listener, and then composited onto the window. mConfig is the shared state: put, updateSize and
 * the setters return early or do nothing while it is null, which is the case before start and
 * after stop.
 */
package com.selranor.sdk.wrapper.video.preview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.Surface;

import com.selranor.capture.api.VideoCaptureTracker;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.BitmapDraw;
import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.capture.draw.DrawUtil;
import com.selranor.sdk.gles.EglCore;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gles.WindowSurface;
import com.selranor.sdk.gpuImage.util.GlHelper;
import com.selranor.sdk.monitor.MonitorCore;

public class SurfacePreview extends IPreview {
    private final static String TAG = "SurfacePreview";
    private final Surface mSurface;
    private final EglCore mEglCore;
    private WindowSurface mWindowSurface;
    private PreviewConfig mConfig;
    /**
     * Alpha used by the final composite draw in put's offscreen path; setRenderAlpha keeps it
     * equal to mConfig.alpha.
     */
    private float mRenderAlpha = 1;
    private Rect mPutRect;
    /**
     * Scale type used until start or updateDrawData copies one from DrawData; type 0 also needs
     * mPutRect, or updateSizeImpl returns before computing a viewport.
     */
    private int mScaleType = 6;
    /**
     * Starts empty, so glViewport gets a zero-size rectangle until updateSizeImpl computes a real
     * one.
     */
    private Rect mViewportRect = new Rect();
    /**
     * Last window size passed to updateSizeImpl; zero means not yet known and holds back
     * updateBgDraw.
     */
    private int mWindowWidth = 0;
    private int mWindowHeight = 0;
    private BitmapDraw mBgDraw;
    /**
     * Clear color channels in the 0..1 range, derived by setRenderBg; all zero while a background
     * bitmap is set.
     */
    private float mBgRed;
    private float mBgGreen;
    private float mBgBlue;
    private float mBgAlpha;
    private PreviewListener mListener;
    /**
     * A value of -1 in both id fields means no offscreen target is allocated, which
     * initFrameBuffer checks.
     */
    private int mTextureId = -1;
    private int mFrameBufferId = -1;
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    /**
     * One object is reused for every listener callback, so its fields change on each frame.
     */
    private FrameData mFrameData;

    public SurfacePreview(EglCore eglCore, final Surface surface) {
        this.mEglCore = eglCore;
        this.mSurface = surface;
    }

    public void setListener(PreviewListener listener) {
        mListener = listener;
    }

    @Override
    public void start(PreviewConfig config) {
        // Exceptions are only logged, so a failed window surface creation leaves mWindowSurface
        // null and put then skips swapBuffers.
        try {
            // mConfig is assigned first because setRenderBg and setRenderAlpha ignore calls while
            // it is null; they run here to derive the clear color, background draw and alpha from
            // the config's own values.
            mConfig = config;
            if (mConfig != null) {
                setRenderBg(mConfig.bgColor, mConfig.bgBitmap);
                setRenderAlpha(mConfig.alpha);
                DrawData drawData = mConfig.drawData;
                if (drawData != null) {
                    mScaleType = drawData.scaleType;
                    mPutRect = drawData.putRect;
                }
            }
            GlUtil.checkGlError("draw start5");
            mWindowSurface = new WindowSurface(mEglCore, mSurface, false);
            GlUtil.checkGlError("draw start6");
        } catch (Exception e) {
            JLog.error(TAG, e);
        }
    }

    @Override
    public void stop() {
        // The listener is dropped first so no later callback fires, and mConfig is cleared last so
        // put, updateSize and the setters return early until the next start.
        mListener = null;
        if (mWindowSurface != null) {
            mWindowSurface.release();
            mWindowSurface = null;
        }
        destroyFrameBuffer();
        destroyBgDraw();
        mConfig = null;
    }


    /**
     * Allocates a texture at DrawData's output size and a framebuffer with that texture attached,
     * and records the size so initFrameBuffer can detect changes; it needs mConfig.drawData to be
     * non-null.
     */
    private void createFrameBuffer() {
        DrawData drawData = mConfig.drawData;
        this.mTextureWidth = drawData.outputWidth;
        this.mTextureHeight = drawData.outputHeight;
        this.mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, this.mTextureWidth, this.mTextureHeight);
        this.mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, this.mFrameBufferId, GLES20.GL_TEXTURE_2D,
                this.mTextureId);
    }


    /**
     * Creates the offscreen target on first use and rebuilds it when the output size changes; for
     * example, a 1280x720 target meeting a 720x1280 DrawData is destroyed and recreated, while an
     * unchanged size keeps it.
     */
    private void initFrameBuffer() {
        if (this.mTextureId == -1 && this.mFrameBufferId == -1) {
            createFrameBuffer();
        } else if (this.mTextureWidth != mConfig.drawData.outputWidth
                || this.mTextureHeight != mConfig.drawData.outputHeight) {
            destroyFrameBuffer();
            createFrameBuffer();
        }
    }


    private void destroyFrameBuffer() {
        // The ids returned by GlHelper are stored back into the fields that initFrameBuffer
        // compares with -1.
        this.mTextureId = GlHelper.deleteTexture(this.mTextureId);
        this.mFrameBufferId = GlHelper.deleteFrameBuffer(this.mFrameBufferId);
    }

    /**
     * Binds the window surface, clears it to the background color, and draws any background bitmap
     * before setting the viewport; a makeCurrent failure is only logged, and the remaining GL
     * calls go to whatever context is current.
     */
    private void switchToSurface() {
        if (mWindowSurface != null) {
            try {
                mWindowSurface.makeCurrent();
            } catch (Exception e) {
                JLog.error(TAG, "switchToSurface, e=%s", e);
            }
        }

        glClearColor();
        if (hasBgDraw()) {
            mBgDraw.draw(mConfig.drawExt, mConfig.draw2d, GlUtil.IDENTITY_MATRIX);
        }
        GLES20.glViewport(mViewportRect.left, mViewportRect.top, mViewportRect.width(), mViewportRect.height());
    }

    private void glClearColor() {
        GLES20.glClearColor(mBgRed, mBgGreen, mBgBlue, mBgAlpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * Renders one frame and swaps it to the window, then reports the elapsed uptime in
     * milliseconds to the VideoCaptureTracker; nothing is drawn when the config, its DrawData or
     * the frame's drawer is missing.
     */
    @Override
    public void put(FrameData frame) {
        if (mConfig == null || mConfig.drawData == null) {
            JLog.error(TAG, "put mConfig or mDrawData is null");
            return;
        }
        FullFrameRect fullFrameRect = frame.drawer(mConfig.drawExt, mConfig.draw2d);
        if (fullFrameRect == null) {
            JLog.error(TAG, "put drawer == null");
            return;
        }
        long startGLTime = SystemClock.uptimeMillis();
        // In the only-self path any offscreen target is freed, and DrawData draws the frame
        // texture directly onto the window.
        if (mConfig.drawData.onlySelf()) {
            destroyFrameBuffer();
            switchToSurface();
            mConfig.drawData.setOnlySelfTexture(frame.textureId, frame.textureTarget);
            mConfig.drawData.draw(mConfig.drawExt, mConfig.draw2d, frame.transform);
        } else {
            // In the offscreen path the framebuffer is cleared with the background color before
            // DrawData draws into it; with a bitmap background that color is all zero, so pixels
            // the frame does not cover stay transparent.
            initFrameBuffer();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.mFrameBufferId);
            glClearColor();
            mConfig.drawData.setSelfTexture(frame.textureId, frame.textureTarget, frame.width, frame.height);
            mConfig.drawData.draw(mConfig.drawExt, mConfig.draw2d, frame.transform);
            // The listener sees the offscreen framebuffer and texture while that framebuffer is
            // still bound, before the result is copied to the window.
            if (mListener != null) {
                if (mFrameData == null) {
                    mFrameData = new FrameData();
                }
                mFrameData.width = frame.width;
                mFrameData.height = frame.height;
                mFrameData.frameBufferId = this.mFrameBufferId;
                mFrameData.textureId = this.mTextureId;
                mFrameData.detectResultInfoWrapper = frame.detectResultInfoWrapper;
                mListener.onAfterProcess(mFrameData, null, null, null);
            }
            // Framebuffer 0 is bound before switchToSurface so that the clear and the composite
            // land on the window and not on the offscreen texture.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            switchToSurface();
            // With a background bitmap the texture is blended, so the bitmap drawn in
            // switchToSurface shows through transparent areas.
            if (hasBgDraw()) {
                mConfig.draw2d.drawFrameWithBlend(this.mTextureId, this.mRenderAlpha);
            } else {
                mConfig.draw2d.drawFrame(this.mTextureId, this.mRenderAlpha);
            }
        }

        if (mWindowSurface != null) {
            mWindowSurface.swapBuffers();
        }
        long endGlTime = SystemClock.uptimeMillis();
        MonitorCore.getInstance().getTracker(VideoCaptureTracker.class)
                .onVideoCapturePreviewCost((int) (endGlTime - startGLTime));
    }


    /**
     * Replaces the DrawData and recomputes the viewport with the last known window size, even when
     * that size is unchanged; a null DrawData keeps the previous scale type and put rect, and
     * updateSizeImpl then only logs.
     */
    @Override
    public void updateDrawData(DrawData config) {
        JLog.info(TAG, "updateDrawData");
        if (mConfig != null) {
            mConfig.drawData = config;

            if (config != null) {
                mScaleType = mConfig.drawData.scaleType;
                mPutRect = mConfig.drawData.putRect;
            }
            updateSizeImpl(mWindowWidth, mWindowHeight);
        }
    }

    @Override
    public DrawData drawData() {
        return mConfig != null ? mConfig.drawData : null;
    }

    @Override
    public void updateSize(int width, int height) {
        if (mConfig == null || mConfig.drawData == null) {
            JLog.error(TAG, "mDrawData == null");
            return;
        }
        // Recalculation is skipped when the size equals the stored one, so a first call with 0x0
        // does nothing.
        if (mWindowWidth != width || mWindowHeight != height) {
            updateSizeImpl(width, height);
        }
    }

    private void updateSizeImpl(int width, int height) {
        // The size is stored before the null check so that a later updateDrawData can reuse it.
        mWindowWidth = width;
        mWindowHeight = height;
        if (mConfig == null || mConfig.drawData == null) {
            JLog.error(TAG, "updateSizeImpl outputSize is null");
            return;
        }
        int outputWidth = mConfig.drawData.outputWidth;
        int outputHeight = mConfig.drawData.outputHeight;

        // scale type 0 places the frame inside mPutRect
        if (mScaleType == 0) {
            if (mPutRect == null) {
                JLog.error(TAG, "mast set putRect in DrawScaleType.FIT_RECT mode");
                return;
            }
        }
        // The viewport comes from DrawData's output size placed in the window by the scale type,
        // and the background is then resized to the new window.
        mViewportRect = DrawUtil.calculateViewport(width, height,
                outputWidth, outputHeight, mScaleType, mPutRect);
        updateBgDraw();
        JLog.info(TAG, "glViewport viewportWidth=%d, viewportHeight=%d, deltaX=%d, deltaY=%d", mViewportRect.width(),
                mViewportRect.height(), mViewportRect.left, mViewportRect.top);
    }


    @Override
    public void setRenderAlpha(float alpha) {
        // Calls made before start have no effect; start reapplies the config's own alpha.
        if (mConfig != null) {
            mConfig.alpha = alpha;
            mRenderAlpha = alpha;
        }
    }

    @Override
    public void setRenderBg(int bgColor, Bitmap bitmap) {
        if (mConfig != null) {
            mConfig.bgColor = bgColor;
            mConfig.bgBitmap = bitmap;
            // A bitmap background forces a fully transparent clear color. Otherwise each 0..255
            // channel is scaled to 0..1; for example, 0x80FF0000 gives alpha 128/255, about 0.502,
            // red 1.0, and green and blue 0.
            if (mConfig.bgBitmap != null) {
                mBgRed = 0f;
                mBgGreen = 0f;
                mBgBlue = 0f;
                mBgAlpha = 0f;

            } else {

                mBgRed = Color.red(mConfig.bgColor) * 1f / 255;
                mBgGreen = Color.green(mConfig.bgColor) * 1f / 255;
                mBgBlue = Color.blue(mConfig.bgColor) * 1f / 255;
                mBgAlpha = Color.alpha(mConfig.bgColor) * 1f / 255;
            }
            updateBgDraw();
        }
    }

    private boolean hasBgDraw() {
        return mBgDraw != null;

    }

    /**
     * Waits until a window size is known. It then builds or resizes a BitmapDraw that covers the
     * whole window, with a texture rect taken from GlHelper.centerScaleCropRectRatio of the window
     * and bitmap sizes, or frees the draw when no bitmap is set.
     */
    private void updateBgDraw() {
        if (mWindowWidth == 0 || mWindowHeight == 0) {
            return;
        }
        Bitmap bitmap = null;
        if (mConfig != null) {
            bitmap = mConfig.bgBitmap;
        }

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Rect targetRect = new Rect(0, 0, mWindowWidth, mWindowHeight);
            RectF textureRect = GlHelper.centerScaleCropRectRatio(mWindowWidth, mWindowHeight, width, height);
            if (this.mBgDraw == null) {
                this.mBgDraw = new BitmapDraw(mWindowWidth, mWindowHeight, targetRect, textureRect);
            } else {
                this.mBgDraw.updateData(mWindowWidth, mWindowHeight, targetRect, textureRect);
            }
            this.mBgDraw.setBitmap(bitmap);

        } else {
            destroyBgDraw();
        }
    }

    private void destroyBgDraw() {
        if (mBgDraw != null) {
            mBgDraw.stop();
            mBgDraw = null;
        }
    }
}
