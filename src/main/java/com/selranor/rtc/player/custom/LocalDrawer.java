/*
 * Draws an externally supplied local texture into the sub-rectangle mPutRect of the output through
 * the YUV drawer, cropped by mCropRect. The crop is recalculated from the output size set by
 * setSurfaceHW and the texture size from onLocalTexture, but only when one of them changes and
 * only once all four sizes are nonzero. Each recalculation rebuilds the texture-coordinate buffer
 * that draw uses. stop zeroes the sizes, so the next size update always recalculates.
 */
package com.selranor.rtc.player.custom;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.draw.IDraw;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gpuImage.util.GlHelper;

import java.nio.FloatBuffer;

public class LocalDrawer extends IDraw {
    private static final String TAG = "CustomRender/LocalDrawer";
    private int mTextureId;
    private int mHeight;
    private int mWidth;
    private boolean mYFlip;
    private FloatBuffer mTextureBuffer;
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void draw(FullFrameRect frameRect, FullFrameRect yuvDrawer, float[] transform) {
        // Skips drawing until a texture, put rectangle, crop rectangle and YUV drawer all exist.
        if (yuvDrawer==null || mTextureId <= 0 || mPutRect == null || mCropRect == null) {
            JLog.info(TAG, "local Drawer draw return ! mTextureId " + mTextureId + " mPutRect " + mPutRect + " mCropRect " + mCropRect);
            return;
        }
        GLES20.glViewport(mPutRect.left, mPutRect.top, mPutRect.width(), mPutRect.height());
        // Ignores the passed transform and frameRect, choosing the Y-flip matrix or the identity
        // from the texture's flip flag.
        yuvDrawer.drawFrame(mTextureId, mTextureBuffer, mYFlip ? GlHelper.Y_FLIP_TRANSFORM : GlUtil.IDENTITY_MATRIX, -1);
    }

    /**
     * Returns early while any size is zero, for example before the first setSurfaceHW. The crop
     * then stays as it was.
     */
    private void calculateCorpRect() {
        JLog.info(TAG, "calculateCorpRect");
        if (mOutputWidth == 0 || mOutputHeight == 0 || mWidth == 0 || mHeight == 0) {
            JLog.info(TAG, "calculateCorpRect mOutputWidth " + mOutputWidth + " mOutputHeight:" + mOutputHeight + " mWidth:" + mWidth);
            return;
        }
        mCropRect = GlHelper.centerScaleCropRectRatio(mOutputWidth, mOutputHeight, mWidth, mHeight);
        updateTextureBuffer();
    }

    private void updateTextureBuffer() {
        // A null crop falls back to the full texture, from 0 to 1 on both axes.
        RectF newRect = mCropRect == null ? new RectF(0, 0, 1, 1) : new RectF(mCropRect);
        mTextureBuffer = GlHelper.textureBuffer4BottomLeft(newRect.left, newRect.top,
                newRect.right, newRect.bottom);

    }

    /**
     * putRect must be non-null because its toString is logged.
     */
    public void updatePutRect(Rect putRect) {
        JLog.info(TAG, "updatePutRect " + putRect.toString());
        this.mPutRect = putRect;
    }

    /**
     * The texture id and flip flag update on every call. For example, 1280x720 followed by
     * 1280x720 keeps the crop, while a switch to 720x1280 recalculates it.
     */
    public void onLocalTexture(int textureId, int width, int height, boolean yFlip) {
        this.mTextureId = textureId;
        boolean hasSizeChanged = this.mWidth != width || this.mHeight != height;
        this.mWidth = width;
        this.mHeight = height;
        this.mYFlip = yFlip;
        if (hasSizeChanged) {
           calculateCorpRect();
        }
    }

    public void setSurfaceHW(int width, int height) {
        boolean hasSizeChanged = mOutputWidth!=width || mOutputHeight!= height;
        mOutputWidth = width;
        mOutputHeight = height;
        if (hasSizeChanged) {
            calculateCorpRect();
        }
    }

    /**
     * Zeroing all four sizes makes the next onLocalTexture or setSurfaceHW call count as a size
     * change.
     */
    @Override
    public void stop() {
        mWidth = 0;
        mHeight = 0;
        mOutputHeight = 0;
        mOutputWidth = 0;
    }

    public LocalDrawer(int outputWidth, int outputHeight, Rect putRect, RectF cropRect) {
        super(outputWidth, outputHeight, putRect, cropRect);
    }

    public LocalDrawer(long surface, int outputWidth, int outputHeight, Rect putRect, RectF cropRect) {
        super(surface, outputWidth, outputHeight, putRect, cropRect);
    }

    public LocalDrawer(IDraw drawer) {
        super(drawer);
    }
}
