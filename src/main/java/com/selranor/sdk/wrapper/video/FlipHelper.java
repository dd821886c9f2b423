/*
 * Renders a camera OES texture into an offscreen 2D texture through a framebuffer it owns,
 * applying an XY flip, and returns that texture's id. initFrameBuffer must run on the GL thread
 * before draw4Fix. destroyFrameBuffer frees both objects so that a later init can recreate them.
 * Both ids use -1 to mean not created.
 */
package com.selranor.sdk.wrapper.video;

import android.opengl.GLES20;

import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gpuImage.util.GlHelper;

public class FlipHelper {

    private String TAG = "YFlipHelper";
    private int m2DTextureId = -1;
    private int m2DFrameBufferId = -1;
    private int mCameraFacing;

    public FlipHelper(int cameraFacing) {
        mCameraFacing = cameraFacing;
    }

    public void updateCameraFacing(int mCameraFacing) {
        this.mCameraFacing = mCameraFacing;
    }

    public void destroyFrameBuffer() {
        if (m2DTextureId != -1) {
            m2DTextureId = GlHelper.deleteTexture(m2DTextureId);
            GlUtil.checkGlError(TAG + " stop deleteTexture");


            // Reset after deletion so the pair reads as not created and initFrameBuffer can build
            // it again.
            m2DTextureId = -1;
        }
        if (m2DFrameBufferId != -1) {
            m2DFrameBufferId = GlHelper.deleteFrameBuffer(m2DFrameBufferId);
            GlUtil.checkGlError(TAG + " stop deleteFrameBuffer");

            // Same reset for the framebuffer, which the initFrameBuffer check depends on.
            m2DFrameBufferId = -1;
        }
    }

    /**
     * 该 api 运行在 gl 线程
     */
    public int draw4Fix(FullFrameRect fullFrameRect, final int oesTextureId, final int videoWidth, final int videoHeight) {


        // Draws into the owned framebuffer so that the result lands in m2DTextureId, with the
        // viewport set to the video size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, m2DFrameBufferId);
        GLES20.glViewport(0, 0, videoWidth, videoHeight);

        // 不区分前后摄像头，统一做 XY 翻转
        int flipType;
        flipType = GlHelper.XY_FLIP_TRANSFORM;
        fullFrameRect.drawFrame(oesTextureId, flipType, -1);

        // Restores the default framebuffer so that later draws go to the current EGL surface
        // again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return m2DTextureId;

    }

    public void initFrameBuffer(int textureWidth, int textureHeight) {
        // Creates objects only when both ids are -1, so repeat calls keep the first size; call
        // destroyFrameBuffer first to change it.
        if (m2DTextureId == -1 && m2DFrameBufferId == -1) {
            //create frame buffer & texture
            m2DTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, textureWidth, textureHeight);
            m2DFrameBufferId = GlHelper.createFrameBuffer();
            GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, m2DFrameBufferId, GLES20.GL_TEXTURE_2D, m2DTextureId);
        }
    }
}
