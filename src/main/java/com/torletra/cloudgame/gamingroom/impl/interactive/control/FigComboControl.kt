/*
 * Specializes the keyboard control as a combo control whose release starts a combo action instead
 * of running the usual control touch-up hook. initWithConfig fills in a default label when the
 * config has none and attaches the config to a FigComboControlAction. onDisplayChanged chooses
 * between middle text, bottom text and an icon, depending on whether a custom name and an icon are
 * set.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.edit.utils.FigComboControlAction
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.FigControlIconRepository
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGClientGameControl
import com.dornezo.mtp.utils.FP

class FigComboControl(context: Context) : FigKeyboardControl(context) {
    companion object {
        val TAG = "FigComboControl"
    }

    /**
     * attachGameControl is called on this action every time initWithConfig receives a
     * CGClientGameControl.
     */
    private val mComboAction = FigComboControlAction()

    override fun initWithConfig(config: Any?) {
        super.initWithConfig(config)
        // A config of any other type only reaches the superclass, and the combo action stays
        // unattached.
        if (config is CGClientGameControl) {
            // An empty default text is replaced with the localized combo label on the config
            // object itself before the display is refreshed.
            if (FP.isEmptyText(config.sDefaultText)) {
                config.sDefaultText = FigLifecycleManager.mContext.getString(R.string.fig_combo_control_default_display)
                onDisplayChanged()
            }
            mComboAction.attachGameControl(config)
        }
    }

    /**
     * Left empty, so the superclass's control touch-up behaviour does not run for combos.
     */
    override fun onControlTouchUp() {
    }

    override fun onClickInterval() {
        FigLogManager.debug(TAG, "按键组合 onClickInterval")
    }

    /**
     * Only the control whose view tag equals controlTag takes the new name; every other control
     * ignores the call.
     */
    override fun onControlNameChanged(controlTag: Long, text: String) {
        if (tag == controlTag) {
            mControl?.apply {
                sDisplayText = text
                onDisplayChanged()
            }
        }
    }

    override fun onDisplayChanged() {
        mControl?.apply {
            // A display text equal to the default counts as no custom text. Example: sDefaultText
            // "Combo", sDisplayText "Combo" and iIcon 3 give hasText false and hasIcon true, so
            // the third branch shows the icon with "Combo" below it.
            val hasText = sDisplayText.isNotEmpty() && sDisplayText != sDefaultText
            val hasIcon = iIcon > 0
            when {
                !hasText && !hasIcon -> {
                    mMiddleText?.text = sDefaultText
                    mBottomText?.text = ""
                    mIconView?.visibility = View.GONE
                    mShadowView?.visibility = View.GONE
                }
                hasText && !hasIcon -> {
                    mMiddleText?.text = sDisplayText
                    mBottomText?.text = ""
                    mIconView?.visibility = View.GONE
                    mShadowView?.visibility = View.GONE
                }
                !hasText -> {
                    mMiddleText?.text = ""
                    mBottomText?.text = sDefaultText
                    mIconView?.setImageResource(FigControlIconRepository.getIconResById(iIcon))
                    mIconView?.visibility = View.VISIBLE
                    mShadowView?.visibility = View.VISIBLE
                }
                else -> {
                    mMiddleText?.text = ""
                    mBottomText?.text = sDisplayText
                    mIconView?.setImageResource(FigControlIconRepository.getIconResById(iIcon))
                    mIconView?.visibility = View.VISIBLE
                    mShadowView?.visibility = View.VISIBLE
                }
            }
            // Runs after every branch, so the size is recomputed for whichever text and icon
            // arrangement was chosen.
            onSizeChangeInternal()
        }
    }

    /**
     * The superclass handles the release first, and only then does the combo action start.
     */
    override fun onTouchUp(event: MotionEvent) {
        super.onTouchUp(event)
        FigLogManager.debug(TAG, "执行按键组合 ${mControl}")
        mComboAction.startComboAction()
    }

    /**
     * Always true, so combo controls can take part in grouping.
     */
    override fun canBeGrouped(): Boolean {
        return true
    }
}
