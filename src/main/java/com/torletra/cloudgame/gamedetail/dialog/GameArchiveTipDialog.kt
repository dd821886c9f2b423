/*
 * Shows a full-screen tip dialog with a transparent background. Its title, message and button
 * labels travel in the fragment arguments, while the click listeners are plain fields that showTip
 * sets before calling show. onViewCreated reads those arguments: an empty title or message hides
 * its view, and a missing cancel label switches the layout from a cancel/confirm pair to a single
 * confirm button. Tapping the backdrop dismisses the dialog, and each button runs its listener and
 * then dismisses. The listeners are not in the bundle, so if the system recreates the dialog it
 * keeps its texts but has no callbacks.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.torletra.cloudgame.gamedetail.impl.R

class GameArchiveTipDialog : DialogFragment() {
    /**
     * The listeners live only in memory and are set by showTip. When a listener is null, its
     * button only dismisses the dialog.
     */
    private var onCancelClick: View.OnClickListener? = null
    private var onConfirmClick: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ds_gamearchive_common_tip, container, false)
    }
    override fun onResume() {
        super.onResume()
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        // The window is stretched to match the parent with a transparent background, so the
        // inflated root covers the whole screen. The root's click listener in onViewCreated
        // therefore acts as the outside-tap dismissal.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
        }
        isCancelable = true
    }
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // dismissAllowingStateLoss avoids the exception a plain dismiss would throw after the
        // host's state has been saved.
        root.setOnClickListener { dismissAllowingStateLoss() }
        // Swallow clicks on the content so they don't dismiss the dialog
        root.findViewById<View>(R.id.ds_gamearchive_common_tip_container)?.setOnClickListener {  }
        root.findViewById<TextView>(R.id.ds_gamearchive_common_tip_title)?.apply {
            val title = arguments?.getString(KEY_TITLE)
            if (TextUtils.isEmpty(title)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = title
            }
        }

        // There is no safe call here, so the layout must contain the message view.
        root.findViewById<TextView>(R.id.ds_gamearchive_common_tip_message).apply {
            val message = arguments?.getString(KEY_MESSAGE)
            if (TextUtils.isEmpty(message)) {
                visibility = View.GONE
            } else {
                // A multi-line message is aligned to the start and a single-line one is centred;
                // for example, "a\nb" gets START and "ok" gets CENTER.
                gravity = if (message!!.contains("\n")) {
                    Gravity.START
                } else {
                    Gravity.CENTER
                }
                text = message
                visibility = View.VISIBLE
            }
        }

        var confirmView: TextView? = null
        val cancelText = arguments?.getString(KEY_CANCEL)
        // An empty or missing cancel label selects single-button mode, and the pair container is
        // hidden.
        if (TextUtils.isEmpty(cancelText)) {
            confirmView = root.findViewById(R.id.ds_gamearchive_common_tip_single_confirm)!!
            confirmView?.visibility = View.VISIBLE
            root.findViewById<View>(R.id.ds_gamearchive_common_tip_btns)!!.visibility =
                View.GONE
        } else {
            root.findViewById<View>(R.id.ds_gamearchive_common_tip_single_confirm)!!
                .visibility = View.GONE
            root.findViewById<View>(R.id.ds_gamearchive_common_tip_btns)!!.visibility =
                View.VISIBLE
            // In two-button mode, the confirm view comes from the pair, so the code below sets up
            // whichever confirm button is visible.
            confirmView = root.findViewById(R.id.ds_gamearchive_common_tip_confirm)

            val cancelView = root.findViewById<TextView>(R.id.ds_gamearchive_common_tip_cancel)!!
            cancelView.text = cancelText
            cancelView.setOnClickListener {
                onCancelClick?.onClick(it)
                dismissAllowingStateLoss()
            }
        }


        confirmView?.apply {
            // A null confirm label falls back to the built-in default, so the confirm button
            // always shows some text.
            val text = arguments?.getString(KEY_CONFIRM) ?: "确定"
            this.text = text
            this.setOnClickListener {
                onConfirmClick?.onClick(it)
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_CANCEL = "KEY_CANCEL"
        private const val KEY_CONFIRM = "KEY_CONFIRM"
        private const val TAG = "GameArchiveTipDialog"
        /**
         * The cancel BtnInfo here has no listener, so cancel only dismisses, while confirm runs
         * onConfirm before dismissing.
         */
        fun showTryArchiveTip(fragmentManager: FragmentManager, onConfirm: View.OnClickListener) {
            showTip(
                fragmentManager,
                "是否试玩存档",
                "试玩的存档不会保存",
                GameArchiveTipDialog.BtnInfo("取消"),
                GameArchiveTipDialog.BtnInfo("确认试玩", onConfirm)
            )
        }

        /**
         * Omitting title uses the preset default, and passing null or empty hides the title. A
         * null cancel gives the single-button layout.
         */
        fun showTip(
            fragmentManager: FragmentManager,
            title: String? = "提示",
            message: String?,
            cancel: BtnInfo? = null,
            confirm: BtnInfo? = null

        ) {
            GameArchiveTipDialog().apply {
                arguments = bundleOf(
                    KEY_TITLE to title,
                    KEY_MESSAGE to message,
                    KEY_CANCEL to cancel?.text,
                    KEY_CONFIRM to confirm?.text
                )
                // The listeners are assigned after construction but before show, so they are in
                // place when onViewCreated wires the buttons.
                onConfirmClick = confirm?.clickListener
                onCancelClick = cancel?.clickListener
            }.show(fragmentManager, TAG)
        }
    }

    /**
     * The label and optional listener for one button.
     */
    class BtnInfo(val text:String, val clickListener: View.OnClickListener? = null)
}
