/*
 * Exposes task-center actions to a hybrid web page: closing the page, routing to native screens,
 * paying, saving an image, sharing and reporting task actions. Each public method takes the page's
 * argument object and a JsCallback; most check that the argument is a Map and read keys from it,
 * and many fall back to defaults when a key is absent or a cast fails. close, the jump and
 * navigation methods, shareTo and the module calls in taskAction are posted with
 * DSBaseApp.postToMain and act on the activity on top of DSBaseApp.activityStack, while pay and
 * saveImage run on the calling thread. Payment results are turned into a string map by
 * getInvokeMap before going back to the page.
 */
package com.torletra.cloudgame.web.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.IPayResultCallback;
import com.torletra.cloudgame.IPaymentModule;
import com.torletra.cloudgame.PaymentStatus;
import com.torletra.cloudgame.figbusiness.api.IFigBusinessComponent;
import com.torletra.cloudgame.share.FigShareManager;
import com.torletra.cloudgame.signtask.api.ISignTaskComponent;
import com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent;
import com.torletra.cloudgame.web.utils.JsCallbackUtils;
import com.torletra.cloudgame.web.utils.SaveImageHelper;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;
import com.dornezo.biz.wup.WupHelper;
import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.JsCallback;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务中心js
 */
public class FigTaskCenter extends BaseJsModule {

    private static final String TAG = "FigTaskCenter";

