/*
 * Gathers capture metrics and reports them at most once per 2000 ms of uptime. Cost samples
 * accumulate in two lists, and onVideoCaptureResult counts frames; once the window has passed it
 * reports averages, fps and type through the inherited mReportInfo, then clears the counters.
 */
package com.selranor.capture.api;

import android.os.SystemClock;

import com.selranor.sdk.monitor.MonitorTracker;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoCaptureTracker extends MonitorTracker {
    private int mVCaptureFps;//视频采集帧率

    private long mCaptureReportTime = 0; // 上次上报时间

    private static final String VCaptureFps = "CFps"; //视频Fps
    private static final String VCaptureType = "CType";//采集类型
    private static final String VCaptureCost = "CCost";  //采集耗时
    private static final String VCapturePreviewCost = "CPCost";  //采集（预览）耗时

    private int captureType = 0;  // 采集类型

    /**
     * Copy-on-write lists let the report iterate while other threads keep adding samples.
     */
    private CopyOnWriteArrayList<Integer> mCostList = new CopyOnWriteArrayList<>();//采集耗时

    private CopyOnWriteArrayList<Integer> mPreviewCostList = new CopyOnWriteArrayList<>();//预览耗时

    @Override
    public String getReportSlotTag() {
        return "VCapture";
    }

    public void onVideoCaptureCost(int cost){
        mCostList.add(cost);
    }

    public void onVideoCapturePreviewCost(int cost){
        mPreviewCostList.add(cost);
    }

    public void onVideoCaptureResult() {
        long curr = SystemClock.uptimeMillis();
        // Because mCaptureReportTime starts at 0, the first call reports at once unless uptime is
        // under 2000 ms, usually with empty data.
        if (curr - mCaptureReportTime >= 2000) {//2s 上报一次
            reportCaptureInfo();
            mCaptureReportTime = curr;

            //cleanup record
            mVCaptureFps = 0;
            mCostList.clear();
            mPreviewCostList.clear();
        }

        // Counting after the reset puts the frame that triggered a report into the next window.
        mVCaptureFps += 1;
    }

    private void reportCaptureInfo() {
        int avgCaptureCost = 0 ;
        if (mCostList != null && mCostList.size() > 0) {
            int costSum = 0 ;
            Iterator<Integer> iterator = mCostList.iterator();
            while (iterator.hasNext()) {
                costSum += iterator.next();
            }
            // Integer average with the remainder dropped, for example samples 10 and 11 give 21 /
            // 2 = 10; with no samples it stays 0.
            avgCaptureCost = costSum / mCostList.size();
        }

        int avgPreviewCost = 0;
        if (mPreviewCostList != null && mPreviewCostList.size() > 0) {
            int costSum = 0 ;
            Iterator<Integer> iterator = mPreviewCostList.iterator();
            while (iterator.hasNext()) {
                costSum += iterator.next();
            }
            avgPreviewCost = costSum / mPreviewCostList.size();
        }

        synchronized (mReportInfo) {
            // Frames are divided by the nominal 2-second window, so 60 counted frames report 30,
            // and 61 also report 30.
            mReportInfo.put(VCaptureFps,  mVCaptureFps / 2);//预览Fps
            mReportInfo.put(VCaptureCost,  avgCaptureCost);//采集耗时，n个数平均
            mReportInfo.put(VCaptureType, captureType);//采集类型
            mReportInfo.put(VCapturePreviewCost, avgPreviewCost);//预览耗时，n个数平均
            report(mReportInfo);
        }
    }

    public void onVideoCaptureType(int type) {
        captureType = type;
    }

    @Override
    public void stop() {
        super.stop();

        synchronized (VideoCaptureTracker.class) {
            mReportInfo.clear();
        }
    }
}
