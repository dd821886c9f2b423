/*
 * Adapts WebView callbacks for a hybrid page: each event is logged, and load and video events go
 * to optional in-process binder stubs wrapping the caller's listeners. On DOM ready and on page
 * finish, a guarded script adds a script tag whose src is _kiwi_init_sdk.js. When the page then
 * requests that URL, shouldInterceptRequest routes it to interceptJsSdkRequest, which answers with
 * the bridge code from JsBridgeCodeHolder. URL interceptors and render-process crash handlers are
 * looked up from OAKWebSdk by the host's busi type. History updates are passed to the host, and
 * history is cleared when the newest entry repeats the one before it.
 */
package com.dornezo.hybrid.webview;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dornezo.hybrid.webview.core.IRenderProcessGoneHandler;
import com.dornezo.hybrid.webview.core.OAKWebSdk;
import com.dornezo.hybrid.webview.interceptor.IWebInterceptor;
import com.dornezo.hybrid.webview.jssdk.JsBridgeCodeHolder;
import com.dornezo.hybrid.webview.listeners.IWebViewLoadListener;
import com.dornezo.hybrid.webview.listeners.IWebViewVideoListener;
import com.dornezo.hybrid.webview.utils.WebLog;

import java.util.List;

public class HYWebViewClient extends WebViewClient {

    private static final String TAG = "HYWebViewClient";

    /**
     * Host view used for script evaluation, history and busi-type lookups;
     * shouldOverrideUrlLoading, doUpdateVisitedHistory, dispatchDomContentLoaded and
     * onPageFinished dereference it without a check, so they need it to be non-null.
     */
    public final IHYWebView webView;
    /**
     * Each stub stays null when the matching constructor listener is null, so every dispatch
     * checks for null before calling it.
     */
    public IWebViewLoadListenerAIDL.Stub loadListener;
    public IWebViewVideolistenerAIDL.Stub videoListener;

    public HYWebViewClient(IHYWebView webView, final IWebViewLoadListener listener, final IWebViewVideoListener videoListener) {
        this.webView = webView;
        if(listener != null) {
            // Called in-process, the stub just runs the wrapped listener; onPageStarted passes
            // null as the listener's second argument.
            loadListener = new IWebViewLoadListenerAIDL.Stub() {
                @Override
                public void onPageStarted(String url) {
                    listener.onPageStarted(url, null);
                }

                @Override
                public void onDomContentLoaded(String url) {
                    listener.onDomContentLoaded(url);
                }

                @Override
                public void onPageFinished(String url) {
                    listener.onPageFinished(url);
                }

                @Override
                public void onProgressChanged(int newProgress) {
                    listener.onProgressChanged(newProgress);
                }

                @Override
                public void onReceivedError(int errorCode, String description, String failingUrl) {
                    listener.onReceivedError(errorCode, description, failingUrl);
                }
            };
        }
        if(videoListener != null) {
            this.videoListener = new IWebViewVideolistenerAIDL.Stub() {
                @Override
                public void onVideoPlay() {
                    videoListener.onVideoPlay();
                }
            };
        }
    }

