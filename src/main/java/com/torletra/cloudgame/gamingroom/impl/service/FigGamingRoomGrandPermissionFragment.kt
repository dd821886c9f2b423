/*
 * Shows a dialog that asks the user to grant one of three permissions: floating window,
 * notification or location. newInstance packs the permission kind and a gaming flag into the
 * arguments. onViewCreated reads them back and sets the icon, title, message and margins for that
 * kind. The grant button opens the matching request or settings page. The check box stores a
 * do-not-remind choice in FigGamingRoomConfig. The close button dismisses the dialog and forwards
 * a synthetic RESULT_OK to the gaming room UI, using the request code for that kind.
 */
package com.torletra.cloudgame.gamingroom.impl.service

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.torletra.cloudgame.floating.permission.RomManager
import com.torletra.cloudgame.gamingroom.api.FigGamingConstant
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.permission.FigGamingRoomSetting
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

class FigGamingRoomGrandPermissionFragment : FigGamingRoomDialogFragment() {

    /**
     * Set from the "gaming" argument, which the prompt of 返回主页 (onSuspendGame) puts: its
     * 不再提醒 is stored under the gaming key that onSuspendGame reads.
     */
    private var mIsGaming = false

    /**
     * Keeps FLOAT_PERMISSION only when there are no arguments. If arguments exist without a
     * "permission" key, getInt returns 0, no branch below matches, the layout stays as inflated,
     * grant does nothing and close reports code 8000.
     */
    private var mPermission = FLOAT_PERMISSION

    override fun getLayout() = R.layout.fig_gaming_room_grant_permission_dialog

