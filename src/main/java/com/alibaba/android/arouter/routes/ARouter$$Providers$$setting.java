/*
 * Adds four settings-module action providers to the shared provider table, each under a
 * "/dsAction/" path with the same builder arguments as the other action tables.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.torletra.cloudgame.figsetting.router.FigFeedbackRouterAction;
import com.torletra.cloudgame.figsetting.router.FigPeripheralsRouterAction;
import com.torletra.cloudgame.figsetting.router.FigSettingRouterAction;
import com.torletra.cloudgame.figsetting.router.FigTeenagerVerifiedRouterAction;

import java.util.Map;

/**
 * Four providers in the group "dsAction", each keyed by its path, so all four remain.
 */
public class ARouter$$Providers$$setting implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path "certification" builds FigTeenagerVerifiedRouterAction and "nativefeedback" builds
    // FigFeedbackRouterAction, so these path names do not follow the class names.
    providers.put("/dsAction/certification", RouteMeta.build(RouteType.PROVIDER, FigTeenagerVerifiedRouterAction.class, "/dsAction/certification", "dsAction", null, -1, Integer.MIN_VALUE));
    providers.put("/dsAction/fig_peripherals", RouteMeta.build(RouteType.PROVIDER, FigPeripheralsRouterAction.class, "/dsAction/fig_peripherals", "dsAction", null, -1, Integer.MIN_VALUE));
    // FigSettingRouterAction is reached through "/dsAction/fig_setting". This is a provider entry,
    // separate from the "settings" activity group, whose license route is registered in another
    // table.
    providers.put("/dsAction/fig_setting", RouteMeta.build(RouteType.PROVIDER, FigSettingRouterAction.class, "/dsAction/fig_setting", "dsAction", null, -1, Integer.MIN_VALUE));
    providers.put("/dsAction/nativefeedback", RouteMeta.build(RouteType.PROVIDER, FigFeedbackRouterAction.class, "/dsAction/nativefeedback", "dsAction", null, -1, Integer.MIN_VALUE));
  }
}
