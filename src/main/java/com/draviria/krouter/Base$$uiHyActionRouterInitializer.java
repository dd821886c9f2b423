/*
 * Fills an action registry with four name keys mapped to three action objects; "http" and "https"
 * share one WebViewAction instance, so any state it holds is common to both schemes.
 */
package com.draviria.krouter;

import com.fendarel.IRouterAction;
import com.torletra.cloudgame.router.FigGamingRoomRebootGameAction;
import com.torletra.cloudgame.router.FigGamingRoomRouterAction;
import com.torletra.cloudgame.router.WebViewAction;

import java.util.Map;

public class Base$$uiHyActionRouterInitializer implements IRouterActionInitializer {
    @Override
    public void registerActions(Map<String, IRouterAction> registry) {
        registry.put("resetgame", new FigGamingRoomRebootGameAction());
        registry.put("startgame", new FigGamingRoomRouterAction());
        WebViewAction hypertext = new WebViewAction();
        registry.put("https", hypertext);
        registry.put("http", hypertext);
    }
}
