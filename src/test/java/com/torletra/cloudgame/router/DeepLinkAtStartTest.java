package com.torletra.cloudgame.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.cloudgame.FigApplication;
import com.torletra.cloudgame.SplashActivity;
import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.FigHomePageActivity;
import com.torletra.cloudgame.web.ui.FigWebActivity;
import com.torletra.cloudgame.TestSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * A link that arrives while the app is still starting is held by the router, goes through the
 * splash to the home screen, and opens once the home screen is up.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkAtStartTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startStandIn();
        // a returning user: the terms were agreed before, so the process's init runs at once, as
        // FigApplication.onCreate runs it then (Robolectric has made the application before a test can agree)
        PrivacyUtil.saveUserAgreed();
        FigApplication.mFigApplicationProxy.onCreate(true);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        GameStartSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The intent as the system hands it to the activity: written to a parcel and read back (Robolectric passes the object itself). */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void aLinkArrivingDuringStartOpensAfterTheHomeScreen() throws Exception {
        // the launch has not finished (the splash has not run yet) when the link comes
        String page = server.url() + "web/event.html";
        ARouter.getInstance().build(Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=https&url=" + URLEncoder.encode(page, "UTF-8")))
                .navigation(RuntimeEnvironment.getApplication());
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, delivered(splash)).setup();
        Intent home = nextStarted();
        assertEquals(FigHomePageActivity.class.getName(), home.getComponent().getClassName());

        Robolectric.buildActivity(FigHomePageActivity.class, delivered(home)).setup();
        Intent target = nextStarted();
        assertEquals(FigWebActivity.class.getName(), target.getComponent().getClassName());
        FigWebActivity web = Robolectric.buildActivity(FigWebActivity.class, target).setup().get();
        assertEquals(page, ((WebView) web.getWebView().getView()).getUrl());
    }
}
