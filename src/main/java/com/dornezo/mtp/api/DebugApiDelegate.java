/*
 * Forwards log calls to a swappable inner DebugApi and silently drops them while that delegate is
 * null. Null is the default from the no-argument constructor.
 */
package com.dornezo.mtp.api;

public class DebugApiDelegate implements DebugApi{

    public DebugApi delegate;

    public DebugApiDelegate() {
        this(null);
    }

    public DebugApiDelegate(DebugApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public void log(String msg, Object... args) {
        if(delegate != null) {
            delegate.log(msg, args);
        }
    }

    public void setDelegate(DebugApi delegate) {
        this.delegate = delegate;
    }
}
