package com.draviria.krouter;

import java.util.Map;

/**
 * Registers the license page activity under its route URI.
 */
public class SettingsPageRouterInitializer implements IRouterInitializer {

    @Override
    public void registerPages(Map<String, Class> targetMap) {

        targetMap.put("kiwi://settings/license",com.torletra.cloudgame.figsetting.License.class);
    }


}
