/*
 * Points the "dsAction" and "login" names at their group classes. Repeating "dsAction" with the
 * same class as the other roots leaves that entry unchanged.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$loginuiimpl implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("dsAction", ARouter$$Group$$dsAction.class);
    routes.put("login", ARouter$$Group$$login.class);
  }
}
