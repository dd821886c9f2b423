/*
 * Keeps objects alive in static maps for as long as an activity lives, and hands out integer ids
 * that redeem them later. bindToActivity stores the object under a new id, lists that id under the
 * activity, and registers a lifecycle callback the first time the activity is seen. takeObject
 * removes and returns an object once. The callback's onDestroy drops every object still listed for
 * its activity. Map updates in this class all take the class lock.
 */
package com.dornezo.biz.util.image.listener;

import android.content.Intent;
import android.os.Bundle;

import com.torletra.applibrary.DSArkValue;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.ark.util.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description : 将对象绑定到 activity 的生命周期，activity 销毁时释放
 */
public class BaseActivityLifeCycleObjectHolder {

    /**
     * Maps each activity to the ids bound to it; an entry exists from the first bind until
     * onDestroy and holds the activity strongly until then.
     */
    public static Map<BaseActivity, List<Integer>> activityListeners = new HashMap<>();
    /**
     * Maps each id to its bound object; an entry leaves through takeObject or onDestroy, whichever
     * comes first.
     */
    public static Map<Integer, Object> objects = new HashMap<>();
    public static AtomicInteger idGenerator = new AtomicInteger(0);

    public static Map<BaseActivity, List<Integer>> getActivityListeners() {
        return activityListeners;
    }

    public static Map<Integer, Object> getObjects() {
        return objects;
    }

    public static int bindToActivity(BaseActivity activity, Object object) {
        if (object == null) {
            return -1;
        }
        // Ids start at 1 and rise by one for each non-null bind, and a bind refused below still
        // uses up its number.
        int id = idGenerator.incrementAndGet();

        if (activity != null) {
            // A destroyed activity will not fire onDestroy again, so an object bound now would
            // never be freed; the bind is refused with -1.
            if(activity.getLifeCycleManager().isDestroyed()){
                KLog.error("BaseActivityLifeCycleObjectHolder", "try bind listener with destroyed activity " + activity);
                return -1;
            }

            synchronized (BaseActivityLifeCycleObjectHolder.class) {
                List<Integer> list = activityListeners.get(activity);
                if (list == null) { // 第一次添加
                    list = new ArrayList<>();
                    activityListeners.put(activity, list);

                    // register a callback that releases the objects when the activity is destroyed
                    ObjectLifeCycleCallback callback = new ObjectLifeCycleCallback(activity);
                    activity.getLifeCycleManager().addLifeCycleCallback(callback);
                }
                list.add(id);
            }
        } else {
            // With no activity the object is still stored, but only takeObject will remove it;
            // debug builds log the caller's stack so such binds can be found.
            logStackTrace();
        }

        synchronized (BaseActivityLifeCycleObjectHolder.class) {
            objects.put(id, object);
        }
        return id;
    }

    /**
     * Removes the entry as it reads it: a second call with the same id, an id already freed by
     * onDestroy, or -1 returns null.
     */
    public static synchronized Object takeObject(int id) {
        return objects.remove(id);
    }

    /**
     * Does nothing outside debug mode; the first two frames returned by getStackTrace are skipped
     * before the rest is logged.
     */
    public static void logStackTrace() {
        if (!DSArkValue.isDebugMode()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();

        int count = 0;
        for (StackTraceElement ste : stackTraces) {
            if (count++ < 2) {
                continue;
            }

            builder.append(ste.toString()).append("\n");
        }

        KLog.errorFormatted("BaseActivityLifeCycleObjectHolder", "try add object with null activity, stacktraces : \n %s", builder.toString());
    }

    /**
     * One callback is added per activity on its first bind; only onDestroy does any work.
     */
    public static class ObjectLifeCycleCallback implements LifeCycleManager.LifeCycleCallback {

        public BaseActivity activity;

        public ObjectLifeCycleCallback(BaseActivity baseActivity) {
            this.activity = baseActivity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {
            synchronized (BaseActivityLifeCycleObjectHolder.class) {
                // The callback unregisters itself and removes the activity's entry, which releases
                // the strong reference to the activity. Each id still listed is then dropped from
                // objects; ids already taken are simply absent.
                activity.getLifeCycleManager().removeLifeCycleCallback(this);

                List<Integer> list = getActivityListeners().remove(activity);
                if (list != null) {
                    for (Integer id : list) {
                        getObjects().remove(id);
                    }
                }
            }
        }

        @Override
        public void onVisibleToUser() {

        }

        @Override
        public void onInVisibleToUser() {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }
    }
}
