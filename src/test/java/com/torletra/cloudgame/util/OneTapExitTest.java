package com.torletra.cloudgame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dornezo.mtp.utils.Config;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One-tap exit: leaving the app for real finishes the open screens and starts the clear-task screen
 * in a fresh task, which ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTapExitTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void leavingFinishesTheScreensAndClearsTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        FigConfigUtil.leaveApp();
        TestSupport.waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertFalse(Config.getInstance(DSBaseApp.application).getBoolean("foreGround", true));
        Intent clear = shadowOf(app).getNextStartedActivity();
        assertEquals(ClearTasktivity.class.getName(), clear.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, clear.getFlags());
    }
}
