/*
 * Status events for an app upgrade: start, pause, download progress and end. All extend
 * UpgradeStatus, so one handler can receive any of them. Progress events keep only the progress
 * value, and end events keep only whether the upgrade succeeded.
 */
package com.dornezo.biz.upgrade;

public class UpgradeStatus {
    /**
     * 升级开始
     */
    public static class UpgradeStarted extends UpgradeStatus {
    }

    /**
     * 升级下载暂停
     */
    public static class UpgradePaused extends UpgradeStatus {
    }

    /**
     * 升级下载中
     */
    public static class UpgradeInProgress extends UpgradeStatus {
        public final int progress;

        public UpgradeInProgress(long size, long total, int progress) {
            this.progress = progress;
        }
    }

    /**
     * 升级结束
     */
    public static class UpgradeEnded extends UpgradeStatus {

        public final boolean success;

        public UpgradeEnded(boolean success) {
            this.success = success;
        }
    }

}
