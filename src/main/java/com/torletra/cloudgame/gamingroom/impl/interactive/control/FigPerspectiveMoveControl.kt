/*
 * Turns a drag on an on-screen stick into one of eight camera directions and sends them through
 * MouseInfoManager. Size changes set the center and the clamp radius. Touch down and move place
 * the knob view at the finger, kept inside that radius. Each onClickInterval turns the knob's
 * offset into a direction and sends its edge point, or a center request when there is none. Touch
 * up sends the center request and moves the knob back to the center.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.MouseInfoManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGClientGameControl
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.min
import kotlin.math.sqrt

class FigPerspectiveMoveControl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FigGameControl(context, attrs, defStyleAttr) {
    private var mWidth = 0
    private var mHeight = 0

    private var mCenterX = 0f
    private var mCenterY = 0f

    private var mChildCenterX = 0f
    private var mChildCenterY = 0f

    private var mMaxStickRadius = 0f

    private var mCenterView: View? = null

    /**
     * Each direction holds a point on the control's edge as fractions of width and height, with
     * (0,0) at the top-left; NONE has no point.
     */
    enum class PerspectiveLocation(var point: PerspectiveLocationPoint?) {
        NONE(null),
        LEFT(PerspectiveLocationPoint(0f, 0.5f)),
        LEFT_TOP(PerspectiveLocationPoint(0f, 0f)),
        TOP(PerspectiveLocationPoint(0.5f, 0f)),
        TOP_RIGHT(PerspectiveLocationPoint(1f, 0f)),
        RIGHT(PerspectiveLocationPoint(1f, 0.5f)),
        RIGHT_BOTTOM(PerspectiveLocationPoint(1f, 1f)),
        BOTTOM(PerspectiveLocationPoint(0.5f, 1f)),
        LEFT_BOTTOM(PerspectiveLocationPoint(0f, 1f)),
    }

    class PerspectiveLocationPoint(var xPercent: Float, var yPercent: Float)

    /**
     * 按触点相对中心的角度（从正上方逆时针）划分为八个方向
     */
    private fun perspectiveLocation(): PerspectiveLocation {
        if (abs(mChildCenterX - mCenterX) < 1 && abs(mChildCenterY - mCenterY) < 1) {
            return PerspectiveLocation.NONE
        }

        val len = sqrt(((mChildCenterX - mCenterX) * (mChildCenterX - mCenterX) + (mChildCenterY - mCenterY) * (mChildCenterY - mCenterY)).toDouble())

        /**
         * Dead zone: mWidth / 4 is integer division, so a 200 px wide control ignores knob offsets
         * under 50 px.
         */
        if (len < mWidth / 4) {
            return PerspectiveLocation.NONE
        }

        /**
         * The angle is in degrees from straight up, 0 to 180 from acos; a knob to the right is
         * mirrored into 180 to 360, so angles grow counterclockwise on screen. Example: center
         * (100,100) and knob (150,100) give acos(0) = 90, mirrored to 270, which is RIGHT.
         */
        var yRadian = 180 / Math.PI * acos((mCenterY - mChildCenterY) / len)


        if (mChildCenterX > mCenterX) {
            yRadian = 360 - yRadian
        }

        return when {
            // The four straight directions include their sector boundaries, so exactly 22.5 is
            // TOP, not LEFT_TOP.
            yRadian in 0.0..22.5 || yRadian >= 337.5 -> PerspectiveLocation.TOP
            yRadian > 22.5 && yRadian < 67.5 -> PerspectiveLocation.LEFT_TOP
            yRadian in 67.5..112.5 -> PerspectiveLocation.LEFT
            yRadian > 112.5 && yRadian < 157.5 -> PerspectiveLocation.LEFT_BOTTOM
            yRadian in 157.5..202.5 -> PerspectiveLocation.BOTTOM
            yRadian > 202.5 && yRadian < 247.5 -> PerspectiveLocation.RIGHT_BOTTOM
            yRadian in 247.5..292.5 -> PerspectiveLocation.RIGHT
            yRadian > 292.5 && yRadian < 337.5 -> PerspectiveLocation.TOP_RIGHT
            else -> PerspectiveLocation.NONE
        }
    }


    init {
        setupView(context)
    }

    private fun resetChildPosition() {
        mChildCenterX = mCenterX
        mChildCenterY = mCenterY
        updateUI()
    }

    /**
     * Keeps the knob inside a circle of radius mMaxStickRadius by scaling the touch offset.
     * Example: radius 100 and a touch 200 px from the center give ratio 0.5, so the knob sits
     * halfway along that line. A touch exactly on the center gives an infinite ratio, which takes
     * the first branch.
     */
    private fun setChildPosition(x: Float, y: Float) {
        val centerDistance = sqrt(((x - mCenterX) * (x - mCenterX) + (y - mCenterY) * (y - mCenterY)).toDouble())

        val transformRatio = (mMaxStickRadius / centerDistance).toFloat()

        if (transformRatio >= 1.0) {
            mChildCenterX = x
            mChildCenterY = y
        } else {
            mChildCenterX = mCenterX + transformRatio * (x - mCenterX)
            mChildCenterY = mCenterY + transformRatio * (y - mCenterY)
        }
        updateUI()
    }

    override fun onControlAlphaChanged(controlAlpha: Float) {
    }

    override fun defaultSize(control: CGClientGameControl): Float {
        return super.defaultSize(control) * 2F
    }

    private fun setupView(context: Context) {
        // With clipping off, the knob view can still be drawn whole when it is at the clamp radius
        // and its edges pass this view's bounds.
        clipChildren = false
        LayoutInflater.from(context).inflate(R.layout.fig_perspective_move_control, this)
        mCenterView = findViewById(R.id.fig_perspective_center)

    }

    /**
     * Subtracts half the knob's size so that the knob's center, not its top-left corner, lands on
     * the tracked point.
     */
    private fun updateUI() {
        mCenterView?.run {
            x = mChildCenterX - width * 1.0f / 2
            y = mChildCenterY - height * 1.0f / 2
        }
    }

    override fun onClickInterval() {
        super.onClickInterval()
        val location = perspectiveLocation()
        // NONE comes from the dead zone or a centered knob and is sent as a center request.
        if (location.point != null) {
            MouseInfoManager.getInstance().perspectiveControlAt(location.point!!.xPercent, location.point!!.yPercent)
        } else {
            MouseInfoManager.getInstance().perspectiveControlCenter()
        }

        FigLogManager.debug(TAG, "移动视角 " + location)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h
        mWidth = w

        // The knob is reset to the new center here without calling updateUI. The radius is half
        // the shorter side.
        mCenterX = mWidth * 1.0f / 2
        mCenterY = h * 1.0f / 2

        mChildCenterX = mCenterX
        mChildCenterY = mCenterY
        mMaxStickRadius = min(w / 2f, h / 2f)
        FigLogManager.debug(TAG, "$mWidth  $mHeight  $mCenterX  $mCenterY")
    }

    override fun onTouchDown(ev: MotionEvent) {
        super.onTouchDown(ev)
        MouseInfoManager.getInstance().setMoveAllowed(true)
        setChildPosition(ev.x, ev.y)
    }

    override fun onTouchMove(ev: MotionEvent) {
        super.onTouchMove(ev)
        setChildPosition(ev.x, ev.y)
    }

    override fun onTouchUp(ev: MotionEvent) {
        super.onTouchUp(ev)
        // The center request is sent at once on release, not at the next onClickInterval.
        MouseInfoManager.getInstance().perspectiveControlCenter()
        resetChildPosition()
    }

    override fun setupContinuousEmitter(firstTimeDelay: Int, duration: Int) {
        // The tap timeout replaces the duration argument; firstTimeDelay is passed on unchanged.
        val accumulateDelay = ViewConfiguration.getTapTimeout()
        super.setupContinuousEmitter(firstTimeDelay, accumulateDelay)
    }

    companion object {
        private const val TAG = "FigPerspectiveMoveControl"
    }
}
