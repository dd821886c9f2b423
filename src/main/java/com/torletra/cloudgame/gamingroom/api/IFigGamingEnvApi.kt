/*
 * Read-only version and environment properties; only versionCode, isSnapshot and channelName
 * declare PackageManager.NameNotFoundException, which Java callers must catch or rethrow.
 */
package com.torletra.cloudgame.gamingroom.api

import android.content.pm.PackageManager

interface IFigGamingEnvApi {
    @get:Throws(PackageManager.NameNotFoundException::class)
    val versionCode: Int

    val hotFixVersionCode: Int

    val versionName: String?

    val isDebuggable: Boolean

    val isTestEnv: Boolean

    @get:Throws(PackageManager.NameNotFoundException::class)
    val isSnapshot: Boolean

    @get:Throws(PackageManager.NameNotFoundException::class)
    val channelName: String?
}
