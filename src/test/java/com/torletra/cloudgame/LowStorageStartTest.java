package com.torletra.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.torletra.cloudgame.gamingroom.GameStartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.security.Permission;

/**
 * On a phone with too little free storage, agreeing to the privacy terms opens the fatal-start
 * screen alone (the splash goes no further), and its OK ends the app. A start of its own process.
 */
@RunWith(RobolectricTestRunner.class)
public class LowStorageStartTest {

    @Test
    public void onlyTheErrorScreenShowsAndItsOkEndsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getFilesDir(), 100, 2, 2);

        SplashActivity splash = TestSupport.agreeOnSplash(null).get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FigAppErrorActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(FigAppErrorActivity.class, next).setup();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(GameStartSupport.texts(dialog).contains(app.getString(com.dornezo.biz.ui.R.string.romspace_title)));
        // the process's end, seen instead of taken
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> dialog.findViewById(R.id.fig_button_positive1).performClick());
        } finally {
            System.setSecurityManager(null);
        }
    }
}
