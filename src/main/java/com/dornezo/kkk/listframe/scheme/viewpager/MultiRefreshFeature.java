/*
 * RefreshFeature proxy around a public delegate field. Enable, auto-refresh and finish calls reach
 * the delegate only when one is set and do nothing otherwise, and isRefreshing reports false
 * without a delegate. notifyRefresh and setRefreshListener stay on the base class, so the listener
 * and its notifications belong to this proxy, not to the delegate.
 */
package com.dornezo.kkk.listframe.scheme.viewpager;

import com.dornezo.kkk.listframe.RefreshListener;
import com.dornezo.kkk.listframe.feature.RefreshFeature;

/**
 * Forwards refresh calls to the refresh feature of the current page.
 */
public class MultiRefreshFeature extends RefreshFeature {

    protected MultiRefreshFeature() {
        // The base class gets null in place of its constructor argument.
        super(null);
    }

    /**
     * Null until assigned from outside; every forwarding method checks it first.
     */
    public RefreshFeature delegate;

    @Override
    public void autoRefresh() {
        if (delegate != null) {
            delegate.autoRefresh();
        }
    }

    @Override
    public void finishRefresh(RefreshListener.RefreshMode refreshMode) {
        if (delegate != null) {
            delegate.finishRefresh(refreshMode);
        }
    }

    @Override
    public boolean isRefreshing() {
        if (delegate != null) {
            return delegate.isRefreshing();
        }
        return false;
    }

    @Override
    public void notifyRefresh(RefreshListener.RefreshMode refreshMode) {
        // Notifies through the base class, reaching the listener set on this proxy, not the
        // delegate's.
        super.notifyRefresh(refreshMode);
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        if (delegate != null) {
            delegate.setLoadMoreEnabled(enable);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        if (delegate != null) {
            delegate.setRefreshEnabled(enable);
        }
    }

    @Override
    public void setRefreshListener(RefreshListener refreshListener) {
        super.setRefreshListener(refreshListener);
    }
}
