/*
 * Holds process-wide static values: process name, log tag, the debug, snapshot, test and
 * pre-release flags, channel, version and screen size. init fills them in a fixed order from the
 * Application, its package info and resources, Config and ArkExtConfig. The query methods such as
 * isDebugMode combine these flags. They warn, but still answer, when called before init has set
 * application. updateScreenSize can refresh the size later and keeps the old values when the
 * metrics are not positive.
 */
package com.torletra.applibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.duowan.ark.ArkExtConfig;
import com.duowan.ark.KLogMgrWrapper;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHThread;
import com.duowan.ark.util.thread.KThread;
import com.mcxiaoke.packer.common.PackerCommon;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.DebugUtils;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.ResourceUtils;
import com.dornezo.mtp.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class DSArkValue {
    public static Application application = null;
    public static boolean debuggable = false;
    public static boolean testEnv = false;
    public static boolean snapshot = false;
    public static String channel = null;
    public static boolean preRelease = false;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int versionCode = 0;
    public static int screenDensity = 0;
    public static String processName;
    public static int screenLongSide = 0;
    public static int screenShortSide = 0;
    /**
     * The margin, in pixels, kept around a video shown in portrait; 0 until a screen sets one.
     */
    public static int portraitMargin = 0;
    public static String versionName;
    public static String tag;
    public static ArkExtConfig extConfig = null;
    public static boolean noVersionCode;
    /**
     * Set when the class is initialized, not when init runs.
     */
    public static final long startTime = System.currentTimeMillis();
    public static boolean forceCloseDebuggable = false;
    public static Map extras = new HashMap();
    public static Handler mainHandler;
    public static AtomicLong sequence = new AtomicLong(-1);
    public static Activity topActivity = null;

    public static class ModuleInfo {
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String str) {
        channel = str;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static boolean hasVersionCode() {
        // A version code of 0, the default before loadChannel, counts as having none.
        return versionCode > 0;
    }

    public static boolean hasNoVersionCode() {
        return !hasVersionCode();
    }

    public static boolean isDebugMode() {
        if (application == null) {
            KLog.warnMessage("ArkValue not init yet!");
        }
        // The checks run in order: the force-close flag wins; then pre-release without an ext
        // config disables debug. Example: snapshot true, preRelease true and no config gives
        // false.
        if (forceCloseDebuggable) {
            return false;
        }
        if (preRelease && !extConfig.configExists()) {
            return false;
        }
        return snapshot || debuggable;
    }

    public static boolean isSnapshotActive() {
        if (application == null) {
            KLog.warnMessage("ArkValue not init yet!");
        }
        // Applies the same pre-release rule as isDebugMode but ignores forceCloseDebuggable and
        // debuggable. extConfig is only read when preRelease is set.
        return snapshot && (!preRelease || extConfig.configExists());
    }

    public static boolean isTestEnvironment() {
        if (application == null) {
            KLog.warnMessage("ArkValue not init yet!");
        }
        // The test environment flag counts only while debug mode is on.
        return isDebugMode() && testEnv;
    }

    public static void noopInit() {
    }

    // Reads the channel from the APK, falling back to "official", then the package version
    public static void loadChannel(Context context) {
        try {
            try {
                channel = PackerCommon.readChannel(new File(context.getApplicationInfo().sourceDir));
                // A null channel from the APK falls back to "official".
                if (channel == null) {
                    channel = "official";
                }
            } catch (IOException e) {
                e.printStackTrace();
                // readChannel threw, so channel keeps any earlier value such as one from
                // setChannel. It falls back to "official" only when that value is null.
                if (channel == null) {
                    channel = "official";
                }
            }
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            // For any other failure the fallback is still applied before the throwable is
            // rethrown.
            if (channel == null) {
                channel = "official";
            }
            throw th;
        }
    }

    public static void loadDebugConfig(Context context) {
        debuggable = Utils.isDebuggable(context);
        Config config = Config.getInstance(context);
        // Any stored value other than -1, including 0, turns the force-close flag on. Nothing here
        // turns it back off.
        if (config.getInt("force_close_debuggable", -1) != -1) {
            forceCloseDebuggable = true;
        }
        if (extConfig.configExists()) {
            debuggable = true;
        }
        JSONObject extJson = extConfig.getConfig();
        if (extJson != null) {
            // The JSON config first forces debuggable on, and constant_debuggable may then turn it
            // off again.
            debuggable = true;
            try {
                if (extJson.has("constant_debuggable")) {
                    debuggable = extJson.getBoolean("constant_debuggable");
                }
                if (extJson.has("force_test_env")) {
                    testEnv = extJson.getBoolean("force_test_env");
                }
            } catch (Exception e) {
                Utils.assertTrue(false);
            }
        }
        int testEnvFlag = config.getInt("ark_is_test_env", -1);
        if (testEnvFlag != -1) {
            // A positive flag turns the test environment on. 0 or a negative value keeps whatever
            // the JSON set. Example: flag 0 with force_test_env true stays true.
            testEnv = testEnvFlag > 0 || testEnv;
        }
    }

    public static int getScreenDensity() {
        return screenDensity;
    }

    // Uses the "TAG" resource, or the last part of the package name when it is empty
    public static void initTag() {
        tag = ResourceUtils.getString(application, "TAG");
        if (FP.isEmptyText(tag)) {
            // The package name is split on literal dots. Example: "a.b.demo" gives the tag "demo".
            String[] parts = application.getPackageName().split("\\.");
            tag = parts[parts.length - 1];
        }
    }

    public static void checkVersionCode() {
        noVersionCode = !hasVersionCode();
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    public static void checkSnapshot(Context context) {
        try {
            // Example: versionName "1.2.0-SNAPSHOT" sets snapshot to true. If the package is not
            // found, snapshot is false.
            snapshot = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.contains("-SNAPSHOT");
        } catch (PackageManager.NameNotFoundException e) {
            snapshot = false;
        }
    }

    public static void checkPreRelease(Context context) {
        // Pre-release needs both a snapshot build and the IS_PRE_RELEASE resource equal to "1".
        // This method never resets the flag to false.
        if (snapshot && "1".equals(ResourceUtils.getStringOrDefault(context, "IS_PRE_RELEASE", ""))) {
            preRelease = true;
        }
    }

    /**
     * The order matters. The tag must be set before configureLog uses it as the log dir. snapshot
     * must be set before setDebugMode, configureLog and checkPreRelease. extConfig must be created
     * before loadDebugConfig and isDebugMode read it. loadChannel reads the version code that
     * checkVersionCode checks.
     */
    public static void init(Application app, KLogMgrWrapper kLogMgrWrapper) {
        application = app;
        processName = Utils.getProcessName(app);
        initTag();
        checkSnapshot(app);
        setDebugMode(snapshot);
        configureLog(kLogMgrWrapper);
        // extConfig is created only after configureLog, so configureLog must not touch it.
        extConfig = new ArkExtConfig();
        if (extConfig.configExists()) {
            // An existing ext config turns console logging on at level 2 before the debug flags
            // are loaded.
            kLogMgrWrapper.setConsoleEnabled(true);
            kLogMgrWrapper.setLogLevel(2);
            try {
                if (!TextUtils.isEmpty(processName) && !processName.contains(":")) {
                    // The toast is shown only in a process whose name has no ':' and is skipped on
                    // API level 25.
                    if (Build.VERSION.SDK_INT != 25) {
                        Toast.makeText(application, "ark.config is exists", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("ark.config is exists for ");
                    sb.append(TextUtils.isEmpty(processName) ? "unknown" : processName);
                }
            } catch (Exception e) {
                Log.e("ArkValue", "[ArkValue]show toast occurred error", e);
            }
        }
        mainHandler = new Handler(Looper.getMainLooper());
        loadDebugConfig(app);
        // DebugUtils gets the debug state before checkPreRelease runs. The check below runs after
        // it and so includes the pre-release rule.
        DebugUtils.setDebugEnabled(isDebugMode());
        noopInit();
        checkPreRelease(app);
        initScreenSize(app);
        if (isDebugMode()) {
            kLogMgrWrapper.setConsoleEnabled(true);
            kLogMgrWrapper.setLogLevel(2);
        }
        loadChannel(app);
        checkVersionCode();
    }

    public static void configureLog(KLogMgrWrapper kLogMgrWrapper) {
        // The logger is initialized only when it is not already enabled.
        if (!kLogMgrWrapper.isEnabled()) {
            kLogMgrWrapper.initialize(application);
        }
        kLogMgrWrapper.setLogDir(tag);
        // File and console output follow the snapshot flag. Inside init this runs before
        // loadDebugConfig, so debuggable still holds its earlier value here.
        kLogMgrWrapper.setFileEnabled(snapshot);
        kLogMgrWrapper.setConsoleEnabled(snapshot);
        if (debuggable) {
            kLogMgrWrapper.setLogLevel(2);
        }
    }

    public static void setDebugMode(boolean debugMode) {
        // false changes nothing, so the uncaught handlers are never re-enabled from here.
        if (debugMode) {
            KHThread.setDisableUncaughtHandler(true);
            KThread.setDisableUncaughtHandler(true);
            KLog.info("ArkValue", "set debug mode to KHThread and KThread");
        }
    }

    public static void initScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Long and short sides do not depend on orientation. Example: 1080x2340 gives long 2340
        // and short 1080.
        screenLongSide = Math.max(width, height);
        screenShortSide = Math.min(width, height);
        screenWidth = width;
        screenHeight = height;
    }

    public static void updateScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Zero or negative metrics leave the previously stored size in place.
        if (width <= 0 || height <= 0) {
            return;
        }
        screenLongSide = Math.max(width, height);
        screenShortSide = Math.min(width, height);
        screenWidth = width;
        screenHeight = height;
    }
}
