/*
 * Holds process-wide SDK state in one shared instance. It loads two native libraries when the
 * class is first initialized and starts a dedicated handler thread in the constructor. On init it
 * stores the application context and config, installs the logger and reporter, and starts activity
 * lifecycle tracking. Observers for metadata, encoded frames and decode events, plus the RTC
 * engine config and a message handler, are set and read under separate locks, so callers such as
 * LJSDKMetaDataJniHelper can fetch them while the app registers or clears them. Work is queued
 * onto the SDK thread through postMsg or postDelayMsg.
 */
package com.selranor.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.selranor.sdk.api.IActivityLifecycleApi;
import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.sdk.api.IMessageHandler;
import com.selranor.sdk.api.IMetaDataObserver;
import com.selranor.sdk.api.LJRtcEngineConfig;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.report.IReportApi;
import com.selranor.sdk.api.report.JReport;
import com.selranor.sdk.api.report.MonitorReportInfo;
import com.selranor.sdk.api.video.IVideoEncodeFrameObserver;

import java.util.concurrent.atomic.AtomicBoolean;

import lifecycle.AppLifecycleImpl;
import lifecycle.SdkHolder;
import lifecycle.UncaughtExceptionLogger;

public class LJSDK {
    static {
        System.loadLibrary("audioengine");
        System.loadLibrary("mediatransfer");
    }

    /**
     * Returns the instance held by SdkHolder; every static method in LJSDKMetaDataJniHelper
     * reaches its observers through this call.
     */
    public static LJSDK instance() {
        return SdkHolder.sdk;
    }

    // 全局设置，多线程禁止写
    private LJSDKConfig mConfig;
    private Context mAppContext;
    private IMetaDataObserver mMetaDatObserver;
    private IVideoEncodeFrameObserver mEncodeFrameObserver;
    private IDecodeObserver mIDecodeObserver;
    private IMessageHandler mMessageHandler;
    /**
     * Starts with a default config, so getRtcConfig returns a non-null object unless
     * updateRtcConfig is given null.
     */
    private LJRtcEngineConfig mLJRtcEngineConfig = new LJRtcEngineConfig();
    private final Object mMetaDataLock = new Object();
    private final Object mEncodeDataLock = new Object();
    private final Object mDecodeDataLock = new Object();
    private final Object mRtcConfigLock = new Object();
    private final Object mMsgLock = new Object();
    /**
     * Set only at the end of init, so a second init call after a successful one returns early.
     */
    private AtomicBoolean isInitialized = new AtomicBoolean(false);
    private AppLifecycleImpl mActivityLifecycle = new AppLifecycleImpl();
    private HandlerThread mLJSDKThread = new HandlerThread("LJSDK");
    private Handler mLJSDKHandler;

    private LJSDK() {
        // The handler is set before start so that it covers everything the thread runs, including
        // posted runnables.
        mLJSDKThread.setUncaughtExceptionHandler(new UncaughtExceptionLogger());
        // start must come before getLooper, because HandlerThread.getLooper returns null for a
        // thread that has not started and otherwise waits until the looper exists.
        mLJSDKThread.start();
        mLJSDKHandler = new Handler(mLJSDKThread.getLooper());
    }

    public LJSDK(UncaughtExceptionLogger marker) {
        // Delegates to the private constructor, so each instance built this way starts its own SDK
        // thread.
        this();
    }

    public Looper getLooper() {
        return mLJSDKThread.getLooper();
    }

