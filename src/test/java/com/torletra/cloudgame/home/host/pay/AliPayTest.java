package com.torletra.cloudgame.home.host.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.impl.timelimit.AliPayActivity;
import com.torletra.cloudgame.gamingroom.impl.timelimit.DSPayDialogFragment;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Alipay: the in-room pay dialog and the mall page each open their Alipay page for a new order, which polls the backend and stays unpaid. */
@RunWith(AppProcessRunner.class)
public class AliPayTest {
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        // the app's launch, done before its routes open screens
        server = TestSupport.startLoggedIn("13800000017");
        loginModule = ServiceCenter.getService(ILoginModule.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** The text of the latest toast (the app's toasts carry it in their own view). */
    private static String latestToast() {
        return text(ShadowToast.getLatestToast().getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void inRoomAlipayStaysUnpaid() throws Exception {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DSPayDialogFragment.Companion.showFragment(room);
        Fragment dialog = room.getSupportFragmentManager().findFragmentByTag(DSPayDialogFragment.TAG);
        assertNotNull(dialog);
        ListView goods = dialog.requireView().findViewById(R.id.ds_pay_list_view);
        TestSupport.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);

        dialog.requireView().findViewById(R.id.ali_pay_btn).performClick();
        dialog.requireView().findViewById(R.id.buy_btn).performClick();
        TestSupport.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), started.getComponent().getClassName());

        ShadowToast.reset();
        ActivityController<AliPayActivity> page = Robolectric.buildActivity(AliPayActivity.class, started).setup();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("订单创建成功", latestToast()); // the order is created, never paid
        assertFalse(page.get().isFinishing());

        // an order the backend doesn't know: its answer is shown and the page closes
        started.putExtra("order", "out_trade_no=404");
        ShadowToast.reset();
        AliPayActivity unknown = Robolectric.buildActivity(AliPayActivity.class, started).setup().get();
        TestSupport.waitFor(unknown::isFinishing);
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void inRoomBuyOnAShelfWithNoInRoomGoodsDoesNothing() throws Exception {
        // the backend restarts on its address with no in-room (type 0) goods on sale
        server.stop();
        File data = Files.createTempDirectory("shelf").toFile();
        for (File file : new File(StandInServer.DEFAULT_DATA_DIR).listFiles((dir, name) -> name.endsWith(".json"))) {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Files.write(new File(data, file.getName()).toPath(),
                    json.replace("\"goods_type\": 0", "\"goods_type\": 1").getBytes(StandardCharsets.UTF_8));
        }
        StandInServer shelf = StandInServer.start(URI.create(server.url()).getPort(), data);
        try {
            FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            DSPayDialogFragment.Companion.showFragment(room);
            View dialog = room.getSupportFragmentManager().findFragmentByTag(DSPayDialogFragment.TAG).requireView();
            ListView goods = dialog.findViewById(R.id.ds_pay_list_view);
            TestSupport.waitFor(() -> goods.getAdapter() != null);
            assertEquals(0, goods.getAdapter().getCount());
            dialog.findViewById(R.id.buy_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(room).peekNextStartedActivity());
        } finally {
            shelf.stop();
        }
    }

    @Test
    public void mallAlipayStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/dsmall/mall").navigation(app);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DSPayActivity.class.getName(), started.getComponent().getClassName());
        DSPayActivity mall = Robolectric.buildActivity(DSPayActivity.class, started).setup().get();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) mall.findViewById(R.id.web_view)).getView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.contains("uid=" + loginModule.getUid()) && page.contains("platform=android"));

        // the recharge page asks the backend for an Alipay order and hands it to the app's bridge
        com.torletra.applibrary.http.entity.AliPayRsp[] order = new com.torletra.applibrary.http.entity.AliPayRsp[1];
        ServiceCenter.getService(com.torletra.applibrary.http.IHttpRequest.class).alipay(1, 1, new retrofit2.Callback<com.torletra.applibrary.http.entity.AliPayRsp>() {
            @Override
            public void onResponse(retrofit2.Call<com.torletra.applibrary.http.entity.AliPayRsp> call, retrofit2.Response<com.torletra.applibrary.http.entity.AliPayRsp> response) {
                order[0] = response.body();
            }

            @Override
            public void onFailure(retrofit2.Call<com.torletra.applibrary.http.entity.AliPayRsp> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        TestSupport.waitFor(() -> order[0] != null);
        String orderId = order[0].data.order_str.replaceFirst("^out_trade_no=([^&]*).*$", "$1");
        DSTaskCenter bridge = (DSTaskCenter) shadowOf(web).getJavascriptInterface("DSTaskCenter");
        bridge.pay("{\"payChannel\":1,\"payUrl\":\"" + order[0].data.order_str + "\",\"orderId\":\"" + orderId + "\"}");
        TestSupport.waitFor(() -> shadowOf(mall).peekNextStartedActivity() != null);
        Intent alipay = shadowOf(mall).getNextStartedActivity();
        assertEquals(H5AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        assertTrue(alipay.getStringExtra("url").startsWith("https://openapi.alipay.com/gateway.do?out_trade_no=" + orderId));

        ShadowToast.reset();
        H5AliPayActivity h5 = Robolectric.buildActivity(H5AliPayActivity.class, alipay).setup().get();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("订单创建成功", latestToast());
        assertFalse(h5.isFinishing());
    }
}
