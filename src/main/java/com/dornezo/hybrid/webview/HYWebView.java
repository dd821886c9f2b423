/*
 * Hosts web pages on a Tencent X5 WebView, adds a JavaScript bridge and load monitoring, and
 * forwards page events to listeners. Each constructor creates a MonitorCenter and the two clients,
 * then calls init, which applies settings, registers the bridge objects and installs the clients.
 * HYWebViewClient and HYWebChromeClient call back into this view's listener methods. Those methods
 * report to the MonitorCenter, then to the AIDL listener, then to the in-process listener. loadUrl
 * and loadDataWithBaseURL record the last content loaded so that refresh can repeat it, and
 * destroy releases the bridge modules, monitor, listeners and clients before the platform view is
 * destroyed.
 */
package com.dornezo.hybrid.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dornezo.hybrid.webview.cookie.HYWebCookieManager;
import com.dornezo.hybrid.webview.core.OAKWebSdk;
import com.dornezo.hybrid.webview.download.IWebDownloadHandler;
import com.dornezo.hybrid.webview.jssdk.JsParamsModel;
import com.dornezo.hybrid.webview.jssdk.JsSdkDispatcher;
import com.dornezo.hybrid.webview.jssdk.JsSdkModuleManager;
import com.dornezo.hybrid.webview.listeners.ITitleListener;
import com.dornezo.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dornezo.hybrid.webview.listeners.IWebViewLoadListener;
import com.dornezo.hybrid.webview.listeners.IWebViewVideoListener;
import com.dornezo.hybrid.webview.report.JsPerformanceReceiver;
import com.dornezo.hybrid.webview.report.MonitorCenter;
import com.dornezo.hybrid.webview.report.performance.Performance;
import com.dornezo.hybrid.webview.utils.UrlHelper;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.mtp.utils.FP;

import java.util.Map;

/**
 * Acts as its own download, load, history and video listener, so both clients route their
 * callbacks through the overrides below.
 */
