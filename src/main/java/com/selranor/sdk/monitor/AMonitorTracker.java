/*
 * Base for trackers that send maps of values to a JReport slot whose tag each subclass supplies.
 * start records the callback, registers the slot and sets isStart, and report forwards data only
 * while isStart is set. stop notifies and drops the callback, clears the shared mReportInfo under
 * its own lock, then unregisters the slot.
 */
package com.selranor.sdk.monitor;

import androidx.annotation.CallSuper;

import com.selranor.sdk.api.report.JReport;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AMonitorTracker {

    protected final AtomicBoolean isStart = new AtomicBoolean(false);

    protected final HashMap<String, Object> mReportInfo = new HashMap<>();

    public final static int DEFAULT_REPORT_DURATION = 2;

    protected MonitorCallback mMonitorCallback;

    public void report(Map<String, Object> reportInfo) {
        if (!isStart.get()) {
            return;
        }
        JReport.report(getReportSlotTag(), reportInfo);
    }

    public abstract String getReportSlotTag();

    /**
     * A repeat call while started returns early and keeps the first callback. getReportSlotTag
     * must already return its final tag here.
     */
    @CallSuper
    public void start(MonitorCallback callback) {
        if (isStart.get()) {
            return;
        }
        mMonitorCallback = callback;
        JReport.registerSlot(getReportSlotTag());
        isStart.set(true);
    }

    @CallSuper
    public void stop() {
        if (mMonitorCallback != null) {
            mMonitorCallback.onMonitorDestroyed(this.getClass().getName());
            mMonitorCallback = null;
        }
        synchronized (mReportInfo) {
            mReportInfo.clear();
        }
        isStart.set(false);
        JReport.unregisterSlot(getReportSlotTag());
    }

    public interface MonitorCallback {
        void onMonitorDestroyed(String tag);
    }
}
