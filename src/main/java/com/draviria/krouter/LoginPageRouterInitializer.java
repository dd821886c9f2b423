package com.draviria.krouter;

import java.util.Map;

/**
 * Maps route URIs to the activity classes they open; the keys are matched as written, so renaming
 * one breaks links that use it.
 */
public class LoginPageRouterInitializer implements IRouterInitializer {

    @Override
    public void registerPages(Map<String, Class> targetMap) {

        targetMap.put("kiwi://login/transfer",com.duowan.kkk.loginui.impl.activity.LoginTransferActivity.class);
        targetMap.put("kiwi://login/newLoginPage",com.duowan.kkk.loginui.impl.activity.LoginActivity.class);
        targetMap.put("kiwi://login/area_pick",com.duowan.kkk.loginui.impl.pages.MobileAreaPickActivity.class);
    }


}
