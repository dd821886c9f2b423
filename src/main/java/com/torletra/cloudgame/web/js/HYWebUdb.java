/*
 * Exposes a JavaScript bridge module, registered under the name "HYUdb", whose calls each answer
 * the page through JsCallbackUtils.callSuccess with a map holding "status" = "ok".
 * HYUDBMSDKVersion also adds a fixed version string, and HYUDBMSDKQUrlCommon builds its reply
 * through WrapUtils.wrapStatus. HYUDBMSDKClose also posts a HYWebEvents.Close event on the app
 * event bus. FigWebFragment subscribes to that event and finishes its hosting activity, so a page
 * can close its own screen. The module keeps no state between calls.
 */
package com.torletra.cloudgame.web.js;

import com.torletra.cloudgame.web.HYWebEvents;
import com.torletra.cloudgame.web.utils.JsCallbackUtils;
import com.torletra.cloudgame.web.utils.WrapUtils;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;
import com.dornezo.hybrid.webview.annotation.JsApi;
import com.dornezo.hybrid.webview.jssdk.JsCallback;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;
import java.util.Map;

public class HYWebUdb extends BaseJsModule {
    private static final String TAG = "HYWebUdb";

    /**
     * Format text for an empty "data" entry; no method here uses it.
     */
    private static final String ERROR_MSG_FORMAT = "data is empty, map : %s";

    @Override
    public String getName() {
        // The name a page uses to reach this module's methods.
        return "HYUdb";
    }

    @JsApi(compatible = true)
    public void HYUDBMSDKCallback(Object args, JsCallback callback) {
        // Only a Map argument is inspected. Any other argument, or null, skips straight to the
        // "ok" reply.
        if (args instanceof Map<?, ?>) {
            Map<String, String> map = (Map<String, String>) args;
            KLog.infoFormatted(TAG, "HYUDBMSDKCallback ", map);
            // A missing "type" defaults to "0". A non-numeric value makes parseInt throw, so no
            // reply is sent; for example "abc" throws, while "100" parses to 100.
            int type = Integer.parseInt(MapEx.getOrDefault(map, "type", "0"));
            String data = MapEx.getOrDefault(map, "data", null);
            if (type == 100) {
                Map<String, Object> props = new HashMap<>();
                MapEx.put(props, "uid", ServiceCenter.getService(ILoginComponent.class).getLoginModule().getUserId());
            }

        }

        // This reply goes out for every call that gets past the parsing above, whatever the type
        // or data.
        Map<String, Object> props = new HashMap<>();
        MapEx.put(props, "status", "ok");
        JsCallbackUtils.callSuccess(callback, props);
    }

    @JsApi(compatible = true)
    public void HYUDBMSDKClose(JsCallback callback) {
        KLog.info(TAG, "HYUDBMSDKClose called");
        Map<String, Object> props = new HashMap<>();
        MapEx.put(props, "status", "ok");
        // Asks every Close subscriber to shut its screen before the page is told "ok".
        ArkUtils.postEvent(new HYWebEvents.Close());
        JsCallbackUtils.callSuccess(callback, props);
    }

    @JsApi(compatible = true)
    public void HYUDBMSDKCommon(JsCallback callback) {
        // With a null callback the call does nothing and nothing is logged.
        if (null != callback) {
            KLog.info(TAG, "HYUdbSDKCommon called");
            Map<String, Object> props = new HashMap<>();
            MapEx.put(props, "status", "ok");
            JsCallbackUtils.callSuccess(callback, props);
        }
        return;
    }

    @JsApi(compatible = true)
    public void HYUDBMSDKQUrlCommon(JsCallback callback) {
        KLog.debug(TAG, "HYUDBMSDKQUrlCommon");
        if (null != callback) {
            Map<String, Object> props = new HashMap<>();
            // The map returned by wrapStatus replaces the empty one and is what the page receives.
            props = (Map<String, Object>) WrapUtils.wrapStatus(props, "ok");
            JsCallbackUtils.callSuccess(callback, props);
        }
    }

    @JsApi(compatible = true)
    public void HYUDBMSDKVersion(JsCallback callback) {
        if (null != callback) {
            KLog.info(TAG, "HYUdbSDKVersion called");
            Map<String, Object> props = new HashMap<>();
            // The version string is a fixed literal, not read from any build setting.
            MapEx.put(props, "version", "HYUDBMSDK-1.0");
            MapEx.put(props, "status", "ok");
            JsCallbackUtils.callSuccess(callback, props);
        }

        return;
    }
}
