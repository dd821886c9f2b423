/*
 * Checks runtime permissions from a retained fragment and reports a list of Permission objects to
 * a callback. withPermission checks each permission and marks it granted or not. If all are
 * granted, the callback runs at once. Otherwise the results and the callback are stored under a
 * new request code and the missing permissions are requested. onRequestPermissionsResult finds
 * that entry by its code, updates the requested entries, passes every entry to the callback and
 * removes the entry.
 */
package com.guoxiaoxing.phoenix.picker.permission

import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import androidx.annotation.RequiresApi
import androidx.core.content.PermissionChecker
import com.duowan.ark.util.KLog
import java.util.ArrayList
import java.util.HashMap

class PermissionFragment : Fragment() {

    /**
     * Pending requests keyed by request code, each pairing the full permission map with its
     * callback until the result arrives.
     */
    private val mRequestInfoMap: SparseArray<Pair<Map<String, Permission>, (List<Permission>) -> Unit>> = SparseArray()
    private var mRequestCode = 1

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestPermissions(permissions: Array<String>, callback: (List<Permission>) -> Unit) {
        // Reads the code that withPermission just incremented, so the system result comes back
        // under the same key as the stored entry.
        val code = mRequestCode
        if (code < Int.MAX_VALUE && permissions.isNotEmpty()) {
            requestPermissions(permissions, code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the instance and its pending map across configuration changes, so results still
        // find their callback.
        retainInstance = true
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Result codes with no stored entry are ignored.
        val details = mRequestInfoMap[requestCode] ?: return
        val result = details.first

        KLog.debugFormatted(TAG, "return permissions.size=%d", permissions.size)
        var index: Int = 0
        for (opStr in permissions) {
            val permission = result[opStr]
            permission?.run {
                KLog.debugFormatted(TAG, "opStr=%s, grantResults=%d", opStr, grantResults[index])
                showRational = shouldShowRequestPermissionRationale(opStr)
                granted = grantResults[index] == PackageManager.PERMISSION_GRANTED
            }
            // The index advances even for names not in the map, so it stays aligned with
            // grantResults.
            index++
        }

        details.second.invoke(result.valueAsList())

        mRequestInfoMap.remove(requestCode)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun withPermission(permissions: Array<String>, callback: (List<Permission>) -> Unit) {
        if (activity == null || activity.isFinishing) {
            Log.e(TAG, "withPermission, activity is invalid")
            return
        }
        val result = HashMap<String, Permission>(permissions.size)
        val requestPermissions = ArrayList<String>()
        for (opStr in permissions) {
            val selfPermission = PermissionChecker.checkSelfPermission(activity, opStr)
            KLog.debugFormatted(TAG, "opStr=%s, selfPermission=%d", opStr, selfPermission)
            if (selfPermission == PackageManager.PERMISSION_GRANTED) {
                result[opStr] = Permission(opStr, true)
            } else {
                requestPermissions.add(opStr)
                result[opStr] = Permission(opStr, false)
            }
        }

        if (requestPermissions.isEmpty()) {
            //直接执行callback
            callback.invoke(result.valueAsList())
        } else {
            //请求权限，权限请求结果在onRequestPermissionsResult中处理
            val code = ++mRequestCode
            // The code is incremented before use, so the first request gets code 2.
            mRequestInfoMap[code] = Pair(result, callback)
            requestPermissions(requestPermissions.toTypedArray(), callback)
        }
    }

    companion object {
        const val TAG = "PermissionFragment"
    }
}

/**
 * The order follows the map's iteration order, which for a HashMap is not the order the
 * permissions were passed in.
 */
fun <K, V> Map<K, V>.valueAsList(): List<V> = values.toList()
