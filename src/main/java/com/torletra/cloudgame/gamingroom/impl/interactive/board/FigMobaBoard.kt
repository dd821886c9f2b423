/*
 * Offers a palette of MOBA-style controls that the user taps to add to the control layout: a
 * perspective mover, a character mover and four skill keys. initView picks a layout by game id. It
 * then sets up each preview as a static, fully opaque FigJoystickControl from a
 * CGClientGameControl carrying a control type and, for skill keys, a key code. A tap reaches
 * onClick, which looks up a localized label through FigLifecycleManager.mContext and forwards the
 * same type and key code to FigConfigTransfer.onAddMobaControl. Each control's numbers appear in
 * both initView and onClick and must be kept equal.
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

class FigMobaBoard : FigControlBoard, View.OnClickListener {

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
     * Both layouts must contain all six control ids, because each findViewById result is used
     * without a null check.
     */
    private fun initView() {
        isClickable = true
        val gameId = GameConnectManager.getGameId()
        // game "6" has its own layout
        if (gameId == "6") {
            LayoutInflater.from(context).inflate(R.layout.fig_moba_dnf_board, this, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.fig_moba_board, this, true)
        }
        findViewById<FigJoystickControl>(R.id.perspective_move_control).let {
            it.setOnClickListener(this)
            // Turns off the control's own touch handling for this preview.
            it.setEnableTouch(false)
            val cfg = CGClientGameControl().apply {
                // Type 7 gets no key code here; onClick pairs it with key code 0.
                iControlType = 7
            }
            it.initWithConfig(cfg)
            it.onControlAlphaChanged(1f)
        }

        findViewById<FigJoystickControl>(R.id.moba_character_moving_control).let {
            it.setOnClickListener(this)
            it.setEnableTouch(false)
            val cfg = CGClientGameControl().apply {
                // Type 8 also gets no key code and is paired with 0 in onClick.
                iControlType = 8
            }
            it.initWithConfig(cfg)
            it.onControlAlphaChanged(1f)
        }

        findViewById<FigJoystickControl>(R.id.moba_release_skills_control_Q).let {
            it.setOnClickListener(this)
            it.setEnableTouch(false)
            val cfg = CGClientGameControl().apply {
                // All four skill keys share type 9 and differ only in iKeyCode, which onClick
                // repeats as the second argument. Changing one side without the other makes the
                // preview and the added control disagree.
                iControlType = 9
                iKeyCode = 81
            }
            it.initWithConfig(cfg)
            it.onControlAlphaChanged(1f)
        }

        findViewById<FigJoystickControl>(R.id.moba_release_skills_control_W).let {
            it.setOnClickListener(this)
            it.setEnableTouch(false)
            val cfg = CGClientGameControl().apply {
                iControlType = 9
                iKeyCode = 87
            }
            it.initWithConfig(cfg)
            it.onControlAlphaChanged(1f)
        }

        findViewById<FigJoystickControl>(R.id.moba_release_skills_control_E).let {
            it.setOnClickListener(this)
            it.setEnableTouch(false)
            val cfg = CGClientGameControl().apply {
                iControlType = 9
                iKeyCode = 69
            }
            it.initWithConfig(cfg)
            it.onControlAlphaChanged(1f)
        }

        findViewById<FigJoystickControl>(R.id.moba_release_skills_control_R).let {
            it.setOnClickListener(this)
            it.setEnableTouch(false)
            val cfg = CGClientGameControl().apply {
                iControlType = 9
                iKeyCode = 82
            }
            it.initWithConfig(cfg)
            it.onControlAlphaChanged(1f)
        }


        findViewById<View>(R.id.perspective_move_control).setOnClickListener(this)
        findViewById<View>(R.id.moba_character_moving_control).setOnClickListener(this)
        findViewById<View>(R.id.moba_release_skills_control_Q).setOnClickListener(this)
        findViewById<View>(R.id.moba_release_skills_control_W).setOnClickListener(this)
        findViewById<View>(R.id.moba_release_skills_control_E).setOnClickListener(this)
        findViewById<View>(R.id.moba_release_skills_control_R).setOnClickListener(this)
    }

    /**
     * Dispatch is by view id, and an id with no branch is ignored. For example, a tap on the W
     * preview sends (9, 87, label), and a tap on the perspective preview sends (7, 0, label).
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.perspective_move_layout, R.id.perspective_move_control -> {
                val value = FigLifecycleManager.mContext.getString(R.string.perspective_move)
                FigConfigTransfer.onAddMobaControl(7, 0, value)
            }
            R.id.moba_character_moving_layout, R.id.moba_character_moving_control -> {
                val value = FigLifecycleManager.mContext.getString(R.string.moba_character_moving)
                FigConfigTransfer.onAddMobaControl(8, 0, value)
            }
            // Each skill branch matches only its control id, while the two mover branches also
            // accept a layout id.
            R.id.moba_release_skills_control_Q -> {
                val value = FigLifecycleManager.mContext.getString(R.string.moba_release_skills_q)
                FigConfigTransfer.onAddMobaControl(9, 81, value)
            }
            R.id.moba_release_skills_control_W -> {
                val value = FigLifecycleManager.mContext.getString(R.string.moba_release_skills_w)
                FigConfigTransfer.onAddMobaControl(9, 87, value)
            }
            R.id.moba_release_skills_control_E -> {
                val value = FigLifecycleManager.mContext.getString(R.string.moba_release_skills_e)
                FigConfigTransfer.onAddMobaControl(9, 69, value)
            }
            R.id.moba_release_skills_control_R -> {
                val value = FigLifecycleManager.mContext.getString(R.string.moba_release_skills_r)
                FigConfigTransfer.onAddMobaControl(9, 82, value)
            }
        }
    }
}
