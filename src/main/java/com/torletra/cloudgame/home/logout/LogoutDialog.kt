/*
 * Shows a non-cancelable logout prompt that has two modes, chosen by type. In the time-limit mode
 * the receive button is hidden and the tip shows the remaining minutes with those minutes
 * highlighted. In the get mode the receive button is shown and the tail of the tip is highlighted.
 * onCreate must run findView before selectType and setOnclick, because those read the lateinit
 * views. Close dismisses the dialog, exit posts a kill-app event, and receive opens the home page
 * at the mine tab before dismissing.
 */
package com.torletra.cloudgame.home.logout

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.span.CustomForegroundColorSpan
import com.torletra.cloudgame.home.FigHomeEvent
import com.torletra.cloudgame.home.R
import com.duowan.ark.ArkUtils

/**
 * The getter is renamed on the JVM because a plain getContext() would clash with Dialog's own
 * final getContext().
 */
class LogoutDialog(@get:JvmName("getContext1") val context: Context,
                   /**
                    * 退出弹框类型
                    */
                   var type: Int,
                   /**
                    * 倒计时时间
                    */
                   var time: Long = 0
) : Dialog(context) {
    private lateinit var tvTip: TextView
    private lateinit var ivClose: ImageView
    private lateinit var btnExit: Button
    private lateinit var btnGet: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            // The transparent window background lets only the layout's own shape show.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        setContentView(R.layout.fig_logout_dialog)
        // Back presses and outside touches cannot close the dialog, so the close, receive and exit
        // buttons are the only ways out.
        setCancelable(false)
        findView()
        selectType()
        setOnclick()
        figReportStatusEvent()
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun findView() {
        tvTip = findViewById<View>(R.id.tv_tip) as TextView
        ivClose = findViewById<View>(R.id.iv_close) as ImageView
        btnExit = findViewById<View>(R.id.btn_exit) as Button
        btnGet = findViewById<View>(R.id.btn_get) as Button
    }

    private fun selectType() {
        // Any other type value leaves btnGet at its layout default and leaves the tip text unset.
        when (type) {
            FIG_LOGOUT_TYPE_TIME_LIMIT -> {
                btnGet.visibility = View.GONE
                doCountDownTimer()
            }
            FIG_LOGOUT_TYPE_GET -> {
                btnGet.visibility = View.VISIBLE
                setTipTextColor()
            }
            else -> {
            }
        }
    }

    private fun setTipTextColor() {
        val ssb = SpannableStringBuilder(context?.getString(R.string.fig_logout_dialog_play_new_user))
        val colorSpan: CustomForegroundColorSpan?
        colorSpan = context?.let {
            CustomForegroundColorSpan(
                ContextCompat.getColor(
                    it,
                    R.color.color_00E599
                )
            )
        }
        // The span's pressedColor and normalColor fields are reused here as the start and end
        // offsets. The highlight runs from character 9 to the end of the string.
        colorSpan?.pressedColor = 9
        colorSpan?.normalColor = ssb.toString().length
        colorSpan?.let {
            ssb.setSpan(
                colorSpan,
                colorSpan.pressedColor,
                colorSpan.normalColor,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        tvTip.text = ssb
    }

    private fun doCountDownTimer() {
        // time is converted to whole minutes, padded to two digits. For example, 90
        // minutes (5,400,000 ms) gives "90".
        val minute: String = String.format("%02d", time / 60000L)
        //分钟
        var ssb: SpannableStringBuilder? = null
        var colorSpan: CustomForegroundColorSpan? = null
        val canGet: String? = context?.getString(R.string.fig_logout_dialog_play_time_can_get)
        if(canGet != null){
            ssb = SpannableStringBuilder(
                String.format(
                    canGet,
                    minute
                )
            )
            colorSpan = context?.let {
                CustomForegroundColorSpan(
                    ContextCompat.getColor(
                        it,
                        R.color.color_00E599
                    )
                )
            }
            // Offsets 2 to minute.length + 4 are colored. For "90" that is characters 2 to 6, and
            // a three-digit value such as "120" moves the end to 7.
            colorSpan?.pressedColor = 2
            colorSpan?.normalColor = minute.length + 4
            if (colorSpan != null) {
                ssb?.setSpan(
                    colorSpan,
                    colorSpan.pressedColor,
                    colorSpan.normalColor,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // If the format string is null, ssb stays null and the tip text is cleared.
        tvTip.text = ssb
    }

    private fun setOnclick() {
        ivClose.setOnClickListener {
            figReportClickEvent("close")
            dismiss()
        }
        // The dialog is not dismissed here. The FigHomeKillApp event posted through ArkUtils is
        // left to close the app.
        btnExit.setOnClickListener(View.OnClickListener {
            figReportClickEvent("continue")
            ArkUtils.postEvent(FigHomeEvent.FigHomeKillApp())
        })
        btnGet.setOnClickListener {
            // Navigation uses the top activity from DSBaseApp.activityStack, not the dialog's
            // context. The dialog is dismissed only after the route call returns.
            ARouter.getInstance().build("/main/homepage")
                .withBoolean("goto_mine", true)
                .navigation(DSBaseApp.activityStack.currentContext())
            figReportClickEvent("receive")
            dismiss()
        }
    }

    private fun figReportStatusEvent() {
    }

    private fun figReportClickEvent(btnName: String) {
    }

    companion object {
        /**
         * 试玩用户倒计时
         */
        const val FIG_LOGOUT_TYPE_TIME_LIMIT: Int = 0

        /**
         * 试玩用户领取试玩时间
         */
        const val FIG_LOGOUT_TYPE_GET: Int = 1
    }
}
