/*
 * Singleton gate that shows the push guide in a floating window only when its flag is on and the
 * floating-window permission check passes for the application; otherwise it only logs.
 */
package com.dornezo.kkk.push.guide;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.floating.permission.RomManager;
import com.duowan.ark.util.KLog;

public class PushGuideManager {
    public boolean floatingWindowEnable = true;

    public static PushGuideManager instance;

    /**
     * Lazily creates the single instance on first use and returns the same one afterwards.
     */
    public static PushGuideManager getInstance() {
        if (instance == null) {
            instance = new PushGuideManager();
        }
        return instance;
    }

    public PushGuideManager() {
        floatingWindowEnable = true;

        KLog.infoFormatted("PushGuideManager", "PushGuideManager init, isFloatingWindowEnable:%s", floatingWindowEnable);
    }

    public void tryToShowPushGuide() {
        KLog.info("PushGuideManager", "tryToShowPushGuide");
        // Both conditions must hold, and the permission check runs against the application
        // context, not an activity.
        if (floatingWindowEnable && RomManager.getInstance().checkPermission(DSBaseApp.application)) {
            showPushGuideByFloatingWindow();
        } else {
            KLog.info("PushGuideManager", "tryToShowPushGuide not work");
        }
    }

    public void showPushGuideByFloatingWindow() {
        KLog.info("PushGuideManager", "showPushGuideByFloatingWindow");
        PushGuideWindowMgr.getInstance(DSBaseApp.application).showGuide();
    }
}
