package com.draviria.krouter;

import com.torletra.cloudgame.home.tag.FigTagGameFragment;
import com.torletra.cloudgame.home.topgame.FigTopGameFragment;

import java.util.Map;

/**
 * Unlike the page initializers, these keys map to classes named as fragments, not activities.
 */
public class FigClzRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://fig/tag_game", FigTagGameFragment.class);
        registry.put("kiwi://fig/top_game", FigTopGameFragment.class);
    }
}
