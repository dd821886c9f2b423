/*
 * Wraps a SurfaceView so that each change in its surface's life is passed to one
 * OnSurfaceListener, together with the surface size, the parent size and the scale mode. The
 * parent size and the scale mode are cached from setter calls. The surface size and the holder
 * come from the holder callbacks. surfaceCreated must store the holder before surfaceChanged or
 * setVideoScaleMode can notify anyone. A listener set after surfaceCreated gets no create notice,
 * only later change and destroy notices.
 */
package com.selranor.decode.api.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.selranor.decode.api.render.RenderLog;
import com.selranor.sdk.api.video.ScaleMode;

@SuppressLint("ViewConstructor")
public class MSurfaceView extends SurfaceView implements SurfaceHolder.Callback, MVideoView {
    private static final String TAG = "decode/HardVideoView";
    private OnSurfaceListener mSurfaceListener;
    private SurfaceHolder mSurfaceHolder;

    /**
     * The sizes stay 0 until setParentSize or surfaceChanged runs, so an early notice carries
     * zeros.
     */
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    private ScaleMode mScaleMode = ScaleMode.AspectFit;
    private String mDescription;

    public MSurfaceView(String description, Context context) {
        super(context);
        mDescription = description;
        // Registering in the constructor makes sure the first surfaceCreated for this view is not
        // missed.
        getHolder().addCallback(this);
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
        RenderLog.log(new StringBuilder("setVideoScaleMode mode:").append(scaleMode).append(" mMode:").append(mScaleMode).append(" holder:").append(mSurfaceHolder).append(" listener:").append(mSurfaceListener), mDescription, TAG);
        // The old field is compared with the argument, and the argument is passed on because the
        // field is only updated after this. For example, AspectFit to AspectFit sends nothing.
        if (this.mScaleMode != scaleMode && mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid() && mSurfaceListener != null) {
            mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, scaleMode);
        }
        // The mode is stored even when no notice is sent, so the next surfaceChanged reports it.
        this.mScaleMode = scaleMode;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoOffset(int left, int top, int right, int bottom) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        RenderLog.log(new StringBuilder("surfaceChanged holder:").append(holder).append(" w:").append(width).append(" h:").append(height).append(" listener:").append(mSurfaceListener), mDescription, TAG);
        this.mWidth = width;
        this.mHeight = height;
        // This checks the holder stored by surfaceCreated, not the holder argument, so no change
        // notice goes out before a create.
        if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid() && mSurfaceListener != null) {
            mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
        }
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holderIn) {
        RenderLog.log(new StringBuilder("surfaceCreated holder:").append(holderIn), mDescription, TAG);
        // The holder is stored before the check so that later change and mode calls can reach the
        // surface even if no listener is set yet.
        mSurfaceHolder = holderIn;
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid() && mSurfaceListener != null) {
            mSurfaceListener.onSurfaceCreate(mSurfaceHolder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        RenderLog.log(new StringBuilder("surfaceDestroyed holder:").append(holder).append(" listener:").append(mSurfaceListener), mDescription, TAG);
        if (mSurfaceListener != null && mSurfaceHolder.getSurface() != null) {
            // The surface passed on is taken from the callback's own holder argument.
            mSurfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }
}
