package com.torletra.cloudgame.home.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A new user enters a friend's invite code; once bound, the page locks the code in. */
@RunWith(RobolectricTestRunner.class)
public class InputInviteCodeTest {
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        loginModule = ServiceCenter.getService(ILoginModule.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private void logIn(String phone) throws Exception {
        if (loginModule.isLogin()) {
            loginModule.logout();
        }
        TestSupport.loginBySms(server, phone);
    }

    @Test
    public void friendsCodeIsBoundAndLocked() throws Exception {
        logIn("13800000010");
        InputInviteCodeActivity friendsPage = Robolectric.buildActivity(InputInviteCodeActivity.class).setup().get();
        TestSupport.waitFor(() -> !friendsPage.getMyInviteCode().getValue().isEmpty());
        String friendsCode = friendsPage.getMyInviteCode().getValue();
        // the friend's invite page: what each milestone grants, time or VIP days, and that none is reached yet
        InviteNewBuddyActivity invites = Robolectric.buildActivity(InviteNewBuddyActivity.class).setup().get();
        TestSupport.waitFor(() -> GameStartSupport.texts(invites.getWindow().getDecorView()).contains("额外领取 VIP7天"));
        assertTrue(GameStartSupport.texts(invites.getWindow().getDecorView()).containsAll(List.of("额外领取 1小时", "额外领取 VIP7天", "未达成")));

        logIn("13800000011");
        InputInviteCodeActivity page = Robolectric.buildActivity(InputInviteCodeActivity.class).setup().get();
        TestSupport.waitFor(() -> !page.getMyInviteCode().getValue().isEmpty());
        assertNotEquals(friendsCode, page.getMyInviteCode().getValue());
        assertEquals("1小时", page.getRewardTimeStr().getValue()); // the base reward is an hour of play time
        EditText input = page.findViewById(R.id.invite_code_input_et);
        input.setText(friendsCode);
        TextView start = page.findViewById(R.id.invite_code_start_tv);
        start.performClick();

        TestSupport.waitFor(() -> !start.isEnabled());
        assertFalse(input.isEnabled());
        assertEquals(page.getString(R.string.ds_invite_bound), start.getText().toString());
        assertEquals(friendsCode, input.getText().toString());
    }
}
