package com.draviria.krouter;

import com.torletra.cloudgame.gamedetail.FigGameDetailActivity;

import java.util.Map;

/**
 * Maps the game detail URL to FigGameDetailActivity.
 */
public class DsgamedetailPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://dsgamedetail/gamedetail", FigGameDetailActivity.class);
    }
}
