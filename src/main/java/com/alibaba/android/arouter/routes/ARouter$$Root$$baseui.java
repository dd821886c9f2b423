/*
 * Maps the "dsAction" and "ui" group names to their group classes. ARouter calls a group's
 * loadInto the first time a path in that group is used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$baseui implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("dsAction", ARouter$$Group$$dsAction.class);
    routes.put("ui", ARouter$$Group$$ui.class);
  }
}
