package com.draviria.krouter;

import com.torletra.cloudgame.home.gametime.FigGameTimeActivity;

import java.util.Map;

/**
 * Maps the game time URL to FigGameTimeActivity.
 */
public class FiggametimePageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figgametime/gametime", FigGameTimeActivity.class);
    }
}
