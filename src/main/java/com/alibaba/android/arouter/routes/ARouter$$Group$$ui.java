/*
 * Adds one activity route for the "ui" group, which the baseui root table registers.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torletra.cloudgame.activity.SingleFragmentActivity;

import java.util.Map;

public class ARouter$$Group$$ui implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key has a capital F while the stored path is lower case, so lookups must use the key's
    // spelling.
    atlas.put("/ui/singleFragment", RouteMeta.build(RouteType.ACTIVITY, SingleFragmentActivity.class, "/ui/singlefragment", "ui", null, -1, Integer.MIN_VALUE));
  }
}
