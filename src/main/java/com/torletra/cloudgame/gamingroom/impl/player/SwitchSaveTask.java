/*
 * Runnable that persists a user's OMX switch choice when needSave is set.
 */
package com.torletra.cloudgame.gamingroom.impl.player;

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.dornezo.mtp.utils.Config;

class SwitchSaveTask implements Runnable {
    public boolean switchOn;
    public boolean needSave;
    @Override
    public void run() {
        // When needSave is false, nothing is written.
        if (needSave) {
            FigLogManager.INSTANCE.info("LiveOMXConfig", "saveConfig: on=%b", switchOn);
            Config.getInstance(FigLifecycleManager.mContext).setBoolean("omx_switch", switchOn);
            // Setting omx_had_switched_new makes hasUserChoice return true on later starts, so the
            // saved switch then overrides the list default; omxSwitchOn in memory is not changed
            // here.
            Config.getInstance(FigLifecycleManager.mContext).setBoolean("omx_had_switched_new", true);
        }
    }

}
