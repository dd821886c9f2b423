/*
 * Holds display options for a web page and fills them from the page URL query and the fragment
 * argument bundle. parseConfig reads each option in turn. Each option comes from the bundle, the
 * URL or both, and when both are consulted a key that is present in the bundle wins. URL readers
 * pass the field's current value as the fallback, and the hide-style parameters pass it negated
 * and negate the result back.
 */
package com.dornezo.hybrid.webview.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dornezo.hybrid.webview.utils.UrlHelper;
import com.dornezo.mtp.utils.FP;

public final class UIConfig {
    public boolean showActionBar = true;
    public boolean showProgressBar = true;
    public boolean showLoadingView = true;
    public boolean refreshOnVisible = false;
    public boolean showShareButton = true;
    public boolean showRefreshButton = true;
    public boolean opaque = true;

    // 状态栏使用白色的内容（图标和字体）
    public boolean statusBarLiteContent = false;

    /**
     * False for a null or empty bundle. This lets the readers trust getBoolean only when the key
     * was really set, since getBoolean returns false for an absent key.
     */
    public final boolean containsKey(Bundle in, String key) {
        return in != null && !FP.isEmptyCollection(in.keySet()) && in.keySet().contains(key);
    }

    public boolean isOpaque() {
        return opaque;
    }

    public void parseConfig(String url, @Nullable Bundle config) {
        // With neither a URL nor a bundle every field keeps its default; an empty URL with a
        // bundle gives the URL readers a null uri.
        if (FP.isEmptyText(url) && config == null) return;
        Uri uri = FP.isEmptyText(url) == false ? Uri.parse(url) : null;

        this.showProgressBar = readShowProgressBar(config);
        this.showLoadingView = readShowLoadingView(uri, config);
        this.refreshOnVisible = readRefreshOnVisible(uri, config);
        this.showShareButton = readShowShareButton(uri, config);
        this.showRefreshButton = readShowRefreshButton(uri, config);
        this.showActionBar = readShowActionBar(config);
        this.opaque = readOpaque(uri);
        this.statusBarLiteContent = readStatusBarLiteContent(uri);

    }

    /**
     * Read from the URL alone; the bundle is not consulted.
     */
    public final boolean readOpaque(Uri uri) {
        return UrlHelper.getBooleanParam(uri, "opaque", this.opaque);
    }

    /**
     * The URL parameter useCloseHide is the inverse of this option: the negated current value is
     * passed as the fallback and the result is negated back.
     */
    public final boolean readRefreshOnVisible(Uri uri, @Nullable Bundle config) {
        if (containsKey(config, "refreshOnVisible")) {
            return config.getBoolean("refreshOnVisible");
        } else {
            return !UrlHelper.getBooleanParam(uri, "useCloseHide", !this.refreshOnVisible);
        }
    }

    public final boolean readShowActionBar(@Nullable Bundle config) {
        return containsKey(config, "showActionbar") ? config.getBoolean("showActionbar")
                : this.showActionBar;
    }

    public final boolean readShowLoadingView(Uri uri, @Nullable Bundle config) {
        if (containsKey(config, "showLoadingView")) {
            return config.getBoolean("showLoadingView");
        } else {
            return !UrlHelper.getBooleanParam(uri, "hideloading", !this.showLoadingView);
        }
    }

    public final boolean readShowProgressBar(@Nullable Bundle config) {
        // Bundle only, and getBoolean with a default keeps the current value when the key is
        // absent.
        return config != null ? config.getBoolean("showProgressBar", this.showProgressBar)
                : this.showProgressBar;
    }

    public final boolean readShowRefreshButton(Uri uri, @Nullable Bundle config) {
        // The bundle key is spelled showRefershButton; the URL parameter allowRefresh is used as
        // is, without negation.
        return containsKey(config, "showRefershButton") ? config.getBoolean("showRefershButton")
                : UrlHelper.getBooleanParam(uri, "allowRefresh", this.showRefreshButton);
    }

    public final boolean readShowShareButton(Uri uri, @Nullable Bundle config) {
        if (containsKey(config, "showShareButton")) {
            return config.getBoolean("showShareButton");
        } else {
            // hideShareButton from the URL is inverted, just as hideloading is for the loading
            // view.
            return !UrlHelper.getBooleanParam(uri, "hideShareButton", !this.showShareButton);
        }
    }

    public final boolean readStatusBarLiteContent(Uri uri) {
        return UrlHelper.getBooleanParam(uri, "statusbarLiteContent", this.statusBarLiteContent);
    }

    public boolean isRefreshOnVisible() {
        return refreshOnVisible;
    }

    public boolean isShowLoadingView() {
        return showLoadingView;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public boolean isShowRefreshButton() {
        return showRefreshButton;
    }

    public boolean isShowShareButton() {
        return showShareButton;
    }
}
