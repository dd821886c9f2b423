/*
 * Fills the routing table for the "login" group with three activity routes. Each maps a path to
 * its activity class as an ACTIVITY RouteMeta with no parameter types, priority -1 and the same
 * Integer.MIN_VALUE extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.duowan.kkk.loginui.impl.activity.LoginActivity;
import com.duowan.kkk.loginui.impl.activity.LoginTransferActivity;
import com.duowan.kkk.loginui.impl.pages.MobileAreaPickActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/area_pick", RouteMeta.build(RouteType.ACTIVITY, MobileAreaPickActivity.class, "/login/area_pick", "login", null, -1, Integer.MIN_VALUE));
    // The key keeps the capital P, but the stored path is all lower case, so a Map lookup must use
    // the key as written.
    atlas.put("/login/newLoginPage", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/newloginpage", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/transfer", RouteMeta.build(RouteType.ACTIVITY, LoginTransferActivity.class, "/login/transfer", "login", null, -1, Integer.MIN_VALUE));
  }
}
