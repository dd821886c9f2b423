/*
 * Base type for push dialog handlers. It holds the frequency controller's static limits, a count
 * of 2 and a gap of seven days in milliseconds, which are logged once when the nested class
 * initialises.
 */
package com.dornezo.kkk.push.handler;

import com.duowan.ark.util.KLog;

import java.util.concurrent.TimeUnit;

/**
 * Dialog弹出频率控制
 */
public abstract class AbsPushDialogHandler {

    public static class PushDialogFrequencyController {
        public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
        public static int dynamicCount = 2;
        /**
         * Gap of 7 days in millis
         */
        public static long dynamicMillisGap = TimeUnit.DAYS.toMillis(7);

        static {
            KLog.infoFormatted("AbsPushDialogHandler", "dynamicCount:%d, dynamicDayGap:%d, dynamicMillisGap:%d", dynamicCount, 7, dynamicMillisGap);
        }


    }


}
