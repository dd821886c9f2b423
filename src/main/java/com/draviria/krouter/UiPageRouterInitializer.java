package com.draviria.krouter;

import java.util.Map;

/**
 * Registers the single-fragment host activity under its route URI.
 */
public class UiPageRouterInitializer implements IRouterInitializer {

    @Override
    public void registerPages(Map<String, Class> targetMap) {

        targetMap.put("kiwi://ui/singleFragment",com.torletra.cloudgame.activity.SingleFragmentActivity.class);
    }


}
