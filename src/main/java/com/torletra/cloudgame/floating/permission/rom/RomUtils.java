/*
 * Detects the device ROM from Build fields and reads Android system properties. A property is read
 * by running getprop in a child process and taking the first line of its output. getEmuiVersion
 * builds on that reader, and the Flyme check stores its answer in static fields after the first
 * call.
 */
package com.torletra.cloudgame.floating.permission.rom;

import android.os.Build;
import android.text.TextUtils;

import com.torletra.cloudgame.floating.FloatingWindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {

    public static boolean isHuawei() {
        // The match is case-sensitive, so "Huawei" would not match.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean flymeResult;
    /**
     * After the first isFlyme call these fields hold the answer; both are public, so writes from
     * elsewhere change later results.
     */
    public static boolean flymeChecked;

    public static boolean isFlyme() {
        if (flymeChecked) {
            return flymeResult;
        }
        flymeChecked = true;
        String display = Build.DISPLAY;
        // The lower-case test covers the plain one: "Flyme 8" becomes "flyme 8" and matches.
        flymeResult = !TextUtils.isEmpty(display) && (display.contains("flyme") || display.toLowerCase().contains("flyme"));
        return flymeResult;
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.contains("OPPO");
    }
    /**
     * 获取华为EMUI版本号
     */
    public static String getEmuiVersion() {
        try {
            String emui_version_date = getSystemProperty("ro.build.version.emui");
            // Keeps the text after the first underscore, e.g. "EmotionUI_9.1.0" gives "9.1.0";
            // with no underscore, indexOf is -1 and the whole string is kept; an empty or null
            // property gives null.
            return TextUtils.isEmpty(emui_version_date) ? null : emui_version_date.substring(emui_version_date.indexOf("_") + 1);
        } catch (Exception e) {
            FloatingWindowManager.getInstance().getLogApi().error("RomUtils","", e);
        }

        // Reached only when the try block throws.
        return "4.0";
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Only the first output line is read, and readLine returns null when getprop prints
            // nothing.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            FloatingWindowManager.getInstance().getLogApi().error("RomUtils","Unable to read sysprop " + propName, ex);
            return null;
        } catch (Exception ex) {
            FloatingWindowManager.getInstance().getLogApi().error("RomUtils","", ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    FloatingWindowManager.getInstance().getLogApi().error("RomUtils","Exception while closing InputStream", e);
                }
            }
            if (p != null) {
                // The child process is destroyed on every path, including failures.
                p.destroy();
            }
        }
        return line;
    }

}
