/*
 * Measures page load times for one HYWebView and builds load reports. reportPageStarted records a
 * start time keyed by the query-stripped URL and sets the first origin URL. reportPageFinished or
 * reportError then computes the elapsed time, stores a pending entry, and injects script asking
 * the page to post window.performance back through the bridge. attachPerformance joins that data
 * to the pending entry and sends it to the business type's event handler. pageStartTimes and
 * pendingEntries carry state between these steps, and both are keyed by stripped URL.
 */
package com.dornezo.hybrid.webview.report;

import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.core.ISDKEventHandler;
import com.dornezo.hybrid.webview.core.OAKWebSdk;
import com.dornezo.hybrid.webview.report.performance.Performance;
import com.dornezo.hybrid.webview.utils.UrlHelper;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.mtp.utils.FP;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MonitorCenter {

    private static final String TAG = "MonitorCenter";

    /**
     * Weak, so the monitor does not keep the view alive; uses check for a cleared reference.
     */
    public WeakReference viewRef;
    /**
     * Maps a query-stripped URL to its start time in epoch milliseconds. An entry lives from page
     * start until its report is built.
     */
    public final Map pageStartTimes;
    /**
     * Built reports waiting for the page's performance data. They are removed by attachPerformance
     * or clearPending.
     */
    public final Map<String, ISDKEventHandler.WebReportLoadTimeEntry> pendingEntries;
    /**
     * Both timestamps are epoch milliseconds set by markCreate and markAppear. They stay 0 until
     * those are called and are copied as strings into each report.
     */
    public long viewCreateTime;
    public long viewAppearTime;
    public boolean isX5Core;
    public String wuid;
    /**
     * Fetched lazily on the first attachPerformance call that finds a live view.
     */
    public ISDKEventHandler eventHandler;
    public boolean initialized = false;
    /**
     * The first page URL recorded. Later loads of a different stripped URL count as inner loads.
     */
    public String originUrl;
    public LoadType loadType = LoadType.URL;

    public MonitorCenter(HYWebView webView) {
        pageStartTimes = new HashMap();
        pendingEntries = new HashMap<>();
        viewRef = new WeakReference(webView);
        refreshSession();
    }

    /**
     * Starts a new session id made of a random long followed by this object's hash code; for
     * example -42 and 12345 give "-4212345". It also rechecks whether the view has an X5 web view
     * extension. It always returns false.
     */
    public final boolean refreshSession() {
        long random = new Random().nextLong();
        wuid = "" + random + hashCode();
        if (viewRef != null && viewRef.get() != null) {
            isX5Core = ((HYWebView) viewRef.get()).getX5WebViewExtension() != null;
        }
        return false;
    }

    public final boolean isInnerLoad(String url) {
        // Compares the stripped origin with url as given, so callers must pass an already stripped
        // URL. With no origin yet, nothing counts as inner. For example, origin "/index" and url
        // "/detail" give true.
        return !FP.isEmptyText(originUrl) && !UrlHelper.stripQuery(originUrl).equals(url);
    }

    public void markAppear() {
        viewAppearTime = System.currentTimeMillis();
        WebLog.debug(TAG, "onAppear, time = %s", viewAppearTime);
    }

    public void markCreate() {
        viewCreateTime = System.currentTimeMillis();
        WebLog.debug(TAG, "onCreate, time = %s", viewCreateTime);
    }

    /**
     * Drops in-flight start times and unsent reports, so later performance callbacks for them are
     * ignored.
     */
    public void clearPending() {
        pendingEntries.clear();
        pageStartTimes.clear();
    }

    public void reportError(String url, int errorCode, String errorDesc) {
        WebLog.info(TAG, "onError, url = %s, errorCode = %s, desc = %s", url, errorCode, errorDesc);
        // Stripping here makes the entry's URL the stripped form. reportPageFinished instead
        // passes the full URL into the entry.
        reportLoadTime(UrlHelper.stripQuery(url), errorCode, errorDesc);
    }

    public void reportPageFinished(String url) {
        WebLog.debug(TAG, "onPageFinished, url = %s", url);
        // Error code 0 and an empty description mark a successful load.
        reportLoadTime(url, 0, "");
    }

    public void reportPageStarted(String url) {
        WebLog.debug(TAG, "onPageStarted, url = %s", url);
        String strippedUrl = UrlHelper.stripQuery(url);
        long currentTime = System.currentTimeMillis();
        // A repeated start for the same stripped URL overwrites the earlier time, so elapsed time
        // counts from the latest start.
        pageStartTimes.put(strippedUrl, currentTime);
        // Only the first non-empty stripped URL becomes the origin, unless setOriginUrl has
        // already set one.
        if (FP.isEmptyText(originUrl) && !FP.isEmptyText(strippedUrl)) {
            originUrl = strippedUrl;
        }
    }

    public void attachPerformance(String url, Performance performance) {
        HYWebView webView = (HYWebView) viewRef.get();
        if (!FP.isEmptyText(url) && performance != null && webView != null) {
            if (eventHandler == null) {
                eventHandler = OAKWebSdk.getSdkEventHandler(webView.getBusiType());
            }
            ISDKEventHandler.WebReportLoadTimeEntry entry = pendingEntries.get(url);
            // Removing the entry after reporting means a second callback for the same URL finds
            // nothing. Without a handler, the entry stays pending.
            if (entry != null && eventHandler != null) {
                entry.mPerformance = performance;
                eventHandler.report(entry);
                pendingEntries.remove(url);
            }
        }
    }

    public final void reportLoadTime(String url, int errorCode, String errorDesc) {
        if (viewRef != null && viewRef.get() != null) {
            IHYWebView webView = (IHYWebView) viewRef.get();
            String strippedUrl = UrlHelper.stripQuery(url);
            // With no recorded start (never started, or already reported), nothing is built. So a
            // finish followed by an error for the same URL is reported only once.
            if (pageStartTimes.containsKey(strippedUrl)) {
                long start = (Long) pageStartTimes.get(strippedUrl);
                long end = System.currentTimeMillis();
                // Wall-clock difference; for example, start 1000 and end 1850 give 850 ms.
                long elapsed = end - start;
                ISDKEventHandler.WebReportLoadTimeEntry entry = new ISDKEventHandler.WebReportLoadTimeEntry(url);
                entry.mErrorCode = errorCode + "";
                entry.mLoadType = loadType.getType();
                entry.mViewCreate = String.valueOf(viewCreateTime);
                entry.mViewAppear = String.valueOf(viewAppearTime);
                entry.mErrorDesc = errorDesc;
                entry.mIsX5Core = isX5Core ? "1" : "0";
                entry.mOriginUrl = originUrl;
                entry.mWuid = wuid;
                entry.mBusiType = webView.getBusiType();
                // Exactly one timing field is filled: mInnerLoadTime for inner loads,
                // mLoadRequestTime for the origin page.
                if (isInnerLoad(strippedUrl)) {
                    entry.mIsInnerLoad = "1";
                    entry.mInnerLoadTime = String.valueOf(elapsed);
                } else {
                    entry.mIsInnerLoad = "0";
                    entry.mLoadRequestTime = String.valueOf(elapsed);
                }
                // Stored before the script runs so that the performance callback can find it under
                // the same stripped key.
                pendingEntries.put(strippedUrl, entry);
                // The page reports its performance data back through JsPerformanceReceiver
                String jsCodeTemplate = "javascript:"
                        + "if(window && window.__HYAndroidPerformanceReceiver && window.performance){"
                        + "window.__HYAndroidPerformanceReceiver.onReceived(\"%s\", JSON.stringify(window.performance));"
                        + "};";
                // Escaped because the URL is placed inside a double-quoted JS string literal, and
                // the bridge echoes it back as the lookup key.
                String jsCode = String.format(jsCodeTemplate, escapeJsString(strippedUrl));
                // The script's own result is ignored; the data comes back through the bridge call
                // instead.
                webView.evaluateJavascript(jsCode, null);
                pageStartTimes.remove(strippedUrl);
            }
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Read when each report is built, so it must be set before the load finishes to affect that
     * report.
     */
    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }

    /**
     * Takes effect only while no origin is recorded. Unlike reportPageStarted, it stores the URL
     * without stripping its query.
     */
    public void setOriginUrl(String url) {
        if (FP.isEmptyText(originUrl)) {
            originUrl = url;
        }
    }

    /**
     * Kind of content load. getType gives the code stored in each report: "0" for URL, "1" for
     * file, "2" for an HTML string.
     */
    public enum LoadType {
        URL("0"),
        FILE("1"),
        HTML_STRING("2");

        private String mType;

        LoadType(String type) {
            this.mType = type;
        }

        public String getType() {
            return mType;
        }
    }
}
