/*
 * Saves the list shown by a ListView or RecyclerView into a persistent bundle when fragment state
 * is saved, and puts it back when the view is recreated; otherwise it falls back to a full
 * refresh. onSaveInstanceState loads the existing bundle for the key, copies the adapter's data
 * and writes it only if every item is Parcelable. onViewCreated with saved state loads that bundle
 * and hands a restorable list to the listener through onRestored and then endRefresh. The
 * persistable flag chooses between this bundle path and a direct refreshIfPending, and timestamp
 * and cacheTime are passed through to saveData.
 */
package com.dornezo.kkk.listframe.feature;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.persistent.Bundle.KBundle;
import com.duowan.persistent.ViewDataPersistentManager;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.listframe.RefreshListener;
import com.dornezo.kkk.listframe.adapter.ListLineListViewAdapter;
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter;
import com.dornezo.kkk.listframe.annotation.Feature;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 实现Fragment的屏幕旋转切换数据恢复
 */
@Feature
public class PersistentFeature extends AbsBaseFeature {

    private static final String TAG = PersistentFeature.class.getSimpleName();
    /**
     * Receives the save and restore callbacks and starts refreshes; the async callbacks call it
     * without a null check, so it must be set before they fire.
     */
    private PersistentListener listener;
    /**
     * The list view found by viewId inside the fragment root; getDataList reads its adapter.
     */
    private View view;
    /**
     * Gate for refreshIfPending; when false, every fallback path below does nothing.
     */
    private boolean pendingRefresh;
    private int viewId;
    /**
     * When false, saving stores nothing and view creation goes straight to refreshIfPending.
     */
    private boolean persistable;

