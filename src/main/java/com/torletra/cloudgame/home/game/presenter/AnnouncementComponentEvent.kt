/*
 * Handles taps on an announcement component: a click routes through ARouter to the notice's action
 * path when one is set, and both click and long click return true so the event counts as consumed.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.component.FigAnnouncementComponent
import com.dornezo.YYT.CloudGameNoticeInfo
import com.dornezo.mtp.utils.FP

class AnnouncementComponentEvent(private val announcement: CloudGameNoticeInfo) : FigAnnouncementComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        // A notice with an empty action makes the click a no-op, though it is still reported as
        // consumed.
        if (!FP.isEmptyText(announcement.sAction)) {
            ARouter.getInstance().build(announcement.sAction).navigation(DSBaseApp.application)
        }

        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }
}
