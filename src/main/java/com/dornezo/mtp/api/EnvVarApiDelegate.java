/*
 * Forwards environment queries to a swappable EnvVarApi. With no delegate set,
 * getHotFixVersionCode returns 0 and getVersionName returns null, so callers must handle both
 * defaults.
 */
package com.dornezo.mtp.api;

/**
 * Env Var Delegate
 */
public class EnvVarApiDelegate implements EnvVarApi {

    public EnvVarApi delegate;

    public void setDelegate(EnvVarApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getHotFixVersionCode() {
        if (delegate != null) {
            return delegate.getHotFixVersionCode();
        }
        return 0;
    }

    @Override
    public String getVersionName() {
        if (delegate != null) {
            return delegate.getVersionName();
        }
        return null;
    }

}
