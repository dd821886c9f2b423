package com.torletra.cloudgame.home;

import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.torletra.cloudgame.R;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.cloudgame.FigCloudGameFragment;
import com.torletra.cloudgame.home.tab.HomePageTab;

import org.junit.Test;

public class HomeMoreGamesTest extends HomeCatalogueSupport {
    /** Job 7: the more-games tab's library lists the stand-in's categories and the games of the first; its mobile tab the mobile games. */
    @Test
    public void theMoreGamesTabShowsCategoriesAndTheirGames() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        ViewGroup tabs = page.findViewById(R.id.homepage_tab_container);
        tabs.getChildAt(HomePageTab.MORE_GAME.ordinal()).performClick();
        FigCloudGameFragment more = fragment(page.getSupportFragmentManager(), FigCloudGameFragment.class);
        waitForTexts(more.getView(), "动作", "休闲", "策略", "模拟", name(101), name(105));
        assertFalse(GameStartSupport.texts(more.getView()).contains(name(103)));
        // its mobile-games tab lists the mobile games
        waitForTexts(more.getView(), "手游", name(102), name(104));
    }
}
