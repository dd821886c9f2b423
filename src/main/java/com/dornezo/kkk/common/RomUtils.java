/*
 * Reports whether Build.MANUFACTURER contains a fixed uppercase substring; the match is
 * case-sensitive.
 */
package com.dornezo.kkk.common;

import android.os.Build;

public class RomUtils {

    public static boolean isOppoDevice(){
        String manufacturer= Build.MANUFACTURER;
        return manufacturer.contains("OPPO");
    }
}
