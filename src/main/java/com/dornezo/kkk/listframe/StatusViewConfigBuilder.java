/*
 * Collects status view settings (ids, tip strings, custom views, show flags and click listener)
 * through chained setters, then build hands the builder to the ViewStatusFeature constructor. Tip
 * setters take string resource ids and resolve them at once through DSBaseApp.application, so the
 * application must be ready when they run and the stored text is fixed from then on. useDefaults
 * fills ids and tips with stock resources, and several setters are aliases that write the same
 * fields.
 */
package com.dornezo.kkk.listframe;

import com.torletra.applibrary.DSBaseApp;
import com.dornezo.kkk.listframe.feature.ViewStatusFeature;
import com.dornezo.kkk.listframe.statusview.StatusViewClickListener;
import com.dornezo.kkk.listframe.statusview.StatusViewParams;
import com.dornezo.kkk.listframe.statusview.base.BaseStatusView;

/**
 * statusView 配置信息类
 */
public class StatusViewConfigBuilder {

    /**
     * No setter here; it is set through the public field.
     */
    public StatusViewParams params;

    public String noNetworkTip;
    public String emptyTip;
    public String errorTip;

    public String loadingTip;

    /**
     * -1 means no id chosen; useDefaults sets content_view and container_view.
     */
    public int contentId = -1;
    public int containerId = -1;

    public BaseStatusView noNetworkView;
    public BaseStatusView emptyView;
    public BaseStatusView loadingView;

    public StatusViewClickListener clickListener;

    /**
     * Only no-network display starts on; loading, empty and error start off until enabled.
     */
    public boolean showNoNetwork = true;
    public boolean showLoading = false;
    public boolean showEmpty = false;
    public boolean showError = false;

    public boolean retainContent = false;

    /**
     * When set, a failed request shows the empty view instead of the error view.
     */
    public boolean showEmptyOnError = false;

    /**
     * Whether the status views (loading, empty, error) show at all.
     */
    public boolean showStatusView = true;

    /**
     * Writes only showStatusView; the per-state flags keep their values.
     */
    public StatusViewConfigBuilder setShowStatusView(boolean show) {
        showStatusView = show;
        return this;
    }

    /**
     * Whether the loading view shows as soon as the list starts.
     */
    public StatusViewConfigBuilder setShowLoadingOnStart(boolean show) {
        // Writes the same showLoading flag as setStatusViewEnabled, so the later call wins:
        // setShowLoadingOnStart(true) followed by setStatusViewEnabled(false) leaves showLoading
        // false.
        showLoading = show;
        return this;
    }

