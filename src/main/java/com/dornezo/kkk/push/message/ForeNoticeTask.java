/*
 * Runnable that hands its message field to MessageHandler.handleForeNotice; message has to be set
 * before run.
 */
package com.dornezo.kkk.push.message;

import com.dornezo.kkk.push.entity.PushMessage;

class ForeNoticeTask implements Runnable {
    public PushMessage message;

    @Override
    public void run() {
        MessageHandler.handleForeNotice(this.message);
    }
}
