package com.dornezo.kkk.push.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.web.ui.FigWebActivity;
import com.torletra.standin.StandInServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message tapped in the notification shade: the push SDK hands it to the app's tap
 * activity, which opens the message's action (here a web page of the stand-in).
 */
@RunWith(AppProcessRunner.class)
public class PushTapTest {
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
    public void tappedMessageOpensItsAction() throws Exception {
        String page = server.url() + "web/bridge.html";
        JSONObject message = new JSONObject()
                .put("body", new JSONObject().put("title", "Weekend event").put("text", "Double game time"))
                .put("extra", new JSONObject()
                        .put("action", page)
                        .put("traceid", "t-1"));
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), UmengPushClickActivity.class)
                .putExtra("body", message.toString());

        UmengPushClickActivity clickActivity = Robolectric.buildActivity(UmengPushClickActivity.class, tap).create().get();
        assertTrue(clickActivity.isFinishing());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FigWebActivity.class.getName(), started.getComponent().getClassName());
        FigWebActivity web = Robolectric.buildActivity(FigWebActivity.class, started).setup().get();
        assertEquals(page, ((WebView) web.getWebView().getView()).getUrl());
    }

    @Test
    public void aPushPrefixedActionLosesOnlyItsPrefix() throws Exception {
        String page = server.url() + "web/bridge.html?from=push-card";
        JSONObject message = new JSONObject()
                .put("body", new JSONObject().put("title", "周末活动").put("text", "双倍游戏时长"))
                .put("extra", new JSONObject().put("action", "push-" + page).put("traceid", "t-2"));
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), UmengPushClickActivity.class)
                .putExtra("body", message.toString());
        Robolectric.buildActivity(UmengPushClickActivity.class, tap).create();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        FigWebActivity web = Robolectric.buildActivity(FigWebActivity.class, started).setup().get();
        assertEquals(page, ((WebView) web.getWebView().getView()).getUrl());
    }
}
