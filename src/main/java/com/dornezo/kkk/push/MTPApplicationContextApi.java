/*
 * Gives the push library its context from a stored Application. application must be assigned
 * before either getter is called.
 */
package com.dornezo.kkk.push;

import android.app.Application;
import android.content.Context;

import com.dornezo.mtp.api.ContextApi;

class MTPApplicationContextApi implements ContextApi{
    public Application application;
    public Context getContext() {
        return application.getApplicationContext();
    }

    @Override
    public Application getApplication() {
        return application;
    }
}
