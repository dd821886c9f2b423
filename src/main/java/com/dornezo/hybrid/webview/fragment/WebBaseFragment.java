/*
 * Turns several Android signals into one pair of callbacks, onVisibleToUser and onInvisibleToUser.
 * The signals are the user-visible hint, resume and pause, hidden changes and the root view's
 * window attach state. Each signal goes through dispatchVisibilityChanged, which fires a callback
 * only when the combined visibility check agrees with the signal and differs from the last state
 * reported, so repeated signals fire once. Subclasses that override the callbacks must call super,
 * which sets mCalled; otherwise an error is logged.
 */
package com.dornezo.hybrid.webview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dornezo.hybrid.webview.utils.WebLog;

public class WebBaseFragment extends Fragment {

    private boolean mCalled;
    /**
     * Starts false, so the first dispatch that finds the fragment visible fires onVisibleToUser.
     */
    private boolean mLastVisibleToUser;

    public static void notifyVisibilityChanged(WebBaseFragment fragment, boolean isVisibility) {
        fragment.dispatchVisibilityChanged(isVisibility);
    }

    private void dispatchVisibilityChanged(boolean isVisibility) {
        final boolean visible = isVisibleToUser();
        // Example: onResume passes true, but a hidden fragment gives visible as false, so the
        // values differ and nothing fires.
        if (visible == isVisibility && visible != mLastVisibleToUser) {
            mLastVisibleToUser = visible;
            mCalled = false;
            if (visible) {
                onVisibleToUser();
                if (!mCalled) {
                    WebLog.error2("Fragment" + getClass() + "-" + getTag(),
                                   "did not call through to super.onVisibleToUser()");
                }
            } else {
                onInvisibleToUser();
                if (!mCalled) {
                    WebLog.error2("Fragment" + getClass() + "-" + getTag(),
                                   "did not call through to super.onInVisibleToUser()");
                }
            }
        }
    }

    /**
     * Requires the visible hint, the resumed state and isVisible all at once.
     */
    public boolean isVisibleToUser() {
        return getUserVisibleHint() && isResumed() && isVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibilityChanged(!hidden);
    }

    public void onInvisibleToUser() {
        mCalled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyVisibilityChanged(WebBaseFragment.this, false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibilityChanged(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hide时 setUserVisibleHint(..) 和 onResume()都不调用，因此监听 View 的 attach 状态
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                notifyVisibilityChanged(WebBaseFragment.this, true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                notifyVisibilityChanged(WebBaseFragment.this, false);
            }
        });
    }

    public void onVisibleToUser() {
        mCalled = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibilityChanged(isVisibleToUser);
    }
}
