/*
 * Starts the push service, keeps the unread-push counter and mirrors it onto the launcher badge,
 * and parses key=value parameters out of push action strings. increaseUnreadCount bumps the atomic
 * counter only while the app is in the background and passes the new value to updateDesktopBadge.
 * That method honours the allowed and blocked switches before touching the badge and the stored
 * count. parseParams runs stripScheme, splitParams and toParamMap in turn, and getParamValue reads
 * one key from the result.
 */
package com.dornezo.kkk.push.message;

import android.content.Context;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.MapEx;
import com.dornezo.kkk.push.umeng.UmengPushCoordinator;
import com.dornezo.kkk.utils.DesktopBadgeUtils;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PushHelper {
    /**
     * Atomic, so concurrent pushes each add exactly one.
     */
    public static AtomicInteger unreadCount = new AtomicInteger(0);
    /**
     * Tri-state switches, shared with the field below: null means unset, and the getters turn it
     * into false on first read.
     */
    public static Boolean unreadBadgeAllowed = null;
    public static Boolean unreadBadgeBlocked = null;

    /**
     * Starts push for the app's channel: registration, the vendor channels and the logged-in
     * user's alias. The launch action has no context of its own, so null means the application.
     */
    public static void startPush(Context context) {
        UmengPushCoordinator.start(context != null ? context : DSBaseApp.application, DSArkValue.getChannel());
    }

    public static void increaseUnreadCount() {
        if (DSBaseApp.isForeground()) {
            KLog.info("PushHelper", "app is in foreGround no need to add unread count");
            return;
        }
        int count = unreadCount.incrementAndGet();
        updateDesktopBadge(count);
    }

    /**
     * 允许进行显示角标 默认不显示
     *
     * @return true表示允许操作，false表示不允许操作
     */
    public static boolean isBadgeAllowed() {
        if (null == unreadBadgeAllowed) {
            unreadBadgeAllowed = false;
        }
        return unreadBadgeAllowed;
    }

    /**
     * 阻止进行显示角标 默认不阻止
     *
     * @return true表示禁止操作，false表示可以操作
     */
    public static boolean isBadgeBlocked() {
        if (null == unreadBadgeBlocked) {
            unreadBadgeBlocked = false;
        }
        return unreadBadgeBlocked;
    }

    public static void updateDesktopBadge(int val) {
        // Blocked takes precedence over everything, clearing included.
        if (isBadgeBlocked()) return;
        //未允许情况下只允许清空角标
        if (val != 0 && !isBadgeAllowed()) return;
        // The badge is set, and the count saved under key_red_point_count, only where the launcher
        // supports badges. For example, val 3 returns early when badges are not allowed, while val
        // 0 still clears.
        if (DesktopBadgeUtils.isBadgeSupported()) {
            KLog.debugFormatted("PushHelper", "try set desktop badge %d", val);
            DesktopBadgeUtils.setBadgeCount(val, DSBaseApp.application);
            Config.getInstance(DSBaseApp.application).setInt("key_red_point_count", val);
        }
    }


    public static class PushParamParser {

        public static HashMap parseParams(String action) {
            // Only the scheme is removed, so any path or '?' before the first pair stays part of
            // the first key.
            return toParamMap(splitParams(stripScheme(action)));
        }

        public static String stripScheme(String action) {
            String[] ss = action.split("://");
            if (ss.length == 2) {
                return ArrayEx.getString(ss, 1, "");
            }
            return action;
        }

        public static String getParamValue(String key, String action) {
            // An empty key or action returns "", the same value given for a missing key, so
            // callers cannot tell the two apart.
            if (FP.isEmptyText(key) || FP.isEmptyText(action)) {
                KLog.error("PushHelper", "Don't fool me,key or action is empty?");
                return "";
            }
            HashMap map = parseParams(action);
            String value = MapEx.getOrDefault(map, key, "");
            if (FP.isEmptyText(value)) {
                KLog.info("PushHelper", "PushParamParser#getValue got empty value,key:" + key);
                return "";
            }
            KLog.infoFormatted("PushHelper", "PushParamParser#getValue got key:%s, value:%s", key, value);
            return value;
        }

        public static List splitParams(String str) {
            // Splits on every '&' with no decoding. The empty result is an immutable list;
            // otherwise the result is a new ArrayList.
            if (FP.isEmptyText(str)) {
                return Collections.emptyList();
            }
            String[] ss = str.split("&");
            return new ArrayList(Arrays.asList(ss));
        }

        public static HashMap toParamMap(List paramsList) {
            if (FP.isEmptyCollection(paramsList)) {
                return new HashMap();
            }
            String s;
            HashMap map = new HashMap();
            String[] pair;
            Iterator iterator = paramsList.iterator();

            while (iterator.hasNext()) {
                s = (String) iterator.next();
                if (s.contains("=")) {
                    pair = s.split("=");
                    // Only entries with exactly one '=' are kept. "x=1" maps x to 1, while "a=b=c"
                    // is skipped, and so is "k=", because split drops its trailing empty part.
                    if (pair.length == 2) {
                        MapEx.put(map, ArrayEx.getString(pair, 0, null), ArrayEx.getString(pair, 1, null));
                    }
                }
            }

            return map;
        }
    }
}
