/*
 * A chrome client for an X5 WebView that forwards page progress to an optional load listener and
 * hands title and file-chooser events to the owning HYWebView or to the open-file handler for its
 * business type. JS alerts and confirms are allowed or suppressed according to that view's per-URL
 * setting. The web view is held weakly, so each callback checks that it is still alive before
 * using it. Fullscreen custom views work in two steps: onShowCustomView attaches the view over the
 * activity's content frame and saves the system UI flags and orientation, and onHideCustomView
 * detaches the view and restores both. The customView through savedRequestedOrientation fields
 * carry that state between the two calls.
 */
package com.dornezo.hybrid.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.dornezo.hybrid.webview.core.IOpenFileHandler;
import com.dornezo.hybrid.webview.core.OAKWebSdk;
import com.dornezo.hybrid.webview.listeners.IWebViewLoadListener;
import com.dornezo.hybrid.webview.utils.CommonUtils;
import com.dornezo.hybrid.webview.utils.WebLog;

import java.lang.ref.WeakReference;

public class HYWebChromeClient extends WebChromeClient {
    /**
     * A weak reference, so the client does not keep the web view alive. Every get() result may be
     * null once the view is collected.
     */
    public final WeakReference webViewRef;
    /**
     * Built only when a listener is passed. It stays null otherwise, so forwarding must check for
     * null.
     */
    public IWebViewLoadListenerAIDL.Stub loadListenerStub;
    public Context context;
    /**
     * Non-null only while a custom view is shown. Both show and hide use it as the fullscreen
     * flag.
     */
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public ViewGroup customViewContainer;
    public ViewGroup contentContainer;
    /**
     * Captured in onShowCustomView just before they are changed, and written back in
     * onHideCustomView.
     */
    public int savedSystemUiVisibility;
    public int savedRequestedOrientation;

    public HYWebChromeClient(Context context, HYWebView HYWebView, IWebViewLoadListener loadListener) {
        this.context = context;
        this.webViewRef = new WeakReference(HYWebView);
        if (null != loadListener) {
            // Adapts the plain listener to the AIDL stub one call at a time. onPageStarted passes
            // null as the listener's second argument.
            this.loadListenerStub = new IWebViewLoadListenerAIDL.Stub() {
                @Override
                public void onPageStarted(String url) {
                    loadListener.onPageStarted(url, null);
                }

                @Override
                public void onDomContentLoaded(String url) {
                    loadListener.onDomContentLoaded(url);
                }

                @Override
                public void onPageFinished(String url) {
                    loadListener.onPageFinished(url);
                }

                @Override
                public void onProgressChanged(int progress) {
                    loadListener.onProgressChanged(progress);
                }

                @Override
                public void onReceivedError(int errorCode, String description, String failingUrl) {
                    loadListener.onReceivedError(errorCode, description, failingUrl);
                }
            };
        }

    }

