/*
 * Starts the ANR watchdog, passing 7000, only when a snapshot is active or the version code is 0.
 */
package com.torletra.cloudgame.launch;

import com.torletra.applibrary.DSArkValue;
import com.duowan.ark.monitor.AnrChecker;

public class AnrCheckInitAction extends IAction {
    @Override
    public void run() {
        if (DSArkValue.isSnapshotActive() || DSArkValue.getVersionCode() == 0) {
            AnrChecker.startWatchDog(7000);
        }
    }
}
