package com.torletra.cloudgame.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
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

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The in-app web page: a link with the https action opens the app's web screen on the stand-in's
 * page, whose close button asks the app through the JS bridge to leave the page; a file input that
 * names no accept types opens the picker for any file.
 */
@RunWith(AppProcessRunner.class)
public class WebViewActionTest {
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
    public void httpsActionOpensThePageInTheWebScreen() throws Exception {
        String page = server.url() + "web/event.html";
        ARouter.getInstance().build(Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=https&url=" + URLEncoder.encode(page, "UTF-8")))
                .navigation(RuntimeEnvironment.getApplication());

        // The route's interceptors run off the main thread before the action opens the page.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FigWebActivity.class.getName(), started.getComponent().getClassName());
        FigWebActivity activity = Robolectric.buildActivity(FigWebActivity.class, started).setup().get();
        WebView webView = (WebView) activity.getWebView().getView();
        assertEquals(page, webView.getUrl());

        // The user taps the page's close button: its script posts the call to the bridge.
        Object bridge = shadowOf(webView).getJavascriptInterface("__HYAndroidMessageHandlers");
        assertFalse(activity.isFinishing());
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, bridgeCall(page));
        TestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileInputWithoutAcceptTypesOpensThePickerForAnyFile() throws Exception {
        String page = server.url() + "web/event.html";
        ARouter.getInstance().build(Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=https&url=" + URLEncoder.encode(page, "UTF-8")))
                .navigation(RuntimeEnvironment.getApplication());
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FigWebActivity activity = Robolectric.buildActivity(FigWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) activity.getWebView().getView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");

        // The user taps the page's file input, which names no accept types.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> { }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[0]; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("*/*", pick.getType());
    }

    private static String bridgeCall(String page) throws Exception {
        try (InputStream in = new URL(page).openStream()) {
            Matcher call = Pattern.compile("<script id=\"bridge-call\"[^>]*>(.*?)</script>")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(call.find());
            return call.group(1);
        }
    }
}
