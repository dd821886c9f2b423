/*
 * Maps "dsAction", "figuserinfo" and "figvip" to their group classes, so ARouter can load each
 * group's routes on first use. The dsAction entry matches the other roots, so load order does not
 * change it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$userinfoimpl implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("dsAction", ARouter$$Group$$dsAction.class);
    routes.put("figuserinfo", ARouter$$Group$$figuserinfo.class);
    routes.put("figvip", ARouter$$Group$$figvip.class);
  }
}
