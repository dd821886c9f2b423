/*
 * Refresh callback. startRefresh receives a RefreshMode saying whether new data replaces the list
 * or is added at its head or tail, and a RefreshOrigin naming what triggered the refresh.
 */
package com.dornezo.kkk.listframe;

import com.dornezo.kkk.listframe.component.LineItem;

/**
 * 刷新回调
 */
public interface RefreshListener<T extends LineItem> {

    /**
     * 刷新模式
     */
    enum RefreshMode {
        /**
         * 替换全部数据
         */
        REPLACE_ALL,
        ADD_TO_HEADER,
        ADD_TO_TAIL
    }

    /**
     * 刷新来源
     */
    enum RefreshOrigin {
        REFRESH_BY_USER,

        REFRESH_BY_LOGIN,

        REFRESH_BY_STATUS,

        REFRESH_BY_CREATED,

        REFRESH_BY_DEFAULT
    }

    /**
     * 开始刷新
     *
     * refreshMode 替换/添加到尾部/添加到头部
     */
    void startRefresh(RefreshMode refreshMode, RefreshOrigin origin);
}
