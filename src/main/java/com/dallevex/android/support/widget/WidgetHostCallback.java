/*
 * Abstract bridge between a WidgetManager and whatever owns the view tree. It holds the Context
 * used for inflation and class loading, creates the one manager it owns, and leaves container
 * lookup by id to subclasses through findViewById.
 */
package com.dallevex.android.support.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 通过{@link Activity#findViewById(int)}做为View树容体的方式，类似的方式均可继承此类实现
 * {@link #findViewById(int)}方法即可
 *
 */
public abstract class WidgetHostCallback<H> {

    @NonNull
    public final Context context;
    /**
     * One manager per callback, created together with it, which is why the controller reaches the
     * manager through this field.
     */
    public final WidgetManager manager = new WidgetManagerImpl();

    public WidgetHostCallback(@NonNull Context context) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
        }
        this.context = context;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    @Nullable
    public abstract <V extends View> V findViewById(@IdRes int id);
}
