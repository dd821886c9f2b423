/*
 * Marker event types with no fields, posted on the event bus to request the dialog, ignore a
 * version, or signal that the dialog closed.
 */
package com.dornezo.biz.upgrade;

public class UpgradeEvent {

    /**
     * 请求显示升级dialog
     */
    public static class RequestShowUpgradeDialog {

    }

    /**
     * 忽略当前版本
     */
    public static class UpgradeIgnore {

    }

    /**
     * 升级dialog消失
     */
    public static class UpgradeDialogDismiss {

    }
}
