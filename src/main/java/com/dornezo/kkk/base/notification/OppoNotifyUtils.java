/*
 * Reports whether the device model, upper-cased, starts with OPPO.
 */
package com.dornezo.kkk.base.notification;

import android.os.Build;

/**
 * 用于判断是否为oppo机型
 */
public class OppoNotifyUtils {

    public static boolean isOppo() {
        return Build.MODEL.toUpperCase().startsWith("OPPO");
    }
}
