package com.torletra.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torletra.applibrary.DSArkValue;
import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;
import com.torletra.cloudgame.home.FigHomePageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The process starts from the manifest's FigApplication and the splash holds the app's
 * init back until the user agrees to the privacy terms (the fatal start is LowStorageStartTest).
 */
@RunWith(RobolectricTestRunner.class)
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
        // the init saw the package's version code
        assertFalse(DSArkValue.noVersionCode);
    }
}
