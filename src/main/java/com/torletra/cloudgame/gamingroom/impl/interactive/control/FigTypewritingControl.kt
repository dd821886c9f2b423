/*
 * A control that shows a display text sized by a scale factor and, on release, opens the input
 * dialog. The text view is found in initView and is then updated by onDisplayChanged and
 * onSizeChange.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.TextView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R

class FigTypewritingControl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FigGameControl(context, attrs, defStyleAttr) {

    private var mDisplayText: TextView? = null
    override fun canBeGrouped(): Boolean  = false

    override fun initView() {
        setBackgroundResource(R.drawable.fig_typewriting_selector)
        LayoutInflater.from(getContext()).inflate(R.layout.fig_typewriting_control, this, true)
        mDisplayText = findViewById(R.id.display_text)
        super.initView()
    }

    override fun initWithConfig(config: Any?) {
        super.initWithConfig(config)
        onDisplayChanged()
    }

    override fun onDisplayChanged() {
        super.onDisplayChanged()
        // Nothing is updated while mControl is null; the text size is mScaleFactor times
        // DISPLAY_TEXT_COMPLEX_UNIT_DIP, in dp.
        mControl?.run {
            mDisplayText?.text = sDisplayText
            mDisplayText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mScaleFactor * DISPLAY_TEXT_COMPLEX_UNIT_DIP)
        }
    }

    override fun onSizeChange(scale: Float) {
        super.onSizeChange(scale)
        // Uses the scale passed in rather than mScaleFactor.
        mDisplayText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale * DISPLAY_TEXT_COMPLEX_UNIT_DIP)
    }

    /**
     * 只做基础的抬起处理，然后弹出输入框
     */
    override fun onTouchUp(ev: MotionEvent) {
        // super.onTouchUp is not called here.
        super.onControlTouchUp()
        FigGamingRoomComponent.getGamingRoomUI().showInputDialog(false)
    }


}
