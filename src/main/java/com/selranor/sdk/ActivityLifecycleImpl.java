/*
 * Tracks whether the app is in the foreground by counting activities that have started but not
 * stopped. When the count goes from 0 to 1, each registered callback is told false (not in
 * background). When it goes from 1 to 0, each is told true. The same lifecycle hooks record the
 * currently resumed activity and the time of the last pause. Nothing updates until init registers
 * the hooks on the Application. The listener list is the only state guarded by mLock.
 */
package com.selranor.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selranor.sdk.api.IActivityLifecycleApi;
import com.selranor.sdk.api.log.JLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ActivityLifecycleImpl implements IActivityLifecycleApi {
    private static String TAG = "ActivityLifecycleImpl";

    private boolean mAppForeground;
    /**
     * Incremented on start and decremented on stop. Example: A starts (1), B starts (2), A stops
     * (1). No callback fires, because the count never hits 0 while moving between activities.
     */
    private int mActivityCount;
    private Activity mCurrentActiveActivity = null;
    private ArrayList<OnAppBackgroundCallback> mListeners = new ArrayList<>();
    private final Object mLock = new Object();

    /**
     * -1 while an activity is resumed. Otherwise it holds the wall-clock milliseconds of the most
     * recent pause.
     */
    private AtomicLong sLastPauseTimestamp = new AtomicLong(-1);

    private void setAppForegroundFlag(boolean foreground) {
        mAppForeground = foreground;
    }

    @Override
    public void addBackgroundStateCallback(OnAppBackgroundCallback callback) {
        synchronized (mLock) {
            mListeners.add(callback);
        }
    }

    @Override
    public Activity getCurrentActiveActivity() {
        return mCurrentActiveActivity;
    }

    @Override
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean first = true;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                sLastPauseTimestamp.set(System.currentTimeMillis());
                // Cleared on every pause, so getCurrentActiveActivity returns null in the gap
                // between one activity pausing and the next resuming.
                mCurrentActiveActivity = null;
            }

            @Override
            public void onActivityResumed(Activity activity) {

                if (first) {
                    first = false;
                }
                mCurrentActiveActivity = activity;
                sLastPauseTimestamp.set(-1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

                mActivityCount++;
                JLog.info(TAG, activity + " onActivityStarted->" + mActivityCount);
                // Fires only on the 0-to-1 transition; starting a second activity brings no
                // callback.
                if (mActivityCount == 1) {
                    setAppForegroundFlag(true);
                    synchronized (mLock) {
                        if (mListeners != null) {
                            // Iterates over a copy, so a callback can remove itself without a
                            // ConcurrentModificationException. Because Java monitors are
                            // reentrant, add and remove calls made inside the callback on the same
                            // thread do not block on mLock.
                            for (OnAppBackgroundCallback callback : new ArrayList<>(mListeners)) {
                                callback.onAppBackgroundCallback(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                JLog.info(TAG, activity + " onActivityStopped->" + mActivityCount);
                // Mirrors onActivityStarted: it reports background only when the last started
                // activity stops.
                if (mActivityCount == 0) {
                    setAppForegroundFlag(false);
                    synchronized (mLock) {
                        if (mListeners != null) {
                            for (OnAppBackgroundCallback callback : new ArrayList<>(mListeners)) {
                                callback.onAppBackgroundCallback(true);
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public boolean isAppForeground() {
        return mAppForeground;
    }

    @Override
    public void removeBackgroundStateCallback(OnAppBackgroundCallback callback) {
        synchronized (mLock) {
            mListeners.remove(callback);
        }
    }
}
