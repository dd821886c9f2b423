/*
 * Times page loads for one web view and reports them together with page performance data.
 * onPageStarted stores a start time per parameter-free URL. onPageFinished or onError turns that
 * start time into an entry parked in mEntryMap and asks the page for window.performance.
 * onReveivedPerfomanceData then attaches that data and hands the entry to the SDK event handler
 * for the view's business type.
 */
package com.dallevex.hybrid.webview.report;

import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.core.ISDKEventHandler;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.report.performance.Performance;
import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 1.初始化加载上下文 2，加载时间上报
 */
public class MonitorCenter {
    public static final String TAG = "MonitorCenter";

    public WeakReference<HYWebView> mWebRef;
    //标识本地页面
    public boolean mIsLocalHtml = false;
    // 本次加载的唯一标识
    public String mWuid;
    //页面开始加载时间，key为不带参数的url
    public final Map<String, Long> mPageStaredTimeMap = new HashMap<>();
    /**
     * Report entries waiting for the page's performance data, keyed by parameter-free URL; an
     * entry stays until that data is sent or onDestroy clears it.
     */
    public final Map<String, ISDKEventHandler.WebReportLoadTimeEntry> mEntryMap = new HashMap<>();
    // 加载页面的创建时间，一个html只会创建一次，一个html中有多个重定向url，重定向之间共享同一个mCreatedTime
    public long mCreatedTime;
    // 加载页面的显示时间，一个html只会加载一次，一个html中有多个重定向url，重定向之间共享同一个mAppearTime
    public long mAppearTime;
    // WebView的内核是否为X5
    public boolean mIsX5Core = false;
    // 加载类型
    public LoadType mLoadType = LoadType.URL;
    // 页面加载的入参url
    public String mOriginalUrl;
    /**
     * Looked up lazily on the first performance delivery and kept afterwards; while it is null,
     * entries are not sent.
     */
    public ISDKEventHandler mReport;

    public MonitorCenter(HYWebView webView) {
        this.mWebRef = new WeakReference<>(webView);
        init();
    }

    /**
     * Builds the load id as a random long followed by this object's hash code (-42 and 123 give
     * "-42123"), and checks once whether the view has an X5 extension.
     */
    private boolean init() {
        // 生成本次加载唯一表示，因为一次加载会存在有重定向，所以需要一个唯一标识串连同一页面加载链路。所以不能定义成为静态全局唯一id
        mWuid = "" + new Random().nextLong() + hashCode();
        if (mWebRef != null && mWebRef.get() != null) {
            mIsX5Core = mWebRef.get().getX5WebViewExtension() != null;
        }
        return false;
    }

    public void onCreate() {
        mCreatedTime = System.currentTimeMillis();
        WebLog.debug(TAG, "onCreate, time = %s", mCreatedTime);

    }

    public void onDestroy() {
        mEntryMap.clear();
        mPageStaredTimeMap.clear();
    }

    public void onAppear() {
        mAppearTime = System.currentTimeMillis();
        WebLog.debug(TAG, "onAppear, time = %s", mAppearTime);

    }

    public void onPageStarted(String url) {
        WebLog.debug(TAG, "onPageStarted, url = %s", url);
        String noParamUrl = UrlHelper.getNoParameterUrl(url);
        long curTime = System.currentTimeMillis();
        mPageStaredTimeMap.put(noParamUrl, curTime);

        //若originalUrl不存在，则设置originUrl
        if (FP.isEmpty(mOriginalUrl) && !FP.isEmpty(noParamUrl)) {
            // The first non-empty URL becomes the origin; later starts, such as redirects, leave
            // it unchanged, and setOriginalUrl follows the same first-wins rule.
            mOriginalUrl = noParamUrl;
        }
    }

    public void onPageFinished(String url) {
        WebLog.debug(TAG, "onPageFinished, url = %s", url);
        report(url, 0, "");
    }

    public void onError(String url, int errorCode, String desc) {
        WebLog.info(TAG, "onError, url = %s, errorCode = %s, desc = %s", url, errorCode, desc);
        String noUrlParamUrl = UrlHelper.getNoParameterUrl(url);
        report(noUrlParamUrl, errorCode, desc);
    }

