package com.torletra.cloudgame.web;

import static com.torletra.cloudgame.gamingroom.GameStartSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.HYWebViewClient;
import com.dornezo.hybrid.webview.activity.impl.OAKWebViewHostActivity;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A web page opened by a deep link, in the app's web container, calling the app through its JS
 * bridge.
 */
@RunWith(AppProcessRunner.class)
public class WebPageTest {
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
    public void deepLinkOpensThePageWhoseBridgeCallReachesTheApp() throws Exception {
        String page = server.url() + "web/bridge.html";
        ARouter.getInstance().build(Uri.parse("dashen://ds/webProxy?url=" + URLEncoder.encode(page, "UTF-8")))
                .navigation(RuntimeEnvironment.getApplication());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        Activity activity = Robolectric.buildActivity(OAKWebViewHostActivity.class, started).setup().get();
        HYWebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals(page, webView.getUrl());

        // What the page's script does once the bridge is ready: post its call to the app.
        String html = read(page);
        Matcher call = Pattern.compile("<script id=\"bridge-call\"[^>]*>(.*?)</script>").matcher(html);
        assertTrue(call.find());
        Object handler = shadowOf((WebView) webView.getView()).getJavascriptInterface("__HYAndroidMessageHandlers");
        handler.getClass().getMethod("postMessage", String.class).invoke(handler, call.group(1));

        View toolbarTitle = activity.findViewById(com.torletra.cloudgame.R.id.toolbar_title);
        assertEquals(View.INVISIBLE, toolbarTitle.getVisibility());
    }

    @Test
    public void aPageAskingForNoRefreshButtonShowsNoneAlsoWithAnAnchor() throws Exception {
        String page = server.url() + "web/bridge.html?allowRefresh=0#top";
        ARouter.getInstance().build(Uri.parse("dashen://ds/webProxy?url=" + URLEncoder.encode(page, "UTF-8")))
                .navigation(RuntimeEnvironment.getApplication());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(OAKWebViewHostActivity.class, started).setup().get();

        View refresh = activity.findViewById(com.torletra.cloudgame.R.id.toolbar_btn_refresh);
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void aPagesWeChatPayWithANumericChannelIsAnsweredThatWeChatIsMissing() throws Exception {
        // the page's pay button: WeChat (channel 2) as a JSON number, on a phone without WeChat
        WebView webView = callFromBridgePage("\"func\": \"pay\", \"params\": {\"payChannel\": 2, \"payUrl\": \"{}\", \"orderId\": \"1\"}, "
                + "\"__callback_id\": \"pay-1\"");
        TestSupport.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("pay-1"));
        String answer = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(answer, answer.contains("pay-1") && answer.contains("请先安装微信"));
    }

    @Test
    public void aPagesPictureIsSavedToThePhonesAlbum() throws Exception {
        // the page's save button hands over a 1x1 PNG
        callFromBridgePage("\"func\": \"saveImage\", \"params\": {\"imageBase64\": "
                + "\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC\"}, \"__callback_id\": \"save-1\"");
        TestSupport.waitFor(() -> !toast().isEmpty());
        assertEquals("[图片已保存到本地相册]", toast().toString());
    }

    @Test
    public void aPageLoadsNoInsecureScripts() throws Exception {
        WebView webView = openBridgePage();
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void aVideoListenerWithoutALoadListenerHearsAVideoPlay() {
        boolean[] played = {false};
        HYWebViewClient client = new HYWebViewClient(null, null, () -> played[0] = true);
        client.shouldInterceptRequest((com.tencent.smtt.sdk.WebView) null, server.url() + "files/clip.mp4");
        assertTrue(played[0]);
    }

    @Test
    public void theWebContainerOpenedWithoutItsPageShowsItsErrorView() {
        Intent started = new Intent(RuntimeEnvironment.getApplication(), OAKWebViewHostActivity.class);
        Activity activity = Robolectric.buildActivity(OAKWebViewHostActivity.class, started).setup().get();

        View error = activity.findViewById(com.torletra.cloudgame.R.id.cross_platform_error_container);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /** Opens the bridge page from a deep link and posts the page's call to the app's FIGTaskCenter. */
    private WebView callFromBridgePage(String call) throws Exception {
        WebView webView = openBridgePage();
        Object handler = shadowOf(webView).getJavascriptInterface("__HYAndroidMessageHandlers");
        handler.getClass().getMethod("postMessage", String.class).invoke(handler,
                "{\"module\": \"FIGTaskCenter\", " + call + ", \"__msg_type\": \"call\"}");
        return webView;
    }

    /** Opens the bridge page from a deep link, as a link in the app does. */
    private WebView openBridgePage() throws Exception {
        String page = server.url() + "web/bridge.html";
        ARouter.getInstance().build(Uri.parse("dashen://ds/webProxy?url=" + URLEncoder.encode(page, "UTF-8")))
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(OAKWebViewHostActivity.class, started).setup().get();
        WebView webView = (WebView) findWebView(activity.getWindow().getDecorView()).getView();
        return webView;
    }

    private static HYWebView findWebView(View view) {
        if (view instanceof HYWebView) {
            return (HYWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HYWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
