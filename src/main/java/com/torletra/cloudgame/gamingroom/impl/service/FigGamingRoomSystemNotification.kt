/*
 * Fills the parent's default and vibration builders with the same title and content text and marks
 * both ongoing and publicly visible. The parent's buildNotification runs first, and either builder
 * left null is skipped through the safe calls.
 */
package com.torletra.cloudgame.gamingroom.impl.service

import android.app.Service
import androidx.core.app.NotificationCompat

class FigGamingRoomSystemNotification(service: Service) :
    FigGamingRoomNotification(service) {

    override fun buildNotification(
        title: String?,
        content: String?,
        cover: String?,
        vibration: Boolean
    ) {
        super.buildNotification(title, content, cover, vibration)

        mDefaultBuilder?.setContentTitle(title)
        mDefaultBuilder?.setContentText(content)
        // 设置为前台常驻通知（用户不能手动清除）
        mDefaultBuilder?.setOngoing(true)
        // 设置为公开，锁屏显示完整内容
        mDefaultBuilder?.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        mVibrationBuilder?.setContentTitle(title)
        mVibrationBuilder?.setContentText(content)
        mVibrationBuilder?.setOngoing(true)
        mVibrationBuilder?.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    }
}
