package com.torletra.cloudgame.gamingroom.impl.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the apps a cloud game's deep links open are installed.
 */
object IsInstallApp {

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isQQInstalled(context: Context): Boolean = isInstalled(context, "com.tencent.mobileqq")

    fun isAlipayInstalled(context: Context): Boolean = isInstalled(context, "com.eg.android.AlipayGphone")

    fun isWeixinInstalled(context: Context): Boolean = isInstalled(context, "com.tencent.mm")
}
