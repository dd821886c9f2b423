/*
 * Opens the homepage through the ARouter path /main/homepage, adding task flags, a default pager
 * and a forwarded intent as the caller asks. The four shortcut methods pass -1 as selectGameId and
 * differ only in newTask, postIntent and the failure callback. navigate runs that callback
 * whenever routing fails, so callers such as the splash can reset their state.
 */
package com.torletra.cloudgame;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.ark.util.KLog;

public class StartHomepage {

    /**
     * CLEAR_TASK with NEW_TASK starts the homepage in a fresh task after clearing any existing
     * one, and TASK_ON_HOME places that task above the home screen. A defaultPager of -1 adds no
     * pager extra. postIntent is sent as post_intent, the extra the splash's getRedirectIntent
     * reads back. selectGameId is only logged.
     */
    public static void start(Context context, int defaultPager, int selectGameId, boolean newTask, Intent postIntent, boolean hack, final Runnable runnable) {
        Postcard postcard = ARouter.getInstance().build("/main/homepage");

        if (newTask) {
            postcard.withFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (-1 != defaultPager) {
            postcard.withInt("pagerDefault", defaultPager);
        }
        if (postIntent != null) {
            postcard.withParcelable("post_intent", postIntent);
        }

        KLog.infoFormatted("StartHomepage", "Homepage start, defaultPager = %d, selectGameId = %d, newTask = %b", defaultPager, selectGameId, newTask);
        navigate(context, postcard, runnable);
    }

    public static void startWithIntent(Context context, int defaultPager, boolean newTask, Intent postIntent) {
        start(context, defaultPager,-1, newTask, postIntent, false, null);
    }

    public static void startWithCallback(Context context, int defaultPager, boolean newTask, Intent postIntent, Runnable runnable) {
        start(context, defaultPager,-1, newTask, postIntent, false, runnable);
    }

    public static void startNewTask(Context context, int defaultPager) {
        start(context, defaultPager,-1, false, null, true, null);
    }

    public static void startNewTaskWithCallback(Context context, int defaultPager, Runnable runnable) {
        start(context, defaultPager,-1, false, null, true, runnable);
    }

    /**
     * onArrival only logs. onInterrupt, onLost and any Throwable from navigation all run the
     * callback, so callers get one failure signal whatever the cause. A null callback is allowed.
     */
    public static void navigate(Context context, Postcard postcard, final Runnable callback) {
        try {
            postcard.navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    KLog.info("StartHomepage", "Homepage navigation arrival");
                }

                @Override
                public void onInterrupt(Postcard postcard) {
                    KLog.warnFormatted("StartHomepage", "Homepage navigation interrupted: %s", postcard);
                    if (callback != null) {
                        callback.run();
                    }
                }

                @Override
                public void onLost(Postcard postcard) {
                    KLog.errorFormatted("StartHomepage", "Homepage navigation lost: %s", postcard);
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        } catch (Throwable e) {
            KLog.errorException("StartHomepage", e);
            
            if (callback != null) {
                callback.run();
            }
        }
    }
}
