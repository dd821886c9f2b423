/*
 * A forwarder for LogApi that passes every call unchanged to the inner delegate set by
 * setDelegate. When no delegate is set, each void method does nothing and isLogLevelEnabled
 * returns false. MTPApi holds one instance as its static logApi, so log calls made before setup
 * are dropped rather than failing.
 */
package com.dornezo.mtp.api;

/**
 * 默认实现
 */

public class LogApiDelegate implements LogApi{

    /**
     * Public, so it can also be assigned directly without setDelegate; null means all output is
     * dropped.
     */
    public LogApi delegate;

    /**
     * Replacing the delegate redirects all later calls, and passing null turns forwarding off
     * again.
     */
    public void setDelegate(LogApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public void debug(Object source, String msg) {
        if(delegate != null) {
            delegate.debug(source, msg);
        }
    }

    @Override
    public void debug(Object source, String msg, Object... arg) {
        if(delegate != null) {
            // arg is an Object[] passed to a varargs parameter, so the delegate receives the same
            // array rather than one wrapped inside a new array.
            delegate.debug(source, msg, arg);
        }
    }

    @Override
    public void debug(Object source, Throwable e) {
        if(delegate != null) {
            delegate.debug(source, e);
        }
    }

    @Override
    public void error(Object source, String msg) {
        if(delegate != null) {
            delegate.error(source, msg);
        }
    }

    @Override
    public void error(Object source, String format, Object... arg) {
        if(delegate != null) {
            // The format string and its argument array reach the delegate unformatted; any
            // formatting is left to the delegate.
            delegate.error(source, format, arg);
        }
    }

    @Override
    public void error(Object source, Throwable e) {
        if(delegate != null) {
            delegate.error(source, e);
        }
    }

    @Override
    public void error(String msg) {
        if(delegate != null) {
            delegate.error(msg);
        }
    }

    @Override
    public void info(Object source, String msg) {
        if(delegate != null) {
            delegate.info(source, msg);
        }
    }

    @Override
    public void info(Object source, String msg, Object... arg) {
        if(delegate != null) {
            delegate.info(source, msg, arg);
        }
    }

    @Override
    public void verbose(Object source, String msg) {
        if(delegate != null) {
            delegate.verbose(source, msg);
        }
    }

    @Override
    public void warn(Object source, String msg) {
        if(delegate != null) {
            delegate.warn(source, msg);
        }
    }

    @Override
    public void warn(Object source, String format, Object... arg) {
        if(delegate != null) {
            delegate.warn(source, format, arg);
        }
    }

    @Override
    public void log(Object source, String msg, Object... arg) {
        if(delegate != null) {
            delegate.log(source, msg, arg);
        }
    }

    @Override
    public void logWithThrowable(Object source, String level, Throwable e) {
        if(delegate != null) {
            delegate.logWithThrowable(source, level, e);
        }
    }

    @Override
    public boolean isLogLevelEnabled(int level) {
        // With no delegate this reports every level as disabled, so callers that check first skip
        // their log work entirely.
        if(delegate != null) {
            return delegate.isLogLevelEnabled(level);
        }
        return false;
    }
}
