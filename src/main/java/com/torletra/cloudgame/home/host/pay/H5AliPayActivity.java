/*
 * Hosts an Alipay H5 checkout page in a WebView and reports the order's outcome. onCreate reads
 * the page URL and the order id from the launching intent's extras, builds a full-screen WebView
 * and loads the page. MyWebViewClient passes each http(s) navigation to Alipay's PayTask, which
 * may take it over as a payment and later hand back a return_url to load. Every onResume queries
 * the status of mOrderId, shows a toast or a dialog for it, and sends a payment analytics event.
 * The success and failure dialogs lead back to the home screen.
 */
package com.torletra.cloudgame.home.host.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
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
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView;
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil;
import com.torletra.cloudgame.home.FigHomePageActivity;
import com.duowan.ark.util.KLog;
import com.umeng.analytics.MobclickAgent;
import com.dornezo.biz.ui.R;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class H5AliPayActivity extends Activity {
    /**
     * Created in onCreate and set to null in onDestroy.
     */
    private WebView mWebView;
    /**
     * Order id from the "order" extra. It is null if that extra is absent and is passed to
     * getOrderStatus as it is.
     */
    private String mOrderId;

    /**
     * Static bridge that lets the dialog listeners inside checkOrderId reach the private
     * backToHome.
     */
    static public void returnToHome(H5AliPayActivity activity) {
        activity.backToHome();
    }

    private void backToHome() {
        Intent homeIntent = new Intent(this, FigHomePageActivity.class);
        // With CLEAR_TOP, if the home activity is already in the task, the activities above it,
        // this one included, are finished instead of a second home being stacked on top.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }

    /**
     * Asks the HTTP service for the status of mOrderId asynchronously and handles the reply in
     * onResponse. A failed call leaves the screen unchanged.
     */
    private void checkOrderId() {
        ((IHttpRequest)ServiceCenter.getService(IHttpRequest.class)).getOrderStatus(mOrderId, new Callback<OrderStatusRsp>() {
            @Override
            public void onResponse(Call<OrderStatusRsp> call, Response<OrderStatusRsp> response) {
                OrderStatusRsp body = response.body();
                // A null body, which Retrofit returns for a non-2xx response, produces no toast,
                // dialog or event.
                if (body != null) {
                    KLog.info("H5AliPayActivity", "getOrderStatus errcode:" + body.errcode + " errmsg:" + body.errmsg + " status:" + body.status);
                    // Only errcode 0 counts as a status reply. Any other code just shows the
                    // server's errmsg as a toast.
                    if (body.errcode.intValue() == 0) {
                        long uid = ((ILoginComponent)ServiceCenter.getService(ILoginComponent.class)).getLoginModule().getUid();
                        String paytype = "alipay";
                        // Default reported status. A status value outside 0–3 keeps "Create" and
                        // shows no UI, but the event is still sent.
                        String status = "Create";
                        // 0 means created and 1 means paying; both only show a toast. 2 (success)
                        // and 3 (failure) open a dialog whose OK button returns home.
                        switch (body.status) {
                            case 0:
                                ToastUtil.showShort("订单创建成功");
                                break;

                            case 1:
                                ToastUtil.showShort("正在支付中……");
                                status = "Paying";
                                break;

                            case 2:
                                new CustomAlertView.Builder(H5AliPayActivity.this)
                                        .setTitle2("支付成功")
                                        .setMessage2("已经成功购买")
                                        .setPositive4(R.string.kw_ok).setOnClickListener2(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                returnToHome(H5AliPayActivity.this);
                                            }
                                        }).buildAndShow();
                                status = "Success";
                                break;

                            case 3:
                                new CustomAlertView.Builder(H5AliPayActivity.this)
                                        .setTitle2("支付失败")
                                        .setMessage2("请重新发起支付流程")
                                        .setPositive4(R.string.kw_ok).setOnClickListener2(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                returnToHome(H5AliPayActivity.this);
                                            }
                                        }).buildAndShow();
                                status = "Fail";
                                break;
                        }

                        // The "payment" event carries the channel, the mapped status string and
                        // the logged-in uid. For example, status 2 sends channel "alipay", status
                        // "Success" and the uid.
                        Map<String, Object> payResultMap = new HashMap<>();
                        payResultMap.put("channel", paytype);
                        payResultMap.put("status", status);
                        payResultMap.put("uid", uid);
                        MobclickAgent.onEventObject(H5AliPayActivity.this, "payment", payResultMap);
                    }
                    else {
                        ToastUtil.showShort(body.errmsg);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderStatusRsp> call, Throwable t) {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's own history first, so a multi-page checkout goes back
        // page by page before the activity closes.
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
        String url = null;
        // If the extras are missing or reading them throws, the activity closes before any view is
        // built.
        try {
            Bundle extras = this.getIntent().getExtras();
            if (null == extras) {
                finish();
                return;
            }

            url = extras.getString("url");
            mOrderId = extras.getString("order");
        } catch (Exception e) {
            finish();
            return;
        }

        // An empty url shows an error dialog whose button finishes the activity. The setup below
        // still runs while the dialog is up.
        if (TextUtils.isEmpty(url)) {
            new AlertDialog.Builder(this)
                    .setTitle("错误")
                    .setMessage("必须配置需要打开的url 站点")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }

        // This must come before setContentView, because Android throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout linearLayout = new LinearLayout(this.getApplicationContext());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout, linearParams);

        mWebView = new WebView(this.getApplicationContext());
        // The same params object is reused. Weight 1 makes the WebView fill the vertical layout's
        // whole height.
        linearParams.weight = 1;
        mWebView.setVisibility(View.VISIBLE);
        linearLayout.addView(mWebView, linearParams);

        WebSettings webSettiings = mWebView.getSettings();
        webSettiings.setJavaScriptEnabled(true);
        webSettiings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettiings.setDomStorageEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies must be enabled per WebView, so this call takes the view itself
        // rather than applying globally.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        webSettiings.setDomStorageEnabled(true);
        mWebView.setVerticalScrollbarOverlay(true);

        // Routes navigations through MyWebViewClient so that payment URLs can be intercepted.
        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches child views and destroys the WebView, ignoring any error from destroy. The
        // reference is then dropped so nothing touches the destroyed instance.
        if (mWebView != null) {
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable e) {
            }
            mWebView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate and the return from
        // the Alipay app. Each run re-queries the order and re-sends the event.
        checkOrderId();
    }

    /**
     * Hands each http(s) navigation to Alipay's PayTask. The method returns true for every URL, so
     * the WebView never loads one by itself; all loading goes through view.loadUrl here.
     */
    public class MyWebViewClient extends WebViewClient {

        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Any URL not starting with "http", such as a custom app scheme, is consumed: true is
            // returned and nothing is loaded.
            if (!(url.startsWith("http") || url.startsWith("https"))) {
                return true;
            }

            final PayTask task = new PayTask(H5AliPayActivity.this);
            // payInterceptorWithUrl reports whether the SDK took the URL over as a payment. If it
            // did, its callback later supplies the return_url to show.
            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    final String url = result.getReturnUrl();
                    // 支付结果返回之后，通过此处回调处理，页面跳转（return_url）逻辑
                    if (!TextUtils.isEmpty(url)) {
                        // WebView must be driven from the UI thread, and the callback is not
                        // assumed to run there, so the load is posted with runOnUiThread. An empty
                        // return_url leaves the current page in place.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl(url);
                            }
                        });
                    }
                }
            });

            /**
             * 判断是否成功拦截
             * 若成功拦截，则无需继续加载该URL；否则继续加载
             */
            if (!isIntercepted) {
                view.loadUrl(url);
            }
            // True in both branches, because the URL was either taken by the SDK or loaded
            // explicitly above.
            return true;
        }
    }
}
