package com.teldevia.oak.componentkit.service;

import android.os.Bundle;

import com.dornezo.mtp.api.LogApi;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @see AbsXService
 * @see AbsMockXService
 */
abstract public class AbsBaseXService {

    public IXEventDispatcher mEventSender;

    public Class<?> mKey;

    public int mDependCount = 0;

    public AtomicBoolean mStart = new AtomicBoolean(false);

    public Bundle mArguments = new Bundle();

    public int mOnStartTimes = 0;

    public LogApi logApi = Config.getInstance().getLogApi();

    public IAbsXServiceCallback absXServiceCallback = Config.getInstance().getServiceCallback();

    public abstract void onStart();

    public abstract void onStop();

    /**
     * ServiceCenter has created a reference for this service
     */
    public void retain() {
        mDependCount++;
        logApi.debug(this, "retain %d", mDependCount);
    }

    /**
     * ServiceCenter has released this service
     */
    public void release() {
        mDependCount--;
        logApi.debug(this, "release %d", mDependCount);
    }

    /**
     * this method will be called by ServiceCenter, do not call this method by yourself.
     */
    public void setStarted(boolean started) {
        mStart.compareAndSet(!started, started);
    }

    /**
     * this method will be called by ServiceCenter, do not call this method by yourself.
     */
    public void setKey(Class<?> key) {
        mKey = key;
    }

    /**
     * this method will be called by ServiceCenter, do not call this method by yourself.
     */
    public void setArguments(Bundle bundle) {
        mArguments = bundle;
    }

    /**
     * get the arguments passed when this service started
     */
    public Bundle getArguments() {
        return mArguments;
    }

    /**
     * the session key of this service
     */
    public Class<?> getKey() {
        return mKey;
    }

    /**
     * @return the reference count of this service
     */
    public int getDependCount() {
        return mDependCount;
    }

    /**
     * whether this service has started
     *
     * @return true if this service has been started
     */
    public boolean isStarted() {
        return mStart.get();
    }

    /**
     * @param sender event sender.
     * @see IXEventDispatcher
     */
    public void setIEventSender(IXEventDispatcher sender) {
        mEventSender = sender;
    }

    /**
     * send event from this service to other services that listen on it.
     *
     * @param event event object
     */
    public void dispatchEvent(Object event) {
        if (mEventSender == null) {
            mEventSender = new IXEventDispatcher() {
                @Override
                public void dispatch(Object event) {
                    absXServiceCallback.post(AbsBaseXService.this,event);
                }
            };
        }
        mEventSender.dispatch(event);
    }

}
