package com.torletra.cloudgame.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * 可拖动的浮层
 *
 * A panel the user drags inside its parent; taps still reach its children. When released it
 * moves to the nearer side of the parent unless [isAutoSnapToEdge] is off.
 */
open class DraggableFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isAutoSnapToEdge = true

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(ev)
            MotionEvent.ACTION_MOVE -> dragging = dragging || isPastSlop(ev)
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(event)
            MotionEvent.ACTION_MOVE -> if (dragging || isPastSlop(event)) {
                dragging = true
                moveTo(startX + event.rawX - downX, startY + event.rawY - downY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging && isAutoSnapToEdge) {
                    snapToEdge()
                }
                dragging = false
            }
        }
        return true
    }

    private fun startDrag(ev: MotionEvent) {
        downX = ev.rawX
        downY = ev.rawY
        startX = x
        startY = y
        dragging = false
    }

    private fun isPastSlop(ev: MotionEvent) =
        Math.abs(ev.rawX - downX) > touchSlop || Math.abs(ev.rawY - downY) > touchSlop

    /**
     * Keeps the panel inside its parent.
     */
    private fun moveTo(newX: Float, newY: Float) {
        val parent = parent as? View ?: return
        x = newX.coerceIn(0f, Math.max(0, parent.width - width).toFloat())
        y = newY.coerceIn(0f, Math.max(0, parent.height - height).toFloat())
    }

    private fun snapToEdge() {
        val parent = parent as? View ?: return
        val toLeft = x + width / 2f < parent.width / 2f
        animate().x(if (toLeft) 0f else (parent.width - width).toFloat()).setDuration(200).start()
    }
}
