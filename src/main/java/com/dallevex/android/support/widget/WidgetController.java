/*
 * Thin facade that forwards activity lifecycle calls to the WidgetManager owned by the host
 * callback. Every method reaches the manager through hostCallback.manager, and the controller
 * keeps no other state.
 */
package com.dallevex.android.support.widget;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WidgetController {

    public WidgetHostCallback<?> hostCallback;

    public WidgetController(@NonNull WidgetHostCallback<?> host) {
        hostCallback = host;
    }


    public static WidgetController create(@NonNull WidgetHostCallback<?> host) {
        return new WidgetController(host);
    }

    public void attach() {
        // Hands the manager the same callback that owns it; a second attach throws
        // IllegalStateException from the manager.
        hostCallback.manager.attach(hostCallback);
    }

    @Nullable
    public WidgetManager getWidgetManager() {
        return hostCallback.manager;
    }

    public void restoreWidgets() {
        hostCallback.manager.restorePendingWidgets();
    }

    public void restoreState(@Nullable Parcelable parcelable) {
        hostCallback.manager.restoreState(parcelable);
    }

    @Nullable
    public Parcelable saveState() {
        return hostCallback.manager.saveState();
    }

}
