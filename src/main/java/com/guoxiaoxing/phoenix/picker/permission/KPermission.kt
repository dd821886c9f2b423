/*
 * Wraps an activity and forwards each permission request to the PermissionInvoker that the
 * provider picks for it. The invoker is chosen once, at construction.
 */
package com.guoxiaoxing.phoenix.picker.permission

import android.app.Activity

class KPermission(private val mActivity: Activity) {

    private val mPermissionInvoker: PermissionInvoker = PermissionInvokerProvider.getPermissionInvoker(mActivity)

    fun doWithPermission(permissions: Array<out String>, callback: (List<Permission>) -> Unit) {
        mPermissionInvoker.doWithPermission(permissions, callback)
    }
}
