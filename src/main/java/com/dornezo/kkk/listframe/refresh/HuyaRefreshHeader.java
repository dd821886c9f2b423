/*
 * Pull-down refresh header for SmartRefreshLayout: a vertical LinearLayout holding a frame
 * animation. onStateChanged records the current refresh state and swaps the animation drawable:
 * pulling, loading (played) or reset (played). onMoving then uses that recorded state to position
 * the animation as the header is dragged. While pulling, it advances pulling frames by drag
 * percent and pins the view to the header's bottom. When released, it sets translation to 0. When
 * finishing, it pins the view to the bottom. The progress view is only created on first use.
 */
package com.dornezo.kkk.listframe.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.biz.ui.FrameAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.dornezo.kkk.listframe.R;

public class HuyaRefreshHeader extends LinearLayout implements RefreshHeader {


    /**
     * Null until getProgress first runs; use getProgress rather than this field.
     */
    private FrameAnimationView mProgress;
    /**
     * Null before the first state change, which makes onMoving do nothing.
     */
    private RefreshState mCurRefreshState;

    public HuyaRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public HuyaRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuyaRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, true);
    }

    @NonNull
    @Override
    public View getView() {
        return HuyaRefreshHeader.this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // MatchLayout sizes the header to the drag distance, which gives the bottom-pinning math
        // in onMoving a growing height.
        return SpinnerStyle.MatchLayout;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (mCurRefreshState == null) {
            return;
        }
        switch (mCurRefreshState) {
            case ReleaseToRefresh:
                getProgress().setTranslationY(0);
                break;
            case PullDownToRefresh:
                // Picks the pulling frame by drag percent, then falls through so the view is also
                // pinned to the bottom.
                getProgress().setProgress(percent, R.drawable.animation_pull_refresh_pulling);
                // fall through: the pulling state is also pinned to the bottom
            case RefreshFinish:
                // The offset that places the animation at the bottom edge. Header 200px and
                // progress 80px give translationY 120.
                float translateY = getMeasuredHeight() - getProgress().getMeasuredHeight();
                getProgress().setTranslationY(translateY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Plays whatever drawable onStateChanged set last.
        getProgress().runAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0, so the header asks for no extra time for a finish animation.
        return 0;
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is turned off, so onHorizontalDrag is left empty.
        return false;
    }


    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetY) {

    }

    private FrameAnimationView getProgress() {
        if (mProgress == null) {
            // Makes the stub view visible before looking up the progress view, so that lookup
            // finds it. Later calls return the cached field.
            findViewById(R.id.progress_stub).setVisibility(VISIBLE);
            mProgress = findViewById(R.id.progress);
        }
        return mProgress;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Saved before the drawable swap so the next onMoving sees the new state.
        mCurRefreshState = newState;
        switch (newState) {
            case PullDownToRefresh:
                getProgress().setImageResource(R.drawable.animation_pull_refresh_pulling);
                break;
            case ReleaseToRefresh:
                getProgress().setImageResource(R.drawable.animation_pull_refresh_loading);
                getProgress().runAnimation();
                break;
            case RefreshFinish:
                getProgress().setImageResource(R.drawable.animation_pull_refresh_reset);
                getProgress().runAnimation();
                break;
            default:
                break;
        }
    }

}
