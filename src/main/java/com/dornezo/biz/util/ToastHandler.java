/*
 * Wraps the internal handler of a Toast on Android API level 25 only (above N, below O) by
 * reflection, so that an exception thrown while that handler processes a toast message is caught
 * and dropped rather than propagated.
 */
package com.dornezo.biz.util;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Field;

public class ToastHandler extends Handler {

    public Handler delegate;

    public ToastHandler(Handler delegate) {
        this.delegate = delegate;
    }

    public static void hookToast(Toast toast) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            try {
                // Reads Toast's private mTN object, then replaces its mHandler with a wrapper
                // around the original; any reflection failure is logged and the toast keeps its
                // own handler.
                Field tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                Object tn = tnField.get(toast);
                Field mHandlerField = tn.getClass().getDeclaredField("mHandler");
                mHandlerField.setAccessible(true);
                Handler handler = (Handler) mHandlerField.get(tn);
                mHandlerField.set(tn, new ToastHandler(handler));
            } catch (Exception e) {
                KLog.errorException("ToastHandler", e);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            delegate.handleMessage(msg);
        } catch (Exception e) {
            // ignore
        }
    }
}
