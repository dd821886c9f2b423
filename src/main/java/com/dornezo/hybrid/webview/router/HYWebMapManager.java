/*
 * Process-wide handoff table from long keys to web fragments, filled by HYWebRouter before it
 * starts a host activity. The methods are synchronized so callers on different threads can put and
 * take entries.
 */
package com.dornezo.hybrid.webview.router;

import android.util.LongSparseArray;

import com.dornezo.hybrid.webview.fragment.HYWebFragment;

public class HYWebMapManager {

    public static class Holder {
        public static final HYWebMapManager INSTANCE = new HYWebMapManager();

        public static HYWebMapManager getInstance() {
            return INSTANCE;
        }
    }

    public static HYWebMapManager getInstance() {
        return Holder.getInstance();
    }

    public LongSparseArray<HYWebFragment> fragments;

    public HYWebMapManager() {
        fragments = new LongSparseArray<>();
    }

    /**
     * Removes the entry as it reads it, so each stored fragment is returned once. A key that is
     * absent or already taken gives null.
     */
    public synchronized HYWebFragment takeFragment(long key) {
        HYWebFragment fragment = fragments.get(key);
        fragments.remove(key);
        return fragment;
    }

    public synchronized void putFragment(long key, HYWebFragment fragment) {
        fragments.put(key, fragment);
    }

}
