/*
 * Routes the three notification-click callbacks (custom action, launch app, open activity) through
 * one path. Each one converts the UMessage with UmengPushMessages.from and passes it to
 * MessageHandler.handleClick with 0, ignoring the context.
 */
package com.dornezo.kkk.push.umeng;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.dornezo.kkk.push.message.MessageHandler;

public class UmengPushClickHandler extends UmengNotificationClickHandler {

    private void open(UMessage msg) {
        MessageHandler.handleClick(UmengPushMessages.from(msg), 0);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        open(msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        open(msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        open(msg);
    }
}
