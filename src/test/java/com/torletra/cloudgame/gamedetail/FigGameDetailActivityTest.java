package com.torletra.cloudgame.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.duowan.kkk.loginui.impl.activity.LoginActivity;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamedetail.impl.R;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.signal.DSSignal;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A logged-out user opens a game's detail page; the login page opens (one-key verify is not to be had here,
 * so it fails over to the SMS page), and after the SMS login the page shows the game; its play button looks at the
 * game's cloud saves before starting.
 */
@RunWith(RobolectricTestRunner.class)
public class FigGameDetailActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /**
     * Runs the main looper task by task with its clock going on until the condition holds: the page's summary
     * re-posts itself until the text has been laid out, which an idle() at a standing clock never sees.
     */
    private static void runUntil(BooleanSupplier condition, int steps) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (int j = 0; j < 1000 && !main.isIdle(); j++) {
                main.runOneTask();
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void loggedOutUserLogsInLandsBackOnTheGameAndPlaysWithTheSaveShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/dsgamedetail/gamedetail").withString("game_id", "101").navigation(app);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FigGameDetailActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FigGameDetailActivity> page = Robolectric.buildActivity(FigGameDetailActivity.class, started).setup();
        FigGameDetailActivity detail = page.get();

        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(detail).peekNextStartedActivity() != null ? shadowOf(detail).getNextStartedActivity() : shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("FigGameDetailFragment"));

        page.pause(); // the login page is in front
        TestSupport.loginBySms(server, "13800000003");
        page.resume();
        View root = detail.getWindow().getDecorView();
        runUntil(() -> GameStartSupport.texts(root).contains("星落远征"), 300);
        assertTrue(GameStartSupport.texts(root).toString(), GameStartSupport.texts(root).contains("星落远征"));
        // the banner's picture shows its grey placeholder until the picture arrives
        runUntil(() -> detail.findViewById(R.id.fig_detail_banner_pic_img) != null, 100);
        SimpleDraweeView banner = detail.findViewById(R.id.fig_detail_banner_pic_img);
        assertTrue(banner.getHierarchy().hasPlaceholderImage());
        // a playable game: the page offers to start it
        TextView status = detail.findViewById(R.id.tv_game_detail_game_status);
        runUntil(() -> "开始游戏".contentEquals(status.getText()), 100);
        assertEquals("开始游戏", status.getText().toString());
        assertTrue(detail.findViewById(R.id.start_game).isEnabled());

        // game 101 keeps cloud saves and none of this user's is uploading: the save row says so and the game starts
        runUntil(() -> false, 60); // the button takes one tap a second
        runUntil(DSSignal.getInstance()::isConnected, 500); // the login also logs in the signalling channel
        detail.findViewById(R.id.start_game).performClick();
        runUntil(() -> detail.findViewById(R.id.game_saved_ll).getVisibility() == View.VISIBLE, 300);
        assertEquals("存档成功", ((TextView) detail.findViewById(R.id.game_saved_status_tv)).getText().toString());
        runUntil(() -> !server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).isEmpty(), 500);
        assertEquals(GameStartSupport.toast().toString(), 1, server.cloudGame().received(CMDID.PROTOCOL_START_GAME_REQ).size());
    }
}
