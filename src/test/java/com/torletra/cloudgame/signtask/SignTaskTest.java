package com.torletra.cloudgame.signtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dornezo.YYT.CGTaskInfo;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.draviria.krouter.KRouter;
import com.duowan.ark.bind.ViewBinder;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.signtask.api.ISignTaskComponent;
import com.torletra.cloudgame.signtask.api.ISignTaskModule;
import com.torletra.cloudgame.signtask.ui.FigDailyFragment;
import com.torletra.cloudgame.signtask.ui.FigNewcomerBufferFragment;
import com.torletra.cloudgame.signtask.ui.FigSignTaskActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CopyOnWriteArrayList;

/** The sign-in task centre: a new user's first login checks in and shows the daily sign-in panel, then the newcomer-buffer panel; its route opens the centre, the tasks come from the backend, a check-in and a claim change their state once a day. */
@RunWith(RobolectricTestRunner.class)
public class SignTaskTest {
    private StandInServer server;
    private ILoginModule loginModule;
    private ISignTaskModule module;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        loginModule = ServiceCenter.getService(ILoginModule.class);
        // the task module is up before the login, as at the app's start (it follows the login state)
        module = ServiceCenter.getService(ISignTaskComponent.class).getModule();
    }

    @After
    public void tearDown() {
        loginModule.logout();
        TestSupport.stopStandIn();
    }

    private static CGTaskInfo task(ISignTaskModule module, String id) throws InterruptedException {
        module.fetchTaskList();
        TestSupport.waitFor(() -> find(module, id) != null);
        return find(module, id);
    }

    private static CGTaskInfo find(ISignTaskModule module, String id) {
        final CGTaskInfo[] found = {null};
        module.bindTaskList(found, new ViewBinder<CGTaskInfo[], CopyOnWriteArrayList<CGTaskInfo>>() {
            @Override
            public boolean bindView(CGTaskInfo[] holder, CopyOnWriteArrayList<CGTaskInfo> list) {
                for (CGTaskInfo t : list) {
                    if (t.sTaskId.equals(id)) {
                        holder[0] = t;
                    }
                }
                return true;
            }
        });
        module.unBindTaskList(found);
        return found[0];
    }

    private long freeTime() {
        return server.user(loginModule.getUid()).getAsJsonObject("game_time").get("free_sec").getAsLong();
    }

    @Test
    public void checkInAndClaim() throws Exception {
        // a new user's first login: the daily sign-in checks in at the backend and shows its panel on the screen in front
        TestSupport.loginBySms(server, "13900000001");
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = top.getSupportFragmentManager();
        TestSupport.waitFor(() -> fm.findFragmentByTag(FigDailyFragment.TAG) != null);
        View panel = fm.findFragmentByTag(FigDailyFragment.TAG).requireView();
        assertEquals("1", ((TextView) panel.findViewById(R.id.fig_daily_sign_continuous)).getText().toString());
        // a plain check-in, no lottery: the button leads to the tasks
        assertEquals("做任务领更多奖励", ((TextView) panel.findViewById(R.id.fig_daily_sign_action_display)).getText().toString());
        CGTaskInfo sign = task(module, "daily_sign");
        assertEquals(1, sign.iState);
        assertEquals(1, sign.iCurrent);
        long afterSign = freeTime();
        // a new user's 30 minutes, and the first day's 5
        assertEquals(1800 + 300, afterSign);
        panel.findViewById(R.id.fig_daily_sign_close).performClick();
        TestSupport.waitFor(() -> fm.findFragmentByTag(FigDailyFragment.TAG) == null);
        assertNull(fm.findFragmentByTag(FigDailyFragment.TAG));

        // then the newcomer-buffer panel tells of the new user's buffer card
        TestSupport.waitFor(() -> fm.findFragmentByTag(FigNewcomerBufferFragment.TAG) != null);
        View card = fm.findFragmentByTag(FigNewcomerBufferFragment.TAG).requireView();
        assertEquals("连续 7 日，每日赠送 1 小时游戏时长\n无限次数排队优先特权！",
                ((TextView) card.findViewById(R.id.fig_newcomer_buffer_desc_tv)).getText().toString());
        card.findViewById(R.id.fig_newcomer_buffer_sure_icon).performClick();
        TestSupport.waitFor(() -> fm.findFragmentByTag(FigNewcomerBufferFragment.TAG) == null);
        assertNull(fm.findFragmentByTag(FigNewcomerBufferFragment.TAG));

        KRouter.newBuilderFromUrl("figsign/signtask").navigate(top);
        Intent opened = shadowOf(top).getNextStartedActivity();
        assertEquals(FigSignTaskActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(20, task(module, "watch_ad").iTemplateId);

        module.award("daily_sign");
        TestSupport.waitFor(() -> find(module, "daily_sign").iState == 2);
        assertEquals(afterSign + 300, freeTime());

        // a second check-in and a second claim the same day are refused and grant nothing
        module.doSign();
        module.award("daily_sign");
        Thread.sleep(500);
        assertEquals(2, task(module, "daily_sign").iState);
        assertEquals(afterSign + 300, freeTime());
    }
}
