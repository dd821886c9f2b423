/*
 * Picks the permission strategy for an activity. It returns a new OfficialPermission for every
 * activity.
 */
package com.guoxiaoxing.phoenix.picker.permission

import android.app.Activity
import kotlin.jvm.JvmStatic

object PermissionInvokerProvider {

    @JvmStatic
    fun getPermissionInvoker(activity: Activity): PermissionInvoker {
        return OfficialPermission(activity)
    }
}
