/*
 * Holds one registered IFigGamingEnvApi and exposes its build and environment values, each falling
 * back to a fixed default while nothing is registered.
 */
package com.torletra.cloudgame.gamingroom

import android.content.pm.PackageManager
import com.torletra.cloudgame.gamingroom.api.IFigGamingEnvApi

object FigEnvManager {
    /**
     * Null until registerEvnApi runs; a later call replaces the earlier api, and isInit turns true
     * once any api is set.
     */
    private var mEvnApi: IFigGamingEnvApi? = null

    fun registerEvnApi(api: IFigGamingEnvApi) {
        mEvnApi = api
    }

    val versionCode: Int
        @Throws(PackageManager.NameNotFoundException::class)
        get() = mEvnApi?.versionCode ?: 0

    val versionName: String
        get() = mEvnApi?.versionName ?: "0.0.1"

    val channelName: String
        @Throws(PackageManager.NameNotFoundException::class)
        get() = mEvnApi?.channelName ?: "official"

    val hotFixVersionCode: Int
        get() = mEvnApi?.hotFixVersionCode ?: 0

    val isDebuggable: Boolean
        get() = mEvnApi?.isDebuggable ?: false

    val isTestEnv: Boolean
        get() = mEvnApi?.isTestEnv ?: false

    val isSnapshot: Boolean
        @Throws(PackageManager.NameNotFoundException::class)
        get() = mEvnApi?.isSnapshot ?: false

    val isInit: Boolean
        get() = mEvnApi != null
}
