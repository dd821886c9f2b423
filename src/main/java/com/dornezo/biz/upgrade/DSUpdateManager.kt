package com.dornezo.biz.upgrade

import android.app.Activity
import com.torletra.applibrary.DSArkValue
import com.xuexiang.xupdate.XUpdate
import com.dornezo.biz.upgrade.api.INewUpgradeModule

object DSUpdateManager {

    const val UPDATE_URL = "https://api.cloudgame.example/configs/update_info?platform=android"
    const val TEST_UPDATE_URL = "http://dev.cloudgame.example/configs/update_info?platform=android"
    const val TAG = "DSUpdateManager"

    fun update(activity: Activity, isWifiOny: Boolean, callback: INewUpgradeModule.IUpdateCallback?) {
        // DSArkValue.s() returning true selects TEST_UPDATE_URL; any other result uses UPDATE_URL.
        val updateUrl = if (DSArkValue.s()) {
            TEST_UPDATE_URL
        } else {
            UPDATE_URL
        }
        // The activity supplies both the builder context and the resources for the header colour.
        XUpdate.newBuild(activity)
            .d(R.drawable.fig_background_upgrade_header)
            .c(activity.resources.getColor(R.color.color_181818))
            .f(updateUrl)
            .b(isWifiOny)
            .e()
    }
}
