/*
 * Base for trackers that send report maps under a slot tag. start registers the slot and marks the
 * tracker started, and report forwards data only while it is started. stop unregisters the slot,
 * clears the cached info and drops the tracker's MonitorCore entry.
 */
package com.selranor.sdk.monitor;

import androidx.annotation.CallSuper;

import com.selranor.sdk.api.report.JReport;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MonitorTracker {
    public static final int DEFAULT_REPORT_DURATION = 2;

    protected final AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * 上报信息缓存表。
     */
    protected final HashMap<String, Object> mReportInfo = new HashMap<>();

    protected MonitorCallback mMonitorCallback;


    /**
     * 执行上报操作。
     *
     * @param trackerData 上报数据。
     */
    public void report(Map<String, Object> trackerData) {
        if (!isStart.get()) {
            return;
        }
        JReport.report(getReportSlotTag(), trackerData);
    }

    /**
     * 获取上报插槽。确保查询table的唯一。
     *
     * @return 唯一的tag
     */
    public abstract String getReportSlotTag();

    @CallSuper
    public void start(MonitorCallback callback) {
        // A second start is ignored and keeps the first callback.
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
            ((MonitorCore) mMonitorCallback).trackers.remove(this.getClass().getName());
            mMonitorCallback = null;
        }
        synchronized (mReportInfo) {
            mReportInfo.clear();
        }
        isStart.set(false);
        JReport.unregisterSlot(getReportSlotTag());
    }
}
