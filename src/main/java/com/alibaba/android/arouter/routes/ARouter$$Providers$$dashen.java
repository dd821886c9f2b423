/*
 * Installs the app's implementations of three ARouter service interfaces. Each is keyed by the
 * interface's fully qualified name, so a lookup by that interface finds it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.torletra.cloudgame.FigGsonService;
import com.torletra.cloudgame.router.DsPathReplaceService;
import com.torletra.cloudgame.router.DsPretreatmentService;

import java.util.Map;

public class ARouter$$Providers$$dashen implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key must match the interface name exactly. The path "/ds/pathReplace" and group "ds"
    // only go into the RouteMeta, and "ds" is the group the dashen root table registers.
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, DsPathReplaceService.class, "/ds/pathReplace", "ds", null, -1, Integer.MIN_VALUE));
    providers.put("com.alibaba.android.arouter.facade.service.PretreatmentService", RouteMeta.build(RouteType.PROVIDER, DsPretreatmentService.class, "/ds/pretreatment", "ds", null, -1, Integer.MIN_VALUE));
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, FigGsonService.class, "/ds/serialization", "ds", null, -1, Integer.MIN_VALUE));
  }
}
