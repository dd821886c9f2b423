/*
 * Reports which vendor system a device runs. Huawei and Oppo are recognised from the manufacturer
 * string. MIUI and the vivo system are recognised by reading a system property through a "getprop"
 * child process. Those two results are cached in static check and result flags, so each property
 * is read at most once per process unless a caller resets the flags. A property that is missing,
 * empty or cannot be read counts as "not this system".
 */
package com.torletra.cloudgame.gamingroom.impl.utils;

import android.os.Build;
import android.text.TextUtils;

import com.torletra.cloudgame.gamingroom.log.FigLogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

@SuppressWarnings("WeakerAccess")
public class FigRomUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private static final String KEY_VIVO_VERSION_NAME = "ro.vivo.os.version";

    public static boolean miuiChecked = false;

    public static boolean miuiResult = false;

    public static boolean vivoChecked = false;

    public static boolean vivoResult = false;

    public static boolean isHuawei() {
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean isMiui() {
        // After the first call, the cached answer is returned without starting another process.
        if (miuiChecked) {
            return miuiResult;
        }
        String miui = getSystemProperty(KEY_MIUI_VERSION_NAME);
        // An empty reply, or a null reply when the read fails, leaves miuiResult false.
        miuiResult = !TextUtils.isEmpty(miui);
        miuiChecked = true;
        return miuiResult;
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.contains("OPPO");
    }

    public static boolean isVivo() {
        if (vivoChecked) {
            return vivoResult;
        }

        String vivo = getSystemProperty(KEY_VIVO_VERSION_NAME);
        // The same caching rule as for MIUI: only the first call starts a getprop process.
        vivoResult = !TextUtils.isEmpty(vivo);
        vivoChecked = true;
        return vivoResult;
    }

    public static String getSystemProperty(String key) {
        BufferedReader reader = null;
        Process p = null;
        try {
            // Runs getprop as a separate process and reads only the first line of its output,
            // which holds the value of the property.
            p = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException ex) {
            FigLogManager.INSTANCE.error("RomUtils", "Unable to read sysprop " + key, ex);
            // Callers treat this null the same as an empty property.
            return null;
        } catch (Exception ex) {
            FigLogManager.INSTANCE.error("RomUtils", "getSystemProperty ", ex);
            return null;
        } finally {
            // The reader was already closed on the success path; closing it again here covers the
            // paths that end in an exception.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    FigLogManager.INSTANCE.error("RomUtils", "Exception while closing InputStream", e);
                }
            }
            if (p != null) {
                // The child process is destroyed on every path, including after a successful read.
                p.destroy();
            }
        }
    }
}
