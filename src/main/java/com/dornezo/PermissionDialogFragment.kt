/*
 * Shows a dialog with a transparent background, pinned near the top of the screen, holding two
 * texts: a permission and its explanation. It is hosted by whichever activity DSBaseApp's activity
 * stack reports as current. The companion's show method reuses any fragment already registered
 * under TAG and passes both strings through the arguments bundle, which onViewCreated copies into
 * the two TextViews. The window is set up across the lifecycle: the background is cleared in
 * onCreateView, the size is set in onResume, and the offset and gravity in onStart. Every
 * dismissal path uses dismissAllowingStateLoss.
 */
package com.dornezo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.torletra.applibrary.DSBaseApp
import com.dornezo.zero.util.R

class PermissionDialogFragment : DialogFragment() {

    companion object {
        val TAG = "PermissionDialogFragment"
        val PERMISSION = "permission"
        val PERMISSION_ILLUSTRATE = "permissionIllustrate"

        /**
         * 显示敏感权限提示弹窗
         */
        fun showPermissionDialog(permission: String, permissionIllustrate: String) {
            // Only a FragmentActivity that is not finishing can host the dialog; anything else
            // returns silently.
            val activity = DSBaseApp.activityStack.currentActivity() ?: return
            if (activity !is FragmentActivity) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            val supportFragmentManager = activity.supportFragmentManager
            // Reusing the tagged instance lets the isAdded check below stop a second copy from
            // being shown on repeated calls.
            var fragment = supportFragmentManager.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = PermissionDialogFragment()
            }
            if (activity.isFinishing || fragment.isAdded) {
                return
            }
            val bundle = Bundle()
            bundle.putString(PERMISSION, permission)
            bundle.putString(PERMISSION_ILLUSTRATE, permissionIllustrate)
            // Arguments must be set before show because onViewCreated reads them; a reused but
            // unattached instance picks up the new texts here.
            fragment.arguments = bundle
            if (fragment is PermissionDialogFragment) {
                fragment.show(supportFragmentManager, TAG)
            }
        }

        /**
         * 关闭敏感权限提示弹窗
         */
        fun dismissDialog() {
            val activity = DSBaseApp.activityStack.currentActivity() ?: return
            if (activity !is FragmentActivity) {
                return
            }
            val supportFragmentManager = activity.supportFragmentManager
            val fragment = supportFragmentManager.findFragmentByTag(TAG)
            if (fragment != null && fragment is PermissionDialogFragment) {
                // Dismissing while allowing state loss avoids an exception if the activity's state
                // has already been saved.
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 处理返回键事件
     */
    fun onBackPressed() {
        dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 让背景透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.permission_dialog_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The width and height come from the dp343 and dp74 dimension resources and are applied
        // again on every resume.
        dialog?.window?.setLayout(resources.getDimensionPixelOffset(R.dimen.dp343), resources.getDimensionPixelOffset(R.dimen.dp74))
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val attributes = window?.attributes
        // 往下偏移
        attributes?.y = resources.getDimensionPixelOffset(R.dimen.dp44)
        window?.attributes = attributes
        window?.setGravity(Gravity.TOP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val permissionView: TextView = view.findViewById(R.id.fig_permission)
        val illustrateView: TextView = view.findViewById(R.id.fig_permission_illustrate)
        // If arguments are missing, both TextViews keep whatever text the layout gives them.
        arguments?.let {
            permissionView.text = it.getString(PERMISSION)
            illustrateView.text = it.getString(PERMISSION_ILLUSTRATE)
        }
    }

}
