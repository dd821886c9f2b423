/*
 * Shows a full-width popup, 73dp tall, offering a login gift, built from an inflated layout whose
 * text and visibility depend on the type passed in. The constructor runs initView, which binds the
 * views, wires the login and close clicks, applies the type and starts a countdown. The countdown
 * rewrites a tip once per second and dismisses the popup when it ends. Showing, resizing and
 * dismissing all go through isActivityFinishing, so the window calls are made only while the
 * hosting Activity is alive, and dismiss cancels and clears the shared timer first.
 */
package com.torletra.cloudgame.home

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.ark.util.KLog
import java.text.SimpleDateFormat

/**
 * The height in pixels is 73dp scaled by display density, so at density 3.0 it is 219 px.
 */
class FigLoginGiftPopupWindow constructor(
    var context: Context,
    var type: Int,
    var dismissTime: Long = 0
) : PopupWindow(
    ViewGroup.LayoutParams.MATCH_PARENT,
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        73f,
        context.resources.displayMetrics
    ).toInt()
) {
    private lateinit var btnLogin: AppCompatButton
    private lateinit var ivFigLoginPrivilege: AppCompatImageView
    private lateinit var ivClose: AppCompatImageView
    private lateinit var tvUserTip: AppCompatTextView
    private lateinit var tvUserHintTip: AppCompatTextView
    private lateinit var tvUserTimeTip: AppCompatTextView

    companion object {
        const val LOGIN_BY_NEW_USER = 1
        const val LOGIN_BY_NEW_USER_LIMIT_TIME = 2
    }


    /**
     * Kept so dismiss can cancel the running countdown; it is null before selectType starts it and
     * after dismiss.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun doCountDownTimer(tv: TextView) {

        // Only the minute and second fields are formatted, so 90000 ms shows as 01:30 under a
        // whole-hour time zone offset, and durations of an hour or more wrap around.
        val simpleDateFormat = SimpleDateFormat("mm:ss")
        countDownTimer = object : CountDownTimer(dismissTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val currMinuteSecondText = simpleDateFormat.format(millisUntilFinished)
                // On each one-second tick the formatted time fills the placeholder in the tip
                // string.
                tv.text = context.getString(R.string.fig_login_gift_limit_time_tip).format(currMinuteSecondText)
            }

            override fun onFinish() {
                dismiss()
            }
        }

        countDownTimer?.start()

    }


    init {
        initView()
    }


    private fun findView(v: View) {
        btnLogin = v.findViewById(R.id.btn_login)
        ivFigLoginPrivilege = v.findViewById(R.id.iv_fig_login_privilege)
        ivClose = v.findViewById(R.id.iv_close)
        tvUserTip = v.findViewById(R.id.tv_user_tip)
        tvUserHintTip = v.findViewById(R.id.tv_user_hint_tip)
        tvUserTimeTip = v.findViewById(R.id.tv_user_time_tip)
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.fig_login_gift_windows, null)
        // findView must run before setOnClick and selectType, because both use the lateinit views
        // it assigns.
        findView(view)
        setOnClick()
        selectType()
        contentView = view
    }

    private fun isActivityFinishing(): Boolean {
        // Returns true only when the context is an Activity that is neither finishing nor
        // destroyed, and false for any other context, which then blocks showing, resizing and
        // dismissing.
        return if (context is Activity) !(context as Activity).isFinishing && !(context as Activity).isDestroyed
        else false
    }

    private fun selectType() {
        // A type other than the two constants keeps the layout defaults and starts no countdown.
        when (type) {
            LOGIN_BY_NEW_USER -> {
                ivFigLoginPrivilege.visibility = View.GONE
                tvUserTip.text = context.getText(R.string.fig_login_gift_tip)
                tvUserTimeTip.text = context.getText(R.string.fig_login_gift_queue_tip)
                tvUserHintTip.visibility = View.VISIBLE
                // For a new user the countdown writes into tvUserHintTip, while tvUserTimeTip
                // keeps the queue tip.
                doCountDownTimer(tvUserHintTip)
            }
            LOGIN_BY_NEW_USER_LIMIT_TIME -> {
                ivFigLoginPrivilege.visibility = View.VISIBLE
                tvUserTip.text = context.getText(R.string.fig_login_gift_send_vip_tip)
                tvUserHintTip.visibility = View.GONE
                // In this case the countdown text goes to tvUserTimeTip while the hint tip stays
                // hidden.
                doCountDownTimer(tvUserTimeTip)
            }
        }
    }

    private fun setOnClick() {
        btnLogin.setOnClickListener {
            // Navigation uses the popup's context, and the following dismiss also stops the
            // countdown.
            ARouter.getInstance().build("/login/newLoginPage").navigation(context)
            dismiss()
        }
        ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun dismiss() {
        try {
            // The timer is cancelled even when the window is left open, so no further tick or
            // onFinish runs.
            countDownTimer?.cancel()
            countDownTimer = null

            if (isActivityFinishing()) {
                super.dismiss()
            }
        } catch (e: Exception) {
            // Exceptions from cancelling or dismissing are logged under the home activity's tag
            // instead of being thrown.
            KLog.errorThrowable(FigHomePageActivity.TAG, "popWindow dismiss error", e)
        }

    }

    fun hide() {
        if (isActivityFinishing()) {
            // Shrinks the popup to zero width and height without dismissing it, so the countdown
            // keeps running.
            update(0, 0)
        }
    }

    fun reShow() {
        if (isActivityFinishing()) {
            // Restores the constructor's size, using the screen width in pixels in place of
            // MATCH_PARENT.
            update(
                context.resources.displayMetrics.widthPixels,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    73f,
                    context.resources.displayMetrics
                ).toInt()
            )
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        if (isActivityFinishing()) {
            super.showAsDropDown(anchor, xoff, yoff, gravity)
        }
    }
}
