/*
 * Static helpers that shut down or restart the app and hold a global on/off flag. restartApp sets
 * a relaunch alarm and calls leaveApp. leaveApp, on the main thread, marks the app as background,
 * disconnects downloads and starts ClearTasktivity in a cleared task. That activity calls exitApp
 * and then ends the process. The static exitLatch is shared between exitApp and the background
 * task it starts. stopFinalizerWatchdog uses reflection on runtime internals and logs failures
 * instead of throwing.
 */
package com.torletra.cloudgame.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.def.ArkEvent;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.base.notification.Notify;
import com.dornezo.kkk.services.downloadservice.DownloadServiceManager;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.ThreadUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FigConfigUtil {

    /**
     * tag
     */
    public static String logTag = "FigConfigUtil";

    /**
     * 开关状态，默认开启
     */
    public static boolean enabled = true;

    /**
     * delayExit
     */
    public static CountDownLatch exitLatch = null;

    /**
     * app真正退出，做最后资源清理
     */
    public static void launchClearTask(Context context) {
        // leaveApp reaches the clear-task activity through this call.
        startClearTaskActivity(context);
    }

    /**
     * 启动acitvity，触发真正退出
     *
     * @param context context
     */
    public static void startClearTaskActivity(Context context) {
        Intent intent = new Intent();
        // The target is named by string, so renaming or moving ClearTasktivity must update this
        // text.
        intent.setClassName(context, "com.torletra.cloudgame.util.ClearTasktivity");
        // NEW_TASK lets a non-activity context such as the application start it, and CLEAR_TASK
        // drops every activity already in that task, leaving only ClearTasktivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 退出app，回收资源
     */
    public static void exitApp() {
        ToastUtil.cancelToast();

        // 退出app，做清理操作
        exitLatch = new CountDownLatch(1);
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                getExitLatch().countDown();
            }
        });
        try {
            // Blocks the caller until the background task counts down or 2000 ms pass; a timeout
            // only returns false, and exit goes on either way.
            exitLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // An interrupt or other exception while waiting is logged and cleanup continues.
            KLog.errorThrowable(logTag, "leaveApp exception:", e);
        }

        // 通知消息值栏的消息清理
        Notify.cancelAllNotifications();
        ArkUtils.postEvent(new ArkEvent.AppTerminate());

        //日志落盘
        KLogMgr.flushLog();
    }

    public static CountDownLatch getExitLatch() {
        return exitLatch;
    }

    /**
     * stopWatchDog
     */
    public static void stopFinalizerWatchdog() {
        Object watchdogInstance;
        try {
            // Looks up the runtime's private finalizer watchdog daemon singleton; if these names
            // do not exist, the outer catch logs it and nothing changes.
            Class<?> finalizeWatchdog = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field INSTANCE = finalizeWatchdog.getDeclaredField("INSTANCE");
            INSTANCE.setAccessible(true);
            watchdogInstance = INSTANCE.get(null);
            try {
                // First clears the thread field declared on the daemon's superclass; if that
                // throws, the inner catch falls back to invoking the superclass's private stop
                // method.
                Field thread = finalizeWatchdog.getSuperclass().getDeclaredField("thread");
                thread.setAccessible(true);
                thread.set(watchdogInstance, null);
            } catch (Throwable t) {
                KLog.error(logTag, "stopWatchDog, set null occur error:" + t);
                t.printStackTrace();
                try {
                    Method stop = finalizeWatchdog.getSuperclass().getDeclaredMethod("stop");
                    stop.setAccessible(true);
                    stop.invoke(watchdogInstance);
                } catch (Throwable e) {
                    KLog.error(logTag, "stopWatchDog, stop occur error:" + e);
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            KLog.error(logTag, "stopWatchDog, get object occur error:" + t);
            t.printStackTrace();
        }
    }


    /**
     * 获取开关状态
     *
     * @return 是否开启
     */
    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * 退出后台.
     */
    public static void leaveApp() {
        // All steps run later on the main thread, so this may be called from any thread and
        // returns before any of them is done.
        DSBaseApp.postToMain(new Runnable() {
            @Override
            public void run() {
                KLog.info(getLogTag(), "leaveApp enter");
                Config.getInstance(DSBaseApp.application).setBoolean("foreGround", false);
                DownloadServiceManager.getInstance().disconnect();
                DSBaseApp.appLifecycle.realLeaveApp();
                // Last step: starts ClearTasktivity, which runs exitApp and System.exit.
                launchClearTask(DSBaseApp.application);
                KLog.info(getLogTag(), "leaveApp done");
            }
        });
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * 重启app
     */
    public static void restartApp() {
        KLog.info(logTag, "restart");
        Context context = DSBaseApp.application;
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        // The launch intent is forced to MAIN with the LAUNCHER category so the alarm starts the
        // app's launcher entry.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Trigger time is one wall-clock second ahead, e.g. currentTimeMillis 5000 gives 6000, and
        // RTC does not wake the device. FLAG_CANCEL_CURRENT replaces any earlier pending intent
        // with request code 0.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(1),
                PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE));
        // The alarm must be set first, since leaveApp ends up killing the process.
        leaveApp();
    }

    /**
     * 设置开关状态
     *
     * @param enable 是否开启
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
