/*
 * Handles sharing requests from a web page. setShareInfo forwards the page's share data as an
 * event on the Ark bus. shareTo checks the argument and the web view's activity, then on the main
 * looper passes the request to share4H5. share4H5 resolves the target from the platform key and
 * shows a share dialog limited to that target or to a default list; a click calls share with the
 * chosen type. Only a successful share answers the page, with an empty map.
 */
package com.torletra.cloudgame.web.js;

import android.app.Activity;
import android.content.Context;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.web.event.SetShareInfoEvent;
import com.torletra.cloudgame.web.utils.JsCallbackUtils;
import com.torletra.cloudgame.web.utils.JsParamsHelper;
import com.torletra.cloudgame.web.utils.JsShareHelper;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.brisaria.social.share.listener.OnShareListener;
import com.dornezo.biz.util.AppUtils;
import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.JsCallback;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;
import com.dornezo.kkk.base.share.api2.KiwiShareParams;
import com.dornezo.kkk.base.share.api2.KiwiShareType;
import com.dornezo.kkk.base.share.api2.api.IKiwiShareUI;
import com.dornezo.kkk.base.share.api2.config.ShareConfig2;
import com.dornezo.kkk.base.share.api2.listener.KiwiShareListener;
import com.dornezo.kkk.base.share.api2.listener.OnShareBoardListener2;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 和分享相关的js方法
 */
public class HYWebShare extends BaseJsModule {
    private static final String TAG = "HYWebShare";

    @Override
    public String getName() {
        return "HYShare";
    }

    @JsApi(compatible = true)
    public void setShareInfo(Object data) {
        // Anything that is not a Map is ignored, and nothing is posted.
        if (! (data instanceof Map)) {
            return;
        }
        KLog.error(TAG, "setShareInfo");
        ArkUtils.postEvent(new SetShareInfoEvent(data));
    }

    /**
     * 分享到指定渠道
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void shareTo(Object o, JsCallback callback) {
        // A non-Map argument or a missing web view, context or activity answers the page with an
        // error at once, before any work is posted.
        if (!(o instanceof Map)) {
            KLog.info(TAG, "param is error");
            JsCallbackUtils.callError(callback, null);
            return;
        }

        IHYWebView webView = getWebView();
        if (webView == null || webView.getContext() == null || AppUtils.getActivity(webView.getContext()) == null) {
            KLog.info(TAG, "activity is null");
            JsCallbackUtils.callError(callback, null);
            return;
        }
        KHandlerThread.postToMainLooper(new Runnable() {
            @Override
            public void run() {
                // Only a request whose needRequestShareUrl is false goes on to share4H5; when it
                // is true nothing further happens here.
                boolean needRequestShareUrl = JsParamsHelper.getBoolean(o, "needRequestShareUrl");
                if (!needRequestShareUrl) {
                    share4H5(o, callback);
                }
            }
        });

    }

    private void share4H5(Object data, JsCallback callback) {
        if (!(data instanceof Map)) {
            return;
        }
        String platform = JsParamsHelper.getString(data, "platform");
        KiwiShareType type = null;
        // The platform string is compared with each KiwiShareType's value; no match, including a
        // missing platform, leaves type null.
        for (KiwiShareType value :KiwiShareType.values()) {
            if (value.value.equals(platform)) {
                type = value;
                break;
            }
        }

        KiwiShareParams params = JsShareHelper.buildShareParams(data);
        KiwiShareListener shareListener = new KiwiShareListener() {
            @Override
            public void onStart(KiwiShareParams kiwiShareParams) {

            }

            @Override
            public void onSuccess(KiwiShareParams kiwiShareParams) {
                JsCallbackUtils.callSuccess(callback, new HashMap<>(3));
            }

            @Override
            public void onFailed(KiwiShareParams kiwiShareParams, OnShareListener.ShareErrorType shareErrorType) {

            }

            @Override
            public void onCancel(KiwiShareParams kiwiShareParams) {

            }
        };

        // The dialog is shown on the top activity of DSBaseApp.activityStack, not on the web
        // view's activity checked in shareTo; with no Activity on top the page gets no answer.
        Context context = DSBaseApp.activityStack.currentActivity();
        if (!(context instanceof Activity)) {
            return;
        }
        List<KiwiShareType> typeList = null;
        // A null type offers six share targets, while a matched type limits the dialog to that
        // one, e.g. the value of KiwiShareType.Copy shows only Copy.
        if (type == null) {
            typeList = Arrays.asList(KiwiShareType.WeiXin, KiwiShareType.Circle, KiwiShareType.QQ, KiwiShareType.SinaWeibo, KiwiShareType.QZone, KiwiShareType.Copy);
        } else {
            typeList = Arrays.asList(type);
        }
        ShareConfig2 shareConfig = new ShareConfig2.Builder().setList(typeList).build();
        ServiceCenter.getService(IKiwiShareUI.class).showShareDialog(((Activity)context).getFragmentManager(), shareConfig, new OnShareBoardListener2() {
            @Override
            public void onClick(KiwiShareType kiwiShareType) {
                KiwiShareParams shareParams = params;
                // params is the same object built before the dialog, so each click overwrites its
                // shareType before sharing.
                shareParams.shareType = kiwiShareType;
                share(shareParams, callback);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void share(KiwiShareParams params, JsCallback callback) {
        // Only onSuccess answers the page; start, failure and cancel leave the callback
        // unanswered.
        KiwiShareListener shareListener = new KiwiShareListener() {
            @Override
            public void onStart(KiwiShareParams kiwiShareParams) {

            }

            @Override
            public void onSuccess(KiwiShareParams kiwiShareParams) {
                JsCallbackUtils.callSuccess(callback, new HashMap<>(3));
            }

            @Override
            public void onFailed(KiwiShareParams kiwiShareParams, OnShareListener.ShareErrorType shareErrorType) {

            }

            @Override
            public void onCancel(KiwiShareParams kiwiShareParams) {

            }
        };

        Context context = DSBaseApp.activityStack.currentActivity();
        if (!(context instanceof Activity)) {
            return;
        }
        // The top activity is looked up again at click time and must still be an Activity for the
        // share to run.
        ServiceCenter.getService(IKiwiShareUI.class).shareToPlatform(((Activity)context), params, shareListener);
    }
}
