/*
 * Converts Android touch, mouse and Back key input into calls on a FigTouchListener that drives a
 * streamed cursor. Touch events feed a velocity tracker, a single-finger GestureDetector and, when
 * scaling is enabled, a two-finger detector; long press is timed with GestureHandler messages
 * instead of the system long press. Mouse events either place the cursor at the absolute position
 * while the cloud cursor is visible, or send relative deltas, which are derived by diffing
 * consecutive absolute samples when the device does not report relative motion. The long-press and
 * scroll flags and the last absolute coordinates are shared between the gesture callbacks and the
 * up and hover handling.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch

import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import androidx.annotation.RequiresApi
import com.torletra.cloudgame.gamingroom.api.IFigTouchActionListener
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigMouseControlSender
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.api.TouchListener
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.MouseEvent
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.InputControl
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * 描述 : 触摸相关事件
 */
class PCTouchAction : ITouchAction {

    /**
     * Message codes that mHandler dispatches to onLongPressEvent and onLongPressCancel.
     */
    companion object {
        const val LONG_PRESS = 20
        const val LONG_PRESS_CANCEL = 21
    }

    val TAG = "PCTouchAction"

    /**
     * Copy of the latest gesture down event, set in onDown; onLongPressEvent takes its start point
     * from it, and reset clears it.
     */
    private var mCurrentDownEvent: MotionEvent? = null

    /**
     * True from the LONG_PRESS message until a queued LONG_PRESS_CANCEL is handled; it decides
     * whether a release ends a long click, whether a tap clicks, and which move path onScroll
     * takes.
     */
    private var mInLongPress = false
    /**
     * Set by onScroll and cleared on a single-pointer down; on release without long press it
     * triggers stopShortClick.
     */
    private var mIsScroll = false
    /**
     * Button code resolved at ACTION_DOWN and reused at ACTION_UP or ACTION_CANCEL, so the release
     * carries the same code as the press; it returns to 1 afterwards.
     */
    private var fallbackMouseDownButton = 1

    var mTouchListener = FigTouchListener()
    /**
     * Velocities are computed in pixels per second (units 1000 in onTouch) and read by onScroll.
     */
    val mTracker = VelocityTracker.obtain()
    /**
     * Reused for every scroll-wheel send.
     */
    private val mouseEvent = MouseEvent()
    /**
     * 记录上一帧绝对坐标，用于从绝对事件补发相对位移。
     */
    private var lastAbsMouseX = Float.NaN
    /**
     * NaN in either coordinate means no baseline; the next absolute sample only sets it.
     */
    private var lastAbsMouseY = Float.NaN
    /**
     * 云端光标 visible=1 后首帧绝对坐标对齐标记。
     */
    private var needVisibleAbsSync = true

    /**
     * Returns null for the first sample after a reset. Example: baseline (100,50), sample (104,47)
     * gives (4,-3) and the baseline becomes (104,47).
     */
    private fun consumeAbsoluteMouseDelta(x: Float, y: Float): Pair<Float, Float>? {
        if (lastAbsMouseX.isNaN() || lastAbsMouseY.isNaN()) {
            lastAbsMouseX = x
            lastAbsMouseY = y
            return null
        }

        val dx = x - lastAbsMouseX
        val dy = y - lastAbsMouseY
        lastAbsMouseX = x
        lastAbsMouseY = y
        return Pair(dx, dy)
    }

    /**
     * Updates the baseline too, so a later switch to delta mode continues from this point instead
     * of jumping.
     */
    private fun dispatchVisibleAbsoluteMove(event: MotionEvent) {
        val x = event.x
        val y = event.y
        if (needVisibleAbsSync) {
            needVisibleAbsSync = false
            FigLogManager.info(
                TAG,
                "visible abs sync first xy=(${x},${y}) raw=(${event.rawX},${event.rawY})"
            )
        }
        lastAbsMouseX = x
        lastAbsMouseY = y
        mTouchListener.moveCursorToTouch(x, y, event.getButtonState())
    }

