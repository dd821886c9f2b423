/*
 * Shared observable state for the upgrade flow. checkFinished marks the end of a check,
 * upgradeStatus carries progress for explicit downloads, and upgradeInfo caches the last response
 * that called for an upgrade. NewUpgradeModule writes all three.
 */
package com.dornezo.biz.upgrade;

import com.duowan.ark.bind.DependencyProperty;
import com.dornezo.YYT.GetMobileUpdateInfoRsp;

public class UpgradeProperties {

    /**
     * 用于表明开关机流程中更新检测流程结束，以方便等待检测更新结束
     */
    public static final DependencyProperty<Boolean> checkFinished =
            new DependencyProperty<>(false);

    /**
     * 同一升级计划的，升级状态变更：
     *     [未开始] -> UpgradeStarted -> UpgradeInProgress(10%)
     *     -> ... -> UpgradeInProgress(80%) -> ... -> UpgradeEnded
     * 期间可能暂停-启动：
     *     UpgradeInProgress -> UpgradePaused -> UpgradeInProgress
     */
    public static final DependencyProperty<UpgradeStatus> upgradeStatus =
            new DependencyProperty<>(null);

    /**
     * 升级消息的缓存信息
     */
    public static final DependencyProperty<GetMobileUpdateInfoRsp> upgradeInfo =
            new DependencyProperty<>(null);
}
