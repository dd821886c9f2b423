/*
 * Turns Activity lifecycle events into the shared state of an AppLifecycleImpl. Started and
 * stopped events move the active count. The move to 1 marks the app foreground and notifies every
 * registered callback with false. The move to 0 marks it background and notifies with true.
 * Resumed and paused events track the current activity and the pause timestamp; created,
 * save-state and destroyed events are ignored.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selranor.sdk.api.IActivityLifecycleApi;
import com.selranor.sdk.api.log.JLog;

import java.util.ArrayList;

public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AppLifecycleImpl lifecycle;

    public LifecycleCallbacks(AppLifecycleImpl appLifecycle) {
        this.lifecycle = appLifecycle;
        this.firstResumed = true;
    }

    public boolean firstResumed;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        lifecycle.activeActivityCount++;
        JLog.info("ActivityLifecycleImpl", activity + " onActivityStarted->" + lifecycle.activeActivityCount);
        // Only the 0 to 1 transition notifies, so moving between activities stays silent: A starts
        // (1), B starts (2), A stops (1), and no event fires.
        if (lifecycle.activeActivityCount == 1) {
            //从后台切换到前台
            lifecycle.foreground = true;
            synchronized (lifecycle.callbackLock) {
                if (null != lifecycle.backgroundCallbacks) {
                    // Loops over a copy so that a callback which adds or removes itself during
                    // notification does not alter the list being iterated; the lock is reentrant,
                    // so such a call from the same thread would otherwise get through.
                    for (IActivityLifecycleApi.OnAppBackgroundCallback callback : new ArrayList<IActivityLifecycleApi.OnAppBackgroundCallback>(lifecycle.backgroundCallbacks)) {
                        callback.onAppBackgroundCallback(false);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (firstResumed) {
            firstResumed = false;
        }
        lifecycle.currentActivity = activity; //记录当前前台界面
        lifecycle.lastPausedTime.set(-1);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Stamped with the current time; the next onActivityResumed sets it back to -1.
        lifecycle.lastPausedTime.set(System.currentTimeMillis());
        lifecycle.currentActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        lifecycle.activeActivityCount--;
        JLog.info("ActivityLifecycleImpl", activity + " onActivityStopped->" + lifecycle.activeActivityCount);
        // Mirrors the start case: only the 1 to 0 transition reports background, so a stop while
        // another activity is still started does nothing.
        if (lifecycle.activeActivityCount == 0) {
            lifecycle.foreground = false;
            synchronized (lifecycle.callbackLock) {
                if (null != lifecycle.backgroundCallbacks) {
                    for (IActivityLifecycleApi.OnAppBackgroundCallback callback : new ArrayList<IActivityLifecycleApi.OnAppBackgroundCallback>(lifecycle.backgroundCallbacks)) {
                        callback.onAppBackgroundCallback(true);
                    }
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


}
