package com.torletra.cloudgame.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamedetail.FigGameDetailActivity;
import com.torletra.cloudgame.gamingroom.GameStartSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class HomeTopGamesTest extends HomeCatalogueSupport {
    /** Taps the row of the id that holds the text; the game id of the detail page it opens. */
    private static String detailOpenedBy(Activity list, int rowId, String text) throws InterruptedException {
        rowWith(list.getWindow().getDecorView(), rowId, text).performClick();
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(FigGameDetailActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0].getStringExtra("game_id");
    }

    /** The top-games list opened as the rank card opens it shows the ranked games; so do the rank, tag and special-subject actions (the subject's header its title). */
    @Test
    public void theTopGamesListShowsTheRank() throws Exception {
        HomePageTest.startOnHomePage();
        Activity list = open(() -> ARouter.getInstance().build("/figgamelist/commongamelist")
                .withString("module_fragment", "/fig/top_game").withInt("module_id", 1).withString("module_title", "热门榜"));
        // ranked by popularity in the stand-in's data (the top three share one picture card): the rank list, not the home list
        waitForTexts(list.getWindow().getDecorView(), "热门榜", name(101), "4", name(103), "5", name(104));
        assertFalse(GameStartSupport.texts(list.getWindow().getDecorView()).contains("精品推荐"));
        // a tap on the top-3 card's first game and on a ranked row opens that game's detail page
        assertEquals("101", detailOpenedBy(list, R.id.top_1_game_item, name(101)));
        assertEquals("103", detailOpenedBy(list, R.id.top_game, name(103)));

        // the actions a link or push carries: the new-games rank lists by release, a tag and a special subject list their category's games
        View newest = open(() -> ARouter.getInstance().build(Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=topgames&module_id=2&module_title=新游榜")))
                .getWindow().getDecorView();
        waitForTexts(newest, "新游榜", "4", name(101), "5", name(103));
        List<String> shown = GameStartSupport.texts(newest);
        assertEquals(name(103), shown.get(shown.indexOf("5") + 1));
        View tag = open(() -> ARouter.getInstance().build(Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=taggames&tag_id=2&tag_name=休闲")))
                .getWindow().getDecorView();
        waitForTexts(tag, "休闲", name(102), name(104));
        assertFalse(GameStartSupport.texts(tag).contains(name(101)));
        View subject = open(() -> ARouter.getInstance().build(Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=specialsubject&module_id=1&module_title=动作")))
                .getWindow().getDecorView();
        waitForTexts(subject, name(101), name(105));
        // its header, at the list's top, shows the subject's title
        assertEquals("动作", ((TextView) subject.findViewById(R.id.subject_title)).getText().toString());
        assertFalse(GameStartSupport.texts(subject).contains(name(102)));
    }
}
