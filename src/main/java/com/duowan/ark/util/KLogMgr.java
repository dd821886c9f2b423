/*
 * Sets up the app's file logging once. init picks a log directory under the app's external files
 * area, then initLogger configures the com.dornezo logwrapper library there and installs an IKLog
 * adapter into KLog. The adapter forwards each call to the library method of the same name,
 * catching formatting failures in the parameterized calls. setDebugMode decides whether those
 * failures are rethrown and how many log files are kept, and the remaining static methods pass
 * straight through to KLog.
 */
package com.duowan.ark.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.dornezo.mtp.logwrapper.KLogCfg;

import java.io.File;

public class KLogMgr {

    /**
     * Volatile so isInitialized sees, from any thread, the value set inside the synchronized init.
     */
    public static volatile boolean initialized;
    /**
     * Read without locking by the adapter on every failed formatted call, hence volatile.
     */
    public static volatile boolean debugMode;
    /**
     * Holds the file count chosen by setDebugMode, not a level filter, and stays 0 until
     * setDebugMode runs.
     */
    public static int logLevel = 0;
    /**
     * Null until init runs; initLogger and getLogDir both dereference it.
     */
    public static File logDir;

    /**
     * Must run after logDir is set, which init ensures by calling it last.
     */
    public static void initLogger(Context context) {
        KLogCfg cfg = new KLogCfg();
        // 4 * 1024 * 1024 is 4,194,304 bytes per log file.
        cfg.setMaxFileSize(4 * 1024 * 1024L);//4M
        // Files are named by time rather than given a fixed name.
        cfg.setFileNameStyle(KLogCfg.LogFileNameStyle.fileNameByTime);
        cfg.setLogDir(logDir.getAbsolutePath());
        // The library is initialized before KLog gets the adapter, so no call made through KLog
        // reaches the library before this point.
        com.dornezo.mtp.logwrapper.KLog.init(context, cfg);

        // Anonymous adapter: the varargs log, verbose, debug, error, info and warn forms catch any
        // Throwable, and all other methods forward without catching.
        KLog.setLogger(new IKLog() {
            @Override
            public void log(Object caller, String message, Object... messageParameters) {
                // A bad format string or mismatched parameters can make the library's formatter
                // throw, and debugMode decides whether the caller sees it.
                try {
                    com.dornezo.mtp.logwrapper.KLog.log(caller, message, messageParameters);
                } catch (Throwable t) {
                    if (debugMode) {
                        // In debug mode the error is rethrown unchanged, so the caller sees the
                        // formatting failure.
                        throw t;
                    } else {
                        // Outside debug mode the message is logged once more without its
                        // parameters, with a marker appended showing that values were lost.
                        com.dornezo.mtp.logwrapper.KLog.log(caller, message+"--ShitFormatterDetected,mayLostParams--");
                    }
                }
            }

            // Calls without parameters pass straight through, so an exception from the library
            // reaches the caller.
            @Override
            public void errorThrowable(Object caller, String message, Throwable tr) {
                com.dornezo.mtp.logwrapper.KLog.errorThrowable(caller, message, tr);
            }

            @Override
            public void infoThrowable(Object caller, String message, Throwable tr) {
                com.dornezo.mtp.logwrapper.KLog.infoThrowable(caller, message, tr);
            }

            @Override
            public void debugThrowable(Object caller, String message, Throwable tr) {
                com.dornezo.mtp.logwrapper.KLog.debugThrowable(caller, message, tr);
            }

            @Override
            public void debug(String message) {
                com.dornezo.mtp.logwrapper.KLog.debug(message);
            }

            @Override
            public void verboseThrowable(Object caller, String message, Throwable tr) {
                com.dornezo.mtp.logwrapper.KLog.verboseThrowable(caller, message, tr);
            }

            @Override
            public void error(String message) {
                com.dornezo.mtp.logwrapper.KLog.error(message);
            }

            @Override
            public void wtf(Object caller, String message, Throwable tr) {
                com.dornezo.mtp.logwrapper.KLog.wtf(caller, message, tr);
            }

            @Override
            public void flushToDisk() {
                com.dornezo.mtp.logwrapper.KLog.flushToDisk();
            }

            // Reports the library's level, which KLog.getLogLevel returns once this adapter is
            // installed.
            @Override
            public int getLogLevel() {
                return com.dornezo.mtp.logwrapper.KLog.getLogLevel();
            }

            @Override
            public void info(String message) {
                com.dornezo.mtp.logwrapper.KLog.info(message);
            }

            @Override
            public boolean isLogLevelEnabled(int logLevel) {
                return com.dornezo.mtp.logwrapper.KLog.isLogLevelEnabled(logLevel);
            }

            @Override
            public void resume() {
                com.dornezo.mtp.logwrapper.KLog.resume();
            }

            @Override
            public void setLogLevel(int logLevel) {
                com.dornezo.mtp.logwrapper.KLog.setLogLevel(logLevel);
            }

            @Override
            public void setMaxFileCount(int maxCount) {
                com.dornezo.mtp.logwrapper.KLog.setMaxFileCount(maxCount);
            }

            @Override
            public void setSysLogEnabled(boolean enable) {
                com.dornezo.mtp.logwrapper.KLog.setSysLogEnabled(enable);
            }

            @Override
            public void setTag(String tag) {
                com.dornezo.mtp.logwrapper.KLog.setTag(tag);
            }

            @Override
            public void verbose(Object caller, String message) {
                com.dornezo.mtp.logwrapper.KLog.verbose(caller, message);
            }

            @Override
            public void warn(String message) {
                com.dornezo.mtp.logwrapper.KLog.warn(message);
            }

            @Override
            public void debug(Object caller, String message) {
                com.dornezo.mtp.logwrapper.KLog.debug(caller, message);
            }

            @Override
            public void error(Object caller, String message) {
                com.dornezo.mtp.logwrapper.KLog.error(caller, message);
            }

            @Override
            public void info(Object caller, String message) {
                com.dornezo.mtp.logwrapper.KLog.info(caller, message);
            }

            @Override
            public void verbose(Object caller, String message, Object... messageParameters) {
                try {
                    com.dornezo.mtp.logwrapper.KLog.verbose(caller, message, messageParameters);
                } catch (Throwable t) {
                    if (debugMode) {
                        throw t;
                    } else {
                        com.dornezo.mtp.logwrapper.KLog.verbose(caller, message+"--ShitFormatterDetected,mayLostParams--");
                    }
                }
            }

            @Override
            public void warn(Object caller, String message) {
                com.dornezo.mtp.logwrapper.KLog.warn(caller, message);
            }

            @Override
            public void debug(Object caller, String message, Object... messageParameters) {
                try {
                    com.dornezo.mtp.logwrapper.KLog.debug(caller, message, messageParameters);
                } catch (Throwable t) {
                    if (debugMode) {
                        throw t;
                    } else {
                        // This fallback writes at verbose level, not at the level of the failed
                        // call, and the info and warn fallbacks below do the same.
                        com.dornezo.mtp.logwrapper.KLog.verbose(caller, message+"--ShitFormatterDetected,mayLostParams--");
                    }
                }
            }

            @Override
            public void error(Object caller, String message, Object... messageParameters) {
                try {
                    com.dornezo.mtp.logwrapper.KLog.error(caller, message, messageParameters);
                } catch (Throwable t) {
                    if (debugMode) {
                        throw t;
                    } else {
                        // Unlike the debug, info and warn fallbacks, this one keeps the error
                        // level.
                        com.dornezo.mtp.logwrapper.KLog.error(caller, message+"--ShitFormatterDetected,mayLostParams--");
                    }
                }
            }

            @Override
            public void info(Object caller, String message, Object... messageParameters) {
                try {
                    com.dornezo.mtp.logwrapper.KLog.info(caller, message, messageParameters);
                } catch (Throwable t) {
                    if (debugMode) {
                        throw t;
                    } else {
                        com.dornezo.mtp.logwrapper.KLog.verbose(caller, message+"--ShitFormatterDetected,mayLostParams--");
                    }
                }
            }

            @Override
            public void warn(Object caller, String message, Object... messageParameters) {
                try {
                    com.dornezo.mtp.logwrapper.KLog.warn(caller, message, messageParameters);
                } catch (Throwable t) {
                    if (debugMode) {
                        throw t;
                    } else {
                        com.dornezo.mtp.logwrapper.KLog.verbose(caller, message+"--ShitFormatterDetected,mayLostParams--");
                    }
                }
            }

            @Override
            public void debug(Object caller, Throwable tr) {
                com.dornezo.mtp.logwrapper.KLog.debug(caller, tr);
            }

            @Override
            public void error(Object caller, Throwable tr) {
                com.dornezo.mtp.logwrapper.KLog.error(caller, tr);
            }

            @Override
            public void info(Object caller, Throwable tr) {
                com.dornezo.mtp.logwrapper.KLog.info(caller, tr);
            }

            @Override
            public void warn(Object caller, Throwable tr) {
                com.dornezo.mtp.logwrapper.KLog.warn(caller, tr);
            }
        });
    }

