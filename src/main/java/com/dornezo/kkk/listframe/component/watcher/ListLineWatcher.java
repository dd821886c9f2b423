/*
 * Times view-holder creation and binding per view type. Each Enter call stores the current time in
 * enterTimes. The matching Exit call subtracts that time and logs the cost, as an error once it
 * passes a threshold and as debug otherwise.
 */
package com.dornezo.kkk.listframe.component.watcher;

import android.util.SparseLongArray;

import com.duowan.ark.util.KLog;

/**
 * Logs how long view holders take to create and bind, per view type.
 */
public class ListLineWatcher implements IListWatcher {

    /**
     * Keyed by view type and never cleared. Create and bind share one slot, so an Exit measures
     * from the latest Enter for that type.
     */
    public SparseLongArray enterTimes = new SparseLongArray();
    private static final String TAG = "ListLineWatcher";

    @Override
    public void onCreateViewHolderEnter(int type) {
        enterTimes.put(type, System.currentTimeMillis());
        KLog.debugFormatted(TAG, "⇢ onCreateViewHolderEntry,view type:%s", type);
    }

    @Override
    public void onBindViewHolderEnter(int type) {
        enterTimes.put(type, System.currentTimeMillis());
        KLog.debugFormatted(TAG, "⇢ onBindViewHolderEntry,view type:%s", type);
    }

    @Override
    public void onBindViewHolderExit(int type, String viewHolder) {
        // SparseLongArray returns 0 for a type with no Enter, which the enter > 0 check skips. The
        // time >= 0 check drops readings taken after the clock steps backwards.
        long enter = enterTimes.get(type);
        long time = System.currentTimeMillis() - enter;
        if (enter > 0 && time >= 0) {
            // Binding over 4 ms logs an error: entered at 1000 and exiting at 1006 gives 6.
            if (time > 4) {
                KLog.errorFormatted(TAG, "⇠ onBindViewHolderExit cost [%sms],view type:%s,class name:%s", time, type, viewHolder);
            } else {
                KLog.debugFormatted(TAG, "⇠ onBindViewHolderExit cost [%sms],view type:%s,class name:%s", time, type, viewHolder);
            }
        }
    }

    @Override
    public void onCreateViewHolderExit(int type, String viewHolder) {
        long enter = enterTimes.get(type);
        long time = System.currentTimeMillis() - enter;
        if (enter > 0 && time >= 0) {
            // Creation gets a 16 ms budget before the cost is logged as an error.
            if (time > 16) {
                KLog.errorFormatted(TAG, "⇠ onCreateViewHolderExit cost [%sms],view type:%s,class name:%s", time, type, viewHolder);
            } else {
                KLog.debugFormatted(TAG, "⇠ onCreateViewHolderExit cost [%sms],view type:%s,class name:%s", time, type, viewHolder);
            }
        }
    }

}
