/*
 * Marks the owning AutoRefreshFeature's data as changed whenever the adapter reports a full
 * data-set change. Item-range notifications are not overridden and leave the flag alone.
 */
package com.dornezo.kkk.listframe.feature;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.ark.util.KLog;

class AutoRefreshDataObserver extends RecyclerView.AdapterDataObserver {
    private final AutoRefreshFeature feature;

    AutoRefreshDataObserver(AutoRefreshFeature feature) {
        this.feature = feature;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        KLog.debug(AutoRefreshFeature.getLogTag(), "onChanged" );
        AutoRefreshFeature.setDataSetChanged(feature, true);
    }
}
