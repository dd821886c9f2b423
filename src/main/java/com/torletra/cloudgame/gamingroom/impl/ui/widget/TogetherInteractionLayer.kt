/*
 * Routes each touch gesture either to the chat overlay child or to the normal FrameLayout
 * dispatch, deciding once on ACTION_DOWN. When the overlay is visible and control editing is off,
 * a down first checks the virtual controls, topmost first. Joystick and group controls accept
 * touches only inside their inscribed circle. If no control is hit and the down lands inside the
 * overlay, chatGestureTarget holds the overlay, and every later event of that gesture goes only to
 * it. The field is cleared on UP or CANCEL so the next gesture decides again.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGroupControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigJoystickControl
import kotlin.math.min

/**
 * 自动根据手势触发控件和聊天控件的 功能
 *
 * 手势聊天的的机制是 一次滑动只会触发一个控件的手势。
 * 保持滑动手势的连续性。解决手柄和聊天框的手势重叠问题
 */
class TogetherInteractionLayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Non-null only between a down that chose the overlay and the end of that gesture.
     */
    private var chatGestureTarget: View? = null // 会变化 down的时候赋值，终点为null

    /**
     * 判断是否在某个控件上面。特别的，类型FigGroupControl/FigJoystickControl 有圆形的按压区。圆形外面的透传
     */
    private fun isEventOnControl(child: View, ev: MotionEvent): Boolean {
        // Converts to the child's local coordinates. For example, ev.x 300 with scrollX 0, left
        // 200 and translationX 20 gives 80.
        val touchX = ev.x + scrollX - child.left - child.translationX
        val touchY = ev.y + scrollY - child.top - child.translationY
        // 控件区域内
        if (touchX < 0 || touchY < 0 || touchX >= child.width || touchY >= child.height) {
            return false
        }
        // Controls of other types are hit anywhere in their rectangle.
        if (child !is FigJoystickControl && child !is FigGroupControl) {
            return true
        }

        val figGameControl = child
        val cx: Float = figGameControl.width / 2.0f
        val cy: Float = figGameControl.height / 2.0f
        // For a 200x100 control the radius is 50, centered at (100, 50). A touch at (10, 50) has
        // dx -90, so it is outside and passes through.
        val radius = min(figGameControl.width, figGameControl.height) / 2.0f // 四方见圆
        val dx = touchX - cx
        val dy = touchY - cy
        return (dx * dx + dy * dy) <= radius * radius
    }

    private fun findHitVirtualControl(ev: MotionEvent): View? {
        // Goes from the last child to the first, so the child drawn on top wins the hit test.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i) ?: continue
            if (child.visibility != VISIBLE) continue
            // The overlay and touch_view are skipped so they never count as controls.
            if (child.id == R.id.together_chat_overlay) continue
            if (child.id == R.id.touch_view) continue
            if (isEventOnControl(child, ev)) return child
        }
        return null
    }

    private fun isEventInside(child: View, ev: MotionEvent): Boolean {
        val touchX = ev.x + scrollX - child.left - child.translationX
        val touchY = ev.y + scrollY - child.top - child.translationY
        return touchX >= 0 && touchY >= 0 && touchX < child.width && touchY < child.height
    }

    /**
     * The offset is undone in finally so the caller's event keeps its coordinates, even if the
     * child throws.
     */
    private fun dispatchToChild(child: View, ev: MotionEvent): Boolean {
        val offsetX: Float = scrollX - child.left - child.translationX
        val offsetY: Float = scrollY - child.top - child.translationY
        ev.offsetLocation(offsetX, offsetY)
        return try {
            child.dispatchTouchEvent(ev)
        } finally {
            ev.offsetLocation(-offsetX, -offsetY)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val chatOverlay = findViewById<View>(R.id.together_chat_overlay)
        // With no visible overlay or while editing, any saved target is dropped and standard
        // dispatch applies.
        if (chatOverlay == null || chatOverlay.visibility != VISIBLE || FigControlConfigManager.getIsEditConfig()) {
            chatGestureTarget = null
            return super.dispatchTouchEvent(ev)
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                chatGestureTarget = null
                // A control hit leaves the target null, so the whole gesture goes through standard
                // dispatch.
                if (findHitVirtualControl(ev) != null) {
                    // 命中虚拟按键：本次及后续 move/up 都不送给聊天框
                } else if (isEventInside(chatOverlay, ev)) {
                    // 未命中控件、落点在 overlay： 判定此次 move 走聊天框
                    chatGestureTarget = chatOverlay
                }
                // 落点不在 overlay 且未命中控件：不消费（直接走父逻辑）
            }

            MotionEvent.ACTION_MOVE -> { /* no-op: 状态沿用 down */ }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val target = chatGestureTarget
                // Cleared before dispatch so the next down starts fresh, while this final event
                // still reaches the saved target.
                chatGestureTarget = null
                if (target != null) {
                    return dispatchToChild(target, ev)
                }
                return super.dispatchTouchEvent(ev)
            }
        }

        // DOWN and MOVE end here. With a saved target they skip super, so no other child sees the
        // gesture.
        chatGestureTarget?.let { return dispatchToChild(it, ev) }
        return super.dispatchTouchEvent(ev)
    }
}
