/*
 * Collects login and device details into a JSON object. The object is sent back to the page under
 * the name getComnParam through AuthInvokeJsHandlerForHYWeb.
 */
package com.torletra.cloudgame.web.js;

import android.os.Build;

import com.raldavex.collections.MapEx;
import com.dornezo.biz.wup.WupHelper;
import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.UUID;

public class AuthGetCommonParamHandlerForHYWeb {

  public static void sendCommonParams(IHYWebView webView, com.alibaba.fastjson.JSONObject obj) {

    String appVersion = WupHelper.getLocalVersion();
    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
    MapEx.put(params, "returnCode", 0);
    MapEx.put(params, "passport", ServiceCenter.getService(ILoginComponent.class).getLoginModule().getToken());
    MapEx.put(params, "uid", ServiceCenter.getService(ILoginComponent.class).getLoginModule().getUid());
    MapEx.put(params, "uri", 0);
    MapEx.put(params, "version", appVersion);
    // A new random UUID is made on each call, so no two replies share a context value.
    MapEx.put(params, "context", UUID.randomUUID());
    MapEx.put(params, "lcid", "2052");
    MapEx.put(params, "timestamp", System.currentTimeMillis());
    MapEx.put(params, "terminalType", 1);
    MapEx.put(params, "deviceId", "");
    MapEx.put(params, "client_ua", "adr");
    // The three values are joined with commas, for example brand,model,13 on a device running
    // Android 13.
    MapEx.put(params, "deviceData", Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE);
    // params.toString() yields fastjson's JSON text, which is inserted into the script as a
    // literal object.
    AuthInvokeJsHandlerForHYWeb.invokeJs(webView, "getComnParam", params.toString());
  }
}
