/*
 * Wraps a toast's internal handler so that exceptions thrown while it handles messages are
 * swallowed. hookToast uses reflection to read the Toast's mTN object, takes its mHandler, and
 * puts a ToastHandler that delegates to the old handler in its place.
 */
package com.torletra.cloudgame.gamingroom.impl.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torletra.cloudgame.gamingroom.log.FigLogManager;

import java.lang.reflect.Field;

/**
 * Wraps the internal handler of a toast on Android 7.1 so that exceptions thrown
 * while it handles its messages are swallowed.
 */
public class ToastHandler extends Handler {

    public Handler target;

    public ToastHandler(Handler target) {
        this.target = target;
    }

    public static void hookToast(Toast toast) {
        // Only API level 25 continues past this check: N and earlier, and O and later, return with
        // the toast left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || Build.VERSION.SDK_INT<=Build.VERSION_CODES.N) {
            return;
        }

        try {
            // mTN
            Field fieldTN = Toast.class.getDeclaredField("mTN");
            fieldTN.setAccessible(true);
            // Any missing field or failed access lands in the catch below and is only logged, so
            // the toast still shows without the wrapper.
            Object objTN = fieldTN.get(toast);

            // mTN#mHandler
            final Field fieldHandler = objTN.getClass().getDeclaredField("mHandler");
            fieldHandler.setAccessible(true);
            final Handler handler = (Handler) fieldHandler.get(objTN);
            // set userHandler
            fieldHandler.set(objTN, new ToastHandler(handler));
        } catch (Exception e) {
            FigLogManager.INSTANCE.error("ToastHandler", "hook error ", e);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Every message is passed to the old handler; an exception it throws stops here and is
            // not passed on.
            target.handleMessage(msg);
        } catch (Exception e) {
            // ignore
        }
    }
}
