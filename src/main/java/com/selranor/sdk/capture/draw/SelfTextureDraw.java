/*
 * Draws a caller-supplied texture into this draw's put rect, possibly repeated over several rects
 * held in its own MultiDrawHelper. setTexture passes the texture size and crop to the helper.
 * setDrawRects and resetDrawRects swap the rect list, and draw sets the viewport to the put rect
 * before the helper draws. The texture belongs to the caller, so stop frees nothing.
 */
package com.selranor.sdk.capture.draw;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.gles.FullFrameRect;

import java.util.Collections;
import java.util.List;

public class SelfTextureDraw extends IDraw {

    private static final String TAG = "SelfTextureDraw";
    @NonNull
    private final MultiDrawHelper mDrawHelper;//每一个draw都有一个drawHelper
    private int mTextureId = -1;
    private int mTextureTarget = GLES20.GL_TEXTURE_2D;

    public SelfTextureDraw(IDraw iDraw) {
        super(iDraw);
        this.mDrawHelper = new MultiDrawHelper();
        // Starts with one draw rect equal to the put rect.
        mDrawHelper.setDrawRects(Collections.singletonList(iDraw.mPutRect), iDraw.mPutRect);

    }

    public SelfTextureDraw(int width, int height, Rect putRect, RectF cropRect) {
        super(width, height, putRect, cropRect);
        this.mDrawHelper = new MultiDrawHelper();
        mDrawHelper.setDrawRects(Collections.singletonList(putRect), putRect);

    }

    @Override
    public void stop() {

    }

    @Override
    public void draw(FullFrameRect drawer, FullFrameRect textureDrawer, float[] textureMatrix) {
        if (mTextureId == -1) {
            return;
        }

        if (mTextureTarget == GLES20.GL_TEXTURE_2D) {
            drawer = textureDrawer;
        }
        if (drawer == null) {
            JLog.error(TAG, "draw, drawer is null.");
            return ;
        }
        // GL viewports count y from the bottom while Rect counts from the top, so y is the output
        // height minus the rect bottom. Example: output height 1280 and a put rect with top 100
        // and bottom 460 give y 820 and height 360.
        GLES20.glViewport(mPutRect.left, mOutputHeight - mPutRect.bottom, mPutRect.width(), mPutRect.height());
        mDrawHelper.draw(drawer, textureMatrix, mTextureId);
    }

    @Override
    public boolean isEmpty() {
        return mTextureId == -1 ;
    }

    public void setTexture(int textureId, int textureTarget, int width, int height) {
        this.mTextureId = textureId;
        this.mTextureTarget = textureTarget;
        // Size and crop are handed over on every call so the helper's texture coordinates follow
        // the current texture.
        mDrawHelper.updateTextureSize(width, height, mPutRect, mCropRect);
    }

    public void setDrawRects(@Nullable List<Rect> rects) {
        mDrawHelper.setDrawRects(rects, mPutRect);
    }

    /**
     * Returns to a single rect covering the put rect, the same state as after construction.
     */
    public void resetDrawRects() {
        mDrawHelper.setDrawRects(Collections.singletonList(mPutRect), mPutRect);
    }

    @NonNull
    public List<Rect> getDrawRects() {
        return mDrawHelper.getDrawRects();
    }
}
