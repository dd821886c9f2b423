package com.torletra.cloudgame.home;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.cloudgame.gamingroom.GameStartSupport;

import org.junit.Test;

public class HomeTopGamesTest extends HomeCatalogueSupport {
    /** Job 9: the top-games list opened as the rank card opens it shows the ranked games. */
    @Test
    public void theTopGamesListShowsTheRank() throws Exception {
        HomePageTest.startOnHomePage();
        Activity list = open(() -> ARouter.getInstance().build("/figgamelist/commongamelist")
                .withString("module_fragment", "/fig/top_game").withInt("module_id", 1).withString("module_title", "热门榜"));
        // ranked by popularity in the stand-in's data (the top three share one picture card): the rank list, not the home list
        waitForTexts(list.getWindow().getDecorView(), "热门榜", "4", name(103), "5", name(104));
        assertFalse(GameStartSupport.texts(list.getWindow().getDecorView()).contains("精品推荐"));
    }
}
