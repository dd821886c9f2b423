/*
 * Starts the discovery activity from any caller activity, and hands a view to it only while it is
 * the topmost, unfinished activity on the lifecycle stack.
 */
package com.torletra.cloudgame

import android.app.Activity
import android.content.Intent
import android.view.View
import com.torletra.cloudgame.discovery.FigDiscoveryActivity
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

object FigDiscoveryComponent {
    fun startDiscover(activity: Activity) {
        val intent = Intent(activity, FigDiscoveryActivity::class.java)
        activity.startActivity(intent)
    }

    fun injectView(view: View?) {
        val activity = FigLifecycleManager.gStack.topActivity()
        // Otherwise the view is dropped without error.
        if (activity is FigDiscoveryActivity
            && null != activity && !activity.isFinishing) {
            activity.injectView(view)
        }
    }
}