    /**
     * Synchronized and guarded by initialized, so only the first call sets up logging; later calls
     * return at once even when given another Context.
     */
    public static synchronized void init(Context context) {
        if (initialized) {
            new RuntimeException("trace_duplicate_init");
            return;
        }
        initialized = true;
        try {
            // If getExternalFilesDir returns null, getAbsolutePath throws a NullPointerException
            // and the catch below builds the path by hand.
            String externalFilesDir = context.getExternalFilesDir("").getAbsolutePath();
            // The log files go in a logs folder under that root.
            logDir = new File(externalFilesDir + File.separator + "logs");
        } catch (Exception e) {
            try{
                // Below API 29 the path is built from Environment.getExternalStorageDirectory(),
                // and from 29 on it uses a fixed /sdcard prefix; both end in
                // Android/data/<package>/files/logs.
                if (Build.VERSION.SDK_INT < 29) {
                    logDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files" + "/logs");
                }else{
                    logDir = new File("/sdcard/Android/data/" + context.getPackageName() + "/files" + "/logs");
                }
            }catch(Exception e1){
                // If the storage lookup itself throws, the fixed /sdcard path is used.
                logDir = new File("/sdcard/Android/data/" + context.getPackageName() + "/files" + "/logs");
            }
        }
        // Runs last so that logDir is set before initLogger reads it.
        initLogger(context);
    }

