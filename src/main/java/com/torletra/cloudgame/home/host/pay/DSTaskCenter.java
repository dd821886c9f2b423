/*
 * Bridges the payment page's JavaScript to native code for the DSPayActivity it holds: close
 * finishes that activity and pay starts a payment. pay parses its JSON argument into a PayParam
 * and routes on payChannel. Channel 1 builds an Alipay gateway URL for the activity to open, 10
 * starts a WeChat payment through IPaymentModule and reacts to its result, and any other value
 * does nothing. After a reported success, a missing order id leads straight to an analytics event
 * and a dialog that returns home. A present order id triggers a server query, and the order status
 * it returns decides the message and the reported result.
 */
package com.torletra.cloudgame.home.host.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.OrderStatusRsp;
import com.torletra.cloudgame.IPayResultCallback;
import com.torletra.cloudgame.IPaymentModule;
import com.torletra.cloudgame.PaymentStatus;
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView;
import com.torletra.cloudgame.home.FigHomePageActivity;
import com.torletra.cloudgame.home.host.bean.PayParam;
import com.duowan.ark.util.KLog;
import com.umeng.analytics.MobclickAgent;
import com.dornezo.biz.ui.R;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DSTaskCenter {

    /**
     * Target of every bridge action: it is the activity that is finished, that starts the next
     * activity and that hosts the dialogs.
     */
    private DSPayActivity activity;

    public DSTaskCenter(DSPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Lets page script close the pay screen by finishing the activity.
     */
    @JavascriptInterface
    public void close() {
        activity.finish();
    }

    /**
     * 进入主页
     */
    private void backToHome() {
        Intent intent = new Intent(activity, FigHomePageActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing FigHomePageActivity in the task is brought
        // forward and the activities above it, including the pay page, are finished; otherwise a
        // new home instance starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * H5支付接口交互
     *
     * @param param 数据结构{"payChannel":1 //10微信, 1支付宝, "payUrl":"api/?service=Alipay.Index&&log_id=*"}
     */
    @JavascriptInterface
    public void pay(String param) {
        KLog.info("DSTaskCenter", "parma:" + param);
        // For an argument with payChannel 10, a payUrl and orderId A1, all three fields are
        // filled. Absent keys leave payChannel at 0 and the strings null, which matches neither
        // branch below, so nothing happens.
        PayParam payParam = JSON.parseObject(param, PayParam.class);
        // Channel 1 opens the Alipay page through the activity. Channel 10 passes the channel, the
        // literal "1" and payUrl to IPaymentModule.startPay with a callback that handles the
        // outcome.
        if (payParam.payChannel == 1) {
            // payUrl is used verbatim as the query part after gateway.do?, so it must already be a
            // parameter string without a leading question mark.
            String url = "https://openapi.alipay.com/gateway.do?" + payParam.payUrl;
            activity.openH5PayDemoActivity(url, payParam.orderId);
        } else if (payParam.payChannel == 10) {
            ((IPaymentModule) ServiceCenter.getService(IPaymentModule.class)).startPay(activity, payParam.payChannel, "1", payParam.payUrl,
                    new IPayResultCallback() {
                        @Override
                        public void onResult(@NonNull PaymentStatus paymentStatus) {
                            // Only statuses 2 and 3 from the payment module are handled; any other
                            // status passes with no toast, dialog or event.
                            switch (paymentStatus.getMStatus()) {
                                case 2://wechat succes
                                    // The success toast appears before any order check, so it
                                    // shows even when the server later reports Paying or Fail.
                                    ToastUtil.showToast("支付成功");
                                    // Without an order id, the module's status alone decides: a
                                    // Success event is reported and a dialog is shown. With an
                                    // order id, the server is asked for the order's status before
                                    // anything is reported.
                                    if (payParam.orderId == null || payParam.orderId.isEmpty()) {
                                        long uid = ((ILoginComponent) ServiceCenter.getService(ILoginComponent.class)).getLoginModule().getUid();
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("channel", "wechat");
                                        map.put("status", "Success");
                                        map.put("uid", uid);
                                        MobclickAgent.onEventObject(activity, "payment", map);

                                        new CustomAlertView.Builder(activity)
                                                .setTitle2("支付成功")
                                                .setMessage2("已经成功购买")
                                                .setPositive4(R.string.kw_ok)
                                                .setOnClickListener2(new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Only this dialog navigates; the dialogs for
                                                        // server-confirmed success and for failures just
                                                        // close on OK.
                                                        backToHome();
                                                    }
                                                }).buildAndShow();
                                    } else {
                                        ((IHttpRequest) ServiceCenter.getService(IHttpRequest.class)).getOrderStatus(payParam.orderId, new Callback<OrderStatusRsp>() {
                                            @Override
                                            public void onResponse(Call<OrderStatusRsp> call, Response<OrderStatusRsp> response) {
                                                // A null body, as Retrofit returns for an
                                                // unsuccessful HTTP response, ends handling with no
                                                // toast, dialog or event.
                                                OrderStatusRsp rsp = response.body();
                                                if (rsp != null) {
                                                    KLog.info("DSTaskCenter", "getOrderStatus errcode:" + rsp.errcode + " errmsg:" + rsp.errmsg + " status:" + rsp.status);
                                                    // errcode 0 means the query succeeded; any other
                                                    // code shows errmsg as a toast and reports nothing.
                                                    if (rsp.errcode == 0) {
                                                        // result starts as Create, so a status outside 0 to
                                                        // 3, say 7, takes the default branch and is still
                                                        // reported as Create, with no toast or dialog.
                                                        String result = "Create";
                                                        switch (rsp.status) {
                                                            case 0:
                                                                result = "Create";
                                                                ToastUtil.showToast("订单创建成功");
                                                                break;
                                                            case 1:
                                                                result = "Paying";
                                                                ToastUtil.showToast("正在支付中……");
                                                                break;
                                                            case 2:
                                                                result = "Success";
                                                                new CustomAlertView.Builder(activity)
                                                                        .setTitle2("支付成功")
                                                                        .setMessage2("已经成功购买")
                                                                        .setPositive4(R.string.kw_ok)
                                                                        .buildAndShow();
                                                                break;
                                                            case 3:
                                                                result = "Fail";
                                                                new CustomAlertView.Builder(activity)
                                                                        .setTitle2("支付失败")
                                                                        .setMessage2("请重新发起支付流程")
                                                                        .setPositive4(R.string.kw_ok)
                                                                        .buildAndShow();
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        // Reported for every errcode 0 reply, whatever the
                                                        // status, with channel wechat, the mapped result and
                                                        // the current uid.
                                                        long uid = ((ILoginComponent) ServiceCenter.getService(ILoginComponent.class)).getLoginModule().getUid();
                                                        Map<String, Object> map = new HashMap<>();
                                                        map.put("channel", "wechat");
                                                        map.put("status", result);
                                                        map.put("uid", uid);
                                                        MobclickAgent.onEventObject(activity, "payment", map);
                                                    } else {
                                                        ToastUtil.showToast(rsp.errmsg);
                                                    }

                                                }
                                            }

                                            // A failed query is dropped: the user has already seen
                                            // the success toast and gets no dialog or event.
                                            @Override
                                            public void onFailure(Call<OrderStatusRsp> call, Throwable t) {

                                            }
                                        });
                                    }
                                    break;
                                // Failure needs no order lookup: a toast, a retry dialog and a
                                // Fail event follow straight away.
                                case 3://wechat fail
                                    ToastUtil.showToast("支付失败");
                                    new CustomAlertView.Builder(activity)
                                            .setTitle2("支付失败")
                                            .setMessage2("请重新发起支付流程")
                                            .setPositive4(R.string.kw_ok)
                                            .buildAndShow();

                                    long uid = ((ILoginComponent) ServiceCenter.getService(ILoginComponent.class)).getLoginModule().getUid();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("channel", "wechat");
                                    map.put("status", "Fail");
                                    map.put("uid", uid);
                                    MobclickAgent.onEventObject(activity, "payment", map);
                                    break;
                            }
                        }
                    });
        }

    }
}
