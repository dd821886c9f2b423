/*
 * Shows a centered, full-width dialog fragment whose only content is a tip string passed in
 * through its arguments. The companion show builds the fragment, stores the text under KEY_TIP_MSG
 * and shows it through the activity's fragment manager. onViewCreated later reads that same key
 * into the text view. Both the close and the confirm buttons dismiss with state loss allowed, so a
 * click after state saving does not throw.
 */
package com.torletra.cloudgame.home.invite

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.torletra.cloudgame.home.R
import com.duowan.ark.util.KLog
import com.dornezo.kkk.ui.fagment.BaseDialogFragment

/**
 * 被邀请后的阅读说明 dialog。
 *
 * 只展示传入的提示文案，关闭按钮与"我知道了"按钮均关闭 dialog。
 */
class InvitedTipDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DsInvitedDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Width spans the screen and height follows the content; the window is null-checked, so a
        // dialog without a window keeps its defaults.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.attributes?.gravity = android.view.Gravity.CENTER
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ds_invited_tip, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViewById<View>(R.id.ds_invited_tip_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        findViewById<View>(R.id.ds_invited_tip_ok)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        (findViewById(R.id.ds_invited_tip_text) as TextView?)?.let { textView ->
            textView.text = arguments.getString(KEY_TIP_MSG)
        }
    }

    companion object {

        private const val TAG = "InvitedTipDialog"
        /**
         * Argument key shared by show, which writes the tip, and onViewCreated, which reads it
         * back.
         */
        private const val KEY_TIP_MSG = "rewardStr"

        /**
         * 显示被邀阅读说明 dialog。
         *
         * @param activity 当前页面 activity
         * @param tipMsg dialog 中展示的提示文案
         * @return true 表示已展示 dialog；false 表示当前无法执行 fragment 操作或展示失败
         */
        fun show(activity: FragmentActivity, tipMsg: String): Boolean {
            if (!shouldExecuteFragmentActions(activity)) {
                return false
            }

            val dialog = InvitedTipDialog()
            val args = Bundle().also { it.putString(KEY_TIP_MSG, tipMsg) }
            dialog.arguments = args

            // Second check just before committing; if either check fails, show returns false
            // without touching the fragment manager.
            if (!shouldExecuteFragmentActions(activity)) {
                return false
            }
            // Showing can still throw IllegalStateException, for example once state has been
            // saved; it is logged and reported as false instead of reaching the caller.
            return try {
                dialog.show(activity.fragmentManager, TAG)
                true
            } catch (e: IllegalStateException) {
                KLog.errorFormatted(TAG, "show failed: activity destroyed or state saved", e)
                false
            }
        }
    }
}