    public void onReveivedPerfomanceData(String url, Performance performance) {
        HYWebView webView = mWebRef.get();
        if (FP.isEmpty(url) || performance == null || webView == null) {
            return;
        }
        if (mReport == null) {
            mReport = OAKWebSdk.getSDKEventHandler(webView.getBusiType());
        }
        ISDKEventHandler.WebReportLoadTimeEntry entry = mEntryMap.get(url);
        // Data for a URL with no pending entry, for example one already sent, is ignored; the
        // entry is removed only after it has been sent.
        if (entry == null || mReport == null) {
            return;
        }
        entry.mPerformance = performance;
        mReport.reportLoadTime(entry);
        mEntryMap.remove(url);
    }

    /**
     * 上报时间
     *
     * @param entryUrl 到达目前已经到达的url
     */
    private void report(String entryUrl, int errorCode, String errorDesc) {
        if (mWebRef == null || mWebRef.get() == null) {
            return;
        }
        IHYWebView hyWebView = mWebRef.get();
        //不带参数的url
        String noParamEntryUrl = UrlHelper.getNoParameterUrl(entryUrl);
        // Without a recorded start for this URL nothing is reported, so finish or error calls need
        // a preceding onPageStarted with the same URL key.
        if (!mPageStaredTimeMap.containsKey(noParamEntryUrl)) {
            return;
        }
        //加载开始时间
        long loadTime = mPageStaredTimeMap.get(noParamEntryUrl);
        // 产生详细上报数据
        ISDKEventHandler.WebReportLoadTimeEntry entry = new ISDKEventHandler.WebReportLoadTimeEntry(entryUrl);
        long curTime = System.currentTimeMillis();
        // Milliseconds since the start: a start at 1000 and a finish at 1450 give 450.
        long totalTime = curTime - loadTime;
        entry.mErrorCode = String.valueOf(errorCode);
        entry.mLoadType = mLoadType.getType();
        entry.mViewCreate = String.valueOf(mCreatedTime);
        entry.mViewAppear = String.valueOf(mAppearTime);
        entry.mErrorDesc = errorDesc;
        entry.mIsX5Core = mIsX5Core ? "1" : "0";
        entry.mOriginUrl = mOriginalUrl;
        entry.mWuid = mWuid;
        entry.mBusiType = hyWebView.getBusiType();

        // A URL that differs from the origin counts as an inner load, and its time goes into
        // mInnerLoadTime; the origin itself, or any URL while no origin is known, counts as a
        // direct request load.
        if (isRedirectUrl(noParamEntryUrl)) {
            entry.mIsInnerLoad = "1";
            entry.mInnerLoadTime = String.valueOf(totalTime);
        } else {
            entry.mIsInnerLoad = "0";
            entry.mLoadRequestTime = String.valueOf(totalTime);
        }

        // The key matches the URL that the script below hands back to
        // window.__HYAndroidPerformanceReceiver.onReceived; if that receiver or window.performance
        // is missing, the entry stays pending. The start time is then removed, so a repeated
        // finish or error for the same URL is skipped until a new onPageStarted.
        mEntryMap.put(noParamEntryUrl, entry);

        // 让页面把window.performance回传给JsPerformanceReceiver
        hyWebView.evaluateJavascript(String.format("javascript:if(window && window.__HYAndroidPerformanceReceiver && window.performance){window.__HYAndroidPerformanceReceiver.onReceived(\"%s\", JSON.stringify(window.performance));};", noParamEntryUrl), null);
        // 移除加载开始事件
        mPageStaredTimeMap.remove(noParamEntryUrl);
    }

    private boolean isRedirectUrl(String noUrlParamEntryUrl) {
        return !FP.isEmpty(mOriginalUrl) && !UrlHelper.getNoParameterUrl(mOriginalUrl).equals(noUrlParamEntryUrl);
    }

    public void setLoadType(LoadType loadType) {
        this.mLoadType = loadType;
    }

    public void setOriginalUrl(String entryOriginalUrl) {
        if (FP.isEmpty(mOriginalUrl)) {
            this.mOriginalUrl = entryOriginalUrl;
        }
    }

    /**
     * Each load type is reported in entry.mLoadType as its string code: "0", "1" or "2".
     */
    public enum LoadType {
        URL("0"), FILE("1"), HTML_STRING("2");
        public String mType;

        LoadType(String type) {
            this.mType = type;
        }

        public String getType() {
            return mType;
        }
    }

}
