/*
 * Exposes one method, invoke, to page JavaScript and dispatches on the function name. getComnParam
 * replies with common client parameters through AuthGetCommonParamHandlerForHYWeb. Any other name
 * only shows a "not supported" toast.
 */
package com.torletra.cloudgame.web.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.duowan.ark.NoProguard;
import com.duowan.ark.util.KLog;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.hybrid.webview.IHYWebView;

import java.lang.ref.WeakReference;

public final class AndroidJsInterfaceV2ForHYWeb implements NoProguard {
  private static final String TAG = "AndroidJsInterfaceV2";
  /**
   * Held weakly so this bridge object does not keep the web view alive. Once the view is
   * collected, invoke does nothing.
   */
  private WeakReference<IHYWebView> mWebRef;

  public AndroidJsInterfaceV2ForHYWeb(IHYWebView webView) {
    mWebRef = new WeakReference(webView);
  }

  @JavascriptInterface
  public void invoke(String taskId, String funcName, String jsonParams, String callback) {
    KLog.info(TAG, funcName + ":" + jsonParams);
    com.alibaba.fastjson.JSONObject jsonObject = null;
    // Empty params leave jsonObject null, and it is passed on as null.
    if (!TextUtils.isEmpty(jsonParams))
      jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonParams);
    KLog.infoFormatted(TAG, "AndroidJsInterfaceV2, functionName = %s", funcName);
    if (mWebRef != null && mWebRef.get() != null) {
      IHYWebView webView = mWebRef.get();
      switch (funcName) {
        case "getComnParam":
          AuthGetCommonParamHandlerForHYWeb.sendCommonParams(webView, jsonObject);
          break;
        default:
          ToastUtil.showToast("暂不支持该功能");
          break;
      }
    }
  }
}