    override fun onStart() {
        super.onStart()
        // Sizes the dialog window to wrap its content in both directions; if the dialog or its
        // window is null, this step is skipped.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.title)
        val message = view.findViewById<TextView>(R.id.message)
        arguments?.apply {
            mPermission = getInt("permission")
            mIsGaming = getBoolean("gaming")
        }
        val grantIcon = view.findViewById<ImageView>(R.id.grant_icon)
        val layoutParams = grantIcon.layoutParams as ConstraintLayout.LayoutParams

        val grantContainer = view.findViewById<ConstraintLayout>(R.id.grant_container)
        val grantContainerLp = grantContainer.layoutParams as ConstraintLayout.LayoutParams

        // Each branch edits the LayoutParams objects fetched above and then assigns them back so
        // the views lay out again. Float and notification share one layout: FIT_CENTER, container
        // margin dp52, wrap-height icon and title margin dp119. Location uses FIT_START, container
        // margin dp10, a fixed icon height of dp107 and title margin dp100.
        val titleLp = title.layoutParams as ConstraintLayout.LayoutParams
        if (mPermission == FLOAT_PERMISSION) {
            grantIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            grantContainerLp.topMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp52)
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            titleLp.topMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp119)
            title.layoutParams = titleLp
            grantContainer.layoutParams = grantContainerLp
            grantIcon.layoutParams = layoutParams
            grantIcon.setImageResource(R.drawable.ds_gaming_room_grant_floating_permission_icon)
            title.setText(R.string.grant_float_permission_title)
            message.setText(R.string.grant_float_permission_msg)
        } else if (mPermission == NOTIFICATION_PERMISSION) {
            grantIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            grantContainerLp.topMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp52)
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            titleLp.topMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp119)
            title.layoutParams = titleLp
            grantContainer.layoutParams = grantContainerLp
            grantIcon.layoutParams = layoutParams
            grantIcon.setImageResource(R.drawable.ds_gaming_room_grant_floating_permission_icon)
            title.setText(R.string.grant_notification_permission_title)
            message.setText(R.string.grant_notification_permission_msg)
        } else if (mPermission == LOCATION_PERMISSION) {
            grantIcon.scaleType = ImageView.ScaleType.FIT_START
            grantContainerLp.topMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp10)
            layoutParams.height = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp107)
            titleLp.topMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp100)
            title.layoutParams = titleLp
            grantContainer.layoutParams = grantContainerLp
            grantIcon.layoutParams = layoutParams
            grantIcon.setImageResource(R.drawable.fig_permission_request_location)
            title.setText(R.string.grant_location_title)
            message.setText(R.string.grant_location_permission_msg)
            // Only the location kind reports a page-show event when the dialog opens.
            FigGamingRoomReport.reportPageShowGpsPromptApp()
        }
        view.findViewById<View>(R.id.grant).setOnClickListener {
            when (mPermission) {
                FLOAT_PERMISSION -> {
                    // Uses the same request code that cancel reports for this kind, so either path
                    // reaches the gaming room UI under one code.
                    RomManager.getInstance().requestPermission(activity, FigGamingConstant.FLOATING_PERMISSION_REQUEST_CODE)
                }
                NOTIFICATION_PERMISSION -> {
                    activity?.let {
                        FigGamingRoomSetting.startNotificationSettingPage(it)
                    }
                }
                LOCATION_PERMISSION -> {
                    FigLifecycleManager.apply {
                        // Counts as granted only when both coarse and fine location are granted;
                        // fine is checked only after coarse passes. When both are granted, the
                        // click does nothing and the dialog stays open.
                        var alreadyGranted =
                            ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        if (alreadyGranted) {
                            alreadyGranted =
                                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        }
                        if (!alreadyGranted) {
                            activity?.let {
                                FigGamingRoomSetting.startAppSettingActivity(it)
                            }
                            // The click is reported only when the settings page was actually
                            // requested.
                            FigGamingRoomReport.reportUsrClickOpenGpsPrompt()
                        }
                    }

                }
            }

        }
        view.findViewById<View>(R.id.close).setOnClickListener {
            cancel()
        }
        // Each toggle writes the current checked state at once, so unchecking undoes the choice.
        // The float kind writes the gaming or the non-gaming setting depending on mIsGaming. The
        // location kind has no branch, so its box stores nothing.
        view.findViewById<CheckBox>(R.id.ignore).setOnCheckedChangeListener { _, isChecked ->
            when (mPermission) {
                FLOAT_PERMISSION -> {
                    if (mIsGaming) {
                        FigGamingRoomConfig.ignoreGrantGamingFloatPermission(isChecked)
                    } else {
                        FigGamingRoomConfig.ignoreGrantFloatPermission(isChecked)
                    }

                }
                NOTIFICATION_PERMISSION -> {
                    FigGamingRoomConfig.ignoreGrantNotificationPermission(isChecked)
                }
            }

        }
    }

    /**
     * Dismisses with state loss allowed, so closing still works after the host's state has been
     * saved. It then tells the gaming room UI the prompt ended, as if returning from the request.
     * For example, NOTIFICATION_PERMISSION maps to
     * FigGamingRoomSetting.NOTIFICATION_PERMISSION_REQUEST_CODE, while location and unknown kinds
     * use the literal 8000.
     */
    private fun cancel() {
        dismissAllowingStateLoss()
        val requestCode = when (mPermission) {
            FLOAT_PERMISSION -> {
                FigGamingConstant.FLOATING_PERMISSION_REQUEST_CODE
            }
            NOTIFICATION_PERMISSION -> {
                FigGamingRoomSetting.NOTIFICATION_PERMISSION_REQUEST_CODE
            }
            else -> {
                8000
            }
        }
        // Always passes RESULT_OK with null data, whatever the user did; the close button is the
        // only caller shown.
        FigGamingRoomComponent.getGamingRoomUI().onActivityResult(requestCode, Activity.RESULT_OK, null)
    }

    companion object {

        const val TAG = "FigGamingRoomGrandPermissionFragment"

        /**
         * These values travel through the "permission" argument and select every branch in this
         * class.
         */
        const val FLOAT_PERMISSION = 1
        const val NOTIFICATION_PERMISSION = 2
        const val LOCATION_PERMISSION = 3

        /**
         * The gaming flag defaults to false, which routes a float-permission do-not-remind choice
         * to the non-gaming setting.
         */
        fun newInstance(permission: Int, gaming: Boolean = false): DialogFragment {
            return FigGamingRoomGrandPermissionFragment().apply {
                arguments = Bundle().apply {
                    putInt("permission", permission)
                    putBoolean("gaming", gaming)
                }
            }
        }
    }

}
