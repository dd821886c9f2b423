package com.torletra.cloudgame.home.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.DailyCheckInRsp;
import com.torletra.cloudgame.TestSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 37 (new-user reward): a new user's check-in answer claims the reward once and shows it. */
@RunWith(RobolectricTestRunner.class)
public class NewUserRewardTest {
    private static final String DIALOG = "NewUserBenefitDialogFragment";
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        loginModule = TestSupport.loggedOut();
        NewUserRewardAutoClaim.INSTANCE.clearAll(); // as the Mine tab does when the login changes
        TestSupport.loginBySms(server, "13800000017");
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
}
