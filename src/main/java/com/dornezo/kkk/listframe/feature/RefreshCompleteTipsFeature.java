/*
 * Shows a tip view that slides down from the top of the fragment root after a full refresh and
 * slides back up 2.5 seconds later. onViewCreated keeps the root as parent; showTipOnRefresh
 * inflates the tip into it on first use, places it above at -tipHeight, animates it in and reposts
 * one shared hide task, so repeated refreshes restart the countdown. The hide task calls
 * animateTip(false), and onDestroyView cancels it and drops the tip.
 */
package com.dornezo.kkk.listframe.feature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.R;
import com.dornezo.kkk.listframe.RefreshListener;
import com.dornezo.kkk.listframe.annotation.Feature;

/**
 * 刷新成功提示
 */
@Feature
public class RefreshCompleteTipsFeature extends AbsBaseFeature {

    private ViewGroup parentView;
    private static final String TAG = RefreshCompleteTipsFeature.class.getSimpleName();
    private View tipView;
    /**
     * Must be true for any tip to show.
     */
    private boolean shouldShowTip;
    private int tipHeight;
    /**
     * A single instance so removeMainCallbacks can cancel the earlier post of the same task.
     */
    private Runnable hideTask = new RefreshTipHideTask(this);

    public View getTipView() {
        return tipView;
    }

    public void showTipOnRefresh(RefreshListener.RefreshMode mode) {
        if (mode == RefreshListener.RefreshMode.REPLACE_ALL && parentView != null && shouldShowTip) {
            if (this.tipView == null) {
                View tipView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.base_refresh_success_tip_view, this.parentView, false);
                this.tipView = tipView;
                parentView.addView(tipView);
                tipHeight = DSBaseApp.application.getResources().getDimensionPixelOffset(R.dimen.refresh_tip_layout_height);
                // Starts fully above its slot so the first animation slides it in.
                tipView.setTranslationY(-tipHeight);
            }
            animateTip(true);
            // Remove then repost: refreshes at 0 ms and 1000 ms hide the tip at 3500 ms, not 2500
            // ms.
            DSBaseApp.removeMainCallbacks(hideTask);
            DSBaseApp.postToMainDelayed(hideTask, 2500);
        }
    }

    public void animateTip(boolean toShow) {
        // Hidden position sits one pixel beyond the tip height: with tipHeight 40 it moves to -41.
        tipView.animate()
                .translationY(toShow ? 0f : -tipHeight - 1)
                .setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DSBaseApp.removeMainCallbacks(hideTask);
        // Cleared so the next show inflates a fresh tip; the hide task checks for null before
        // animating.
        tipView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, String key) {
        super.onViewCreated(view, savedInstanceState, key);
        if (view == null) {
            KLog.debug(TAG, "view is null");
            return;
        }
        // The root must be a ViewGroup, since the tip is added to it as a child.
        this.parentView = (ViewGroup) view;
    }
}
