/*
 * Base class for a controller that a host activity drives. It keeps the host callback and derives
 * from it the fragment manager, the fragment in the host's container, the launch intent, and the
 * frame and toolbar hosts. Each lookup returns null when the callback has no activity or no
 * fragment host. Subclasses must implement onCreate. The other lifecycle hooks are empty and run
 * when the host activity forwards its own events.
 */
package com.dornezo.hybrid.framework.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class CrossPlatformFragmentController {

    public final CrossPlatformFragmentHostCallback hostCallback;

    public CrossPlatformFragmentController(CrossPlatformFragmentHostCallback hostCallback) {
        this.hostCallback = hostCallback;
    }

    @Nullable
    public Fragment getCurrentFragment() {
        final FragmentManager fragmentManager = getFragmentManager();
        // Looks up whichever fragment is attached to the host's container id; this is null until
        // one has been added.
        return fragmentManager != null ? fragmentManager.findFragmentById(getHostCallback().getContainerId()) : null;
    }

    @Nullable
    public CrossPlatformFrameHost getFrameHost() {
        final CrossPlatformFragmentHost fragmentHost = getHostCallback().getFragmentHost();
        return fragmentHost != null ? fragmentHost.onGetFrameHost() : null;
    }

    @Nullable
    public FragmentManager getFragmentManager() {
        final FragmentActivity activity = getHostCallback().getActivity();
        return activity != null ? activity.getSupportFragmentManager() : null;
    }

    @Nullable
    public Intent getHostIntent() {
        final Activity activity = getHostCallback().getActivity();
        return activity != null ? activity.getIntent() : null;
    }

    @Nullable
    public CrossPlatformToolbarHost getToolbarHost() {
        final CrossPlatformFragmentHost fragmentHost = getHostCallback().getFragmentHost();
        return fragmentHost != null ? fragmentHost.onGetToolbarHost() : null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onBackPressed() {}

    public abstract void onCreate();

    public void onNewIntent(Intent intent) {}

    public void onUserLeaveHint() {}

    @NonNull
    public CrossPlatformFragmentHostCallback getHostCallback() {
        return hostCallback;
    }

}
