/*
 * Bitmap load callback for a push picture: success posts a notification with the loaded image, and
 * failure falls back to a plain one. title, pushMessage and channel must be set before loading
 * finishes.
 */
package com.dornezo.kkk.push.message;

import android.graphics.Bitmap;

import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.kkk.base.notification.KiwiNotificationChannel;
import com.dornezo.kkk.push.entity.PushMessage;

class NotificationImageListener implements IImageLoaderStrategy.BitmapLoadListener {
    public String title;
    public PushMessage pushMessage;
    public KiwiNotificationChannel.Channel channel;

    @Override
    public void onLoadingComplete(Bitmap loadedImage) {
        MessageHandler.postBitmapNotification(loadedImage, this.title, this.pushMessage, this.channel);
    }

    @Override
    public void onLoadingFail(String imageUri) {
        MessageHandler.postNormalNotification(this.title, this.pushMessage, this.channel);
    }
}
