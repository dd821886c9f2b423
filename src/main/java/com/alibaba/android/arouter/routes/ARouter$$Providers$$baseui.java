/*
 * Adds three PROVIDER entries, so navigating to one of these paths builds an instance of the
 * action class rather than starting an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.torletra.cloudgame.router.FigGamingRoomRebootGameAction;
import com.torletra.cloudgame.router.FigGamingRoomRouterAction;
import com.torletra.cloudgame.router.WebViewAction;

import java.util.Map;

/**
 * Providers registered under their own "/dsAction/..." paths, all in the group "dsAction".
 */
public class ARouter$$Providers$$baseui implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a path rather than an interface name. A lookup by service class will not find
    // this entry, so it is reached through its path.
    providers.put("/dsAction/https", RouteMeta.build(RouteType.PROVIDER, WebViewAction.class, "/dsAction/https", "dsAction", null, -1, Integer.MIN_VALUE));
    providers.put("/dsAction/resetgame", RouteMeta.build(RouteType.PROVIDER, FigGamingRoomRebootGameAction.class, "/dsAction/resetgame", "dsAction", null, -1, Integer.MIN_VALUE));
    providers.put("/dsAction/startgame", RouteMeta.build(RouteType.PROVIDER, FigGamingRoomRouterAction.class, "/dsAction/startgame", "dsAction", null, -1, Integer.MIN_VALUE));
  }
}
