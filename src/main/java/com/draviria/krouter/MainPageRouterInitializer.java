package com.draviria.krouter;

import java.util.Map;

/**
 * Registers the home page activity under its route URI; another put with this key replaces the
 * class.
 */
public class MainPageRouterInitializer implements IRouterInitializer {

    @Override
    public void registerPages(Map<String, Class> targetMap) {

        targetMap.put("kiwi://main/homepage",com.torletra.cloudgame.home.FigHomePageActivity.class);
    }


}
