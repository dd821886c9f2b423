/*
 * Starts an in-app update check from an Activity. It picks the update-info address by environment,
 * then passes it to the builder from XUpdate.newBuild along with a header drawable, a resolved
 * color and the Wi-Fi-only flag. The builder calls run in the order shown and end with e().
 */
package com.dornezo.biz.upgrade

import android.app.Activity
import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.http.HttpRequestImpl
import com.xuexiang.xupdate.XUpdate
import com.dornezo.biz.upgrade.api.INewUpgradeModule

object DSUpdateManager {

    const val UPDATE_URL = "https://api.cloudgame.example/configs/update_info?platform=android"
    const val TEST_UPDATE_URL = "http://dev.cloudgame.example/configs/update_info?platform=android"
    const val TAG = "DSUpdateManager"

    fun update(activity: Activity, isWifiOny: Boolean, callback: INewUpgradeModule.IUpdateCallback?) {
        // The test environment selects TEST_UPDATE_URL; otherwise UPDATE_URL, on the server the
        // app is pointed at.
        val updateUrl = if (DSArkValue.isTestEnvironment()) {
            TEST_UPDATE_URL
        } else {
            // replace swaps each occurrence of the BASE_URL text inside UPDATE_URL. If UPDATE_URL
            // does not contain that text, the constant is used as written.
            UPDATE_URL.replace(HttpRequestImpl.BASE_URL, HttpRequestImpl.getBaseUrl())
        }
        XUpdate.newBuild(activity)
            .d(R.drawable.fig_background_upgrade_header)
            .c(activity.resources.getColor(R.color.color_181818))
            .f(updateUrl)
            .b(isWifiOny)
            .e()
    }
}
