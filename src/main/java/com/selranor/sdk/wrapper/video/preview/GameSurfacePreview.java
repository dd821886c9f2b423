/*
 * Draws onto an Android Surface through an EGL window surface. start creates the WindowSurface on
 * the given EglCore. put draws nothing until updateSize has given a non-zero size. Each put makes
 * the surface current, clears it to transparent black, and blends in the texture at
 * mBeautyUITextureId when it is not -1. It then swaps buffers. stop releases the window surface,
 * so later put calls return early.
 */
package com.selranor.sdk.wrapper.video.preview;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.gles.EglCore;
import com.selranor.sdk.gles.EglSurfaceBase;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gles.WindowSurface;

import java.nio.FloatBuffer;

/**
 * 游戏surface预览
 */
public class GameSurfacePreview extends IPreview {
    private static final String TAG = "GameSurfacePreview";
    private final Surface mSurface;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private WindowSurface mWindowSurface;
    private final EglCore mEglCore;

    private PreviewConfig mConfig;
    private FloatBuffer mClipTextureBuffer;
    /**
     * -1 means there is no texture, and put skips the draw step.
     */
    private int mBeautyUITextureId = -1;

    public int getSurfaceHeight() {
        return mSurfaceHeight;
    }

    public int getSurfaceWidth() {
        return mSurfaceWidth;
    }

    public GameSurfacePreview(EglCore core, Surface surface) {
        this.mEglCore = core;
        this.mSurface = surface;
    }

    @Override
    public void setRenderBg(int bgColor, Bitmap bg) {
    }

    @Override
    public void setRenderAlpha(float alpha) {
    }

    @Override
    public void put(FrameData frame) {
        // Skips frames before start succeeds, after stop, or while the size is zero.
        if (mWindowSurface == null || mSurfaceWidth == 0 || mSurfaceHeight == 0) {
            JLog.info(TAG, "no set surface");
            return;
        }
        // If makeCurrent fails, the error is logged and this frame is skipped.
        try {
            mWindowSurface.makeCurrent();
        } catch (Exception e) {
            JLog.error(TAG, "switchToSurface ", Log.getStackTraceString(e));
            return;
        }
        // Binding 0 makes drawing go to the window surface rather than to any offscreen
        // framebuffer left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mBeautyUITextureId != -1) {
            GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
            // Uses draw2d from the config passed to start, with an identity matrix, so the texture
            // fills the viewport.
            mConfig.draw2d.drawFrameWithBlend(mBeautyUITextureId, GlUtil.IDENTITY_MATRIX, -1);
        }
        if (mWindowSurface != null) {
            mWindowSurface.swapBuffers();
        }
    }

    @Override
    public void start(PreviewConfig config) {
        // On failure the error is only logged and mWindowSurface stays null, so put keeps
        // returning early.
        try {
            mConfig = config;
            GlUtil.checkGlError("startPreview");
            mWindowSurface = new WindowSurface(mEglCore, mSurface, false);
            GlUtil.checkGlError("startPreview end");
        } catch (Exception e) {
            JLog.error(TAG, e);
        }
    }


    @Override
    public void stop() {
        if (mWindowSurface != null) {
            mWindowSurface.release();
            // Cleared so put stops drawing and a second stop does nothing.
            mWindowSurface = null;
        }
    }

    @Override
    public void updateDrawData(DrawData drawData) {
    }

    @Override
    public void updateSize(int w, int h) {
        // Only records the size; the EGL surface itself is not resized here.
        if (mSurfaceWidth != w || mSurfaceHeight != h) {
            mSurfaceWidth = w;
            mSurfaceHeight = h;
        }
    }

    @Override
    public DrawData drawData() {
        return null;
    }
}
