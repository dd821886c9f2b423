/*
 * Forces a fixed Typeface on both drawing and measuring paints, and simulates bold or italic that
 * the paint's previous typeface had but the new one lacks.
 */
package com.torletra.cloudgame.gamingroom.impl.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String?, type: Typeface) : TypefaceSpan(family) {

    private var newType = type

    var mEnd = 0
    var mStart = 0


    /**
     * 这里只应用了字体
     * 其包装的其他属性例如沉浸都没有处理 需自主扩展
     */
    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldStyle: Int
        val old = paint.typeface
        oldStyle = old?.style ?: 0

        // These are the style bits the old typeface had and the new one lacks; for example, an old
        // BOLD_ITALIC (3) and a new ITALIC (2) give 3 and not 2, which is 1, so fake bold only.
        val fake = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }


        paint.setTypeface(tf)
    }

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    /**
     * Measuring uses the same paint changes as drawing so that measured widths match the drawn
     * glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }
}
