package com.torletra.cloudgame.gamingroom.impl.ui.widget.autofittext

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line TextView that shrinks its text, down to the minimum size, until it fits the width.
 */
class AutofitTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var mMaxTextSize = textSize
    private var mMinTextSize = textSize / 2

    fun setMaxTextSize(unit: Int, size: Float) {
        mMaxTextSize = TypedValue.applyDimension(unit, size, resources.displayMetrics)
        refitText()
    }

    fun setMinTextSize(unit: Int, size: Float) {
        mMinTextSize = TypedValue.applyDimension(unit, size, resources.displayMetrics)
        refitText()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        refitText()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refitText()
    }

    private fun refitText() {
        val available = width - paddingLeft - paddingRight
        if (available <= 0 || mMaxTextSize <= 0f) return
        val text = text?.toString() ?: return
        var size = mMaxTextSize
        val paint = paint
        paint.textSize = size
        // Steps down by half a pixel until the text fits or the minimum is reached.
        while (size > mMinTextSize && paint.measureText(text) > available) {
            size -= 0.5f
            paint.textSize = size
        }
        if (size != textSize) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.coerceAtLeast(mMinTextSize))
        }
    }
}