    public final void triggerVideoPlay(String url){
        String shortUrl = url.split("\\?")[0];
        if(shortUrl.endsWith(".mp4") || shortUrl.endsWith(".m3u8")) {
            if (videoListener != null) {
                try {
                    // Fires once per matching request, so the same video URL requested twice
                    // signals twice.
                    videoListener.onVideoPlay();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final WebResourceResponse interceptJsSdkRequest(String url){
        // Matches the relative src written by the bootstrap script as well as the kwbridge URL;
        // any URL that merely contains either text also matches.
        if(webView != null && !TextUtils.isEmpty(url) && (url.contains("_kiwi_init_sdk.js") || url.contains("kwbridge://dallevex.com/load_KwBridge.js"))){
            WebLog.info2(TAG, "[JsSDK]load JsSdk, _kiwi_init_sdk.js");
            // Returning a response keeps the WebView from fetching this URL itself; the bridge
            // code is read through the host's context.
            return new WebResourceResponse("text/javascript", "UTF-8", JsBridgeCodeHolder.getInputStream(webView.getContext()));
        }
        // null lets the WebView load the resource normally.
        return null;
    }

    public final boolean isLastUrlRepeated(WebView webView){
        // Compares the two newest history entries: [a, b, b] gives true, [a, b] gives false, and
        // with fewer than two entries the result is false.
        WebBackForwardList list = webView.copyBackForwardList();
        if(list.getSize() >= 2) {
            String historyUrl = list.getItemAtIndex(list.getSize() - 2).getUrl();
            String currentUrl = list.getItemAtIndex(list.getSize() - 1).getUrl();
            if(currentUrl.equals(historyUrl)){
                return true;
            }
        }
        return false;
    }

    public void dispatchDomContentLoaded(IHYWebView webView, String url){
        WebLog.info2(TAG, "[onDomContentLoaded] url: %s", url);
        // The guard skips injection when a new-style bridge is already on window, so running the
        // same script again in onPageFinished adds no second tag.
        String bridgeJs = "javascript:if(!window.KiwiJSBridge || !window.KiwiJSBridge.isNewBridge)" +
                "{var myScript= document.createElement(\"script\");myScript.type = \"text/javascript\";" +
                "myScript.src=\"_kiwi_init_sdk.js\";document.body.appendChild(myScript);}void(0);";
        this.webView.evaluateJavascript(bridgeJs, null);
        if(loadListener != null) {
            // Listener failures are caught and printed so they never propagate out of the WebView
            // callback.
            try {
                loadListener.onDomContentLoaded(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReloaded) {
        WebLog.info2(TAG, "doUpdateVisitedHistory, url: %s, isReloaded:%s", url, isReloaded);
        super.doUpdateVisitedHistory(view, url, isReloaded);
        // The host hears about every update before the repeat check, including the URL whose
        // history may be cleared right after.
        webView.doUpdateVisitedHistory(url, isReloaded);
        // A repeated newest entry clears the whole back-forward list, not just the duplicate.
        if(isLastUrlRepeated(view)){
            WebLog.debug2(TAG, "doUpdateVisitedHistory, clearHistory");
            webView.clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebLog.info2(TAG, "[onPageFinished] url: %s", url);
        //兜底，若onDomContentLoaded等上报时机等于或晚于该函数，确保bridge有被注入
        String bridgeJs = "javascript:if(!window.KiwiJSBridge || !window.KiwiJSBridge.isNewBridge)" +
                "{var myScript= document.createElement(\"script\");myScript.type = \"text/javascript\";" +
                "myScript.src=\"_kiwi_init_sdk.js\";document.body.appendChild(myScript);}void(0);";
        // Same guarded script as dispatchDomContentLoaded; if the bridge is already present, the
        // check inside the script makes this a no-op.
        webView.evaluateJavascript(bridgeJs, null);

        if(loadListener != null) {
            try {
                loadListener.onPageFinished(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        WebLog.info2(TAG, "[onPageStarted] url : %s", url);
        if(loadListener != null) {
            try {
                loadListener.onPageStarted(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        super.onReceivedClientCertRequest(webView, clientCertRequest);
        WebLog.info2(TAG, "onReceivedClientCertRequest");
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        super.onReceivedError(webView, errorCode, description, url);
        WebLog.error2(TAG, "[onReceivedError] error code: %s, descrip: %s, url:%s", errorCode, description, url);
        if(loadListener != null) {
            try {
                loadListener.onReceivedError(errorCode, description, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if(error != null){
            // Reading error details is wrapped so a failure while logging cannot stop the cancel
            // below.
            try {
                WebLog.error2(TAG, "[onReceivedSslError] error=%s, url: %s", error.getPrimaryError(), error.getUrl());
            }catch (Throwable e){
                WebLog.error2(TAG, "[onReceivedSslError] e: %s", e);
            }
        }
        if(handler != null){
            WebLog.error2(TAG, "cancel with ssl error");
            // Every SSL error cancels the load; nothing here lets the page proceed.
            handler.cancel();
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Only HYWebView instances reach the per-business handler, whose return value becomes the
        // result; without a registered handler the default behavior applies.
        if(webView != null && view instanceof HYWebView) {
            IRenderProcessGoneHandler handler = OAKWebSdk.getRenderProcessGoneHandler(webView.getBusiType());
            if(handler != null){
                return handler.onRenderProcessGone((HYWebView)view, detail);
            }
            return super.onRenderProcessGone(view, detail);
        }
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if(request != null && request.getUrl() != null) {
            // The request form is funneled into the URL form so video detection and bridge serving
            // live in one place; a request with no URL is not intercepted.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebLog.debug2(TAG, "shouldInterceptRequest, url: %s", TextUtils.isEmpty(url) ? "null" : url);
        if (url == null || TextUtils.isEmpty(url)){
            return null;
        }
        // Video detection runs on every non-empty request and has no effect on the response.
        triggerVideoPlay(url);
        return interceptJsSdkRequest(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        WebLog.info2(TAG, "shouldOverrideUrlLoading, url: %s", TextUtils.isEmpty(url) ? "null" : url);
        // Interceptors are registered per business type. The first that returns true claims the
        // URL and later ones are not asked; with none registered or none claiming, false lets the
        // WebView load it.
        List<IWebInterceptor> interceptors = OAKWebSdk.getInterceptors(this.webView.getBusiType());
        if(interceptors != null && interceptors.size() > 0){
            for (IWebInterceptor interceptor : interceptors) {
                if(interceptor != null){
                    if(interceptor.shouldIntercept(this.webView, url)){
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
