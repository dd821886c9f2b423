package com.draviria.krouter;

import com.torletra.cloudgame.home.installgame.view.InstallGameListActivity;

import java.util.Map;

/**
 * Maps the install-game list URL to its activity.
 */
public class DsinstallgamePageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://dsinstallgame/list", InstallGameListActivity.class);
    }
}
