package com.torletra.cloudgame.gamingroom.haimacloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.Message;
import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppProcessRunner.class)
public class PrivilinGameActivityTest {
    private Application app;
    private ActivityController<PrivilinGameActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the player is started once the app has set up the gaming room, whose floating menu it shows
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        TestSupport.stopStandIn();
    }

    private ActivityController<PrivilinGameActivity> start(String userToken) {
        PrivilinGameActivity.Companion.startPrivilinGame(new PrivilinGameStartParam("201", "com.example.game", "ctoken-201",
                "10003", userToken, "channel-1", "bid-1", false, "", "room-201"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivilinGameActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PrivilinGameActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theGamePlaysOnTheHostAndTheBackButtonFollowsTheCloudsForegroundApp() {
        PrivilinGameActivity activity = start("user-token").get();

        // the host's first frame takes the loading view away and puts the floating menu up
        assertEquals(View.GONE, activity.findViewById(R.id.privilin_loading_view).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(PrivilinGameActivity.TAG).isAdded());
        assertEquals(HmcpManager.getInstance().getCloudId(), PrivilinGameActivity.Companion.getMCurrentCouldId());

        // another app comes to the cloud's front: the back button shows, and takes the user back to the game
        View back = activity.findViewById(R.id.privilin_back_bt);
        activity.onMessage(new Message("{\"topPackage\":\"com.android.settings\"}"));
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, back.getVisibility());

        // leaving asks first; confirming ends the session
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.fig_button_positive2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("", PrivilinGameActivity.Companion.getMCurrentCouldId());
    }

    @Test
    public void aSessionTheHostRefusesEndsTheScreen() {
        PrivilinGameActivity activity = start("").get();

        assertTrue(activity.isFinishing());
    }
}
