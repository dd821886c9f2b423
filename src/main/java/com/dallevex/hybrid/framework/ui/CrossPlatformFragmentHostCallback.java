/*
 * Abstract bridge from a controller to its host: it holds the context and exposes it as an
 * Activity when it is one, while subclasses supply the fragment container id and the host lookup.
 */
package com.dallevex.hybrid.framework.ui;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CrossPlatformFragmentHostCallback {

    @NonNull
    public final Context mContext;

    @Nullable
    public final Activity mActivity;

    public CrossPlatformFragmentHostCallback(@NonNull Context context) {
        mContext = context;
        // Null for any context that is not an Activity, such as an application context.
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    @IdRes
    public abstract int getFragmentContainer();

    @Nullable
    public abstract CrossPlatformFragmentHost onGetHost();

    @NonNull
    public Context getContext() {
        return mContext;
    }

    @Nullable
    public Activity getActivity() {
        return mActivity;
    }
}
