/*
 * Base class for a view-backed component that a WidgetManager places into a container view and can
 * recreate after the activity is rebuilt. who is a random identifier and tag a caller label, both
 * carried through WidgetState. createView calls onCreate and then inflates getLayoutRes. The
 * manager then calls onStarted and onAttached when the view is inserted and onDestroyed when it
 * leaves a parent, and each of these delegates to an overridable hook.
 */
package com.dallevex.android.support.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

public class Widget {

    @NonNull
    public String who = UUID.randomUUID().toString();
    public String tag;
    public int containerId;
    public Bundle savedState;
    // set when the widget was recreated from saved state and still has to be re-added to its container
    public boolean needsRestore = false;
    public View view;
    /**
     * Set by the manager when the view is added to a container and cleared when it is removed from
     * its parent.
     */
    public WidgetHostCallback<?> hostCallback;

    @LayoutRes
    public int getLayoutRes() {
        return R.layout.layout_widget_internal_container;
    }

    @NonNull
    @Override
    public final String toString() {
        return super.toString() + " mWho=" + who + ",mTag=" + tag + ",mContainerId=" + containerId;
    }

    @Nullable
    public final View getView() {
        return view;
    }

    public void onAttach() {
    }

    public void onAttached() {
        onAttach();
    }

    public void onCreate() {

    }

    public void onStarted() {
        onStart();
    }

    public void onStart() {

    }

    public void createView(LayoutInflater inflater) {
        onCreate();
        // Inflated with no parent, so the root tag's layout params are not applied; attachView
        // supplies match-parent params instead.
        view = inflater.inflate(getLayoutRes(), null);
    }

    public void onStop() {

    }

    public void onStopped() {
        onStop();
    }

    public void onDestroy() {

    }

    public void onDestroyed() {
        onDestroy();
    }

    @NonNull
    public WidgetState saveState() {
        return new WidgetState(this);
    }
}
