/*
 * Measures download speed per URL. onStart records the starting byte position and wall-clock time
 * in two maps keyed by URL. onPauseOrComplete reads them back, logs the kilobytes moved per
 * second, and drops both entries so the next onStart for that URL begins a fresh measurement. One
 * shared instance is reached through getInstance.
 */
package com.dornezo.kkk.services.downloadservice.util;

import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;
import com.dornezo.kkk.services.downloadservice.DownloadService;
import com.dornezo.mtp.utils.FP;

import java.text.DecimalFormat;
import java.util.HashMap;

public class DownloadReporter {
    private static final String TAG = "DownloadReporter";
    private HashMap<String, Long> mStartPosMap = new HashMap<>();
    private HashMap<String, Long> mStartTimeMap = new HashMap<>();


    private DownloadReporter() {
    }

    public static final DownloadReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    private void removeReport(String url) {
        MapEx.remove(mStartPosMap, url);
        MapEx.remove(mStartTimeMap, url);
    }

    /**
     * Both values are cut down by integer division, so a run shorter than one second or under 1 KB
     * logs no speed at all.
     */
    public void onPauseOrComplete(String url, long current) {
        if (FP.isEmptyText(url)) {
            return;
        }

        try {
            long startTime = MapEx.getOrDefault(mStartTimeMap, url, 0l);
            // Nothing was recorded for this URL, so the method returns before removeReport and
            // leaves the maps as they are.
            if (startTime <= 0) {
                return;
            }

            long startPos = MapEx.getOrDefault(mStartPosMap, url, 0L);
            // For example, startPos 0 and current 2,097,152 bytes give 2048 KB. A cost of 4
            // seconds then logs "512.00" kb/s.
            long downloadSize = (current - startPos) / 1024;
            KLog.debugFormatted(DownloadReporter.class.getSimpleName(), "onPauseOrComplete,finished:%s,start:%s", current, startPos);
            long cost = (System.currentTimeMillis() - startTime) / 1000;

            KLog.debugFormatted(DownloadReporter.class.getSimpleName(), "onPauseOrComplete,cost time:%s", cost);

            if (downloadSize > 0 && cost > 0) {
                String speed =
                        new DecimalFormat("0.00").format((float) downloadSize / (float) cost);
                //仅仅计时和size的统计
                KLog.infoFormatted(DownloadReporter.class.getSimpleName(),
                        "onPauseOrComplete tag:%s, type:%s, speed:%skb/s", url, DownloadService.getDownloadType(), speed);
            }

        } catch (Exception e) {
            KLog.errorException(TAG, e);
        }

        // Runs even after a caught exception, so a failed report still clears the entries for this
        // URL.
        removeReport(url);
    }

    public void onStart(String url, long startPos) {
        // A measurement already under way is kept, so repeated start events do not reset the
        // clock. If only one of the two maps holds the URL, both entries are written again.
        boolean is = MapEx.containsKey(mStartTimeMap, url, false) && MapEx.containsKey(mStartPosMap, url, false);
        if (is) {
            return;
        }

        KLog.infoFormatted(TAG, "onStart,tag:%s,finished:%s", url, startPos);

        MapEx.put(mStartPosMap, url, startPos);

        MapEx.put(mStartTimeMap, url, System.currentTimeMillis());
    }

    public static final class InstanceHolder {

        public static final DownloadReporter instance = new DownloadReporter();

        public static DownloadReporter getInstance() {
            return instance;
        }
    }


}
