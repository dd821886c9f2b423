/*
 * A TextureView counterpart of the SurfaceView wrapper: the listener receives a SurfaceTexture
 * instead of a Surface, and it never gets onSurfaceCreate. When a texture becomes available, and
 * when its size changes, the texture and size are stored and reported through onSurfaceChanged. A
 * destroy notice can come from the texture-destroyed callback or from onDetachedFromWindow.
 * Whichever runs first with a listener set clears mSurfaceTexture, so the other one finds null and
 * a stored texture is reported destroyed at most once. The scale-mode and parent-size setters work
 * the same way as in the SurfaceView wrapper.
 */
package com.selranor.decode.api.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.selranor.decode.api.render.RenderLog;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.ScaleMode;

@SuppressLint("ViewConstructor")
public class MTextureView extends TextureView implements MVideoView {
    private static final String TAG = "decode/TextureVideoView";
    /**
     * Non-null only between texture availability and destruction or detach; it is what the mode
     * setter and the detach path report.
     */
    private SurfaceTexture mSurfaceTexture;
    private OnSurfaceListener mSurfaceListener;
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    private ScaleMode mScaleMode = ScaleMode.AspectFit;
    private String mDescription;

    public MTextureView(String description, Context context) {
        super(context);
        mDescription = description;
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                JLog.info(TAG, "onSurfaceTextureAvailable w:" + width + " h:" + height + " surfTex:" + surfaceTexture + " listener:" + mSurfaceListener + mDescription);
                // For a TextureView the listener's first notice is a change, since availability is
                // reported as onSurfaceChanged.
                mSurfaceTexture = surfaceTexture;
                mWidth = width;
                mHeight = height;
                if (mSurfaceTexture != null && mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                JLog.info(TAG, "onSurfaceTextureDestroyed surfTex:" + surfaceTexture + " listener:" + mSurfaceListener + mDescription);
                if (mSurfaceListener != null && mSurfaceTexture != null) {
                    mSurfaceListener.onSurfaceDestroyed(mSurfaceTexture);
                }
                // Clearing the field after the notice stops onDetachedFromWindow from sending a
                // second destroy for the same texture.
                mSurfaceTexture = null;
                // Returning true tells TextureView that no rendering happens on the texture after
                // this, and that TextureView releases it itself.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                JLog.info(TAG, "onSurfaceTextureSizeChanged w:" + width + " h:" + height + " surfTex:" + surfaceTexture + " listener:" + mSurfaceListener + mDescription);
                // The stored texture is replaced by the callback argument, not only the size.
                mSurfaceTexture = surfaceTexture;
                mWidth = width;
                mHeight = height;
                if (mSurfaceTexture != null && mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
                }
            }

            // Per-frame updates are ignored; only lifecycle and size events reach the listener.
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        RenderLog.log(new StringBuilder("onDetachedFromWindow surfTex:").append(mSurfaceTexture).append(" listener:").append(mSurfaceListener), mDescription, TAG);
        // The listener is notified before super runs. The field is cleared only when a notice was
        // sent, so with no listener the texture stays stored for the later destroyed callback.
        if (mSurfaceListener != null && mSurfaceTexture != null) {
            mSurfaceListener.onSurfaceDestroyed(mSurfaceTexture);
            mSurfaceTexture = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setParentSize(int width, int height) {
        RenderLog.log(new StringBuilder("setParentSize width:").append(width).append(" height:").append(height), mDescription, TAG);
        this.mParentHeight = height;
        this.mParentWidth = width;
    }

    @Override
    public void setSurfaceListener(OnSurfaceListener listener) {
        RenderLog.log(new StringBuilder("setSurfaceListener listener:").append(listener), mDescription, TAG);
        this.mSurfaceListener = listener;
    }


    @Override
    public void setVideoScaleMode(ScaleMode scaleMode) {
        RenderLog.log(new StringBuilder("setVideoScaleMode mode:").append(scaleMode).append(" mMode:").append(mScaleMode).append(" surf:").append(mSurfaceTexture).append(" listener:").append(mSurfaceListener), mDescription, TAG);
        // Unlike the SurfaceView wrapper, this only needs a non-null stored texture, because a
        // SurfaceTexture has no validity check here.
        if (this.mScaleMode != scaleMode && mSurfaceTexture != null && mSurfaceListener != null) {
            mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, scaleMode);
        }
        this.mScaleMode = scaleMode;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoOffset(int left, int top, int right, int bottom) {

    }

}
