/*
 * Drives an animated target box for the floating menu. scaleAndMoveBox fades and lifts the whole
 * view in as progress goes from 0 to 1. updateBoxView scales the inner box and fades its label as
 * the state moves between NOTHING, TOUCH and CENTER_TOUCH. The getRespond methods report the inner
 * box's bounds offset by this view's own position, and onActionUp shows FigHideFloatingMenuDialog.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.FigHideFloatingMenuDialog
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class GamingRoomFloatingMenuBoxView : FrameLayout {

    private val TAG = "GamingRoomFloatingMenuBoxView"

    private var mBoxContainerView: View? = null
    private var mBoxView: View? = null
    private var mEyeTextView: View? = null

    /**
     * Holds the last state that updateBoxView applied, so that repeated calls with the same state
     * do nothing.
     */
    private var mMenuEnterBoxView: EnterBoxType = EnterBoxType.NOTHING
    private var mHorizontalMoveRange = 0
    private var mVerticalMoveRange = 0

    constructor(context: Context) :
            super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) :
            super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated children become children of this view.
        LayoutInflater.from(context).inflate(R.layout.fig_gaming_room_floating_menu_box, this, true)
        mBoxContainerView = findViewById(R.id.box_container)
        mBoxView = findViewById(R.id.box)
        mEyeTextView = findViewById(R.id.box_text)
    }

    fun onActionUp(){
        FigHideFloatingMenuDialog.show()
    }

    /**
     * Combines this view's x in its parent with the box's x inside this view; for example, 100 +
     * 20 gives 120. Neither view's scale is taken into account.
     */
    fun getRespondX(): Float {
        return x + (mBoxView?.x ?: 0f)
    }

    fun getRespondY(): Float {
        return y + (mBoxView?.y ?: 0f)
    }

    /**
     * Returns the unscaled width, which is 0 before layout or when the box id is missing.
     */
    fun getRespondWidth(): Int {
        return mBoxView?.width ?: 0
    }

    fun getRespondHeight(): Int {
        return mBoxView?.height ?: 0
    }

    fun onAnchorSizeChanged(w: Int, h: Int) {
        mHorizontalMoveRange = w
        mVerticalMoveRange = h
    }

    /**
     * Clears the state and the selection without animating the box's scale back to 1.
     */
    fun resetBoxView() {
        mMenuEnterBoxView = EnterBoxType.NOTHING
        mBoxView?.isSelected = false
    }

    /**
     * At progress 0 the view is shifted down by a quarter of the box width, scaled to 0.9 and
     * fully transparent. At 1 it has no shift, a scale of 1 and is opaque. With a box width of
     * 200, a progress of 0.5 gives a shift of 25, a scale of 0.95 and an alpha of 0.5.
     */
    fun scaleAndMoveBox(progress: Float) {
        FigLogManager.debug(TAG, "scaleAndMoveBox:$progress")
        mBoxView?.let {
            translationY = (1 - progress) * it.width / 4
            scaleX = 0.9f + 0.1f * progress
            scaleY = 0.9f + 0.1f * progress
        }
        alpha = progress

        // The first call while hidden cancels any box or label animation still running and
        // restores scale 1 and alpha 1. It does not reset mMenuEnterBoxView.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE

            mBoxView?.animate()?.cancel()
            mBoxView?.scaleX = 1f
            mBoxView?.scaleY = 1f

            mEyeTextView?.animate()?.cancel()
            mEyeTextView?.alpha = 1f
        }
    }

    fun updateBoxView(type: EnterBoxType) {
        if (mMenuEnterBoxView == type) {
            return
        }
        mMenuEnterBoxView = type
        // The box counts as selected in TOUCH and CENTER_TOUCH, and not in NOTHING.
        mBoxView?.isSelected = type != EnterBoxType.NOTHING
        when (type) {
            EnterBoxType.NOTHING -> {
                mBoxView?.animate()?.scaleX(1f)?.scaleY(1f)?.start()
                mEyeTextView?.animate()?.alpha(1f)?.start()
            }

            EnterBoxType.TOUCH -> {
                mBoxView?.animate()?.scaleX(TOUCH_SCALE_RATIO)?.scaleY(TOUCH_SCALE_RATIO)?.start()
                mEyeTextView?.animate()?.alpha(0f)?.start()
            }

            EnterBoxType.CENTER_TOUCH -> {
                mBoxView?.animate()?.scaleX(CENTER_TOUCH_SCALE_RATIO)?.scaleY(CENTER_TOUCH_SCALE_RATIO)?.start()
                mEyeTextView?.animate()?.alpha(0f)?.start()
            }
        }
    }

    companion object {
        /**
         * These are target scales relative to 1; a CENTER_TOUCH box grows to 1.8 times its
         * laid-out size.
         */
        val TOUCH_SCALE_RATIO = 1.4f
        val CENTER_TOUCH_SCALE_RATIO = 1.8f

    }

    enum class EnterBoxType {
        NOTHING,
        TOUCH,
        CENTER_TOUCH
    }
}
