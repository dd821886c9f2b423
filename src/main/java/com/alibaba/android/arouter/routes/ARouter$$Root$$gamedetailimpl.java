package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table for four groups. The "dsAction" entry maps to the same class that the other root
 * tables register for that name.
 */
public class ARouter$$Root$$gamedetailimpl implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("dsAction", ARouter$$Group$$dsAction.class);
    routes.put("dsgamedetail", ARouter$$Group$$dsgamedetail.class);
    routes.put("gamedetail", ARouter$$Group$$gamedetail.class);
    routes.put("figgamecommentdetail", ARouter$$Group$$figgamecommentdetail.class);
  }
}
