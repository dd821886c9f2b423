/*
 * Holds process-wide static handles to the Tencent and WeChat SDK objects and builds them from the
 * credentials stored in PlatformConfig. configure copies all credential strings into
 * PlatformConfig and then calls init. init registers the WeChat API first and creates the Tencent
 * instance second. ensureInitialized re-runs init only while qqInited is false. handleWxIntent
 * forwards intents to whatever wxApi init left behind, so init or configure must run before
 * callback intents arrive for them to reach a handler.
 */
package com.brisaria.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.brisaria.social.base.PlatformConfig;
import com.brisaria.social.base.SocialTool;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.dornezo.mtp.api.MTPApi;

public class SocialSdkHelper {
    public static boolean ready = false;
    public static Tencent tencent;
    public static IWXAPI wxApi;
    /**
     * Set to true at the start of init and reset to false if any step there throws, so it tells
     * whether the last init finished without an exception.
     */
    public static boolean qqInited = false;

    public static boolean handleWxIntent(Intent intent, IWXAPIEventHandler handler) {
        // With no wxApi the intent is reported as handled (true) and is never passed to the
        // handler.
        IWXAPI iwxapi = wxApi;
        return iwxapi != null ? iwxapi.handleIntent(intent, handler) : true;
    }

    public static void configure(Context context, String qqAppId, String qqAppKey, String wxAppId, String wxAppSecret, String weiboAppKey, String weiboAppSecret, String weiboRedirectUrl, String weiboScope) {
        PlatformConfig.qqAppId = qqAppId;
        PlatformConfig.qqAppKey = qqAppKey;
        PlatformConfig.wxAppId = wxAppId;
        PlatformConfig.wxAppSecret = wxAppSecret;
        PlatformConfig.weiboAppKey = weiboAppKey;
        PlatformConfig.weiboAppSecret = weiboAppSecret;
        PlatformConfig.weiboRedirectUrl = weiboRedirectUrl;
        PlatformConfig.weiboScope = weiboScope;
        init(context);
    }

    public static void init(Context context) {
        try {
            // Set before any SDK call so that ensureInitialized sees true once init has run; the
            // outer catch undoes it on failure.
            qqInited = true;
            // If WeChat setup throws, the Tencent instance is not created and tencent keeps
            // whatever value it had before.
            initWx(context, PlatformConfig.wxAppId, PlatformConfig.wxAppSecret);
            try {

                // The SDK is given the application context rather than the caller's context, which
                // may be a short-lived Activity.
                tencent = Tencent.createInstance(PlatformConfig.qqAppId, context.getApplicationContext());
            } catch (Throwable t) {
                tencent = Tencent.createInstance(PlatformConfig.qqAppId, context.getApplicationContext());
            }
        } catch (Throwable error) {
            MTPApi.logApi.error("SocialSDK", "qq init error:" + error.getMessage());
            qqInited = false;
        }
    }

    public static boolean ensureInitialized(Context context) {
        if (!qqInited) {
            // A failed init leaves qqInited false, so every later call tries init again.
            init(context);
        }
        return qqInited;
    }

    public static void initWx(Context context, String appId, String appSecret) {
        // Each call replaces any earlier wxApi, and registerApp uses the same appId as the factory
        // call.
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isWeiboInstalled(Activity activity) {
        return SocialTool.isPackageInstalled(activity, "com.sina.weibo");
    }
}
