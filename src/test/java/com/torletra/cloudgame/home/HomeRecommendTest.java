package com.torletra.cloudgame.home;

import com.torletra.cloudgame.home.recommend.FigRecommendFragment;

import org.junit.Test;

public class HomeRecommendTest extends HomeCatalogueSupport {
    /** Job 6: the game tab shows the stand-in's home tabs and its recommended games. */
    @Test
    public void theGameTabShowsTheRecommendedGames() throws Exception {
        FigHomePageActivity page = HomePageTest.startOnHomePage();
        FigRecommendFragment recommend = fragment(page.getSupportFragmentManager(), FigRecommendFragment.class);
        // the home list's first row and the second home tab's group, as the stand-in's data names them
        waitForTexts(recommend.getView(), "精品推荐", name(101), name(105), "手游", name(104));
    }
}
