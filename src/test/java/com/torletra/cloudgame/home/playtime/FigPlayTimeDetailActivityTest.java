package com.torletra.cloudgame.home.playtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.draviria.krouter.KRouter;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The played-records page, opened by its action as a web page or push would, lists the user's sessions. */
@RunWith(AppProcessRunner.class)
public class FigPlayTimeDetailActivityTest {
    private StandInServer server;
    private FragmentActivity from;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private void openRecords() throws InterruptedException {
        KRouter.newBuilderFromUrl("kiwi://action?hyaction=recordlist").navigate(from);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRecordsOfTheUserShowWithTheirLengths() throws Exception {
        TestSupport.loginBySms(server, "13800000001");
        openRecords();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FigPlayTimeDetailActivity.class.getName(), page.getComponent().getClassName());
        FigPlayTimeDetailActivity activity = Robolectric.buildActivity(FigPlayTimeDetailActivity.class, page).setup().get();
        View root = activity.getWindow().getDecorView();
        TestSupport.waitFor(() -> GameStartSupport.texts(root).contains("60分钟"));

        // the user's two sessions, the latest first: game 104 for an hour, game 101 for two
        List<String> texts = GameStartSupport.texts(root);
        assertTrue(texts.toString(), texts.contains("60分钟"));
        assertTrue(texts.toString(), texts.contains("2小时0分钟"));
        assertTrue(texts.indexOf("60分钟") < texts.indexOf("2小时0分钟"));
    }

    @Test
    public void aUserNotLoggedInIsAskedToLogInFirst() throws Exception {
        ILoginModule login = ServiceCenter.getService(ILoginModule.class);
        if (login.isLogin()) {
            login.logout();
        }
        openRecords();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestSupport.waitFor(() -> GameStartSupport.toast().contains("请先登录"));
        assertEquals("[请先登录]", GameStartSupport.toast().toString());
    }
}
