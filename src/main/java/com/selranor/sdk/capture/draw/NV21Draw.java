/*
 * Renders NV21 frames through a YUV shader program. A producer calls setVideoBuffer, which copies
 * each frame into a direct buffer and notes size changes. The GL thread then calls refreshData to
 * upload the frame, draw to render it and stop to free GL objects. The output size from
 * setSurfaceHW and the frame size together choose a centered crop. That crop becomes texture
 * coordinates, either in mTextureBuffer or, when there are several draw rects, in mDrawHelper.
 */
package com.selranor.sdk.capture.draw;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.gpuImage.OpenGlUtils;
import com.selranor.sdk.gpuImage.util.GlHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Uploads an NV21 frame as two textures: a full-size luminance Y plane and a half-width,
 * half-height luminance-alpha plane of the interleaved VU pairs, read from byte offset
 * width*height. setVideoBuffer copies frames under mVideoObject and refreshData uploads them, so
 * only refreshData, draw and stop need the GL context.
 */
public class NV21Draw extends IDraw {
    private static String TAG = "YUV420Draw";
    /**
     * -1 marks "no texture"; isEmpty and releaseTextureId both rely on that marker.
     */
    protected int mYTextureId = -1;
    protected int mUVTextureId = -1;
    protected FloatBuffer mTextureBuffer;
    private FullFrameRect mFullFrameRect;
    private ByteBuffer mVideoBuffer = null;
    private final Object mVideoObject = new Object();
    /**
     * Set when a frame arrives with new dimensions and kept set by the OR until refreshData
     * uploads, so several size changes between uploads still lead to new textures.
     */
    private boolean mSizeChange = false;
    protected int mWidth = 0;
    protected int mHeight = 0;
    /**
     * Vertex transform handed to drawYUVFrame; draw uses this instead of its own transform
     * argument.
     */
    protected float[] mTransform = GlUtil.IDENTITY_MATRIX;
    /**
     * Consulted only when it holds more than one draw rect; while null, the single-rect path is
     * used.
     */
    protected MultiDrawHelper mDrawHelper;

    public NV21Draw() {
        this(0, 0, 0, null,null);
    }

    public NV21Draw(IDraw draw) {
        super(draw);
    }

    public NV21Draw(long id, int outputWidth, int outputHeight, Rect putRect, RectF cropRect) {
        super(id, outputWidth, outputHeight, putRect,cropRect);
    }

    /**
     * Picks a centered crop of the frame that matches the output aspect, then rebuilds texture
     * coordinates from it; both sizes must be nonzero, which the callers check first.
     */
    private void calculateCorpRect() {
        mCropRect = GlHelper.centerScaleCropRectRatio(mOutputWidth,mOutputHeight,mWidth,mHeight);
        updateTextureBuffer();
    }

    private void releaseTextureId() {
        if (mYTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = mYTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mYTextureId = -1;
        }
        if (mUVTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = mUVTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mUVTextureId = -1;
        }
    }

