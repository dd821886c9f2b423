/*
 * Delivers push messages and handles taps on them. Incoming messages become system notifications,
 * with or without a picture, or a fake notification when system notifications are off, and each
 * one bumps the unread count first. A foreground notice shows as a non-cancelable alert. The
 * shared isForeNoticeShowing flag and the pendingMessages queue keep one alert on screen at a
 * time, showing queued ones in arrival order as each is dismissed. A tap, from a notification or
 * from the alert, goes through handleClick, which routes the action via ARouter or launches the
 * app, then files the click reports.
 */
package com.dornezo.kkk.push.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.utils.UriHelper;
import com.duowan.ark.launch.LaunchProxyFactory;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.base.notification.KiwiNotificationChannel;
import com.dornezo.kkk.base.notification.Notify;
import com.dornezo.kkk.push.IPushReportHelper;
import com.dornezo.kkk.push.PushTransferActivity;
import com.dornezo.kkk.push.PushUtils;
import com.dornezo.kkk.push.bean.PushReportBean;
import com.dornezo.kkk.push.entity.PushMessage;
import com.dornezo.kkk.push.fakepush.FakeNotificationManager;
import com.dornezo.kkk.push.impl.R;
import com.dornezo.kkk.ui.widget.KiwiAlert;
import com.dornezo.mtp.utils.FP;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MessageHandler {
    /**
     * FIFO of notices that arrived while an alert was showing. It is emptied whenever no usable
     * activity is on top.
     */
    public static final List pendingMessages = new ArrayList(0);
    /**
     * Incremented for every PendingIntent, so each notification gets its own request code and
     * FLAG_UPDATE_CURRENT cannot replace another notification's extras.
     */
    public static int nextRequestCode = 0;
    /**
     * True from the moment an alert is shown until its dismiss listener runs.
     */
    public static boolean isForeNoticeShowing = false;

    public static List getPendingMessages() {
        return pendingMessages;
    }

    public static void setForeNoticeShowing(boolean isForeNoticeShowing) {
        MessageHandler.isForeNoticeShowing = isForeNoticeShowing;
    }

    public static void postBitmapNotification(Bitmap bitmap, String title, PushMessage message, KiwiNotificationChannel.Channel channel) {
        sendNotificationBitmap(bitmap, title, message, channel);
    }

    /**
     * show normal notification if picture download failed
     */
    public static void postNormalNotification(String title, PushMessage message, KiwiNotificationChannel.Channel channel) {
        sendNotifyNormal(title, message, channel);
    }

    public static void handleForeNotice(final PushMessage message) {
        showForeNoticeAlert(message);
    }

    /**
     * Plain launcher intent started from the application context, which is why it needs
     * FLAG_ACTIVITY_NEW_TASK. It is used when the app is already running and only needs to come
     * forward.
     */
    public static void bringAppToFront() {
        KLog.info("MessageHandler", "bring current activity to front");
        Intent launchIntent = new Intent();
        launchIntent.setClassName(DSBaseApp.application, "com.torletra.cloudgame.SplashActivity");
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DSBaseApp.application.startActivity(launchIntent);
    }

    public static PendingIntent createClickIntent(PushMessage message) {
        KLog.info("MessageHandler", "createIntent message size : " + message.toString().length());
        Intent pushIntent = new Intent(DSBaseApp.application, PushTransferActivity.class);
        // The message goes in as the notify_data extra and, through PushMessage.toUri, as the
        // intent data.
        pushIntent.putExtra("notify_data", message);
        pushIntent.setData(PushMessage.toUri(message));
        pushIntent.setAction("com.duowan.kiwi.notify_click");
        // FLAG_MUTABLE is combined with FLAG_UPDATE_CURRENT. The post-increment means the first
        // intent uses request code 0.
        return PendingIntent.getActivity(DSBaseApp.application, nextRequestCode++, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * 处理推送消息的点击：跳转到消息的action并上报点击
     *
     * @param message 消息实体
     */
    public static void handleClick(PushMessage message, @MessageHandler.MSG_CLICK_TYPE int clickType) {
        if (message == null) {
            KLog.error("MessageHandler", "handleClick not work because message is null");
            return;
        }

        KLog.infoFormatted("MessageHandler", "handleClick,click type:%s, message:%s pushid:%s", clickType, message, message.mPushId);

        String action = message.mAction;
        // Empty actions, and those starting with "default", take the launch path instead of
        // navigation.
        if (!TextUtils.isEmpty(action) && !action.startsWith("default")) {
            if (action.startsWith("push-")) {
                KLog.debug("MessageHandler", "handleClick,action start with push-");
                // Strips only the leading "push-" prefix and marks the navigation
                // as not from a push.
                navigateToUri(null, action.substring("push-".length()), false, "", null);
            } else {
                KLog.debug("MessageHandler", "handleClick,action is normal");
                navigateToUri(null, action, true, "", null);
            }
        } else {
            KLog.debug("MessageHandler", "handleClick,action is empty");
            // runAppIfNeed returns false when the app is already running, and then bringing it to
            // the front is enough.
            if (!runAppIfNeed(null)) {
                bringAppToFront();
            }
        }

        // Push id 0 skips the id-based report, but the click and trace-id calls below still run.
        if (message.mPushId != 0) {
            if (DSBaseApp.activityStack.currentActivity() == null) {
                // With no current activity, a report delay is set for this id before the report is
                // filed.
                ServiceCenter.getService(IPushReportHelper.class).setReportDelay(message.mPushId);
            }
            PushReportBean pushReportBean = new PushReportBean(message.mPushId, message.mMsgType, message.mCatalog, message.mTitle, message.mContent, message.mAction, message.mPicUrl);
            ServiceCenter.getService(IPushReportHelper.class).report(pushReportBean);
        }

        // clickType is passed through unchanged; the alert's positive button uses 3.
        PushReporter.reportClick(message, clickType);
        PushReporter.reportTraceId(message.mTraceId);
    }

    public static boolean needRunApp() {
        boolean launchDone = LaunchProxyFactory.getLaunchProxy().isLaunchDone();
        KLog.info("MessageHandler", "runAppIfNeed is launch done?" + launchDone);
        // True when nothing is on screen or the launch sequence has not finished; in either case
        // runAppIfNeed sends the user through the splash.
        return DSBaseApp.activityStack.currentActivity() == null || !launchDone;
    }

    public static boolean runAppIfNeed(Intent intent) {
        if (needRunApp()) {
            KLog.info("MessageHandler", "run app if need?go to splash");
            Intent launchIntent = new Intent();
            launchIntent.setClassName(DSBaseApp.application, "com.torletra.cloudgame.SplashActivity");
            launchIntent.setAction(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The caller's intent, which may be null as it is from handleClick, travels as the
            // post_intent extra of the splash launch. CLEAR_TOP clears any activities above an
            // existing splash.
            launchIntent.putExtra("post_intent", intent);
            DSBaseApp.application.startActivity(launchIntent);
            return true;
        } else {
            return false;
        }
    }

    public static void navigateToUri(Context context, String uri, boolean fromPush, String title, String traceId) {
        // Empty text is logged and ignored.
        if (FP.isEmptyText(uri)) {
            KLog.error("MessageHandler", "start uri null");
            return;
        }

        // Actions can arrive HTML-escaped, and ARouter would otherwise get literal "&amp;" in the
        // query.
        if (uri.contains("&amp;")) {
            uri = UriHelper.unescapeAmpersand(uri);
        }

        // Route details travel as extras: fromPush, title and traceId, which handleClick supplies
        // as "" and null. The context argument, null from handleClick, is passed straight to
        // navigation.
        ARouter.getInstance().build(uri)
                .withBoolean("krouter_from_push_boolean_key", fromPush)
                .withString("krouter_title_string_key", title)
                .withString("krouter_trace_id_string_key", traceId)
                .navigation(context);
    }

    public static void sendNotificationBitmap(final Bitmap bitmap, String title, PushMessage message,
                                              KiwiNotificationChannel.Channel channel) {
        // The unread count rises before the enabled check, so fake notifications count too.
        // increaseUnreadCount itself skips the increment while the app is in the foreground.
        PushHelper.increaseUnreadCount();
        KLog.debugFormatted("MessageHandler", "sendNotificationBitmap,title:%s,message:", title, message);
        if (PushUtils.areNotificationsEnabled2(DSBaseApp.application)) {
            Notify.showBitmapNotification(title, message.mContent, bitmap, createClickIntent(message), channel);
        } else {
            // With system notifications off, the message goes to the fake notification manager
            // instead.
            FakeNotificationManager.getInstance().tryToSendFakeNotification(title, message);
        }
    }

    public static void sendNotifyNormal(String title, PushMessage message, KiwiNotificationChannel.Channel channel) {
        PushHelper.increaseUnreadCount();
        KLog.debugFormatted("MessageHandler", "sendNotifyNormal, title:%s,message:%s", title, message);
        if (PushUtils.areNotificationsEnabled2(DSBaseApp.application)) {
            Notify.showNotification(title, message.mContent, false, createClickIntent(message), channel);
        } else {
            FakeNotificationManager.getInstance().tryToSendFakeNotification(title, message);
        }
    }

    public static void showForeNoticeAlert(final PushMessage message) {
        Activity activity = DSArkValue.getTopActivity();
        // Without a live activity nothing can host the alert, so this message is dropped along
        // with every queued one.
        if (activity == null || activity.isFinishing()) {
            ListEx.clear(pendingMessages);
            return;
        }
        // While another alert is up, the notice is queued instead of shown; the dismiss listener
        // picks it up later.
        if (isForeNoticeShowing) {
            ListEx.add(pendingMessages, message);//排队
            return;
        }
        // setCancelable(false) keeps back presses and outside taps from closing it. Only the
        // positive button has an action here, handleClick with clickType 3.
        Dialog dialog = new KiwiAlert.Builder(activity).setCancelable(false)
                .setTitleRes(R.string.title_forenotice_alert)
                .setMessage(message.mContent)
                .setNegativeButtonRes(R.string.action_ignore)
                .setPositiveButtonRes(R.string.action_see_it_right_now)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                handleClick(message, 3);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .createAndShow();
        KLog.debugFormatted("MessageHandler", "[showForeNoticeAlert] isShowing=%s", dialog.isShowing());

        // From here until dismissal, every new notice is queued.
        isForeNoticeShowing = true;

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setForeNoticeShowing(false);
                // 显示pendingMessages的第一个消息
                if (FP.isEmptyCollection(getPendingMessages())) return;
                // The head is removed and passed to handleForeNotice, which re-enters
                // showForeNoticeAlert, so the queue drains one alert per dismissal in arrival
                // order. If the top activity is gone by then, the rest is cleared.
                handleForeNotice((PushMessage) ListEx.removeAt(getPendingMessages(), 0));
            }
        });
    }

    /**
     * Source-only marker annotations with no members. MSG_CLICK_TYPE tags the clickType parameters
     * but does not restrict their values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MSG_CHANNEL_TYPE {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MSG_CLICK_TYPE {
    }

}
