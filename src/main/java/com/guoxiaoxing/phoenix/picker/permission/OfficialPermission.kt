/*
 * Hands runtime permission requests to a UI-less PermissionFragment attached to the activity under
 * the tag "PermissionFragment".
 */
package com.guoxiaoxing.phoenix.picker.permission

import android.app.Activity
import androidx.annotation.RequiresApi

class OfficialPermission(mActivity: Activity) : PermissionInvoker {

    /**
     * Created on first use; an existing fragment with the same tag is reused, so several instances
     * on one activity share one fragment.
     */
    private val mFragment: PermissionFragment by lazy {
        var fragment: PermissionFragment? = mActivity.fragmentManager.findFragmentByTag("PermissionFragment") as PermissionFragment?
        if (fragment == null) {
            fragment = PermissionFragment()
            mActivity.fragmentManager.beginTransaction().add(fragment, "PermissionFragment").commit()
            // Runs the add at once, so the fragment is attached before withPermission is called on
            // it.
            mActivity.fragmentManager.executePendingTransactions()
        }
        fragment
    }

    @RequiresApi(23)
    override fun doWithPermission(permissions: Array<out String>, callback: (List<Permission>) -> Unit) {
        // The spread copies the incoming array into a new Array<String>.
        mFragment.withPermission(arrayOf(*permissions), callback)
    }
}
