package com.draviria.krouter;

import com.torletra.cloudgame.gamedetail.FigGameCommentDetailActivity;

import java.util.Map;

/**
 * Maps the game comment detail URL to FigGameCommentDetailActivity.
 */
public class FiggamecommentdetailPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figgamecommentdetail/gamecommentdetail", FigGameCommentDetailActivity.class);
    }
}
