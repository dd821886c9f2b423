/*
 * Process-wide singleton that writes or clears cookies in both the X5 and the system WebView
 * cookie stores, then refreshes each registered web view that is still alive. Web views join
 * through register and leave through unregister, and weak references keep the manager from holding
 * them in memory. Each store operation runs X5 first, then the system store, then the refresh
 * pass. All three steps sit in one try block, so a failure skips the later steps and is only
 * logged.
 */
package com.dornezo.hybrid.webview.cookie;

import android.os.Looper;
import android.webkit.CookieManager;

import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.mtp.utils.FP;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HYWebCookieManager {
    private static final String TAG = "HYWebCookieManager";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HYWebCookieManager sInstance;

    /**
     * WeakReference uses identity equality, so the set cannot detect a repeat registration;
     * contains does that check. Iterators work on snapshots, so unregister can remove while
     * looping.
     */
    private final Set<WeakReference<IHYWebView>> mWebRefs = new CopyOnWriteArraySet<>();

    private HYWebCookieManager() {
    }

    private void clearCookiesSys() {
        CookieManager h5Manager = CookieManager.getInstance();
        h5Manager.removeAllCookie();
        h5Manager.flush();
    }

    private void clearCookiesX5() {
        com.tencent.smtt.sdk.CookieManager x5Manager = com.tencent.smtt.sdk.CookieManager.getInstance();
        x5Manager.removeAllCookie();
        x5Manager.flush();
    }

    /**
     * Compares referents by identity. A cleared reference yields null and never matches the
     * non-null argument that register passes.
     */
    private boolean contains(IHYWebView hyWebView) {
        for (WeakReference<IHYWebView> ref : mWebRefs) {
            if (ref != null) {
                IHYWebView web = ref.get();
                if (web == hyWebView) {
                    return true;
                }
            }
        }
        return false;
    }

    public static HYWebCookieManager getInstance() {
        if (sInstance == null) {
            synchronized (HYWebCookieManager.class) {
                if (sInstance == null) {
                    sInstance = new HYWebCookieManager();
                }
            }
        }
        return sInstance;
    }

    // 通知已注册的WebView刷新
    private void notifyCookieChanged() {
        // Cleared references are skipped here but stay in the set.
        if (!FP.isEmptyCollection(mWebRefs)) {
            for (WeakReference<IHYWebView> ref : mWebRefs) {
                if (ref != null) {
                    final IHYWebView webView = ref.get();
                    if (webView != null) {
                        //返回当前线程的Looper
                        Looper looper = Looper.myLooper();
                        //返回主线程的Looper
                        Looper mainLooper = Looper.getMainLooper();
                        // On the main thread the view refreshes at once. From any other thread the
                        // refresh is posted to the view's own queue.
                        if (looper == mainLooper) {
                            webView.refresh();
                        } else {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.refresh();
                                }
                            });
                        }
                    }
                }
            }
        }
    }


    private void setCookiesSys(String url, List<String> cookies) {
        CookieManager h5Manager = CookieManager.getInstance();
        // Cookie acceptance is switched on before writing, and flush then persists the new
        // cookies.
        h5Manager.setAcceptCookie(true);
        for (String cookie : cookies) {
            h5Manager.setCookie(url, cookie);
        }
        h5Manager.flush();
    }

    private void setCookiesX5(String url, List<String> cookies) {
        com.tencent.smtt.sdk.CookieManager x5Manager = com.tencent.smtt.sdk.CookieManager.getInstance();
        x5Manager.setAcceptCookie(true);
        for (String cookie : cookies) {
            x5Manager.setCookie(url, cookie);
        }
        x5Manager.flush();
    }

    public void clearCookies() {
        try {
            clearCookiesX5();
            clearCookiesSys();
            notifyCookieChanged();
        } catch (Exception e) {
            WebLog.error2(TAG, "e = %s", e);
        }
    }

    public void register(IHYWebView webView) {
        if (webView != null && !contains(webView)) {
            WeakReference<IHYWebView> ref = new WeakReference<>(webView);
            mWebRefs.add(ref);
        }
    }

    /**
     * Wraps one cookie as a one-element list. Both methods lock the same monitor, and the
     * reentrant lock lets the nested call proceed.
     */
    public synchronized void setCookie(String url, String cookie) {
        setCookies(url, Collections.singletonList(cookie));
    }

    public synchronized void setCookies(String url, List<String> cookies) {
        // Nothing is written when FP reports the url or list empty. Example: setCookies(u, [a=1,
        // b=2]) sets both cookies for u in X5, then in the system store, then refreshes every live
        // registered view.
        if (!FP.isEmptyText(url) && !FP.isEmptyCollection(cookies)) {
            try {
                setCookiesX5(url, cookies);
                setCookiesSys(url, cookies);
                notifyCookieChanged();
            } catch (Exception e) {
                WebLog.error2(TAG, "[setCookie] exception caught: %s", e);
            }
        }
    }

    public void unregister(IHYWebView webView) {
        if (webView != null) {
            // Only the first reference whose referent matches is removed, and cleared references
            // are left in place.
            for (WeakReference<IHYWebView> ref : mWebRefs) {
                if (ref != null) {
                    IHYWebView web = ref.get();
                    if (web == webView) {
                        mWebRefs.remove(ref);
                        return;
                    }
                }
            }
        }
    }

}
