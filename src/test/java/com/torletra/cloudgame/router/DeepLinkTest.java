package com.torletra.cloudgame.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.web.ui.FigWebActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * Links handed to the router: a plain web address goes through the path replace and the pretreatment's
 * web proxy to the web screen, a web-proxy link hands its inner action the inner link's parameters, and an
 * HTML-escaped deep link is mended by its interceptor before its action.
 */
@RunWith(AppProcessRunner.class)
public class DeepLinkTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void webAddressOpensThroughTheWebProxy() throws Exception {
        String page = server.url() + "web/event.html";
        ARouter.getInstance().build(Uri.parse(page)).navigation(RuntimeEnvironment.getApplication());

        assertEquals(page, openedPage());
    }

    @Test
    public void htmlEscapedDeepLinkIsDecodedBeforeItsAction() throws Exception {
        String page = server.url() + "web/event.html";
        ARouter.getInstance().build(Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=https&amp;url="
                + URLEncoder.encode(page, "UTF-8"))).navigation(RuntimeEnvironment.getApplication());

        assertEquals(page, openedPage());
    }

    @Test
    public void webProxyLinkHandsItsInnerActionTheInnerParameters() throws Exception {
        String page = server.url() + "web/event.html";
        String inner = "dashen://ds/web?ROUTER_KEY_DS_ACTION=https&url=" + URLEncoder.encode(page, "UTF-8");
        ARouter.getInstance().build(Uri.parse("dashen://ds/webProxy?url=" + URLEncoder.encode(inner, "UTF-8")))
                .navigation(RuntimeEnvironment.getApplication());

        assertEquals(page, openedPage());
    }

    private static String openedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FigWebActivity.class.getName(), started.getComponent().getClassName());
        FigWebActivity activity = Robolectric.buildActivity(FigWebActivity.class, started).setup().get();
        return ((WebView) activity.getWebView().getView()).getUrl();
    }
}
