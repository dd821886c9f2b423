/*
 * Adds the "settings" group's one activity route, "/settings/license", to the table passed in. The
 * setting root table maps the "settings" name to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torletra.cloudgame.figsetting.License;

import java.util.Map;

public class ARouter$$Group$$settings implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/settings/license", RouteMeta.build(RouteType.ACTIVITY, License.class, "/settings/license", "settings", null, -1, Integer.MIN_VALUE));
  }
}
