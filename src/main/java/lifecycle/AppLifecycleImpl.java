/*
 * Holds the app-wide foreground state that LifecycleCallbacks updates: a started-activity count, a
 * foreground flag, the resumed activity and the last pause time. It also holds a lock-guarded list
 * of background-state listeners. None of this state changes until init registers the callbacks
 * with the Application.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;

import com.selranor.sdk.api.IActivityLifecycleApi;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class AppLifecycleImpl implements IActivityLifecycleApi {
    public boolean foreground;
    /**
     * 当前位于前台的界面的数量
     */
    public int activeActivityCount;

    public AppLifecycleImpl() {
    }


    public final ArrayList backgroundCallbacks;
    /**
     * Guards each add and remove here and the notification loops in LifecycleCallbacks, which take
     * the same lock.
     */
    public final Object callbackLock;

    @Override
    public void addBackgroundStateCallback(OnAppBackgroundCallback callback) {
        synchronized (callbackLock) {
            backgroundCallbacks.add(callback);
        }
    }

    @Override
    public void removeBackgroundStateCallback(OnAppBackgroundCallback callback) {
        synchronized (callbackLock) {
            backgroundCallbacks.remove(callback);
        }
    }

    @Override
    public Activity getCurrentActiveActivity() {
        // Null before the first resume and between a pause and the next resume, because
        // LifecycleCallbacks clears it on pause.
        return currentActivity;
    }

    @Override
    public void init(Application app) {
        LifecycleCallbacks activityLifecycleCallbacks = new LifecycleCallbacks(this);
        app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public Activity currentActivity;
    {
        currentActivity = null;
        backgroundCallbacks = new ArrayList();
        callbackLock = new Object();
        // -1 means no pause is pending: onActivityResumed resets it to -1, and onActivityPaused
        // stores the current wall-clock millis.
        lastPausedTime = new AtomicLong(-1);
    }

    @Override
    public boolean isAppForeground() {
        return foreground;
    }

    public final AtomicLong lastPausedTime;
}
