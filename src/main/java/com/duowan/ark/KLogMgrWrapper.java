/*
 * Logging backend contract that Ark.init forwards to ArkValue, covering setup, level, directory
 * and console or file output.
 */
package com.duowan.ark;

import android.content.Context;

public interface KLogMgrWrapper {

    public void initialize(Context context);

    public boolean isEnabled();

    public void setLogLevel(int logLevel);

    public void setLogDir(String logDir);

    public void setConsoleEnabled(boolean consoleEnabled);

    public void setFileEnabled(boolean fileEnabled);
}
