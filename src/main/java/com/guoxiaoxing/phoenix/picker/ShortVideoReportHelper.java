/*
 * Logs short video playback reports built from shared static state. Callers fill playParams and
 * set duration before the reports run. The first-after-play and first-buffering reports each fire
 * at most once while their flag is false, and only when playParams is non-empty. The end-play
 * report adds the duration, logs, and then empties playParams.
 */
package com.guoxiaoxing.phoenix.picker;

import android.app.Activity;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;
import com.dornezo.biz.util.AppUtils;
import com.dornezo.mtp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoReportHelper {
    /**
     * Raw map shared by all three reports. When it is empty, every report does nothing.
     */
    public static final Map playParams = new HashMap(); //用来存上报参数
    public static volatile long playStartTime = 0L; //记录开始播放的时间

    public static volatile long duration = 0L;  //记录播放时长

    /**
     * Set true by the first successful pass of the matching report and never cleared in this
     * class, so later calls do nothing until other code resets it.
     */
    public static volatile boolean firstAfterPlayReported = false;
    public static volatile boolean firstBufferingReported = false;
    public static final Object lock = new Object();

    public static void endPlay() {
        reportEndPlay();
    }

    public static void firstAfterPlay() {
        reportFirstAfterPlay();
    }


    public static void firstBufferingPause() {
        reportFirstBufferingPause();
    }

    public static void reportFirstAfterPlay() {
        if (!firstAfterPlayReported) {
            if (MapEx.size(playParams) != 0) {

                // The flag is set before the activity check. When there is no current activity,
                // the one-shot report is used up without logging anything.
                firstAfterPlayReported = true;
                Activity curAct = AppUtils.getActivity(DSBaseApp.activityStack.currentActivity());
                if (curAct == null) {
                    return;
                }
                String curActName = curAct.getClass().getSimpleName();
                String operateZone = "";
                // Picks a fixed label from the activity's simple class name. Any other activity
                // leaves operateZone as the empty string, which is still put into the map.
                if (curActName.equals("ChannelPage")) {
                    operateZone = "\u76f4\u64ad\u95f4";
                } else if (curActName.equals("SkillDetailActivity")) {
                    operateZone = "\u966a\u73a9\u6280\u80fd\u9875";
                } else if (curActName.equals("PersonalPageActivity")) {
                    operateZone = "\u4e2a\u4eba\u4e3b\u9875";
                } else if (curActName.equals("Homepage")) {
                    operateZone = "\u8ba2\u9605Tab\u52a8\u6001";
                } else if (curActName.equals("ComplexMomentActivity")) {
                    operateZone = "\u52a8\u6001\u8be6\u60c5\u9875";
                } else if (curActName.equals("KeywordDetailActivity")) {
                    operateZone = "\u8bdd\u9898\u9875";
                }
                MapEx.put(playParams, "cref", operateZone);
                KLog.info("ShortVideoReportHelper", "reportFirstAfterPlay = " + MapEx.toString(playParams));

                // cref exists only for the log line above. Removing it keeps it out of playParams
                // for later reports such as reportEndPlay.
                MapEx.remove(playParams, "cref");
            }
        }
    }

    public static void reportFirstBufferingPause() {
        // Without a network connection the call returns before setting the flag, so a later call
        // made with a network can still report.
        if (NetworkUtils.isNetworkAvailable()) {
            if (!firstBufferingReported) {
                if (MapEx.size(playParams) != 0) {

                    firstBufferingReported = true;
                    KLog.info("ShortVideoReportHelper", "reportFirstBufferingPause = " + MapEx.toString(playParams));
                }
            }
        }
    }

    public static void reportEndPlay() {
        if (MapEx.size(playParams) != 0) {
            // Only values from 5000 to 21600000 inclusive are reported. For example, a duration of
            // 3000 logs nothing and leaves playParams intact, while 60000 is logged and the map is
            // then cleared.
            if (duration >= 5000L && duration <= 21600000L) {
                MapEx.put(playParams, "duration", String.valueOf(duration));
                KLog.info("ShortVideoReportHelper", "reportEndPlay = " + MapEx.toString(playParams));
                // Clearing empties the map, which also blocks both first-event reports until new
                // params are added.
                MapEx.clear(playParams);
            }
        }
    }
}
