/*
 * Checks for Vivo device models and throttles repeated calls per key, using a shared map of last
 * call times.
 */
package com.dornezo.kkk.base.notification;

import android.os.Build;

import com.raldavex.collections.MapEx;

import java.util.HashMap;

/**
 * 对同一key在500ms内的重复调用做限流
 */
public class VivoNotifyUtils {

    /**
     * 值为最后调用时间
     * 用于限流
     */
    public static HashMap lastCallTimes = new HashMap();

    /**
     * 是否是Vivo
     */
    public static boolean isVivo() {
        return Build.MODEL.toUpperCase().startsWith("VIVO");
    }

    /**
     * 距上次调用不超过500ms时视为被限流，否则记录本次调用时间
     */
    public static boolean isThrottled(String url) {
        long now = System.currentTimeMillis();
        // A throttled call does not update the stored time, so the window runs from the last
        // allowed call: calls at 0, 300 and 600 ms give allowed, throttled, allowed.
        boolean throttled = MapEx.containsKey(lastCallTimes, url, false) &&
                now - MapEx.getOrDefault(lastCallTimes, url, 0L) <= 500;
        if (!throttled) {
            MapEx.put(lastCallTimes, url, now);

        }
        return throttled;
    }

    public static void resetThrottle(String url) {
        MapEx.remove(lastCallTimes, url);
    }
}
