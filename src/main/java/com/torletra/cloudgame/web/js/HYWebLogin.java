/*
 * Lets a web page query and follow the login state. The query methods read the login module
 * through ServiceCenter and answer with a map wrapped by WrapUtils.wrapStatus with "ok". As an
 * emitter module it declares three event ids; register and unregister attach it to and detach it
 * from the Ark event bus, and the @Subscribe handlers turn login success, login failure and
 * kick-off events into onChanged calls for those ids. Events are only received between register
 * and unregister.
 */
package com.torletra.cloudgame.web.js;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.web.utils.JsCallbackUtils;
import com.torletra.cloudgame.web.utils.WrapUtils;
import com.torletra.event.Subscribe;
import com.duowan.ark.ArkUtils;
import com.raldavex.collections.MapEx;
import com.braleto.login.LoginInfo;
import com.dornezo.biz.util.AppUtils;
import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.JsCallback;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.dornezo.kkk.base.login.event.EventLogin;
import com.dornezo.mtp.utils.ResourceUtils;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于注入登录相关的js方法
 */
public class HYWebLogin extends BaseJsEmitterModule {
    private static final String TAG = "HYWebLogin";


    /** 登录回调*/
    private static final String EVENT_ID_LOGIN_SUCCESS = "loginSuccess"; //登录成功
    private static final String EVENT_ID_LOGIN_FAILED = "loginFailed";   // 登录失败
    private static final String EVENT_ID_KICK_OFF = "kickOff";           // 强制下线

    private static final int QUICK_LOGIN = 1;
    private static final String KEY_TYPE = "type";


    @Override
    public List<String> getCompatiableEventIds() {
        return Arrays.asList(
                EVENT_ID_LOGIN_SUCCESS,
                EVENT_ID_LOGIN_FAILED,
                EVENT_ID_KICK_OFF);
    }

    /**
     * 移除登录状态变更的监听
     */
    @Override
    public void unregister() {
        super.unregister();
        // The base class is unregistered first, then the bus subscription is dropped; register
        // runs the matching steps in the same order.
        ArkUtils.unregisterEventBus(this);
    }


    @Override
    public void register() {
        super.register();
        ArkUtils.registerEventBus(this);
    }

    @Override
    public String getName() {
        return "HYLogin";
    }

    /**
     * 判断是否登录KKK
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void isLogin(Object o, JsCallback callback) {
        Map<String, Object> data = new HashMap<>();
        // The login state is sent as 1 or 0, not as a boolean.
        MapEx.put(data, "isLogin",  ServiceCenter.getService(ILoginComponent.class).getLoginModule().isLogin() ? 1 : 0);
        JsCallbackUtils.callSuccess(callback, WrapUtils.wrapStatus(data, "ok"));
    }

    /**
     * 查询是否有第三方登录信息
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void isThirdPartyLogin(Object o, JsCallback callback) {
        Map<String, Object> data = new HashMap<>();
        // Unlike isLogin, this value is the module's token check, put in as a boolean.
        MapEx.put(data, "isThirdPartyLogin",  ServiceCenter.getService(ILoginComponent.class).getLoginModule().isTokenValid());
        JsCallbackUtils.callSuccess(callback, WrapUtils.wrapStatus(data, "ok"));
    }

    /**
     * 退出登录
     *
     * @param data 传参
     */
    @JsApi(compatible = true)
    public void logout(Object data) {
        // Only asks the login module to refresh the account; there is no callback to answer.
        ILoginModule IloginModule = ServiceCenter.getService(ILoginModule.class);
        IloginModule.refreshAccount();
    }

    /**
     * 拉起登录
     *
     * @param data 传参
     */
    @JsApi(compatible = true)
    public void showLogin(Object data) {
        // 云游戏不支持通过h5界面登录
    }


    /**
     * KKK微信QQ登录方式
     * type: WEIBO = 0; //微博
     * type: WEIXIN = 1; // 微信
     * type: QQ = 2; //QQ
     *
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void thirdAuthorize(Object o, JsCallback callback) {
        if (o instanceof Map<?, ?>) {
            Map paramsMap = (Map<String, Object>) o;
            // The type is read with convertToI, so only a Double counts: 1.0 gives 1, while a
            // missing key, the string "1" or an Integer give -1 and fall to the default branch.
            int typeId = convertToI(paramsMap, KEY_TYPE, -1);
            LoginInfo.LoginType type = LoginInfo.LoginType.NO_LOGIN;
            String appId = null;
            switch (typeId) {
                case 0:
                    // Cases 0 to 2 each read an app id from the application's meta-data under a
                    // different key.
                    appId = ResourceUtils.getMetaValue(DSBaseApp.application, "SINA_APP_ID");
                    break;
                case 1:
                    appId = ResourceUtils.getMetaValue(DSBaseApp.application, "WX_APP_ID");
                    break;
                case 2:
                    appId = ResourceUtils.getMetaValue(DSBaseApp.application, "QQ_APP_ID");
                    if (!TextUtils.isEmpty(appId)) {
                        // For case 2, every occurrence of the key's own name is removed from the
                        // meta value before use.
                        appId = appId.replace("QQ_APP_ID", "");
                    }
                    break;
                default:
                    // Unknown types only log, and appId stays null.
                    ArkUtils.logDebug("不支持此登录方式");
                    break;
            }
            Map<String, Object> params = new HashMap<>(3);
            if (!TextUtils.isEmpty(appId)) {
                MapEx.put(params, "appId", appId);
            }
            IHYWebView webView = getWebView();
            if (webView != null) {
                AppUtils.getActivity(webView.getContext());
            }
        }
    }

    @Subscribe
    public void onLoginSuccess(EventLogin.LoginSuccess loginSuccess) {
        onChanged(EVENT_ID_LOGIN_SUCCESS);
    }

    @Subscribe
    public void onLoginFail(EventLogin.LoginFail failData) {
        onChanged(EVENT_ID_LOGIN_FAILED);
    }

    /**
     * 当前登录账号在其他设备登录
     * @param out 登出事件
     */
    @Subscribe
    public void onLogOutFinished(EventLogin.LoginOut out) {
        // Only a logout whose reason is KickOff reaches the page; other logouts emit nothing.
        if (out.reason.equals(EventLogin.LoginOut.Reason.KickOff)) {
            onChanged(EVENT_ID_KICK_OFF);
        }
    }

    private static int convertToI(@NonNull Map<String, Object> map, String key, int defaultValue) {
        // The default is handed to MapEx as the fallback, so a missing key comes back through the
        // non-Double branch as that same default.
        Object valueObj = MapEx.getOrDefault(map, key, defaultValue);
        if (valueObj instanceof Double) {
            return ((Double) valueObj).intValue();
        }
        return defaultValue;
    }
}
