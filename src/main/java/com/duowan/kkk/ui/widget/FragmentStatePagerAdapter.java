/*
 * Shows pages as platform Fragments in a ViewPager, keyed by a long item id that defaults to the
 * position. Pages scrolled out of range are removed, but their saved instance state is kept so
 * they can be rebuilt with it later. instantiateItem and destroyItem queue adds and removes in one
 * shared transaction, which finishUpdate commits and then clears. savedStates holds the kept
 * states and fragments holds the live pages. saveState and restoreState carry both maps across
 * recreation, storing fragments under tags of the form "<id>&<suffix>".
 */
package com.duowan.kkk.ui.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.duowan.ark.util.KLog;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;
import com.raldavex.collections.SetEx;
import com.dornezo.biz.util.AppUtils;
import com.dornezo.mtp.utils.DecimalUtils;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply getItem and getTagSuffix, and may override getItemId to give stable ids or
 * isSaveStateEnabled to drop kept states.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    public static final String TAG = "FragmentStatePagerAdapter";
    /**
     * Begun lazily by instantiateItem or destroyItem, and null again after finishUpdate commits
     * it.
     */
    public FragmentTransaction currentTransaction;
    public FragmentManager fragmentManager;
    public HashMap<Long, Fragment.SavedState> savedStates = new HashMap<>();
    /**
     * A null value marks a page that destroyItem removed, so a present key does not mean a live
     * fragment.
     */
    public HashMap<Long, Fragment> fragments = new HashMap<>();
    public Fragment currentPrimaryItem;
    public abstract String getTagSuffix();
    public abstract Fragment getItem(int position);

    /**
     * Returns the text before the first "&": "12&live" gives "12". An empty tag or one without "&"
     * gives null, and "&x" gives an empty string, which restoreState skips.
     */
    public final String extractIdPart(String tag) {
        if (FP.isEmptyText(tag)) {
            return null;
        }

        if (tag.indexOf("&") !=-1) {
            return tag.substring(0, tag.indexOf("&"));
        }

        return null;
    }

    /**
     * Saved states and tags follow this id, so if pages can move, an override must keep ids tied
     * to content rather than to position.
     */
    public long getItemId(int Position) {
        return Position;
    }

    /**
     * Id 12 with suffix "live" gives "12&live"; the suffix keeps tags apart when adapters share a
     * fragment manager.
     */
    public String makeTag(long itemId) {
        return itemId + "&" + getTagSuffix();
    }

    public boolean isSaveStateEnabled() {
        return true;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment)object;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        KLog.info(TAG, "Removing item #" + position + ": f=" + object + " v=" + ((Fragment)object).getView());

        try {
            savedStates.put(getItemId(position), fragmentManager.saveFragmentInstanceState(f));
        } catch (Exception e) {
            KLog.errorThrowable(TAG, "mSavedStateMap exceptrion %e", e);
        }
        // Once the entry is nulled, instantiateItem skips its first lookup and goes on to find the
        // fragment by tag or create it.
        fragments.put(getItemId(position), null);
        currentTransaction.remove(f);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Allowing state loss keeps a commit after the host saved its state from throwing,
            // though such a change may then be lost.
            currentTransaction.commitAllowingStateLoss();
            AppUtils.executePendingTransactions(TAG, fragmentManager, currentTransaction);
            // Clearing the field lets the next update begin a fresh transaction.
            currentTransaction = null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);
        Fragment existFragment = MapEx.getOrDefault(fragments, itemId, null);
        if (existFragment != null && existFragment.isAdded()) {
            KLog.infoFormatted(TAG, "get f not null position position=%d,item id=%d", position, itemId);
            return existFragment;
        }
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        
        Fragment f = fragmentManager.findFragmentByTag(makeTag(itemId));
        if (f != null && f.isAdded()) {
            KLog.infoFormatted(TAG, "get f not null position position=%d,item id=%d", position, itemId);
            fragments.put(itemId, f);
            return f;
        }
        if (f == null) {
            f = getItem(position);
            KLog.info(TAG, "Adding item #" + position + " itemId:" + itemId + ": f=" + f);
        } else {
            KLog.info(TAG, "get item #" + position + ": f=" + f);
        }
        // A page destroyed and scrolled back to gets back the state destroyItem kept for its id.
        Fragment.SavedState fragmentStage = MapEx.getOrDefault(savedStates, itemId, null);
        if (fragmentStage != null) {
            f.setInitialSavedState(fragmentStage);
        }
        // Starts with its menu and visible hint off until setPrimaryItem picks it.
        FragmentCompat.setMenuVisibility(f, false);
        FragmentCompat.setUserVisibleHint(f, false);
        fragments.put(itemId, f);
        if (!f.isAdded()) {
            currentTransaction.add(container.getId(), f, makeTag(itemId));
        }
        return f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only once the fragment has built its view, which needs the add transaction to
        // have run.
        return ((Fragment)object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle)state;
            // The class loader is needed to unmarshal the SavedState parcelables.
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            long[] keys = bundle.getLongArray("keys");
            if (fss != null) {
                for (int i=0; i < fss.length; i++) {
                    this.savedStates.put(ArrayEx.getLong(keys, i, 0L), (Fragment.SavedState)ArrayEx.getObject(fss, i, null));
                }
            }
            Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String itemidStr = extractIdPart(key);
                // Keys without "&", such as "states" and "keys", are skipped here.
                if (FP.isEmptyText(itemidStr)){
                    continue;
                }
                long itemId = DecimalUtils.parseLong(itemidStr, -1);
                Fragment f = null;
                try {
                    f = fragmentManager.getFragment(bundle, key);
                }catch (Exception e) {
                    KLog.errorException(TAG, e);
                }
                if (f != null) {
                    fragments.put(itemId, f);
                    FragmentCompat.setMenuVisibility(f, false);
                }

            }
        }

    }

    /**
     * Returns null when there is nothing to store. Index i of "states" and of "keys" belongs to
     * the same id, so kept states for ids 0 and 2 give keys [0, 2]. Each live fragment is then
     * stored under its tag, and one that cannot be put is left out.
     */
    @Override
    public Parcelable saveState() {

        Bundle bundle = null;
        if (isSaveStateEnabled()) {
            if (savedStates.size() > 0) {
                bundle = new Bundle();
                Set<Long> keySet = MapEx.keys(savedStates);
                if (keySet == null) {
                    return bundle;
                }
                Iterator<Long> iterator = SetEx.iterator(keySet);

                List<Long> keys = new ArrayList<>();
                List<Fragment.SavedState> fragmentStatus = new ArrayList<>();
                while (iterator.hasNext()) {
                    Long itemId = iterator.next();
                    ListEx.add(keys, itemId);
                    ListEx.add(fragmentStatus, MapEx.getOrDefault(savedStates, itemId, null));
                }

                Fragment.SavedState[] fss = new Fragment.SavedState[fragmentStatus.size()];
                long[] keyArray = new long[keys.size()];
                for (int i=0; i < keys.size(); i++) {
                    ArrayEx.setLong(keyArray, i, ListEx.getAt(keys, i, null));
                }
                ListEx.toArray(fragmentStatus, fss, new Fragment.SavedState[fragmentStatus.size()]);
                bundle.putParcelableArray("states", fss);
                bundle.putLongArray("keys", keyArray);
            }
        }

        Set<Long> currentKeys = MapEx.keys(fragments);
        if (currentKeys == null) {
            return bundle;
        }
        Iterator<Long> currentIterator = SetEx.iterator(currentKeys);
        while (currentIterator.hasNext()) {
            Long key = currentIterator.next();
            Fragment f = MapEx.getOrDefault(fragments, key, null);
            if (f != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                String fkey = makeTag(key);
                try {
                    fragmentManager.putFragment(bundle, fkey, f);
                } catch(Exception e) {

                }

            }
        }
        return bundle;
    }


    /**
     * Moves the menu and user-visible hint from the old primary page to the new one; passing the
     * current page again changes nothing.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment)object;
        if (f != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                FragmentCompat.setMenuVisibility(currentPrimaryItem, false);
                FragmentCompat.setUserVisibleHint(currentPrimaryItem, false);
            }
            if (f != null) {
                FragmentCompat.setMenuVisibility(f, true);
                FragmentCompat.setUserVisibleHint(f, true);
            }
            currentPrimaryItem = f;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

}
