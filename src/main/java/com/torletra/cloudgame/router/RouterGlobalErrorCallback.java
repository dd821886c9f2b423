/*
 * Handles routes the router could not resolve: a URI whose text contains "http", which covers
 * "https" too, is opened as a web page with the route's bundle; anything else is logged as an
 * error.
 */
package com.torletra.cloudgame.router;

import android.text.TextUtils;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.draviria.krouter.IRouterGlobalErrorCallback;
import com.draviria.krouter.KRBuilder;
import com.dornezo.hybrid.webview.router.HYWebRouter;
import com.dornezo.mtp.utils.FP;

import java.util.HashMap;
import java.util.Map;

public class RouterGlobalErrorCallback implements IRouterGlobalErrorCallback {
    @Override
    public void onRouteError(KRBuilder builder) {
        if (builder.getUri() != null) {
            String url = builder.getUri().toString();
            if (!TextUtils.isEmpty(url) && url.contains("http") || url.contains("https")) {
                Map<String, Object> parames = new HashMap<>();
                // webId is passed on as a web parameter only when the bundle holds non-empty text
                // for it.
                String webId = builder.getBundle().getString("webId");
                if (!FP.isEmptyText(webId)) {
                    parames.put("webId", webId);
                }
                HYWebRouter.openUrl(DSBaseApp.application, url, builder.getBundle(), parames);
                return;
            }
        }
        KLog.error("RouterGlobalErrorCallback", "krouter global error url " + (builder.getUri() == null ? "null" : builder.getUri().toString()));
    }
}
