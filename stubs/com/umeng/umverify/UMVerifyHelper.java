package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * Stand-in for the Umeng one-key verify SDK (com.umeng.umverify, not served here). The real SDK
 * asks the mobile carrier for the number of the phone's SIM; here there is no carrier, so every
 * check and token request answers the listener with the SDK's "no SIM card" failure (600007).
 */
public class UMVerifyHelper {
    private static final String NO_SIM = "{\"code\":\"600007\",\"msg\":\"no SIM card\"}";

    private final UMTokenResultListener listener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void checkEnvAvailable(int type) {
        listener.onTokenFailed(NO_SIM);
    }

    public void getLoginToken(Context context, int timeout) {
        listener.onTokenFailed(NO_SIM);
    }

    public void keepAuthPageLandscapeFullScreen(boolean keep) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void quitLoginPage() {
    }
}
