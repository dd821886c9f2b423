/*
 * Shows toasts one at a time on the main thread: every show method here resolves to a non-empty
 * text, which enqueueToast posts as a ToastShowRunnable using NormalStrategy. When it runs, the
 * runnable fetches a cached strategy instance, cancels any toast still held through the weak
 * reference along with its pending cancel task, builds a new toast from the strategy's view, shows
 * it, and schedules cancelRunnable 3000 ms later. Empty text is dropped before anything is posted.
 */
package com.dornezo.biz.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dornezo.biz.util.toastinfo.ToastInfo;
import com.dornezo.biz.util.toaststrategy.IShowToastStrategy;
import com.dornezo.biz.util.toaststrategy.NormalStrategy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ToastUtil {
    /**
     * Weak reference to the last toast shown, so this class does not keep the toast or its context
     * alive; null until the first toast is made.
     */
    public static WeakReference toastRef;

    /**
     * Strategy instances keyed by class, created once by reflection in getOrCreateStrategy and
     * reused for every later toast of that class.
     */
    public static Map strategyCache = new HashMap();

    public static WeakReference getToastRef() {
        return toastRef;
    }

    public static void setToastRef(WeakReference weakReference) {
        toastRef = weakReference;
    }

    /**
     * One shared instance, so removeCallbacks in ToastShowRunnable.run can find and drop the
     * pending cancel task of the previous toast.
     */
    public static final Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            cancelToast();
        }
    };

    public static Runnable getCancelRunnable() {
        return cancelRunnable;
    }

    public static IShowToastStrategy getStrategy(Class clazz) {
        return getOrCreateStrategy(clazz);
    }

    public static void cancelToast() {
        // Nothing to cancel before the first toast or after the referent has been collected;
        // errors from cancel are only logged.
        if (toastRef == null) {
            return;
        }
        try {
            Toast toast = (Toast) toastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        } catch (Exception e) {
            ArkUtils.logError(e, "cancelToast error");
        }
    }

    public static IShowToastStrategy getOrCreateStrategy(Class clazz) {
        IShowToastStrategy strategy = (IShowToastStrategy) strategyCache.get(clazz);
        if (strategy != null) {
            return strategy;
        }
        // Needs an accessible no-argument constructor; if instantiation fails the error is
        // printed, nothing is cached and null is returned, which makes ToastShowRunnable skip the
        // toast. A class that is not an IShowToastStrategy throws ClassCastException instead.
        try {
            Object instance = clazz.newInstance();
            strategy = (IShowToastStrategy) instance;
            strategyCache.put(clazz, strategy);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return strategy;
    }

    public static void showShortRes(int resId) {
        String text = DSBaseApp.application.getString(resId);
        showShortText(text);
    }

    public static void showLongRes(int resId) {
        showResToast(resId, true);
    }

    public static void showResToast(int resId, boolean isLong) {
        String text = DSBaseApp.application.getString(resId);
        showToast(text, isLong);
    }

    public static void showShortText(String msg) {
        showToast(msg, false);
    }

    public static void showLongText(String msg) {
        showToast(msg, true);
    }

    public static void showToast(CharSequence msg, boolean isLong) {
        // Null or empty text returns here, so no runnable is posted and any toast already showing
        // stays up.
        if (!TextUtils.isEmpty(msg)) {
            ToastInfo info = new ToastInfo(msg);
            enqueueToast(NormalStrategy.class, info);
        }
    }

    public static void showToast(CharSequence msg) {
        showToast(msg, false);
    }

    public static void showToast(int resId) {
        showResToast(resId, false);
    }

    public static void show(CharSequence msg) {
        showToast(msg, false);
    }

    public static void showText(String msg) {
        showToast(msg, false);
    }

    public static void showTextToast(String msg) {
        showToast(msg, false);
    }

    public static void showToastWithFlag(CharSequence msg, boolean isLong) {
        showToast(msg, isLong);
    }

    public static void showToastWithFlag(int resId, boolean isLong) {
        showResToast(resId, isLong);
    }

    public static void showToastRes(int resId) {
        showResToast(resId, false);
    }

    public static void showToastRes(int resId, boolean isLong) {
        showResToast(resId, isLong);
    }

    public static void showResToast(int resId) {
        showResToast(resId, false);
    }

    public static void showResMessage(int resId) {
        showResToast(resId, false);
    }

    public static void showSuccessToast(int resId, boolean isLong) {
        showResToast(resId, isLong);
    }


    public static void enqueueToast(Class clazz, ToastInfo info) {
        Runnable runnable = new ToastShowRunnable(clazz, info);
        // The toast is built and shown later on the main thread, not within this call.
        DSBaseApp.postToMain(runnable);
    }

    public static class ToastShowRunnable<I extends ToastInfo, S extends Class<? extends IShowToastStrategy<I>>>
            implements Runnable {

        public S strategyClass;
        public I info;

        public ToastShowRunnable(S clazz, I info) {
            this.strategyClass = clazz;
            this.info = info;
        }

        public final Toast makeToast(IShowToastStrategy<ToastInfo> strategy, final ToastInfo info) {
            KLog.info("ToastHandler", "makeToast " + info.text);
            View view = strategy.getCustomView(DSBaseApp.application);

            strategy.fillView(view, info);
            // Prefer the foreground activity as the toast's context, falling back to the
            // application when none is tracked.
            Context context = DSBaseApp.activityStack.currentActivity();
            if (context == null) {
                context = DSBaseApp.application;
            }
            Toast toast = new Toast(context);
            // Hooked right after construction and before show, so the wrapper is in place before
            // the inner handler handles any message.
            ToastHandler.hookToast(toast);
            toast.setView(view);
            toast.setGravity(info.gravity, info.xOffset, info.yOffset);
            // Always LENGTH_LONG; the cancel task posted in run ends the toast after 3000 ms.
            toast.setDuration(Toast.LENGTH_LONG);
            if (view instanceof TextView) {
                ((TextView) view).setLineSpacing(14F, 1F);
            }
            return toast;
        }

        @Override
        public void run() {
            IShowToastStrategy<ToastInfo> strategy = ToastUtil.getStrategy(strategyClass);
            if (strategy == null) {
                return;
            }
            // Cancel the previous toast and drop its pending cancel task first; otherwise that old
            // task, which cancels whatever toastRef holds, would end the new toast early.
            if (ToastUtil.getToastRef() != null) {
                ToastUtil.cancelToast();
                DSBaseApp.mainHandler.removeCallbacks(getCancelRunnable());
            }
            Toast toast = makeToast(strategy, info);
            // Stored before show, so even if show throws, the next toast can still cancel this
            // one.
            ToastUtil.setToastRef(new WeakReference(toast));

            try {
                toast.show();
                // Scheduled only after show returns; if show throws, no cancel task is posted.
                DSBaseApp.postToMainDelayed(getCancelRunnable(), 3000L);
            } catch (Exception e) {
                ArkUtils.logError(e, "show toast exception");
            }
        }
    }
}
