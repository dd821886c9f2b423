/*
 * Records where one image listener was stored: on a view under a tag, under an activity-holder id,
 * under a fragment-holder id, or as the listener object itself. Each factory sets exactly one of
 * these and leaves the rest at their defaults; ImageLoaderListenerHelper.resolveListener reads
 * them back through the getters.
 */
package com.dornezo.biz.util.image.listener;

import java.lang.ref.WeakReference;

/**
* description : 图片监听器的绑定信息
*/
public class ListenerInfo {
    /**
     * The defaults mean "not set": null for references and -1 for ids, which is also the value the
     * holders return when they refuse a bind.
     */
    public String tag = null;
    public WeakReference viewRef = null;
    public int activityId = -1;
    public int fragmentId = -1;
    /**
     * Held strongly, unlike the weak view reference.
     */
    public Object object = null;

    public static ListenerInfo forActivity(int activityId) {
        ListenerInfo info = new ListenerInfo();
        info.activityId = activityId;
        return info;
    }

    public static ListenerInfo forFragment(int fragmentId) {
        ListenerInfo info = new ListenerInfo();
        info.fragmentId = fragmentId;
        return info;
    }

    public static ListenerInfo forObject(Object object) {
        ListenerInfo info = new ListenerInfo();
        info.object = object;
        return info;
    }

    public static ListenerInfo forView(String tag, WeakReference viewRef) {
        ListenerInfo info = new ListenerInfo();
        info.tag = tag;
        info.viewRef = viewRef;
        return info;
    }

    /**
     * No source is set, so resolving this info yields null.
     */
    public static ListenerInfo empty() {
        return new ListenerInfo();
    }

    public int getActivityId() {
        return activityId;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public Object getObject() {
        return object;
    }

    public WeakReference getViewRef() {
        return viewRef;
    }

    public String getTag() {
        return tag;
    }
}
