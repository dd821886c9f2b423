/*
 * Receives frames on an OES SurfaceTexture, redraws each into an FBO-backed 2D texture of the
 * output size, and passes it to the listener as a CaptureFrame. start must come first: it records
 * the output size from the config, binds a Handler to the calling thread and creates the textures
 * and framebuffer, so that thread must hold the GL context. onFrameAvailable reposts work to that
 * thread when needed, draw4Fix draws through mConfig.drawExt using the viewport that updateSize
 * computes, and stop clears the handler and config before freeing GL objects.
 */
package com.selranor.capture.api.surface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import gl.TextureUtils;

import app.capture.model.CaptureFrame;

import gl.FramebufferPool;

import com.selranor.sdk.api.log.JLog;

import java.io.IOException;

import perf.FrameStats;

import draw.ViewportCalculator;

import gl.DrawParams;
import gl.GlRenderer;
import gl.GlUtil;

/**
 * 文 件 名: SurfaceTextureImpl 事件源生成纹理
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SurfaceTextureImpl extends ISurface
        implements SurfaceTexture.OnFrameAvailableListener {
    public static final String TAG = "SurfaceTextureImpl";

    private Handler mHandler;

    private SurfaceTexture mSurfaceTexture;

    /**
     * -1 means not allocated; initFrameBuffer allocates only while both 2D ids are -1.
     */
    private int mOESTextureId = -1;
    private int m2DTextureId = -1;
    private int m2DFrameBufferId = -1;

    /**
     * Source size after the optional portrait swap, used only to compute the viewport.
     */
    private int mSrcWidth = 0;
    private int mSrcHeight = 0;

    private int mOutputWidth = 0;
    private int mOutputHeight = 0;

    /**
     * Null until updateSize succeeds; until then draw4Fix leaves the current viewport unchanged.
     */
    private Rect mViewPortRect;
    private SurfaceConfig mConfig;
    private boolean mNeedSwitchSizeForCamera = true;// 默认竖屏时交换宽高

    @Override
    public Class getOutputClass() {
        return SurfaceTexture.class;
    }

    @Override
    public Surface getSurface() {
        return new Surface(mSurfaceTexture);
    }


    @Override
    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        // Frames that arrive while the base class marks this surface invalid are dropped.
        if (!mValid) {
            JLog.error(TAG, "onFrameAvailable !mValid");
            return;
        }

        if (mHandler == null) {
            JLog.error(TAG, "onFrameAvailable mHandler == null");
            return;
        }
        if (isEglThread()) {
            // 已在 EGL 线程
            onFrameAvailableImpl(surfaceTexture);
        } else {
            // 切到 EGL 线程处理
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFrameAvailableImpl(surfaceTexture);
                }
            });
        }
    }

    /**
     * 当前线程是否为 mHandler 所在线程
     */
    private boolean isEglThread() {
        // Compares loopers rather than threads; returns false once stop has cleared mHandler.
        return mHandler != null && mHandler.getLooper() == Looper.myLooper();
    }

    private void onFrameAvailableImpl(SurfaceTexture surfaceTexture) {


        if (mSurfaceTexture == null) {
            JLog.error(TAG, "onFrameAvailable mSurfaceTexture == null");
            return;
        }

        // Ignores callbacks from any SurfaceTexture other than the one currently held.
        if (mSurfaceTexture != surfaceTexture) {
            JLog.error(TAG, "onFrameAvailable mSurfaceTexture != surfaceTexture");
            return;
        }
        // Lets the listener make its GL context current before updateTexImage, which must run with
        // the context that owns the OES texture.
        if (mListener != null) {
            mListener.makePreviewCurrent();
        }
        try {
            mSurfaceTexture.updateTexImage();

            // A non-null mTransform from the base class takes the place of the SurfaceTexture's
            // own matrix.
            float[] mtx = mTransform;
            if (mtx == null) {
                mtx = new float[16];
                mSurfaceTexture.getTransformMatrix(mtx);
            }
            // The frame time comes from the monotonic clock when the frame is processed;
            // FrameStats separately records wall-clock milliseconds.
            final long timestamp = System.nanoTime();
            //回调
            if (mListener != null) {
                int draw4FixTextureId = draw4Fix(mtx);
                // The texture transform is already applied in draw4Fix, so the frame carries an
                // identity matrix, copied so the consumer can change it without altering the
                // shared constant.
                float[] matrix = new float[16];
                System.arraycopy(GlUtil.IDENTITY_MATRIX, 0, matrix, 0, 16);
                CaptureFrame frame = new CaptureFrame(draw4FixTextureId,
                        GLES20.GL_TEXTURE_2D,
                        mOutputWidth,
                        mOutputHeight,
                        matrix, timestamp);

                FrameStats frameStats = new FrameStats();
                frameStats.timestamp = System.currentTimeMillis();
                frame.frameStats = frameStats;

                mListener.onFrameAvailable(frame);
            }
        } catch (Exception e) {
            // A failure is logged and only this frame is lost; later frames are still handled.
            JLog.error(TAG, e);
        }


    }
    /**
     * 绑定 FBO，将 OES 纹理绘制到 2D 纹理
     *
     * @param mtx 纹理变换矩阵
     * @return 2D 纹理 id，配置为空时返回 -1
     */
    private int draw4Fix(float[] mtx) {
        if (mConfig == null) {
            JLog.error(TAG, "drawToTextureId, config is null");
            return -1;
        }
        // Rendering into this FBO puts the OES frame into m2DTextureId.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, m2DFrameBufferId);

        if (mViewPortRect != null) {
            GLES20.glViewport(mViewPortRect.left, mViewPortRect.top, mViewPortRect.width(), mViewPortRect.height());
        }
        GlRenderer drawExt = mConfig.drawExt;
        DrawParams params = drawExt.params;
        drawExt.program.draw(GlUtil.IDENTITY_MATRIX, params.vertexBuffer, params.vertexCount,
                params.coordsPerVertex, params.vertexStride, mtx, params.texCoordBuffer, mOESTextureId,
                params.texCoordStride, 1.0F);
        // Rebinds the default framebuffer so later drawing on this context is not sent into the
        // FBO.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return m2DTextureId;
    }
    @Override
    public void setCamera1Preview(Camera camera) {
        if (camera == null) {
            JLog.error(TAG, "setCamera1Preview camera == null");
            return;
        }

        try {
            camera.setPreviewTexture(mSurfaceTexture);
        } catch (IOException e) {
            JLog.error(TAG, "setCamera1Preview IOException e=%s", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 设置竖屏时是否需要交换显示的宽高，该方法必须在{@link SurfaceTextureImpl#updateSize(int, int)}
     * 方法被调用前设置
     *
     * @param needSwitchSizeForCamera true 竖屏时交换宽高 false 不交换
     */
    public void setNeedSwitchSizeForCamera(boolean needSwitchSizeForCamera) {
        mNeedSwitchSizeForCamera = needSwitchSizeForCamera;
    }

    @Override
    public void updateSize(int width, int height) {
        if (mSurfaceTexture == null) {
            JLog.error(TAG, "mSurfaceTexture == null");
            return;
        }

        // Output size comes from the config given to start, so start with a non-null config must
        // come first.
        if (mOutputWidth == 0 || mOutputHeight == 0) {
            JLog.error(TAG, "mOutputWidth == 0 || mOutputHeight == 0");
            return;
        }

        // The producer buffer keeps the unswapped width and height; only the viewport calculation
        // uses swapped values.
        mSurfaceTexture.setDefaultBufferSize(width, height);

        boolean needSwitchSize;
        boolean isP;
        Context context = mConfig.weakContext == null ? null : mConfig.weakContext.get();
        if (context instanceof Activity
                && ((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // An Activity with a specified orientation uses its requested orientation. Other
            // contexts use the current configuration. A null context counts as portrait.
            isP = ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            isP = context == null || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        }
        // 竖屏且允许交换时，纹理宽高互换
        needSwitchSize = mNeedSwitchSizeForCamera && isP;
        // Example: width 1280, height 720 in portrait with swapping on gives mSrcWidth 720 and
        // mSrcHeight 1280, so the viewport is fitted for a tall source inside the output size.
        mSrcWidth = needSwitchSize ? height : width;
        mSrcHeight = needSwitchSize ? width : height;
        mViewPortRect = ViewportCalculator.computeFitRect(mOutputWidth, mOutputHeight, mSrcWidth, mSrcHeight);
        JLog.info(TAG, "glViewport needSwitchSize=%b,textureWidth=%d,textureHeight=%d," +
                        "x=%d, y=%d,w=%d, h=%d, isPortrait=%b, context=" + context,
                needSwitchSize, mSrcWidth, mSrcHeight,
                mViewPortRect.left, mViewPortRect.top, mViewPortRect.width(), mViewPortRect.height(), isP);

    }

    @Override
    public void start(SurfaceConfig config) {
        mConfig = config;
        if (config != null) {
            mOutputWidth = config.width;
            mOutputHeight = config.height;
        }
        // new Handler() binds to the calling thread's Looper, so frames are later processed on the
        // thread that called start.
        mHandler = new Handler();
        mOESTextureId = TextureUtils.createOesTexture();
        mSurfaceTexture = new SurfaceTexture(mOESTextureId);
        // Frames reach onFrameAvailable only after this listener is set.
        mSurfaceTexture.setOnFrameAvailableListener(this);
        initFrameBuffer();
    }

    private void initFrameBuffer() {
        // Calling start again reuses the existing 2D texture and framebuffer instead of allocating
        // new ones.
        if (m2DTextureId == -1 && m2DFrameBufferId == -1) {
            //生成可使用的纹理
            m2DTextureId = FramebufferPool.createTexture(mOutputWidth, mOutputHeight);
            //生成可使用的framebuffer
            m2DFrameBufferId = FramebufferPool.createFramebuffer();
            // 渲染出的数据存到m2DTextureId里
            //关联 FBO 2D纹理
            FramebufferPool.attachTexture(m2DFrameBufferId, m2DTextureId);
        }
    }
    @Override
    public void stop() {
        // Clearing mHandler first makes onFrameAvailable return early for frames that arrive
        // during teardown.
        mHandler = null;
        mConfig = null;

        try {
            if (mSurfaceTexture != null) {
                // The listener is removed before release so no callback reaches a released
                // SurfaceTexture.
                mSurfaceTexture.setOnFrameAvailableListener(null);
                mSurfaceTexture.detachFromGLContext();
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }

            FramebufferPool.deleteTexture(mOESTextureId);
            mOESTextureId = -1;
            destroyFrameBuffer();
        } catch (Exception e) {
            JLog.error(TAG, e);
        }

    }

    private void destroyFrameBuffer() {
        FramebufferPool.deleteTexture(m2DTextureId);
        // Resetting ids to -1 lets a later start allocate fresh objects in initFrameBuffer.
        m2DTextureId = -1;
        GlUtil.checkGlError(TAG + " stop deleteTexture");

        FramebufferPool.deleteFramebuffer(m2DFrameBufferId);
        m2DFrameBufferId = -1;
        GlUtil.checkGlError(TAG + " stop deleteFrameBuffer");
    }

}