    /**
     * On a size change glTexImage2D reallocates the storage at the given size; otherwise
     * glTexSubImage2D only overwrites existing storage, which must already be at least width ×
     * height. Binding 0 afterwards leaves no texture bound for later GL calls.
     */
    private void texImage2D(int width, int height, int format, Buffer buffer, int textureId) {
        if (mSizeChange) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, buffer);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, format, GLES20.GL_UNSIGNED_BYTE, buffer);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    /**
     * With no crop, the whole texture (0..1 on both axes) is sampled; the crop is copied so
     * mCropRect itself is not handed on.
     */
    private void updateTextureBuffer() {
        RectF textureRect;
        if (mCropRect == null) {
            textureRect = new RectF(0.0f,0.0f,1.0f,1.0f);
        } else {
            textureRect = new RectF(mCropRect);
        }

        if (useMultiDraw()) {
            mDrawHelper.updateTextureSize(mWidth, mHeight, mPutRect, textureRect);
        } else {
            mTextureBuffer = GlHelper.textureBuffer4BottomLeft(textureRect.left,
                    textureRect.top, textureRect.right, textureRect.bottom);
        }
    }

    @Override
    public void draw(FullFrameRect drawer, FullFrameRect textureDrawer, float[] transform) {
        // Nothing is drawn until a frame has set the size and refreshData has created both
        // textures.
        if (mWidth == 0 || mHeight == 0 || isEmpty() || !isValidCrop() ) {
            return;
        }

        // The third texture id is 0 because U and V share the second texture; the drawer arguments
        // are not used, and this instance's own YUV program is used instead.
        getFullFrameRect().drawYUVFrame(mYTextureId, mUVTextureId, 0, mTransform,mTextureBuffer);
    }

    public FullFrameRect getFullFrameRect() {
        // Built lazily on first use from the GL thread; stop releases it and the next draw builds
        // it again.
        if (mFullFrameRect == null) {
            Texture2dProgram program2d = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_YUV);
            mFullFrameRect = new FullFrameRect(program2d);
        }
        return mFullFrameRect;
    }


    @Override
    public boolean isEmpty() {
        return (mYTextureId == -1 || mUVTextureId == -1);
    }

    /**
     * Call on the GL thread. mSizeChange is cleared here once both planes have been uploaded at the
     * new size.
     */
    public void refreshData() {
        // Call on the GL thread; the lock keeps setVideoBuffer from replacing the frame
        // mid-upload.
        synchronized (mVideoObject) {
            if (mVideoBuffer != null) {
                // The old textures have the previous size, so they are deleted and recreated just
                // below.
                if (mSizeChange) {
                    releaseTextureId();
                }
                if (mYTextureId == -1) {
                    mYTextureId = OpenGlUtils.createTexture(mWidth, mHeight);
                }
                if (mUVTextureId == -1) {
                    mUVTextureId = OpenGlUtils.createTexture(mWidth / 2, mHeight / 2);
                }
                // Y plane: width × height one-byte texels starting at offset 0.
                texImage2D(mWidth, mHeight, GLES20.GL_LUMINANCE, ((Buffer) mVideoBuffer).position(0), mYTextureId);
                // Each LUMINANCE_ALPHA texel takes one V and one U byte. For 640×480, Y is 307200
                // bytes and the VU plane is 320×240 texels × 2 = 153600 bytes, 460800 in total.
                texImage2D(mWidth / 2, mHeight / 2, GLES20.GL_LUMINANCE_ALPHA, ((Buffer) mVideoBuffer).position(mWidth * mHeight), mUVTextureId);
                mSizeChange = false;
            }
        }
    }


    public void setSurfaceHW(int width, int height) {
        this.mOutputWidth = width;
        this.mOutputHeight = height;
        // Without a frame size the crop can't be computed; the ByteBuffer setVideoBuffer computes
        // it once a frame arrives.
        if (mWidth !=0 && mHeight != 0) {
            calculateCorpRect();
        }
    }

    public boolean isValidCrop() {
        return true;
    }

    public void setVideoBuffer(int width, int height, byte[] data) {
        synchronized (mVideoObject) {
            // Example: a 640×480 frame, then two 1280×720 frames before refreshData. The first
            // 1280×720 frame sets the flag; the second compares equal, but the OR keeps it set.
            mSizeChange |= (mWidth != width || mHeight != height);
            this.mHeight = height;
            this.mWidth = width;
            // This overload only rebuilds the texture coordinates from the current mCropRect; it
            // does not recompute the crop for the new frame size.
            if (mSizeChange) {
                JLog.info(TAG, "width=" + mWidth);
                updateTextureBuffer();
            }

            // The GL uploads read from a direct buffer, which is reallocated only when the frame's
            // byte count changes, so same-size frames reuse it.
            if (mVideoBuffer == null || mVideoBuffer.capacity() != data.length) {
                mVideoBuffer = ByteBuffer.allocateDirect(data.length);
                mVideoBuffer.order(ByteOrder.nativeOrder());
            }
            ((Buffer) mVideoBuffer).position(0);
            mVideoBuffer.put(data, 0, data.length);
        }
    }

    public void setVideoBuffer(int width, int height, ByteBuffer data) {
        synchronized (mVideoObject) {
            mSizeChange |= (mWidth != width || mHeight != height);
            this.mHeight = height;
            this.mWidth = width;
            if (mSizeChange) {
                JLog.info(TAG, "width=" + mWidth);
                // With a known output size the crop is recomputed for the new frame aspect;
                // otherwise only the texture coordinates are rebuilt.
                if (mOutputWidth != 0 && mOutputHeight != 0) {
                    calculateCorpRect();
                } else {
                    updateTextureBuffer();
                }
            }
            // Sized by data's capacity; put copies data from its position to its limit and
            // advances data's position.
            if (mVideoBuffer == null || mVideoBuffer.capacity() != data.capacity()) {
                mVideoBuffer = ByteBuffer.allocateDirect(data.capacity());
                mVideoBuffer.order(ByteOrder.nativeOrder());
            }
            ((Buffer) mVideoBuffer).position(0);
            mVideoBuffer.put(data);
        }
    }

    @Override
    public void stop() {
        // Needs the GL context; afterwards isEmpty is true, so draw does nothing until refreshData
        // makes new textures.
        releaseTextureId();

        if (mFullFrameRect != null) {
            mFullFrameRect.release(true);
            mFullFrameRect = null;
        }
    }

    public boolean useMultiDraw() {
        // A single rect goes through the plain path, so the helper is used only for two or more
        // rects.
        return mDrawHelper != null && mDrawHelper.getDrawRects().size() > 1;
    }
}
