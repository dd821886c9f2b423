package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served here): only the members the app
 * calls. There is no QQ app to hand a share to: a share is kept as the last one made (what the
 * user would have sent) and reported complete at once; activity results carry nothing to handle.
 */
public class Tencent {
    private static Bundle lastShare;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, "qq", listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, "qzone", listener);
    }

    private void share(Bundle params, String target, IUiListener listener) {
        lastShare = new Bundle(params);
        lastShare.putString("target", target);
        lastShare.putString("appid", appId);
        listener.onComplete(null);
    }

    /** The last share made (its params, "target" and "appid"), or null. */
    public static Bundle getLastShare() {
        return lastShare;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
