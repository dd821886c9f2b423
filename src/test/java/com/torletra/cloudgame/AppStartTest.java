package com.torletra.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.FigHomePageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 1–4: the process starts from the manifest's FigApplication and the splash holds the app's
 * init back until the user agrees to the privacy terms; a fatal start condition ends in the error screen.
 */
@RunWith(AppProcessRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void agreeingToTheTermsOpensTheHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FigApplication);
        TestSupport.startStandIn();
        assertFalse(PrivacyUtil.hasUserAgreed());

        Intent home = TestSupport.agreeToTerms();
        assertTrue(PrivacyUtil.hasUserAgreed());
        assertEquals(FigHomePageActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void theFatalStartScreenExplainsTheError() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FigAppErrorActivity.class).putExtra("ERR_TYPE", FigAppErrorActivity.ERR_TYPE_SANDBOX);
        Robolectric.buildActivity(FigAppErrorActivity.class, intent).create().start().resume();
        String title = app.getString(com.dornezo.biz.ui.R.string.sandbox_title);
        assertTrue(GameStartSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
    }
}
