/*
 * Base fragment that works out whether it is really visible to the user, reports each change once,
 * and forwards its lifecycle callbacks to a LifeCycleManager and a
 * FragmentLifecycleDispatchHelper. Visibility is the AND of the user-visible hint, the resumed
 * state, isVisible() and the parent's visibility. Resume, pause, hide/show, hint changes, view
 * attach/detach and parent notifications all go through updateVisibility. That method calls
 * onVisibleToUser or onInVisibleToUser, then passes the new state to registered listeners. A
 * nested FigBaseFragment child registers with its parent in onCreate and unregisters in onDestroy,
 * so visibility flows down the fragment tree.
 */
package com.torletra.cloudgame.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.event.Subscribe;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.listframe.FragmentVisibilityListener;
import com.dornezo.kkk.listframe.LifeCycleManager;
import com.dornezo.kkk.listframe.featuredispatcher.FragmentLifecycleDispatchHelper;
import com.dornezo.kkk.listframe.utils.AndroidVersionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 基类fragment，做fragment的公共处理
 */
public class FigBaseFragment extends Fragment implements FragmentVisibilityListener {

    private static final String TAG_ARK_TRACE_MISSING = "traceMissing";
    private static final String TAG = "BaseListFragment";
    /**
     * Bound to the main looper and shared by every instance, so work posted through runAsync and
     * runAsyncDelayed runs on a later main-thread message, never on a background thread.
     */
    public static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bundle key that onSaveInstanceState writes the hint under; onCreate reads it back,
     * defaulting to true when the key is absent.
     */
    private static final String KEY_USER_VISIBLE_HINT = "user_visible_hint";
    protected static final String KEY_DATA = "data_new";

