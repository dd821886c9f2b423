/*
 * Holds back refresh results while the list is not visible and delivers them once it becomes
 * visible. endRefresh forwards data to the listener at once when the list is visible or forced,
 * and otherwise keeps it as pending. onVisibleToUser flushes the pending data. If nothing is
 * waiting, it sets needRefreshForce so the next result goes through even while the list is hidden.
 */
package com.dornezo.kkk.listframe.feature;

import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.RefreshListener;
import com.dornezo.kkk.listframe.annotation.Feature;

import java.util.List;

/**
 * des  决定是否刷新数据
 * 如果刷新数据完成后才开始显示(onVisibleToUser), 则刷新数据
 */
@Feature
public class LazyLoadingFeature extends AbsBaseFeature {
    public static final String TAG = "LazyLoadingFeature";
    public boolean hasDataUpdated;
    public boolean needRefreshForce;
    public LazyLoadingListener listener;
    /**
     * Only the latest hidden result is kept; a second endRefresh overwrites the first.
     */
    public List pendingData;
    public RefreshListener.RefreshMode pendingMode;


    public LazyLoadingFeature() {
    }

    public void flushPendingData() {
        KLog.debug(TAG, "checkFlushData hasDataUpdated = " + hasDataUpdated + " needRefreshForce = " + needRefreshForce + this);
        if (hasDataUpdated) {
            if (listener != null)
                listener.realEndRefresh(pendingData, pendingMode);
            hasDataUpdated = false;
        } else {
            // Example: becoming visible with nothing pending sets this flag, so a result that
            // arrives after the page is hidden again is still delivered immediately.
            needRefreshForce = true;
        }
    }


    public void endRefresh(List data, RefreshListener.RefreshMode mode) {
        if (isFlushImmediately()) { //更新数据
            KLog.debug(TAG, "needFlushDataImmediately = true");
            // The force covers one delivery only.
            needRefreshForce = false;
            if (listener != null)
                listener.realEndRefresh(data, mode);
        } else {
            KLog.debug(TAG, "needFlushDataImmediately = false");
            hasDataUpdated = true;
            pendingMode = mode;
            pendingData = data;
        }
    }

    @Override
    public void onVisibleToUser() {
        KLog.debug(TAG, "onVisibleToUser hasDataUpdated = " + hasDataUpdated + " needRefreshForce = " + needRefreshForce + this);
        flushPendingData();
        super.onVisibleToUser();
    }

    /**
     * 页面可见刷新数据，或者需要赶时间
     */
    public final boolean isFlushImmediately() {
        return (getListViewProperty().isVisibleToUser() || needRefreshForce);
    }

    public interface LazyLoadingListener {
        void realEndRefresh(List data, RefreshListener.RefreshMode mode);
    }
}
