/*
 * A JS-callable module that switches the host activity's navigation bar between translucent and
 * not translucent. It acts only when the view's context resolves to an IWebCompatActivity.
 */
package com.dallevex.hybrid.webview.modules;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.activity.IWebActivity;
import com.dallevex.hybrid.webview.activity.IWebCompatActivity;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.utils.CommonUtils;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.util.Map;

public class HYWebNavigationBar extends BaseJsModule {
    public static final String TAG = "HYWebNavigationBar";

    @Override
    public String getName() {
        return "HYNavigationBar";
    }

    @JsApi(compatible = true)
    public void setNavigationBarTranslucent(Object param) {
        IHYWebView iHYWebView = getWebView();
        if (!(param instanceof Map) || iHYWebView == null) {
            return;
        }
        // Other hosts ignore the call; this check is what lets the later cast to
        // IWebCompatActivity succeed.
        if (!(CommonUtils.getActivity(iHYWebView.getContext()) instanceof IWebCompatActivity)) {
            return;
        }
        boolean translucent = false;
        try {
            Object translucentParam = ((Map) param).get("translucent");
            // Only a real Boolean counts: a string "true", a number or a missing key leaves
            // translucent false, and false is what gets passed to the activity.
            if (translucentParam instanceof Boolean) {
                translucent = (boolean) translucentParam;
            }
        } catch (Exception e) {
            WebLog.error(TAG, e);
        }
        IWebActivity activity = (IWebCompatActivity) CommonUtils.getActivity(iHYWebView.getContext());
        if (activity != null) {
            activity.setNavigationBarTranslucent(translucent);
        }
    }
}
