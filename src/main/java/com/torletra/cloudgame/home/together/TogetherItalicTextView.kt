/*
 * Widens an italic TextView after normal measuring so the slanted glyphs are not clipped by the
 * right edge, with the extra width derived from the text size.
 */
package com.torletra.cloudgame.home.together

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/**
 * 斜体字会被文字框的竖向直角裁切，补足视觉宽度。
 */
class TogetherItalicTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For a 40px text size this adds ceil(18.0) = 18px; the floor of 1px keeps some padding
        // even when the text size is zero.
        val extraWidth = ceil(textSize * ITALIC_OVERFLOW_RATIO).toInt().coerceAtLeast(1)
        setMeasuredDimension(measuredWidth + extraWidth, measuredHeight)
    }

    companion object {
        private const val ITALIC_OVERFLOW_RATIO = 0.45f
    }
}
