package com.draviria.krouter;

import com.torletra.cloudgame.home.search.FigSearchActivity;

import java.util.Map;

/**
 * Maps the search URL to FigSearchActivity.
 */
public class FigsearchPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figsearch/search", FigSearchActivity.class);
    }
}
