package com.draviria.krouter;

import com.torletra.cloudgame.gamedetail.FigPreviewImageActivity;

import java.util.Map;

/**
 * The gamepreviews URL opens FigPreviewImageActivity.
 */
public class GamedetailPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://gamedetail/gamepreviews", FigPreviewImageActivity.class);
    }
}
