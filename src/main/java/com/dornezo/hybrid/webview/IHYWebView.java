/*
 * Contract HYWebViewClient needs from its host view: busi type for SDK lookups, context for
 * reading bridge code, script evaluation, history clearing, and notifications for history updates
 * and performance data.
 */
package com.dornezo.hybrid.webview;

import android.content.Context;

import com.tencent.smtt.sdk.ValueCallback;
import com.dornezo.hybrid.webview.jssdk.JsParamsModel;
import com.dornezo.hybrid.webview.jssdk.JsSdkModuleManager;
import com.dornezo.hybrid.webview.report.performance.Performance;

public interface IHYWebView {
    boolean post(Runnable runnable);

    void refresh();

    String getBusiType();

    Context getContext();

    HYWebViewClient getWebViewClient();

    void clearHistory();

    boolean isDebuggable();

    void evaluateJavascript(String script);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    boolean shouldDispatchMessage(JsParamsModel jsParamsModel);

    JsSdkModuleManager getJsSdkModuleManager();

    void onReceivedPerformanceData(String url, Performance performance);

    /**
     * HYWebViewClient calls this on each history update, before it may clear the history.
     */
    void doUpdateVisitedHistory(String url, boolean isReloaded);

    boolean redboxEnabled();
}
