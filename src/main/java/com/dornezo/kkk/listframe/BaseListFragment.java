/*
 * Base list fragment that relays platform lifecycle callbacks through a dispatch helper to the
 * presenter and to any other registered ILifeCycle, while keeping its own LifeCycleManager in
 * step. It also tracks whether the fragment is really visible. isVisibleToUser combines the user
 * hint, resumed, shown and parent flags. updateVisibilityState fires onVisible or onInvisible and
 * tells child listeners only when that state really changes. A nested BaseListFragment registers
 * with its parent in onCreate and unregisters in onDestroy, so visibility changes cascade down the
 * fragment tree. List operations are left abstract for subclasses.
 */
package com.dornezo.kkk.listframe;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.event.Subscribe;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.featuredispatcher.FragmentLifecycleDispatchHelper;
import com.dornezo.kkk.listframe.utils.AndroidVersionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T extends BaseListPresenter> extends Fragment
        implements FragmentVisibilityListener, IListViewProperty {
    protected static final String KEY_DATA = "data_new";
    private static final String TAG = "BaseListFragment";
    private static final String KEY_USER_VISIBLE_HINT = "user_visible_hint";
    private static final String TAG_ARK_TRACE_MISSING = "traceMissing";
    /**
     * Shared handler on the main looper; runAsync and runAsyncDelayed post to it, so the queued
     * work runs later on the main thread.
     */
    public static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected T mPresenter;
    private boolean mUserVisibleHint = true;
    /**
     * Last state reported through onVisible or onInvisible; it starts false, so the first check
     * that finds the fragment visible fires onVisible.
     */
    private boolean mLastVisibleToUser;
    /**
     * Set by the parent through onVisibilityChanged; it stays true for a top-level fragment or one
     * whose parent is not a BaseListFragment.
     */
    private boolean mParentVisible = true;
    private LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);
    /**
     * Child fragments following this fragment's visibility; each one hears every change this
     * fragment reports.
     */
    private List<FragmentVisibilityListener> mFragmentVisibilityListeners = new ArrayList<>();
    private FragmentLifecycleDispatchHelper mFragmentLifecycleDispatchHelper = new FragmentLifecycleDispatchHelper();

    public static void updateVisibility(BaseListFragment fragment, boolean parentVisible){
        fragment.updateVisibilityState(parentVisible);
    }

    private void updateVisibilityState(boolean parentVisible) {
        // The argument is the state the caller expects. Example: onResume passes true, but with a
        // false user hint isVisible is false, so nothing fires; a later setUserVisibleHint(true)
        // passes true, the computed state agrees and differs from the stored false, so onVisible
        // fires.
        boolean isVisible = isVisibleToUser();
        // only react when the expected state matches the real one and it actually changed
        if (isVisible == parentVisible && isVisible != mLastVisibleToUser) {
            mLastVisibleToUser = isVisible;
            if (isVisible) {
                onVisible();
            } else {
                onInvisible();
            }
            // Children get the same value, store it as their parent flag and then run their own
            // check.
            notifyVisibilityListeners(isVisible);
        }
    }

    public void onVisible() {
        mFragmentLifecycleDispatchHelper.dispatchVisibleToUser();
    }

    public void onInvisible() {
        mFragmentLifecycleDispatchHelper.dispatchInvisibleToUser();
    }

    /**
     * Adds the runnable to the end of the main thread's message queue; it runs on the main thread
     * after the current callback returns, not on a worker thread.
     */
    public static void runAsync(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void runAsyncDelayed(Runnable runnable, long delay) {
        sMainHandler.postDelayed(runnable, delay);
    }

    public String getStateKey() {
        // Key under which dispatched state is saved and restored; for a subclass named
        // NewsFragment it is "NewsFragmentdata_new".
        return this.getClass().getSimpleName() + KEY_DATA;
    }

    @Override
    public boolean isVisibleToUser() {
        // Re-reads the platform hint on every call, so the cached value also follows hint changes
        // made outside setUserVisibleHint.
        mUserVisibleHint = getUserVisibleHint();
        KLog.debug(TAG_ARK_TRACE_MISSING, "ismIsVisibleToUser mUserVisibleHint=" + mUserVisibleHint + ", isResumed()=" + isResumed() + ", isVisible()=" + isVisible() + ", mParentVisible=" + mParentVisible);
        return mUserVisibleHint && isResumed() && isVisible() && mParentVisible;
    }

    public int getMessageLifeCycle() {
        // Level passed to LifeCycleManager.setCurrentState in onCreate; subclasses override this
        // to change it.
        return 4;
    }

    public Resources getResourceSafely() {
        // Falls back to the application's resources when no activity is attached, where the
        // fragment's own getResources() would throw.
        return null != getActivity() ? getResources() : DSBaseApp.application.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created and registered before the create dispatch, so it already
        // receives onCreate with the saved state.
        mPresenter = (T) createPresenter();
        mFragmentLifecycleDispatchHelper.addLifeCycle(mPresenter);
        mFragmentLifecycleDispatchHelper.dispatchCreate(savedInstanceState);

        super.onCreate(savedInstanceState);
        mLifeCycleManager.setCurrentState(getMessageLifeCycle());
        mLifeCycleManager.onResumed();
        if (savedInstanceState != null) {
            // Restores the hint written in onSaveInstanceState; it defaults to true when the key
            // is absent.
            mUserVisibleHint = savedInstanceState.getBoolean(KEY_USER_VISIBLE_HINT, true);
        }
        registerParentVisibilityListener();
        restoreExtraState(savedInstanceState);
    }

    private void restoreExtraState(Bundle savedInstanceState) {

    }

    /**
     * Subscribes to the parent's visibility changes only where the platform supports parent
     * fragments and the parent is itself a BaseListFragment; otherwise mParentVisible stays true.
     */
    private void registerParentVisibilityListener(){
        if (!AndroidVersionUtils.supportsParentFragment()) {
            return;
        }
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseListFragment){
            ((BaseListFragment) fragment).registerVisibilityListener(this);
        }
    }

    private void unregisterParentVisibilityListener(){
        if (!AndroidVersionUtils.supportsParentFragment()) {
            return;
        }
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseListFragment){
            ((BaseListFragment) fragment).unregisterVisibilityListener(this);
        }
    }

    public abstract BaseListPresenter createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeCycleManager.onPaused();
        mFragmentLifecycleDispatchHelper.dispatchDestroy();
        // Drops the registration made in onCreate, so the parent stops calling into this destroyed
        // child.
        unregisterParentVisibilityListener();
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
        // A transaction that hides the fragment expects invisible, and one that shows it expects
        // visible.
        updateVisibilityState(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifeCycleManager.onDestroyed();
        mFragmentLifecycleDispatchHelper.dispatchPause();
        // Posted rather than run inline, so the check runs only after this pause callback has
        // returned.
        runAsync(new Runnable() {
            @Override
            public void run() {
                updateVisibility(BaseListFragment.this, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifeCycleManager.onCreated();
        mFragmentLifecycleDispatchHelper.dispatchResume();
        // Expects visible; onVisible fires only if the hint, shown and parent flags also hold.
        updateVisibilityState(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved so that onCreate can restore the hint when the fragment is recreated.
            outState.putBoolean(KEY_USER_VISIBLE_HINT, mUserVisibleHint);
        }
        mFragmentLifecycleDispatchHelper.dispatchSaveInstanceState(outState, getStateKey());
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

    @Subscribe
    public void avoidToCrash(String id) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching or detaching the root view re-runs the visibility check with the matching
        // expected state.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                updateVisibility(BaseListFragment.this, true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                updateVisibility(BaseListFragment.this, false);
            }
        });

        mFragmentLifecycleDispatchHelper.dispatchViewCreated(view, savedInstanceState, getStateKey());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mFragmentLifecycleDispatchHelper.dispatchRestoreInstanceState(savedInstanceState, getStateKey());
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // The flag is stored first so that isVisibleToUser reads it. Example: the parent hides
        // while this child is visible, so mParentVisible becomes false and the check returns
        // false. That differs from the last report, so onInvisible fires and this child's own
        // listeners hear false too.
        mParentVisible = isVisible;
        updateVisibilityState(mParentVisible);
    }

    @Override
    public void registerLifeCycle(ILifeCycle iLifeCycle) {
        mFragmentLifecycleDispatchHelper.addLifeCycle(iLifeCycle);
    }

    public void registerVisibilityListener(FragmentVisibilityListener visibilityListener) {
        ListEx.add(mFragmentVisibilityListeners, visibilityListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            // Reads the framework's private saved-state bundle by reflection. If the bundle
            // already holds the platform's user-visible-hint entry, it overwrites that entry with
            // the new value, so a restore from that bundle does not bring back the old hint.
            Field field = Fragment.class.getDeclaredField("mSavedFragmentState");
            field.setAccessible(true);
            Bundle bundle = (Bundle) field.get(this);
            if (bundle != null && bundle.containsKey("android:user_visible_hint")) {
                bundle.putBoolean("android:user_visible_hint", isVisibleToUser);
            }
        } catch (Exception e) {
            KLog.error(TAG, this + " setUserVisibleHint failed");
            KLog.errorException(TAG, e);
            ArkUtils.logDebug(TAG, e);
        }
        mUserVisibleHint = isVisibleToUser;
        updateVisibilityState(isVisibleToUser);
    }

    @Override
    public void unRegisterLifeCycle(ILifeCycle iLifeCycle) {
        mFragmentLifecycleDispatchHelper.removeLifeCycle(iLifeCycle);
    }

    public void unregisterVisibilityListener(FragmentVisibilityListener visibilityListener) {
        ListEx.remove(mFragmentVisibilityListeners, visibilityListener);
    }

    private void notifyVisibilityListeners(boolean isVisible) {
        for (FragmentVisibilityListener listener : mFragmentVisibilityListeners) {
            listener.onVisibilityChanged(isVisible);
        }
    }


    /**
     * 获取当前数据源
     */
    public abstract List getDataSource();

    /**
     * 往list中插入数据，并在指定位置上插入数据
     */
    public abstract void insert(final LineItem item, final int position);

    public abstract void insertAndNotify(@NonNull LineItem item, final int position);

    @Override
    public abstract boolean isEmpty();

    @Override
    public abstract void notifyDataSetChanged();

    @Override
    public abstract void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer);

    public abstract void removeAndNotify(int position);

    public abstract void removeAndNotify(final LineItem item);

    @Override
    public abstract void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer);
}
