/*
 * Singleton interceptor that claims one fixed marker URL and forwards it to the web view client's
 * DOM-content-loaded dispatch. Every other URL is left unhandled.
 */
package com.dornezo.hybrid.webview.interceptor;

import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.utils.WebLog;

public class JsSdkInterceptor implements IWebInterceptor {
    private JsSdkInterceptor() {
    }

    /**
     * volatile lets the double-checked lazy init publish a fully built instance to other threads.
     */
    private static volatile JsSdkInterceptor instance;
    public static JsSdkInterceptor getInstance() {
        if(instance == null) {
            synchronized (JsSdkInterceptor.class) {
                if(instance == null) {
                    instance = new JsSdkInterceptor();
                }
            }
        }

        return instance;
    }


    @Override
    public boolean shouldIntercept(IHYWebView webView, String url) {
        // This is an exact string match, so any other URL, including one with extra query text,
        // returns false. A null url also returns false.
        if("kiwi://DOMContentLoaded".equals(url)) {
            WebLog.info2("[JSSDK]", "load jsbridge");
            webView.getWebViewClient().dispatchDomContentLoaded(webView, url);
            return true;
        }
        return false;
    }
}
