/*
 * Receives each averaged DelayData from DelayStatisticMgr, outside its stats lock.
 */
package com.selranor.decode.api.statistics;

import com.selranor.sdk.api.DelayData;

public interface IStatisticsCallback {
    void onDelayStaticsEvent(DelayData delayData);
}
