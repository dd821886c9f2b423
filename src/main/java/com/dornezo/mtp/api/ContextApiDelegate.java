/*
 * Forwards getApplication to a replaceable inner ContextApi. Until setDelegate is given a non-null
 * one, every caller receives null instead of an Application.
 */
package com.dornezo.mtp.api;

import android.app.Application;

public class ContextApiDelegate implements ContextApi{

    public ContextApi delegate;

    public void setDelegate(ContextApi delegate) {
        this.delegate = delegate;
    }

    @Override
public Application getApplication() {
        if(delegate != null) {
            return delegate.getApplication();
        }
        return null;
    }
}
