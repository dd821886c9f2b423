/*
 * Detects repeated clicks by comparing the current wall-clock time with the time of the last click
 * it accepted, which is kept in a static field shared by all callers.
 */
package com.torletra.cloudgame.gamingroom.impl.utils;

public class FastClickUtil {

    public static long lastClickTime;

    //快速按钮响应默认间隔
    public static boolean isFastClick() {
        int clickThreshold = 1000;
        return isFastClickWithin(clickThreshold);
    }

    //按照时间间隔来判定快速按钮响应
    public static boolean isFastClickWithin(int mills) {
        if (mills < 0) {
            mills = 0;
        }

        long curClickTime = System.currentTimeMillis();
        // A click counts as fast only when it comes strictly after the last accepted one and
        // within the limit; a fast click does not move lastClickTime, so the window is measured
        // from the last accepted click.
        if ((0 < (curClickTime - lastClickTime)) && ((curClickTime - lastClickTime) < mills)) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

}
