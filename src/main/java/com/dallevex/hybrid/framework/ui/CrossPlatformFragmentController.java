/*
 * Base for controllers that an activity drives through lifecycle callbacks; subclasses must
 * implement onCreate, and the other hooks do nothing by default. Every use of the hosting activity
 * goes through the host callback given at construction. From it the controller reaches the
 * activity's intent, its fragment manager, the fragment in the host's container, and the toolbar
 * and frame hosts. Each getter returns null rather than failing when a link in that chain is
 * missing.
 */
package com.dallevex.hybrid.framework.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CrossPlatformFragmentController {

    @NonNull
    public final CrossPlatformFragmentHostCallback mHost;

    public CrossPlatformFragmentController(@NonNull CrossPlatformFragmentHostCallback host) {
        this.mHost = host;
    }

    public abstract void onCreate();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // do nothing
    }

    public void onBackPressed() {
        // do nothing
    }

    public void onNewIntent(Intent intent) {
        // do nothing
    }

    public void onUserLeaveHint() {
        // do nothing
    }

    @Nullable
    public Fragment getFragment() {
        // Null when the callback's context was not an Activity; otherwise it is the fragment
        // attached to the host's container id, which may also be null.
        final FragmentManager manager = getHostFragmentManager();
        return manager == null ? null : manager
                .findFragmentById(requireHost().getFragmentContainer());
    }

    @Nullable
    public Intent getHostIntent() {
        final Activity activity = requireHost().getActivity();
        return activity == null ? null : activity.getIntent();
    }

    @Nullable
    public CrossPlatformToolbarHost getToolbarHost() {
        final CrossPlatformFragmentHost fragmentHost = requireHost().onGetHost();
        return fragmentHost == null ? null : fragmentHost.onGetToolbarHost();
    }

    @Nullable
    public CrossPlatformFrameHost getFrameHost() {
        final CrossPlatformFragmentHost fragmentHost = requireHost().onGetHost();
        return fragmentHost == null ? null : fragmentHost.onGetFrameHost();
    }

    @Nullable
    public FragmentManager getHostFragmentManager() {
        final Activity activity = requireHost().getActivity();
        return activity == null ? null : activity.getFragmentManager();
    }

    @NonNull
    public CrossPlatformFragmentHostCallback requireHost() {
        return mHost;
    }
}
