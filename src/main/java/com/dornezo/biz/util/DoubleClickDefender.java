/*
 * Flags a click as a repeat when it comes within an interval of the last accepted click.
 */
package com.dornezo.biz.util;

public class DoubleClickDefender
{
    public static long lastClickTime = 0;

    public static boolean isDoubleClick()
    {
        return isDoubleClickWithin(1000);
    }

    public static boolean isDoubleClickWithin(int interval)
    {
        if (interval < 0)
        {
            interval = 0;
        }
        long time = System.currentTimeMillis();
        long timeDelta = time - lastClickTime;
        // Example: if the last accepted click was at 5000 ms and the next is at 5600 with an
        // interval of 1000, it is a repeat and the timestamp stays at 5000.
        if (0 < timeDelta && timeDelta < interval)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
