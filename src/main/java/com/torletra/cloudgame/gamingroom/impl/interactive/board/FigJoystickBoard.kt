/*
 * Shows a palette of two joystick previews, left and right, that the user taps to add a joystick
 * to the control layout. initView picks one of two layouts by game id. It then sets up each
 * FigJoystickControl from a CGClientGameControl as a static, fully opaque preview. Taps on a
 * preview or on its surrounding view reach onClick, which looks up a localized label and hands the
 * joystick type to FigConfigTransfer.onAddJoystick.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.board

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigJoystickControl
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.dornezo.YYT.CGClientGameControl

class FigJoystickBoard : FigControlBoard, View.OnClickListener {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Runs from every constructor. Both layouts must define all four ids used below, because each
     * findViewById result is used without a null check.
     */
    private fun initView() {
        isClickable = true
        val gameId = GameConnectManager.getGameId()
        // game "6" has its own layout
        if (gameId == "6") {
            LayoutInflater.from(context).inflate(R.layout.fig_joystick_dnf_board, this, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.fig_joystick_board, this, true)
        }
        findViewById<FigJoystickControl>(R.id.joystick_left_control).let {
            it.setOnClickListener(this)
            // Turns off the control's own touch handling for this preview.
            it.setEnableTouch(false)
            val cfg = CGClientGameControl().apply {
                // iJoystickType is 1 here and 2 on the right side. These match the first argument
                // that onClick passes to onAddJoystick for the same side, so the two places must
                // change together.
                iControlType = 2
                iJoystickType = 1
            }
            it.initWithConfig(cfg)
            it.onControlAlphaChanged(1f)
        }
        findViewById<FigJoystickControl>(R.id.joystick_right_control).let {
            it.setOnClickListener(this)
            it.setEnableTouch(false)
            val cfg = CGClientGameControl().apply {
                iControlType = 2
                iJoystickType = 2
            }
            it.initWithConfig(cfg)
            it.onControlAlphaChanged(1f)
        }
        findViewById<View>(R.id.joystick_left).setOnClickListener(this)
        findViewById<View>(R.id.joystick_right).setOnClickListener(this)
    }

    /**
     * The outer view and the preview control on each side lead to the same call, so a tap anywhere
     * on a side adds one joystick of that type. The label is read from the app-wide context's
     * resources rather than from this view's context.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.joystick_left, R.id.joystick_left_control -> {
                val text = FigLifecycleManager.mContext.resources.getString(R.string.joystick_type_left)
                FigConfigTransfer.onAddJoystick(1, text)
            }
            R.id.joystick_right, R.id.joystick_right_control -> {
                val text = FigLifecycleManager.mContext.resources.getString(R.string.joystick_type_right)
                FigConfigTransfer.onAddJoystick(2, text)
            }
        }
    }
}
