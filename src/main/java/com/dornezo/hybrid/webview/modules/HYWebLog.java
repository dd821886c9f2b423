/*
 * JS module named "HYLog" that writes a page's "msg" string to the native info log under this
 * class's tag.
 */
package com.dornezo.hybrid.webview.modules;

import android.text.TextUtils;

import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;
import com.dornezo.hybrid.webview.utils.WebLog;

import java.util.Map;

public class HYWebLog extends BaseJsModule {
    private static final String TAG = "HYWebLog";

    @Override
    public String getName() {
        return "HYLog";
    }

    @JsApi(compatible = true)
    public void log(final Object params) {
        if (params instanceof Map) {
            String msg = (String) ((Map) params).get("msg");
            // Null or empty messages are skipped, so nothing is logged for them.
            if (!TextUtils.isEmpty(msg)) {
                WebLog.info(TAG, msg);
            }
        }
    }
}
