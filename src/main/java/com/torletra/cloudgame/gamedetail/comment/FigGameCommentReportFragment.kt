/*
 * A non-cancelable dialog fragment that asks the user to confirm reporting a comment, showing the
 * commenter's avatar, nickname and text as passed in through newInstance's arguments. Confirm
 * shows a short prompt toast and closes; cancel and the back key only close. show() catches and
 * logs exceptions, so a failed show leaves no dialog instead of crashing.
 */
package com.torletra.cloudgame.gamedetail.comment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.torletra.cloudgame.gamedetail.impl.R
import com.duowan.ark.util.KLog
import com.facebook.drawee.view.SimpleDraweeView
import com.dornezo.biz.util.ToastUtil
import com.dornezo.biz.util.image.ImageLoader

open class FigGameCommentReportFragment : DialogFragment(), View.OnClickListener {


    private lateinit var mAvatar: SimpleDraweeView
    private lateinit var mNickName: TextView
    private lateinit var mComment: TextView
    private lateinit var mConfirmView: Button
    private lateinit var mCancelView: Button

    /**
     * Called from onCreateView, when the fragment's dialog already exists. Outside touches and
     * default cancelling are turned off, leaving the key listener below as the only route for the
     * back key.
     */
    private fun initView(contentView: View) {
        dialog?.apply {
            // A transparent window background, so only the inflated layout's own drawing is
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(0))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    dismissAllowingStateLoss()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only confirm shows the toast; every click, whether confirm or cancel, dismisses.
            R.id.report_confirm -> ToastUtil.showShortRes(R.string.fig_game_comment_report_prompt)
        }
        // The state-loss tolerant variant, so a click arriving after state has been saved does not
        // throw.
        dismissAllowingStateLoss()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fig_game_comment_report_fragment, container, false).apply {
            initView(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists, to span the screen width while wrapping
        // the content's height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAvatar = view.findViewById(R.id.user_avatar)
        mNickName = view.findViewById(R.id.user_name)
        mComment = view.findViewById(R.id.comment_content)
        mConfirmView = view.findViewById(R.id.report_confirm)
        mConfirmView.setOnClickListener(this)
        mCancelView = view.findViewById(R.id.cancel_report)
        mCancelView.setOnClickListener(this)

        // Missing keys fall back to empty strings, and so does a null comment stored by
        // newInstance, because getString with a default returns the default for null values.
        arguments?.let {
            mNickName.text = it.getString(KEY_NAME, "")
            mComment.text = it.getString(KEY_COMMENT, "")
            ImageLoader.getInstance().displayImage(it.getString(KEY_AVATAR, ""), mAvatar)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Exceptions such as an IllegalStateException from showing after state has been saved are
        // logged instead of propagated.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            KLog.errorThrowable(TAG, "show error", e)
        }
    }

    companion object {

        const val TAG = "FigGameCommentReportFragment"
        const val KEY_ID = "id"
        const val KEY_NAME = "name"
        const val KEY_AVATAR = "avatar"
        const val KEY_COMMENT = "comment"
        /**
         * Packs the values under the KEY_ constants; the comment id is stored under KEY_ID
         * alongside them.
         */
        fun newInstance(commentId: Long, name: String, avatar: String, comment: String?): DialogFragment {
            return FigGameCommentReportFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_ID, commentId)
                    putString(KEY_NAME, name)
                    putString(KEY_AVATAR, avatar)
                    putString(KEY_COMMENT, comment)
                }
            }
        }
    }
}
