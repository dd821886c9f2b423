/*
 * Holds the display settings of a web page (action bar, share and refresh buttons, title) and
 * updates them from a Bundle, a URL's query parameters or a JSON string. configure parses the url
 * once and passes the Uri and the Bundle to each resolve method. Each resolve method takes the
 * Bundle value when its key is present, else the URL parameter, with the field's current value as
 * the fallback, so a setting given nowhere keeps what it was. applyJson changes only the flags
 * named in the JSON.
 */
package com.torletra.cloudgame.web.utils;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornezo.hybrid.webview.utils.UrlHelper;
import com.dornezo.mtp.utils.FP;

public final class FigUIConfig {
    // UI相关的配置
    public boolean showActionbar = true;
    public boolean showShareButton = false;
    public boolean showRefreshButton = true;
    public String title = "";

    /**
     * False for a null bundle; otherwise it checks the key set, so a key mapped to null still
     * counts as present.
     */
    public final boolean containsKey(Bundle bundle, String key) {
        return bundle != null && !FP.isEmptyCollection(bundle.keySet()) && bundle.keySet().contains(key);
    }

    public String getTitle() {
        return title;
    }

    /**
     * 当传递了url的时候，会更新该页面的ui配置，配置的优先级 bundle > url
     *
     * @param url    链接地址
     * @param bundle 配置信息
     */
    public void configure(String url, Bundle bundle) {
        // With neither source there is nothing to read, so all fields stay unchanged.
        if (FP.isEmptyText(url) && bundle == null) {
            return;
        }

        Uri uri = null;
        if (!FP.isEmptyText(url)) {
            uri = Uri.parse(url);
        }

        showShareButton = resolveShowShareButton(uri, bundle);
        showRefreshButton = resolveShowRefreshButton(uri, bundle);
        showActionbar = resolveShowActionbar(uri, bundle);
        // The title comes only from the Bundle; the url is never consulted for it.
        title = resolveTitle(bundle);
    }

    public void applyJson(String json) {
        if (FP.isEmptyText(json)) {
            return;
        }

        JSONObject configuration = JSON.parseObject(json);

        if (configuration.containsKey("showShareButton")) {
            // A flag counts as true when fastjson reads it as true or when its text is exactly
            // "1".
            showShareButton = configuration.getBoolean("showShareButton") || "1".equals(configuration.get("showShareButton").toString());
        }

        if (configuration.containsKey("showRefreshButton")) {
            showRefreshButton = configuration.getBoolean("showRefreshButton") || "1".equals(configuration.get("showRefreshButton").toString());
        }

        if (configuration.containsKey("showActionbar")) {
            showActionbar = configuration.getBoolean("showActionbar") || "1".equals(configuration.get("showActionbar").toString());
        }
    }

    public final boolean resolveShowActionbar(Uri uri, Bundle bundle) {

        return containsKey(bundle, "showActionbar") ? bundle.getBoolean("showActionbar") : UrlHelper.getBooleanParam(uri, "showActionbar", showActionbar);
    }

    public final boolean resolveShowRefreshButton(Uri uri, Bundle bundle) {
        return containsKey(bundle, "showRefreshButton") ? bundle.getBoolean("showRefreshButton") : UrlHelper.getBooleanParam(uri, "showRefreshButton", showRefreshButton);
    }

    public final boolean resolveShowShareButton(Uri uri, Bundle bundle) {
        if (containsKey(bundle, "showShareButton")) {
            return bundle.getBoolean("showShareButton");
        }

        boolean useValue = UrlHelper.getBooleanParam(uri, "showShareButton", showShareButton);
        // The hide parameter defaults to the opposite of useValue. So with showShareButton false
        // and no hideShareButton parameter, the button is hidden; only a hideShareButton that
        // reads false turns it back on.
        boolean isHideShareButton = UrlHelper.getBooleanParam(uri, "hideShareButton", !useValue);

        if (useValue) {
            return true;
        }

        if (!isHideShareButton) {
            return true;
        }

        return false;
    }

    public final String resolveTitle(Bundle bundle) {
        return containsKey(bundle, "title") ? bundle.getString("title") : title;
    }

    public boolean isShowActionbar() {
        return showActionbar;
    }

    public boolean isShowRefreshButton() {
        return showRefreshButton;
    }

    public boolean isShowShareButton() {
        return showShareButton;
    }
}
