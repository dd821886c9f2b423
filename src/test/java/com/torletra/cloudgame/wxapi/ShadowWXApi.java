package com.torletra.cloudgame.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat as a test's phone has it: installed, it takes the requests the WeChat SDK would hand it
 * (kept here to be read) and answers none, so a payment it was asked for is never paid.
 */
@Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
public class ShadowWXApi {
    static final List<BaseReq> SENT = new ArrayList<>();

    @Implementation
    protected boolean isWXAppInstalled() {
        return true;
    }

    @Implementation
    protected boolean registerApp(String appId) {
        return true;
    }

    @Implementation
    protected boolean sendReq(BaseReq req) {
        SENT.add(req);
        return true;
    }
}
