/*
 * Stores an image-load listener somewhere it can be found later and returns a ListenerInfo saying
 * where. bindListener picks one place, in this order: a tag map on the view, the activity holder,
 * the fragment holder, or the object itself. resolveListener reads the info back and returns the
 * listener, or null.
 */
package com.dornezo.biz.util.image.listener;

import android.app.Fragment;
import android.view.View;

import com.duowan.ark.ui.BaseActivity;
import com.dornezo.zero.util.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * description :  图片回调辅助类
 */
public class ImageLoaderListenerHelper {
    /**
     * The private constructor means only the helper creates these maps, so an instanceof check on
     * a view tag shows the map was put there by this class.
     */
    public static class StringObjectMap extends HashMap<String, Object> {
        private StringObjectMap() {
        }
    }

    public static <T> T resolveListener(ListenerInfo listenerInfo) {
        Object object = null;
        // The view is held weakly; if it has been collected, or its tag was replaced, this path
        // yields null.
        if (listenerInfo.getViewRef() != null) {
            View view = (View) listenerInfo.getViewRef().get();
            if (view != null && view.getTag(R.id.fresco_listener_tag) instanceof StringObjectMap) {
                StringObjectMap listenerMap = (StringObjectMap) view.getTag(R.id.fresco_listener_tag);
                object = listenerMap.get(listenerInfo.getTag());
            }
        }

        // The sources are checked in sequence and later ones overwrite earlier results, but an
        // info built by bindListener has only one source set. Holder lookups remove the object, so
        // each id resolves only once.
        if (listenerInfo.getActivityId() != -1) {
            object = BaseActivityLifeCycleObjectHolder.takeObject(listenerInfo.getActivityId());
        }

        if (listenerInfo.getFragmentId() != -1) {
            object = FragmentLifeCycleObjectHolder.takeObject(listenerInfo.getFragmentId());
        }

        if (listenerInfo.getObject() != null) {
            object = listenerInfo.getObject();
        }

        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result, not here.
        return (T) object;
    }

    public static ListenerInfo bindListener(String tag, View view, BaseActivity activity, Fragment fragment, Object object) {
        if (object != null) {
            if (view != null) {
                StringObjectMap listenerMap = null;
                if (view.getTag(R.id.fresco_listener_tag) instanceof StringObjectMap) {
                    listenerMap = (StringObjectMap) view.getTag(R.id.fresco_listener_tag);
                } else {
                    listenerMap = new StringObjectMap();
                    view.setTag(R.id.fresco_listener_tag, listenerMap);
                }
                // The map keeps one listener per tag string, so binding again with the same tag on
                // the same view replaces the earlier listener.
                listenerMap.put(tag, object);
                return ListenerInfo.forView(tag, new WeakReference<View>(view));
            } else if (activity != null) {
                // A refused bind returns -1, which resolveListener treats as no activity id, so
                // this info then resolves to null.
                int activityId = BaseActivityLifeCycleObjectHolder.bindToActivity(activity, object);
                return ListenerInfo.forActivity(activityId);
            } else if (fragment != null) {
                int fragmentId = FragmentLifeCycleObjectHolder.bindToFragment(fragment, object);
                return ListenerInfo.forFragment(fragmentId);
            } else {
                return ListenerInfo.forObject(object);
            }
        } else {
            // A null listener gives an info with no source set, which resolves to null.
            return ListenerInfo.empty();
        }
    }
}
