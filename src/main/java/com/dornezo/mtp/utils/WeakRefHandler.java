/*
 * A Handler that keeps its callback only through a weak reference, so a pending message does not
 * keep the callback alive. The caller must keep a strong reference elsewhere, or messages are
 * dropped.
 */
package com.dornezo.mtp.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakRefHandler extends Handler
{
    public WeakReference callbackRef;

    public WeakRefHandler(Callback callback)
    {
        // Without an explicit looper, messages are delivered on the main thread.
        this(Looper.getMainLooper(), callback);
    }

    public WeakRefHandler(Looper looper, Callback callback)
    {
        super(looper);
        callbackRef = new WeakReference(callback);
    }

    @Override
    public void handleMessage(Message msg)
    {
        Callback callback = (Callback) callbackRef.get();
        // Once the callback has been collected, messages are silently ignored.
        if (callback != null)
        {
            callback.handleMessage(msg);
        }
    }
}
