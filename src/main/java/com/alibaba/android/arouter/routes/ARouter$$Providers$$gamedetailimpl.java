/*
 * Adds three action providers to the shared provider table, each under its own "/dsAction/" path,
 * so navigating to that path builds the matching action class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.torletra.cloudgame.gamedetail.bindphone.BindPhoneRouterAction;
import com.torletra.cloudgame.gamedetail.router.FigGameCommentDetailRouterAction;
import com.torletra.cloudgame.gamedetail.router.FigGameDetailRouterAction;

import java.util.Map;

public class ARouter$$Providers$$gamedetailimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each put is keyed by its path, so all three entries remain.
    providers.put("/dsAction/fig_comment_detail", RouteMeta.build(RouteType.PROVIDER, FigGameCommentDetailRouterAction.class, "/dsAction/fig_comment_detail", "dsAction", null, -1, Integer.MIN_VALUE));
    // None of these three paths repeats a path in the other provider tables shown. A repeated path
    // would let whichever table loads later replace the earlier entry.
    providers.put("/dsAction/gamedetail", RouteMeta.build(RouteType.PROVIDER, FigGameDetailRouterAction.class, "/dsAction/gamedetail", "dsAction", null, -1, Integer.MIN_VALUE));
    // The phone binding action comes from a separate bindphone package but still joins the
    // "dsAction" group.
    providers.put("/dsAction/phonebind", RouteMeta.build(RouteType.PROVIDER, BindPhoneRouterAction.class, "/dsAction/phonebind", "dsAction", null, -1, Integer.MIN_VALUE));
  }
}
