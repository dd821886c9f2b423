/*
 * Runnable that restarts the whole app when run, through FigConfigUtil.restartApp.
 */
package com.torletra.cloudgame.util;

class RestartRunnable1 implements Runnable {
    @Override
    public void run() {
        FigConfigUtil.restartApp();
    }
}
