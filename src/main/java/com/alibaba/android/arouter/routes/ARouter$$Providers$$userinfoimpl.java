/*
 * Registers user-info action providers in the "dsAction" group, keyed by path, for ARouter to
 * build when those paths are navigated.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.torletra.cloudgame.userinfo.router.FigMineInfoPageRouterAction;
import com.torletra.cloudgame.userinfo.router.UserInfoRouterAction;

import java.util.Map;

/**
 * Two providers, each keyed by its path, so both remain.
 */
public class ARouter$$Providers$$userinfoimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("/dsAction/fig_user_info_setting", RouteMeta.build(RouteType.PROVIDER, UserInfoRouterAction.class, "/dsAction/fig_user_info_setting", "dsAction", null, -1, Integer.MIN_VALUE));
    // FigMineInfoPageRouterAction is reached through "/dsAction/userhomepage", a path that does
    // not echo its class name.
    providers.put("/dsAction/userhomepage", RouteMeta.build(RouteType.PROVIDER, FigMineInfoPageRouterAction.class, "/dsAction/userhomepage", "dsAction", null, -1, Integer.MIN_VALUE));
  }
}
