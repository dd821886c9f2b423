/*
 * Shows custom toasts app-wide. The show methods turn text into a ToastInfo, and postToast wraps
 * it with a strategy class in a ToastShowRunnable that runs on the main thread. There the runnable
 * looks up one cached strategy instance per strategy class. It cancels any toast still showing and
 * removes the pending dismiss task. It then builds a new Toast from the strategy's view, shows it,
 * and schedules the shared dismissRunnable one second later. lastToast, strategyCache and
 * dismissRunnable are static state shared by every show and cancel call.
 */
package com.torletra.cloudgame.gamingroom.impl.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义的toast提示
 */
public class ToastUtil {

    /**
     * Maps a strategy class to its single instance. It is plain HashMap state, so lookups and
     * inserts rely on the runnable running on the main thread.
     */
    public static Map strategyCache = new HashMap();

    public static Runnable getDismissRunnable() {
        return dismissRunnable;
    }

    /**
     * A single shared instance, so removeOnMainThread can cancel the pending dismiss by the same
     * reference before the next toast is shown.
     */
    public static final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            cancelToast();
        }
    };


    public static WeakReference getLastToast() {
        return lastToast;
    }

    public static void setLastToast(WeakReference lastToast) {
        ToastUtil.lastToast = lastToast;
    }

    /**
     * A weak reference, so a finished Toast can be collected; cancelToast then finds null and does
     * nothing.
     */
    public static WeakReference lastToast;

    public static IShowToastStrategy getStrategy(Class strategy) {
        return getOrCreateStrategy(strategy);
    }

    public static void cancelToast() {
        Reference toastRef = lastToast;
        if (toastRef == null) {
            return;
        }

        try {
            Toast toast = (Toast)toastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        } catch (Exception e) {
            FigLogManager.INSTANCE.error("ToastHandler", "cancelToast error ", e);
        }

    }

    /**
     * Creates the strategy through its no-argument constructor on first use. If that fails,
     * nothing is cached, null is returned, and the next call tries again.
     */
    public static IShowToastStrategy getOrCreateStrategy(Class strategyType) {
        Object strategy = strategyCache.get(strategyType);
        if (strategy != null) {
            return (IShowToastStrategy) strategy;
        } else {
            try {
                strategy = strategyType.newInstance();
                strategyCache.put(strategyType, strategy);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return (IShowToastStrategy) strategy;
        }
    }

    public static void showToast(int resId) {
        // Resolves the string through the lifecycle context before showing it as a short toast.
        showShort(FigLifecycleManager.mContext.getString(resId));
    }

    public static void showCharSequence(CharSequence charSequence, boolean isLong) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(charSequence)) {
            return;
        } else {
            ToastUtil.postToast(NormalStrategy.class, new ToastInfo(charSequence));
        }
    }

    public static void showShort(String charSequence) {
        showCharSequence(charSequence, false);
    }


    public static void showLong(String charSequence) {
        showCharSequence(charSequence, true);
    }


    public static void showCentered(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        } else {
            // Uses the explicit constructor with zero offsets, so no screen-size lookup takes
            // place.
            ToastUtil.postToast(NormalStrategy.class, new ToastInfo(content, 49,0 ,0));
        }
    }

    /**
     * 发布要显示的toast
     * @param strategyType
     * @param toastData
     */
    public static void postToast(Class strategyType, ToastInfo toastData) {
        // Every show request goes through the main thread, whatever thread called it.
        FigLifecycleManager.INSTANCE.runOnMainThread(new ToastUtil.ToastShowRunnable(strategyType, toastData));
    }

    public static class ToastShowRunnable<I extends ToastInfo, S extends Class<? extends IShowToastStrategy<I>>>
            implements Runnable {

        public Class strategyClass;

        public ToastInfo info;

        public ToastShowRunnable(Class strategyType, ToastInfo toastData) {
            this.strategyClass = strategyType;
            this.info = toastData;
        }

        /**
         * The view is inflated with the lifecycle context, but the Toast itself uses the top
         * activity when there is one. The hook is applied before show. The duration is always
         * LENGTH_LONG, whichever show method was called.
         */
        public final Toast makeToast(IShowToastStrategy strategy, ToastInfo toastData) {
            FigLogManager.INSTANCE.info("ToastHandler","makeToast " + toastData.text);
            View view = strategy.getCustomView(FigLifecycleManager.mContext);
            strategy.fillView(view, toastData);
            Context activity = FigLifecycleManager.INSTANCE.getGStack().topActivity();
            Context context = activity != null ? activity : FigLifecycleManager.mContext;
            Toast toast = new Toast(context);
            ToastHandler.hookToast(toast);
            toast.setView(view);
            toast.setGravity(toastData.gravity, toastData.xOffset, toastData.yOffset);
            toast.setDuration(Toast.LENGTH_LONG);
            // Line spacing is set only when the root view of the layout is itself a TextView.
            if (view instanceof TextView) {
                ((TextView)view).setLineSpacing(14.0F, 1.0F);
            }

            return toast;
        }

        @Override
        public void run() {
            IShowToastStrategy strategy = ToastUtil.getStrategy(this.strategyClass);
            // A strategy that could not be created drops this toast without an error.
            if (strategy == null) {
                return;
            }

            if (ToastUtil.getLastToast() != null) {
                // Cancels the previous toast and its pending dismiss first, so an older timer
                // cannot close this new toast early.
                ToastUtil.cancelToast();
                FigLifecycleManager.INSTANCE.removeOnMainThread(ToastUtil.getDismissRunnable());
            }

            Toast toast = this.makeToast(strategy, info);
            // Recorded before show, so an exception in show still leaves this toast as the one
            // that cancelToast targets.
            ToastUtil.setLastToast(new WeakReference(toast));

            try {
                toast.show();
                // The dismiss fires after 1000 ms and cancels the toast, so it is visible for
                // about one second even though its duration is LENGTH_LONG.
                FigLifecycleManager.INSTANCE.runOnMainThread(ToastUtil.getDismissRunnable(), 1000L);
            } catch (Exception e) {
                FigLogManager.INSTANCE.error("ToastHandler", "show toast exception ", e);
            }

        }

    }
}
