/*
 * Hosts at most one MVideoView as a full-size child and caches its own size, scale mode and
 * z-order flags so that a newly added view starts with them. addVideoView replaces every child,
 * applies the z-order flags to SurfaceView-based views, adds the view to fill the layout, then
 * pushes the parent size and the scale mode. Later size changes and mode changes are forwarded to
 * the current view. The z-order setters only store flags, so they must be called before
 * addVideoView to take effect.
 */
package com.selranor.decode.api.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.ScaleMode;

public class MVideoLayout extends FrameLayout {
    private String TAG = "decode/VideoLayout";

    private MVideoView mVideoView;

    private boolean mIsMediaOverlay = false;
    private boolean mIsOnTop = false;

    private int mWidth;
    private int mHeight;
    private ScaleMode mScaleType = ScaleMode.AspectFit;

    public MVideoLayout(Context context) {
        super(context);
        init();
    }

    public MVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Keeps the screen on while this layout is shown and paints a white background behind the
     * video.
     */
    private void init() {
        setKeepScreenOn(true);
        setBackgroundColor(Color.WHITE);
    }

    public void addVideoView(MVideoView view) {
        this.mVideoView = view;
        // Any earlier child, including a previous video view, is removed, so only one video view
        // is hosted at a time.
        removeAllViews();
        // MSurfaceView passes this test and gets the stored z-order flags; MTextureView does not.
        if (mVideoView instanceof SurfaceView) {
            JLog.info(TAG, "addVideoView setZOrderOnTop:" + mIsOnTop + " setZOrderMediaOverlay:" + mIsMediaOverlay + " parent:" + getParent());
            ((SurfaceView) (mVideoView)).setZOrderOnTop(mIsOnTop);
            ((SurfaceView) (mVideoView)).setZOrderMediaOverlay(mIsMediaOverlay);
        }
        addView(mVideoView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Before the first layout pass both sizes are still 0; onSizeChanged sends the real size
        // later.
        mVideoView.setParentSize(mWidth, mHeight);
        // Both view types notify only when the mode differs from their own. Both start at
        // AspectFit, so pushing the default AspectFit sends no notice.
        mVideoView.setVideoScaleMode(mScaleType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MVideoLayout that = (MVideoLayout) o;

        // Equality compares the hosted view, the size and the scale mode; the z-order flags are
        // not part of it.
        if (mWidth != that.mWidth) return false;
        if (mHeight != that.mHeight) return false;
        if (mVideoView != null ? !mVideoView.equals(that.mVideoView) : that.mVideoView != null)
            return false;
        return mScaleType == that.mScaleType;
    }

    @Override
    public int hashCode() {
        // This uses the same four fields as equals, combined with the usual multiplier 31.
        int result = mVideoView != null ? mVideoView.hashCode() : 0;
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        result = 31 * result + (mScaleType != null ? mScaleType.hashCode() : 0);
        return result;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The view is null before addVideoView and after removeVideoView; the size is still cached
        // and is given to the next view.
        if (mVideoView != null) {
            mVideoView.setParentSize(mWidth, mHeight);
        }
    }

    public void removeVideoView() {
        // Detaching the child lets its own callbacks, such as MTextureView's onDetachedFromWindow,
        // send the destroy notice.
        removeAllViews();
        mVideoView = null;
    }


    public void setVideoScaleMode(ScaleMode type) {
        mScaleType = type;
        if (mVideoView != null) {
            mVideoView.setVideoScaleMode(mScaleType);
        }
    }

    public void setZOrderMediaOverlay(boolean mIsMediaOverlay) {
        // This is only stored and is applied on the next addVideoView.
        this.mIsMediaOverlay = mIsMediaOverlay;
    }

    public void setZOrderOnTop(boolean mIsOnTop) {
        this.mIsOnTop = mIsOnTop;
    }


    @Override
    public String toString() {
        // super.hashCode() is used here instead of the field-based hashCode above.
        return "MVideoLayout@" + super.hashCode() + "{" +
                "mVideoView=" + mVideoView +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mScaleType=" + mScaleType +
                "}";
    }
}
