package com.torletra.cloudgame.home.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.web.ui.FigWebActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The redemption-code action asks a guest to log in and opens the coupon page for a user. */
@RunWith(RobolectricTestRunner.class)
public class RedemptionCodeTest {
    private static final Uri ACTION = Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=fig_redemption_code");
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        loginModule = TestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void guestIsAskedToLogInUserGetsTheCouponPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(ACTION).navigation(app);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("请先登录", ((TextView) toast.getView()).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        String phone = "13800000013";
        TestSupport.loginBySms(server, phone);

        ARouter.getInstance().build(ACTION).navigation(app);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FigWebActivity.class.getName(), started.getComponent().getClassName());
        FigWebActivity page = Robolectric.buildActivity(FigWebActivity.class, started).setup().get();
        WebView webView = (WebView) page.getWebView().getView();
        assertEquals("http://m-coupon.example/coupon.html?showShareButton=0", webView.getUrl());
    }
}
