package com.torletra.cloudgame.home.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.duowan.kkk.loginui.impl.activity.LoginActivity;
import com.duowan.kkk.loginui.impl.activity.LoginActivityTest;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.DailyCheckInRsp;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.home.FigHomePageActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** New-user reward: a new user's check-in answer claims the reward once and shows it. */
@RunWith(AppProcessRunner.class)
public class NewUserRewardTest {
    private static final String DIALOG = "NewUserBenefitDialogFragment";
    private StandInServer server;
    private ILoginModule loginModule;
    private Intent home;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startStandIn();
        home = TestSupport.agreeToTerms(); // the app's start, as TestSupport.startApp
        loginModule = TestSupport.loggedOut();
        NewUserRewardAutoClaim.INSTANCE.clearAll(); // as the Mine tab does when the login changes
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private static DailyCheckInRsp dailyCheckIn() throws InterruptedException {
        return TestSupport.answer(ServiceCenter.getService(IHttpRequest.class)::dailyCheckIn);
    }

    @Test
    public void rewardIsClaimedOnce() throws Exception {
        TestSupport.loginBySms(server, "13800000017");
        FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DailyCheckInRsp rsp = dailyCheckIn();
        assertTrue(rsp.is_new);

        NewUserRewardAutoClaim.INSTANCE.tryAfterDailyCheckIn(mine, rsp);
        TestSupport.waitFor(() -> mine.getSupportFragmentManager().findFragmentByTag(DIALOG) != null);
        DialogFragment shown = (DialogFragment) mine.getSupportFragmentManager().findFragmentByTag(DIALOG);
        assertNotNull(shown);
        assertTrue(server.user(loginModule.getUid()).get("new_user_reward_claimed").getAsBoolean());

        shown.dismissAllowingStateLoss();
        mine.getSupportFragmentManager().executePendingTransactions();
        Toast before = ShadowToast.getLatestToast();
        NewUserRewardAutoClaim.INSTANCE.tryAfterDailyCheckIn(mine, dailyCheckIn()); // the tab shows again
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != before);
        assertSame(before, ShadowToast.getLatestToast()); // no second claim, so no refusal from the backend
        assertNull(mine.getSupportFragmentManager().findFragmentByTag(DIALOG));
    }

    /** A first login through the login screen: the reward's answer comes while home is stopped under it, and shows once home is back. */
    @Test
    public void theRewardOfAFirstLoginShowsOnHomeOnceItIsBack() throws Exception {
        ActivityController<FigHomePageActivity> homeScreen = Robolectric.buildActivity(FigHomePageActivity.class, home).setup();
        FigHomePageActivity page = homeScreen.get();
        ActivityController<LoginActivity> loginScreen = LoginActivityTest.loginOnScreen(server, homeScreen, "13800000018"); // no user yet
        LoginActivity login = loginScreen.get();
        TextView hours = page.findViewById(R.id.ds_game_time_hour);
        // the reward's answer comes while home is stopped; the game time it then fetches is past an hour
        TestSupport.waitFor(() -> "1".contentEquals(hours.getText()));
        assertTrue(login.isFinishing());
        loginScreen.pause().stop().destroy();
        homeScreen.restart().resume();
        TestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(DIALOG) != null);
        DialogFragment shown = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(DIALOG);
        assertTrue(shown.requireDialog().isShowing());
        assertEquals("新人礼包：30分钟", ((TextView) shown.requireView().findViewById(R.id.new_user_benefit_msg_tv)).getText().toString());
    }
}
