/*
 * Loading status view that first shows a lightweight fake layout, then inflates a ViewStub to swap
 * in an animated frame view. The swap happens in onViewCreated or, with deferInflate, on the first
 * startAnim. onViewCreated must run before inflateStub, because inflateStub hides fakeLayout.
 * Visibility changes go to whichever of the two views is live. The frame listener and params must
 * be set before inflation to be applied to the animation.
 */
package com.dornezo.kkk.listframe.statusview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.duowan.ark.util.KLog;
import com.duowan.biz.ui.FrameAnimationView;
import com.dornezo.kkk.listframe.R;
import com.dornezo.kkk.listframe.statusview.base.BaseStatusView;

public class LoadingView extends BaseStatusView {
    private static final String TAG = "LoadingView";

    public FrameAnimationView.IFrameViewVisibleListener frameListener;
    public boolean nested = false;
    /**
     * When true, onViewCreated skips the stub, so only the fake layout exists until startAnim.
     */
    public boolean deferInflate;

    public StatusViewParams params;

    /**
     * Non-null once the stub has been inflated; inflateStub checks it so the stub is inflated at
     * most once.
     */
    public View inflatedView;
    public FrameAnimationView animView;
    public LinearLayout fakeLayout;

    public LoadingView(boolean deferInflate) {
        super();
        this.deferInflate = deferInflate;
    }

    public void clearFrameListener() {
        if (animView != null) {
            animView.setFrameViewVisibleListener(null);
        }
    }

    /**
     * Runs the inflation only on the first call, because a ViewStub can be inflated once and is
     * then replaced in the hierarchy, so a later lookup of its id would return null.
     */
    public final void inflateStub(View view) {
        if (inflatedView == null) {
            inflatedView = ((ViewStub) view.findViewById(R.id.loading_layout_stub)).inflate();
            animView = (FrameAnimationView) inflatedView.findViewById(R.id.fav_status_loading);
            animView.setFrameViewVisibleListener(frameListener);
            // The placeholder is hidden once the real animation view exists, so the two never show
            // together.
            fakeLayout.setVisibility(View.GONE);
            if (params != null) {
                params.applyToView(inflatedView);
            }
        }
    }

    public void pauseAnim() {
        KLog.debug(TAG, "pauseLoadViewAnim");
        if (animView != null) {
            animView.setAnimationVisible(false);
        }
    }

    public void setNested(boolean nested) {
        this.nested = nested;
    }

    public void setFrameListener(FrameAnimationView.IFrameViewVisibleListener frameListener) {
        this.frameListener = frameListener;
    }

    public void setParams(StatusViewParams params) {
        this.params = params;
    }

    public void startAnim() {
        KLog.debug(TAG, "startLoadViewAnim");
        // Inflation is forced here, so a deferred loading view gets its animation on the first
        // start; the view from getView must still contain the stub on that call.
        inflateStub(getView());
        if (animView != null) {
            animView.setAnimationVisible(true);
        }
    }

    @Override
    public String getId() {
        return "internal_status_loading";
    }

    @Override
    public int getViewType() {
        return R.layout.status_view_loading;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(nested ? R.layout.nested_view_loading_with_fake : R.layout.status_view_loading_with_fake, parent, false);
    }

    @Override
    public void onViewCreated(View view) {
        // Params go to the fake layout here, and separately to the inflated view in inflateStub.
        fakeLayout = (LinearLayout) view.findViewById(R.id.fake_loading_layout);
        if (params != null) {
            params.applyToView(fakeLayout);
        }
        if (!deferInflate) {
            inflateStub(view);
        }
    }

    @Override
    public void onVisibleChange(boolean isVisible, Bundle bundle) {
        // Before inflation only fakeLayout exists, so it takes the visibility; afterwards only the
        // animation view is toggled. INVISIBLE rather than GONE keeps its space in the layout.
        if (animView != null) {
            animView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
            fakeLayout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