    /**
     * Sent to saveData as the time of the stored data.
     */
    private long timestamp;
    /**
     * Sent to saveData together with timestamp.
     */
    private long cacheTime;

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Only a full replace moves the timestamp passed to saveData. Tail appends keep the time of
     * the last full load.
     */
    public void updateTimestampOnRefresh(RefreshListener.RefreshMode mode) {
        if (mode == RefreshListener.RefreshMode.REPLACE_ALL) {
            setTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * Only the two list-line adapter types give data; no view yet, another view type or another
     * adapter all yield an empty list, so the save step writes nothing new.
     */
    private List getDataList() {
        if (view == null) {
            return new ArrayList<>();
        }
        if (view instanceof ListView && ((ListView)view).getAdapter() instanceof ListLineListViewAdapter) {
            return ((ListLineListViewAdapter)((ListView)view).getAdapter()).getDataSourceCopy();
        }
        if (view instanceof RecyclerView && ((RecyclerView)view).getAdapter() instanceof ListLineRecyclerViewAdapter) {
            return ((ListLineRecyclerViewAdapter)((RecyclerView)view).getAdapter()).getDataSourceCopy();
        }
        return new ArrayList<>();
    }

    /**
     * Posting at the front of the main queue runs the full refresh ahead of other queued
     * main-thread work, tagged as coming from view creation.
     */
    public void refreshIfPending() {
        if (isPendingRefresh()) {
            DSBaseApp.mainHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    listener.startRefresh(RefreshListener.RefreshMode.REPLACE_ALL, RefreshListener.RefreshOrigin.REFRESH_BY_CREATED);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, final String key) {
        super.onSaveInstanceState(outState, key);
        KLog.debugFormatted(TAG, "onSaveInstanceState %s", key);
        if (persistable) {
            // The existing bundle is loaded first so the list is added to it rather than replacing
            // other entries; false is passed here, where onViewCreated passes listener.isReady().
            ViewDataPersistentManager.getInstance().restoreDataAsync(key, false, new ViewDataPersistentManager.GetKBundleCallBack() {
                @Override
                public void onMapLoaded(HashMap hashMap) {
                    //do nothing
                }

                @Override
                public void onBundleLoaded(KBundle kBundle) {
                    // No stored bundle yet: start from an empty one so onSaved always gets a
                    // non-null bundle.
                    if (kBundle == null) {
                        kBundle = new KBundle();
                    }
                    List list = getDataList();

                    // With no data the bundle goes to onSaved unchanged and nothing is written.
                    if (FP.isEmptyCollection(list)) {
                        listener.onSaved(kBundle);
                        return;
                    }
                    // All or nothing: for items [A, B, x] where x is not Parcelable, A and B are
                    // copied, then x clears the copy and the loop stops, so nothing is saved for
                    // the key.
                    ArrayList<Parcelable> list1 = new ArrayList<>();
                    for (Object obj : list) {
                        if (obj instanceof Parcelable) {
                            ListEx.add(list1, (Parcelable)obj);
                        } else {
                            KLog.warnFormatted(TAG, "saveInstanceState fail because obj is not parcelable %s", obj.getClass());
                            ListEx.clear(list1);
                            break;
                        }
                    }

                    // Storage errors are logged and swallowed so onSaved below still runs.
                    try {
                        if (!FP.isEmptyCollection(list1)) {
                            // Stored under the same key that onViewCreated reads back with
                            // getArrayList(key).
                            kBundle.putArrayList(key, list1);
                            ViewDataPersistentManager.getInstance()
                                    .saveData(kBundle, key, timestamp, cacheTime);
                            KLog.debugFormatted(TAG, "restoreDataSync onSaveInstanceState %s,%s", key, list1.size());
                        }
                    } catch (Exception e) {
                        KLog.errorThrowable(TAG, "onSaveInstanceState error", e);
                    }

                    // onSaved gets the bundle whether or not the list was written.
                    listener.onSaved(kBundle);
                }
            });
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, final String key) {
        super.onViewCreated(view, savedInstanceState, key);
        KLog.debugFormatted(TAG, "onViewCreated %s", key);
        // The list view is only known from here on, so a save before this stores no data.
        this.view = view.findViewById(viewId);
        // No saved state means first creation: nothing to restore, only a pending refresh runs.
        if (savedInstanceState != null) {
            if (!persistable) {
                refreshIfPending();
            } else {
                KLog.debugFormatted(TAG, "onCreateView %s,%s", key, getListViewProperty().isVisibleToUser());
                // listener.isReady() is passed through as the second argument of restoreDataAsync.
                ViewDataPersistentManager.getInstance().restoreDataAsync(key, listener.isReady(), new ViewDataPersistentManager.GetKBundleCallBack() {
                    @Override
                    public void onMapLoaded(HashMap hashMap) {
                        KLog.debugFormatted(TAG, "key:%s,costs : %s", key, hashMap);
                    }

                    @Override
                    public void onBundleLoaded(KBundle kBundle) {
                        KLog.debugFormatted(TAG, "PullAbsListFragment key:%s", key);
                        if (kBundle != null) {
                            ArrayList list = null;
                            try {
                                // A failed read is logged and leaves list null, which leads to the
                                // refresh fallback below.
                                list = kBundle.getArrayList(key);
                            } catch (Exception e) {
                                ArkUtils.logDebug("savedInstanceState", e);
                            }
                            // An empty list, or one the listener rejects, falls back to
                            // refreshIfPending instead of restoring.
                            if (FP.isEmptyCollection(list) || !listener.isRestorable(list)) {
                                refreshIfPending();
                            } else {
                                // The whole bundle is handed over first; the list itself reaches
                                // endRefresh later from the main queue.
                                listener.onRestored(kBundle);
                                final ArrayList refreshList = list;
                                // Taken at post time, so the interval logged in run() is the time
                                // spent waiting in the queue, e.g. 3 ms.
                                final long currentTimeMillis = System.currentTimeMillis();
                                DSBaseApp.mainHandler.postAtFrontOfQueue(new Runnable() {
                                    @Override
                                    public void run() {
                                        long interval = System.currentTimeMillis() - currentTimeMillis;
                                        KLog.debugFormatted(TAG, "DSBaseApp.gMainHandler.postAtFrontOfQueue key:%s,costs : %s", key, interval);
                                        listener.endRefresh(refreshList);

                                    }
                                });
                            }
                        } else {
                            refreshIfPending();
                        }
                    }
                });
            }
        } else {
            refreshIfPending();
        }
    }

    /**
     * Hooks the host supplies: onSaved and onRestored receive the bundle, isRestorable vets a
     * restored list, isReady is forwarded to restoreDataAsync, endRefresh takes restored data and
     * startRefresh begins a load.
     */
    public interface PersistentListener {
        void onSaved(KBundle kBundle);

        void onRestored(KBundle kBundle);

        boolean isRestorable(ArrayList list);

        boolean isReady();

        boolean endRefresh(List list);

        void startRefresh(RefreshListener.RefreshMode mode, RefreshListener.RefreshOrigin origin);
    }
}
