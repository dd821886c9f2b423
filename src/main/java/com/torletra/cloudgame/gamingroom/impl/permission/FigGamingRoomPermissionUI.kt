/*
 * Shows and hides a permission-grant dialog fragment on the activity at the top of the lifecycle
 * stack. Each permission gets its own fragment tag, so several permission dialogs can exist apart.
 * Showing reuses a fragment already found under that tag. Hiding dismisses only a fragment of the
 * expected type.
 */
package com.torletra.cloudgame.gamingroom.impl.permission

import androidx.fragment.app.FragmentActivity
import com.torletra.cloudgame.gamingroom.impl.service.FigGamingRoomGrandPermissionFragment
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 *  对外围功能展开的UI页面
 */
internal object FigGamingRoomPermissionUI {
    private const val TAG = "FigGamingRoomPermissionUI"

    fun showGrantPermissionFragment(permission: Int, gaming: Boolean = false) {
        FigLogManager.info(TAG, "showGrantPermissionFragment: $permission")
        val activity = FigLifecycleManager.gStack.topActivity()
        if (activity is FragmentActivity) {
            if (!activity.isFinishing) {
                val supportFragmentManager = activity.supportFragmentManager
                // The tag is the class name with the permission number appended, so permission 3
                // maps to "FigGamingRoomGrandPermissionFragment3" and lookups never mix up two
                // permissions.
                var fragment = supportFragmentManager.findFragmentByTag("FigGamingRoomGrandPermissionFragment" + permission)
                if (fragment == null) {
                    fragment = FigGamingRoomGrandPermissionFragment.newInstance(permission, gaming)
                }
                if (fragment is FigGamingRoomGrandPermissionFragment) {
                    // Showing a fragment that is already added throws IllegalStateException, so a
                    // repeated call while the dialog is up does nothing.
                    if (!fragment.isAdded) {
                        fragment.show(supportFragmentManager, "FigGamingRoomGrandPermissionFragment" + permission)
                    }
                }
                // Returns even if the tag matched a fragment of another type, so the error below
                // is logged only when there is no usable, unfinished FragmentActivity.
                return
            }
        }
        FigLogManager.error(TAG, "showGrantPermissionFragment activity not match")
    }

    fun hideGrantPermissionFragment(permission: Int) {
        FigLogManager.info(TAG, "hideGrantPermissionFragment: $permission")
        val activity = FigLifecycleManager.gStack.topActivity()
        if (activity is FragmentActivity) {
            if (!activity.isFinishing) {
                val supportFragmentManager = activity.supportFragmentManager
                val fragment = supportFragmentManager.findFragmentByTag("FigGamingRoomGrandPermissionFragment" + permission)
                if (fragment is FigGamingRoomGrandPermissionFragment) {
                    // Allowing state loss lets the dialog be hidden after the activity has saved
                    // its state without throwing. When no matching activity or fragment exists,
                    // the method does nothing and logs nothing.
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }
}
