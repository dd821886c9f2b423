package com.dornezo.biz.upgrade.api;

import android.app.Activity;

import com.dornezo.YYT.GetMobileUpdateInfoRsp;

/**
 * Entry point for checking, prompting and running an app upgrade.
 */
public interface INewUpgradeModule {

    /***
     * 检查是否存在应用升级
     * @param context
     */
    public void checkUpgrade(Activity context);

    /***
     * 是否应该升级
     * @param info
     */
    public boolean shouldUpgrade(GetMobileUpdateInfoRsp info);

    /**
     * 判断是否正在更新
     * @return true or false
     */
    public boolean isUpgrading();

    /**
     * 开始更新
     */
    public void startUpgrade();

    /**
     * Marks the coming upgrade as forced or optional.
     */
    public void setForceUpgrade(boolean isForce);

    /***
     * 显示升级弹出框
     * @param context
     * @param showUpgradeDialog
     * @param updateCallback
     */
    public void showUpdateDialog(Activity context, Boolean showUpgradeDialog, IUpdateCallback updateCallback);

    /**
     * Empty marker interface that callers pass to showUpdateDialog.
     */
    public interface IUpdateCallback{
    }
}
