/*
 * Maps three group names to group classes. The "settings" entry leads to the license activity
 * route, and "dsAction" uses the same class as every other root table that lists it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$setting implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("dsAction", ARouter$$Group$$dsAction.class);
    routes.put("figsetting", ARouter$$Group$$figsetting.class);
    routes.put("settings", ARouter$$Group$$settings.class);
  }
}
