package com.torletra.cloudgame.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A game comment's own page, opened by its route, shows the comment and its replies from the backend, and a reply posted there joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h3000dp")
public class FigGameCommentDetailActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startLoggedIn("13800000001");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** Runs the main looper with its clock going on (the list lays out the rows that arrive at its next frame). */
    private static void showing(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void theCommentShowsWithItsReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/figgamecommentdetail/gamecommentdetail")
                .withString("game_id", "101").withString("comment_id", "m-101-1").navigation(app);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FigGameCommentDetailActivity.class.getName(), started.getComponent().getClassName());
        FigGameCommentDetailActivity page = Robolectric.buildActivity(FigGameCommentDetailActivity.class, started).setup().get();

        View root = page.getWindow().getDecorView();
        // the comment, its author, its two replies (the second answers the first's author) and their count
        List<String> wanted = List.of("画面太棒了，云端跑得很流畅", "星舰收藏家", "同感，延迟几乎感觉不到", "回复@速通小王：一起组队吗", "2", "回复 星舰收藏家");
        showing(() -> GameStartSupport.texts(root).containsAll(wanted));
        assertTrue(GameStartSupport.texts(root).toString(), GameStartSupport.texts(root).containsAll(wanted));

        // the bar under the thread: the publisher opens for a reply, and the sent reply joins the thread
        page.findViewById(R.id.relayout_comment_detail_reply_bottom_layout).performClick();
        showing(() -> page.getSupportFragmentManager().findFragmentByTag("FigPublisherFragment") != null);
        Dialog publisher = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("FigPublisherFragment")).getDialog();
        ((EditText) publisher.findViewById(R.id.content)).setText("周末一起开黑");
        publisher.findViewById(R.id.publish).performClick();
        showing(() -> GameStartSupport.texts(root).contains("周末一起开黑"));
        assertTrue(GameStartSupport.texts(root).toString(), GameStartSupport.texts(root).contains("周末一起开黑"));
        // and the backend keeps it: the thread opened anew shows it
        View again = Robolectric.buildActivity(FigGameCommentDetailActivity.class, started).setup().get().getWindow().getDecorView();
        showing(() -> GameStartSupport.texts(again).contains("周末一起开黑"));
        assertTrue(GameStartSupport.texts(again).toString(), GameStartSupport.texts(again).contains("周末一起开黑"));
    }
}
