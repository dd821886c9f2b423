/*
 * Filters log calls against a numeric level threshold and forwards the ones that pass to a
 * delegate logger. Only errors fall back to android.util.Log when no delegate is set.
 */
package com.draviria.krouter;

import android.util.Log;

public class LoggerImpt implements ILogger {

    public int logLevel = 0;
    public ILogger delegate;


    public void setLevel(int level) {
        logLevel = level;
    }

    public void setDelegate(ILogger delegate) {
        this.delegate = delegate;
    }


    @Override
    public void d(String district, String text) {
        // Debug passes only while logLevel is 2 or less, and it is dropped when there is no
        // delegate.
        if (logLevel > 2) {
            return;
        }
        if (delegate != null) {
            delegate.d(district, text);
        }
    }

    @Override
    public void e(String district, String text) {
        // Errors pass up to level 4; for example, level 3 blocks d and v but still lets e through.
        if (logLevel > 4) {
            return;
        }
        if (delegate != null) {
            delegate.e(district, text);
        } else {
            Log.e(district, text);
        }
    }

    @Override
    public void v(String district, String text) {
        if (logLevel > 1) {
            return;
        }
        if (delegate != null) {
            delegate.v(district, text);
        }
    }
}
