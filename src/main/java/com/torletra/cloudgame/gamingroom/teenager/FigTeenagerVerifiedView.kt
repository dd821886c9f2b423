/*
 * Collects a name and an ID number, checks their lengths locally and hands them to the listener
 * for verification. Submitting locks the button in a dimmed submitting state. Only onVerifyFail
 * unlocks it and shows the error, so after a success the button stays locked. A colored tail is
 * added to the prompt with CustomForegroundColorSpan, and page-show and submit-start events are
 * reported.
 */
package com.torletra.cloudgame.gamingroom.teenager

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.span.CustomForegroundColorSpan
import com.braleto.login.track.UmengAuthTrack

class FigTeenagerVerifiedView :ConstraintLayout {

    private var mName: EditText? = null
    private var mIdNum: EditText? = null
    private var mVerifyError: TextView? = null
    private var mSubmitVerify: Button? = null
    private var mListener:FigTeenagerVerifiedViewListener? = null

    constructor(context: Context) : super(context) { initView() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initView() }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) { initView() }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.fig_teenager_verified_view, this)
        mName = view.findViewById(R.id.verify_name_et)
        mIdNum = view.findViewById(R.id.verify_id_num_et)
        mVerifyError = view.findViewById(R.id.verify_error)
        mSubmitVerify = view.findViewById(R.id.submit_verify_info)
        val mPromptTv = view.findViewById<TextView>(R.id.verify_prompt)
        val spanStr = SpannableStringBuilder(context.getString(R.string.fig_teenager_verify_prompt))
        // Colors the prompt from offset 41 up to its end
        val mSpan = CustomForegroundColorSpan(ContextCompat.getColor(context, R.color.rank2_gradient2_color))
        mSpan.setPressedColor(41)
        mSpan.setNormalColor(spanStr.toString().length)
        // The span's getPressedColor and getNormalColor values serve as the start and end offsets
        // here, not as colors. SPAN_INCLUSIVE_EXCLUSIVE extends the color to text inserted at the
        // start but not at the end.
        spanStr.setSpan(mSpan, mSpan.getPressedColor(), mSpan.getNormalColor(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mPromptTv.text = spanStr
        view.findViewById<View>(R.id.back_btn).setOnClickListener {
            mListener?.onBackPress()
        }
        view.findViewById<View>(R.id.close_btn).setOnClickListener {
            mListener?.onBackPress()
        }
        mSubmitVerify?.setOnClickListener {
            submitVerifyInfo()
        }
    }

    fun hideKeyboard() {
        // The name field is the only view passed to KeyBoardUtil, whichever field holds focus.
        mName?.let {
            KeyBoardUtil.hideKeyboard(it, this.context)
        }
    }

    private fun submitVerifyInfo() {
        // The first test is true when the field or its text is null or empty. A one-character name
        // such as "A" fails while two characters pass, and a failing name puts the field's hint in
        // as the error text.
        if (mName?.text?.isNullOrEmpty() != false || mName!!.text.length < 2) {
            mVerifyError?.text = mName?.hint
            return
        }
        // ID numbers are checked only by length, in the same way: 14 characters fail and 15 pass.
        if (mIdNum?.text?.isNullOrEmpty() != false || mIdNum!!.text.length < 15) {
            mVerifyError?.text = mIdNum?.hint
            return
        }
        // Disabling and dimming the button blocks a second submission while one is pending. The
        // error line is cleared before the listener is called.
        mSubmitVerify?.isEnabled = false
        mSubmitVerify?.text = context?.resources?.getText(R.string.fig_teenager_verify_submitting)
        mSubmitVerify?.alpha = 0.5f
        mVerifyError?.text = ""
        mListener?.onSubmitVerifyInfo(mName?.text.toString(), mIdNum?.text.toString())
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.TEENAGER_VERIFY_START, null)
    }

    fun onStart(listener: FigTeenagerVerifiedViewListener?) {
        mListener = listener
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.TEENAGER_VERIFY_PAGE_SHOW, null)
        UmengAuthTrack.authRealnameStart()
    }

    fun onVerifyFail(msg: String) {
        // Posted to the main thread, so a failure can be reported from any thread.
        FigLifecycleManager.runOnMainThread {
            mSubmitVerify?.isEnabled = true
            mSubmitVerify?.text = context?.resources?.getText(R.string.fig_teenager_verify_submit)
            mSubmitVerify?.alpha = 1f
            // An empty message falls back to the generic failure string.
            mVerifyError?.text = (if (msg.isEmpty())
                context.resources.getString(R.string.fig_teenager_verify_fail) else msg)
        }
    }

    interface FigTeenagerVerifiedViewListener {
        fun onBackPress()
        fun onSubmitVerifyInfo(name: String, id: String)

    }
}
