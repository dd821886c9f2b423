/*
 * Chooses the test or production update address from DSArkValue.isTestEnvironment() and passes it,
 * with a header drawable, a colour and the isWifiOny flag, into one chained XUpdate call.
 */
package com.torletra.cloudgame.home.update

import android.app.Activity

import com.torletra.applibrary.DSArkValue
import com.torletra.cloudgame.home.R
import com.xuexiang.xupdate.XUpdate

/**
 * desction:版本更新
 */
object DSUpdateManager {

    /** 测试环境更新地址*/
    private val TEST_UPDATE_URL = "http://dev.update-host.example/configs/update_info?platform=android"

    /** 正式环境更新地址*/
    private val UPDATE_URL = "https://api.update-host.example/configs/update_info?platform=android"

    private val TAG = "DSUpdateManager"

    /**
     * The address is picked again on every call, so a change in the environment flag takes effect
     * on the next call. isWifiOny is forwarded unchanged.
     */
    fun  update(activity: Activity,isWifiOny:Boolean){
        val url:String
        if (DSArkValue.isTestEnvironment()) {
            url = TEST_UPDATE_URL
        } else {
            url = UPDATE_URL
        }
        XUpdate.i(activity)
                .d(R.drawable.background_upgrade_header)
                .c(activity.resources.getColor(R.color.color_181818))
                .f(url)
                .b(isWifiOny)
                .e()
    }


}
