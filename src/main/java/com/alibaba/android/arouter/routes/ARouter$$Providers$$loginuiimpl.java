package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.duowan.kkk.loginui.impl.LoginAction;

import java.util.Map;

/**
 * A single provider for "/dsAction/login", keyed by its path like the other action providers.
 */
public class ARouter$$Providers$$loginuiimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("/dsAction/login", RouteMeta.build(RouteType.PROVIDER, LoginAction.class, "/dsAction/login", "dsAction", null, -1, Integer.MIN_VALUE));
  }
}
