package com.draviria.krouter;

import java.util.Map;

/**
 * Registers the action handler under the key "login"; putting the same key again replaces the
 * earlier handler.
 */
public class Loginui$$implHyActionRouterInitializer implements IRouterActionInitializer {

    @Override
    public void register(Map<String, IRouterAction> targetMap) {

        targetMap.put("login",new com.duowan.kkk.loginui.impl.LoginAction());
    }
}
