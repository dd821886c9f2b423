package com.draviria.krouter;

import com.torletra.cloudgame.home.noisbn.share.FigGameShareActivity;

import java.util.Map;

/**
 * Maps the share-game URL to FigGameShareActivity.
 */
public class FigsharePageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figshare/share_game_page", FigGameShareActivity.class);
    }
}