    /**
     * Debug mode makes formatting failures throw and keeps 30 log files instead of 20.
     */
    public static synchronized void setDebugMode(final boolean mode) {
        debugMode = mode;
        // 调试模式保留更多日志文件
        logLevel = debugMode ? 30 : 20;
        // Has no effect before init, because KLog drops settings while no logger is installed.
        KLog.setMaxFileCount(logLevel);
    }

    /**
     * The methods ending in 2 only forward to KLog, with its behavior when no logger is set.
     */
    public static void setTag2(String tag) {
        KLog.setTag(tag);
    }

    public static void setLogLevel2(int level) {
        KLog.setLogLevel(level);
    }

    public static void setSysLogEnabled2(boolean enable) {
        KLog.setSysLogEnabled(enable);
    }

    public static int getLogLevel2() {
        return KLog.getLogLevel();
    }

    public static boolean isLogLevelEnabled2(int logLevel) {
        return KLog.isLogLevelEnabled(logLevel);
    }

    public static void flush() {
        KLog.flush();
    }

    /**
     * Same as flush.
     */
    public static void flushLog() {
        flush();
    }

    /**
     * Throws a NullPointerException if called before init, since logDir is still null then.
     */
    public static String getLogDir() {
        return logDir.getAbsolutePath();
    }

    /**
     * True from the first init call onward.
     */
    public static boolean isInitialized() {
        return initialized;
    }

}
