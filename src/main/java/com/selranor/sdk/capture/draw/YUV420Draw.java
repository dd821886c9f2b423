/*
 * Renders planar YUV 4:2:0 frames whose three planes sit in one byte array at given offsets and
 * row strides. setVideoBuffer copies each frame under mVideoObject and records its size, strides
 * and offsets. On the GL thread, refreshData uploads each plane as a luminance texture one stride
 * wide, and draw renders them through a YUV program. setSurfaceHW and the scale mode decide the
 * crop and viewport; these become texture coordinates, either here or in mDrawHelper when several
 * draw rects exist.
 */
package com.selranor.sdk.capture.draw;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.Environment;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.ScaleMode;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.gpuImage.OpenGlUtils;
import com.selranor.sdk.gpuImage.util.GlHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class YUV420Draw extends IDraw {
    private static String TAG = "YUV420Draw";
    protected int mYTextureId = -1;
    protected int mUTextureId = -1;
    protected int mVTextureId = -1;
    protected FloatBuffer mTextureBuffer;
    private FullFrameRect mFullFrameRect;
    private ByteBuffer mVideoBuffer = null;
    private final Object mVideoObject = new Object();
    private boolean mSizeChange = false;
    protected int mWidth = 0;
    protected int mHeight = 0;
    /**
     * Bytes per row of each plane; used as the texture width, so padded rows upload as they are.
     */
    private int mYStrides = 0;
    private int mUStrides = 0;
    private int mVStrides = 0;
    /**
     * Byte position where each plane starts in mVideoBuffer.
     */
    private int mYOffset = 0;
    private int mUOffset = 0;
    private int mVOffset = 0;
    private ScaleMode mScaleMode = ScaleMode.ClipToBounds;
    /**
     * Set only by calculateCorpRect and read by single-rect draw, so an output size and a frame
     * size must both be known before that path draws.
     */
    private Rect mViewportRect;
    protected float[] mTransform = GlUtil.IDENTITY_MATRIX;
    protected MultiDrawHelper mDrawHelper;
    private FileOutputStream mFos = null;

    public YUV420Draw() {
        this(0, 0, 0, null,null);
    }

    public YUV420Draw(IDraw draw) {
        super(draw);
    }

    public YUV420Draw(long id, int outputWidth, int outputHeight, Rect putRect, RectF cropRect) {
        super(id, outputWidth, outputHeight, putRect,cropRect);
    }

    /**
     * AspectFit keeps mCropRect and shrinks the viewport to the frame aspect inside the output.
     * FillParent stretches the whole texture over the whole output. ClipToBounds and any other
     * mode keep the full output viewport and crop the frame's center to the output aspect.
     */
    private void calculateCorpRect(ScaleMode scaleMode) {
        if (scaleMode == ScaleMode.AspectFit) {
            mViewportRect = GlHelper.aspectFitRectRatio(mWidth,mHeight,mOutputWidth,mOutputHeight);
        } else if (scaleMode == ScaleMode.FillParent) {
            mCropRect = new RectF(0.0f,0.0f,1.0f,1.0f);
            mViewportRect = new Rect(0, 0, mOutputWidth,mOutputHeight);
        } else if (scaleMode == ScaleMode.ClipToBounds) {
            mCropRect = GlHelper.centerScaleCropRectRatio(mOutputWidth,mOutputHeight,mWidth,mHeight);
            mViewportRect = new Rect(0, 0, mOutputWidth,mOutputHeight);

        } else {
            mCropRect = GlHelper.centerScaleCropRectRatio(mOutputWidth,mOutputHeight,mWidth,mHeight);
            mViewportRect = new Rect(0, 0, mOutputWidth,mOutputHeight);
        }
        updateTextureBuffer();
    }

    private void releaseTextureId() {
        if (mYTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = mYTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mYTextureId = -1;
        }
        if (mUTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = mUTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mUTextureId = -1;
        }
        if (mVTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = mVTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mVTextureId = -1;
        }
    }

    private void testSetYUVData(byte[] videoBuffer, int length){
        try {
            if (mFos == null) {
                String sdcard = Environment.getExternalStorageDirectory().getPath();
                String path = sdcard+"/link-data3434111.yuv";
                mFos = new FileOutputStream(path);
            }
            mFos.write(videoBuffer, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same allocate-or-overwrite choice from the size flag; the width passed in is the
     * plane stride, not the image width.
     */
    private void texImage2D(int ystrides, int height, Buffer yBuffer, int textureId) {
        if (mSizeChange) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, ystrides, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yBuffer);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, ystrides, height, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yBuffer);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    private void updateTextureBuffer() {
        // Example: width 636, stride 640 and crop right 1.0 give right = 635/640 ≈ 0.992.
        boolean flip2 = (mYStrides != mWidth);
        RectF textureRect ;

        if (mCropRect == null) {
            textureRect = new RectF(0.0f,0.0f,1.0f,1.0f);
        } else {
            textureRect = new RectF(mCropRect);
        }
        if (flip2) {
            // the texture is stride wide; keep the padding past the image width out of sampling
            textureRect.right = (textureRect.right * (mWidth - 1)) / mYStrides;
        }

        // The helper gets the stride as the texture width so that its coordinates match the padded
        // texture.
        if (useMultiDraw()) {
            mDrawHelper.updateTextureSize(mYStrides, mHeight, mPutRect, textureRect);
        } else {
            mTextureBuffer = GlHelper.textureBuffer4BottomLeft(textureRect.left, textureRect.top,
                    textureRect.right, textureRect.bottom);
        }
    }


    @Override
    public void draw(FullFrameRect drawer, FullFrameRect textureDrawer, float[] transform) {
        if (mWidth == 0 || mHeight == 0 || isEmpty() || !isValidCrop() ) {
            return;
        }

        if (useMultiDraw()) {
            // Multi-rect drawing uses the fixed Y-flip transform instead of mTransform.
            mDrawHelper.draw(getFullFrameRect(), GlHelper.Y_FLIP_TRANSFORM,
                    mYTextureId, mUTextureId, mVTextureId);
        } else {
            // Clearing to opaque black first leaves black bars around a smaller AspectFit
            // viewport.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
            // mViewportRect.top is passed unchanged as the GL viewport y.
            GLES20.glViewport(mViewportRect.left, mViewportRect.top, mViewportRect.width(), mViewportRect.height());
            getFullFrameRect().drawYUVFrame(mYTextureId, mUTextureId, mVTextureId, mTransform,mTextureBuffer);
        }
    }

    public FullFrameRect getFullFrameRect() {
        if (mFullFrameRect == null) {
            Texture2dProgram program2d = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_YUV);
            mFullFrameRect = new FullFrameRect(program2d);
        }
        return mFullFrameRect;
    }


    @Override
    public boolean isEmpty() {
        return (mYTextureId == -1 || mUTextureId == -1 || mVTextureId == -1);
    }

    /**
     * Call on the GL thread; the lock keeps setVideoBuffer from replacing the frame mid-upload.
     */
    public void refreshData() {
        synchronized (mVideoObject) {
            if (mVideoBuffer != null) {
                // Here the flag is cleared before the uploads, so the texImage2D calls below use
                // glTexSubImage2D into textures that createTexture has just sized to stride ×
                // rows.
                if (mSizeChange) {
                    mSizeChange = false;
                    releaseTextureId();
                }
                if (mYTextureId == -1) {
                    mYTextureId = OpenGlUtils.createTexture(mYStrides, mHeight);
                }
                if (mUTextureId == -1) {
                    // U and V have half as many rows as Y for 4:2:0, and each is as wide as its
                    // own stride.
                    mUTextureId = OpenGlUtils.createTexture(mUStrides, mHeight/2);
                }
                if (mVTextureId == -1) {
                    mVTextureId = OpenGlUtils.createTexture(mVStrides, mHeight/2);
                }
                // Example: 640×480 with strides 640/320/320 and offsets 0, 307200 and 384000
                // uploads 640×480, 320×240 and 320×240 texels.
                texImage2D(mYStrides, mHeight, ((Buffer) mVideoBuffer).position(mYOffset), mYTextureId);
                texImage2D(mUStrides, mHeight/2, ((Buffer) mVideoBuffer).position(mUOffset), mUTextureId);
                texImage2D(mVStrides, mHeight/2, ((Buffer) mVideoBuffer).position(mVOffset), mVTextureId);
            }
        }
    }


    public void setSurfaceHW(int width, int height, ScaleMode scaleMode) {
        // The same output size returns before mScaleMode is stored, so a mode change alone takes
        // effect only together with a size change.
        if (width == mOutputWidth && height == mOutputHeight) {
            return;
        }
        this.mOutputWidth = width;
        this.mOutputHeight = height;
        mScaleMode = scaleMode;
        // Needs a frame first; setVideoBuffer computes the crop once both sizes are known.
        if (mYStrides !=0 && mHeight != 0) {
            calculateCorpRect(scaleMode);
        }
    }

    public boolean isValidCrop() {
        return true;
    }

    public void setVideoBuffer(int width, int height, int planes, int[] strides, int[] offsets, byte[] buffer) {
        // With fewer than three planes the call returns, and the previous frame stays in the
        // buffer.
        if (planes < 3) {
            return;
        }

        synchronized (mVideoObject) {
            // Only width and height mark a size change; new strides or offsets at the same size
            // are stored without reallocating the textures or recomputing the coordinates.
            mSizeChange |= (mWidth != width || mHeight != height);
            this.mHeight = height;
            this.mWidth = width;

            mYStrides = strides[0];
            mUStrides = strides[1];
            mVStrides = strides[2];
            mYOffset = offsets[0];
            mUOffset = offsets[1];
            mVOffset = offsets[2];

            if (mSizeChange) {
                JLog.info(TAG, "width=" + mWidth + ",yStrides=" + mYStrides);
                if (mOutputWidth != 0 && mOutputHeight != 0) {
                    calculateCorpRect(mScaleMode);
                } else {
                    updateTextureBuffer();
                }
            }

            // The direct buffer is reused while the frame's byte count stays the same.
            if (mVideoBuffer == null || mVideoBuffer.capacity() != buffer.length) {
                mVideoBuffer = ByteBuffer.allocateDirect(buffer.length);
                mVideoBuffer.order(ByteOrder.nativeOrder());
            }
            ((Buffer) mVideoBuffer).position(0);
            mVideoBuffer.put(buffer, 0, buffer.length);
        }
    }

    public void setVideoBuffer(int width, int height, int ystrides, int ustrides, int vstrides,
                               int yOffset, int uOffset, int vOffset, byte[] buffer) {
        synchronized (mVideoObject) {
            mSizeChange |= (mWidth != width || mHeight != height);
            this.mHeight = height;
            this.mWidth = width;

            mYStrides = ystrides;
            mUStrides = ustrides;
            mVStrides = vstrides;
            mYOffset = yOffset;
            mUOffset = uOffset;
            mVOffset = vOffset;

            if (mSizeChange) {
                JLog.info(TAG, "width=" + mWidth + ",yStrides=" + mYStrides);
                if (mOutputWidth != 0 && mOutputHeight != 0) {
                    calculateCorpRect(mScaleMode);
                } else {
                    updateTextureBuffer();
                }
            }
            if (mVideoBuffer == null || mVideoBuffer.capacity() != buffer.length) {
                mVideoBuffer = ByteBuffer.allocateDirect(buffer.length);
                mVideoBuffer.order(ByteOrder.nativeOrder());
            }
            ((Buffer) mVideoBuffer).position(0);
            // Copies the whole array from index 0.
            mVideoBuffer.put(buffer);
        }
    }

    @Override
    public void stop() {
        releaseTextureId();

        if (mFullFrameRect != null) {
            mFullFrameRect.release(true);
            mFullFrameRect = null;
        }
    }

    public boolean useMultiDraw() {
        return mDrawHelper != null && mDrawHelper.getDrawRects().size() > 1;
    }
}
