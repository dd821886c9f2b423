package com.torletra.cloudgame.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletra.applibrary.http.HttpRequestImpl;
import com.torletra.cloudgame.FigApplication;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.SplashActivity;
import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;
import com.torletra.cloudgame.figsetting.privacy.PrivacyWindow;
import com.torletra.cloudgame.home.tab.HomePageTab;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Job 5: from the launcher, past the privacy consent, the app lands on the home screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(HttpRequestImpl.BASE_URL_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpRequestImpl.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Starts the app as the launcher does, agrees to the privacy terms and opens the screen the splash routes to. */
    public static FigHomePageActivity startOnHomePage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FigApplication);
        ShadowStatFs.registerStats(app.getFilesDir(), 100_000, 50_000, 50_000);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // shown while the process has not yet been agreed to; a later test in the same process starts without it
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy instanceof PrivacyWindow && privacy.isShowing()) {
            privacy.findViewById(R.id.button_positive).performClick();
        }

        Intent home = null;
        for (int i = 0; i < 300 && home == null; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            } else if (FigHomePageActivity.class.getName().equals(next.getComponent().getClassName())) {
                home = next;
            }
        }
        assertNotNull("the splash routes to /main/homepage", home);
        FigHomePageActivity page = Robolectric.buildActivity(FigHomePageActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theAppLandsOnTheHomeScreenWithItsFourTabs() throws Exception {
        FigHomePageActivity page = startOnHomePage();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyWindow);
        assertTrue(PrivacyUtil.hasUserAgreed());

        ViewGroup tabs = page.findViewById(R.id.homepage_tab_container);
        assertEquals(HomePageTab.values().length, tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertEquals(page.getString(HomePageTab.values()[i].getTitleRes()), ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertTrue(tabs.getChildAt(0).isSelected());
    }
}
