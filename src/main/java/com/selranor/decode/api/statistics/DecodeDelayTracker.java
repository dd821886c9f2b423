/*
 * Reports decode pipeline delays through MonitorTracker under the VDLStatistic slot, copying
 * total, decode, encode and transfer delay plus fps into the report map.
 */
package com.selranor.decode.api.statistics;

import com.selranor.sdk.api.DelayData;
import com.selranor.sdk.monitor.MonitorTracker;

public class DecodeDelayTracker extends MonitorTracker {

    @Override
    public String getReportSlotTag() {
        return "VDLStatistic";
    }

    public void onDelayStaticsEvent(DelayData delayData){
        if (null == delayData){
            return;
        }
        // Samples whose encode delay exceeds 500 are dropped entirely, not clipped.
        if(delayData.encodeDelay>500) {
            return;
        }
        // Holding the map's lock keeps the five puts and the report call together for any code
        // locking the same map.
        synchronized (mReportInfo) {
            mReportInfo.put("TDelay", delayData.totalDelay);
            mReportInfo.put("DDelay", delayData.decodeDelay);
            mReportInfo.put("EDelay", delayData.encodeDelay);
            mReportInfo.put("TranDelay", delayData.transferDelay);
            mReportInfo.put("Fps",delayData.mFps); //上报fps信息
            report(mReportInfo);
        }
    }
}
