/*
 * Receives callbacks from the WeChat SDK: onCreate hands its launching intent, and itself as the
 * event handler, to SocialSdkHelper. Responses are passed to both the login and share helpers
 * before the activity closes. A show-message request carries a route in its extInfo, which is
 * logged as a deep-link open and then opened through ARouter. Deep-link logging shares a static
 * flag that suppresses repeats for REPORT_DELAY milliseconds.
 */
package com.torletra.cloudgame.wxapi;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.brisaria.social.SocialSdkHelper;
import com.brisaria.social.login.LoginHelper;
import com.brisaria.social.share.HYShareHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dornezo.mtp.utils.json.JsonUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private final static String TAG = "WXEntryActivity";
    private final static String FROM_APP = "fromapp";
    private final static String OPEN_FROM = "openfrom";
    private final static String SHARE_ID = "shareid";
    private final static String APP_SHARE = "appshare";

    /**
     * Milliseconds, 3000, before the deep-link flag is cleared on the main looper.
     */
    private static int REPORT_DELAY = 3000;

    private static boolean sDeepLinkOpened = false;

    public static void setDeepLinkOpened(boolean isDeepLinkOpened) {
        sDeepLinkOpened = isDeepLinkOpened;
    }

    /**
     * Only the first call within the delay window logs. For example, two calls 1 second apart log
     * once, while a call 4 seconds after the first logs again. The flag is set before the delayed
     * reset is posted.
     */
    public static void reportDeepLinkOpen(Uri uri) {
        if (sDeepLinkOpened) {
            return;
        }

        String fromApp = uri.getQueryParameter(FROM_APP);
        String shareId = uri.getQueryParameter(SHARE_ID);

        KLog.debug(TAG, "report STATUS_DEEPLINK_OPEN, url=" + uri.toString() + ",fromApp=" + fromApp + ",shareId=" + shareId);
        sDeepLinkOpened = true;

        KHandlerThread.postDelayedToMainLooper(new Runnable() {
            @Override
            public void run() {
                setDeepLinkOpened(false);
                KLog.debug(TAG, "reset sDeepLinkOpened");
            }
        }, REPORT_DELAY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // A failure while starting or handling the intent is logged and the activity is
            // closed.
            SocialSdkHelper.handleWxIntent(getIntent(), this);
        } catch (Throwable e) {
            KLog.errorException(TAG, e);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        KLog.info(TAG, "onReq");
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                handleGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handleShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        KLog.info(TAG, "onResp");
        // Both helpers see every response, so this one entry point serves login and sharing
        // results.
        LoginHelper.onWXResponse(baseResp);
        HYShareHelper.onWXResponse(baseResp);
        finish();
    }

    /**
     * Only logs; unlike the other paths, it does not finish the activity.
     */
    public final void handleGetMsg() {
        KLog.info(TAG, "goToGetMsg");
    }

    public final void handleShowMsg(ShowMessageFromWX.Req req) {
        KLog.infoFormatted(TAG, "goToShowMsg, ShowMessageFromWX.Req=%s", JsonUtils.toJson(req));
        // The cast assumes the message's media object is an app-extend object. Its extInfo is used
        // both as the Uri for logging and as the ARouter path.
        WXAppExtendObject wxAppExtendObject = (WXAppExtendObject) req.message.mediaObject;
        Uri uri = Uri.parse(wxAppExtendObject.extInfo);

        reportDeepLinkOpen(uri);
        ARouter.getInstance().build(wxAppExtendObject.extInfo).navigation(this);
        WXEntryActivity.this.finish();
    }
}
