/*
 * Builds an in-game menu panel offering reboot, exit, home and feedback actions, with a portrait
 * and a landscape variant inflated side by side into the same view. initView() finds each action
 * view in both variants and sends every click to one onClick(), which picks the action by view id,
 * so one id serves both orientations. show() and hide() read the current orientation on each call.
 * Landscape shows only the horizontal variant and pins the panel to its ConstraintLayout parent,
 * while portrait shows the vertical variant and defers to the base panel. The panel registers
 * itself with FigConfigTransfer while attached and clears that registration on detach.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigMultiPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FigBasePanel(context, attrs, defStyleAttr), View.OnClickListener {
    private val TAG = "FigMultiPanelFragment"

    private var mVerticalView: View? = null
    private var mHorizontalView: View? = null
    private var mVerticalRebootView: View? = null
    private var mVerticalExitView: View? = null
    private var mVerticalHomeView: View? = null
    private var mVerticalFeedbackView: View? = null
    private var mHorizontalRebootView: View? = null
    private var mHorizontalExitView: View? = null
    private var mHorizontalHomeView: View? = null
    private var mHorizontalFeedbackView: View? = null
    private var mHorizontalClosedView: View? = null

    init {
        // Both layouts are attached to this view, so both variants exist at once and show() only
        // toggles which one is visible. initView() must run after both inflations, or its lookups
        // would return null.
        LayoutInflater.from(context).inflate(R.layout.fig_vertical_multi_panel_layout, this)
        LayoutInflater.from(context).inflate(R.layout.fig_horizontal_multi_panel_layout, this)
        initView()
    }

    /**
     * In landscape the panel is simply set to GONE, because show() made it visible directly in
     * that case; in portrait the base panel's hide() pairs with the super.show() used there.
     */
    override fun hide() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility = GONE
        } else {
            super.hide()
        }
    }

    /**
     * Tells the base panel that the portrait content wraps its own height, whereas the open-VIP
     * panel returns MATCH_PARENT here.
     */
    override fun getVerticalChildHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun initView() {
        mVerticalView = findViewById(R.id.fig_vertical_multi_layout)
        mHorizontalView = findViewById(R.id.fig_horizontal_multi_layout)
        // A tap on the panel background, outside any action view with its own listener, hides the
        // menu.
        setOnClickListener {
            FigConfigTransfer.hideMultiPanel()
        }

        // The vertical and horizontal layouts reuse the same ids, so each lookup is scoped to its
        // variant root; a plain findViewById on this view would reach only one of the two.
        mVerticalRebootView = mVerticalView?.findViewById(R.id.fig_multi_reboot_layout)
        mVerticalRebootView?.setOnClickListener(this)

        mVerticalExitView = mVerticalView?.findViewById(R.id.fig_multi_exit_layout)
        mVerticalExitView?.setOnClickListener(this)

        mVerticalHomeView = mVerticalView?.findViewById(R.id.fig_multi_home_layout)
        mVerticalHomeView?.setOnClickListener(this)

        mVerticalFeedbackView = mVerticalView?.findViewById(R.id.fig_multi_solve_caton_way_feedback_tv)
        mVerticalFeedbackView?.setOnClickListener(this)

        mHorizontalClosedView = mHorizontalView?.findViewById(R.id.fig_multi_close_btn)
        mHorizontalClosedView?.setOnClickListener(this)

        mHorizontalRebootView = mHorizontalView?.findViewById(R.id.fig_multi_reboot_layout)
        mHorizontalRebootView?.setOnClickListener(this)

        mHorizontalExitView = mHorizontalView?.findViewById(R.id.fig_multi_exit_layout)
        mHorizontalExitView?.setOnClickListener(this)

        mHorizontalHomeView = mHorizontalView?.findViewById(R.id.fig_multi_home_layout)
        mHorizontalHomeView?.setOnClickListener(this)

        mHorizontalFeedbackView = mHorizontalView?.findViewById(R.id.fig_multi_solve_caton_way_feedback_tv)
        mHorizontalFeedbackView?.setOnClickListener(this)
        // On mobile, reboot is hidden in both variants. The else branch below sets it back to
        // VISIBLE for a non-local game, so a mobile non-local game leaves initView() with reboot
        // showing until show() hides it again.
        if (GameConnectManager.isMobile()) {
            mHorizontalRebootView?.visibility = GONE
            mVerticalRebootView?.visibility = GONE
        }

        // For a local game, reboot and home are hidden and the exit entry gets the disconnect icon
        // and text in both variants. A tap on it still reaches exitGameWithContext(), because
        // onClick dispatches by id.
        if (GameConnectManager.isLocalGame()) {
            mHorizontalRebootView?.visibility = GONE
            mHorizontalHomeView?.visibility = GONE
            mHorizontalExitView?.findViewById<ImageView>(R.id.exit_img)
                    ?.setImageResource(R.drawable.fig_multi_panel_disconnect)
            mHorizontalExitView?.findViewById<TextView>(R.id.exit_txt)
                    ?.setText(R.string.fig_multi_disconnect)

            mVerticalRebootView?.visibility = GONE
            mVerticalHomeView?.visibility = GONE
            mVerticalExitView?.findViewById<ImageView>(R.id.exit_img)
                    ?.setImageResource(R.drawable.fig_multi_panel_disconnect)
            mVerticalExitView?.findViewById<TextView>(R.id.exit_txt)
                    ?.setText(R.string.fig_multi_disconnect)
        } else {
            mVerticalRebootView?.visibility = VISIBLE
            mVerticalHomeView?.visibility = VISIBLE
            mHorizontalRebootView?.visibility = VISIBLE
            mHorizontalHomeView?.visibility = VISIBLE
        }
    }

    /**
     * Registering on attach and passing null on detach means FigConfigTransfer holds this panel
     * only while it is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigMultiTransfer(this)
    }

    /**
     * Each action hides the menu before it acts. If getGamingRoomUI() or mGamingEventCallback is
     * null, the action is skipped but the panel still hides, and the reboot and feedback report
     * calls still run.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fig_multi_close_btn -> {
                FigConfigTransfer.hideMultiPanel()
            }

            R.id.fig_multi_reboot_layout -> {
                FigLogManager.info(TAG, "onClick reboot")
                FigConfigTransfer.hideMultiPanel()
                FigGamingRoomComponent.getGamingRoomUI()?.rebootGame(context)

                FigGamingRoomReport.actionReboot()
            }
            R.id.fig_multi_exit_layout -> {
                FigLogManager.info(TAG, "onClick exit 退出游戏")
                FigConfigTransfer.hideMultiPanel()
                FigGamingRoomComponent.getGamingRoomUI()?.exitGameWithContext(context)
            }
            R.id.fig_multi_home_layout -> {
                FigLogManager.info(TAG, "onClick home")
                FigConfigTransfer.hideMultiPanel()
                FigGamingRoomComponent.getGamingRoomUI()?.suspendGame()
            }
            R.id.fig_multi_solve_caton_way_feedback_tv -> {
                FigConfigTransfer.hideMultiPanel()
                FigGamingRoomComponent.mGamingEventCallback?.feedback()

                FigGamingRoomReport.actionSecondFeedback()
            }
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigConfigTransfer.registerFigMultiTransfer(null)
    }

    /**
     * Orientation is read at call time, so after a rotation the shown variant changes only when
     * show() is called again.
     */
    override fun show() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility = VISIBLE
            mVerticalView?.visibility = GONE
            mHorizontalView?.visibility = VISIBLE
            // The show() reboot visibility checks isMobile() and isLocalGame(), so a local game
            // keeps reboot hidden as initView() set it.
            if(GameConnectManager.isMobile() || GameConnectManager.isLocalGame()) {
                mHorizontalRebootView?.visibility = GONE
            }else {
                mHorizontalRebootView?.visibility = VISIBLE
            }
            // Position and alpha are reset, then the panel is constrained to all four parent edges
            // at full width. The cast throws if the layout params are not
            // ConstraintLayout.LayoutParams.
            x = 0F
            y = 0F
            alpha = 1F
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.leftToLeft = ConstraintSet.PARENT_ID
            params.rightToRight = ConstraintSet.PARENT_ID
            params.bottomToBottom = ConstraintSet.PARENT_ID
            params.topToTop = ConstraintSet.PARENT_ID
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            // Reassigning layoutParams makes the view request a new layout with the edited
            // constraints.
            layoutParams = params
        } else {
            mVerticalView?.visibility = VISIBLE
            mHorizontalView?.visibility = GONE
            if(GameConnectManager.isMobile() || GameConnectManager.isLocalGame()) {
                mVerticalRebootView?.visibility = GONE
            }else {
                mVerticalRebootView?.visibility = VISIBLE
            }
            // In portrait, this view's own visibility and placement are left to the base panel.
            super.show()
        }
    }
}
