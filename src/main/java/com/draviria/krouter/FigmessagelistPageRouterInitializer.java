package com.draviria.krouter;

import com.torletra.cloudgame.home.message.FigMessageNoticeListActivity;

import java.util.Map;

/**
 * Maps the message notice list URL to its activity.
 */
public class FigmessagelistPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figmessagelist/messagenoticelist", FigMessageNoticeListActivity.class);
    }
}
