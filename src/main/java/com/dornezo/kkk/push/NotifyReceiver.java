/*
 * Handles notification clicks. It takes the PushMessage from the notify_data extra, builds one
 * from the intent's data URI when that extra is missing, and passes it to
 * MessageHandler.handleClick with 1.
 */
package com.dornezo.kkk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.ark.util.KLog;
import com.dornezo.kkk.push.entity.PushMessage;
import com.dornezo.kkk.push.message.MessageHandler;

/**
 * 用于处理通知所带来的消息。
 *
 */
public class NotifyReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            PushMessage data = extras == null ? null : (PushMessage) extras.get("notify_data");
            if(data == null){
                data = PushMessage.fromUri(intent.getData());
            }
            MessageHandler.handleClick(data,1);
        }catch (Exception e){
            KLog.errorException("NotifyReceiver",e);
        }
    }
}
