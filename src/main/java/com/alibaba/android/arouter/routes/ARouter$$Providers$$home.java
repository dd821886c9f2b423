/*
 * Registers the home module's router actions as PROVIDER entries, so navigating to any of their
 * paths yields an action instance rather than an activity. Every entry uses the same builder
 * arguments apart from path and class: no parameter types, priority -1 and the Integer.MIN_VALUE
 * extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.torletra.cloudgame.home.router.FigCommonProblemRouterAction;
import com.torletra.cloudgame.home.router.FigGameTimeRouterAction;
import com.torletra.cloudgame.home.router.FigMessageNoticeListRouterAction;
import com.torletra.cloudgame.home.router.FigPlayGameDetailsRouterAction;
import com.torletra.cloudgame.home.router.FigPlayTimeDetailRouterAction;
import com.torletra.cloudgame.home.router.FigRedemptionCodeRouterAction;
import com.torletra.cloudgame.home.router.FigSearchRouterAction;
import com.torletra.cloudgame.home.router.FigSpecialSubjectRouterAction;
import com.torletra.cloudgame.home.router.FigTagGamesRouterAction;
import com.torletra.cloudgame.home.router.FigTopGamesRouterAction;

import java.util.Map;

/**
 * Ten providers in the group "dsAction", each keyed by its path, so all ten remain. The paths are
 * distinct, all in lower case and all under "/dsAction/".
 */
public class ARouter$$Providers$$home implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The first five paths carry a fig_ prefix and spell the class name in snake case, so the
    // class can be found from the path.
    providers.put("/dsAction/fig_common_problem", RouteMeta.build(RouteType.PROVIDER, FigCommonProblemRouterAction.class, "/dsAction/fig_common_problem", "dsAction", null, -1, Integer.MIN_VALUE));
    providers.put("/dsAction/fig_message_notice_list", RouteMeta.build(RouteType.PROVIDER, FigMessageNoticeListRouterAction.class, "/dsAction/fig_message_notice_list", "dsAction", null, -1, Integer.MIN_VALUE));
    // This provider entry lives in a different map from the "/playdetail/" activity route in the
    // playdetail group table, and the two are separate registrations.
    providers.put("/dsAction/fig_play_time_detail", RouteMeta.build(RouteType.PROVIDER, FigPlayTimeDetailRouterAction.class, "/dsAction/fig_play_time_detail", "dsAction", null, -1, Integer.MIN_VALUE));
    providers.put("/dsAction/fig_redemption_code", RouteMeta.build(RouteType.PROVIDER, FigRedemptionCodeRouterAction.class, "/dsAction/fig_redemption_code", "dsAction", null, -1, Integer.MIN_VALUE));
    providers.put("/dsAction/fig_search", RouteMeta.build(RouteType.PROVIDER, FigSearchRouterAction.class, "/dsAction/fig_search", "dsAction", null, -1, Integer.MIN_VALUE));
    // From here on the paths no longer echo the class names. "gameduration" builds
    // FigGameTimeRouterAction and "recordlist" builds FigPlayGameDetailsRouterAction, so read the
    // put to learn which class a path reaches.
    providers.put("/dsAction/gameduration", RouteMeta.build(RouteType.PROVIDER, FigGameTimeRouterAction.class, "/dsAction/gameduration", "dsAction", null, -1, Integer.MIN_VALUE));
    providers.put("/dsAction/recordlist", RouteMeta.build(RouteType.PROVIDER, FigPlayGameDetailsRouterAction.class, "/dsAction/recordlist", "dsAction", null, -1, Integer.MIN_VALUE));
    providers.put("/dsAction/specialsubject", RouteMeta.build(RouteType.PROVIDER, FigSpecialSubjectRouterAction.class, "/dsAction/specialsubject", "dsAction", null, -1, Integer.MIN_VALUE));
    providers.put("/dsAction/taggames", RouteMeta.build(RouteType.PROVIDER, FigTagGamesRouterAction.class, "/dsAction/taggames", "dsAction", null, -1, Integer.MIN_VALUE));
    // The puts are in alphabetical order of path, but lookups do not depend on insertion order. A
    // new entry can go anywhere, as long as its path differs from every other provider key, or it
    // will overwrite that entry.
    providers.put("/dsAction/topgames", RouteMeta.build(RouteType.PROVIDER, FigTopGamesRouterAction.class, "/dsAction/topgames", "dsAction", null, -1, Integer.MIN_VALUE));
  }
}