    /**
     * Prefers the device's relative axes; when they are nonzero the baseline is cleared so a later
     * absolute diff does not include the distance moved meanwhile.
     */
    private fun dispatchCompatHoverMove(event: MotionEvent) {
        if (MouseInfoManager.getInstance().isMouseVisible()) {
            dispatchVisibleAbsoluteMove(event)
            return
        }

        var dx = event.getAxisValue(MotionEvent.AXIS_RELATIVE_X)
        var dy = event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y)
        if (dx != 0f || dy != 0f) {
            resetAbsMouseTracking()
        } else {
            val delta = consumeAbsoluteMouseDelta(event.x, event.y) ?: return
            dx = delta.first
            dy = delta.second
        }
        // A sample with no movement sends nothing.
        if (dx == 0f && dy == 0f) return
        // Deltas are negated here, the same as the relative ACTION_MOVE path.
        mTouchListener.moveByMousePeripherals(-dx, -dy, event.getButtonState())
    }

    private fun resetAbsMouseTracking() {
        lastAbsMouseX = Float.NaN
        lastAbsMouseY = Float.NaN
    }

    /**
     * 云端光标 visible 变化时调用：
     * 变为可见时重置基线并强制首帧同步。
     */
    fun onCloudCursorVisibleChanged(visible: Boolean) {
        // Only the change to visible resets; turning hidden keeps the baseline.
        if (visible) {
            needVisibleAbsSync = true
            resetAbsMouseTracking()
        }
    }

    /**
     * 长按取消时候执行此逻辑
     */
    fun onLongPressCancel() {
        mInLongPress = false
        FigLogManager.debug(TAG, "onLongPressCancel")
    }

    /**
     * 长按事件
     */
    fun onLongPressEvent() {
        // Does nothing when no down event has been recorded.
        mCurrentDownEvent?.let {
            mInLongPress = true
            mTouchListener.startLongClick(it.x, it.y)
            FigLogManager.debug(TAG, "onLongPressEvent")
        }
    }

    override fun setTouchActionListener(listener: IFigTouchActionListener?) {
        FigLogManager.debug("PCTouchAction", "setTouchActionListener")
        mTouchListener.setTouchActionListener(listener)
    }

    /**
     * Order matters: the long-press or short-click end is sent before the gesture detectors see
     * the same release, and the detectors get a copy of the event.
     */
    override fun onTouch(event: MotionEvent): Boolean {
        event.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    MouseInfoManager.getInstance().onTouchScreenActionDown()
                }
            }

            // One pointer selects single mode, two or more select double mode.
            mTouchListener.setTouchMode(
                if (pointerCount == 1) TouchListener.FigTouchMode.SINGLE_MODE else TouchListener.FigTouchMode.DOUBLE_MODE
            )

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mTouchListener.onWhole(x, y, false)
                    // Clearing on down keeps velocity from the previous gesture out of this one.
                    mTracker.clear()
                    mTracker.addMovement(this)
                }
                MotionEvent.ACTION_MOVE -> {
                    mTouchListener.onWhole(x, y, false)
                    mTracker.addMovement(this)
                    mTracker.computeCurrentVelocity(1000)
                }
                MotionEvent.ACTION_UP ->
                    mTouchListener.onWhole(x, y, true)
            }

            // mInLongPress is cleared only when the queued cancel message runs, so onFling and
            // onSingleTapUp for this same release still see it true.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (mInLongPress) {
                    mTouchListener.stopLongClick(x, y)
                    mHandler.removeMessages(LONG_PRESS)
                    mHandler.sendEmptyMessage(LONG_PRESS_CANCEL)
                } else if (mIsScroll) {
                    mTouchListener.stopShortClick(x, y)
                }
                mTracker.clear()

            }

            MotionEvent.obtain(this).also {
                // 触摸事件 和 手势事件真是毫无关联 分开处理  手势事件包含在触摸事件里面的
                mSingleGesture.onTouchEvent(it)
                if (isSupportDouble()) {
                    mDoubleGesture.onTouchEvent(it)
                }
            }

            // The up notice is delayed by the key repeat delay rather than sent at once.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                FigLifecycleManager.runOnMainThread({
                    MouseInfoManager.getInstance().onTouchScreenActionUp()
                }, ViewConfiguration.getKeyRepeatDelay().toLong())
            }
            return true
        }
    }

    /**
     * Null events clear the baseline and send a release of button 1.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onMousePeripherals(event: MotionEvent?): Boolean {
        event?.run {
            when (actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Resolved from the button state at press time.
                    fallbackMouseDownButton = resolveMouseButtonFromState(getButtonState())
                    // With a visible cursor and an absolute device, the cursor moves to the press
                    // point before the press is sent.
                    if (MouseInfoManager.getInstance().isMouseVisible() && !isRelativeMouseEvent(this)) {
                        dispatchVisibleAbsoluteMove(this)
                    }
                    mTouchListener.actionByMousePeripherals(true, fallbackMouseDownButton)
                }

                MotionEvent.ACTION_MOVE -> {
                    // 在 Hover 可见模式下如果设备上报的是绝对坐标，这里走 moveCursorTo。
                    if (MouseInfoManager.getInstance().isMouseVisible() && !isRelativeMouseEvent(this)) {
                        dispatchVisibleAbsoluteMove(this)
                    } else if (isRelativeMouseEvent(this)) {
                        mTouchListener.moveByMousePeripherals(-x, -y, getButtonState())
                    } else {
                        // Absolute samples while the cursor is hidden become deltas; the first one
                        // only sets the baseline.
                        consumeAbsoluteMouseDelta(x, y)?.let {
                            mTouchListener.moveByMousePeripherals(-it.first, -it.second, getButtonState())
                        }
                    }
                }

                // Press and release use actionButton, not the button state.
                MotionEvent.ACTION_BUTTON_PRESS -> {
                    mTouchListener.actionByMousePeripherals(true, actionButton)
                }

                MotionEvent.ACTION_BUTTON_RELEASE -> {
                    mTouchListener.actionByMousePeripherals(false, actionButton)
                }

                // After entering, the first hover move only sets a baseline.
                MotionEvent.ACTION_HOVER_ENTER -> {
                    needVisibleAbsSync = true
                    resetAbsMouseTracking()
                }

                MotionEvent.ACTION_HOVER_EXIT -> {
                    resetAbsMouseTracking()
                }

                MotionEvent.ACTION_HOVER_MOVE -> {
                    dispatchCompatHoverMove(this)
                }

                MotionEvent.ACTION_SCROLL -> {
                    // Only the vertical axis is read: positive sends code 3, negative sends code
                    // 4, zero sends nothing.
                    val vScroll = getAxisValue(MotionEvent.AXIS_VSCROLL)
                    if (vScroll > 0) { //target should scroll up
                        FigMouseControlSender.sendDownEvent(mouseEvent, 3)
                    } else if (vScroll < 0) { //target should scroll down
                        FigMouseControlSender.sendDownEvent(mouseEvent, 4)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    mTouchListener.actionByMousePeripherals(false, fallbackMouseDownButton)
                    fallbackMouseDownButton = 1
                }

                MotionEvent.ACTION_CANCEL -> {
                    mTouchListener.actionByMousePeripherals(false, fallbackMouseDownButton)
                    fallbackMouseDownButton = 1
                }
            }
        }  ?:let {
            resetAbsMouseTracking()
            // event==null 时发送一个松键事件
            mTouchListener.actionByMousePeripherals(false, 1)
        }
        return true
    }

    /**
     * 处理返回键事件，转换为鼠标右键
     */
    override fun onMousePeripheralsPro(event: KeyEvent?): Boolean {
        // prefix is used only for the log text; keys other than Back are ignored but still
        // reported as consumed.
        var prefix = "ACTION_"
        event?.run {
            when (action) {
                KeyEvent.ACTION_DOWN -> {
                    prefix += "DOWN"
                }
                KeyEvent.ACTION_UP -> {
                    prefix += "UP"
                }
            }
            if (action == KeyEvent.ACTION_DOWN || action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    FigLogManager.info(TAG, "onMousePeripheralsPro: $prefix, keyCode=KEYCODE_BACK, change to right click")
                    // Back down presses button 2 and Back up releases it.
                    mTouchListener.actionByMousePeripherals(action == KeyEvent.ACTION_DOWN, 2)
                }
            }
        }
        return true
    }

    /**
     * Must stay declared before mSingleGesture, whose initializer receives it.
     */
    private val mHandler = GestureHandler(this)

    /**
     * 处理手指前后滑动事件
     */
    private val mSingleGesture = GestureDetector(FigLifecycleManager.mContext,SingleTouchGestureListener(),mHandler).apply {
        // Without this the detector's own long press would run beside the one timed by mHandler.
        this.setIsLongpressEnabled(false)   //关闭系统长按，长按由 mHandler 自定义处理
    }

    /**
     * 处理手指缩放和双指滑动事件
     */
    private val mDoubleGesture = DoublePointerGestureDetector(FigLifecycleManager.mContext,DoubleTouchGestureListener());

    /**
     * 是否处于鼠标键盘模式
     */
    private fun isKeyboardMouseMode(): Boolean {
        return FigControlConfigManager.isKeyboardMouseMode()
    }

    /**
     * ->是否支持双指
     */
    private fun isSupportDouble(): Boolean {
        return FigGamingRoomConfig.isEnableScale()
    }

    private fun isRelativeMouseEvent(event: MotionEvent): Boolean {
        return event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE)
    }

    /**
     * Checked in order, so secondary wins: primary plus secondary gives 2, and no flagged button
     * gives 1.
     */
    private fun resolveMouseButtonFromState(buttonState: Int): Int {
        return when {
            (buttonState and MotionEvent.BUTTON_SECONDARY) != 0 -> 2
            (buttonState and MotionEvent.BUTTON_TERTIARY) != 0 -> 4
            (buttonState and MotionEvent.BUTTON_BACK) != 0 -> 8
            (buttonState and MotionEvent.BUTTON_FORWARD) != 0 -> 16
            else -> 1
        }
    }

    /**
     * 初始化参数
     *
     * @param touchWidth  触屏宽度
     * @param touchHeight 触屏高度
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    fun initTouchConfig(touchWidth: Int, touchHeight: Int, videoWidth: Int, videoHeight: Int) {
        mTouchListener.initTouchConfig(touchWidth, touchHeight, videoWidth, videoHeight)
    }

    /**
     * Hides the cursor and clears the gesture, velocity and baseline state.
     */
    override fun reset() {
        mCurrentDownEvent = null
        mInLongPress = false
        mIsScroll = false
        mTouchListener.hideCursor()
        mTracker.clear()
        resetAbsMouseTracking()
        // 重置后首帧强制绝对同步。
        needVisibleAbsSync = true
    }

    fun updateStreamSize(size:IntArray) {
        mTouchListener.setResolution(size)
    }

    /**
     * Width, height and hotspot are scaled by 1.5 and rounded, e.g. width 32 becomes 48 and spotX
     * 5 becomes 8; a null cursor is passed on as null.
     */
    fun saveCursorInfo(cursor: InputControl.CloudCursorDataRes?): Boolean {
        FigLogManager.debug(TAG,"saveCursorInfo $mTouchListener")

        val scaleCursor = cursor?.toBuilder()?.let {
            if (cursor != null) {
                it.width = (cursor.width*1.5).roundToInt()
                it.height= (cursor.height*1.5).roundToInt()
                it.spotX= (cursor.spotX*1.5).roundToInt()
                it.spotY= (cursor.spotY*1.5).roundToInt()
            }

            it.build()
        }
        val changed = mTouchListener.saveCursorInfo(scaleCursor)
        if (changed) {
            // A null cursor counts as not visible, which leaves the baseline unchanged.
            onCloudCursorVisibleChanged(cursor?.visible == 1)
        }
        return changed
    }

    /**
     * 单手操作
     */
    inner class SingleTouchGestureListener : GestureDetector.OnGestureListener {
        /**
         * 手指放在屏幕上
         */
        override fun onDown(e: MotionEvent): Boolean {
            // Any pending long press is removed and a cancel queued, then a new LONG_PRESS is
            // scheduled after the system long-press timeout.
            mCurrentDownEvent = MotionEvent.obtain(e)
            mHandler.removeMessages(LONG_PRESS)
            mHandler.sendEmptyMessage(LONG_PRESS_CANCEL)
            mHandler.sendEmptyMessageDelayed( LONG_PRESS, ViewConfiguration.getLongPressTimeout().toLong())
            if (e.pointerCount == 1) {
                mTouchListener.onFirstDown(e.x, e.y)
                mIsScroll = false
            }

            FigLogManager.debug(TAG, "onDown")
            return false
        }

        /**
         * 手指按在屏幕上, 还没有松开
         */
        override fun onShowPress(e: MotionEvent?) {

        }

        /**
         * 手指离开屏幕
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // A tap clicks only when no long press is active; either way the pending long press is
            // dropped.
            if (!mInLongPress) {
               mTouchListener.onWholeClick(e.x, e.y)
            }
            FigLogManager.debug(TAG, "onSingleTapUp")
            mHandler.removeMessages(LONG_PRESS)
            mHandler.sendEmptyMessage(LONG_PRESS_CANCEL)
            return false
        }

        /**
         * 手指在屏幕上拖动
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Touch-only mode moves by gamepad rules; keyboard-mouse mode drags during a long
            // press and only moves otherwise.
            mIsScroll = true
            if (!isKeyboardMouseMode()) {
                mTouchListener.onlyMoveMouseOnGamepad(e2.x, e2.y, distanceX, distanceY, mTracker.xVelocity, mTracker.yVelocity)
            } else {
                if (mInLongPress) {
                    mTouchListener.longClickMoveMouse(e2.x, e2.y, distanceX, distanceY, mTracker.xVelocity, mTracker.yVelocity)
                } else {
                    mTouchListener.onlyMoveMouse(e2.x, e2.y, distanceX, distanceY, mTracker.xVelocity, mTracker.yVelocity)
                }
            }
            // Moving before the timeout stops the pending long press from firing.
            mHandler.removeMessages(LONG_PRESS)

            FigLogManager.debug(TAG, "onScroll downX=%s, downY=%s, currentX=%s, currentY=%s, currentRawX=%s, currentRawY=%s, distanceX=%s, distanceY=%s", e1?.rawX, e1?.rawY, e2.x, e2.y, e2.rawX, e2.rawY, distanceX, distanceY)
            return false
        }

        /**
         * 用户按下触摸屏、快速移动后松开。 由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE, 1个ACTION_UP触发
         */
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling ends an active long click; otherwise it is sent as a fling, and the cancel
            // is queued only for a long press.
            if (mInLongPress) {
                mTouchListener.stopLongClick(e2.x, e2.y)
            } else {
                mTouchListener.onlyFling(e2.x, e2.y)
            }
            FigLogManager.debug(TAG, "onFling")
            if (mInLongPress) {
                mHandler.removeMessages(LONG_PRESS)
                mHandler.sendEmptyMessage(LONG_PRESS_CANCEL)
            }
            return false
        }

        /**
         * 用户长按触摸屏，由多个MotionEvent ACTION_DOWN触发
         */
        override fun onLongPress(e: MotionEvent?) {
        }
    }

    /**
     * 双手操作
     */
    inner class DoubleTouchGestureListener : DoublePointerGestureDetector.SimpleOnScaleGestureListener() {
        override fun onMove(dx: Float, dy: Float) {
            // Two-finger pan deltas go to onPositionChange.
            mTouchListener.onPositionChange(dx, dy)
        }

        override fun onScale(detector: DoublePointerGestureDetector?): Boolean {
            FigLogManager.debug("FigTouchListener", "${detector?.spanX}   ${detector?.spanY}   ${detector?.currentSpan}  ${detector?.getFocusY()}")
            detector?.let{
                // A null detector sends no scale change but still returns true.
                mTouchListener.onScaleChange(it.getScaleFactor(),it.getFocusX(),it.getFocusY())
            }

            return true
        }
    }

    /**
     * Holds the action weakly so queued messages do not keep it alive; messages run on the looper
     * of the thread that created the action.
     */
    class GestureHandler(view: PCTouchAction) : Handler() {
        private val mWeakReference: WeakReference<PCTouchAction>

        init {
            mWeakReference = WeakReference(view)
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LONG_PRESS -> {
                    mWeakReference.get()?.onLongPressEvent()
                }
                LONG_PRESS_CANCEL -> {
                    mWeakReference.get()?.onLongPressCancel()
                }
            }
        }
    }
}
