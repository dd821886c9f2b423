/*
 * Runs CloudSdkModule.init as a launch action; its before and after hooks only defer to the base
 * class.
 */
package com.torletra.cloudgame.launch;

public class CloudSdkAction extends IAction {

    @Override
    public void run() {
        CloudSdkModule.init();
    }

    @Override
    public void beforeAction() {
        super.beforeAction();
    }

    @Override
    public void afterAction() {
        super.afterAction();
    }
}
