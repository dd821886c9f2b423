/*
 * JS module named "HYNavigationBar" that lets page script toggle translucency of the hosting
 * activity's navigation bar. It resolves the activity from the web view's context. It acts only
 * when that activity implements IWebCompatActivity, and passes the flag on through IWebActivity.
 */
package com.dornezo.hybrid.webview.modules;

import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.activity.IWebActivity;
import com.dornezo.hybrid.webview.activity.IWebCompatActivity;
import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;
import com.dornezo.hybrid.webview.utils.CommonUtils;
import com.dornezo.hybrid.webview.utils.WebLog;

import java.util.Map;

public class HYWebNavigationBar extends BaseJsModule {
    private static final String TAG = "HYWebNavigationBar";

    @Override
    public String getName() {
        return "HYNavigationBar";
    }

    @JsApi(compatible = true)
    public void setNavigationBarTranslucent(final Object params) {
        IHYWebView mWebView = getWebView();
        // All three checks must pass. A non-map argument, a destroyed view, or a host activity
        // that does not implement IWebCompatActivity makes the call do nothing.
        if (params instanceof Map && mWebView != null
                && CommonUtils.getActivityFromContext(
                mWebView.getContext()) instanceof IWebCompatActivity) {
            // Defaults to false, so a missing or non-Boolean value, such as the string "true",
            // turns translucency off.
            boolean translucent = false;
            try {
                Object translucentObject = ((Map) params).get("translucent");
                if (translucentObject instanceof Boolean) {
                    translucent = (boolean) translucentObject;
                }
            } catch (Exception e) {
                WebLog.logThrowable(TAG, e);
            }
            // The activity is resolved again rather than reused from the check above. The earlier
            // instanceof check guarantees that this cast succeeds.
            IWebActivity iWebActivity =
                    ((IWebCompatActivity) CommonUtils.getActivityFromContext(
                            mWebView.getContext()));
            if (iWebActivity != null) {
                iWebActivity.setNavigationBarTranslucent(translucent);
            }
        }
    }

}
