package com.sdk.xmwebviewsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sdk.xmwebviewsdk.R;
import com.sdk.xmwebviewsdk.view.TitileView;
import com.sdk.xmwebviewsdk.view.XMWebView;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The XM web-view screen: a call page from the stand-in, its title in the title bar, the page's
 * failed client start offering a reload, and the call's end closing the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMSimpleWebViewTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void callPageReportsItsEventsToTheScreen() throws Exception {
        String page = server.url() + "web/call.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XMSimpleWebViewActivity.class)
                .putExtra("url", page).putExtra("isShowTitle", true).putExtra("themeFontColor", "#FF0000");
        XMSimpleWebViewActivity activity = Robolectric.buildActivity(XMSimpleWebViewActivity.class, intent).setup().get();
        XMWebView xmWebView = activity.findViewById(R.id.mWebView);
        WebView webView = xmWebView.webView;
        assertEquals(page, webView.getUrl());

        // What the browser and the page's script do once the page has loaded.
        String html = read(page);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, match(html, "<title>(.*?)</title>"));
        TitileView title = activity.findViewById(R.id.titleView);
        assertEquals("视频通话", title.tvTitle.getText().toString());

        Object js = shadowOf(webView).getJavascriptInterface("xmWebView");
        js.getClass().getMethod("onWebrtcEvent", String.class).invoke(js, match(html, "<script id=\"client-init\"[^>]*>(.*?)</script>"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("通话服务繁忙，请稍后重试", ((TextView) dialog.findViewById(R.id.tv_comfirm_message)).getText().toString());
        dialog.findViewById(R.id.tv_comfirm_right).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        js.getClass().getMethod("onWebrtcEvent", String.class).invoke(js, match(html, "<script id=\"call-bye\"[^>]*>(.*?)</script>"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryCancelledAfterTheScreenTurnedKeepsItOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XMSimpleWebViewActivity.class)
                .putExtra("url", server.url() + "web/call.html");
        ActivityController<XMSimpleWebViewActivity> controller = Robolectric.buildActivity(XMSimpleWebViewActivity.class, intent).setup();
        WebView webView = ((XMWebView) controller.get().findViewById(R.id.mWebView)).webView;
        // The page's file input opens the gallery, and the phone turns while the user is in it.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> { }, null);
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        controller.recreate();

        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(controller.get().isFinishing());
    }

    private static String match(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(m.find());
        return m.group(1);
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
