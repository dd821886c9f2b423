/*
 * Abstract state pager adapter over a list of items. It tracks which page fragment is primary and
 * moves one shared MultiRefreshFeature from the old primary fragment to the new one. On a switch,
 * any refresh in progress is finished, and the old fragment's feature is cleared. Then the new
 * fragment gets the shared feature, the position is recorded, and the onPageChanged hook runs.
 */
package com.dornezo.kkk.listframe.scheme.viewpager;

import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.duowan.kkk.ui.widget.FragmentStatePagerAdapter;
import com.dornezo.kkk.listframe.RefreshListener;

import java.util.List;

public abstract class HuyaStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    public static final String TAG = "HuyaStatePagerAdapter";

    public List<T> items;
    /**
     * Starts at 0. The first primary item at position 0 still switches, because currentFragment is
     * null then.
     */
    public int currentPosition;
    /**
     * The only record of which fragment holds the shared refresh feature; it is used to detach
     * that feature on the next switch.
     */
    public PagerChildListFragment currentFragment;
    public MultiRefreshFeature refreshFeature;

    @Override
    public int getCount() {
        // items must be set before the pager asks for the count.
        return items.size();
    }

    /**
     * Subclass hook. It runs after currentFragment and currentPosition already name the new page.
     */
    public void onPageChanged() {

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object == null) {
            KLog.info(TAG, "object is null");
            return;
        }
        KLog.debug(TAG, "setPrimaryItem");
        // setPrimaryItem is called often for the same page. The handover runs only when the
        // position actually changes, or when no fragment has been wired up yet.
        if (position != currentPosition || currentFragment == null) {
            // 只有在fragment编号变化或尚无当前fragment时才进行标签切换
            KLog.debug(TAG, "setPrimaryItem need change page");
            if (refreshFeature != null) {
                // Stops the shared feature's refresh before the handover, so the spinner from the
                // old page does not carry over to the new one.
                refreshFeature.finishRefresh(RefreshListener.RefreshMode.REPLACE_ALL);
            }

            PagerChildListFragment oldFragment = currentFragment;
            // 原有标签loading结束
            if (oldFragment != null) {
                oldFragment.clearRefreshFeature();
            }
            // The cast means every page this adapter returns must be a PagerChildListFragment.
            currentFragment = (PagerChildListFragment) object;
            if (refreshFeature != null) {
                currentFragment.setRefreshFeature(refreshFeature);
            }
            currentPosition = position;
            onPageChanged();
        }
    }
}
