/*
 * JS API module, registered under the name HYRouter, whose quit call closes the page that hosts
 * the web view. When the page passes a map, its source (default "") and its data (default null)
 * are first posted as an OnWebAuthQuit event. The host activity is then finished, unless it is
 * already finishing or cannot be found.
 */
package com.torletra.cloudgame.web.js;

import android.app.Activity;

import com.duowan.ark.ArkUtils;
import com.raldavex.collections.MapEx;
import com.dornezo.biz.util.AppUtils;
import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dornezo.kkk.base.login.event.EventLogin;

import java.util.Map;

public class FigQuitPage extends BaseJsEmitterModule {

    private static String QUIT_KEY_SOURCE = "source";
    private static String QUIT_KEY_DATA = "data";

    @Override
    public String getName() {
        return "HYRouter";
    }

    @JsApi(compatible = true)
    public void quit(Object params) {
        if (params instanceof Map) {
            Map values = (Map) params;
            String source = MapEx.getOrDefault(values, QUIT_KEY_SOURCE, "");
            Object detailData = MapEx.getOrDefault(values, QUIT_KEY_DATA, null);
            // Params that are not a map skip the event, but the page is still closed.
            ArkUtils.postEvent(new EventLogin.OnWebAuthQuit(source, detailData));
        }
        IHYWebView webView = getWebView();
        if (webView != null) {
            Activity activity = AppUtils.getActivity(webView.getContext());
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
