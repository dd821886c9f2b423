/*
 * Event and marker classes for the upgrade flow. DownloadUpgradeEvent carries the update info
 * together with a silent flag, and CheckUpgradeEvent carries a mutable needUpgrade result.
 */
package com.dornezo.biz.upgrade.api;

import com.dornezo.YYT.GetMobileUpdateInfoRsp;

public class UpgradeInterface {
    public static class FigHomeKillApp {
    }

    public static class OnAppResumeEvent {
    }
    public static  class CheckUpgradeEvent{
        public boolean needUpgrade;
    }

    public static class CheckUpgradeCallback {
    }

    public static class DownloadUpgradeEvent {
        public final GetMobileUpdateInfoRsp updateInfo;
        public final boolean silent;

        public DownloadUpgradeEvent(GetMobileUpdateInfoRsp updateInfo, boolean silent) {
            this.updateInfo = updateInfo;
            this.silent = silent;
        }
    }
}
