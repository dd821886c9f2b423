/*
 * Decides whether a push message may be shown in the app's own overlay window, then turns it into
 * a PushFloatingBean and hands it to PushFloatingWindowMgr. A message is shown only when the
 * instance flag is on and RomManager reports the overlay permission for the application context.
 * The static send method builds the bean from the message's content and picture URL plus the
 * current time, then calls show on the window manager singleton.
 */
package com.dornezo.kkk.push.fakepush;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.floating.permission.RomManager;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.push.entity.PushMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * push 消息展示管理类，负责判断消息能否展示，并且把消息显示在应用自定义的悬浮窗
 */
public class FakeNotificationManager {
    /**
     * Starts false, so tryToSendFakeNotification only logs until some caller sets this to true.
     */
    public boolean floatingWindowEnabled = false;
    public static FakeNotificationManager instance;

    public FakeNotificationManager() {
        KLog.infoFormatted("FakeNotificationManager", "FakeNotificationManager init, isFloatingWindowEnable:%s", floatingWindowEnabled);
    }

    /**
     * Creates the shared instance lazily on the first call and returns that same object
     * afterwards.
     */
    public static FakeNotificationManager getInstance() {
        if (instance == null) {
            instance = new FakeNotificationManager();
        }

        return instance;
    }

    public void tryToSendFakeNotification(String title, PushMessage pushEntity) {
        KLog.info("FakeNotificationManager", "tryToSendFakeNotification");

        // Both conditions must hold. If either fails, nothing is shown and the call only logs.
        if (floatingWindowEnabled && RomManager.getInstance().checkPermission(DSBaseApp.application)) {
            sendToFloatingWindow(title, pushEntity);
        } else {
            KLog.info("FakeNotificationManager", "tryToSendFakeNotification not work");
        }
    }

    /**
     * Static, so it skips the flag and permission check that tryToSendFakeNotification does.
     * pushEntity must be non-null because its fields are read directly.
     */
    public static void sendToFloatingWindow(String title, PushMessage pushEntity) {
        KLog.info("FakeNotificationManager", "sendToFloatingWindow");
        PushFloatingBean pushFloatingBean = new PushFloatingBean();
        pushFloatingBean.setTitle(title);
        pushFloatingBean.setContent(pushEntity.mContent);
        // Uses a 24-hour clock in the default locale, so a message at 2:05 pm shows "14:05".
        pushFloatingBean.setTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        pushFloatingBean.setImageUrl(pushEntity.mPicUrl);
        pushFloatingBean.setMessage(pushEntity);
        PushFloatingWindowMgr pushFloatingWindowMgr = PushFloatingWindowMgr.getInstance(DSBaseApp.application);
        pushFloatingWindowMgr.show(pushFloatingBean);
    }
}
