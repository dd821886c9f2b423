/*
 * A draggable floating button that docks to the left or right edge of its parent, fades or tucks
 * partly off-screen, and passes drop-on-target decisions to a bound GamingRoomFloatingMenuBoxView.
 * onTouch moves the view by raw pointer deltas inside the parent's bounds and tells the box how
 * far the button has left its docked edge; on release, a drop on the box triggers it, otherwise
 * floating() re-docks. Every docking goes through autoAttachSide and then autoScroll, which shifts
 * targets away from display cutouts and animates position, alpha and the image's scale. The move
 * ranges stay zero until the parent is measured, and docking is skipped until then; floating()
 * saves the docked position for resetPosition and queues mRunnable to tuck the button away after
 * 3200 ms.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.utils.ClickInterval
import com.torletra.cloudgame.gamingroom.impl.utils.FigSystemUiUtils
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.ViewBinder
import com.dornezo.mtp.utils.Config
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class GamingRoomFloatingMenuView : FrameLayout, View.OnTouchListener,
    FigConfigTransfer.FigFloatingMenuTransfer {

    private val TAG = "GamingRoomFloatingMenuView"
    private lateinit var mOuterView: ImageView
    /**
     * Pointer position at the last accepted move; it only advances past the 4-pixel threshold, so
     * small jitters add up until they exceed it.
     */
    private var mLastRawX = 0F
    private var mLastRawY = 0F
    private var mDownRawX = 0F
    private var mDownRawY = 0F
    /**
     * X of the edge docked to at touch-down: 0 on the left, or parent width minus view width on
     * the right; it is the origin for drag progress.
     */
    private var mFirstX = 0F
    /**
     * Parent width in pixels; while it is 0, autoAttachSide returns without moving.
     */
    private var mHorizontalMoveRange = 0
    /**
     * A sixth of the parent width; dragging this far from the docked edge gives the box a progress
     * of 1.
     */
    private var mHorizontalMaxDistance = 0
    private var mVerticalMoveRange = 0
    /**
     * Set once a move in this gesture passes the threshold; returning it on ACTION_UP consumes the
     * event, so the click listener does not fire after a drag.
     */
    private var mHasMove = false
    private var mFloatingMenuListener: FloatingMenuListener? = null

    /**
     * Set by hide() and cleared by resetPosition(); while it is set, floatIn and floatOut return
     * early, but floating() still runs.
     */
    private var mHideFromConfig: Boolean = false

    private var mMenuBoxView: GamingRoomFloatingMenuBoxView? = null

    private val mInterval = ClickInterval(500, 257)

    /**
     * Latest cutout rectangles from the cutout listener; fixScrollOffsets checks every target
     * position against them.
     */
    private val mWindowDisplayCutRects = ArrayList<Rect>()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // The layout is attached to this FrameLayout, so floating_outer_view is a child here and
        // receives the touches and clicks.
        LayoutInflater.from(context).inflate(R.layout.fig_gaming_room_floating_menu, this, true)
        mOuterView = findViewById(R.id.floating_outer_view)
        mOuterView.setOnTouchListener(this)
        // Clicks rejected by mInterval.acceptClick are ignored; an accepted click toggles the menu
        // through the listener and then slides the button fully past its edge with floatIn.
        mOuterView.setOnClickListener {
            if (mInterval.acceptClick()) {
                mFloatingMenuListener?.toggleVisible()
                floatIn()
            }
        }
        // On a cutout change the list is replaced, and 300 ms later the current position is
        // re-checked and snapped, without animation, if it overlaps a cutout.
        FigSystemUiUtils.setWindowDisplayCutOutListener(this) {
            mWindowDisplayCutRects.clear()
            mWindowDisplayCutRects.addAll(it)
            postDelayed({
                val originX = x
                val originY = y
                val newOffsets = fixScrollOffsets(originX, originY)
                if (newOffsets[0] != originX || newOffsets[1] != originY) {
                    // x equals left plus translationX, so subtracting left turns the corrected
                    // absolute coordinate into a translation.
                    translationX = newOffsets[0] - left.toFloat()
                    translationY = newOffsets[1] - top.toFloat()
                }
            }, 300)
        }
    }

    fun bindMenuBoxView(menuBoxView: GamingRoomFloatingMenuBoxView) {
        mMenuBoxView = menuBoxView
    }

    /**
     * Saved coordinates default to -1, so a stored pair with both values non-negative is restored
     * at full alpha with the box hidden; otherwise floating() docks to the nearer edge.
     */
    override fun resetPosition() {
        mHideFromConfig = false
        val resetX =
            Config.getInstance(FigLifecycleManager.mContext).getFloat("floating_menu_x", -1F)
        val resetY =
            Config.getInstance(FigLifecycleManager.mContext).getFloat("floating_menu_y", -1F)
        if (resetX >= 0 && resetY >= 0) {
            setVisibility(View.VISIBLE)
            mMenuBoxView?.setVisibility(View.GONE)
            autoScroll(resetX, resetY, 1F)
        } else {
            floating()
        }
    }

    /**
     * Keeps the button hidden until resetPosition(), because floatIn and floatOut check
     * mHideFromConfig.
     */
    override fun hide() {
        mHideFromConfig = true
        setVisibility(View.GONE)
        mMenuBoxView?.resetBoxView()
        mMenuBoxView?.setVisibility(View.GONE)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    /**
     * The side is computed before the ranges change, so it reflects the old width; the pending
     * tuck is cancelled and the button re-docks on the same side with half its width past the edge
     * at alpha 0.5.
     */
    fun onAnchorSizeChanged(w: Int, h: Int) {
        val isLeft = isLeft()
        mHorizontalMoveRange = w
        mHorizontalMaxDistance = w / 6

        mVerticalMoveRange = h

        FigLifecycleManager.removeOnMainThread(mRunnable)
        autoAttachSide(isLeft, width / 2F, 0.5F)
    }

    /**
     * Posted by floating() 3200 ms ahead; it is cancelled by drag moves, floatIn, floatOut and
     * size changes.
     */
    private val mRunnable: Runnable = Runnable {
        floatOut()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigFloatingMenuTransfer(this)

        // The binder acts only once a value of at least 1 arrives: 1 docks with floating(), larger
        // values tuck with floatOut, and then it unbinds; smaller values leave the binding in
        // place.
        FigGamingRoomProcessor.bindRunningTime(this,
            object : ViewBinder<GamingRoomFloatingMenuView, Int>() {
                override fun bindView(view: GamingRoomFloatingMenuView, value: Int): Boolean {
                    if (value >= 1) {
                        when (value) {
                            1 -> { // 显示悬浮，不渐隐
                                this@GamingRoomFloatingMenuView.floating()
                            }
                            else -> {  // 隐藏
                                this@GamingRoomFloatingMenuView.floatOut()
                            }
                        }
                        // 退出绑定
                        FigGamingRoomProcessor.unbindRunningTime(this@GamingRoomFloatingMenuView)
                    }
                    return true
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing null unregisters, so transfer calls stop reaching a detached view.
        FigConfigTransfer.registerFigFloatingMenuTransfer(null)
        FigGamingRoomProcessor.unbindRunningTime(this)
    }

    /**
     * The listener removes itself on first use, so the ranges are read from the parent's size only
     * once here; later size changes come through onAnchorSizeChanged.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // 监听确定父布局的边界
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                FigLogManager.info(TAG, "width=%s", width)
                mHorizontalMoveRange = (parent as ViewGroup).width
                mHorizontalMaxDistance = mHorizontalMoveRange / 6
                mVerticalMoveRange = (parent as ViewGroup).height
                mFloatingMenuListener?.onAttachSide(isLeft())
            }
        })
    }

    /**
     * Down and move return false so the image's own press and click handling continues; up returns
     * mHasMove. padding is the transparent margin around the image on each side, e.g. view 60 and
     * image 40 gives 10, so x may reach -10.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val action = event.action
        val rawX = event.rawX
        val rawY = event.rawY

        val padding = (width - mOuterView.width) / 2F
        return when (action) {
            MotionEvent.ACTION_DOWN -> {
                mHasMove = false
                mDownRawX = rawX
                mDownRawY = rawY
                mLastRawX = rawX
                mLastRawY = rawY
                mFirstX = if (!isLeft()) {
                    (mHorizontalMoveRange - width).toFloat()
                } else {
                    0F
                }
                // 正常不阻止
                false
            }
            MotionEvent.ACTION_MOVE -> {
                FigLifecycleManager.removeOnMainThread(mRunnable)
                val dX = rawX - mLastRawX
                val dY = rawY - mLastRawY
                // Moves under 4 px on both axes from the last accepted point are ignored and do
                // not update mLastRawX/mLastRawY.
                if (!(dX.absoluteValue > 4 || dY.absoluteValue > 4)) {
                    return false
                }

                // Restores full opacity, since docked and tucked states use alpha 0.5.
                setAlpha(1F)
                mHasMove = true

                var newX = x + dX
                var newY = y + dY

                val maxX = mHorizontalMoveRange - width + padding
                val maxY = mVerticalMoveRange - height + padding
                // Clamps only when this step crosses the limit from inside, so a button starting
                // past the edge (for example, tucked by floatOut) is not pulled back here.
                if (x >= -padding && newX < -padding) {
                    newX = -padding
                } else if (x <= maxX && newX > maxX) {
                    newX = maxX
                }

                if (y >= -padding && newY < -padding) {
                    newY = -padding
                } else if (y <= maxY && newY > maxY) {
                    newY = maxY
                }

                x = newX
                y = newY
                mLastRawX = rawX
                mLastRawY = rawY

                // Distance measured inward from the docked edge, e.g. parent 1200, max distance
                // 200, mFirstX 1100, newX 1000: distance 100 and progress 0.5; outward drags clamp
                // to 0.
                val distanceFromSide = if (mFirstX <= mHorizontalMoveRange / 2) {
                    newX - mFirstX
                } else {
                    mFirstX - newX
                }
                val actualDistanceFromSide = min(
                    max(
                        distanceFromSide,
                        0F
                    ), mHorizontalMaxDistance.toFloat()
                )
                val progress = actualDistanceFromSide / mHorizontalMaxDistance
                mMenuBoxView?.scaleAndMoveBox(progress)

                // CENTER_TOUCH when the image circle lies inside the box's inner circle, TOUCH
                // when it only overlaps the outer circle, and NOTHING otherwise.
                mMenuBoxView?.updateBoxView(
                    if (isOuterTouchInBoxView()) {
                        if (isInsideTouchInBoxView()) {
                            GamingRoomFloatingMenuBoxView.EnterBoxType.CENTER_TOUCH
                        } else {
                            GamingRoomFloatingMenuBoxView.EnterBoxType.TOUCH
                        }
                    } else {
                        GamingRoomFloatingMenuBoxView.EnterBoxType.NOTHING
                    }
                )
                false
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // A drop on the box either lets the box act or, when hide_floating_menu_ignore is
                // set, hides the menu through FigConfigTransfer; a drag ending elsewhere re-docks,
                // and a tap falls through to the click listener.
                if (isOuterTouchInBoxView()) {
                    if (!Config.getInstance(FigLifecycleManager.mContext)
                            .getBoolean("hide_floating_menu_ignore", false)
                    ) {
                        mMenuBoxView?.onActionUp()
                    } else {
                        FigConfigTransfer.onMenuHide()
                    }
                } else if (mHasMove) {
                    floating()
                    mMenuBoxView?.setVisibility(View.GONE)
                }
                mHasMove
            }
            else -> {
                false
            }
        }
    }

    /**
     * The current y is clamped into [0, vertical range minus height]. Target x is -offsetX on the
     * left and range minus offsetX on the right, so offsetX 0 on the left or width on the right
     * docks flush.
     */
    private fun autoAttachSide(
        isLeft: Boolean,
        offsetX: Float,
        alpha: Float,
        endAction: Runnable? = null
    ) {
        if (mHorizontalMoveRange <= 0 || width <= 0) {
            return
        }
        var offsetY = y
        if (offsetY < 0F) {
            offsetY = 0F
        } else if (offsetY > mVerticalMoveRange - height) {
            offsetY = (mVerticalMoveRange - height).toFloat()
        }
        if (isLeft) {
            autoScroll(-offsetX, offsetY, alpha, endAction)
        } else {
            autoScroll(mHorizontalMoveRange - offsetX, offsetY, alpha, endAction)
        }
    }

    /**
     * Left uses -width and right uses the full range, so the button ends completely past its edge
     * at half alpha.
     */
    override fun floatIn() {
        FigLogManager.info(TAG, "floatIn $mHideFromConfig")
        if (mHideFromConfig) return

        setVisibility(View.VISIBLE)
        FigLifecycleManager.removeOnMainThread(mRunnable)
        if (isLeft()) {
            autoAttachSide(true, width.toFloat(), 0.5f)
        } else {
            autoAttachSide(false, 0f, 0.5f)
        }
    }

    /**
     * Hides three quarters of the width minus the dp12 dimension past the edge on either side,
     * e.g. width 80 and dimension 12 leaves 32 px visible; the end action does nothing.
     */
    override fun floatOut() {
        FigLogManager.info(TAG, "floatOut $mHideFromConfig")
        if (mHideFromConfig) return

        setVisibility(View.VISIBLE)
        FigLifecycleManager.removeOnMainThread(mRunnable)
        val endRunnable = Runnable {
        }
        if (isLeft()) {
            autoAttachSide(
                true, width * 0.75f -
                        FigLifecycleManager.mContext.resources.getDimension(R.dimen.dp12), 0.5f,
                endRunnable
            )
        } else {
            autoAttachSide(
                false, width * 0.25f +
                        FigLifecycleManager.mContext.resources.getDimension(R.dimen.dp12), 0.5f,
                endRunnable
            )
        }
    }

    /**
     * Docks flush at full alpha; the end action hides the box and saves the final x and y for
     * resetPosition. The side comes from the position at call time, before the animation moves the
     * view.
     */
    override fun floating() {
        FigLogManager.info(TAG, "floating")
        setVisibility(View.VISIBLE)
        if (isLeft()) {
            autoAttachSide(true, 0f, 1f, Runnable {
                mMenuBoxView?.setVisibility(View.GONE)
                Config.getInstance(FigLifecycleManager.mContext).setFloat("floating_menu_x", x)
                Config.getInstance(FigLifecycleManager.mContext).setFloat("floating_menu_y", y)
            })
        } else {
            autoAttachSide(false, width.toFloat(), 1f, Runnable {
                mMenuBoxView?.setVisibility(View.GONE)
                Config.getInstance(FigLifecycleManager.mContext).setFloat("floating_menu_x", x)
                Config.getInstance(FigLifecycleManager.mContext).setFloat("floating_menu_y", y)
            })
        }
        mFloatingMenuListener?.onAttachSide(isLeft())

        FigLifecycleManager.runOnMainThread(mRunnable, 3200L)
        mOuterView.setImageResource(R.drawable.fig_gaming_floating_menu_selector)
    }

    /**
     * The image scale is interpolated linearly from its current value back to 1 over 200 ms, e.g.
     * 1.5 at fraction 0.5 gives 1.25. The log prints x and y from before the animation.
     */
    private fun autoScroll(
        scrollX: Float,
        scrollY: Float,
        alpha: Float,
        endAction: Runnable? = null
    ) {
        clearAnimation()
        val outerScaleX = mOuterView.scaleX
        val offsets = fixScrollOffsets(scrollX, scrollY)
        animate()
            .setInterpolator(LinearInterpolator())
            .setDuration(200L)
            .x(offsets[0])
            .y(offsets[1])
            .alpha(alpha)
            .setUpdateListener {
                val curScaleX =
                    outerScaleX - (outerScaleX - 1) * it.animatedFraction
                mOuterView.scaleX = curScaleX
                mOuterView.scaleY = curScaleX
            }
            .withEndAction(endAction)
            .start()

        FigLogManager.info(
            TAG, "autoScroll x=%s, y=%s, offsetX=%s, offsetY=%s",
            x, y, scrollX, scrollY
        )
    }

    fun registerFloatingMenuListener(listener: FloatingMenuListener) {
        mFloatingMenuListener = listener
    }

    /**
     * Compares the view centre with the parent centre using integer halves, e.g. range 1080, width
     * 100, x 490: 540 <= 540 counts as left.
     */
    private fun isLeft(): Boolean {
        return x + width / 2 <= mHorizontalMoveRange / 2
    }

    /**
     * Each non-empty cutout is checked in turn against the running y. One covering the view's full
     * height from at or above its top shifts x inward by the cutout width from the original
     * offsetX. One whose top falls inside the view's span moves y to the cutout bottom when that
     * top is within one view height of 0, and to the cutout top minus the height otherwise. One
     * whose bottom falls inside the span moves y to the cutout bottom when the display has room
     * below it, and otherwise to the cutout top minus the height.
     */
    private fun fixScrollOffsets(
        offsetX: Float,
        offsetY: Float,
        width: Int = this.width,
        height: Int = this.height
    ): FloatArray {
        val result = floatArrayOf(offsetX, offsetY)
        val isLeft = isLeft()
        val screenHeight = FigSystemUiUtils.getDisplayHeight()
        for (cutRect in mWindowDisplayCutRects) {
            if (cutRect.width() <= 0 || cutRect.height() <= 0) {
                continue
            }
            val top = result[1]
            val bottom = result[1] + height
            if (cutRect.top <= top && cutRect.height() >= height) {
                val horizontalOffset = cutRect.width()
                result[0] = if (isLeft) {
                    horizontalOffset + offsetX
                } else {
                    offsetX - horizontalOffset
                }
            } else if (cutRect.top > top && cutRect.top <= bottom) {
                result[1] = if (cutRect.top <= height) {
                    // This reduces to cutRect.bottom, e.g. height 100, y 50, cutout 80..160 gives
                    // y 160.
                    cutRect.bottom - bottom + (result[1] + height)
                } else {
                    result[1] - (bottom - cutRect.top)
                }
            } else if (cutRect.bottom > top && cutRect.bottom <= bottom) {
                result[1] = if ((screenHeight - cutRect.bottom) >= height) {
                    result[1] + (cutRect.bottom - top)
                } else {
                    result[1] - height - (top - cutRect.top)
                }
            }
        }
        return result
    }

    /**
     * The test is true when the image circle touches or overlaps the box's response circle:
     * squared centre distance at most (respondWidth/2 + imageWidth/2)², e.g. 100+30 gives 16900,
     * so a distance of 120 (14400) counts. It returns false with no bound box.
     */
    private fun isOuterTouchInBoxView(): Boolean {
        mMenuBoxView?.let {
            val boxX = it.getRespondX() + it.getRespondWidth() / 2F
            val boxY = it.getRespondY() + it.getRespondHeight() / 2F

            val menuX = x + mOuterView.x
            val menuY = y + mOuterView.y

            val distance =
                (menuX + mOuterView.width / 2F - boxX).pow(2F) +
                        (menuY + mOuterView.height / 2F - boxY).pow(2F)
            if (distance <= (it.getRespondWidth() / 2F + mOuterView.width / 2F) *
                (it.getRespondWidth() / 2F + mOuterView.width / 2F)
            ) {
                return true
            }
        }
        FigLogManager.debug(TAG, "isTouchInBoxView false")
        return false
    }

    private fun isInsideTouchInBoxView(): Boolean {
        mMenuBoxView?.let {
            val boxX = it.getRespondX() + it.getRespondWidth() / 2F
            val boxY = it.getRespondY() + it.getRespondHeight() / 2F

            val menuX = x + mOuterView.x
            val menuY = y + mOuterView.y

            val distance =
                (menuX + mOuterView.width / 2F - boxX).pow(2F) +
                        (menuY + mOuterView.height / 2F - boxY).pow(2F)
            // The test is true only when the image circle fits inside the box circle scaled by
            // TOUCH_SCALE_RATIO, because the image radius is subtracted from the scaled radius.
            if (distance <= (it.getRespondWidth() * GamingRoomFloatingMenuBoxView.TOUCH_SCALE_RATIO / 2F - mOuterView.width / 2F) *
                (it.getRespondWidth() * GamingRoomFloatingMenuBoxView.TOUCH_SCALE_RATIO / 2F - mOuterView.width / 2F)
            ) {
                return true
            }
        }
        FigLogManager.debug(TAG, "isCenterInBoxView false")
        return false
    }

    /**
     * toggleVisible fires on an accepted click; onAttachSide fires after the first layout and on
     * each floating() call.
     */
    interface FloatingMenuListener {
        fun toggleVisible()
        fun onAttachSide(left: Boolean)
    }
}
