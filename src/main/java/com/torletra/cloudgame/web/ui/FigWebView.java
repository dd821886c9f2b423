/*
 * Web view that adds an extra JavaScript interface object, named "AndroidJSInterfaceV2", while it
 * initialises, and reports itself debuggable only when the app runs in debug mode.
 */
package com.torletra.cloudgame.web.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.torletra.applibrary.DSArkValue;
import com.torletra.cloudgame.web.js.AndroidJsInterfaceV2ForHYWeb;
import com.dornezo.hybrid.webview.HYWebView;

public class FigWebView extends HYWebView {
    public FigWebView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        // The parent's setup runs first; the interface object is then added under the name pages
        // use to reach it.
        super.init(context);
        //fig依赖js接口注册
        this.addJavascriptInterface(new AndroidJsInterfaceV2ForHYWeb(this), "AndroidJSInterfaceV2");
    }

    public FigWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FigWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isDebuggable() {
        // Debuggability follows the app-wide debug flag instead of being fixed.
        return DSArkValue.isDebugMode();
    }
}
