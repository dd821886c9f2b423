/*
 * Base type for native modules callable from JavaScript. getName() is the key the manager indexes
 * the module by. The view is held weakly, so getWebView() returns null before setWebView is called
 * or after the view is collected.
 */
package com.dornezo.hybrid.webview.jssdk.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.proguard.NoProguard;

import java.lang.ref.WeakReference;

/**
 * FileName: BaseJsModule.java <br>
 * Description: jssdk拓展模块 <br>
 */

public abstract class BaseJsModule implements NoProguard {

    public abstract String getName();

    public void onRefresh() {

    }

    public void onDestroy() {

    }

    public void destroy() {

    }

    private WeakReference<IHYWebView> mWebRef;

    @Nullable
    public IHYWebView getWebView() {
        if(mWebRef != null && mWebRef.get() != null) {
            return mWebRef.get();
        }
        return null;
    }

    public void setWebView(@NonNull IHYWebView webView) {
        mWebRef = new WeakReference<>(webView);
    }
}
