package com.torletra.cloudgame.gamingroom.api

import android.content.pm.PackageManager

interface IFigGamingEnvApi {
    /**
     * Can throw if the package lookup fails.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionCode(): Int

    fun getHotFixVersionCode(): Int

    fun getVersionName(): String?

    fun isDebuggable(): Boolean

    fun isTestEnv(): Boolean

    /**
     * May throw NameNotFoundException, as getVersionCode can.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun isSnapshot(): Boolean

    /**
     * The channel name can be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getChannelName(): String?
}
