/*
 * Entry point for launch work: one lazily built instance owns a LaunchProxy that its constructor
 * creates and initializes. Actions either run at once through IAction.done on the caller's thread
 * or are queued. Runnables either go to the proxy with a LaunchType or are queued.
 */
package com.torletra.cloudgame.launch;

import com.duowan.ark.launch.LaunchProxy;
import com.duowan.ark.launch.LaunchProxyFactory;
import com.duowan.ark.launch.LaunchType;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class LaunchWrapper {
    private static final String TAG = LaunchWrapper.class.getSimpleName();

    private LaunchProxy mProxy;

    private List<IAction> pendingActions = new ArrayList<IAction>();
    private List<Runnable> pendingPosts = new ArrayList<Runnable>();


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that creation happen once even across threads.
     */
    private static class Holder {
        private static final LaunchWrapper INSTANCE = new LaunchWrapper();

        public static LaunchWrapper getInstance() {
            return INSTANCE;
        }
    }

    public static LaunchWrapper getInstance() {
        return Holder.getInstance();
    }

    private LaunchWrapper() {
        mProxy = LaunchProxyFactory.create();
        mProxy.init();
    }

    public void runAction(IAction action) {
        doAction(action, true);
    }

    /**
     * With immediate false the action is only appended to pendingActions; doAction and the
     * three-argument postAction are package-private, and the public methods always pass true.
     */
    void doAction(final IAction action, final boolean immediate) {
        if (immediate) {
            action.done();
        } else {
            KLog.debugFormatted(TAG, "doAction, add:%s", action.getClass().getSimpleName());
            ListEx.add(pendingActions, action);
        }
    }

    public void postAction(Runnable runnable, LaunchType type) {
        postAction(runnable, type, true);
    }

    void postAction(Runnable runnable, LaunchType type, final boolean immediate) {
        if (immediate) {
            mProxy.post(runnable, type);
        } else {
            KLog.debugFormatted(TAG, "postAction, add:%s", runnable.getClass().getSimpleName());
            ListEx.add(pendingPosts, runnable);
        }
    }
}
