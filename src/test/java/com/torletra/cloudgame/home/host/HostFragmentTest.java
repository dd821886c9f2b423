package com.torletra.cloudgame.home.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.home.host.pay.DSPayActivity;
import com.torletra.cloudgame.userinfo.mall.FigMallActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The Mine tab: a guest is asked to log in; a logged-in user sees the profile card and game career the backend holds, the recharge entry opens the pay page and the mall entry the mall. */
@RunWith(RobolectricTestRunner.class)
public class HostFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        // the tab listens on the app's event bus until it is destroyed
        screens.forEach(screen -> screen.pause().stop().destroy());
        TestSupport.stopStandIn();
    }

    private final List<ActivityController<FragmentActivity>> screens = new ArrayList<>();

    private FragmentActivity showTab() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(screen);
        FragmentActivity home = screen.get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HostFragment()).commitNow();
        return home;
    }

    @Test
    public void profileCard() throws Exception {
        FragmentActivity guest = showTab();
        assertEquals(guest.getString(R.string.user_login_fig), ((TextView) guest.findViewById(R.id.host_toolbar_nickname)).getText().toString());
        assertEquals(guest.getString(R.string.fig_fly_game), ((TextView) guest.findViewById(R.id.host_toolbar_user_id)).getText().toString());

        TestSupport.loginBySms(server, "13800000001");
        FragmentActivity home = showTab();
        TextView nickname = home.findViewById(R.id.host_toolbar_nickname);
        TextView games = home.findViewById(R.id.host_career_games_value);
        TestSupport.waitFor(() -> "星河旅人".contentEquals(nickname.getText()) && "2款".contentEquals(games.getText()));
        assertEquals("星河旅人", nickname.getText().toString());
        assertEquals("10001", ((TextView) home.findViewById(R.id.host_toolbar_user_id)).getText().toString());
        assertEquals("2款", games.getText().toString());

        home.findViewById(R.id.ds_mall_rl).performClick(); // the recharge entry
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(DSPayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.yo_mall).performClick(); // the mall entry
        assertEquals(FigMallActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