    private boolean mUserVisibleHint = true;
    /**
     * Last value pushed by the parent through onVisibilityChanged; it stays true for a fragment
     * without a FigBaseFragment parent, so it does not block that fragment's own visibility.
     */
    private boolean mParentVisible = true;  // 是否处于嵌套的可见状态
    /**
     * 上一次的可见状态，用来过滤无效的onVisibleToUser event
     */
    private boolean mLastVisibleToUser;
    private LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);
    /**
     * Listeners told of every reported visibility change, after this fragment's own callback has
     * run.
     */
    private List<FragmentVisibilityListener> mFragmentVisibilityListeners = new ArrayList<>();
    private FragmentLifecycleDispatchHelper mFragmentLifecycleDispatchHelper = new FragmentLifecycleDispatchHelper();


    /**
     * Static entry used by the deferred pause callback and the view attach-state callbacks; it
     * only forwards to updateVisibility.
     */
    public static void refreshVisibility(FigBaseFragment figBaseFragment, boolean oldVisible) {
        figBaseFragment.updateVisibility(oldVisible);
    }

    /**
     * The argument is the visibility the caller claims. An event fires only if the freshly
     * computed isVisibleToUser() agrees with it and it differs from the last reported state.
     * Example: onResume passes true; if the fragment is hidden, isVisibleToUser() is false,
     * nothing fires and mLastVisibleToUser stays false. Since mLastVisibleToUser starts false, a
     * first call with false never fires, so an invisible event only follows a reported visible
     * one.
     */
    private void updateVisibility(boolean oldVisible) {
        boolean currentVisible = isVisibleToUser();

        if (currentVisible == oldVisible && oldVisible != mLastVisibleToUser) {
            // Recorded before the callbacks run, so a re-entrant call claiming the same state is
            // filtered out.
            mLastVisibleToUser = oldVisible;
            if (oldVisible) {
                onVisibleToUser();
            } else {
                onInVisibleToUser();
            }
            // Listeners are notified after this fragment's own callback, so a child learns of the
            // parent's state only once the parent has handled it.
            notifyVisibilityListeners(oldVisible);
        }
    }

    private void notifyVisibilityListeners(boolean visible) {
        for (FragmentVisibilityListener listener : mFragmentVisibilityListeners) {
            listener.onVisibilityChanged(visible);
        }
    }


    /**
     * Only a parent that is itself a FigBaseFragment can push visibility down; with any other
     * parent, or when nested fragments are not supported, mParentVisible stays at its initial
     * true.
     */
    private void registerParentListener() {
        if (AndroidVersionUtils.supportsNestedFragments()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof FigBaseFragment) {
                ((FigBaseFragment) parentFragment).registerVisibilityListener(this);
            }
        }
    }

    private void unregisterParentListener() {
        if (AndroidVersionUtils.supportsNestedFragments()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof FigBaseFragment) {
                ((FigBaseFragment) parentFragment).unregisterVisibilityListener(this);
            }
        }
    }

    /**
     * The runnable runs on the main thread at a later message, not concurrently with the caller.
     */
    public static void runAsync(Runnable r) {
        sMainHandler.post(r);
    }

    public static void runAsyncDelayed(Runnable r, long delayMills) {
        sMainHandler.postDelayed(r, delayMills);
    }

    /**
     * Key passed to the dispatch helper for saving and restoring; a subclass named HomeFragment
     * gets "HomeFragmentdata_new", and every instance of one class gets the same key.
     */
    public String getBuildKey() {
        return getClass().getSimpleName() + KEY_DATA;
    }

    @Override
    public void onVisibilityChanged(boolean parentVisible) {
        // Stored before re-evaluating because isVisibleToUser() reads mParentVisible, so a parent
        // turning invisible makes this fragment report invisible even when its own conditions
        // hold.
        mParentVisible = parentVisible;
        updateVisibility(parentVisible);
    }

    /*
     *  判断fragment是否可见
     */
    public boolean isVisibleToUser() {
        // Re-read on every check, so after any check the field mirrors the framework hint.
        mUserVisibleHint = getUserVisibleHint();
        KLog.debug(TAG_ARK_TRACE_MISSING, "isVisibleToUser mUserVisibleHint=" + mUserVisibleHint + ", isResumed()=" + isResumed()
            + ", isVisible()=" + isVisible() + ", mParentVisible=" + mParentVisible);
        /**
         * mParentVisible could be true with 2 condition
         *  1. parent visible and parent has no parent fragment
         *  2. parent visible and parent and parent's parent are all parent visible.
         * 其实就是当前fragment和父fragment可见，其中如果父fragment存在父fragment，那么他们都需要可见
         */
        return mUserVisibleHint
            && isResumed()
            && isVisible()
            && mParentVisible;
    }

    /**
     * 在onCreate结束时调用，目前为空实现
     */
    final public void onAfterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper is told of creation before the framework's onCreate runs; registration with
        // the parent and onAfterCreate come last.
        mFragmentLifecycleDispatchHelper.dispatchCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        // getMessageLifeCycle() is read only here, so an override cannot rely on state that is set
        // later in onCreate.
        mLifeCycleManager.setCurrentState(getMessageLifeCycle());
        mLifeCycleManager.onResumed();

        if (savedInstanceState != null) {
            mUserVisibleHint = savedInstanceState.getBoolean(KEY_USER_VISIBLE_HINT, true);
        }
        registerParentListener();
        onAfterCreate(savedInstanceState);
    }

    @Subscribe
    public void avoidToCrash(String event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeCycleManager.onPaused();
        mFragmentLifecycleDispatchHelper.dispatchDestroy();
        // Counterpart of the registration in onCreate, so the parent stops notifying this fragment
        // once it is destroyed.
        unregisterParentListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLifeCycleManager.onStopped();
        mFragmentLifecycleDispatchHelper.dispatchDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing claims true and hiding claims false; a show reports visible only if the fragment
        // is also resumed, hinted visible and its parent is visible.
        updateVisibility(!hidden);
    }

    /**
     * Overrides must call super so the dispatch helper also receives the invisible event.
     */
    @CallSuper
    public void onInVisibleToUser() {
        mFragmentLifecycleDispatchHelper.dispatchInvisibleToUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifeCycleManager.onDestroyed();
        mFragmentLifecycleDispatchHelper.dispatchPause();

        // 可见性刷新延后到主线程的下一次消息处理
        runAsync(new Runnable() {
            @Override
            public void run() {
                // Passing false fires only if, when this message runs, the fragment is still not
                // visible and was last reported visible. A resume that lands before the message
                // makes both calls no-ops.
                refreshVisibility(FigBaseFragment.this, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifeCycleManager.onCreated();
        mFragmentLifecycleDispatchHelper.dispatchResume();
        // Reports visible only if every condition in isVisibleToUser() holds, so a fragment that
        // is hidden or has a false hint stays silent on resume.
        updateVisibility(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Saved so onCreate can restore the hint after the fragment is recreated.
            outState.putBoolean(KEY_USER_VISIBLE_HINT, mUserVisibleHint);
        }

        mFragmentLifecycleDispatchHelper.dispatchSaveInstanceState(outState, getBuildKey());
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleManager.onStarted();
        mFragmentLifecycleDispatchHelper.dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifeCycleManager.onStopping();
        mFragmentLifecycleDispatchHelper.dispatchStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*
         * fragment hide or show can call onResume && onPause but view don't attach/detach
         * so here list to view attach/detach event for more accurate visibility change notification
         */
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Attach claims visible and detach claims invisible; each fires only if
                // isVisibleToUser() agrees with the claim.
                refreshVisibility(FigBaseFragment.this, true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                refreshVisibility(FigBaseFragment.this, false);
            }
        });

        mFragmentLifecycleDispatchHelper.dispatchViewCreated(view, savedInstanceState, getBuildKey());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        mFragmentLifecycleDispatchHelper.dispatchRestoreInstanceState(savedInstanceState, getBuildKey());
    }

    /**
     * Overrides must call super so the dispatch helper also receives the visible event.
     */
    @CallSuper
    public void onVisibleToUser() {
        mFragmentLifecycleDispatchHelper.dispatchVisibleToUser();
    }

    /**
     * Called by nested child fragments from their onCreate; each listener here receives every
     * reported change.
     */
    public void registerVisibilityListener(FragmentVisibilityListener fragmentVisibilityListener) {
        ListEx.add(mFragmentVisibilityListeners, fragmentVisibilityListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A reflection failure, such as the private field not existing, is logged and reported but
        // not rethrown, so the hint assignment and visibility update below still run.
        try {
            super.setUserVisibleHint(isVisibleToUser);

            // 通过反射同步已保存状态中的可见性标记
            Field f = Fragment.class.getDeclaredField("mSavedFragmentState");
            f.setAccessible(true);
            Bundle savedState = (Bundle) f.get(this);
            // Only a key already present in the pending saved state is overwritten, so a later
            // state restore cannot bring back a hint older than this call.
            if (savedState != null) {
                if (savedState.containsKey("android:user_visible_hint")) {
                    savedState.putBoolean("android:user_visible_hint", isVisibleToUser);
                }
            }

        } catch (Exception e) {
            KLog.error(TAG, "" + this + " setUserVisibleHint failed");
            KLog.errorException(TAG, e);
            ArkUtils.reportError(TAG, new Object[]{e});
        }

        // Set after the try so the hint is kept even when the reflection step fails;
        // updateVisibility then fires only if the other conditions also hold.
        mUserVisibleHint = isVisibleToUser;
        updateVisibility(mUserVisibleHint);
    }

    public void unregisterVisibilityListener(FragmentVisibilityListener fragmentVisibilityListener) {
        ListEx.remove(mFragmentVisibilityListeners, fragmentVisibilityListener);
    }

    /**
     * 动态获取Resource，避免fragment detach之后多次去获取resource，造成crash
     */
    public Resources getResourceSafely() {
        // Falls back to the application's resources once the fragment has no activity, instead of
        // calling getResources() in that state.
        if (getActivity() != null) {
            return getResources();
        } else {
            return DSBaseApp.application.getResources();
        }
    }

    /**
     * @return 当前fragment的生命周期
     * 子类按照自己的需求进行重写
     */
    public int getMessageLifeCycle() {
        // Read once in onCreate and handed to the LifeCycleManager.
        return 4;
    }
}
