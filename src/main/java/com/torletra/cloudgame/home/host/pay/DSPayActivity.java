/*
 * Shows a full-screen WebView on a recharge page whose address carries the logged-in user's uid
 * and token, choosing among four base URLs by the is_pay_test_url config flag and
 * DSArkValue.isTestEnvironment(). The page calls back through a DSTaskCenter registered as its
 * JavaScript object, which can finish this activity or start a payment. For channel 1 it calls
 * openH5PayDemoActivity, which opens H5AliPayActivity with the payment URL and order id. onDestroy
 * asks the VIP user info module to fetch again, and each initView sends a show_pay_view analytics
 * event.
 */
package com.torletra.cloudgame.home.host.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent;
import com.duowan.ark.util.KLog;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.mtp.utils.Config;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/dsmall/mall")
public class DSPayActivity extends AppCompatActivity {
    private static final String TAG = "DSPayActivity";

    /**
     * Release and test page addresses, each in an https and an http form; an http form is chosen
     * only when DSArkValue.isTestEnvironment() is true.
     */
    private static final String BASE_URL = "https://www.paysite.example/pay_wap2/recharge.html";
    private static final String BASE_DEV_URL = "http://www.paysite.example/pay_wap2/recharge.html";

    private static final String TEST_BASE_URL = "https://www.paysite.example/pay_wap_test/recharge.html";
    private static final String TEST_BASE_DEV_URL = "http://www.paysite.example/pay_wap_test/recharge.html";

    private WebView web_view;

    /**
     * Read from the first_recharge_pay extra in onCreate, before initView uses it to add
     * is_first_recharge=1 to the URL.
     */
    private boolean is_first_recharge = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_main);
        //注入充值方式
        Boolean flag = getIntent().getBooleanExtra("first_recharge_pay", false);
        is_first_recharge = flag.booleanValue();

        // Must run after setContentView, because it finds R.id.web_view in that layout.
        initView();
    }

    @Override
    public void onDestroy() {
        // Calls fetchVipUserInfo(true) on every destroy, whether or not a payment took place in
        // the page.
        super.onDestroy();
        ((IFigVipUserInfoComponent) ServiceCenter.getService(IFigVipUserInfoComponent.class)).getModule().fetchVipUserInfo(true);
    }

    private void initView() {
        web_view = (WebView) findViewById(R.id.web_view);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WebSettings webSettings = web_view.getSettings();
        webSettings.setUseWideViewPort(true);
        //设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);

        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MB app cache limit.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);

        // Clearing cache, history and form data means each opening of the page starts without data
        // stored by earlier visits.
        web_view.clearCache(true);
        web_view.clearHistory();
        web_view.clearFormData();

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Session cookies from earlier visits are removed; the page identifies the user by the uid
        // and token query parameters instead.
        CookieManager.getInstance().removeSessionCookie();


        webSettings.setDefaultTextEncodingName("utf-8");

        //transparent background
        web_view.setBackgroundColor(Color.argb(0, 0, 0, 0));

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        //granted http request (always allow mixed content)
        webSettings.setMixedContentMode(0);

        long uid = ((ILoginComponent) ServiceCenter.getService(ILoginComponent.class)).getLoginModule().getUid();
        String token = ((ILoginComponent) ServiceCenter.getService(ILoginComponent.class)).getLoginModule().getToken();
        String urlString = "";
        //是否测试版参数
        boolean is_test = Config.getInstance(DSBaseApp.application).getBoolean("is_pay_test_url", false);
        // Worked cases: the flag false outside a test environment gives
        // BASE_URL?uid=...&token=...&platform=android, and the flag true inside one gives
        // TEST_BASE_DEV_URL with the same parameters plus &test=1&log=1. The environment check
        // overwrites the URL built just before it.
        if (is_test) {
            urlString = TEST_BASE_URL + "?uid=" + uid + "&token=" + token + "&platform=android";
            if (DSArkValue.isTestEnvironment()) {
                urlString = TEST_BASE_DEV_URL + "?uid=" + uid + "&token=" + token + "&platform=android&test=1&log=1";
            }
        } else {
            urlString = BASE_URL + "?uid=" + uid + "&token=" + token + "&platform=android";
            if (DSArkValue.isTestEnvironment()) {
                urlString = BASE_DEV_URL + "?uid=" + uid + "&token=" + token + "&platform=android&test=1&log=1";
            }
        }

        // the token is masked in the log
        KLog.debug(TAG, "pay url:" + urlString.replace("&token=" + token, "&token=***"));

        //INJECT FIRST_RECHARGE INTO BASE URL
        if (is_first_recharge) {
            // Appended after the debug log line, so the logged URL never shows this flag.
            urlString += "&is_first_recharge=1";
        }

        web_view.loadUrl(urlString);

        // Page script reaches the two @JavascriptInterface methods, close and pay, through the
        // global object DSTaskCenter.
        web_view.addJavascriptInterface(new DSTaskCenter(DSPayActivity.this), "DSTaskCenter");

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing with it.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload returns false, which leaves the WebView to load the
                // request itself.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The string overload loads the URL in this same view and reports the navigation
                // as handled.
                view.loadUrl(url);
                return true;
            }
        });

        //得到UMENG
        Map<String, Object> map = new HashMap<>();
        // Sent once per initView, which onCreate calls once per activity instance.
        map.put("type", "show");
        MobclickAgent.onEventObject(DSPayActivity.this, "show_pay_view", map);
    }


    /**
     * H5支付宝支付交互
     *
     * @param url   支付url
     * @param order 订单号
     */
    public void openH5PayDemoActivity(String url, String order) {
        // Building and starting the intent is handed to DSBaseApp.postToMain; url and order travel
        // as extras under the keys url and order.
        DSBaseApp.postToMain(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(DSPayActivity.this, H5AliPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("order", order);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

}
