package com.selranor.rtc.log;

import android.content.Context;
import android.util.Log;

import com.selranor.sdk.api.log.IJLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The SDK's logger: each line goes to logcat (when system logging is on) and, at its level or
 * above, to name.log in the log folder; the file is started afresh past its size limit.
 */
public class LJLogImpl implements IJLog {
    private String mName = "LJSDK";
    private String mLogPath;
    private PrintWriter mWriter;
    private File mFile;
    private boolean mSysLog = true;
    private boolean mEnabled = true;
    private int mLevel = Log.VERBOSE;
    private int mMaxFileSize = 10 * 1024 * 1024;
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    public synchronized void init(Context context, String name, String logDir, boolean debug) {
        mName = name;
        mSysLog = debug;
        if (logDir == null) {
            return;
        }
        File dir = new File(logDir);
        dir.mkdirs();
        mFile = new File(dir, name + ".log");
        mLogPath = mFile.getAbsolutePath();
    }

    @Override
    public synchronized void destroy() {
        if (mWriter != null) {
            mWriter.close();
            mWriter = null;
        }
    }

    @Override
    public String getLogPath() {
        return mLogPath;
    }

    @Override
    public void setSysLogEnabled(boolean enabled) {
        mSysLog = enabled;
    }

    @Override
    public void setMaxFileSize(int maxFileSize) {
        mMaxFileSize = maxFileSize;
    }

    @Override
    public synchronized void flushToDisk() {
        if (mWriter != null) {
            mWriter.flush();
        }
    }

    /** One file is kept, so there is no count to limit. */
    @Override
    public void setMaxFileCount(int maxFileCount) {
    }

    @Override
    public void setLogEnable(boolean enable) {
        mEnabled = enable;
    }

    @Override
    public boolean isLogEnable() {
        return mEnabled;
    }

    @Override
    public void setLogLevel(int level) {
        mLevel = level;
    }

    @Override
    public boolean isLogLevelEnabled(int level) {
        return mEnabled && level >= mLevel;
    }

    private void log(int level, Object tag, String msg, Throwable throwable) {
        if (!isLogLevelEnabled(level)) {
            return;
        }
        String text = throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable);
        String tagText = tag instanceof String ? (String) tag : tag == null ? mName : tag.getClass().getSimpleName();
        if (mSysLog) {
            Log.println(level, tagText, text);
        }
        write(tagText + ": " + text);
    }

    private synchronized void write(String line) {
        if (mFile == null) {
            return;
        }
        try {
            if (mWriter == null || mFile.length() > mMaxFileSize) {
                destroy();
                mWriter = new PrintWriter(new FileWriter(mFile, mFile.length() <= mMaxFileSize));
            }
            mWriter.println(mTimeFormat.format(new Date()) + ' ' + line);
        } catch (IOException e) {
            mFile = null;
        }
    }

    private static String format(String format, Object... args) {
        try {
            return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
        } catch (IllegalFormatException e) {
            return format + ' ' + Arrays.toString(args);
        }
    }

    @Override
    public void error(Object tag, String format, Object... args) {
        log(Log.ERROR, tag, format(format, args), null);
    }

    @Override
    public void error(Object tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    @Override
    public void error(String msg, Throwable throwable) {
        log(Log.ERROR, null, msg, throwable);
    }

    @Override
    public void error(String msg) {
        log(Log.ERROR, null, msg, null);
    }

    @Override
    public void error(Object tag, Throwable throwable) {
        log(Log.ERROR, tag, "", throwable);
    }

    @Override
    public void warn(Object tag, String format, Object... args) {
        log(Log.WARN, tag, format(format, args), null);
    }

    @Override
    public void warn(Object tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    @Override
    public void info(Object tag, String format, Object... args) {
        log(Log.INFO, tag, format(format, args), null);
    }

    @Override
    public void info(Object tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    @Override
    public void info(String msg) {
        log(Log.INFO, null, msg, null);
    }

    @Override
    public void debug(Object tag, String format, Object... args) {
        log(Log.DEBUG, tag, format(format, args), null);
    }

    @Override
    public void debug(Object tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    @Override
    public void debug(String msg, Throwable throwable) {
        log(Log.DEBUG, null, msg, throwable);
    }

    @Override
    public void debug(String msg) {
        log(Log.DEBUG, null, msg, null);
    }

    @Override
    public void debug(Object tag, Throwable throwable) {
        log(Log.DEBUG, tag, "", throwable);
    }

    @Override
    public void verbose(Object tag, String format, Object... args) {
        log(Log.VERBOSE, tag, format(format, args), null);
    }

    @Override
    public void verbose(Object tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    @Override
    public void verbose(String msg) {
        log(Log.VERBOSE, null, msg, null);
    }
}
