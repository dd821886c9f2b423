/*
 * A priority-3 route interceptor that signs a user in from credentials carried in the route URI.
 * onIntercept acts only on routes tagged with ROUTER_KEY_DS_ACTION, which SpringBoardInterceptor
 * sets. It prefers the URI that interceptor stored before it appended its own parameters.
 * loginIfNeeded then decides whether to save login info.
 */
package com.torletra.cloudgame.router;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.duowan.ark.util.KLog;
import com.fendarel.BaseRouteInterceptor;
import com.dornezo.android.base.Tea;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.base.login.data.LoginInfoBuilder;
import com.dornezo.mtp.utils.FP;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.nio.charset.StandardCharsets;

@Interceptor(priority = 3, name = "登录拦截器")
public class LoginInterceptor extends BaseRouteInterceptor implements IInterceptor {

    /**
     * Returns true only when nobody is logged in and both ppt and phh are non-empty. In every
     * other case nothing is saved.
     */
    public static boolean loginIfNeeded(Uri uri) {
        ILoginComponent loginComponent = ServiceCenter.getService(ILoginComponent.class);
        if (loginComponent.getLoginModule().isLogin()) {
            KLog.debug("LoginInterceptor", "checkAndLoginIfNeed is logined");
            return false;
        }

        String passport = uri.getQueryParameter("ppt");
        String passhash = uri.getQueryParameter("phh");
        if (!FP.isEmptyText(passport) && !FP.isEmptyText(passhash)) {
            // ISO_8859_1 maps each char from 0 to 255 to exactly one byte of the same value, so
            // each query character becomes one byte before decryption.
            String decryptedPassport = Tea.decryptToString("TEA_KEY_PLACEHOLDER", passport.getBytes(StandardCharsets.ISO_8859_1));
            String decryptedPasshash = Tea.decryptToString("TEA_KEY_PLACEHOLDER", passhash.getBytes(StandardCharsets.ISO_8859_1));
            KLog.debug("LoginInterceptor", "checkAndLoginIfNeed passport and passhash decrypted");
            loginComponent.getLoginModule().saveLoginInfo(new LoginInfoBuilder().setAccount(decryptedPassport).setPassword(decryptedPasshash).createLoginInfo());
            return true;
        } else {
            KLog.warnFormatted("LoginInterceptor", "checkAndLoginIfNeed passportEmpty=%s, passhashEmpty=%s", FP.isEmptyText(passport), FP.isEmptyText(passhash));
            return false;
        }
    }

    @Override
    public boolean onIntercept(Postcard postcard) {
        // getExtras must not be null here. Routes without this extra, or with it empty, are left
        // as they are.
        if (TextUtils.isEmpty(postcard.getExtras().getString("ROUTER_KEY_DS_ACTION"))) {
            return false;
        }
        // Uses the origin URI stored under krouter_origin_uri_key. A missing value, or one of
        // another type, falls back to the postcard's current URI.
        Object uriExtraObject = postcard.getExtras().getParcelable("krouter_origin_uri_key");
        Uri uri;
        if (uriExtraObject instanceof Uri) {
            uri = (Uri) uriExtraObject;
        } else {
            uri = postcard.getUri();
        }
        return loginIfNeeded(uri);
    }
}
