/*
 * Receives the notification-click message, converts it, hands it to MessageHandler.handleClick
 * with 0, and then finishes itself even when no message arrived.
 */
package com.dornezo.kkk.push.umeng;

import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;
import com.dornezo.kkk.push.message.MessageHandler;

/**
 * 通知点击回调页：分发消息后立即关闭。
 */
public class UmengPushClickActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(UMessage msg) {
        if (msg != null) {
            MessageHandler.handleClick(UmengPushMessages.from(msg), 0);
        }
        finish();
    }
}
