/*
 * Base AndroidX fragment that creates a presenter and fans each lifecycle callback out both to a
 * LifeCycleManager and to a FragmentLifecycleDispatchHelper, which forwards it to every registered
 * ILifeCycle, the presenter among them. The fragment counts as visible to the user only when the
 * user-visible hint, the resumed and visible state and the parent's visibility all hold. Resume,
 * pause, hide, view attach and detach, hint changes and parent notifications all feed
 * updateVisibility. That method fires onVisibleToUser or onInVisibleToUser only when the computed
 * state changes. Child fragments of this type register with their parent, so a parent's change
 * cascades down to them.
 */
package com.dornezo.kkk.listframe;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.event.Subscribe;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.listframe.featuredispatcher.FragmentLifecycleDispatchHelper;
import com.dornezo.kkk.listframe.utils.AndroidVersionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAndroidxFragment<T extends BaseListPresenter> extends Fragment implements
        FragmentVisibilityListener, IListViewProperty {
    private static final String TAG = "BaseListFragment";
    private static final String TAG_ARK_TRACE_MISSING = "traceMissing";
    /**
     * Bound to the main looper; runAsync and runAsyncDelayed post here, so the work runs on the
     * main thread at a later turn of the loop.
     */
    public static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public T mPresenter;
    protected static final String KEY_DATA = "data_new";
    private static final String KEY_USER_VISIBLE_HINT = "user_visible_hint";
    /**
     * Defaults to true, is restored in onCreate from the saved state and is rewritten by
     * setUserVisibleHint and isVisibleToUser.
     */
    private boolean mUserVisibleHint = true;
    /**
     * Set only by the parent through onVisibilityChanged; it stays true for fragments with no
     * parent of this type.
     */
    private boolean mParentVisible = true;
    /**
     * The last state that was actually dispatched; it starts false, so the first time the fragment
     * becomes visible the callbacks fire.
     */
    private boolean mLastVisibleToUser;
    private LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);
    /**
     * Child fragments that registered to hear about this fragment's visibility changes.
     */
    private List<FragmentVisibilityListener> mFragmentVisibilityListeners = new ArrayList<>();
    private FragmentLifecycleDispatchHelper mFragmentLifecycleDispatchHelper = new FragmentLifecycleDispatchHelper();

    public int getMessageLifeCycle() {
        // Passed to LifeCycleManager.setCurrentState in onCreate.
        return 4;
    }

    @Override
    public boolean isVisibleToUser() {
        // The hint is read fresh from the framework each time, so the cached field follows the
        // Fragment's own value.
        mUserVisibleHint = getUserVisibleHint();
        KLog.debug(TAG_ARK_TRACE_MISSING, "ismIsVisibleToUser mUserVisibleHint=" + mUserVisibleHint
                + ", isResumed()=" + isResumed() + ", isVisible()=" + isVisible() + ", mParentVisible=" + mParentVisible);
        return mUserVisibleHint && isResumed() && isVisible() && mParentVisible;
    }

    public abstract BaseListPresenter createPresenter();

    private void updateVisibility(final boolean update) {
        boolean isVisibleToUser = isVisibleToUser();
        // Callbacks run only when the computed state matches the direction asked for and differs
        // from the last one dispatched. For example, onResume asks for true. If the fragment is
        // hidden, the computed value is false and nothing fires. A later onHiddenChanged(false)
        // computes true against a last value of false, so onVisibleToUser and the listeners run.
        if (isVisibleToUser == update && isVisibleToUser != mLastVisibleToUser) {
            mLastVisibleToUser = isVisibleToUser;
            if (isVisibleToUser) {
                onVisibleToUser();
            } else {
                onInVisibleToUser();
            }

            // Children are told after this fragment's own callback, so each child recomputes with
            // the parent's new state.
            notifyVisibilityListeners(isVisibleToUser);
        }
    }

    private void notifyVisibilityListeners(boolean isVisibleToUser) {
        for (FragmentVisibilityListener listener : mFragmentVisibilityListeners) {
            listener.onVisibilityChanged(isVisibleToUser);
        }
    }

    private void handleSavedState(Bundle savedInstanceState) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created and registered before super.onCreate, so it receives
        // dispatchCreate. The cast to T is unchecked, so createPresenter must return the
        // subclass's presenter type.
        mPresenter = (T) createPresenter();
        mFragmentLifecycleDispatchHelper.addLifeCycle(mPresenter);
        mFragmentLifecycleDispatchHelper.dispatchCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        mLifeCycleManager.setCurrentState(getMessageLifeCycle());
        mLifeCycleManager.onResumed();

        // Restores the hint written in onSaveInstanceState, defaulting to true when the key is
        // absent.
        if (savedInstanceState != null) {
            mUserVisibleHint = savedInstanceState.getBoolean(KEY_USER_VISIBLE_HINT, true);
        }

        registerParentVisibilityListener();
        handleSavedState(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            // 同步Fragment已保存状态中的可见性标记
            Field declaredField = Fragment.class.getDeclaredField("mSavedFragmentState");
            declaredField.setAccessible(true);
            Bundle savedState = (Bundle) declaredField.get(this);
            if (savedState != null && savedState.containsKey("android:user_visible_hint")) {
                savedState.putBoolean("android:user_visible_hint", isVisibleToUser);
            }
        } catch (Exception e) {
            Object[] args = {e};
            KLog.error(TAG, this + " setUserVisibleHint failed");
            KLog.errorException(TAG, e);
            ArkUtils.reportError(TAG, args);
        }
        mUserVisibleHint = isVisibleToUser;
        updateVisibility(isVisibleToUser);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 随所属View挂载到窗体或从窗体移除时更新可见性
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                dispatchVisibility(BaseListAndroidxFragment.this, true);
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
                dispatchVisibility(BaseListAndroidxFragment.this, false);
            }
        });

        // Helpers store and restore their state under the key from getBuildKey.
        mFragmentLifecycleDispatchHelper.dispatchViewCreated(view, savedInstanceState, getBuildKey());
    }

    @Override
    public void onVisibilityChanged(final boolean isVisible) {
        // Called by the parent fragment; the parent's state is recorded before visibility is
        // recomputed.
        mParentVisible = isVisible;
        updateVisibility(isVisible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeCycleManager.onPaused();
        mFragmentLifecycleDispatchHelper.dispatchDestroy();
        // Removes itself from the parent's listener list so the parent keeps no reference after
        // destroy.
        unregisterParentVisibilityListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLifeCycleManager.onStopped();
        mFragmentLifecycleDispatchHelper.dispatchDestroyView();
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding asks for invisible and showing asks for visible.
        updateVisibility(!hidden);
    }

    public void onInVisibleToUser() {
        mFragmentLifecycleDispatchHelper.dispatchInvisibleToUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifeCycleManager.onDestroyed();
        mFragmentLifecycleDispatchHelper.dispatchPause();
        //使用异步的方式更新可见性
        runAsync(new Runnable() {
            @Override
            public void run() {
                dispatchVisibility(BaseListAndroidxFragment.this, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifeCycleManager.onCreated();
        mFragmentLifecycleDispatchHelper.dispatchResume();
        // Resuming asks for visible; the check still fails while the fragment is hidden, its hint
        // is false or its parent is invisible.
        updateVisibility(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saves the hint so onCreate can restore it after the fragment is re-created.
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
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mFragmentLifecycleDispatchHelper.dispatchRestoreInstanceState(savedInstanceState, getBuildKey());
    }

    public void onVisibleToUser() {
        mFragmentLifecycleDispatchHelper.dispatchVisibleToUser();
    }

    /**
     * 在主线程异步执行
     *
     * @param runnable
     */
    public static void runAsync(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void runAsyncDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 把可见性的切换抽取到一个方法
     *
     * @param fragment 手动调此方法的Fragment
     * @param update   是否更新可见性状态
     */
    public static void dispatchVisibility(BaseListAndroidxFragment fragment,
                                          boolean update) {
        // Static entry point so listeners and posted runnables can reach the private
        // updateVisibility of a given fragment.
        fragment.updateVisibility(update);
    }

    private void registerParentVisibilityListener() {
        // Registration happens only above Jelly Bean and only when the parent fragment is also of
        // this type.
        if (AndroidVersionUtils.isAboveJellyBean()) {
            Fragment parent = getParentFragment();
            if (parent instanceof BaseListAndroidxFragment) {
                BaseListAndroidxFragment baseFragmentX = (BaseListAndroidxFragment) parent;
                baseFragmentX.registerVisibilityListener(this);
            }
        }
    }

    private void unregisterParentVisibilityListener() {
        if (AndroidVersionUtils.isAboveJellyBean()) {
            Fragment parent = getParentFragment();
            if (parent instanceof BaseListAndroidxFragment) {
                BaseListAndroidxFragment baseFragmentX = (BaseListAndroidxFragment) parent;
                baseFragmentX.unregisterVisibilityListener(this);
            }
        }
    }

    public void registerVisibilityListener(FragmentVisibilityListener listener) {
        ListEx.add(mFragmentVisibilityListeners, listener);
    }

    public void unregisterVisibilityListener(FragmentVisibilityListener listener) {
        ListEx.remove(mFragmentVisibilityListeners, listener);
    }

    @Override
    public void registerLifeCycle(ILifeCycle lifecycle) {
        mFragmentLifecycleDispatchHelper.addLifeCycle(lifecycle);
    }

    @Override
    public void unRegisterLifeCycle(ILifeCycle lifecycle) {
        mFragmentLifecycleDispatchHelper.removeLifeCycle(lifecycle);
    }

    public String getBuildKey() {
        // The class's simple name plus the suffix, e.g. a class named NewsFragment yields
        // "NewsFragmentdata_new".
        return getClass().getSimpleName() + KEY_DATA;
    }

    public Resources getResourceSafely() {
        // Uses the fragment's own resources while it has an activity, and the application's
        // resources otherwise, because Fragment.getResources throws when the fragment is not
        // attached.
        if(this.getActivity() != null){
            return this.getResources();
        }else{
            return DSBaseApp.application.getResources();
        }
    }

    /**
     * Subscribes to String events and does nothing with them.
     */
    @Subscribe
    public void avoidToCrash(String event) {

    }
}
