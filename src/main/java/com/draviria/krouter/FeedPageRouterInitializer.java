package com.draviria.krouter;

import com.torletra.cloudgame.home.circle.FigFeedChooseGameActivity;
import com.torletra.cloudgame.home.circle.FigFeedDetailActivity;
import com.torletra.cloudgame.home.circle.FigFeedEditorActivity;

import java.util.Map;

/**
 * Registers the feed choose-game, detail and editor pages; the trailing _url is part of each key.
 */
public class FeedPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://feed/feed_choose_game_url", FigFeedChooseGameActivity.class);
        registry.put("kiwi://feed/feed_detail_url", FigFeedDetailActivity.class);
        registry.put("kiwi://feed/feed_editor_url", FigFeedEditorActivity.class);
    }
}
