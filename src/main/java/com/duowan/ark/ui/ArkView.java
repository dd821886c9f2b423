/*
 * Lazily finds a view inside a View or Activity target, either by numeric id or by a resource name
 * that is turned into an id on first use. The target is held weakly, and getView resolves at most
 * once, then caches the result for every later call.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.utils.ResourceGet;

import java.lang.ref.WeakReference;

public class ArkView<T extends View> {
    public WeakReference targetRef = null;
    public String resName;
    public int resId;

    public boolean viewLookedUp = false;
    public View foundView;
    public String resPackage = null;

    public ArkView(Object target, int resId) {
        // use ArkView as a field in Activity Fragment ,so use weak reference
        // to hold target
        targetRef = new WeakReference(target);
        this.resId = resId;
    }

    public ArkView(Object target, String resName) {
        // The -1 id is a marker for "look up by name": resolveView sees it, resolves resName (with
        // resPackage when set) to an id and stores it in resId, so the name lookup happens only
        // once.
        this(target, -1);
        this.resName = resName;
    }

    public final View resolveView() {
        Object target = targetRef.get();
        if (null == target) {
            return null;
        }

        if (target instanceof View) {
            View targetView = (View) target;

            if (resId == -1) {
                if (null == resPackage) {
                    resId = ResourceGet.getId(targetView.getContext(), resName);
                } else {
                    resId = ResourceGet.getId(targetView.getContext(), resName, resPackage);
                }
            }
            return targetView.findViewById(resId);
        } else if (target instanceof Activity) {
            Activity targetActivity = (Activity) target;

            if (resId == -1) {
                if (null == resPackage) {
                    resId = ResourceGet.getId(targetActivity, resName);
                } else {
                    resId = ResourceGet.getId(targetActivity, resName, resPackage);
                }
            }
            return targetActivity.findViewById(resId);
        } else {
            return null;
        }
    }

    public View getView() {
        if (!viewLookedUp) {
            // The flag is set before resolving, so a null result or a thrown exception is kept as
            // well, and later calls return that same value without trying again.
            viewLookedUp = true;
            try {
                foundView = resolveView();
            } catch (Exception e) {
                ArkUtils.logError(e, "findView crashed");
            }
        }
        return foundView;
    }
}
