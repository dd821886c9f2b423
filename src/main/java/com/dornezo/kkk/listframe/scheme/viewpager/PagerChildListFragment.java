/*
 * Page fragment for a view pager that can take a refresh feature supplied from outside.
 * setRefreshFeature registers this fragment as the feature's listener. It then hands the feature
 * to the config control if that exists, or stores it for onCreate otherwise. getRefreshFeature
 * returns the stored feature or falls back to the parent's. clearRefreshFeature finishes the
 * refresh, unregisters the listener, drops the reference and clears the control's copy.
 */
package com.dornezo.kkk.listframe.scheme.viewpager;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.BaseListPresenter;
import com.dornezo.kkk.listframe.BaseRecyclerViewFragment;
import com.dornezo.kkk.listframe.RefreshListener;
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter;
import com.dornezo.kkk.listframe.control.FragmentConfigControl;
import com.dornezo.kkk.listframe.feature.AutoRefreshFeature;
import com.dornezo.kkk.listframe.feature.RefreshFeature;

public abstract class PagerChildListFragment<T extends BaseListPresenter, K extends ListLineRecyclerViewAdapter>
        extends BaseRecyclerViewFragment<T, K> implements AutoRefreshFeature.AutoRefreshListener {

    private static final String TAG = "PagerChildListFragment";

    /**
     * Set only when setRefreshFeature runs before the config control exists.
     */
    private RefreshFeature mRefreshFeature;

    public void clearRefreshFeature() {
        if (mRefreshFeature != null) {
            mRefreshFeature.finishRefresh(RefreshListener.RefreshMode.REPLACE_ALL);
            // Unregisters this fragment so a feature shared with other pages stops calling back
            // into it.
            mRefreshFeature.setRefreshListener(null);
            mRefreshFeature = null;
        }
        if (mFragmentConfigControl != null) {
            // Runs even when nothing was stored, because setRefreshFeature may have given the
            // feature straight to the control.
            mFragmentConfigControl.setRefreshFeature(null);
        }
    }

    @Override
    public RefreshFeature getRefreshFeature() {
        // Returns the parent's feature whenever the incoming one went straight to the config
        // control rather than being stored here.
        return mRefreshFeature != null ? mRefreshFeature : super.getRefreshFeature();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes on a feature stored before creation, if the config control exists after
        // super.onCreate.
        if (mFragmentConfigControl != null && mRefreshFeature != null) {
            mFragmentConfigControl.setRefreshFeature(mRefreshFeature);
        }
    }

    public void setRefreshFeature(RefreshFeature refreshFeature) {
        if (refreshFeature == null) {
            KLog.debug(TAG, "setRefreshFeature refreshFeature is null");
            return;
        }
        // Registered before the null check on the control, so the listener is set whichever path
        // stores the feature.
        refreshFeature.setRefreshListener(this);
        if (mFragmentConfigControl != null) {
            mFragmentConfigControl.setRefreshFeature(refreshFeature);
        } else {
            this.mRefreshFeature = refreshFeature;
        }
    }

}
