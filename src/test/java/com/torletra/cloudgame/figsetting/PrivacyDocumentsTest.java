package com.torletra.cloudgame.figsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.web.ui.FigWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The privacy policy row of the settings page opens the policy document in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDocumentsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void privacyRowOpensThePolicy() throws Exception {
        FigSettingActivity settings = Robolectric.buildActivity(FigSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the rows take one tap a second
        settings.findViewById(R.id.fig_setting_secret).performClick();

        TestSupport.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(FigWebActivity.class.getName(), started.getComponent().getClassName());
        FigWebActivity page = Robolectric.buildActivity(FigWebActivity.class, started).setup().get();
        // the policy the privacy terms on the splash named, which the user agreed to
        assertEquals("https://www.cloudpc.example/privacy/privacy-policy.html", ((WebView) page.getWebView().getView()).getUrl());
    }
}
