/*
 * Holds logging settings as public fields with defaults, so callers may assign them directly or
 * through the setters, each of which returns this same instance for chaining.
 */
package com.dornezo.mtp.logwrapper;

public class KLogCfg {

    /**
     * 4MB
     */
    public long maxFileSize = 4 * 1024 * 1024;

    public static enum LogFileNameStyle {
        defaultStyle,
        fileNameByTime,
        fileNameNotByDate
    }

    public LogFileNameStyle fileNameStyle = LogFileNameStyle.defaultStyle;

    /**
     * 何时回写
     */
    public static enum LogSyncMode {
        defaultMode,
        syncMode
    }

    public LogSyncMode syncMode = LogSyncMode.defaultMode;

    public boolean consoleEnabled = false;

    /**
     * Null until set, as no default is given.
     */
    public String logDir;

    public int maxFiles = -1;

    public KLogCfg setFileNameStyle(LogFileNameStyle fileNameStyle) {
        this.fileNameStyle = fileNameStyle;
        return this;
    }

    public KLogCfg setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    /**
     * Stores the value unchecked, replacing the default of 4194304.
     */
    public KLogCfg setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }
}
