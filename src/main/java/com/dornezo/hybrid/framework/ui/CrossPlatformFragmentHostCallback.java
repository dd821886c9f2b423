/*
 * Gives a controller its context, the activity when the context is one, the fragment host and the
 * container id for fragments. When the context is not an AppCompatActivity, activity stays null
 * and the controller's activity-based lookups return null.
 */
package com.dornezo.hybrid.framework.ui;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class CrossPlatformFragmentHostCallback {

    public final Context context;
    public final AppCompatActivity activity;

    public CrossPlatformFragmentHostCallback(Context context) {
        this.context = context;
        this.activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
    }

    @Nullable
    public abstract CrossPlatformFragmentHost getFragmentHost();

    @Nullable
    public AppCompatActivity getActivity() {
        return activity;
    }

    @IdRes
    public abstract int getContainerId();

}
