/*
 * Draws a caller-supplied texture into the put rect and samples only the crop rect. setTexture
 * stores the texture and, the first time a crop is present, builds bottom-left-origin texture
 * coordinates from it. draw then sets the viewport and hands both to the drawer that matches the
 * texture target.
 */
package com.selranor.sdk.capture.draw;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gpuImage.util.GlHelper;

import java.nio.FloatBuffer;

public class TextureDraw extends IDraw {
    private static final String TAG = "TextureDraw";
    protected int mTextureId = -1;
    protected int mTextureTarget = GLES20.GL_TEXTURE_2D;
    private FloatBuffer mTextureBuffer;

    public TextureDraw(IDraw iDraw) {
        super(iDraw);
    }

    public TextureDraw(int width, int height, Rect putRect, RectF cropRect) {
        super(width, height, putRect, cropRect);
    }

    @Override
    public void stop() {

    }

    @Override
    public void draw(FullFrameRect drawer, FullFrameRect textureDrawer, float[] textureMatrix) {
        if (mTextureId == -1) {
            return;
        }

        // The output height minus the rect bottom turns the top-origin rect into GL's
        // bottom-origin viewport.
        GLES20.glViewport(mPutRect.left, mOutputHeight - mPutRect.bottom, mPutRect.width(), mPutRect.height());
        if (mTextureTarget == GLES20.GL_TEXTURE_2D) {
            drawer = textureDrawer;
        }
        if (drawer == null) {
            JLog.error(TAG, "draw, drawer is null.");
            return ;
        }
        drawer.drawFrame(mTextureId, mTextureBuffer, textureMatrix, -1);
    }

    @Override
    public boolean isEmpty() {
        return mTextureId == -1 ;
    }

    public void setTexture(int textureId, int textureTarget, int width, int height) {
        this.mTextureId = textureId;
        this.mTextureTarget = textureTarget;
        // Built once: later calls leave the coordinates unchanged even if mCropRect changes, and
        // with no crop the buffer stays null and is passed to drawFrame as it is.
        if (mTextureBuffer == null && mCropRect != null) {
            mTextureBuffer = GlHelper.textureBuffer4BottomLeft(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
        }
    }
}
