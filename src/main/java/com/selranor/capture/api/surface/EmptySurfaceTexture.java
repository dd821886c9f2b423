/*
 * Wraps a SurfaceTexture built on a newly created OES texture that nothing here draws from, so a
 * Camera1 preview or a producer given its Surface has a target to write into. start creates the
 * texture and the SurfaceTexture, updateSize sets the producer buffer size, and stop frees both;
 * getSurface, setCamera1Preview and updateSize depend on start having run.
 */
package com.selranor.capture.api.surface;

import gl.TextureUtils;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Surface;

import com.selranor.sdk.api.log.JLog;

import java.io.IOException;

/**
 * 空纹理的 SurfaceTexture，供 Camera1 预览或获取 Surface 用
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class EmptySurfaceTexture extends ISurface {
    public static final String TAG = "EmptySurfaceTexture";

    private SurfaceTexture mSurfaceTexture;

    /**
     * -1 means no texture is held; stop checks it so the GL texture is deleted only once.
     */
    private int mTextureId = -1;

    @Override
    public Class getOutputClass() {
        return SurfaceTexture.class;
    }

    @Override
    public Surface getSurface() {
        // Builds a new Surface on every call, each over the same SurfaceTexture.
        return new Surface(mSurfaceTexture);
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

    @Override
    public void start(SurfaceConfig config) {
        mTextureId = TextureUtils.createOesTexture();
        mSurfaceTexture = new SurfaceTexture(mTextureId);
    }

    @Override
    public void updateSize(int width, int height) {
        if (mSurfaceTexture == null) {
            JLog.error(TAG, "mSurfaceTexture == null");
            return;
        }

        JLog.info(TAG, "updateSize width=%d, height=%d", width, height);
        mSurfaceTexture.setDefaultBufferSize(width, height);

    }

    @Override
    public void stop() {
        if (mTextureId != -1) {
            // glDeleteTextures acts on the current GL context, so stop needs the context that
            // start ran under.
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.detachFromGLContext();
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

}
