/*
 * Binds two action names to new router action instances in the caller's registry map: userhomepage
 * to FigMineInfoPageRouterAction and fig_user_info_setting to UserInfoRouterAction.
 */
package com.draviria.krouter;

import com.fendarel.IRouterAction;
import com.torletra.cloudgame.userinfo.router.FigMineInfoPageRouterAction;
import com.torletra.cloudgame.userinfo.router.UserInfoRouterAction;

import java.util.Map;

public class FiguserinfoHyActionRouterInitializer implements IRouterActionInitializer {
    @Override
    public void registerActions(Map<String, IRouterAction> registry) {
        registry.put("userhomepage", new FigMineInfoPageRouterAction());
        registry.put("fig_user_info_setting", new UserInfoRouterAction());
    }
}
