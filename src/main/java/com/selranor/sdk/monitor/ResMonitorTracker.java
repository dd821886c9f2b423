/*
 * Reports one result per start to the slot named by the tag passed to start. start schedules a
 * timeout. Whichever comes first, a caller's reportResults or the timeout sending
 * TIME_OUT_RESCODE, fills mReportInfo and reports it; mReported, checked under the mReportInfo
 * lock, makes the later one return early. stopMonitor then cancels the timeout and notifies the
 * callback.
 */
package com.selranor.sdk.monitor;

import com.selranor.sdk.LJSDK;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResMonitorTracker extends AMonitorTracker {

    private final static int TIME_OUT = 5000;
    private final static int TIME_OUT_RESCODE = 200;
    private String mTag = "";
    private int mType = 0;
    private int mSecondCode = 0;
    private volatile boolean mReported = false;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            reportResults(TIME_OUT_RESCODE, "超时");
        }
    };

    /**
     * mSecondCode and mType are read when the result is sent, so setSecondCode must be called
     * first. The report goes out before stopMonitor clears isStart, and report needs isStart to be
     * set.
     */
    public void reportResults(int resCode, String errorMsg) {
        synchronized (mReportInfo) {
            if (mReported) {
                return;
            }
            mReported = true;
            mReportInfo.put("ResCode", resCode);
            mReportInfo.put("Msg", errorMsg);
            mReportInfo.put("SecondCode", mSecondCode);
            mReportInfo.put("Type", mType);
            report(mReportInfo);
        }
        stopMonitor();
    }

    public void setSecondCode(int secondCode) {
        mSecondCode = secondCode;
    }

    @Override
    public String getReportSlotTag() {
        return mTag;
    }

    /**
     * The tag is stored before super.start because that call registers the slot under
     * getReportSlotTag(). Resetting mReported lets the tracker report again.
     */
    public void start(AMonitorTracker.MonitorCallback callback, String tag, int type) {
        mTag = tag;
        mType = type;
        mReported = false;
        super.start(callback);
        LJSDK.instance().postDelayMsg(mRunnable, TIME_OUT);
    }

    public void stopMonitor() {
        LJSDK.instance().removeHandleCallback(mRunnable);
        if (mMonitorCallback != null) {
            mMonitorCallback.onMonitorDestroyed(this.getClass().getName() + getReportSlotTag());
        }
        if (mMonitorCallback != null) {
            mMonitorCallback.onMonitorDestroyed(this.getClass().getName());
            mMonitorCallback = null;
        }
        synchronized (mReportInfo) {
            mReportInfo.clear();
        }
        isStart.set(false);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResRateSlotTag {
        String VEncode = "VESRate";
        String VCapture = "VCSRate";
    }
}
