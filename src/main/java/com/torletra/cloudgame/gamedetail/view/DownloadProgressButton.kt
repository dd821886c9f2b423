package com.torletra.cloudgame.gamedetail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The install button of the detail page: its text, and behind it how far the install has got
 * (progress 0..100). state is the caller's: 0 idle, 1 installing, 3 installed.
 */
class DownloadProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var state = 0
    private var mProgress = 0f
    private var mShowBorder = true
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3300C853") }
    private val mBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#00C853")
    }

    fun setCurrentText(text: CharSequence) {
        setText(text)
    }

    fun setProgress(progress: Float) {
        mProgress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    fun setShowBorder(show: Boolean) {
        mShowBorder = show
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width * mProgress / 100f, height.toFloat(), mPaint)
        if (mShowBorder) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), mBorderPaint)
        }
        super.onDraw(canvas)
    }
}
