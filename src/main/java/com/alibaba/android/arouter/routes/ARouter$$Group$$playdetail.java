/*
 * Registers one activity route for the "playdetail" group, which the home root table lists.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torletra.cloudgame.home.playtime.FigPlayTimeDetailActivity;

import java.util.Map;

public class ARouter$$Group$$playdetail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path ends in a slash, so a lookup must include the trailing slash for the key to match.
    atlas.put("/playdetail/", RouteMeta.build(RouteType.ACTIVITY, FigPlayTimeDetailActivity.class, "/playdetail/", "playdetail", null, -1, Integer.MIN_VALUE));
  }
}
