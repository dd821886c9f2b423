package com.duowan.ark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows an activity's or fragment's lifecycle: tells the added callbacks, registers the owner
 * on the event bus for the span its message lifecycle names, and drops the owner's bindings when
 * it is destroyed.
 */
public class LifeCycleManager {

    public interface LifeCycleCallback {
        void onCreate(Bundle savedInstanceState);

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        void onVisibleToUser();

        void onInVisibleToUser();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Message lifecycles: the owner is on the event bus from the first step of the pair until the
     * second one.
     */
    private static final int MESSAGE_CREATE_DESTROY = 1;
    private static final int MESSAGE_START_STOP = 2;
    private static final int MESSAGE_RESUME_PAUSE = 3;
    private static final int MESSAGE_VISIBLE_INVISIBLE = 4;
    private static final int MESSAGE_VIEW_CREATED_DESTROYED = 5;

    private static final int STATE_CREATED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_RESUMED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_DESTROYED = 6;

    private final Object mReceiver;
    private final BindingManager mBindingManager = new BindingManager();
    private final List<LifeCycleCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private int mMessageLifeCycle;
    private int mState;

    public LifeCycleManager(Object receiver) {
        mReceiver = receiver;
    }

    public void setMessageLifeCycle(int messageLifeCycle) {
        mMessageLifeCycle = messageLifeCycle;
    }

    public void bind(Object target, DependencyProperty.Entity property, ViewBinder binder) {
        mBindingManager.bind(target, property, binder);
    }

    public void unbind(Object target, DependencyProperty.Entity property) {
        mBindingManager.unbind(target, property);
    }

    public void addLifeCycleCallback(LifeCycleCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeLifeCycleCallback(LifeCycleCallback callback) {
        mCallbacks.remove(callback);
    }

    public boolean isCreated() {
        return mState == STATE_CREATED;
    }

    public boolean isStarted() {
        return mState == STATE_STARTED;
    }

    public boolean isResumed() {
        return mState == STATE_RESUMED;
    }

    public boolean isPaused() {
        return mState == STATE_PAUSED;
    }

    public boolean isStopped() {
        return mState == STATE_STOPPED;
    }

    public boolean isDestroyed() {
        return mState == STATE_DESTROYED;
    }

    public void onCreate(Bundle savedInstanceState) {
        mState = STATE_CREATED;
        register(MESSAGE_CREATE_DESTROY);
        for (LifeCycleCallback callback : mCallbacks) {
            callback.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        mState = STATE_STARTED;
        register(MESSAGE_START_STOP);
        for (LifeCycleCallback callback : mCallbacks) {
            callback.onStart();
        }
    }

    public void onResume() {
        mState = STATE_RESUMED;
        register(MESSAGE_RESUME_PAUSE);
        for (LifeCycleCallback callback : mCallbacks) {
            callback.onResume();
        }
    }

    public void onVisibleToUser() {
        register(MESSAGE_VISIBLE_INVISIBLE);
        for (LifeCycleCallback callback : mCallbacks) {
            callback.onVisibleToUser();
        }
    }

    public void onInvisibleToUser() {
        unregister(MESSAGE_VISIBLE_INVISIBLE);
        for (LifeCycleCallback callback : mCallbacks) {
            callback.onInVisibleToUser();
        }
    }

    public void onPause() {
        mState = STATE_PAUSED;
        unregister(MESSAGE_RESUME_PAUSE);
        for (LifeCycleCallback callback : mCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        mState = STATE_STOPPED;
        unregister(MESSAGE_START_STOP);
        for (LifeCycleCallback callback : mCallbacks) {
            callback.onStop();
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        register(MESSAGE_VIEW_CREATED_DESTROYED);
    }

    public void onDestroyView() {
        unregister(MESSAGE_VIEW_CREATED_DESTROYED);
    }

    /**
     * Bindings made through this manager end here.
     */
    public void onDestroy() {
        mState = STATE_DESTROYED;
        unregister(MESSAGE_CREATE_DESTROY);
        mBindingManager.unbindAll();
        for (LifeCycleCallback callback : mCallbacks) {
            callback.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LifeCycleCallback callback : mCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void register(int messageLifeCycle) {
        if (mMessageLifeCycle == messageLifeCycle) {
            ArkUtils.registerEventBus(mReceiver);
        }
    }

    private void unregister(int messageLifeCycle) {
        if (mMessageLifeCycle == messageLifeCycle) {
            ArkUtils.unregisterEventBus(mReceiver);
        }
    }
}
