/*
 * Wraps a configured content view in a SmartRefreshLayout to add pull-to-refresh and load-more,
 * and turns the layout's callbacks into RefreshListener requests. onViewCreated calls initRefresh,
 * which finds the content view, inflates the layout, applies header and footer settings and swaps
 * the layout into the content view's old slot. A pull reports REPLACE_ALL and load-more reports
 * ADD_TO_TAIL, both as user-driven; finishRefresh with the same mode stops the matching indicator.
 * Each public method that uses refreshLayout checks it for null first, so they do nothing before
 * initRefresh builds it.
 */
package com.dornezo.kkk.listframe.feature;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.dornezo.kkk.listframe.R;
import com.dornezo.kkk.listframe.RefreshListener;
import com.dornezo.kkk.listframe.RefreshViewConfigBuilder;
import com.dornezo.kkk.listframe.annotation.Feature;
import com.dornezo.kkk.listframe.refresh.HuyaRefreshFooter;
import com.dornezo.kkk.listframe.refresh.HuyaRefreshHeader;

@Feature
public class RefreshFeature extends AbsBaseFeature implements IRefreshFeature {
    private static final String TAG = RefreshFeature.class.getSimpleName();
    /**
     * Supplies the content view or container id, header, footer and enable flags; read at init and
     * again in setLoadMoreEnabled.
     */
    private RefreshViewConfigBuilder configBuilder;
    private RefreshListener listener;
    private SmartRefreshLayout refreshLayout;
    private View refreshView;

    /**
     * What builds a RefreshFeature (RefreshViewConfigBuilder).
     */
    public interface Builder {
        RefreshFeature build();
    }

    public RefreshFeature(RefreshViewConfigBuilder configBuilder) {
        this.configBuilder = configBuilder;
    }