    /**
     * 关闭任务中心
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void close(Object o, JsCallback callback) {
        // The whole close runs on the main thread, and the top activity is looked up there, at run
        // time, rather than when the call arrives.
        DSBaseApp.postToMain(new Runnable() {
            @Override
            public void run() {
                // If no Activity is on top, nothing is finished and no broadcast is sent.
                if (!(DSBaseApp.activityStack.currentActivity() instanceof Activity)) {
                    return;
                }
                Activity activity = DSBaseApp.activityStack.currentActivity();
                String pageFlag = "";
                String fromGamePage = "";
                try {
                    if (o instanceof Map) {
                        Map<String, Object> data = (Map<String, Object>) o;
                        pageFlag = (String) MapEx.getOrDefault(data,"page", "");
                        // from_game_page defaults to "0", so a missing key counts as not coming
                        // from a game page; a non-String value throws, and the catch keeps
                        // whatever was read before it.
                        fromGamePage = (String) MapEx.getOrDefault(data, "from_game_page", "0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The refresh broadcast goes out only for page "vipcenter" with a from_game_page
                // other than "0", e.g. {page: "vipcenter", from_game_page: "1"}; if either
                // condition fails, it is skipped.
                if ("vipcenter".equals(pageFlag) && !"0".equals(fromGamePage)) {
                    Intent str = new Intent();
                    str.setAction("com.torletra.cloudgame.gamingroom.refreshgameview");
                    activity.sendBroadcast(str);
                }
                // The top activity is finished in every case that got past the Activity check,
                // whatever the argument held.
                activity.finish();
            }
        });
    }

    /**
     * 跳转到游戏库页
     *
     *  - tab: 跳转的页卡
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void jumpToGameLibraryPage(Object o, JsCallback callback) {
        DSBaseApp.postToMain(() -> {
            // Index 0 is kept when tab is missing, empty, not a String or not an integer, since
            // each of those either skips the parse or throws into the catch.
            int index = 0;
            try {
                if (o instanceof Map) {
                    Map<String, Object> params = (Map<String, Object>) o;
                    String tab = "";
                    if (params.containsKey("tab")) {
                        tab = (String) params.get("tab");
                    }
                    if (!TextUtils.isEmpty(tab)) {
                        // For example tab "2" gives index 2, while "abc" throws
                        // NumberFormatException and leaves index at 0.
                        index = Integer.parseInt(tab);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The three bundle entries travel with the /main/homepage route, and the index from
            // the tab argument goes in under recommend_library_index.
            Bundle bundle = new Bundle();
            bundle.putBoolean("goto_cloud_game", true);
            bundle.putBoolean("recommend_library_tab", true);
            bundle.putInt("recommend_library_index", index);
            ARouter.getInstance().build("/main/homepage").with(bundle).navigation(DSBaseApp.activityStack.currentActivity());
        });
    }

    /**
     * 跳转到登录页面
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void jumpToLoginPage(Object o, JsCallback callback) {
        DSBaseApp.postToMain(()-> {
            // Opens the login route only when the login module reports no login; a logged-in user
            // gets no navigation, and the callback is never answered either way.
            if (!ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin()) {
                ARouter.getInstance().build("/login/newLoginPage").navigation(DSBaseApp.activityStack.currentActivity());
            }
        });
    }

    /**
     * h5路由跳转
     *
     *  - url：跳转页面路由
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void navigation(Object o, JsCallback callback) {
        DSBaseApp.postToMain(() -> {
            String route = "";
            try {
                if (o instanceof Map) {
                    // The url value is used as an ARouter path as it stands; a missing key yields
                    // null, which TextUtils.isEmpty treats like an empty string.
                    route = (String) ((Map) o).get("url");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(route)) {
                Context context = DSBaseApp.activityStack.currentActivity();
                // Navigation is skipped if the top entry is not an Activity or is already
                // finishing.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    ARouter.getInstance().build(route).navigation(context);
                }
            }
        });
    }

    /**
     * 请求支付
     *
     * onSuccess: 返回JSObject类型的参数
     *      - status：状态
     *      - msg：支付状态消息
     *      - code：错误码
     * onError: 返回JSObject类型的参数
     *      - status：状态
     *      - msg：支付状态消息
     *      - code：错误码
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void pay(Object o, JsCallback callback) {
        KLog.info(TAG ,"pay : "+o);
        // Unlike the UI methods, pay checks the top activity synchronously on the calling thread.
        Context context = DSBaseApp.activityStack.currentActivity();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            if (callback != null) {
                // With no usable activity the page gets onError(-1, ...), whose map from
                // getInvokeMap holds status "3", a msg naming the top entry, and code "-1".
                callback.onError(-1, getInvokeMap(new PaymentStatus(3, "top activity:" + context, -1)));
            }
            return;
        }

        Activity activity = (Activity) context;
        String payChannel = "";
        String payUrl = "";
        String orderId = "";
        String fromGamePage = "";
        try {
            Map<String, String> params = (Map<String, String>) o;
            // payChannel may arrive as a number or a string and defaults to "1"; a Number is
            // truncated to its int, e.g. 2.0 becomes "2".
            Object channel = MapEx.getOrDefault((Map<String, Object>) o, "payChannel", "1");
            payChannel = channel instanceof Number ? String.valueOf(((Number) channel).intValue()) : (String) channel;
            orderId = (String) MapEx.getOrDefault(params, "orderId", "");
            payUrl = (String) MapEx.getOrDefault(params, "payUrl", "");
            fromGamePage = (String) MapEx.getOrDefault(params, "from_game_page", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.debugFormatted(TAG, "payChannel:%s,orderId:%s,payUrl:%s", payChannel, orderId, payUrl);

        // Copied into a final local so the anonymous result callback can read it; the parsed
        // channel then passes through getRealChannel before startPay.
        final String gamePageFlag = fromGamePage;
        ((IPaymentModule) ServiceCenter.getService(IPaymentModule.class)).startPay(activity,
                getRealChannel(Integer.parseInt(payChannel)), fromGamePage, payUrl, new IPayResultCallback() {
                    @Override
                    public void onResult(PaymentStatus result) {
                        KLog.debug(TAG, "result:" + result);
                        int status = result.getMStatus();
                        // Only statuses 2 and 3 are forwarded to the page, as a success carrying
                        // the status map; any other status is logged and dropped.
                        if (status == 2 || status == 3) {
                            if (callback != null) {
                                Map<String, String> paramsMap = getInvokeMap(result);
                                JsCallbackUtils.callSuccess(callback, paramsMap);
                            }
                            // VIP user info is refetched only for status 2, and only on a call
                            // whose from_game_page was not "0".
                            if (!"0".equals(gamePageFlag) && result.getMStatus() == 2) {
                                ServiceCenter.getService(IFigVipUserInfoComponent.class).getModule().fetchVipUserInfo(true);
                            }
                        }
                    }
                });
    }

    /**
     * 保存图片
     *
     *  - imageBase64:图片的base64字符串
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void saveImage(Object o, JsCallback callback) {
        String imageBase64 = "";
        try {
            if (o instanceof Map) {
                imageBase64 = (String) ((Map) o).get("imageBase64");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing, null or empty imageBase64 ends the call silently; the callback is never
        // invoked on any path of this method.
        if (TextUtils.isEmpty(imageBase64)) {
            return;
        }
        // Decoding and storing are left to SaveImageHelper, called on the calling thread.
        SaveImageHelper.INSTANCE.saveImage(imageBase64);
    }

    /**
     * 跳转到uid设置页面，暂不处理
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void jumpToUserInfoSettingPage(Object o, JsCallback callback) {
    }

    /**
     * 跳转到绑定手机页面，暂不处理
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void jumpToBindPhone(Object o, JsCallback callback) {
    }

    /**
     * 跳转到绑定steam页面，暂不处理
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void jumpToBindSteamAccountPage(Object o, JsCallback callback) {
    }

    /**
     * 跳转到玩Tab，暂不处理
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void jumpToCloudGamePage(Object o, JsCallback callback) {
    }

    /**
     * 分享传递参数：
     *     title(string)标题
     *     content(string)内容
     *     shareUrl(string)分享链接
     *     imageUrl(string)分享图片
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void shareTo(Object o, JsCallback callback) {
        // Runs on the main thread and returns without sharing when no live Activity is on top.
        DSBaseApp.postToMain(() -> {
            KLog.info(TAG,"shareTo : "+o);
            Context context = DSBaseApp.activityStack.currentActivity();
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            try {
                if (o instanceof Map) {
                    Map<String,String> paramsMap = (Map<String, String>) o;
                    // Each of title, content, shareUrl and imageUrl falls back to an empty string
                    // when absent.
                    FigShareManager.INSTANCE.shareTask((Activity) context,
                            MapEx.getOrDefault(paramsMap, "title", ""),
                            MapEx.getOrDefault(paramsMap, "content", ""),
                            MapEx.getOrDefault(paramsMap, "shareUrl", ""),
                            MapEx.getOrDefault(paramsMap, "imageUrl", ""), new FigShareManager.OnSuccessShareListener() {
                                @Override
                                public void onStart(String shareType) {
                                    // The page is answered once, when sharing starts, with the
                                    // share type or "unknown" if the type is null or empty; the
                                    // later success and per-target hooks only log.
                                    if(callback!=null){
                                        String type = "unknown";
                                        if(shareType!=null && !shareType.isEmpty()){
                                            type = shareType;
                                        }
                                        callback.onSuccess(type);
                                    }
                                }

                                @Override
                                public void onShareToQQ() {
                                    KLog.info(TAG, "onShareToQQ");
                                    Map<String, Object> params = new HashMap<>();
                                    MapEx.put(params, "uid", WupHelper.getUserId().lUid);
                                }

                                @Override
                                public void onShareToWX() {
                                    KLog.info(TAG, "onShareToWX");
                                    Map<String, Object> params = new HashMap<>();
                                    MapEx.put(params, "uid", WupHelper.getUserId().lUid);
                                }


                                @Override
                                public void onSuccess(String shareType) {
                                    KLog.info(TAG, "OnSuccessShare shareType:" + shareType);
                                    Map<String, Object> params = new HashMap<>();
                                    MapEx.put(params, "uid", WupHelper.getUserId().lUid);
                                    MapEx.put(params,"game_platform", "Mobile");
                                }
                            });

                    Map<String, Object> params = new HashMap<>();
                    MapEx.put(params, "uid", WupHelper.getUserId().lUid);
                    MapEx.put(params,"game_platform", "Mobile");
                }
            } catch (Exception e) {
                // Any failure while reading the map or starting the share is printed, and the page
                // gets no answer.
                e.printStackTrace();
            }
        });
    }

    /**
     * 任务行为处理
     *
     *      - iTemplateId: 任务id
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void taskAction(Object o, JsCallback callback) {
        try {
            KLog.info(TAG, "taskAction param:" + o);
            // A non-Map argument does nothing and answers nothing.
            if (o instanceof Map<?, ?>) {
                Map<String,Object> decodeBean = (Map<String, Object>) o;
                Double iTemplateId = (Double) decodeBean.get("iTemplateId");
                // 任务id缺失时在此抛出异常
                int templateId = iTemplateId.intValue();
                // The id is converted before posting, so a bad argument is caught here and nothing
                // reaches the business or sign-task modules; for example iTemplateId 12.0 gives
                // templateId 12, and a number that is not a Double fails the cast the same way.
                DSBaseApp.postToMain(() -> {
                    // the page is answered through this callback once the task's report is done
                    ServiceCenter.getService(IFigBusinessComponent.class).getModule().setJsCallback(callback);
                    ServiceCenter.getService(ISignTaskComponent.class).getModule().taskAction(templateId);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * h5通过和客户端约定好的渠道号类调起支付
     */
    private int getRealChannel(int bizType) {
        // Maps the page's channel numbers to the values passed to startPay: 2 gives 10, 3 gives
        // 20, and every other value, including 1 and negatives, gives 1.
        switch (bizType) {
            case 2:
                return 10;
            case 3:
                return 20;
            default:
                return 1;
        }
    }

    /**
     * Builds the map sent back to the page with status, msg and code, each converted to a string.
     */
    private Map<String,String> getInvokeMap(PaymentStatus result){
        Map<String,String> paramsMap = new HashMap<>();
        // A null result still yields a complete map, with status "3", a fixed msg and code "-1".
        if(result == null){
            MapEx.put(paramsMap, "status", String.valueOf(3));
            MapEx.put(paramsMap, "msg", "PaymentStatus == null");
            MapEx.put(paramsMap, "code", "-1");
            return paramsMap;
        }
        MapEx.put(paramsMap, "status", String.valueOf(result.getMStatus()));
        MapEx.put(paramsMap, "msg", result.getMMsg());
        MapEx.put(paramsMap, "code", String.valueOf(result.getMCode()));
        return paramsMap;
    }

    @Override
    public String getName() {
        // The module is registered under "FIGTaskCenter", spelled differently from TAG.
        return "FIGTaskCenter";
    }
}
