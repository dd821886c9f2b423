/*
 * Lays loading, empty, network-error and content views over a content view and switches among them
 * by status id. onViewCreated finds the content view by contentId; initStatusViews then uses the
 * configured container or puts a FrameLayout in the content view's place, registers the builder's
 * views or default ones with a StatusViewController and starts in loading. The public show methods
 * act only for REPLACE_ALL, and the loading and error paths leave the content status alone once it
 * is showing. Visibility callbacks pause and restart the default loading animation.
 */
package com.dornezo.kkk.listframe.feature;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.biz.ui.FrameAnimationView;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.listframe.R;
import com.dornezo.kkk.listframe.RefreshListener;
import com.dornezo.kkk.listframe.StatusViewConfigBuilder;
import com.dornezo.kkk.listframe.annotation.Feature;
import com.dornezo.kkk.listframe.statusview.EmptyView;
import com.dornezo.kkk.listframe.statusview.LoadingView;
import com.dornezo.kkk.listframe.statusview.NetErrView;
import com.dornezo.kkk.listframe.statusview.base.ContentView;
import com.dornezo.kkk.listframe.statusview.base.StatusViewController;
import com.dornezo.mtp.utils.NetworkUtils;

@Feature
public class ViewStatusFeature extends AbsBaseFeature implements FrameAnimationView.IFrameViewVisibleListener {
    private StatusViewConfigBuilder configBuilder;
    private StatusViewController statusController;
    private LoadingView loadingView;
    private View targetView;

    /**
     * A null builder is replaced by defaults, so configBuilder is never null afterwards.
     */
    public ViewStatusFeature(StatusViewConfigBuilder configBuilder) {
        this.configBuilder = configBuilder;
        if (configBuilder == null) {
            this.configBuilder = new StatusViewConfigBuilder().useDefaults();
        }
    }

    /**
     * Returns false and shows the no-network error only when content is not retained and there is
     * no network; otherwise it shows loading and returns true, e.g. retained content while offline
     * still shows loading and returns true.
     */
    public boolean checkNetwork() {
        if (!configBuilder.isRetainContent() && !NetworkUtils.isNetworkConnected()) {
            showErrorWithTips(configBuilder.getNoNetworkTip());
            return false;
        } else {
            showLoadingStatus();
            return true;
        }
    }

    /**
     * Switches to content first, then to the empty view with the tip under "key_tips".
     */
    public void showEmptyStatus(String emptyTip, RefreshListener.RefreshMode mode) {
        if (mode == RefreshListener.RefreshMode.REPLACE_ALL) {
            updateStatus("internal_status_content_view");
            Bundle bundle = new Bundle();
            bundle.putString("key_tips", emptyTip);
            updateStatusWithData("internal_status_empty", bundle);
        }
    }

    public void showContentStatus(RefreshListener.RefreshMode mode) {
        if (mode == RefreshListener.RefreshMode.REPLACE_ALL) {
            updateStatus("internal_status_content_view");
        }
    }

    public void showNetworkError(int errorDrawble, String errorTips, RefreshListener.RefreshMode mode) {
        if (mode == RefreshListener.RefreshMode.REPLACE_ALL) {
            showErrorWithDrawable(errorDrawble, errorTips);
        }
    }

    public void showNetworkErrorTips(String errorTips, RefreshListener.RefreshMode mode) {
        if (mode == RefreshListener.RefreshMode.REPLACE_ALL) {
            showErrorWithTips(errorTips);
        }
    }

