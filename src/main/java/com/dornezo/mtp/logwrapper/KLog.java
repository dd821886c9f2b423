package com.dornezo.mtp.logwrapper;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The log writer at the bottom of the app's logging: ark's KLog hands its lines here (KLogMgr sets that up).
 * A line goes to logcat while the system log is on, and to a file in the configured folder once init has
 * run; a file that passes the configured size starts a new one, and past the file count the oldest go.
 */
public class KLog {
    private static final String FILE_PREFIX = "klog_";
    private static String tag = "KLog";
    private static int logLevel = Log.INFO;
    private static boolean sysLogEnabled = true;
    private static int maxFileCount = 20;
    private static KLogCfg cfg;
    private static File currentFile;
    private static Writer writer;

    /**
     * The folder the log files go to, or null before init.
     */
    public static synchronized String getLogDir() {
        return cfg == null ? null : cfg.logDir;
    }

    public static synchronized void init(Context context, KLogCfg config) {
        cfg = config;
        sysLogEnabled = config.consoleEnabled;
        if (config.maxFiles > 0) {
            maxFileCount = config.maxFiles;
        }
        resume();
    }

    /**
     * Opens the current log file again after a flush or a failed write.
     */
    public static synchronized void resume() {
        if (cfg == null || cfg.logDir == null || writer != null) {
            return;
        }
        File dir = new File(cfg.logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String name = cfg.fileNameStyle == KLogCfg.LogFileNameStyle.fileNameByTime
                ? new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) : "log";
        currentFile = new File(dir, FILE_PREFIX + name + ".txt");
        try {
            writer = new FileWriter(currentFile, cfg.fileNameStyle == KLogCfg.LogFileNameStyle.fileNameByTime
                    || currentFile.length() <= cfg.maxFileSize);
        } catch (IOException e) {
            writer = null;
        }
        dropOldFiles(dir);
    }

    private static void dropOldFiles(File dir) {
        File[] files = dir.listFiles((d, name) -> name.startsWith(FILE_PREFIX));
        if (files == null || files.length <= maxFileCount) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length - maxFileCount; i++) {
            files[i].delete();
        }
    }

    private static synchronized void write(int level, Object caller, String message, Throwable tr) {
        if (level < logLevel) {
            return;
        }
        String source = caller == null ? tag : caller instanceof String ? (String) caller : caller.getClass().getSimpleName();
        String text = tr == null ? message : message + '\n' + stackTrace(tr);
        if (sysLogEnabled) {
            Log.println(level, source, String.valueOf(text));
        }
        if (writer == null) {
            return;
        }
        try {
            writer.write(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + ' '
                    + "VDIWEA".charAt(Math.max(0, Math.min(5, level - Log.VERBOSE))) + '/' + source + ": " + text + '\n');
            if (cfg != null && currentFile.length() > cfg.maxFileSize) {
                writer.close();
                writer = null;
                resume();
            }
        } catch (IOException e) {
            closeQuietly();
        }
    }

    private static void closeQuietly() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ignored) {
        }
        writer = null;
    }

    private static String format(String message, Object... params) {
        if (params == null || params.length == 0) {
            return message;
        }
        return String.format(message, params);
    }

    private static String stackTrace(Throwable tr) {
        StringWriter out = new StringWriter();
        tr.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static synchronized void flushToDisk() {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException e) {
            closeQuietly();
        }
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean isLogLevelEnabled(int level) {
        return level >= logLevel;
    }

    public static void setSysLogEnabled(boolean enabled) {
        sysLogEnabled = enabled;
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void setMaxFileCount(int count) {
        maxFileCount = count;
    }

    public static void log(Object caller, String message, Object... params) {
        write(Log.INFO, caller, format(message, params), null);
    }

    public static void verbose(Object caller, String message, Object... params) {
        write(Log.VERBOSE, caller, format(message, params), null);
    }

    public static void verboseThrowable(Object caller, String message, Throwable tr) {
        write(Log.VERBOSE, caller, message, tr);
    }

    public static void debug(String message) {
        write(Log.DEBUG, null, message, null);
    }

    public static void debug(Object caller, String message, Object... params) {
        write(Log.DEBUG, caller, format(message, params), null);
    }

    public static void debug(Object caller, Throwable tr) {
        write(Log.DEBUG, caller, "", tr);
    }

    public static void debugThrowable(Object caller, String message, Throwable tr) {
        write(Log.DEBUG, caller, message, tr);
    }

    public static void info(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void info(Object caller, String message, Object... params) {
        write(Log.INFO, caller, format(message, params), null);
    }

    public static void info(Object caller, Throwable tr) {
        write(Log.INFO, caller, "", tr);
    }

    public static void infoThrowable(Object caller, String message, Throwable tr) {
        write(Log.INFO, caller, message, tr);
    }

    public static void warn(String message) {
        write(Log.WARN, null, message, null);
    }

    public static void warn(Object caller, String message, Object... params) {
        write(Log.WARN, caller, format(message, params), null);
    }

    public static void warn(Object caller, Throwable tr) {
        write(Log.WARN, caller, "", tr);
    }

    public static void error(String message) {
        write(Log.ERROR, null, message, null);
    }

    public static void error(Object caller, String message, Object... params) {
        write(Log.ERROR, caller, format(message, params), null);
    }

    public static void error(Object caller, Throwable tr) {
        write(Log.ERROR, caller, "", tr);
    }

    public static void errorThrowable(Object caller, String message, Throwable tr) {
        write(Log.ERROR, caller, message, tr);
    }

    public static void wtf(Object caller, String message, Throwable tr) {
        write(Log.ASSERT, caller, message, tr);
    }
}
