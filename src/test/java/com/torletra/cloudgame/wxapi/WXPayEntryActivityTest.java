package com.torletra.cloudgame.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.OrderStatusRsp;
import com.torletra.applibrary.http.entity.WechatPayRsp;
import com.torletra.cloudgame.IPaymentModule;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.impl.timelimit.DSPayDialogFragment;
import com.torletra.cloudgame.PaymentStatus;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat pay: the in-room dialog hands WeChat the pay request built from the backend's order, which stays unpaid; WeChat's answer reaches the payment that asked for it, a cancel ends it. */
@RunWith(AppProcessRunner.class)
public class WXPayEntryActivityTest {
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        StandInServer server = TestSupport.startApp();
        loginModule = TestSupport.loggedOut();
        TestSupport.loginBySms(server, "13800000016");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }


    @Test
    public void cancelReachesThePayment() throws Exception {
        // a WeChat H5 payment: the strategy opens the recharge page, WeChat answers later
        IHttpRequest http = ServiceCenter.getService(IHttpRequest.class);
        WechatPayRsp order = TestSupport.answer(cb -> http.wechatPay(1, 1, String.valueOf(loginModule.getUid()), cb));
        Activity mall = Robolectric.buildActivity(Activity.class).setup().get();
        List<PaymentStatus> results = new ArrayList<>();
        ServiceCenter.getService(IPaymentModule.class).startPay(mall, 11, "mall", "/dsmall/mall", results::add);
        assertTrue("nothing answered yet: " + results, results.isEmpty());

        // WeChat answers through the app's entry screen
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancel);
        assertTrue(entry.isFinishing());
        assertEquals(1, results.size());
        assertEquals(3, results.get(0).getMStatus());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_user_cancel), results.get(0).getMMsg());

        OrderStatusRsp status = TestSupport.answer(cb -> http.getOrderStatus(order.data.prepayid, cb));
        assertEquals(0, status.status);
    }

    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "com.tencent.mm.opensdk", shadows = ShadowWXApi.class)
    public void appPayHandsWeChatTheOrderWhichStaysUnpaid() throws Exception {
        // the in-room pay dialog, WeChat chosen: the app asks the backend for an order and hands WeChat the pay request
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DSPayDialogFragment.Companion.showFragment(room);
        View dialog = room.getSupportFragmentManager().findFragmentByTag(DSPayDialogFragment.TAG).requireView();
        ListView goods = dialog.findViewById(R.id.ds_pay_list_view);
        TestSupport.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        dialog.findViewById(R.id.buy_btn).performClick();
        TestSupport.waitFor(() -> !ShadowWXApi.SENT.isEmpty());

        PayReq pay = (PayReq) ShadowWXApi.SENT.get(0);
        assertEquals("wx-standin-app", pay.appId);
        assertEquals("Sign=WXPay", pay.packageValue);
        assertFalse(pay.sign.isEmpty());
        IHttpRequest http = ServiceCenter.getService(IHttpRequest.class);
        OrderStatusRsp status = TestSupport.answer(cb -> http.getOrderStatus(pay.prepayId, cb));
        assertEquals(0, (int) status.errcode);
        assertEquals(0, status.status);
    }
}