public class HYWebView extends com.tencent.smtt.sdk.WebView
        implements IHYWebView, DownloadListener,
        IWebViewLoadListener, IUpdateHistoryListener, IWebViewVideoListener {

    private static final String TAG = "HYWebView";

    /**
     * Set to null by destroy, which is why every use below checks it for null first.
     */
    private MonitorCenter mMonitorCenter;

    /**
     * Lets onAttachedToWindow mark the first appearance only once, even if the view is detached
     * and attached again.
     */
    private boolean mFirstAttachedToWindow = true;

    /** webview client */
    private HYWebViewClient mWebViewClient;

    private HYWebChromeClient mChromeClient;

    /** js bridge关联的module */
    private JsSdkModuleManager mJsSdkModuleManager;

    /** 首次loadUrl时设置的原始url */
    private String mOriginalUrl;

    /**
     * Together with mLoadHtmlString, remembers whether the last load was an HTML string or a URL,
     * so refresh can repeat the same kind of load.
     */
    private String mHtmlString;

    private boolean mLoadHtmlString;

    /**
     * Holds the URL after fillUrl has been applied, which is the value refresh passes back into
     * loadUrl.
     */
    protected String mUrl;

    /**额外的信息*/
    private Map<String, Object> mExtraData;

    /**
     * Callback into another process; each call on it is wrapped in try/catch so a failure there
     * does not stop the in-process listener from being notified.
     */
    private IWebViewLoadListenerAIDL mLoadListenerAIDL;

    private IWebViewVideolistenerAIDL mVideoListenerAIDL;

    //hy完成的接口
    private IWebViewLoadListener mLoadListener;

    //更新URL完成的接口
    private IUpdateHistoryListener mUpdateHistoryListener;

    private ITitleListener mTitleListener;

    /**
     * Stays at -1 until setRemoteId is called.
     */
    private long mRemoteId = -1;

    private Bundle mRouterParams;

    /**
     * Starts as the SDK default key, and each loadUrl replaces it with the module busi of the new
     * URL.
     */
    private String mBusiType;

    /**
     * The MonitorCenter and both clients must exist before init, because init marks creation on
     * the monitor and installs the clients.
     */
    public HYWebView(Context context) {
        super(context);
        mMonitorCenter = new MonitorCenter(this);
        mWebViewClient = new HYWebViewClient(this, this, this);
        mChromeClient = new HYWebChromeClient(getContext(), this, this);
        mBusiType = OAKWebSdk.getDefaultKey();
        init(context);
    }

    public HYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMonitorCenter = new MonitorCenter(this);
        mWebViewClient = new HYWebViewClient(this, this, this);
        mChromeClient = new HYWebChromeClient(getContext(), this, this);

        mBusiType = OAKWebSdk.getDefaultKey();
        init(context);
    }

    public HYWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMonitorCenter = new MonitorCenter(this);
        mWebViewClient = new HYWebViewClient(this, this, this);
        mChromeClient = new HYWebChromeClient(getContext(), this, this);

        mBusiType = OAKWebSdk.getDefaultKey();
        init(context);
    }

    /**
     * Exposes the bridge dispatcher and the performance receiver to page scripts under these
     * global names; page JavaScript must use exactly these names.
     */
    private void addInternlJsInterfaces() {
        addJavascriptInterface(new JsSdkDispatcher(this), "__HYAndroidMessageHandlers");
        addJavascriptInterface(new JsPerformanceReceiver(this), "__HYAndroidPerformanceReceiver");
    }

    /**
     * Runs inside the constructor through init, so subclass overrides of isCacheDisabled,
     * allowMixedContent, disableSavePassword and disableAccessLocalFiles run before the subclass's
     * own fields are initialized.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            WebLog.error2(TAG, e.toString());
        }
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        /** additional settings - start */
        if (isCacheDisabled()) {
            // cache가 비활성화 된 경우
            settings.setCacheMode(2);
        }

        if (allowMixedContent()) {
            // allow mixed content as a modern browser does: images and media, no scripts
            settings.setMixedContentMode(2);
        }
        if (disableSavePassword()) {
            settings.setSavePassword(false);
        }
        if (disableAccessLocalFiles()) {
            settings.setAllowFileAccess(false);
        }
        /** additional settings - end */

        // 继承系统UA
        if (mRouterParams != null) {
            // mRouterParams is still null while the constructor runs, so the suffix only takes
            // effect when init is called again after setRouterParams. For example, with ua
            // "App/1", "Mozilla/5.0 ..." becomes "Mozilla/5.0 ... App/1".
            String ua = mRouterParams.getString("ua", "");
            if (!TextUtils.isEmpty(ua)) {
                String UAStringCurr = settings.getUserAgentString();
                String strUA = UAStringCurr + " " + ua;
                settings.setUserAgentString(strUA);
            }
        }
    }

    /**
     * init uses this result only for logging; the TBS core version is logged only when the
     * extension object exists.
     */
    private boolean isX5() {
        return this.getX5WebViewExtension() != null;
    }

    /**
     * An empty module busi falls back to the default key, so mBusiType is never left empty.
     */
    private void setBusiType(String moduleBusi) {
        mBusiType = FP.isEmptyText(moduleBusi)? OAKWebSdk.getDefaultKey() : moduleBusi;
    }

    @Override
    public boolean redboxEnabled() {
        return false;
    }

    @Override
    public boolean shouldDispatchMessage(JsParamsModel message) {
        return true;
    }

    /**
     * Releases collaborators in order: bridge modules, pending monitor data, listeners, clients
     * and the cookie manager registration. The view is then removed from its parent and its
     * children are cleared before the platform destroy. Once the monitor and listeners are nulled,
     * any late callbacks skip them through their null checks.
     */
    @Override
    public void destroy() {
        if (mJsSdkModuleManager != null) {
            mJsSdkModuleManager.onDestroy();
            mJsSdkModuleManager = null;
        }
        if (mMonitorCenter != null) {
            mMonitorCenter.clearPending();
            mMonitorCenter = null;
        }
        mLoadListenerAIDL = null;
        mLoadListener = null;
        setWebViewClient(null);
        setWebChromeClient(null);
        HYWebCookieManager.getInstance().unregister(this);

        if ( getParent() instanceof ViewGroup) {
            ( ( ViewGroup ) getParent() ).removeView( this );
        }
        removeAllViews();
        WebLog.info2(TAG, "[destroy]");
        super.destroy();
    }

    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {
        if(mUpdateHistoryListener != null){
            mUpdateHistoryListener.doUpdateVisitedHistory(url, isReload);
        }
    }

    @Override
    public void evaluateJavascript(final String script, final ValueCallback<String> callback) {
        // The call is posted to the UI thread from any other thread. The callback then runs later,
        // not before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    HYWebView.super.evaluateJavascript(script, callback);
                }
            });
        } else {
            super.evaluateJavascript(script, callback);
        }
    }

    @Nullable
    public Map<String, Object> getExtraData() {
        return mExtraData;
    }

    @Override
    public JsSdkModuleManager getJsSdkModuleManager() {
        return mJsSdkModuleManager;
    }

    @Override
    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    @Override
    public String getBusiType() {
        return mBusiType;
    }

    public long getRemoteId(){
        return mRemoteId;
    }

    @Override
    public HYWebViewClient getWebViewClient(){
        return mWebViewClient;
    }

    public String getUserAgentString(){
        return getSettings() != null ?  getSettings().getUserAgentString() : "" ;
    }

    /**
     * Public, so calling it again repeats every step, including cookie manager registration and
     * adding the bridge interfaces.
     */
    public void init(Context context) {
        if (mMonitorCenter != null) {
            mMonitorCenter.markCreate();
        }
        this.initSettings();
        this.addInternlJsInterfaces();
        setDownloadListener(this);
        setWebChromeClient(mChromeClient);
        setWebViewClient(mWebViewClient);

        if (isDebuggable()) {
            // Remote WebView debugging
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // This registration is undone in destroy through unregister.
        HYWebCookieManager.getInstance().register(HYWebView.this);

        boolean isX5 = isX5();
        WebLog.info2(TAG, "[init] isX5: %s", isX5);
        if (isX5) {
            WebLog.info2(TAG, "[init] x5CoreVersion: %s", WebView.getTbsCoreVersion(getContext()));
        }
    }

    /**
     * @param url  请求的网页
     */
    @Override
    public void loadUrl(final String url) {
        this.loadUrl(url, null);
    }

    @Override
    public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        // A null or empty URL is ignored, with no state changes.
        if (FP.isEmptyText(url)) {
            return;
        }

        // When the SDK reports this busi type as enabled, the method returns before the monitor,
        // URL state and bridge modules are touched. Only the current busi type is checked here,
        // before it is updated from the new URL.
        if (OAKWebSdk.isEnabled(getBusiType())) {
            return;
        }

        if (mMonitorCenter != null) {
            if (!FP.isEmptyText(url) && url.startsWith("file://")) {
                mMonitorCenter.setLoadType(MonitorCenter.LoadType.FILE);
            } else {
                mMonitorCenter.setLoadType(MonitorCenter.LoadType.URL);
            }
        }

        // The busi type is derived from the URL after fillUrl, so an override of fillUrl that
        // changes the URL also changes which busi type later downloads use.
        mUrl = fillUrl(url);
        setBusiType(UrlHelper.getModuleBusi(mUrl));

        // Only the first non-empty URL is kept as the original. Later loads, including those from
        // refresh, leave it and the monitor's origin unchanged.
        if (FP.isEmptyText(this.mOriginalUrl)) {
            this.mOriginalUrl = mUrl;
            if (mMonitorCenter != null) {
                mMonitorCenter.setOriginUrl(mOriginalUrl);
            }
        }

        mLoadHtmlString = false;

        // The first load creates the bridge module manager for this URL; later loads only refresh
        // the existing one.
        if (null == mJsSdkModuleManager) {
            mJsSdkModuleManager = new JsSdkModuleManager(this, mUrl);
        } else {
            mJsSdkModuleManager.onRefresh();
        }
        WebLog.info2(TAG, "[loadUrl] url: %s", url);
        // The fill step has already run, so the filled URL is what the WebView actually requests.
        if (additionalHttpHeaders == null) {
            super.loadUrl(mUrl);
        } else {
            super.loadUrl(mUrl, additionalHttpHeaders);
        }
    }

    public boolean isCacheDisabled() {
        return false;
    }

    @Override
    public boolean isDebuggable() {
        return false;
    }

    public boolean allowMixedContent() {
        return true;
    }

    public boolean disableSavePassword() {
        return true;
    }

    /**
     * WebView에서 file: 형식으로 접근하는 것을 불허
     */
    public boolean disableAccessLocalFiles() {
        return true;
    }

    public void addJavascriptInterface(int jsiRuntimeHolder) {
        // intentionally empty
    }

    /**
     * You may override webview url before loading
     */
    public String fillUrl(String url) {
        return url;
    }

    public boolean isJsAlertEnabled(String url) {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Appearance is reported only on the first attach, after the platform attach has run.
        if (mFirstAttachedToWindow) {
            if (mMonitorCenter != null) {
                mMonitorCenter.markAppear();
            }
            mFirstAttachedToWindow = false;
        }
    }

    @Override
    public void onDomContentLoaded(String url) {
        // Unlike the other load callbacks, DOM-content-loaded is not reported to the
        // MonitorCenter; it goes only to the two listeners.
        if (this.mLoadListenerAIDL != null) {
            try {
                this.mLoadListenerAIDL.onDomContentLoaded(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != mLoadListener) {
            mLoadListener.onDomContentLoaded(url);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        WebLog.info2(TAG, "[onDownloadStart] url = %s", url);
        // The download handler is looked up by the current busi type. If no handler is registered,
        // the download is dropped without feedback.
        IWebDownloadHandler handler = OAKWebSdk.getDownloadHandler(this.getBusiType());
        if (handler != null) {
            handler.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }

    @Override
    public void onPageFinished(String url) {
        // The monitor is updated before listeners are told, so its page timing is recorded even if
        // a listener throws.
        if (mMonitorCenter != null) {
            mMonitorCenter.reportPageFinished(url);
        }
        if (this.mLoadListenerAIDL != null) {
            try {
                this.mLoadListenerAIDL.onPageFinished(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != mLoadListener) {
            mLoadListener.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (mMonitorCenter != null) {
            mMonitorCenter.reportPageStarted(url);
        }
        if (this.mLoadListenerAIDL != null) {
            try {
                this.mLoadListenerAIDL.onPageStarted(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != mLoadListener) {
            mLoadListener.onPageStarted(url, favicon);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        WebLog.debug2(TAG, "onProgressChanged, new progress = %s", newProgress);
        if (this.mLoadListenerAIDL != null) {
            try {
                this.mLoadListenerAIDL.onProgressChanged(newProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != mLoadListener) {
            mLoadListener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        WebLog.debug2(TAG, "onReceivedError, errorCode = %s, desc = %s, url = %s", errorCode, description, failingUrl);
        if (mMonitorCenter != null) {
            mMonitorCenter.reportError(failingUrl, errorCode, description);
        }
        if (this.mLoadListenerAIDL != null) {
            try {
                this.mLoadListenerAIDL.onReceivedError(errorCode, description, failingUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onReceivedError(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedPerformanceData(String url, Performance performance) {
        WebLog.debug2(TAG, "[onReceivedPerformanceData] performance = %s", performance);
        if (mMonitorCenter != null) {
            mMonitorCenter.attachPerformance(url, performance);
        }
    }

    public void onReceivedTitle(String title){
        if(mTitleListener != null){
            mTitleListener.onReceivedTitle(title);
        }
    }

    @Override
    public void onVideoPlay() {
        if(mVideoListenerAIDL != null){
            try {
                mVideoListenerAIDL.onVideoPlay();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refresh() {
        // Repeats the last kind of load. A URL refresh passes mUrl through fillUrl again and drops
        // any extra headers. If nothing was ever loaded, mUrl is null and loadUrl returns
        // immediately.
        if (mLoadHtmlString) {
            this.loadDataWithBaseURL(mHtmlString);
        } else {
            this.loadUrl(mUrl);
        }
    }

    public void setExtraData(Map<String, Object> extraData) {
        mExtraData = extraData;
    }

    public void setHYBackgroundColor(int color) {
        this.setBackgroundColor(color);
    }

    public void setHYLoadListener(IWebViewLoadListenerAIDL listenerAIDL) {
        mLoadListenerAIDL = listenerAIDL;
    }

    public void setLayerType(int type) {
        super.setLayerType(type, null);
    }

    /**
     * A null listener is ignored, so this cannot clear an existing listener; only destroy resets
     * it.
     */
    public void setLoadListener(final IWebViewLoadListener listener) {
        if (null != listener) {
            mLoadListener = listener;
        }
    }

    public void setRemoteId(long Id) {
        mRemoteId = Id;
    }

    public void setRouterParams(Bundle params) {
        mRouterParams = params;
    }

    public void setTitleLisenter(ITitleListener listener) {
        mTitleListener = listener;
    }

    public void setUpdateHistoryListener(final IUpdateHistoryListener listener) {
        mUpdateHistoryListener = listener;
    }

    public void setUserAgentString(String UserAgentString){
        if(getSettings() != null){
            getSettings().setUserAgentString(UserAgentString);
        }
    }

    public void setVideoListener(IWebViewVideolistenerAIDL videoListenerAIDL) {
        mVideoListenerAIDL = videoListenerAIDL;
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
    }

    /**
     * Subject to the same SDK enabled check as loadUrl, but it does not change the busi type, mUrl
     * or mOriginalUrl.
     */
    public void loadDataWithBaseURL(final String htmlString) {
        if(OAKWebSdk.isEnabled(this.getBusiType())){
            return;
        }
        if (mMonitorCenter != null) {
            mMonitorCenter.setLoadType(MonitorCenter.LoadType.HTML_STRING);
        }

        // Marks the HTML string as the content that refresh should reload.
        mHtmlString = htmlString;
        mLoadHtmlString = true;

        if (mJsSdkModuleManager == null) {
            mJsSdkModuleManager = new JsSdkModuleManager(this);
        } else {
            mJsSdkModuleManager.onRefresh();
        }

        // With a null base URL, relative links and resources in the string have no base to resolve
        // against.
        loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }
}
