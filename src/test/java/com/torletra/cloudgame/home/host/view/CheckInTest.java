package com.torletra.cloudgame.home.host.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.DailyCheckInRsp;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.host.DailyCheckInHelper;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Check-in, as the Mine tab offers it: the dialog checks in once; the next day's list says it is done. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startLoggedIn("13800000012");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** What the Mine tab asks when it shows. */
    private static DailyCheckInRsp dailyCheckIn() throws InterruptedException {
        return TestSupport.answer(ServiceCenter.getService(IHttpRequest.class)::dailyCheckIn);
    }

    @Test
    public void checksInOnceADay() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DailyCheckInRsp before = dailyCheckIn();
        assertFalse(before.is_checked);
        assertFalse(DailyCheckInHelper.INSTANCE.isCheckedInToday());

        CheckInDialogFragment.Companion.showDialog(host, before);
        host.getSupportFragmentManager().executePendingTransactions();
        CheckInDialogFragment dialog = (CheckInDialogFragment) host.getSupportFragmentManager().getFragments().get(0);
        // before the first check-in no day is received
        assertFalse(GameStartSupport.texts(dialog.getDialog().getWindow().getDecorView()).contains("已领取"));
        dialog.getDialog().findViewById(R.id.check_in_button).performClick();
        TestSupport.waitFor(DailyCheckInHelper.INSTANCE::isCheckedInToday);
        assertTrue(DailyCheckInHelper.INSTANCE.isCheckedInToday());

        DailyCheckInRsp after = dailyCheckIn();
        assertTrue(after.is_checked);
        assertEquals(CheckInView.CheckStatus.RECEIVED.getStatus(), after.list.get(0).state);
        host.getSupportFragmentManager().executePendingTransactions();
        CheckInDialogFragment.Companion.showDialog(host, after); // nothing more to take today
        host.getSupportFragmentManager().executePendingTransactions();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("CheckInDialogFragment"));
    }
}
