/*
 * Registers a LoginAction under the key "login" in the caller's action map; each call to
 * registerActions puts in a new instance.
 */
package com.draviria.krouter;

import com.fendarel.IRouterAction;

import java.util.Map;

public class Loginui$$implHyActionRouterInitializer implements IRouterActionInitializer {

    @Override
    public void registerActions(Map<String, IRouterAction> targetMap) {

        targetMap.put("login",new com.duowan.kkk.loginui.impl.LoginAction());
    }
}
