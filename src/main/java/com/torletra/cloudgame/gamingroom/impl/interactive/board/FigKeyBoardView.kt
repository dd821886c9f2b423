/*
 * Draws a virtual key grid from an XML keyboard description and turns key taps into key bindings.
 * Nothing is laid out until onAnchorSizeChanged builds the Keyboard at the given width and height.
 * That call also sets padding in proportion to the width and installs the action listener. The
 * listener only logs most events; onText is the one that acts, splitting the tapped key's text
 * into a code and a label for FigConfigTransfer.onAddKey.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.board

import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import kotlin.math.roundToInt

class FigKeyBoardView : KeyboardView {
    private val TAG = "FigKeyBoard"

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun onAnchorSizeChanged(w: Int, h: Int) {
        // Left padding is half of the top, right and bottom padding. For w = 2030 the left is 10
        // px and the other three are 20 px each.
        setPadding((0.0049261083f * w).roundToInt(),(0.009852217f * w).roundToInt(),(0.009852217f * w).roundToInt(),(0.009852217f * w).roundToInt())
        // A new Keyboard is built on every call, so the grid follows the latest w and h.
        keyboard = Keyboard(context, R.xml.fig_keyboard, 0, w, h)
        isPreviewEnabled = false
        setOnKeyboardActionListener(FigOnKeyboardActionListener())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Logs whether a keyboard has been set yet; it stays null until onAnchorSizeChanged runs.
        FigLogManager.info(TAG, "onSizeChanged %s,%s,%s,%s, %s", w, h, oldw, oldh, keyboard == null)
    }

    inner class FigOnKeyboardActionListener : OnKeyboardActionListener {
        override fun onPress(primaryCode: Int) {
            FigLogManager.info(TAG, "onPress code=%s", primaryCode)
        }

        override fun onRelease(primaryCode: Int) {
            FigLogManager.info(TAG, "onRelease code=%s", primaryCode)
        }

        override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
            FigLogManager.info(TAG, "onKey code=%s, keyCodes%s", primaryCode, keyCodes)
        }

        override fun onText(text: CharSequence?) {
            FigLogManager.info(TAG, "onText text=%s", text)
            // key text has the form "<code>@<label>"
            text?.split("@")?.apply {
                // Integer.decode accepts decimal, 0x or # hex and leading-zero octal. For example,
                // "0x10@X" gives code 16 and label "X".
                val code = Integer.decode(get(0))
                val label = get(1)
                FigConfigTransfer.onAddKey(code, label)
            }

        }

        override fun swipeLeft() {
            FigLogManager.info(TAG, "swipeLeft")
        }

        override fun swipeRight() {
            FigLogManager.info(TAG, "swipeRight")
        }

        override fun swipeDown() {
            FigLogManager.info(TAG, "swipeDown")
        }

        override fun swipeUp() {
            FigLogManager.info(TAG, "swipeUp")
        }
    }
}
