/*
 * done() runs only KiwiWupFunction.initTransporterHolder, because both hooks are overridden as
 * empty.
 */
package com.torletra.cloudgame.launch;

import com.dornezo.biz.wup.KiwiWupFunction;

public class WupFunctionInitAction extends IAction {
    @Override
    public void run() {
        KiwiWupFunction.initTransporterHolder();
    }

    @Override
    protected void afterAction() {
    }

    @Override
    protected void beforeAction() {
    }
}
