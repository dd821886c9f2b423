/*
 * Checks permissions by asking the system AppOpsManager instead of prompting the user.
 * doWithPermission runs isAllowed on each requested name in order and passes the whole list to the
 * callback synchronously. The manager is looked up on first need and cached in mAppOpsManager.
 */
package com.guoxiaoxing.phoenix.picker.permission

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog

class AppOpsPermission : PermissionInvoker {

    private var mAppOpsManager: AppOpsManager? = null
    private val mPackageName: String = DSBaseApp.application.applicationContext.packageName

    private fun getAppOpsManager(): AppOpsManager? {
        if (mAppOpsManager == null) {
            mAppOpsManager = DSBaseApp.application.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        }
        return mAppOpsManager
    }

    private fun isAllowed(opStr: String?): Boolean {
        if (opStr == null || opStr.isEmpty()) {
            ArkUtils.reportError("isAllowed, opStr is empty")
            // A null or empty op name is reported as an error but still counts as allowed.
            return true
        } else {
            if (mAppOpsManager == null) {
                mAppOpsManager = getAppOpsManager()
            }
            val manager = mAppOpsManager
            return if (manager == null) {
                // If no manager can be obtained, the check falls back to allowed.
                true
            } else {
                try {
                    val checkResult = manager.checkOpNoThrow(opStr, Binder.getCallingUid(), mPackageName)
                    KLog.debugFormatted(TAG, "checkPermission:%s, result=%d", opStr, checkResult)
                    // Only mode 0 (MODE_ALLOWED) counts as granted, so ignored, errored and
                    // default modes all give false, as does any exception.
                    checkResult == 0
                } catch (e: Exception) {
                    KLog.error(TAG, "invoke error: $e")
                    false
                }
            }
        }
    }

    override fun doWithPermission(permissions: Array<out String>, callback: (List<Permission>) -> Unit) {
        val permissionList = ArrayList<Permission>(permissions.size)
        for (permission in permissions) {
            // The third Permission argument is always false here.
            permissionList.add(Permission(permission, isAllowed(permission), false))
        }
        callback(permissionList)
    }

    companion object {
        private const val TAG = "AppOpsPermission"
    }
}
