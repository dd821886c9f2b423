/*
 * Collects refresh view settings through chained setters and public fields. build hands the whole
 * builder to the RefreshFeature constructor, which can read it through the RefreshFeature.Builder
 * getters. Refresh and load more default to on, auto refresh to off.
 */
package com.dornezo.kkk.listframe;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.dornezo.kkk.listframe.feature.RefreshFeature;

/**
 * refreshView 配置信息类
 */

public class RefreshViewConfigBuilder implements RefreshFeature.Builder {
    /**
     * -1 means no container chosen; useDefaultContainer sets the container_view id.
     */
    public int containerId = -1;
    public boolean loadMoreEnabled = true;
    public View contentView;
    public int minHeight;
    public RefreshHeader header;
    public RefreshFooter footer;
    /**
     * contentView, footer and the three enable flags have no setter here; callers assign the
     * public fields.
     */
    public boolean refreshEnabled = true;
    public boolean autoRefreshEnabled = false;

    public RefreshViewConfigBuilder useDefaultContainer() {
        return setContainerId(R.id.container_view);
    }

    public RefreshFeature build() {
        return new RefreshFeature(this);
    }

    public int getMinHeight() {
        return minHeight;
    }

    public RefreshFooter getFooter() {
        return footer;
    }

    public RefreshHeader getHeader() {
        return header;
    }

    public View getContentView() {
        return contentView;
    }

    public int getContainerId() {
        return containerId;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isAutoRefreshEnabled() {
        return autoRefreshEnabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    /**
     * 设置最小高度
     *
     * @param minHeight
     */
    public RefreshViewConfigBuilder setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    /**
     * 设置头部刷新提示视图
     *
     * @param header
     */
    public RefreshViewConfigBuilder setHeader(RefreshHeader header) {
        this.header = header;
        return this;
    }

    /**
     * Alias of setHeader.
     */
    public RefreshViewConfigBuilder setRefreshHeader(RefreshHeader header) {
        return setHeader(header);
    }

    /**
     * @param heightDp header height in dp, as setMinHeight
     */
    public RefreshViewConfigBuilder setHeaderHeight(int heightDp) {
        // Stores the value unchanged in minHeight, with no dp conversion here, so setHeaderHeight
        // and setMinHeight overwrite each other.
        return setMinHeight(heightDp);
    }

    /**
     * 设置容器 id
     *
     * @param id
     */
    public RefreshViewConfigBuilder setContainerId(int id) {
        this.containerId = id;
        return this;
    }
}
