package com.duowan.ark.app;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's created activities, oldest first, as DSBaseApp's lifecycle callbacks add and remove them.
 * Weak references, so a leaked entry never keeps an activity alive; cleared entries are dropped on access.
 */
public class ActivityStack {
    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    public synchronized void add(Activity activity) {
        remove(activity);
        activities.add(new WeakReference<Activity>(activity));
    }

    public synchronized void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    public synchronized List<WeakReference<Activity>> getActivities() {
        return new ArrayList<WeakReference<Activity>>(activities);
    }

    /**
     * The index-th live activity counted from the top (0 is the current one), or null past the bottom.
     */
    public synchronized Activity get(int index) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && index-- == 0) {
                return a;
            }
        }
        return null;
    }

    public Activity currentActivity() {
        return get(0);
    }

    /**
     * The bottom live activity: the one the task started from.
     */
    public synchronized Activity getMainActivity() {
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() != null) {
                return ref.get();
            }
        }
        return null;
    }

    public Context currentContext() {
        return currentActivity();
    }

    /**
     * Opens the bind phone page (route "/dsAction/phonebind") from the current activity.
     */
    public void openBindPhonePage() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/dsAction/phonebind").navigation(currentActivity());
    }
}
