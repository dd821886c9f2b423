/*
 * Draws a pull-to-refresh header for a SmartRefreshLayout-style layout using a frame-animated
 * progress view. The layout calls onStateChanged to swap drawables: pulling frames, then looping
 * loading frames, then a reset animation when refresh finishes. onMoving repositions that same
 * view while the user drags. The finish delay is taken from how many loading frames are left, read
 * by reflection from the running AnimationDrawable, and the reset animation is posted to the main
 * thread after that delay.
 */
package com.torletra.cloudgame.ui.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.ui.R;
import com.duowan.biz.ui.FrameAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.lang.reflect.Field;

public class FigRefreshHeader extends LinearLayout implements RefreshHeader {
    private FrameAnimationView mProgress;
    /**
     * Set only by onStateChanged, so it is null until the first state change, and onMoving ignores
     * drag events until then.
     */
    private RefreshState mCurRefreshState;

    public FigRefreshHeader(Context context) {
        this(context, null);
    }

    public FigRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FigRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.MatchLayout;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    private FrameAnimationView getProgress() {
        // Built lazily and cached: the stub is made visible before the progress view is looked up,
        // and later calls return the cached view without touching the hierarchy again.
        if (mProgress == null) {
            View stub = findViewById(R.id.progress_stub);
            stub.setVisibility(VISIBLE);
            mProgress = findViewById(R.id.progress);
        }
        return mProgress;
    }


    /**
     * Animation Own Remain Frame Millisecond
     */
    public int getSecondOwnFrame() {
        try {
            // Reads AnimationDrawable's private current frame index through reflection; any
            // failure, such as a drawable that is not an AnimationDrawable or a missing field,
            // drops into the catch and yields 0, so the finish delay shrinks to the fixed part
            // only.
            AnimationDrawable animation = (AnimationDrawable) getProgress().getDrawable();
            Field currentFrame = AnimationDrawable.class.getDeclaredField("mCurFrame");
            currentFrame.setAccessible(true);

            int mCurFrame = currentFrame.getInt(animation);
            int mFrameCount = animation.getNumberOfFrames();

            // Each remaining frame counts as 30 ms; for example, 20 frames with the current frame
            // at 5 gives (20 - 5) * 30 = 450 ms.
            return (mFrameCount - mCurFrame) * 30;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The return value is the time the layout waits before finishing: the remaining loading
        // frames plus a fixed 900 ms (30 * 30), so the reset animation posted from onStateChanged
        // has time to play.
        return getSecondOwnFrame() + 30 * 30;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        getProgress().runAnimation();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (mCurRefreshState == null) return;
        switch(mCurRefreshState) {
            case PullDownToRefresh:
                // Maps the drag fraction onto the pulling drawable, then falls through so the view
                // is also pinned to the bottom edge of the header.
                getProgress().setProgress(percent, R.drawable.fig_animation_pull_refresh_pulling);
                // falls through to keep the progress view at the bottom of the header
            case RefreshFinish: {
                // For example, a 200 px header with an 80 px progress view shifts it down by 120
                // px.
                final float translateDis = getMeasuredHeight() - getProgress().getMeasuredHeight();
                getProgress().setTranslationY(translateDis);
                break;
            }
            case ReleaseToRefresh:
                getProgress().setTranslationY(0f);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        this.mCurRefreshState = newState;
        switch (newState) {
            case PullDownToRefresh:
                getProgress().setImageResource(R.drawable.fig_animation_pull_refresh_pulling);
                break;
            case Refreshing:
                getProgress().setImageResource(R.drawable.fig_animation_pull_refresh_loading);
                getProgress().runAnimation();
                break;
            case RefreshFinish:
                // Waits for the loading frames still to be shown before switching to the reset
                // frames, so the loading cycle is not cut off mid-way.
                DSBaseApp.postToMainDelayed(() -> {
                    playResetAnimation();
                }, getSecondOwnFrame());
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * 初始化View
     *
     */
    public final void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Attaching to this view is what lets getProgress find the stub and progress view through
        // findViewById on the header itself.
        LayoutInflater.from(getContext()).inflate(R.layout.fig_refresh_header, this, true);
    }


    public final void playResetAnimation() {
        getProgress().setImageResource(R.drawable.fig_animation_pull_refresh_reset);
        getProgress().runAnimation();
    }
}
