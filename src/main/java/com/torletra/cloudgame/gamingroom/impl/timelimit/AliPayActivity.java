/*
 * Shows an Alipay payment page in a full-screen WebView and checks the order's status whenever the
 * activity resumes. onCreate reads the "url" and "order" extras, builds the layout and loads the
 * page; MyWebViewClient passes each http(s) navigation to the Alipay SDK, which may take over the
 * payment and later return a URL to load. queryOrderStatus asks the backend for the order's state,
 * shows a toast, finishes the activity on success, failure or a backend error, and logs a
 * "payment" analytics event with the channel, status and user id.
 */
package com.torletra.cloudgame.gamingroom.impl.timelimit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.OrderStatusRsp;
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil;
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator;
import com.duowan.ark.util.KLog;
import com.umeng.analytics.MobclickAgent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AliPayActivity extends Activity {

    /**
     * Taken from the "order" extra and sent to the status query on every resume; it stays null if
     * the extra is absent.
     */
    private WebView mWebView;
    private String mOrderId;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Goes back through the WebView's own history first and closes the activity only when none is
     * left.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras;
        // Without extras there is no page to show, so the activity closes at once.
        try {
            extras = getIntent().getExtras();
            if (extras == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            return;
        }
        String url;
        try {
            url = extras.getString("url");
            mOrderId = extras.getString("order");
        } catch (Exception e) {
            finish();
            return;
        }

        // The dialog's button closes the activity, but setup below still runs, so the WebView is
        // built and loadUrl is called with the empty url.
        if (TextUtils.isEmpty(url)) {
            new AlertDialog.Builder(this)
                .setTitle("错误")
                .setMessage("必须配置需要打开的url 站点")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }
                })
                .show();
        }

        super.requestWindowFeature(1);
        LinearLayout mainLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(mainLayout, layoutParam);

        mWebView = new WebView(getApplicationContext());
        // Weight 1 lets the WebView fill the vertical layout.
        layoutParam.weight = 1;
        mWebView.setVisibility(View.VISIBLE);
        mainLayout.addView(mWebView, layoutParam);
        final WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);

        //web cookie
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are set per WebView, so this needs the WebView created above.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        webSetting.setDomStorageEnabled(true);

        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl(url);
    }

    /**
     * Destroy errors are swallowed and the field is cleared, so a second onDestroy does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable e) {
            }
            mWebView = null;
        }
    }

    /**
     * Runs on the first resume after onCreate and again each time the user comes back, so the
     * status check covers returning from the Alipay app.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryOrderStatus();
    }


    /**
     * Keeps navigation inside this WebView and gives the Alipay SDK a chance to handle payment
     * URLs.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {// 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
            // The "http" prefix also matches "https"; every other scheme also returns true, so the
            // WebView does not load it.
            if (url.startsWith("http") || url.startsWith("https")) {
                PayTask alipay = new PayTask(AliPayActivity.this);
                // payInterceptorWithUrl reports whether the SDK took over the URL; the callback
                // later supplies the page to show once payment ends.
                boolean isIntercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // WebView calls must run on the UI thread, so loading the return URL
                            // is posted there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });
                // URLs the SDK does not handle are loaded here, and returning true stops the
                // WebView loading them a second time.
                if (!isIntercepted) {
                    view.loadUrl(url);// 加载新的url
                }
                return true;
            }
            return true;
        }
    }

    /**
     * Status codes 0 to 3 map to created, paying, success and failure; only success and failure
     * close the activity, so created and paying wait for the next resume.
     */
    public final void queryOrderStatus() {
        ((IHttpRequest) ServiceCenter.getService(IHttpRequest.class)).getOrderStatus(mOrderId, new Callback<OrderStatusRsp>() {
            @Override
            public void onResponse(Call<OrderStatusRsp> call, Response<OrderStatusRsp> response) {
                OrderStatusRsp rsp = response.body();
                if (rsp != null) {
                    KLog.info("H5AliPayActivity", "getOrderStatus errcode:" + rsp.errcode + " errmsg:" + rsp.errmsg + " status:" + rsp.status);
                    // Any other status code shows no toast and is reported with the default status
                    // "Create".
                    if (rsp.errcode == 0) {
                        long uid = UserIdGenerator.INSTANCE.getUid();
                        String status = "Create";
                        switch (rsp.status) {
                            case 0:
                                ToastUtil.showShort("订单创建成功");
                                status = "Create";
                                break;
                            case 1:
                                ToastUtil.showShort("正在支付中……");
                                status = "Paying";
                                break;
                            case 2:
                                ToastUtil.showShort("支付成功");
                                finish();
                                status = "Success";
                                break;
                            case 3:
                                ToastUtil.showShort("支付失败");
                                finish();
                                status = "Fail";
                                break;
                            default:
                                break;
                        }
                        // The analytics event is sent for every response with errcode 0, including
                        // unknown status codes.
                        Map<String, Object> m = new HashMap<>();
                        m.put("channel", "alipay");
                        m.put("status", status);
                        m.put("uid", uid);
                        MobclickAgent.onEventObject(AliPayActivity.this, "payment", m);
                    } else {
                        // A nonzero errcode shows the server message and closes the activity
                        // without an analytics event.
                        ToastUtil.showShort(rsp.errmsg);
                        finish();
                    }
                }

            }

            // Network failures and null bodies are ignored, so the page stays open and the next
            // resume tries again.
            @Override
            public void onFailure(Call<OrderStatusRsp> call, Throwable t) {
            }
        });
    }
}
