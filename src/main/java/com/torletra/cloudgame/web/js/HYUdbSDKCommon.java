/*
 * Answers one bridge method, call, by logging it and returning a fixed map with keys common and
 * status, without reading the argument or using the callback.
 */
package com.torletra.cloudgame.web.js;

import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;
import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.JsCallback;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册不带回调的js方法
 */
public class HYUdbSDKCommon extends BaseJsModule {
    private static final String TAG = "LOG_FROM_JS";

    @JsApi(compatible = true)
    public Object call(Object o, JsCallback callback) {
        KLog.info(TAG, "HYUdbSDKCommon called");
        Map<String, Object> data = new HashMap<>();
        // The map is the return value itself, not something sent through the callback.
        MapEx.put(data, "common","");
        MapEx.put(data, "status","ok");
        return data;
    }


    @Override
    public String getName() {
        return "HYUDBMSDKCommon";
    }
}
