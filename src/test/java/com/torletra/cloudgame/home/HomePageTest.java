package com.torletra.cloudgame.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.home.tab.HomePageTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From the launcher, past the privacy consent, the app lands on the home screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** Starts the app as the launcher does (the stand-in already running), agrees to the terms and opens the screen the splash routes to. */
    public static FigHomePageActivity startOnHomePage() throws InterruptedException {
        Intent home = TestSupport.agreeToTerms();
        assertNotNull("the splash routes to /main/homepage", home);
        FigHomePageActivity page = Robolectric.buildActivity(FigHomePageActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theAppLandsOnTheHomeScreenWithItsFourTabs() throws Exception {
        TestSupport.startStandIn();
        FigHomePageActivity page = startOnHomePage();

        ViewGroup tabs = page.findViewById(R.id.homepage_tab_container);
        assertEquals(HomePageTab.values().length, tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertEquals(page.getString(HomePageTab.values()[i].getTitleRes()), ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertTrue(tabs.getChildAt(0).isSelected());
    }
}
