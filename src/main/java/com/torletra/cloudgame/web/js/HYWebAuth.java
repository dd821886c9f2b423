/*
 * Turns down face-verification requests from the page: both methods answer the callback with an
 * error carrying null data and show a toast saying face verification is unsupported.
 */
package com.torletra.cloudgame.web.js;

import com.torletra.cloudgame.web.utils.JsCallbackUtils;
import com.duowan.ark.util.KLog;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.JsCallback;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;

/**
 * h5验证id，云游戏不支持
 */
public class HYWebAuth extends BaseJsModule {
    private static final String TAG = "HYWebAuth";

    /**
     * 人脸识别，暂不支持
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void startWBFaceVerify( Object o, JsCallback callback) {
        KLog.debug(TAG, "startWBFaceVerify");
        // The error reaches the page before the toast, and the argument is never read.
        JsCallbackUtils.callError(callback, null);
        ToastUtil.showToast("暂不支持人脸识别");
    }

    /**
     * 人脸识别，暂不支持
     * @param o 传参
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void startWBFaceVerifyV2(Object o, JsCallback callback) {
        // The V2 entry behaves exactly like the first one.
        KLog.debug(TAG, "startWBFaceVerifyV2");
        JsCallbackUtils.callError(callback, null);
        ToastUtil.showToast("暂不支持人脸识别");
    }

    @Override
    public String getName() {
        return "HYAuth";
    }
}
