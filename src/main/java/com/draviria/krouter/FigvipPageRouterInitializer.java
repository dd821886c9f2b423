package com.draviria.krouter;

import com.torletra.cloudgame.userinfo.vip.FigVipUserCenterActivity;

import java.util.Map;

/**
 * Maps the VIP center URL to its activity.
 */
public class FigvipPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figvip/vipcenter", FigVipUserCenterActivity.class);
    }
}
