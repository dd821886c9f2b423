/*
 * Base for launch steps: done() runs beforeAction, run and afterAction in that order, and since
 * done is final, subclasses cannot change the order.
 */
package com.torletra.cloudgame.launch;

import android.content.Context;

public abstract class IAction implements Runnable {

    protected Context mContext;

    public IAction() {
    }

    public IAction(Context context) {
        mContext = context;
    }

    protected void beforeAction() {
    }

    protected void afterAction() {
    }

    public final void done() {
        beforeAction();
        run();
        afterAction();
    }
}
