/*
 * Same as RestartRunnable1: running it calls FigConfigUtil.restartApp.
 */
package com.torletra.cloudgame.util;

class RestartRunnable2 implements Runnable {
    @Override
    public void run() {
        FigConfigUtil.restartApp();
    }

}
