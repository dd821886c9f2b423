package com.draviria.krouter;

import com.torletra.cloudgame.home.FigCommonGameListActivity;

import java.util.Map;

/**
 * Maps the common game list URL to its activity.
 */
public class FiggamelistPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figgamelist/commongamelist", FigCommonGameListActivity.class);
    }
}