    private void initStatusViews(View rootView) {
        ViewGroup realContainer;
        // Uses the configured container when it exists in the root; otherwise wraps the target
        // view.
        if (configBuilder.getContainerId() != -1 && rootView.findViewById(configBuilder.getContainerId()) != null) {
            realContainer = (ViewGroup) rootView.findViewById(configBuilder.getContainerId());
        } else {
            // The FrameLayout takes the target's index in its parent and fills it, so the status
            // views overlay the content.
            ViewGroup p = (ViewGroup) targetView.getParent();
            int index = p.indexOfChild(targetView);
            // 从原来的父布局中移除当前视图
            p.removeView(targetView);
            realContainer = new FrameLayout(rootView.getContext());
            realContainer.addView(targetView);
            p.addView(realContainer, index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        statusController = new StatusViewController();
        statusController.setHost(realContainer, 0);
        // Each of the three status views is the builder's own or a default one built from the same
        // builder settings.
        if (configBuilder.getEmptyView() == null) {
            EmptyView emptyView = new EmptyView(configBuilder.getEmptyTip());
            emptyView.setClickEnabled(configBuilder.isShowNoNetwork());
            emptyView.setNested(configBuilder.isShowLoading());
            emptyView.setMStatusViewOnclickListener(configBuilder.getClickListener());
            emptyView.setParams(configBuilder.getParams());
            statusController.putStatusView(emptyView);
        } else {
            statusController.putStatusView(configBuilder.getEmptyView());
        }
        if (configBuilder.getLoadingView() == null) {
            // Only a default loading view is kept in loadingView, so the animation pause, restart
            // and frame listener apply to it alone.
            loadingView = new LoadingView(configBuilder.isShowEmpty());
            loadingView.setNested(configBuilder.isShowLoading());
            loadingView.setFrameListener(this);
            loadingView.setParams(configBuilder.getParams());
            statusController.putStatusView(loadingView);
        } else {
            statusController.putStatusView(configBuilder.getLoadingView());
        }
        if (configBuilder.getNetErrorView() == null) {
            NetErrView netErrView = new NetErrView(configBuilder.getEmptyTip());
            netErrView.setNested(configBuilder.isShowLoading());
            netErrView.setMStatusViewOnclickListener(configBuilder.getClickListener());
            netErrView.setParams(configBuilder.getParams());
            statusController.putStatusView(netErrView);
        } else {
            statusController.putStatusView(configBuilder.getNetErrorView());
        }
        // The content view wraps the same view found by contentId in onViewCreated.
        statusController.putContentView(new ContentView(rootView.findViewById(configBuilder.getContentId())));
        updateStatus("internal_status_loading");
    }

    @Override
    public boolean isVisibleToUser() {
        if (getListViewProperty() != null) {
            return getListViewProperty().isVisibleToUser();
        }
        return false;
    }

    private void showLoadingStatus() {
        if (statusController != null) {
            // Content already showing: loading must not cover it.
            if (statusController.getCurrentStatusId() == "internal_status_content_view") {
                return;
            }
        }
        updateStatus("internal_status_loading");
    }

    private void showErrorWithDrawable(int errorDrawable, String tips) {
        showNetworkErrorStatus(errorDrawable, tips);
    }

    private void showErrorWithTips(String tips) {
        // 0 as the drawable id when only tips are given.
        showNetworkErrorStatus(0, tips);
    }

    private void showNetworkErrorStatus(int errorDrawable, String errorTips) {
        // The toast is independent of the status change: it needs showError, no network and a
        // visible list.
        if (configBuilder.isShowError() && !NetworkUtils.isNetworkConnected()
                && getListViewProperty().isVisibleToUser()) {
            ToastUtil.showToast(R.string.no_network);
        }
        if (statusController != null) {
            if (statusController.getCurrentStatusId() == "internal_status_content_view") {
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_tips", errorTips);
        bundle.putInt("key_drawable_id", errorDrawable);
        // With showEmptyOnError set the error data goes to the empty view instead; tips and
        // drawable id travel under fixed keys.
        updateStatusWithData(configBuilder.showEmptyOnError ? "internal_status_empty" : "internal_status_network_error", bundle);
    }

    private void updateStatus(String status) {
        KLog.debugFormatted("ViewStatusFeature", "updateStatus status = %s", status);
        // Controller failures are logged so a bad status switch does not propagate to the caller.
        try {
            if (statusController != null) {
                statusController.showStatusView(status);
            }
        } catch (Exception e) {
            Log.e("ViewStatusFeature", e.toString());
        }
    }

    private void updateStatusWithData(String status, Bundle b) {
        KLog.debugFormatted("ViewStatusFeature", "updateStatus status = %s  data = %s", status, b);
        try {
            if (statusController != null) {
                statusController.showStatusView(status, b);
            }
        } catch (Exception e) {
            Log.e("ViewStatusFeature", e.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this feature as the loading view's frame listener once the view is gone.
        if (loadingView != null) {
            loadingView.clearFrameListener();
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        if (loadingView != null) {
            if (statusController != null) {
                // Pauses only while loading is the shown status.
                if (statusController.getCurrentStatusId() == "internal_status_loading") {
                    loadingView.pauseAnim();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, String key) {
        super.onViewCreated(view, savedInstanceState, key);
        // A root that is not a ViewGroup, or a contentId of -1, builds no status views; the
        // controller stays null and later status calls do nothing.
        if (!(view instanceof ViewGroup) || configBuilder.getContentId() == -1) {
            return;
        }
        // 查找目标视图
        targetView = view.findViewById(configBuilder.getContentId());
        if (targetView == null) {
            return;
        }
        initStatusViews(view);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        KLog.debug("ViewStatusFeature", "onVisibleToUser");
        if (loadingView != null) {
            if (statusController != null) {
                // Restarts the animation only while loading is still the shown status.
                if (statusController.getCurrentStatusId() == "internal_status_loading") {
                    loadingView.startAnim();
                }
            }
        }
    }
}