    /**
     * Ignored while the layout is already in the Refreshing state, and a no-op before the layout
     * exists.
     */
    public void autoRefresh() {
        if (isRefreshing()) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The header is set only when refresh is enabled: a configured header is used as is, otherwise
     * the default one full width (-1) and 80 dp high. The footer is set only when auto refresh is
     * enabled.
     */
    private void applyRefreshConfig(SmartRefreshLayout smartRefreshLayout, Context context) {
        if (configBuilder.isRefreshEnabled()) {
            if (configBuilder.getHeader() != null) {
                smartRefreshLayout.setRefreshHeader(configBuilder.getHeader());
            } else {
                smartRefreshLayout.setRefreshHeader(new HuyaRefreshHeader(context), -1, SmartUtil.dp2px(80f));
            }
            // A positive minHeight overrides the header height; 0 or less keeps what
            // setRefreshHeader gave.
            if (configBuilder.getMinHeight() > 0) {
                smartRefreshLayout.setHeaderHeight(configBuilder.getMinHeight());
            }
        }
        if (configBuilder.isAutoRefreshEnabled()) {
            RefreshFooter footer = configBuilder.getFooter() != null ? configBuilder.getFooter() : new HuyaRefreshFooter(context);
            smartRefreshLayout.setRefreshFooter(footer);
            // isLoadMoreEnabled only decides whether loading more works when the content does not
            // fill the view; whether load-more exists at all follows isAutoRefreshEnabled.
            smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(configBuilder.isLoadMoreEnabled());
        }
    }

    private SmartRefreshLayout createRefreshLayout(Context context) {
        // Inflated with no parent, so it gets its layout params when wrapWithRefreshLayout adds it
        // to the old parent.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) LayoutInflater.from(context).inflate(R.layout.base_smart_refresh_layout, null);
        smartRefreshLayout.setEnableRefresh(configBuilder.isRefreshEnabled());
        smartRefreshLayout.setEnableLoadMore(configBuilder.isAutoRefreshEnabled());
        applyRefreshConfig(smartRefreshLayout, context);
        // Needs refreshView already assigned, which initRefresh does before calling here.
        wrapWithRefreshLayout(refreshView, smartRefreshLayout);
        return smartRefreshLayout;
    }

    /**
     * The mode picks which indicator ends; any other mode is ignored.
     */
    public void finishRefresh(RefreshListener.RefreshMode mode) {
        if (this.refreshLayout == null) {
            KLog.debug(TAG, "finishRefresh smartRefreshLayout is null");
            return;
        }
        if (mode == RefreshListener.RefreshMode.ADD_TO_TAIL) {
            this.refreshLayout.finishLoadMore();
        } else if (mode == RefreshListener.RefreshMode.REPLACE_ALL) {
            this.refreshLayout.finishRefresh();
        }
    }

    private View findRefreshView(View rootView) {
        // A content view from the builder wins; otherwise it is looked up by containerId in the
        // root.
        View view = configBuilder.getContentView() != null ? configBuilder.getContentView() : null;
        view = view != null ? view : rootView.findViewById(configBuilder.getContainerId());
        return view;
    }

    public void initRefresh(View rootView) {
        // A root that is not a ViewGroup, or no builder, leaves refreshLayout null and every
        // layout method a no-op.
        if (!(rootView instanceof ViewGroup) || configBuilder == null) {
            return;
        }
        // A containerId of -1 with no content view means no refresh layout is built.
        if (configBuilder.getContainerId() != -1 || configBuilder.getContentView() != null) {
            this.refreshView = findRefreshView(rootView);
            if (this.refreshView == null) {
                KLog.info(TAG, "refreshView can not is null");
                return;
            }

            this.refreshLayout = createRefreshLayout(rootView.getContext());
        }
    }

    public boolean isRefreshing() {
        return refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing;
    }

    /**
     * Requests from the layout are tagged as user-driven and dropped if no listener is set.
     */
    public void notifyRefresh(RefreshListener.RefreshMode mode) {
        if (listener != null) {
            listener.startRefresh(mode, RefreshListener.RefreshOrigin.REFRESH_BY_USER);
        }
    }

    /**
     * Empty hook called from onStateChanged with every state change; subclasses can override it.
     */
    public void onRefreshStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        if (this.refreshLayout != null) {
            this.refreshLayout.setEnableRefresh(refreshEnabled);
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Only toggles when load-more was configured at creation, since otherwise no footer was
        // set.
        if (this.refreshLayout != null && configBuilder.isAutoRefreshEnabled()) {
            this.refreshLayout.setEnableLoadMore(loadMoreEnabled);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, String key) {
        super.onViewCreated(view, savedInstanceState, key);
        initRefresh(view);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.listener = refreshListener;
    }

    // 用smartRefreshLayout包装需要下拉刷新视图
    private void wrapWithRefreshLayout(View refreshView, SmartRefreshLayout smartRefreshLayout) {
        // A view with no parent is not moved; the layout still gets its listener but is not placed
        // in the hierarchy.
        if (refreshView != null && refreshView.getParent() != null) {
            ViewGroup p = (ViewGroup) refreshView.getParent();
            int index = p.indexOfChild(refreshView);
            // The content view's old params go to the wrapper so it takes the same slot, while the
            // content fills the wrapper.
            ViewGroup.LayoutParams layoutParams = refreshView.getLayoutParams();
            // 如果原来的布局参数为 null，则创建一个默认的布局参数
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
            // 从原来的父布局中移除 refreshView
            p.removeView(refreshView);
            // 将 refreshView 添加到 smartRefreshLayout 中
            smartRefreshLayout.addView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 将 smartRefreshLayout 添加到原来的父布局中的相同位置
            p.addView(smartRefreshLayout, index, layoutParams);
        }

        // Turns a pull into REPLACE_ALL and a load-more into ADD_TO_TAIL through notifyRefresh.
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                KLog.debug(TAG, "onHeaderFinish");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                notifyRefresh(RefreshListener.RefreshMode.ADD_TO_TAIL);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                notifyRefresh(RefreshListener.RefreshMode.REPLACE_ALL);
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                onRefreshStateChanged(refreshLayout, oldState, newState);
                KLog.debugFormatted(TAG, "onStateChanged, oldState=%s, newState=%s", oldState, newState);
            }
        });
    }
}