    /**
     * Returns true only for a non-empty URL whose HYWebView is still alive and enables alerts for
     * it. An empty URL or a collected view gives false.
     */
    public final boolean shouldShowJsAlert(String url) {
        if (!TextUtils.isEmpty(url)) {
            HYWebView hyWebView = (HYWebView) this.webViewRef.get();
            if (null != hyWebView) {
                return hyWebView.isJsAlertEnabled(url);
            }
        }

        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        WebLog.info2("HYWebChromeClient", "[CONSOLE] %s/%s/%s", consoleMessage.lineNumber(), consoleMessage.sourceId(), consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (this.customView != null) {
            // Teardown needs an activity. If the context resolves to none, the view stays attached
            // and customView stays set.
            Activity activity = CommonUtils.getActivity(this.context);
            if (activity != null) {
                this.customView.setVisibility(View.GONE);
                this.customViewContainer.removeView(this.customView);
                this.customViewContainer.setVisibility(View.GONE);
                this.contentContainer.removeView(this.customViewContainer);
                // customView is cleared before the callback, so a later onShowCustomView can
                // attach a new view even if the callback throws.
                this.customView = null;

                try {
                    // Tells the engine the custom view is gone. Any exception is logged, so the UI
                    // flag and orientation restore below still runs.
                    this.customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    WebLog.error2("HYWebChromeClient", "e: %s", e);
                }

                // Restores only a value that differs, which avoids needless layout and orientation
                // changes.
                if (activity.getWindow().getDecorView().getSystemUiVisibility() != this.savedSystemUiVisibility) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(this.savedSystemUiVisibility);
                }

                if (activity.getRequestedOrientation() != this.savedRequestedOrientation) {
                    activity.setRequestedOrientation(this.savedRequestedOrientation);
                }
            }
        }

    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // The page's current URL replaces the one passed in, so the alert check uses where the web
        // view actually is.
        if (null != webView) {
            url = webView.getUrl();
        }

        WebLog.info2("HYWebChromeClient", "[onJsAlert] message = %s , url = %s", new Object[]{message, url});
        if (this.shouldShowJsAlert(url)) {
            if (null != webView) {
                Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }

        // The alert is always confirmed and reported as handled. No native dialog appears, and the
        // script continues whether or not a toast was shown.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        if (null != webView) {
            url = webView.getUrl();
        }

        WebLog.info2("HYWebChromeClient", "[onJsConfirm] message = %s , url = %s", new Object[]{message, url});
        // When alerts are enabled, false leaves the confirm dialog to default handling. Otherwise
        // it is cancelled, so the script sees false, and reported as handled.
        if (this.shouldShowJsAlert(url)) {
            return false;
        } else {
            if (null != result) {
                result.cancel();
            }

            return true;
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        WebLog.debug2("HYWebChromeClient", "onProgressChanged : %d", newProgress);
        super.onProgressChanged(webView, newProgress);
        // Forwarded only when a listener was given. An exception from the stub is printed and does
        // not stop progress handling.
        if (null != this.loadListenerStub) {
            try {
                this.loadListenerStub.onProgressChanged(newProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // The title is passed on only while the owning view is alive.
        HYWebView hyWebView = (HYWebView) this.webViewRef.get();
        if (null != hyWebView) {
            hyWebView.onReceivedTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // While one custom view is shown, a second is refused by telling its callback at once that
        // it was hidden.
        if (this.customView != null) {
            callback.onCustomViewHidden();
        } else {
            Activity activity = CommonUtils.getActivity(this.context);
            if (activity != null) {
                if (this.contentContainer == null) {
                    // The content root is looked up once and cached across calls.
                    this.contentContainer = (ViewGroup) activity.findViewById(android.R.id.content);
                }

                // Only a FrameLayout root is used, so the full-size container can overlay the
                // page. Otherwise nothing is attached and customView stays null.
                if (this.contentContainer != null && this.contentContainer instanceof FrameLayout) {
                    this.customView = view;
                    this.customViewCallback = callback;
                    if (this.customViewContainer == null) {
                        // The match-parent container is created lazily and reused for each later
                        // fullscreen session.
                        this.customViewContainer = new FrameLayout(this.context);
                        this.customViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    // A container still held by another parent is detached first, because a view
                    // can have only one parent.
                    if (this.customViewContainer.getParent() != null && this.customViewContainer.getParent() != this.contentContainer) {
                        ((ViewGroup) this.customViewContainer.getParent()).removeView(this.customViewContainer);
                    }

                    this.customViewContainer.setVisibility(View.VISIBLE);
                    this.customViewContainer.addView(this.customView);
                    this.customViewContainer.setVisibility(View.VISIBLE);
                    this.contentContainer.addView(this.customViewContainer);
                    // bringToFront puts the container above the page's other children in the
                    // content frame.
                    this.customViewContainer.bringToFront();
                    View decorView = activity.getWindow().getDecorView();
                    // The current flags and orientation are saved before being overwritten, so
                    // onHideCustomView can put them back.
                    this.savedSystemUiVisibility = decorView.getSystemUiVisibility();
                    this.savedRequestedOrientation = activity.getRequestedOrientation();
                    // immersive full screen in landscape while the custom view is shown
                    if (this.savedSystemUiVisibility != 5894) {
                        decorView.setSystemUiVisibility(5894);
                    }

                    // Requests landscape only if it is not already the requested value.
                    if (this.savedRequestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        WebLog.info2("HYWebChromeClient", "[onShowFileChooser]");
        // Delegates to the open-file handler registered for the view's business type. With no live
        // view or no handler it returns false, so no chooser is shown.
        HYWebView hyWebView = (HYWebView) this.webViewRef.get();
        if (null != hyWebView) {
            IOpenFileHandler openFileHandler = OAKWebSdk.getOpenFileHandler(hyWebView.getBusiType());
            if (null != openFileHandler) {
                return openFileHandler.showFileChooser(webView, filePathCallback, fileChooserParams);
            }
        }

        return false;
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
        WebLog.info2("HYWebChromeClient", "[openFileChooser] acceptType: %s, capture: %s", new Object[]{acceptType, capture});
        HYWebView hyWebView = (HYWebView) this.webViewRef.get();
        // The legacy chooser reaches the superclass only while the owning web view is still alive.
        if (null != hyWebView) {
            OAKWebSdk.getOpenFileHandler(hyWebView.getBusiType());
            super.openFileChooser(valueCallback, acceptType, capture);
        }
    }
}
