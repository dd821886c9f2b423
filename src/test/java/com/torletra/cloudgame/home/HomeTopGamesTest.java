package com.torletra.cloudgame.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.cloudgame.gamingroom.GameStartSupport;

import org.junit.Test;

import java.util.List;

public class HomeTopGamesTest extends HomeCatalogueSupport {
    /** Job 9: the top-games list opened as the rank card opens it shows the ranked games; so do the rank and tag actions. */
    @Test
    public void theTopGamesListShowsTheRank() throws Exception {
        HomePageTest.startOnHomePage();
        Activity list = open(() -> ARouter.getInstance().build("/figgamelist/commongamelist")
                .withString("module_fragment", "/fig/top_game").withInt("module_id", 1).withString("module_title", "热门榜"));
        // ranked by popularity in the stand-in's data (the top three share one picture card): the rank list, not the home list
        waitForTexts(list.getWindow().getDecorView(), "热门榜", "4", name(103), "5", name(104));
        assertFalse(GameStartSupport.texts(list.getWindow().getDecorView()).contains("精品推荐"));

        // the actions a link or push carries: the new-games rank lists by release, a tag lists its category's games
        View newest = open(() -> ARouter.getInstance().build(Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=topgames&module_id=2&module_title=新游榜")))
                .getWindow().getDecorView();
        waitForTexts(newest, "新游榜", "4", name(101), "5", name(103));
        List<String> shown = GameStartSupport.texts(newest);
        assertEquals(name(103), shown.get(shown.indexOf("5") + 1));
        View tag = open(() -> ARouter.getInstance().build(Uri.parse("dashen://ds/web?ROUTER_KEY_DS_ACTION=taggames&tag_id=2&tag_name=休闲")))
                .getWindow().getDecorView();
        waitForTexts(tag, "休闲", name(102), name(104));
        assertFalse(GameStartSupport.texts(tag).contains(name(101)));
    }
}
