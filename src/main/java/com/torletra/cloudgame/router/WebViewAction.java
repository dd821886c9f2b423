/*
 * A router action for /dsAction/https that opens a web page. doAction reads the url, the trace id
 * and two display flags from the action info, using key names taken from a default Http instance.
 * It then picks an Activity and passes everything to HYWebRouter.openUrl.
 */
package com.torletra.cloudgame.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.fendarel.IRouterAction;
import com.fendarel.RouterActionInfo;
import com.dornezo.hybrid.webview.router.HYWebRouter;
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder;

@Route(path = "/dsAction/https", name = "打开url")
public class WebViewAction implements IRouterAction {
    /**
     * Holds url, the default value of Http's url field.
     */
    public static final String URL_KEY = new Http().getUrl();

    public final String getTraceId(RouterActionInfo actionInfo, String traceKey) {
        return getStringOrDefault(actionInfo, traceKey, "");
    }

    /**
     * Returns the default when the info or the key is null, or when the stored value is null or
     * the literal string null.
     */
    public final String getStringOrDefault(RouterActionInfo actionInfo, String key, String defaultValue) {
        if (actionInfo != null && key != null) {
            String value = actionInfo.getString(key, defaultValue);
            if (value != null && !TextUtils.equals(value, "null")) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * A non-Activity context falls back to the top activity, which may be null. openUrl then uses
     * the application context instead.
     */
    public final Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return DSArkValue.getTopActivity();
        }
    }

    public final void openUrl(Activity activity, Uri url, String traceId, boolean allowRefresh, boolean hideShareButton) {
        if (url == null) {
            return;
        }
        Bundle args = new Bundle();
        Http http = new Http();
        // The trace id is stored under traceid, the default key taken from Http.
        args.putString(http.getTraceid(), traceId);
        // 处理handle Action(http/https)的外部传参allowRefresh
        Bundle extBundle = new HYWebRouterParamBuilder().setRefreshOnVisible(allowRefresh).setShowShareButton(!hideShareButton).getBundle();
        if (activity != null) {
            HYWebRouter.openUrl(activity, url.toString(), extBundle, args);
        } else {
            HYWebRouter.openUrl(DSBaseApp.application, url.toString(), extBundle, args);
        }
    }

    @Override
    public void doAction(Context context, RouterActionInfo actionInfo) {
        Uri uri = Uri.parse(actionInfo.getString(URL_KEY));
        Http http = new Http();
        String traceId = getTraceId(actionInfo, http.getTraceid());
        // Without these extras, refresh defaults to on and the share button to shown.
        boolean allowRefresh = actionInfo.getBoolean(http.getAllowRefresh(), true);
        boolean hideShareButton = actionInfo.getBoolean(http.getHideShareButton(), false);
        openUrl(getActivity(context), uri, traceId, allowRefresh, hideShareButton);
    }
}
