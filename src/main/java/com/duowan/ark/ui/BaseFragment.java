/*
 * Base platform Fragment that works out when it is truly visible to the user and fires
 * onVisibleToUser or onInVisibleToUser only on changes. Visibility needs four things at once: the
 * user-visible hint, the resumed state, not being hidden, and a visible parent. A parent
 * BaseFragment pushes its changes to registered children through the listener list. Checks are
 * triggered from onResume, a deferred check after onPause, onHiddenChanged, setUserVisibleHint,
 * view attach and detach, and parent changes. Lifecycle callbacks are also forwarded to a
 * LifeCycleManager.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.ui.annotation.IAFragment;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.Reflect;
import com.dornezo.mtp.utils.ResolutionCompatUtils;
import com.dornezo.mtp.utils.VersionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment implements FragmentVisibilityListener, LifeCycleHolder {
    private static final String TAG_ARK_TRACE_MISSING = "traceMissing";
    private static final String TAG = "BaseFragment";

    private static final String KEY_USER_VISIBLE_HINT = "user_visible_hint";
    private static final String KEY_LAST_VISIBLE_TO_USER = "last_visible_to_user";

    private FragmentHelper mHelper;

    /**
     * Cleared before each visibility callback and set by the base onVisibleToUser and
     * onInVisibleToUser, so an override that skips super leaves it false and gets logged.
     */
    private boolean mCalled;//保证子类调用了super，不然可能出一些bug

    private boolean mUserVisibleHint;

    private boolean mParentVisible;

    /**
     * The last visibility reported to callbacks and children; checkVisibleToUser compares against
     * it so each change fires only once.
     */
    private boolean mLastVisibleToUser;

    private List<FragmentVisibilityListener> mFragmentVisibilityListeners;

    private LifeCycleManager mLifeCycleManager;

    public BaseFragment() {
        mHelper = new FragmentHelper(this);
        mUserVisibleHint = true;
        mParentVisible = true;
        mFragmentVisibilityListeners = new ArrayList<>();
        mLifeCycleManager = new LifeCycleManager(this);
    }

    public final void addFragment(@IdRes int containerId, @NonNull Fragment fragment, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        if (null != fragmentManager && null == fragmentManager.findFragmentByTag(tag)) {
            // Adds only when no fragment already has this tag, and does nothing when no manager is
            // attached; commitAllowingStateLoss avoids the exception a plain commit throws after
            // state has been saved.
            fragmentManager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
        }
    }

    public final void checkVisibleToUser(boolean force) {
        boolean currentVisible = isVisibleToUser();
        // Proceeds only when the computed visibility matches the requested direction and differs
        // from the last report. Example: onResume passes true; if the hint is false the computed
        // value is false, so nothing fires; if it is true and the last report was false,
        // onVisibleToUser runs and children are told.
        if (currentVisible != force || currentVisible == mLastVisibleToUser) {
            return;
        }
        KLog.debugFormatted(TAG, "[checkVisibleToUser] isVisibleToUser = %b, this = %s", currentVisible, this);
        mLastVisibleToUser = currentVisible;
        mCalled = false;
        if (currentVisible) {
            onVisibleToUser();
            if (!mCalled) {
                ArkUtils.logDebug("Fragment " + getClass() + "-" + getTag() + "did not call through to super.onVisibleToUser()");
            }
        } else {
            onInVisibleToUser();
            if (!mCalled) {
                ArkUtils.logDebug("Fragment " + getClass() + "-" + getTag() + "did not call through to super.onVisibleToUser()");
            }
        }

        // Children get the new value through onVisibilityChanged, which sets their parent flag and
        // runs their own check.
        notifyVisibilityListeners(currentVisible);
    }

    public final void notifyVisibilityListeners(boolean visibleToUser) {
        for (FragmentVisibilityListener listener : mFragmentVisibilityListeners) {
            listener.onVisibilityChanged(visibleToUser);
        }
    }

    public final void registerParentListener() {
        if (VersionUtil.isApiAbove16()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) parentFragment;
                baseFragment.registerVisibilityListener(this);
                // The child starts from the parent's last reported visibility, so one created
                // under a hidden parent stays invisible until the parent reports visible.
                mParentVisible = baseFragment.mLastVisibleToUser;
            }
        }
    }

    public final void unregisterParentListener() {
        if (VersionUtil.isApiAbove16()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) parentFragment;
                baseFragment.unregisterVisibilityListener(this);
            }
        }
    }

    /**
     * The cast is unchecked: it returns null when there is no manager or no match, and a wrong T
     * fails only where the caller uses the result.
     */
    public <T> T findFragmentByTag2(String tag) {
        if (null != getFragmentManager()) {
            return (T) getFragmentManager().findFragmentByTag(tag);
        }
        return null;
    }

    /**
     * Null before the view is created or after it is destroyed.
     */
    public <T extends View> T findViewById(int resId) {
        if (null != getView()) {
            return getView().findViewById(resId);
        }

        return null;
    }

    public int getContentViewId() {
        IAFragment ia = getClass().getAnnotation(IAFragment.class);
        if (null != ia) {
            return ia.value();
        }

        return 0;
    }

    /**
     * Subclasses may override this; the value is passed to LifeCycleManager.setMessageLifeCycle in
     * onCreate.
     */
    public int getMessageLifeCycle() {
        return 5;
    }

    @Override
    public LifeCycleManager getLifeCycleManager() {
        return mLifeCycleManager;
    }

    /**
     * Returns the activity's resources, or the application's when no activity is attached.
     */
    public Resources getResourceSafely() {
        return getActivity() != null ? getResources() : DSBaseApp.application.getResources();
    }

    /**
     * 判断当前Fragment是否对用户可见
     * 如果该Fragment的父Fragment也为BaseFragmet，也需要判断父Fragment是否对用户可见
     */
    public boolean isVisibleToUser() {
        // The hint is read again from the framework on every call, so this local copy follows
        // setUserVisibleHint and restored state.
        mUserVisibleHint = getUserVisibleHint();
        KLog.debug(TAG_ARK_TRACE_MISSING, "isVisibleToUser mUserVisibleHint=" + mUserVisibleHint + ", isResumed()=" + isResumed() + ", isVisible()=" + isVisible() + ", mParentVisible=" + mParentVisible);
        return mUserVisibleHint && isResumed() && isVisible() && mParentVisible;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLifeCycleManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResolutionCompatUtils.adjust(getActivity());

        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            // A missing key falls back to true, the same as the constructor's default.
            mUserVisibleHint = savedInstanceState.getBoolean(KEY_USER_VISIBLE_HINT, true);
        }

        registerParentListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.error("kayzing", "onCreateView");
        // A non-null view from a getContentView override wins; only otherwise does the helper
        // inflate the content.
        View contentView = getContentView();
        if (contentView != null) {
            KLog.error("kayzing", "getContentView not null");
            return contentView;
        } else {
            KLog.error("kayzing", "getContentView is null");
        }

        return mHelper.inflateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mLifeCycleManager.onDestroy();

        // Removes this fragment from the parent's listener list that onCreate joined.
        unregisterParentListener();

        // The leak watch runs only when the "leak_canary" config flag is on, which defaults to the
        // app's debuggable value; any failure of the reflective call is logged and ignored.
        if (Config.getInstance(DSBaseApp.application).getBoolean("leak_canary", ArkValue.debuggable())) {
            try {
                Reflect.on("com.squareup.leakcanary.LeakCanary").
                        call("installedRefWatcher").
                        call("watch", this);
            } catch (Exception e) {
                KLog.error("leakcanary", "call LeakCanary.installRefWatcher().watch(this); failed");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unlike the other callbacks, the manager is told before super, while the view still
        // exists.
        mLifeCycleManager.onDestroyView();

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden means invisible, so the check runs in the opposite direction of the flag.
        checkVisibleToUser(!hidden);
    }

    @CallSuper
    public void onInVisibleToUser() {
        mLifeCycleManager.onInvisibleToUser();

        mCalled = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        mLifeCycleManager.onPause();
        // The false check is posted to the main thread, so it runs after onPause has returned
        // instead of inside it.
        DSBaseApp.postToMain(new Runnable() {
            @Override
            public void run() {
                dispatchVisibility(BaseFragment.this, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        mLifeCycleManager.onResume();
        checkVisibleToUser(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putBoolean(KEY_USER_VISIBLE_HINT, mUserVisibleHint);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifeCycleManager.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Attaching can only make the fragment visible and detaching only invisible;
                // checkVisibleToUser still needs the other conditions to agree before it fires
                // anything.
                dispatchVisibility(BaseFragment.this, true);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                dispatchVisibility(BaseFragment.this, false);
            }

        });
        mLifeCycleManager.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser) {
        // Called by the parent: store its state first, since isVisibleToUser reads it during the
        // check that follows.
        mParentVisible = visibleToUser;
        checkVisibleToUser(visibleToUser);
    }

    @CallSuper
    public void onVisibleToUser() {
        mLifeCycleManager.onVisibleToUser();

        mCalled = true;
    }

    public void registerVisibilityListener(FragmentVisibilityListener listener) {
        // No duplicate check: a listener added twice is notified twice and needs two removals.
        mFragmentVisibilityListeners.add(listener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            // Updates the framework's private saved-state bundle so that a later restore from it
            // reads the new hint rather than the old one; any reflection failure is logged, and
            // the local update and check below still run.
            Field field = Fragment.class.getDeclaredField("mSavedFragmentState");
            field.setAccessible(true);
            Bundle mSavedFragmentState = (Bundle) field.get(this);
            if (mSavedFragmentState != null && mSavedFragmentState.containsKey("android:user_visible_hint")) {
                mSavedFragmentState.putBoolean("android:user_visible_hint", isVisibleToUser);
            }
        } catch (Exception e) {
            KLog.error(TAG, this + " setUserVisibleHint failed");
            KLog.errorException(TAG, e);
            ArkUtils.logDebug(TAG, e);
        }

        mUserVisibleHint = isVisibleToUser;
        checkVisibleToUser(mUserVisibleHint);
    }

    public void unregisterVisibilityListener(FragmentVisibilityListener listener) {
        mFragmentVisibilityListeners.remove(listener);
    }

    public View getContentView() {
        return null;
    }

    /**
     * A static entry point for callers outside the instance; it only runs the directional
     * visibility check.
     */
    public static void dispatchVisibility(BaseFragment fragment, boolean visible) {
        fragment.checkVisibleToUser(visible);
    }
}