    public StatusViewConfigBuilder setClickListener(StatusViewClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public ViewStatusFeature build() {
        return new ViewStatusFeature(this);
    }

    /**
     * 使用默认值的设置
     */
    public StatusViewConfigBuilder useDefaults() {
        // Each tip setter resolves its string here, so useDefaults needs the application to be
        // initialized. Views, flags and listener are left untouched.
        return setContainerId(R.id.container_view)
                .setContentId(R.id.content_view)
                .setEmptyTip(R.string.empty_view_default_tip)
                .setErrorTip(R.string.error_view_default_tip)
                .setNoNetworkTip(R.string.no_network)
                .setLoadingTip(R.string.pull_refresh_loading_tips);
    }

    public int getContainerId() {
        return containerId;
    }

    public int getContentId() {
        return contentId;
    }

    public BaseStatusView getEmptyView() {
        return emptyView;
    }

    public String getEmptyTip() {
        return emptyTip;
    }

    public BaseStatusView getLoadingView() {
        return loadingView;
    }

    public StatusViewParams getParams() {
        return params;
    }

    public BaseStatusView getNoNetworkView() {
        return noNetworkView;
    }

    public String getNoNetworkTip() {
        return noNetworkTip;
    }

    public StatusViewClickListener getClickListener() {
        return clickListener;
    }

    public boolean isShowNoNetwork() {
        return showNoNetwork;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public boolean isRetainContent() {
        return retainContent;
    }

    public boolean isShowError() {
        return showError;
    }

    /**
     * 设置 statusView 容器
     *
     * @param id
     */
    public StatusViewConfigBuilder setContainerId(int id) {
        this.containerId = id;
        return this;
    }

    /**
     * 设置 contentView id
     *
     * @param id
     */
    public StatusViewConfigBuilder setContentId(int id) {
        this.contentId = id;
        return this;
    }

    /**
     * 设置空数据视图
     *
     * @param view
     */
    public StatusViewConfigBuilder setEmptyView(BaseStatusView view) {
        emptyView = view;
        return this;
    }

    /**
     * 设置空数据提示内容
     *
     * @param tip
     */
    public StatusViewConfigBuilder setEmptyTip(int tip) {
        // Resources.getString throws Resources.NotFoundException for an id that has no string
        // resource.
        emptyTip = DSBaseApp.application.getResources().getString(tip);
        return this;
    }

    public StatusViewConfigBuilder setLoadingView(BaseStatusView view) {
        loadingView = view;
        return this;
    }

    /**
     * errorTip has no getter, so consumers read the public field.
     */
    public StatusViewConfigBuilder setErrorTip(int tip) {
        errorTip = DSBaseApp.application.getResources().getString(tip);
        return this;
    }

    public StatusViewConfigBuilder setNoNetworkView(BaseStatusView view) {
        noNetworkView = view;
        return this;
    }

    /**
     * The network-error view is the no-network view.
     */
    public StatusViewConfigBuilder setNetErrorView(BaseStatusView view) {
        // No separate error view field exists: setNetErrorView, setErrorView and getNetErrorView
        // all use noNetworkView, so the last view set is the one stored.
        return setNoNetworkView(view);
    }

    public StatusViewConfigBuilder setErrorView(BaseStatusView view) {
        return setNoNetworkView(view);
    }

    public BaseStatusView getNetErrorView() {
        return noNetworkView;
    }

    /**
     * 设置 loading 时占位提示
     *
     * @param loadingTip
     */
    public StatusViewConfigBuilder setLoadingTip(int loadingTip) {
        this.loadingTip = DSBaseApp.application.getResources().getString(loadingTip);
        return this;
    }

    /**
     * 设置显示状态视图时是否保留内容
     *
     * @param retain
     */
    public StatusViewConfigBuilder setRetainContent(boolean retain) {
        this.retainContent = retain;
        return this;
    }

    /**
     * 开启或关闭加载、空数据与出错的状态视图
     */
    public StatusViewConfigBuilder setStatusViewEnabled(boolean enabled) {
        // Doesn't touch showNoNetwork or showStatusView; setAutoCheckNetwork and setShowStatusView
        // cover those.
        showLoading = enabled;
        showEmpty = enabled;
        showError = enabled;
        return this;
    }

    /**
     * setEnabled, setStatusEnabled and setRetryEnabled all delegate to setStatusViewEnabled, so
     * setRetryEnabled(false) also turns off loading, empty and error display.
     */
    public StatusViewConfigBuilder setEnabled(boolean enabled) {
        return setStatusViewEnabled(enabled);
    }

    public StatusViewConfigBuilder setStatusEnabled(boolean enabled) {
        return setStatusViewEnabled(enabled);
    }

    public StatusViewConfigBuilder setRetryEnabled(boolean enabled) {
        return setStatusViewEnabled(enabled);
    }

    /**
     * showEmptyOnError has no getter, so readers use the public field.
     */
    public StatusViewConfigBuilder setShowEmptyOnError(boolean showEmptyOnError) {
        this.showEmptyOnError = showEmptyOnError;
        return this;
    }

    /**
     * 是否检查网络并显示无网络视图
     */
    public StatusViewConfigBuilder setAutoCheckNetwork(boolean check) {
        // The only setter for showNoNetwork, which starts true.
        showNoNetwork = check;
        return this;
    }

    public StatusViewConfigBuilder setNoNetworkTip(int noNetworkTip) {
        this.noNetworkTip = DSBaseApp.application.getResources().getString(noNetworkTip);
        return this;
    }
}
