/*
 * Activity reached by the /settings/license route that shows a web page in an embedded WebView. An
 * optional title and URL come from intent extras, and the address in DEFAULT_LICENSE_URL is used
 * when the URL extra is missing or empty. JavaScript is enabled, and a WebViewClient keeps
 * navigation inside the view while swallowing a marker URL.
 */
package com.torletra.cloudgame.figsetting;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.duowan.ark.ui.ArkView;
import com.dornezo.biz.ui.DSBaseActivity;
import com.dornezo.mtp.utils.FP;

@Route(
        path = "/settings/license"
)
public class License extends DSBaseActivity {
    public static final String DEFAULT_LICENSE_URL = "http://www.app-site.example/privacy/privacy-policy.html";
    private ArkView<WebView> mWebView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_license;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        String title = intent.getStringExtra("user_license_title");
        // The title is applied only when the extra is non-empty; otherwise the activity keeps its
        // default title.
        if (!FP.isEmptyText(title)) {
            this.setTitle(title);
        }

        super.onCreate(savedInstanceState);
        ((WebView)this.mWebView.getView()).getSettings().setJavaScriptEnabled(true);
        String url = intent.getStringExtra("user_license_web_url");
        // A missing or empty extra falls back to the same address as DEFAULT_LICENSE_URL.
        if (FP.isEmptyText(url)) {
            url = "http://www.app-site.example/privacy/privacy-policy.html";
        }

        ((WebView)this.mWebView.getView()).setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The marker URL is consumed without loading anything; any other URL is loaded in
                // this same WebView rather than handed elsewhere.
                if ("kiwi://DOMContentLoaded".equals(url)) {
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @RequiresApi(
                    api = 21
            )
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and later this overload swallows the marker the same way, and other
                // URLs go to the superclass implementation.
                if ("kiwi://DOMContentLoaded".equals(request.getUrl().toString())) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        ((WebView)this.mWebView.getView()).loadUrl(url);
    }
}
