package com.draviria.krouter;

import com.torletra.cloudgame.figbusiness.impl.inner.activity.FigAdActivity;

import java.util.Map;

/**
 * The task ads' video page (host "advideo").
 */
public class AdvideoPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://advideo/ad", FigAdActivity.class);
    }
}
