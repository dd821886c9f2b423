package com.brisaria.social.login;

import com.brisaria.social.base.ISocialStrategy;
import com.brisaria.social.base.WXSocialStrategy;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class LoginHelper {
    public static ISocialStrategy strategy;

    public static void onWXResponse(BaseResp resp) {
        // The cast applies only when the stored strategy is a WXSocialStrategy; the
        // result is unused since the handler is static.
        WXSocialStrategy wxSocialStrategy = strategy instanceof WXSocialStrategy ? (WXSocialStrategy) strategy : null;
        WXSocialStrategy.handleResponse(resp);
    }

}
