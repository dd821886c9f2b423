/*
 * Builds a prompt panel for opening VIP, with a portrait and a landscape variant inflated together
 * and toggled by orientation when shown. Each variant has three buttons: abandon, open VIP and
 * close. All of them hide the panel through FigConfigTransfer, and only open VIP then calls
 * FigGamingRoomVipManager.openVipCenter(). The panel implements
 * FigConfigTransfer.FigOpenVipPanelTransfer and registers itself while attached, clearing that on
 * detach. Landscape handles visibility and placement itself, while portrait defers to the base
 * panel.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.vip.FigGamingRoomVipManager

import java.util.HashMap

class FigOpenVipPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FigBasePanel(context, attrs, defStyleAttr), FigConfigTransfer.FigOpenVipPanelTransfer, View.OnClickListener {
    private val TAG = "FigOpenVipPanel"

    private var mVerticalOpenVipView: View? = null
    private var mVerticalView: View? = null
    private var mVerticalOpenAbandonBtn: View? = null
    private var mVerticalCloseDialog: View? = null

    private var mHorizontalView: View? = null
    private var mHorizontalOpenVipView: View? = null
    private var mHorizontalAbandonBtn: View? = null
    private var mHorizontalCloseDialog: View? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.fig_vertical_open_vip_panel_layout, this)
        LayoutInflater.from(context).inflate(R.layout.fig_horizontal_open_vip_panel_layout, this)
        initView()
    }

    /**
     * Asks the base panel for full-height portrait content, unlike the multi panel's wrapped
     * height.
     */
    override fun getVerticalChildHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Also MATCH_PARENT, so in portrait both the vertical child and parent heights supplied to the
     * base panel fill the available space.
     */
    override fun setVerticalParentHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Landscape hide only sets GONE, because show() made the panel visible directly; portrait goes
     * through the base panel.
     */
    override fun hide() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility = GONE
        } else {
            super.hide()
        }
    }

    /**
     * Lookups are scoped to each variant root because both layouts share the same button ids. All
     * six buttons feed the single onClick().
     */
    fun initView() {
        mVerticalView = findViewById(R.id.fig_vertical_open_vip_layout)
        mHorizontalView = findViewById(R.id.fig_horizontal_open_vip_layout)

        mHorizontalAbandonBtn = mHorizontalView?.findViewById(R.id.fig_gaming_vip_abandon)
        mHorizontalAbandonBtn?.setOnClickListener(this)

        mHorizontalOpenVipView = mHorizontalView?.findViewById(R.id.fig_open_vip_btn)
        mHorizontalOpenVipView?.setOnClickListener(this)

        mHorizontalCloseDialog = mHorizontalView?.findViewById(R.id.fig_open_vip_close_btn)
        mHorizontalCloseDialog?.setOnClickListener(this)

        mVerticalOpenAbandonBtn = mVerticalView?.findViewById(R.id.fig_gaming_vip_abandon)
        mVerticalOpenAbandonBtn?.setOnClickListener(this)

        mVerticalOpenVipView = mVerticalView?.findViewById(R.id.fig_open_vip_btn)
        mVerticalOpenVipView?.setOnClickListener(this)

        mVerticalCloseDialog = mVerticalView?.findViewById(R.id.fig_open_vip_close_btn)
        mVerticalCloseDialog?.setOnClickListener(this)
    }

    /**
     * Checks only this view's own visibility flag, not whether its parents are shown or which
     * variant is active.
     */
    override fun isVisible(): Boolean {
        return visibility == VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigOpenVipPanelTransfer(this)
    }

    /**
     * Dispatch is by id, so each button behaves the same in both orientations, and the panel is
     * hidden before any other step.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fig_gaming_vip_abandon -> {
                FigConfigTransfer.hideOpenVipPanel()
            }
            // The panel is hidden first, then the VIP center is opened.
            R.id.fig_open_vip_btn -> {
                FigConfigTransfer.hideOpenVipPanel()
                FigGamingRoomVipManager.openVipCenter()
                HashMap<String, Any>()
            }
            R.id.fig_open_vip_close_btn -> {
                FigConfigTransfer.hideOpenVipPanel()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigConfigTransfer.registerFigOpenVipPanelTransfer(null)
    }

    /**
     * Landscape resets position and alpha and constrains the panel to all four parent edges at
     * full width, which needs ConstraintLayout params; portrait shows the vertical variant and
     * lets the base panel present it.
     */
    override fun show() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility = VISIBLE
            mVerticalView?.visibility = GONE
            mHorizontalView?.visibility = VISIBLE
            x = 0F
            y = 0F
            alpha = 1F
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.leftToLeft = ConstraintSet.PARENT_ID
            params.rightToRight = ConstraintSet.PARENT_ID
            params.bottomToBottom = ConstraintSet.PARENT_ID
            params.topToTop = ConstraintSet.PARENT_ID
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams = params
        } else {
            mVerticalView?.visibility = VISIBLE
            mHorizontalView?.visibility = GONE
            super.show()
        }
    }
}
