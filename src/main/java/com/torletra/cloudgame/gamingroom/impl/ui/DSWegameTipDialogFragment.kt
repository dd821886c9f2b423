/*
 * Shows a tip dialog whose text comes from Config under DS_WEGAME_TIP, with a built-in fallback.
 * The companion's showFragment and hideFragment find the dialog by TAG in the activity's fragment
 * manager, so at most one instance is shown. The never-tip button stores false under
 * DS_NEED_SHOW_WEGAME_TIP before dismissing, while the confirm button only dismisses.
 */
package com.torletra.cloudgame.gamingroom.impl.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.R
import com.duowan.ark.ArkUtils
import com.dornezo.mtp.utils.Config

class DSWegameTipDialogFragment : FigGamingRoomDialogFragment() {

    companion object {
        const val TAG = "DSWegameTipDialogFragment"

        /**
         * This is private, so instances come only through showFragment.
         */
        private fun newInstance(): DialogFragment {
            return DSWegameTipDialogFragment().apply {
                arguments = Bundle()
            }
        }

        fun hideFragment() {
            // The target is the current activity from DSBaseApp's stack; anything that is not a
            // live FragmentActivity is ignored silently.
            val act = DSBaseApp.activityStack.currentActivity()
            if (act is FragmentActivity && !act.isFinishing) {
                val manager = act.supportFragmentManager
                val fragment = manager.findFragmentByTag(TAG)
                if (fragment is DSWegameTipDialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }

        fun showFragment(context: Context?) {
            if (context is FragmentActivity && !context.isFinishing) {
                val manager = context.supportFragmentManager
                // Reusing the tagged fragment, together with the isAdded check, stops repeated
                // calls from stacking dialogs.
                var fragment = manager.findFragmentByTag(TAG)
                if (fragment == null) {
                    fragment = newInstance()
                }

                if (fragment is DSWegameTipDialogFragment && !fragment.isAdded) {
                    // showNow commits synchronously, so a later findFragmentByTag, such as the one
                    // in hideFragment, can find it at once.
                    fragment.showNow(manager, TAG)
                }
            } else {
                // Only a log line is written when the context is null, not a FragmentActivity, or
                // finishing.
                ArkUtils.logDebug("$TAG activity not match")
            }
        }
    }

    private lateinit var descEt: EditText

    override fun getLayout(): Int {
        return R.layout.ds_wegame_tip_dialog_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        descEt = view.findViewById(R.id.wegame_tip_desc_et)
        // The stored config value, when present, replaces the default instructions.
        val desTip = Config.getInstance(DSBaseApp.application).getString(
            "DS_WEGAME_TIP",
            "1、截图登录二维码保存到相册;\n" +
                    "2、下载腾讯Tim软件；\n" +
                    "3、在Tim软件内登录QQ账号；\n" +
                    "4、登录后点击右上角+号，选择“扫一扫”并点击右上角照片；\n" +
                    "5、选择刚才的二维码截图；"
        )
        descEt.setText(desTip)

        view.findViewById<Button>(R.id.never_tip_btn).setOnClickListener {
            Config.getInstance(DSBaseApp.application).setBoolean("DS_NEED_SHOW_WEGAME_TIP", false)
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.confirm_btn).setOnClickListener {
            dismissAllowingStateLoss()
        }

    }
}
