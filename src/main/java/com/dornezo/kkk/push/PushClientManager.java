/*
 * Keeps the logged-in user's uid, which the static setUid writes. It also listens for logout
 * events on a background thread, where it only writes a log line.
 */
package com.dornezo.kkk.push;

import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.base.login.event.EventLogin;

public class PushClientManager{
    public long uid;

    public static void setUid(PushClientManager manager, long uid) {
        manager.uid = uid;
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(EventLogin.LoginOut out) {
        KLog.info(this, "onLogout: Nimbus Push call onLogoutFinish");
    }
}
