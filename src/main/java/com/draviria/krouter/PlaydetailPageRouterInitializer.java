package com.draviria.krouter;

import java.util.Map;

/**
 * The key ends in a slash; any lookup must use that exact string, slash included.
 */
public class PlaydetailPageRouterInitializer implements IRouterInitializer {

    @Override
    public void registerPages(Map<String, Class> targetMap) {

        targetMap.put("kiwi://playdetail/",com.torletra.cloudgame.home.playtime.FigPlayTimeDetailActivity.class);
    }


}
