/*
 * Sets up the application and tracks its activities. The static block hands log and debug
 * implementations to MTPApi when the class loads. The constructor records the application,
 * classifies the process through DSConstant, makes sure KLogMgr is initialized, and exposes the
 * application through a ContextApi. initApp queues module setup on a launch proxy when the process
 * type is 1. In the main process it also registers a connectivity receiver and this object's
 * activity lifecycle callbacks. Those callbacks keep the shared activity stack and start counters,
 * and they post AppForeGround events when the count of started activities crosses zero.
 */
package com.torletra.applibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.ActivityStack;
import com.duowan.ark.app.ArkDebugImpl;
import com.duowan.ark.app.ArkLogImpl;
import com.duowan.ark.def.ArkEvent;
import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.IHTTPDModule;
import com.duowan.ark.launch.LaunchProxy;
import com.duowan.ark.launch.LaunchProxyFactory;
import com.duowan.ark.launch.LaunchType;
import com.duowan.ark.module.NetworkModule;
import com.duowan.ark.module.NetworkReceiver;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dornezo.mtp.api.ContextApi;
import com.dornezo.mtp.api.DebugApi;
import com.dornezo.mtp.api.LogApi;
import com.dornezo.mtp.api.MTPApi;
import com.dornezo.mtp.utils.ResolutionCompatUtils;
import com.dornezo.mtp.utils.Utils;
import com.dornezo.mtp.utils.VersionUtil;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.concurrent.atomic.AtomicBoolean;

public class DSBaseApp implements Application.ActivityLifecycleCallbacks {
    public static Application application = null;
    /**
     * workThread and workHandler stay null unless initWorkThread runs in a type-1 process.
     */
    public static HandlerThread workThread = null;
    public static Handler workHandler = null;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static ActivityStack activityStack = new ActivityStack();
    public static final LogApi logApi = new ArkLogImpl();
    public static final DebugApi debugApi = new ArkDebugImpl();
    /**
     * Counts started, not yet stopped activities for this instance and decides when foreground and
     * background events fire. foregroundCount moves in step with it and backs isForeground.
     */
    public int startedCount = 0;
    /**
     * Ensures the lifecycle callbacks are registered at most once.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public static int foregroundCount = 0;
    /**
     * The app's lifecycle tracker, for the callers that leave the app for real; set by the constructor.
     */
    public static DSBaseApp appLifecycle = null;

    public static class AppForeGround {
        public boolean foreground;

        public AppForeGround(boolean foreground) {
            this.foreground = foreground;
        }
    }

    static {
        MTPApi.setLogApi(logApi);
        MTPApi.setDebugApi(debugApi);
    }

    public DSBaseApp(Application app) {
        application = app;
        appLifecycle = this;
        DSConstant.initProcessType(application);
        if (DSConstant.isMainProcess()) {
            new StringBuilder().append("appInit, mainProcessStart! proc: ").append(DSConstant.getProcessName());
        } else {
            new StringBuilder().append("appInit, subProcessStart! proc: ").append(DSConstant.getProcessName());
        }
        if (!KLogMgr.isInitialized()) {
            KLogMgr.init(application);
        }
        // The application is looked up on each call, so the ContextApi always returns the current
        // static value.
        MTPApi.setContextApi(new ContextApi() {
            @Override // com.dornezo.mtp.api.ContextApi
            public Application getApplication() {
                return DSBaseApp.getApplication();
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static Activity currentActivity() {
        return activityStack.currentActivity();
    }

    public static boolean isForeground() {
        // True while at least one started activity has not stopped.
        return foregroundCount > 0;
    }

    public static void removeMainCallbacks(Runnable runnable) {
        // Removes only pending posts of this exact runnable from the main queue.
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            postToMain(runnable);
        }
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void initWorkThread(Context context) {
        // Only a type-1 process gets the worker thread.
        if (DSConstant.getProcessType() == 1) {
            workThread = new HandlerThread("GlobalStartupThread");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
    }

    public void initApp() {
        ResolutionCompatUtils.init(getApplication());
        if (DSConstant.getProcessType() == 1) {
            final LaunchProxy proxy = LaunchProxyFactory.create();
            proxy.init();
            // The launch task initializes modules first and posts AppLaunched only after they are
            // set up.
            proxy.addTask(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    DSBaseApp.this.initModules();
                    ArkUtils.postEvent(new ArkEvent.AppLaunched());
                }
            }, LaunchType.Normal);
        }
        // Other processes stop here, with no connectivity receiver and no lifecycle tracking.
        if (!DSConstant.isMainProcess()) {
            KLog.infoFormatted("DSBaseApp", "service init, v%s", VersionUtil.getVersionName(getApplication()));
            return;
        }
        getApplication().registerReceiver(new NetworkReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        KLog.infoFormatted("DSBaseApp", "app init, v%s", VersionUtil.getVersionName(getApplication()));
        // processType stays 0 when initProcessType returned early, so this asserts that the
        // process was classified.
        Utils.assertTrue(DSConstant.getProcessType() != 0);
        registerLifecycle();
    }

    public void registerLifecycle() {
        // getAndSet returns the old value, so repeated calls register the callbacks only once.
        if (!this.initialized.getAndSet(true)) {
            getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public void initModules() {
        NetworkModule.init();
        if (HTTPDModule.isEnabled()) {
            ServiceCenter.getService(IHTTPDModule.class);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityStack.add(activity);
        KLog.infoFormatted("DSBaseApp", "created: %s", activity.getLocalClassName());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
        KLog.infoFormatted("DSBaseApp", "destroyed: %s", activity.getLocalClassName());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        // A finishing activity leaves the stack at pause, before it is destroyed.
        // onActivityDestroyed then calls remove again.
        if (activity.isFinishing()) {
            activityStack.remove(activity);
        }
        KLog.infoFormatted("DSBaseApp", "paused: %s", activity.getLocalClassName());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        KLog.infoFormatted("DSBaseApp", "resumed: %s", activity.getLocalClassName());
        // Network state is refreshed each time an activity resumes.
        NetworkModule.refresh();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        KLog.infoFormatted("DSBaseApp", "saved state: %s", activity.getLocalClassName());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        KLog.infoFormatted("DSBaseApp", "started: %s", activity.getLocalClassName());
        foregroundCount++;
        // Only the first start fires the event. Example: A starts (0 to 1, foreground event), B
        // starts (1 to 2), A stops (2 to 1), B stops (1 to 0, background event).
        if (this.startedCount == 0) {
            KLog.info("DSBaseApp", ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle in front");
            ArkUtils.postEvent(new AppForeGround(true));
        }
        this.startedCount++;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        KLog.infoFormatted("DSBaseApp", "stopped: %s", activity.getLocalClassName());
        this.startedCount--;
        if (this.startedCount == 0) {
            KLog.info("DSBaseApp", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle end");
            ArkUtils.postEvent(new AppForeGround(false));
        }
        foregroundCount--;
    }

    /**
     * Leaves the app for real: finishes every activity on the stack; their stops move the app to the background.
     */
    public void realLeaveApp() {
        for (java.lang.ref.WeakReference<Activity> ref : activityStack.getActivities()) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
