package com.draviria.krouter;

import com.torletra.cloudgame.home.host.pay.DSPayActivity;

import java.util.Map;

/**
 * The mall URL opens DSPayActivity.
 */
public class DsmallPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://dsmall/mall", DSPayActivity.class);
    }
}
