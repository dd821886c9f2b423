package com.torletra.cloudgame.home.gametime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.signtask.ui.FigSignTaskActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game-time page shows the time the server holds for the logged-in user, as the home screen
 * fetched it, and leads on to the task centre.
 */
@RunWith(RobolectricTestRunner.class)
public class FigGameTimeActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        TestSupport.loginBySms(server, "13800000003");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void thePageShowsTheUsersGivenTime() throws Exception {
        // half an hour of permanent time beside the user's hour of paid time
        server.user(10003).getAsJsonObject("game_time").addProperty("all_day_sec", 1800);
        FigGameTimeModule.INSTANCE.getCloudGameUserGamePrivilege();
        FigGameTimeActivity page = Robolectric.buildActivity(FigGameTimeActivity.class).setup().get();
        TextView given = page.findViewById(R.id.experience_game_time_minute);
        TestSupport.waitFor(() -> "20".equals(given.getText().toString()));

        // 1200 s given by the stand-in's data for this user: 20 minutes, no hours
        assertEquals("20", given.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.experience_game_time_hour).getVisibility());
        assertEquals("30", ((TextView) page.findViewById(R.id.permanent_game_time_minute)).getText().toString());

        // "做任务领时长" opens the task centre
        page.findViewById(R.id.earn_game_time).performClick();
        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(FigSignTaskActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
