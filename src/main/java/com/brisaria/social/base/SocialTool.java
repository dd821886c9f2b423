/*
 * Small static helpers for the social SDK: adding a timestamp to a string, logging through MTPApi,
 * and checks for empty strings and installed apps.
 */
package com.brisaria.social.base;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brisaria.social.SocialSdkHelper;
import com.dornezo.mtp.api.MTPApi;

/**
 * 工具集
 */

public class SocialTool {

    /**
     * Appends System.currentTimeMillis() as decimal digits; a null input gives just the digits,
     * not "null" followed by digits.
     */
    public static String appendTimestamp(String str){
        if(str == null){
            return String.valueOf(System.currentTimeMillis()) ;
        }
        return str + System.currentTimeMillis();
    }

    public static void logError(String message) {
        // Errors are dropped until SocialSdkHelper reports ready, while logInfo below logs in
        // every case.
        if (SocialSdkHelper.isReady()) {
            MTPApi.logApi.error("SocialSDK", message);
        }
    }

    public static void logInfo(String message) {
        MTPApi.logApi.info("SocialSDK", message);
    }

    /**
     * 检测是否安装了指定包名的app
     */
    public static boolean isPackageInstalled(Activity activity, String packageName) {
        // Any failure, including the exception for a package that is not installed or a null
        // PackageManager, returns false.
        try {
            PackageManager pm = activity.getPackageManager();
            if (pm != null) {
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                return pi != null;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isNullOrEmpty(final String s) {
        return s == null || s.length() == 0;
    }

}
