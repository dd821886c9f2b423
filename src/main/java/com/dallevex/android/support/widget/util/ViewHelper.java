/*
 * Main-thread helpers that move a view between parents and report when it is removed and when it
 * is added. attachView first detaches the view from its current parent, then adds it to the
 * container with match-parent layout params.
 */
package com.dallevex.android.support.widget.util;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewHelper {

    public static void attachView(@NonNull View view, @NonNull View container,
                                  @Nullable Callback removeCallback, @Nullable Callback addCallback) {
        checkMainThread();
        removeFromParent(view, removeCallback);
        // A container that is not a ViewGroup is skipped silently: the view stays detached and
        // addCallback does not run.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
            if (addCallback != null) {
                addCallback.onCallback();
            }
        }
    }

    public static void checkMainThread() {
        // Compares loopers, so a thread with no looper yields null and also fails the check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalThreadStateException("can not operate view not on main thread!");
        }
    }


    public static void removeFromParent(@NonNull View view, @Nullable ViewHelper.Callback callback) {
        checkMainThread();
        ViewParent parent = view.getParent();
        // The callback fires only when the view had a ViewGroup parent, so a first-time attach
        // reports no removal.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
            if (callback != null) {
                callback.onCallback();
            }
        }
    }

    public interface Callback {
        void onCallback();
    }

}
