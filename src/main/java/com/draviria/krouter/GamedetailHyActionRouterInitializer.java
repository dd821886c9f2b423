/*
 * Adds three named actions to the supplied registry, each a new instance: phonebind,
 * fig_comment_detail and gamedetail. The phonebind class comes from the bindphone package, and the
 * other two come from the router package.
 */
package com.draviria.krouter;

import com.fendarel.IRouterAction;
import com.torletra.cloudgame.gamedetail.bindphone.BindPhoneRouterAction;
import com.torletra.cloudgame.gamedetail.router.FigGameCommentDetailRouterAction;
import com.torletra.cloudgame.gamedetail.router.FigGameDetailRouterAction;

import java.util.Map;

public class GamedetailHyActionRouterInitializer implements IRouterActionInitializer {
    @Override
    public void registerActions(Map<String, IRouterAction> registry) {
        registry.put("phonebind", new BindPhoneRouterAction());
        registry.put("fig_comment_detail", new FigGameCommentDetailRouterAction());
        registry.put("gamedetail", new FigGameDetailRouterAction());
    }
}
