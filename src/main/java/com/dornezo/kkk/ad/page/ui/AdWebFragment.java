/*
 * Ad web page that loads a new URL when the shared OpenUrlParam changes. newInstance stores the
 * web id in the arguments. onViewCreated copies it into adConfig, saves it in the web view's extra
 * data and binds urlBinder through IWebViewModule. urlBinder compares the saved value with each
 * param's webId, so only the matching page reacts, and onDestroy releases the binding.
 */
package com.dornezo.kkk.ad.page.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.fragment.HYWebFragment;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.dornezo.mtp.utils.FP;
import com.raldavex.collections.MapEx;
import com.dornezo.kkk.ad.OpenUrlParam;
import com.dornezo.kkk.ad.api.IWebViewModule;

import java.util.HashMap;
import java.util.Map;

public class AdWebFragment extends HYWebFragment {

    public String adConfig;
    public static String webIdKey = "AD_WEB_ID";

    public static AdWebFragment newInstance(String webId) {
        AdWebFragment fragment = new AdWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(webIdKey, webId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes into the web view's extra-data map, first attaching a new HashMap when the view has
     * none; does nothing while mWeb is null.
     */
    public final void putExtraData(String key, Object value) {
        HYWebView webView = mWeb;
        if (webView != null) {
            Map extraData = webView.getExtraData();
            if (extraData == null) {
                extraData = new HashMap<>();
                mWeb.setExtraData(extraData);
            }
            
           MapEx.put(extraData, key, value);
        }
    }

    /**
     * Reads back the ad config saved in onViewCreated; returns "" when there is no view, the map
     * is empty or the value is not a String.
     */
    public final String getAdConfig() {
        HYWebView webView = mWeb;
        if (webView != null) {
            Map extraData = webView.getExtraData();
            if (!FP.isEmptyMap(extraData)) {
                Object data = MapEx.getOrDefault(extraData, "huyaAdConfig", "");
                if (data instanceof String) {
                    return (String) data;
                }
            }
        }
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpDefaults();
        // Runs after setUpDefaults so that adConfig already holds the argument value.
        putExtraData("huyaAdConfig", adConfig);
        ServiceCenter.getService(IWebViewModule.class).bindWebView(this, urlBinder);
    }

    public void setUpDefaults() {
        // The web id that newInstance put in the arguments is this page's ad config.
        if (getArguments() != null) {
            adConfig = getArguments().getString(webIdKey);
        }
    }

    @Override
    public void onDestroy() {
        ServiceCenter.getService(IWebViewModule.class).releaseWebView(this);
        super.onDestroy();
    }

    public ViewBinder<AdWebFragment, OpenUrlParam> urlBinder = new ViewBinder<AdWebFragment, OpenUrlParam>() {
        @Override
        public boolean bindView(AdWebFragment adWebFragment, OpenUrlParam openUrlParam) {
            KLog.debugFormatted("AdWebFragment", "on url changed, param=%s", openUrlParam);
            if (mWeb == null) {
                return true;
            }
            if (openUrlParam == null || !openUrlParam.success) {
                return true;
            }
            // Ignores params meant for another page: with a saved config "a", a param whose webId
            // is "b" returns without loading anything.
            if (!TextUtils.equals(getAdConfig(), openUrlParam.webId)) {
                return true;
            }
            // Does not reload the URL that is already shown.
            if (TextUtils.equals(mWeb.getUrl(), openUrlParam.url)) {
                return true;
            }
            // Download name and icon go into extra data before loadUrl is called.
            putExtraData("downloadFileName", openUrlParam.downloadFileName);
            putExtraData("downloadFileIcon", openUrlParam.icon);
            mWeb.loadUrl(openUrlParam.url);
            return true;
        }
    };
}
