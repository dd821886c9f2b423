/*
 * Fluent builder that writes display options into one Bundle under HYWebRouterConst.Params keys.
 * Each setter returns this for chaining, and getBundle returns that same Bundle rather than a
 * copy, so later setter calls still change it.
 */
package com.dornezo.hybrid.webview.router;

import android.os.Bundle;

public class HYWebRouterParamBuilder {

    public Bundle bundle;

    public HYWebRouterParamBuilder() {
        // Each builder owns a fresh Bundle, and setting the same option twice keeps only the last
        // value.
        bundle = new Bundle();
    }

    public Bundle getBundle() {
        return bundle;
    }

    public HYWebRouterParamBuilder setShowRefershButton(boolean value) {
        bundle.putBoolean(HYWebRouterConst.Params.SHOW_REFERSH_BUTTON, value);
        return this;
    }

    public HYWebRouterParamBuilder setTitle(String value) {
        bundle.putString(HYWebRouterConst.Params.TITLE, value);
        return this;
    }

    public HYWebRouterParamBuilder setShowShareButton(boolean value) {
        bundle.putBoolean(HYWebRouterConst.Params.SHOW_SHARE_BUTTON, value);
        return this;
    }

    public HYWebRouterParamBuilder setRefreshOnVisible(boolean value) {
        bundle.putBoolean(HYWebRouterConst.Params.REFRESH_ON_VISIBLE, value);
        return this;
    }

    public HYWebRouterParamBuilder setShowActionbar(boolean value) {
        bundle.putBoolean(HYWebRouterConst.Params.SHOW_ACTIONBAR, value);
        return this;
    }

}
