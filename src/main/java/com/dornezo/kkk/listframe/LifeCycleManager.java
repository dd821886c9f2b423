/*
 * Registers or unregisters one receiver on the event bus as lifecycle steps arrive.
 * setCurrentState picks a target code, and each on* call dispatches its own: onCreated sends 1,
 * onStarted 2, onVisible 3, onResumed 4, and the reverse steps send the negatives. The receiver is
 * registered when the dispatched code equals the target and unregistered when it equals the
 * target's negation.
 */
package com.dornezo.kkk.listframe;

import com.duowan.ark.ArkUtils;

/**
 * fragment生命周期状态管理
 */

public class LifeCycleManager {

    public Object receiver;

    // 1000 表示状态尚未设置
    public int currentState = 1000;
    public int nextState = 1000;

    public LifeCycleManager(Object receiver) {
        this.receiver = receiver;
    }

    /**
     * 状态与设定状态相同时注册事件接收者，相反时注销
     */
    public final void updateReceiverRegistration() {
        // Until setCurrentState is called, the unset value matches nothing. With target 4,
        // onResumed registers, onPaused (-4) unregisters, and onStarted (2) changes nothing.
        if (currentState == 1000) return;
        if (currentState == nextState) {
            new StringBuilder().append("checkMessageLifecycle, register receiver:").append(receiver);
            ArkUtils.registerEventBus(receiver);

        } else if (currentState == -nextState) {
            ArkUtils.unregisterEventBus(receiver);
            new StringBuilder().append("checkMessageLifecycle, unregister receiver:").append(receiver);

        }
    }

    public void onResumed() {
        dispatchState(4);
    }

    public void onPaused() {
        dispatchState(-4);
    }

    public void onInvisible() {
        dispatchState(-3);
    }

    public void onDestroyed() {
        dispatchState(-1);
    }

    public void onCreated() {
        dispatchState(1);
    }

    public void onStarted() {
        dispatchState(2);
    }

    public void onStopped() {
        dispatchState(-2);
    }

    /**
     * The fragment's onStop, the opposite of started.
     */
    public void onStopping() {
        dispatchState(-2);
    }

    public void onVisible() {
        dispatchState(3);
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public final void dispatchState(int state) {
        this.nextState = state;
        updateReceiverRegistration();
    }
}
