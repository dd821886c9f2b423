/*
 * Adds the one "main" group route, "/main/homepage". The home root table maps the "main" name to
 * this class, so ARouter loads it when that group is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torletra.cloudgame.home.FigHomePageActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/homepage", RouteMeta.build(RouteType.ACTIVITY, FigHomePageActivity.class, "/main/homepage", "main", null, -1, Integer.MIN_VALUE));
  }
}
