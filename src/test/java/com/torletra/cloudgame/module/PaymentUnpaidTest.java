package com.torletra.cloudgame.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.dornezo.mtp.utils.json.JsonUtils;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.OrderStatusRsp;
import com.torletra.applibrary.http.entity.WechatPayRsp;
import com.torletra.cloudgame.IPaymentModule;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.payorder.IPayOrderModule;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** A WeChat payment for a goods order ends unpaid; the order stays unpaid and no privilege comes. */
@RunWith(RobolectricTestRunner.class)
public class PaymentUnpaidTest {
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        loginModule = TestSupport.loggedOut();
        TestSupport.loginBySms(server, "13800000016");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }


    @Test
    public void wechatPaymentStaysUnpaid() throws Exception {
        IHttpRequest http = ServiceCenter.getService(IHttpRequest.class);
        WechatPayRsp order = TestSupport.answer(cb -> http.wechatPay(1, 1, String.valueOf(loginModule.getUid()), cb));
        assertEquals(0, order.errcode.intValue());

        Activity mall = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> statuses = new ArrayList<>();
        ServiceCenter.getService(IPaymentModule.class).startPay(mall, 10, "mall",
                URLEncoder.encode(JsonUtils.toJson(order.data), "UTF-8"), status -> statuses.add(status.getMStatus()));
        TestSupport.waitFor(() -> !statuses.isEmpty());
        assertEquals(List.of(3), statuses); // failed: no WeChat here to pay with

        OrderStatusRsp status = TestSupport.answer(cb -> http.getOrderStatus(order.data.prepayid, cb));
        assertEquals(0, status.status); // created, never paid
        assertFalse(ServiceCenter.getService(IPayOrderModule.class).hasPayPrivilege());
    }
}