    /**
     * The first call wins; later calls return without replacing the context or config. config must
     * be non-null because mConfig.mJLog is read right after it is stored. logPath, logLevel,
     * hasLogger and isDebugMode dereference mConfig, so they need init to have run first.
     */
    public void init(Application application, LJSDKConfig config, MonitorReportInfo reportInfo) {
        if (isInitialized.get()) {
            return;
        }
        mAppContext = application;
        mConfig = config;
        JLog.setLogger(mConfig.mJLog);
        // The reporter can be replaced later through setReporter, which calls the same JReport
        // method.
        JReport.setReporter(mConfig.mIReportApi);
        // 初始化Activity Lifecycle
        mActivityLifecycle.init(application);
        isInitialized.set(true);
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public String logPath() {
        return mConfig.mLogPath;
    }

    public int logLevel() {
        return mConfig.mLogLevel;
    }

    public void setReporter(IReportApi reporter) {
        JReport.setReporter(reporter);
    }

    public boolean hasLogger() {
        return mConfig.mJLog != null;
    }

    /**
     * Only JLog is torn down; the SDK thread, config and registered observers are left as they
     * are.
     */
    public void destroy() {
        JLog.destroy();
    }

    public boolean isTestEvn() {
        // Unlike the other config getters, this returns false instead of throwing when init has
        // not run.
        return mConfig != null && mConfig.isTestEv;
    }

    public boolean isDebugMode() {
        return mConfig.isDebugMode;
    }

    public void addBackgroundStateCallback(IActivityLifecycleApi.OnAppBackgroundCallback callback) {
        if (mActivityLifecycle != null) {
            mActivityLifecycle.addBackgroundStateCallback(callback);
        }
    }

    public void removeBackgroundStateCallback(IActivityLifecycleApi.OnAppBackgroundCallback callback) {
        if (mActivityLifecycle != null) {
            mActivityLifecycle.removeBackgroundStateCallback(callback);
        }
    }

    public IDecodeObserver getDecodeObserver() {
        synchronized (mDecodeDataLock) {
            return mIDecodeObserver;
        }
    }

    public IMetaDataObserver getMetaDatObserver() {
        synchronized (mMetaDataLock) {
            return mMetaDatObserver;
        }
    }

    public IVideoEncodeFrameObserver getEncodeFrameObserver() {
        synchronized (mEncodeDataLock) {
            return mEncodeFrameObserver;
        }
    }

    /**
     * Only one metadata observer is held at a time; registering replaces any previous one.
     */
    public void registerMetaDataObserver(IMetaDataObserver observer) {
        synchronized (mMetaDataLock) {
            this.mMetaDatObserver = observer;
        }
    }

    public void unRegisterMetaDataObserver() {
        // Clears the slot whichever observer was registered.
        synchronized (mMetaDataLock) {
            this.mMetaDatObserver = null;
        }
    }

    public void registerEncodedObserver(IVideoEncodeFrameObserver observer) {
        synchronized (mEncodeDataLock) {
            this.mEncodeFrameObserver = observer;
        }
    }

    public void unRegisterEncodedObserver() {
        synchronized (mEncodeDataLock) {
            this.mEncodeFrameObserver = null;
        }
    }

    public void registerDecodeObserver(IDecodeObserver observer) {
        synchronized (mDecodeDataLock) {
            this.mIDecodeObserver = observer;
        }
    }

    public void unRegisterDecodeObserver() {
        synchronized (mDecodeDataLock) {
            this.mIDecodeObserver = null;
        }
    }

    /**
     * Reads the field under mRtcConfigLock, so a thread sees the object set by the latest
     * updateRtcConfig that has returned.
     */
    public LJRtcEngineConfig getRtcConfig() {
        synchronized (mRtcConfigLock) {
            return mLJRtcEngineConfig;
        }
    }

    public void updateRtcConfig(LJRtcEngineConfig ljRtcEngineConfig) {
        synchronized (mRtcConfigLock) {
            this.mLJRtcEngineConfig = ljRtcEngineConfig;
        }
    }

    public void registerMsgHandler(IMessageHandler handler) {
        synchronized (mMsgLock) {
            this.mMessageHandler = handler;
        }
    }

    public IMessageHandler getMsgHandler() {
        return this.mMessageHandler;
    }

    /**
     * Null runnables, and posts made after the SDK thread has stopped, are dropped without notice.
     */
    public void postMsg(Runnable runnable) {
        if (runnable == null) return;
        if (mLJSDKThread.isAlive() && mLJSDKHandler != null) {
            mLJSDKHandler.post(runnable);
        }
    }

    public void postDelayMsg(Runnable runnable, long delayMills) {
        if (runnable == null) return;
        if (mLJSDKThread.isAlive() && mLJSDKHandler != null) {
            // delayMills is in milliseconds and counts from the time of this call.
            mLJSDKHandler.postDelayed(runnable, delayMills);
        }
    }

    /**
     * Removes pending posts of this same Runnable instance, including delayed ones that have not
     * run yet.
     */
    public void removeHandleCallback(Runnable runnable) {
        if (runnable == null) return;
        if (mLJSDKHandler != null) {
            mLJSDKHandler.removeCallbacks(runnable);
        }
    }
}
