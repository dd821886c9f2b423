/*
 * Routes a share request to a QQ or WeChat strategy after checking the inputs, SDK initialization
 * and, for picture shares, the storage permission. Every failure is reported through
 * OnShareListener.onShareFail with an error type. The strategy that starts a share is held in the
 * static field strategy so that a later activity result or WeChat response reaches it, and each of
 * those handlers clears it after delivery. A picture share without the write-storage permission
 * triggers a permission request and parks the activity, listener and params in static pending
 * fields instead of sharing.
 */
package com.brisaria.social.share;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.brisaria.social.SocialSdkHelper;
import com.brisaria.social.base.ISocialStrategy;
import com.brisaria.social.base.QQSocialStrategy;
import com.brisaria.social.base.SocialTool;
import com.brisaria.social.base.WXSocialStrategy;
import com.brisaria.social.share.listener.OnShareListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.dornezo.mtp.api.MTPApi;

public class HYShareHelper {

    /**
     * Filled only when a picture share waits on the storage permission; nothing in this class
     * reads or clears them.
     */
    public static ShareParams pendingParams;
    public static Activity pendingActivity;
    public static OnShareListener pendingListener;
    /**
     * Strategy of the share in progress, set once a QQ or WeChat share starts so that later
     * callbacks can reach it.
     */
    public static ISocialStrategy strategy;

    public static void onShareActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            if (strategy != null) {
                strategy.onActivityResult(activity, requestCode, resultCode, data);
                // Cleared after one delivery so that a later result is not routed to a finished
                // share; if onActivityResult throws, the field stays set and the error is only
                // logged.
                strategy = null;
            }else{
                SocialTool.logError("onActivityResult share strategy is null");
            }
        } catch (Throwable e) {
            MTPApi.logApi.error("SocialSDK", "onShareActivityResult error:" + e.getMessage());
        }
    }

    /**
     * Acts only while a WeChat share is pending; a response that arrives while strategy is null or
     * holds a QQ strategy is ignored here.
     */
    public static void onWXResponse(BaseResp resp) {
        if (strategy instanceof WXSocialStrategy) {
            WXSocialStrategy.handleResponse(resp);
            strategy = null;
        }
    }

    public static synchronized void share(Activity activity, ShareParams shareParams, OnShareListener listener) {

        if (listener == null) {
            SocialTool.logError("share error listener is null");
            return;
        }

        // Both null cases report INVALID_PARAMETER and return before any strategy is created.
        if (null == shareParams || null == activity) {
            if (null == shareParams) {
                listener.onShareFail(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                SocialTool.logError("share error shareParams is null");
            } else {
                listener.onShareFail(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                SocialTool.logError("share error actvity is null");
            }
            return;
        }

        // An SDK that cannot be initialized is reported as RUNTIME_ERROE.
        if (!SocialSdkHelper.ensureInitialized(activity)) {
            listener.onShareFail(shareParams, OnShareListener.ShareErrorType.RUNTIME_ERROE);
            return;
        }

        // 图片分享需要存储权限，未授权时先申请并保存本次分享参数
        if (ShareParams.ContentType.PIC.equals(shareParams.contentType)
                && PermissionChecker.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            // Comparing against 0, the granted value, means any other permission state starts a
            // request with code 11946, and this call returns without sharing.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 11946);
            pendingActivity = activity;
            pendingListener = listener;
            pendingParams = shareParams;
            return;
        }

        switch (shareParams.type) {
            case QZone:
            case QQ:
                if (SocialTool.isPackageInstalled(activity, "com.tencent.mobileqq")) {
                    QQSocialStrategy qqSocialStrategy = new QQSocialStrategy();
                    qqSocialStrategy.share(activity, shareParams, listener);
                    // Stored only after share returns, so a strategy whose share throws is never
                    // kept.
                    strategy = qqSocialStrategy;
                } else {
                    listener.onShareFail(shareParams, OnShareListener.ShareErrorType.NOT_INSTALL);
                }

                break;
            case SinaWeibo:

                break;
            case WeiXin://微信
            case WXCollect: //收藏
            case Circle:// 朋友圈
                if (SocialTool.isPackageInstalled(activity, "com.tencent.mm")) {
                    WXSocialStrategy wxSocialStrategy = new WXSocialStrategy();
                    wxSocialStrategy.share(activity, shareParams, listener);
                    strategy = wxSocialStrategy;
                } else {
                    listener.onShareFail(shareParams, OnShareListener.ShareErrorType.NOT_INSTALL);
                }
                break;
            // Unknown and DouYin end here and report an invalid parameter to the listener.
            default:
                SocialTool.logError("not support logout");
                listener.onShareFail(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                break;
        }
    }

}
