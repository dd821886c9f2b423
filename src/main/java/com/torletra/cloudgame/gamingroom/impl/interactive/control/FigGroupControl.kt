/*
 * Shows a round on-screen game control that holds one to eight sub-controls on a circle around a
 * center button, and fires the sub-control the player drags toward. initWithConfig passes the
 * configured sub-controls to setDatas, which fills mDatas and mChangeDatas and pairs each combo
 * entry with a FigComboControlAction; resetSelection then places one child view per entry with
 * ConstraintLayout circle constraints. dispatchTouchEvent drops presses outside the round area,
 * onTouchEvent turns each move into an angle (getDirection) and a sector index (getSelectIndex),
 * and on ACTION_UP buttonAction sends the chosen entry's event. onDraw draws one ring-sector
 * bitmap per entry, rotated into place, using bitmaps built once per size and dropped by
 * onSizeChanged. enterEdit and exitEdit switch the view between one and three times DEFAULT_RANGE,
 * and mOldSelectIndex is the selection state that touch, layout, drawing and firing all read.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.edit.utils.FigComboControlAction
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.FigControlIconRepository
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.KeyEvent
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.MouseEvent
import com.torletra.cloudgame.gamingroom.impl.ui.widget.GamingRoomInteractionView
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGClientGameControl
import com.dornezo.mtp.utils.FP

import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt

/**
 * Collapsed, the view is a DEFAULT_RANGE × mScaleFactor square with the center layout filling it;
 * in edit mode it grows to three times that so the sub-controls placed on a circle of radius
 * DEFAULT_RANGE around the center fit inside.
 */
@SuppressLint("ViewConstructor")
class FigGroupControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FigGameControl(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Sector bitmaps are rendered at three times their unscaled size and shrunk by
         * mScaleFactor / 3 at draw time, and the cancel overlay is also sized with this factor.
         */
        const val COMBINATION_SCALE: Int = 3
        const val COMBINATION_STROKE_WIDTH: Float = 8f
        const val TAG = "FigGroupControl"
        /**
         * Fraction of the panel height, computed once when the class loads; it serves as the
         * collapsed side length, the circle radius of the children and the inner dead-zone
         * diameter (times mScaleFactor).
         */
        val DEFAULT_RANGE = GamingRoomInteractionView.panelHeight * 0.1435f / 1f
        /**
         * Multiplies the cancel-overlay width in onSizeChanged to give mOuterDiameter, the drawn
         * size of the sector ring.
         */
        var OUTER_DIAMETER_SCALE: Float = 0.668f
        /**
         * Resolved from FigLifecycleManager.mContext when the companion first loads, so that
         * context must be usable before this class is first touched.
         */
        val COMBINATION_GAP: Int =
            FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp1) * 2
        val COMBINATION_PANEL_GAP: Int =
            FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp4)
    }

    /**
     * Only stored and logged here.
     */
    var mAttachView: CGClientGameControl? = null
    /**
     * When set, every dispatched touch makes this view visible and centers it under the finger in
     * its parent's coordinates; it is cleared on ACTION_UP or ACTION_CANCEL.
     */
    var mGenerateView: FigGameControl? = null
    /**
     * True from the first touch until release in play mode; together with mInEditState it decides
     * whether the children are visible and whether onDraw paints anything.
     */
    var mInClickState = false
    var mInEditState = false
    var mOpenAnim = false
    /**
     * Set in onSizeChanged while collapsed; onDraw does nothing while it is zero or less.
     */
    var mOuterDiameter: Float = 0f

    /**
     * Coordinates of the first pointer of the latest dispatched event, in this view's own space.
     */
    var mTouchX = 0f
    var mTouchY = 0f

    /**
     * mDatas is what selection and firing index into, while mChangeDatas drives the layout in
     * resetSelection and the sector count in onDraw; setDatas fills both from the same list.
     */
    val mDatas = ArrayList<CGClientGameControl>()
    val mChangeDatas = ArrayList<CGClientGameControl>()

    /**
     * Each selection paint fills a sector and each stroke paint outlines it, one pair each for the
     * plain, selected and pre-add looks.
     */
    val mBitmapPaint = Paint()
    val mCenterBgPaint = Paint()
    val mCommonSelectionPaint = Paint()
    val mSelectedSelectionPaint = Paint()
    val mPreAddSelectionPaint = Paint()
    val mCommonStrokePaint = Paint()
    val mSelectedStrokePaint = Paint()
    val mPreAddStrokePaint = Paint()
    /**
     * CLEAR mode erases pixels instead of painting, used to cut the center hole out of each sector
     * bitmap.
     */
    val mClearPaint = Paint()
    private val mIconBgPaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }
    /**
     * Keyed by sub-control count (2 to 8) and holding the sector bitmap for that count; an empty
     * map makes the next onDraw rebuild every entry.
     */
    var mCommonSelectionBitmapList: MutableMap<Int, Bitmap?> = HashMap()
    var mSelectedSelectionBitmapList: MutableMap<Int, Bitmap?> = HashMap()
    var mPreAddSelectionBitmapList: MutableMap<Int, Bitmap?> = HashMap()

    /**
     * Latest angle from getDirection, or -1 inside the dead zone or beyond the outer limit; a
     * negative value marks the cancel overlay as selected.
     */
    var mDegree = -1.0

    /**
     * Sector under the finger, or -1 for none; it picks the highlighted sector in onDraw and the
     * highlighted label in resetSelection, and buttonAction fires it.
     */
    var mOldSelectIndex = -1
    /**
     * Sector drawn with the pre-add bitmap when it is not also the selected one; comparing it with
     * mLastPreAddIndex picks the rotation direction of the open animation.
     */
    var mPreAddIndex = -1
    var mLastPreAddIndex = -1

    /**
     * With mOpenAnim set, every sector and child is rotated by (1 - mAnimValue) of one sector
     * step, so a value of 1 means no offset.
     */
    var mAnimValue = 1f

    /**
     * 0 to 255 alpha applied to the sector bitmaps, derived from the control alpha.
     */
    var mBitmapAlpha = 255

    /**
     * Reused for every send so that firing does not allocate new event objects.
     */
    private val mKeyEvent = KeyEvent()
    private val mMouseEvent = MouseEvent()
    /**
     * Parallel lists: mComboActions[i] runs the combo for mComboControls[i], and buttonAction
     * finds i by reference equality.
     */
    private val mComboControls = ArrayList<CGClientGameControl>()
    private val mComboActions = ArrayList<FigComboControlAction>()

    // 第 n 项为 n 个子控件时各自所在的角度
    val DEGREE_STORE = arrayOf(
        // 1个
        floatArrayOf(-1f),
        // 2个
        floatArrayOf(0f, 180f),
        // 3个
        floatArrayOf(0f, 120f, 240f),
        // 4个
        floatArrayOf(0f, 90f, 180f, 270f),
        // 5个
        floatArrayOf(0f, 72f, 144f, 216f, 288f),
        // 6个
        floatArrayOf(0f, 60f, 120f, 180f, 240f, 300f),
        // 7个
        floatArrayOf(0f, 51.42857f, 102.85714f, 154.28572f, 205.71428f, 257.14285f, 308.57144f),
        // 8个
        floatArrayOf(22.5f, 67.5f, 112.5f, 157.5f, 202.5f, 247.5f, 292.5f, 337.5f)
    )

    var mConstraintLayout: ConstraintLayout? = null
    var mCenterLayout: FrameLayout? = null
    var mTitleView: TextView? = null
    var mBottomText: TextView? = null
    var mIconView: ImageView? = null
    var mTextShadowView: ImageView? = null
    /**
     * Full-size image overlaid on the control while pressed; it is rotated to point at the finger
     * and marked selected while the finger is in the dead zone.
     */
    var mCancel: ImageView? = null

    /**
     * Inflates the layout, adds the cancel overlay last so it is drawn above the inflated content,
     * and sets up the paints.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.fig_group_control_layout, this)
        mConstraintLayout = findViewById(R.id.combination_layout)
        mCenterLayout = findViewById(R.id.center_fl)
        mTitleView = findViewById(R.id.default_text)
        mBottomText = findViewById(R.id.display_text)
        mIconView = findViewById(R.id.iv_icon)
        mTextShadowView = findViewById(R.id.iv_shadow)
        mCancel = ImageView(context).apply {
            setImageResource(R.drawable.fig_group_control_cancel_selector)
        }
        mCancel?.visibility = INVISIBLE
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        addView(mCancel, params)
        // A ViewGroup skips onDraw by default; the sector ring is painted in onDraw, so drawing
        // has to be enabled.
        setWillNotDraw(false)
        mBitmapPaint.isAntiAlias = true
        mBitmapPaint.isDither = true
        mCenterBgPaint.isAntiAlias = true
        mCenterBgPaint.isDither = true
        mCenterBgPaint.color = context.resources.getColor(R.color.fig_group_control_center_color)
        mPreAddSelectionPaint.color = context.resources.getColor(R.color.fig_selection_pre_add_color)
        mPreAddSelectionPaint.isAntiAlias = true
        mPreAddSelectionPaint.isDither = true
        mCommonSelectionPaint.color = Color.parseColor("#AA001338")
        mCommonSelectionPaint.isAntiAlias = true
        mCommonSelectionPaint.isDither = true
        mSelectedSelectionPaint.color = Color.parseColor("#AA0093D5")
        mSelectedSelectionPaint.isAntiAlias = true
        mSelectedSelectionPaint.isDither = true
        mClearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        mClearPaint.isAntiAlias = true
        mClearPaint.isDither = true
        mCommonStrokePaint.color = Color.parseColor("#A7BCDC")
        mCommonStrokePaint.isAntiAlias = true
        mCommonStrokePaint.style = Paint.Style.STROKE
        // Strokes are centered on the arc edge, so half of the 16 px width falls outside the
        // filled sector.
        mCommonStrokePaint.strokeWidth = 16f
        mCommonStrokePaint.isDither = true
        mSelectedStrokePaint.color = Color.parseColor("#74D0FD")
        mSelectedStrokePaint.isAntiAlias = true
        mSelectedStrokePaint.style = Paint.Style.STROKE
        mSelectedStrokePaint.strokeWidth = 16f
        mSelectedStrokePaint.isDither = true
        mPreAddStrokePaint.color = context.resources.getColor(R.color.fig_selection_pre_add_stroke_color)
        mPreAddStrokePaint.isAntiAlias = true
        mPreAddStrokePaint.style = Paint.Style.STROKE
        mPreAddStrokePaint.strokeWidth = 16f
        mPreAddStrokePaint.isDither = true
    }

    /**
     * Tests the point against the circle inscribed in the view, using width for both axes; e.g.
     * width 200 and point (10, 10): distance from (100, 100) is about 127, which exceeds 100, so
     * the point is outside.
     */
    private fun inTouchScreen(x: Float, y: Float): Boolean {
        if (sqrt(
                ((x - width / 2f) * (x - width / 2f) + (y - height / 2f) * (y - height / 2f)).toDouble()
            ) > width / 2f
        ) {
            return false
        }
        return true
    }

    /**
     * Returning false for a press outside the circle declines that pointer, so the rest of the
     * gesture is not routed here; all other events go through to the normal dispatch.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            mTouchX = ev.x
            mTouchY = ev.y
        }
        // For ACTION_POINTER_DOWN the pressing pointer is read through actionIndex, while
        // mTouchX/mTouchY always track the first pointer.
        if (ev != null && (ev.actionMasked == MotionEvent.ACTION_DOWN || ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN)) {
            // 点击事件坐标与控件范围比较
            if (!inTouchScreen(ev.getX(ev.actionIndex), ev.getY(ev.actionIndex))) {
                FigLogManager.debug(TAG, "忽视点击事件 $mInEditState")
                return false
            }
        }
        if (ev != null) {
            // A rect from (0, 0) to the touch point is offset into the parent's coordinates, so
            // its right and bottom become the touch point there, and half the view size is
            // subtracted to center it.
            mGenerateView?.let {
                it.visibility = VISIBLE
                val rect = Rect(0, 0, mTouchX.toInt(), mTouchY.toInt())
                val parent = it.parent
                if (parent != null && parent is ViewGroup) {
                    parent.offsetDescendantRectToMyCoords(this, rect)
                    it.x = rect.right.toFloat() - it.width / 2f
                    it.y = rect.bottom.toFloat() - it.height / 2f
                }
            }
            // Compares the unmasked action, so a secondary pointer lifting does not release
            // mGenerateView.
            if (ev.action == MotionEvent.ACTION_UP ||
                ev.action == MotionEvent.ACTION_CANCEL
            ) {
                mGenerateView = null
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Uses the same 0.1435 fraction as DEFAULT_RANGE, tripled in edit mode to match enterEdit's
     * size.
     */
    override fun defaultSize(control: CGClientGameControl): Float {
        return if (mInEditState) {
            0.1435f * 3f
        } else {
            0.1435f * 1f
        }
    }

    /**
     * Matches the angle against each sector center within half a sector, 180 / n degrees; e.g.
     * four entries (0, 90, 180, 270, range 45) and angle 100 give |90 - 100| = 10, so index 1.
     * With four entries, 350 matches no center because the distance to 0 is 350, so the fallback 0
     * covers the wrap past 360. The first match wins on ties, and the dead zone returns -1. mDatas
     * must hold 1 to 8 entries when the angle is non-negative.
     */
    private fun getSelectIndex(x: Float, y: Float): Int {
        val degree = getDirection(x, y)
        FigLogManager.debug(TAG, "当前角度：$degree")
        if (degree < 0) {
            return -1
        }
        val store = DEGREE_STORE[mDatas.size - 1]
        val degreeRange = 180f / mDatas.size
        for (i in store.indices) {
            if (abs(store[i] - degree) <= degreeRange) {
                return i
            }
        }
        return 0
    }

    /**
     * Lists that are null, empty or longer than DEGREE_STORE are ignored and the previous entries
     * kept; initWithConfig clears the combo lists before calling this.
     */
    fun setDatas(datas: ArrayList<CGClientGameControl>?) {
        if (datas != null && datas.size > 0 && datas.size <= DEGREE_STORE.size) {
            mDatas.clear()
            mDatas.addAll(datas)
            mChangeDatas.clear()
            mChangeDatas.addAll(datas)
            for (c in mDatas) {
                // 5: 宏按键
                if (c?.iControlType == 5) {
                    // Entries of type 5 get their own FigComboControlAction bound to that control,
                    // kept at the same index in the combo lists.
                    mComboControls.add(c)
                    val action = FigComboControlAction()
                    action.attachGameControl(c)
                    mComboActions.add(action)
                }
            }
            resetSelection()
        }
    }

    fun setAttachView(attachView: CGClientGameControl?) {
        mAttachView = attachView
        FigLogManager.debug(TAG, "setAttachView $mAttachView")
    }

    fun isOpenMode(): Boolean {
        return mInEditState
    }

    /**
     * Grows the view to three collapsed widths and shrinks the center to a third of that, so it
     * keeps its collapsed size; e.g. DEFAULT_RANGE 100 px at scale 1 gives a 300 px view, a 100 px
     * center and children 100 px from the middle. Clipping is turned off so child content reaching
     * past its parent's edge is not cut. A second call does nothing.
     */
    fun enterEdit() {
        if (mInEditState) {
            return
        }
        mInEditState = true
        clipChildren = false
        mConstraintLayout?.clipChildren = false
        val params = layoutParams
        params.width = (DEFAULT_RANGE * 3 * mScaleFactor).toInt()
        params.height = (DEFAULT_RANGE * 3 * mScaleFactor).toInt()
        layoutParams = params
        mCenterLayout?.clipChildren = false
        mCenterLayout?.let { centerLayout ->
            (centerLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentWidth = 0.33333334f
                matchConstraintPercentHeight = 0.33333334f
                width = 0
                height = 0
            }.let {
                centerLayout.layoutParams = it
            }
        }
        resetSelection()
    }

    /**
     * Undoes enterEdit: back to one DEFAULT_RANGE square, clipping on, and the center filling the
     * view again. It does nothing if the view is not in edit mode.
     */
    fun exitEdit() {
        if (!mInEditState) {
            return
        }
        mInEditState = false
        clipChildren = true
        mConstraintLayout?.clipChildren = true
        val params = layoutParams
        params.width = (DEFAULT_RANGE * mScaleFactor).toInt()
        params.height = (DEFAULT_RANGE * mScaleFactor).toInt()
        layoutParams = params
        mCenterLayout?.clipChildren = true
        mCenterLayout?.let { centerLayout ->
            (centerLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }.let {
                centerLayout.layoutParams = it
            }
        }
        resetSelection()
    }

    @SuppressLint("NewApi", "ClickableViewAccessibility")
    override fun initWithConfig(config: Any?) {
        super.initWithConfig(config)
        mComboControls.clear()
        mComboActions.clear()
        (config as? CGClientGameControl)?.apply {
            if (FP.isEmptyText(sDefaultText)) {
                sDefaultText =
                    FigLifecycleManager.mContext.getString(R.string.fig_group_control_default_display)
            }
            setDatas(vSubControls)
        }
        onDisplayChanged()
    }

    /**
     * Maps a 0 to 1 alpha to 0 to 255 for the sector bitmaps, then applies it to every child view.
     */
    override fun onControlAlphaChanged(controlAlpha: Float) {
        mBitmapAlpha = (255 * controlAlpha).toInt()
        invalidate()
        setChildAlpha(controlAlpha, this)
    }

    /**
     * Walks the view tree: backgrounds and ImageView images take the alpha directly, text views go
     * through applyControlTextAlpha, and groups recurse into their children; e.g. 0.5 becomes 127,
     * and values outside 0 to 1 are clamped.
     */
    private fun setChildAlpha(controlAlpha: Float, view: View) {
        val alpha = (255 * controlAlpha).toInt().coerceIn(0, 255)
        view.background?.setAlpha(alpha)
        if (view is ImageView) {
            view.imageAlpha = alpha
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setChildAlpha(controlAlpha, view.getChildAt(i))
            }
            return
        }
        if (view is TextView) {
            applyControlTextAlpha(view, alpha)
        }
    }

    /**
     * Picks the label layout: without an icon the text goes in the centered title, with an icon
     * the icon and shadow are shown and the text moves to the bottom label. Custom text counts
     * only when it is non-empty and differs from the default text.
     */
    override fun onDisplayChanged() {
        super.onDisplayChanged()
        resetSelection()
        mControl?.let { control ->
            val hasCustomText = control.sDisplayText.isNotEmpty()
                    && control.sDisplayText != control.sDefaultText
            val hasIcon = control.iIcon > 0
            when {
                !hasCustomText && !hasIcon -> {
                    mTitleView?.text = control.sDefaultText
                    mBottomText?.text = ""
                    mIconView?.visibility = View.GONE
                    mTextShadowView?.visibility = View.GONE
                }

                hasCustomText && !hasIcon -> {
                    mTitleView?.text = control.sDisplayText
                    mBottomText?.text = ""
                    mIconView?.visibility = View.GONE
                    mTextShadowView?.visibility = View.GONE
                }

                !hasCustomText -> {
                    mTitleView?.text = ""
                    mBottomText?.text = control.sDefaultText
                    mIconView?.setImageResource(FigControlIconRepository.getIconResById(control.iIcon))
                    mIconView?.visibility = View.VISIBLE
                    mTextShadowView?.visibility = View.VISIBLE
                }

                else -> {
                    mTitleView?.text = ""
                    mBottomText?.text = control.sDisplayText
                    mIconView?.setImageResource(FigControlIconRepository.getIconResById(control.iIcon))
                    mIconView?.visibility = View.VISIBLE
                    mTextShadowView?.visibility = View.VISIBLE
                }
            }
            onSizeChangeInternal()
        }
    }

    /**
     * Rescales the labels and icon, then re-lays out the children at the new circle radius.
     */
    override fun onSizeChange(scale: Float) {
        super.onSizeChange(scale)
        onSizeChangeInternal()
        resetSelection()
    }

    /**
     * Title text is 12 dp × scale, and the bottom label keeps 8 dp side and 5 dp bottom margins
     * scaled the same way; the cast expects the bottom label to exist and to sit in a FrameLayout.
     */
    private fun onSizeChangeInternal() {
        mTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mScaleFactor * 12)
        applyScaledAutofitTextSize(mBottomText, FigGameControl.DISPLAY_TEXT_COMPLEX_UNIT_DIP)
        mIconView?.scaleX = mScaleFactor
        mIconView?.scaleY = mScaleFactor
        val params = mBottomText?.layoutParams as FrameLayout.LayoutParams
        params.setMargins(
            (FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp8) * mScaleFactor).toInt(),
            0,
            (FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp8) * mScaleFactor).toInt(),
            (FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp5) * mScaleFactor).toInt()
        )
        mBottomText?.layoutParams = params
    }

    /**
     * While editing, touches on the center layout go to onTouch instead of the selection logic in
     * onTouchEvent.
     */
    override fun startEdit() {
        super.startEdit()
        mCenterLayout?.setOnTouchListener { view, event ->
            onTouch(view, event)
        }
    }

    /**
     * Ending or stopping an edit also collapses the expanded layout.
     */
    override fun onEditEnd() {
        super.onEditEnd()
        exitEdit()
    }

    private fun removeLongListener() {
        mConstraintLayout?.setOnLongClickListener(null)
        mConstraintLayout?.isLongClickable = false
    }

    override fun stopEdit() {
        super.stopEdit()
        exitEdit()
        // Also removes the center-layout touch listener set in startEdit.
        mCenterLayout?.setOnTouchListener(null)
    }

    /**
     * Writes the current mDatas back into the config's sub-control list before the base class
     * builds the config.
     */
    override fun generateConfig(): CGClientGameControl {
        mControl?.let {
            it.vSubControls.clear()
            it.vSubControls.addAll(mDatas)
        }
        return super.generateConfig()
    }

    override fun setupContinuousEmitter(firstTimeDelay: Int, duration: Int) {
    }

    /**
     * Brings the child views in line with mChangeDatas: children whose tag is no longer an entry
     * are removed, keeping the first child, and each entry gets an existing view found by tag or a
     * newly inflated one. Each view is placed on a circle around center_fl at its DEGREE_STORE
     * angle, which for ConstraintLayout runs clockwise from the top.
     */
    private fun resetSelection() {
        // 移除不在 mChangeDatas 中的子控件（第一个子控件保留）
        mConstraintLayout?.let { layout ->
            for (i in layout.childCount - 1 downTo 0) {
                if (i == 0) continue
                val child = layout.getChildAt(i)
                if (!mChangeDatas.contains(child.tag)) {
                    layout.removeViewAt(i)
                }
            }
        }

        // With zero or one entry, or more than eight, no child views are placed.
        if (mChangeDatas.size <= 1 || mChangeDatas.size > DEGREE_STORE.size) {
            return
        }

        val angles = DEGREE_STORE[mChangeDatas.size - 1]
        // Integer division, so seven entries give 51 degrees per step instead of 51.43; the same
        // rounding is used in onDraw, so children and sectors stay aligned.
        val degree = 360 / mChangeDatas.size

        // Rotation offset as a fraction of one step; e.g. four entries, mAnimValue 0.5 and
        // mLastPreAddIndex < mPreAddIndex give -0.5, so every angle moves by -45 degrees.
        val scale = if (mOpenAnim) {
            (1 - mAnimValue) * if (mLastPreAddIndex < mPreAddIndex) -1f else 1f
        } else {
            0f
        }
        FigLogManager.debug(TAG, "draw scale $mLastPreAddIndex $mPreAddIndex $scale")
        mChangeDatas.forEachIndexed { index, data ->
            val existingView = mConstraintLayout?.findViewWithTag<View>(data)
                ?.also { FigLogManager.debug(TAG, "find tag view $data") }
                ?: LayoutInflater
                    .from(context)
                    .inflate(R.layout.fig_group_child_control_layout, null)
                    .also { it.tag = data }

            val layoutParams = existingView.layoutParams as ConstraintLayout.LayoutParams?
                ?: ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )

            layoutParams.circleAngle = angles[index] + degree * scale
            // The radius is one collapsed width, which puts the children on the ring around the
            // center in the expanded layout.
            layoutParams.circleRadius = (DEFAULT_RANGE * mScaleFactor).toInt()
            layoutParams.circleConstraint = R.id.center_fl

            if (mConstraintLayout?.indexOfChild(existingView) == -1) {
                mConstraintLayout?.addView(existingView, layoutParams)
            } else {
                existingView.layoutParams = layoutParams
            }

            val displayText = existingView.findViewById<TextView?>(R.id.group_child_display_text)
            val displayImage = existingView.findViewById<ImageView?>(R.id.group_child_display_image)

            displayImage?.apply {
                visibility = GONE
            }

            // Uses the display text, else the default text, else hides the label.
            val text: String = when {
                !FP.isEmptyText(data.sDisplayText) -> data.sDisplayText
                !FP.isEmptyText(data.sDefaultText) -> data.sDefaultText
                else -> ""
            }

            displayText?.apply {

                if (!FP.isEmptyText(text)) {
                    visibility = VISIBLE
                    displayText.text = text
                } else {
                    visibility = GONE
                }
                // Child labels are three quarters of the base default text size, scaled.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    mScaleFactor * 0.75f * FigGameControl.DEFAULT_TEXT_COMPLEX_UNIT_DIP
                )
            }
            // Children are visible only while editing or while a press is active.
            if (mInEditState || mInClickState) {
                existingView.visibility = View.VISIBLE
            } else {
                existingView.visibility = View.GONE
            }
            // Replaces the RGB of the label color but keeps its current alpha so the control alpha
            // survives; e.g. an old color 0x80FFFFFF and a resource color 0xFF112233 give
            // 0x80112233.
            displayText?.apply {
                if (index == mOldSelectIndex) {
                    val oldTextColor = displayText.currentTextColor
                    var newTextColor =
                        FigLifecycleManager.mContext.resources.getColor(R.color.fig_group_selected_text_color) and 0x00FFFFFF
                    newTextColor += oldTextColor and 0xFF000000.toInt()
                    displayText.setTextColor(newTextColor)
                } else {
                    val oldTextColor = displayText.currentTextColor
                    var newTextColor =
                        FigLifecycleManager.mContext.resources.getColor(R.color.fig_group_text_color) and 0x00FFFFFF
                    newTextColor += oldTextColor and 0xFF000000.toInt()
                    displayText.setTextColor(newTextColor)
                }

            }

        }
    }

    /**
     * Returns the angle from the view center in degrees, 0 at the top and increasing clockwise, or
     * -1 at the exact center. With notDeadZone, points nearer than half of DEFAULT_RANGE × scale
     * (the collapsed control's own radius) or farther than 2.25 × DEFAULT_RANGE × scale also give
     * -1. e.g. in a 300 px view, (300, 150) gives acos(0) = 90 and x is right of center, so 90,
     * while (0, 150) gives 360 - 90 = 270.
     */
    private fun getDirection(x: Float, y: Float, notDeadZone: Boolean = true): Double {
        if (abs(x - width / 2f) < 1e-3f && abs(y - height / 2f) < 1e-3f) {
            return -1.0
        }
        val dis = sqrt(
            ((x - width / 2f) * (x - width / 2f) + (y - height / 2f) * (y - height / 2f)).toDouble()
        )
        if (notDeadZone && dis < DEFAULT_RANGE * mScaleFactor / 2) {
            return -1.0
        }
        // 距离中心过远不触发
        val scalRadius = 2.25

        if (notDeadZone && dis > DEFAULT_RANGE * mScaleFactor * scalRadius) {
            return -1.0
        }
        FigLogManager.debug(TAG, "角度信息：${(height / 2f - y) / dis} ${height / 2f} $y $dis")
        val doubleDegree2 = 57.29577951308232
        val degreeValue = (height / 2f - y) / dis
        // Clamped because rounding can push the ratio just past ±1, where acos would return NaN.
        val cosDegree = when {
            degreeValue > 1.0 -> 1.0
            degreeValue < -1.0 -> -1.0
            else -> degreeValue
        }
        // acos covers only 0 to 180, so the left half is mirrored to 180 to 360 below; the
        // constant converts radians to degrees.
        val offsetDegree = (doubleDegree2 * acos(cosDegree)).toFloat()
        return if (width / 2f > x) {
            (360 - offsetDegree).toDouble()
        } else {
            offsetDegree.toDouble()
        }
    }

    private fun getPreDirection(x: Float, y: Float): Double {
        if (abs(x - width / 2f) < 1e-3f && abs(y - height / 2f) < 1e-3f) {
            return -1.0
        }
        val dis = sqrt(
            ((x - width / 2f) * (x - width / 2f) + (y - height / 2f) * (y - height / 2f)).toDouble()
        )
        val doubleDegree2 = 57.29577951308232
        val degreeValue = (height / 2f - y) / dis
        val cosDegree = when {
            degreeValue > 1.0 -> 1.0
            degreeValue < -1.0 -> -1.0
            else -> degreeValue
        }
        val offsetDegree = (doubleDegree2 * acos(cosDegree)).toFloat()
        return if (width / 2f > x) {
            (360 - offsetDegree).toDouble()
        } else {
            offsetDegree.toDouble()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (mIsInEdit || mInEditState) {
            return super.onTouchEvent(event)
        }
        event?.apply {
            mDegree = getDirection(x, y)
            // The cancel overlay always follows the finger, so the limits are skipped for its
            // angle.
            mCancel?.rotation = getDirection(x, y, false).toInt().toFloat()
            mCancel?.isSelected = mDegree < 0
            // A press clears any selection, raises translationZ so the expanded ring is drawn
            // above neighboring views, and shows the cancel overlay.
            if (action == MotionEvent.ACTION_DOWN) {
                mOldSelectIndex = -1
                translationZ = 1f
                mCenterLayout?.isSelected = true
                mTitleView?.isSelected = true
                mCancel?.visibility = View.VISIBLE
            } else {
                // Moves update the sector; a finger back in the dead zone gives -1, so releasing
                // there fires nothing.
                val index = getSelectIndex(x, y)
                FigLogManager.debug(TAG, "当前象限：$index")
                if (index != mOldSelectIndex) {
                    mOldSelectIndex = index
                    invalidate()
                }
            }
            // Only ACTION_UP with a selected sector fires; ACTION_CANCEL just resets. Both hide
            // the overlay, clear the selection and put the layout back to its collapsed look.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mCancel?.visibility = View.INVISIBLE
                mCenterLayout?.isSelected = false
                mTitleView?.isSelected = false
                if (mOldSelectIndex >= 0 && action == MotionEvent.ACTION_UP) {
                    buttonAction()
                }
                mDegree = -1.0
                mOldSelectIndex = -1
                mInClickState = false
                clipChildren = true
                mConstraintLayout?.clipChildren = true
                resetSelection()
                translationZ = 0f
            } else {
                // While pressed, clipping is turned off and the children are shown so the ring is
                // visible around the control.
                mInClickState = true
                clipChildren = false
                mConstraintLayout?.clipChildren = false
                resetSelection()
            }
        }
        return true
    }

    /**
     * Sends the selected entry's event by type: 0 keyboard key, 1 mouse button, 3 gamepad button,
     * 5 combo. Other types, and an index outside mDatas, do nothing.
     */
    private fun buttonAction() {
        if (mOldSelectIndex < 0 || mDatas.size <= mOldSelectIndex) {
            return
        }
        mDatas[mOldSelectIndex]?.let { button ->
            FigLogManager.debug(TAG, "触发按键组 $button")
            when (button.iControlType) {
                // 键盘
                0 -> {
                    FigKeyboardControlSender.sendEvent(mKeyEvent, button.iKeyCode)
                }

                // 鼠标
                1 -> {
                    FigMouseControlSender.sendEvent(mMouseEvent, button.iMouseType)
                }

                // 手柄
                3 -> {
                    FigGamepadControlSender.sendGamePadClickEvent(button)
                }

                // 宏按键
                5 -> {
                    // The combo action is found by reference equality with the entry, so it only
                    // fires for the same object that setDatas registered.
                    for ((it, c) in mComboControls.withIndex()) {
                        if (button === c) {
                            FigLogManager.info(TAG, "按键组执行宏命令 $it")
                            mComboActions[it].startComboAction()
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Paints only while editing or pressed. On the first such draw after a resize it builds, for
     * each count from 2 to 8, three sector bitmaps (plain, selected, pre-add) in unscaled units ×
     * COMBINATION_SCALE. It then draws one sector per entry, rotated about the view center.
     */
    override fun onDraw(canvas: Canvas?) {
        if (!mInEditState && !mInClickState) {
            return
        }
        if (mOuterDiameter <= 0) {
            return
        }
        // outSize is the ring size before mScaleFactor, since the whole bitmap is scaled when
        // drawn.
        val radius = mOuterDiameter / mScaleFactor / 2
        val outSize = radius * 2
        canvas?.apply {
            if (mCommonSelectionBitmapList.isEmpty()) {
                // DEGREE_STORE index i is stored under key i + 1 (its entry count); index 0 is
                // skipped because a single entry gets no ring.
                DEGREE_STORE.forEachIndexed { index, s ->
                    if (index == 0) {
                        return@forEachIndexed
                    }
                    val bitmap = Bitmap.createBitmap(
                        (outSize * COMBINATION_SCALE).toInt(),
                        (outSize * COMBINATION_SCALE).toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    bitmap?.let {
                        val polygonPaint = Canvas(it)
                        // Draws a wedge centered on the top (canvas angle -90) that spans 360 /
                        // count degrees; e.g. four entries give start -135 and sweep 90. The
                        // stroke pass, the CLEAR pass over the same wedge and the fill pass leave
                        // only the outer half of the stroke around the fill.
                        polygonPaint.drawArc(
                            (COMBINATION_GAP + COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            COMBINATION_STROKE_WIDTH * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP * 2 - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), true,
                            mCommonStrokePaint
                        )
                        mCommonSelectionPaint.apply {
                            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

                        }
                        polygonPaint.drawArc(
                            (COMBINATION_GAP + COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            COMBINATION_STROKE_WIDTH * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP * 2 - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), true,
                            mCommonSelectionPaint
                        )
                        // The xfermode is removed so the next pass paints the fill color instead
                        // of erasing.
                        mCommonSelectionPaint.xfermode = null
                        polygonPaint.drawArc(
                            (COMBINATION_GAP + COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            COMBINATION_STROKE_WIDTH * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP * 2 - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), true,
                            mCommonSelectionPaint
                        )
                        // Both equal half the bitmap side, since the side is 2 × radius ×
                        // COMBINATION_SCALE.
                        val cx = it.width / 2f
                        val cy = radius * COMBINATION_SCALE

                        val rectF = RectF(
                            cx - (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            cy - (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            cx + (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            cy + (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE
                        )

                        // Outlines the inner edge of the sector along the circle that is cleared
                        // next.
                        polygonPaint.drawArc(
                            rectF,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), false,
                            mCommonStrokePaint
                        )

                        // Erases a hole of radius DEFAULT_RANGE / 2 plus the panel gap, leaving a
                        // ring sector around the center button.
                        polygonPaint.drawCircle(
                            cx, cy,
                            (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            mClearPaint
                        )
                    }
                    mCommonSelectionBitmapList[index + 1] = bitmap
                }
            }
            // Same shape as the plain bitmaps, painted with the selected paints.
            if (mSelectedSelectionBitmapList.isEmpty()) {
                DEGREE_STORE.forEachIndexed { index, s ->
                    if (index == 0) {
                        return@forEachIndexed
                    }
                    val bitmap = Bitmap.createBitmap(
                        (outSize * COMBINATION_SCALE).toInt(),
                        (outSize * COMBINATION_SCALE).toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    bitmap?.let {
                        val polygonPaint = Canvas(it)
                        polygonPaint.drawArc(
                            (COMBINATION_GAP + COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            COMBINATION_STROKE_WIDTH * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP * 2 - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), true,
                            mSelectedStrokePaint
                        )
                        mSelectedSelectionPaint.apply {
                            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                        }
                        polygonPaint.drawArc(
                            (COMBINATION_GAP + COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            COMBINATION_STROKE_WIDTH * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP * 2 - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), true,
                            mSelectedSelectionPaint
                        )
                        mSelectedSelectionPaint.xfermode = null
                        polygonPaint.drawArc(
                            (COMBINATION_GAP + COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            COMBINATION_STROKE_WIDTH * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP * 2 - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), true,
                            mSelectedSelectionPaint
                        )
                        val cx = it.width / 2f
                        val cy = radius * COMBINATION_SCALE

                        val rectF = RectF(
                            cx - (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            cy - (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            cx + (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            cy + (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE
                        )
                        polygonPaint.drawArc(
                            rectF,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), false,
                            mSelectedStrokePaint
                        )

                        polygonPaint.drawCircle(
                            cx, cy,
                            (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            mClearPaint
                        )
                    }
                    mSelectedSelectionBitmapList[index + 1] = bitmap
                }
            }
            // Same shape again, painted with the pre-add paints.
            if (mPreAddSelectionBitmapList.isEmpty()) {
                DEGREE_STORE.forEachIndexed { index, s ->
                    if (index == 0) {
                        return@forEachIndexed
                    }
                    val bitmap = Bitmap.createBitmap(
                        (outSize * COMBINATION_SCALE).toInt(),
                        (outSize * COMBINATION_SCALE).toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    bitmap?.let {
                        val polygonPaint = Canvas(it)
                        polygonPaint.drawArc(
                            (COMBINATION_GAP + COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            COMBINATION_STROKE_WIDTH * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP * 2 - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), true,
                            mPreAddStrokePaint
                        )
                        mPreAddSelectionPaint.apply {
                            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

                        }
                        polygonPaint.drawArc(
                            (COMBINATION_GAP + COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            COMBINATION_STROKE_WIDTH * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP * 2 - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), true,
                            mPreAddSelectionPaint
                        )
                        mPreAddSelectionPaint.xfermode = null
                        polygonPaint.drawArc(
                            (COMBINATION_GAP + COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            COMBINATION_STROKE_WIDTH * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            (outSize - COMBINATION_GAP * 2 - COMBINATION_STROKE_WIDTH) * COMBINATION_SCALE,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), true,
                            mPreAddSelectionPaint
                        )
                        val cx = it.width / 2f
                        val cy = radius * COMBINATION_SCALE

                        val rectF = RectF(
                            cx - (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            cy - (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            cx + (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            cy + (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE
                        )

                        polygonPaint.drawArc(
                            rectF,
                            -90 - (360f / (index + 1)) / 2, (360f / (index + 1)), false,
                            mPreAddStrokePaint
                        )

                        polygonPaint.drawCircle(
                            cx, cy,
                            (DEFAULT_RANGE * 1 / 2 + COMBINATION_PANEL_GAP) * COMBINATION_SCALE,
                            mClearPaint
                        )
                    }
                    mPreAddSelectionBitmapList[index + 1] = bitmap
                }
            }
        }
        // The bitmap paint carries the control alpha for every sector drawn below.
        mBitmapPaint.alpha = mBitmapAlpha
        val selectSize = mChangeDatas.size
        // With no or one entry no bitmap exists for that key, so nothing is drawn.
        val bitmap = mCommonSelectionBitmapList[selectSize]
        bitmap?.let { bmp ->
            val storeArray = DEGREE_STORE[selectSize - 1]
            val degree = 360 / selectSize
            // Same offset as in resetSelection, so the sectors turn together with the child views.
            val scale = if (mOpenAnim) {
                (1 - mAnimValue) * (if (mLastPreAddIndex < mPreAddIndex) -1f else 1f)
            } else {
                0f
            }
            FigLogManager.debug(TAG, "draw scale $mLastPreAddIndex $mPreAddIndex $scale")
            storeArray.forEachIndexed { index, fl ->
                if (index >= selectSize) {
                    return@forEachIndexed
                }
                canvas?.save()
                // Each wedge is drawn at the top and rotated to its DEGREE_STORE angle plus the
                // animation offset, about the view center.
                canvas?.rotate(fl + degree * scale, width / 2.0f, height / 2.0f)
                // The selected look takes priority over the pre-add look when both point at one
                // sector.
                if (index == mOldSelectIndex) {
                    mSelectedSelectionBitmapList[selectSize]?.let { selectBitmap ->
                        val selectMatrix = Matrix()
                        // Scaling by mScaleFactor / 3 and then moving by half the size difference
                        // centers the bitmap on the view; e.g. a 1200 px bitmap at scale 1 becomes
                        // 400 px and, in a 100 px view, starts at -150, past the view's edges.
                        selectMatrix.setScale(
                            mScaleFactor / COMBINATION_SCALE,
                            mScaleFactor / COMBINATION_SCALE, 0f, 0f
                        )
                        val sw = selectBitmap.width * mScaleFactor / COMBINATION_SCALE
                        val sh = sw
                        selectMatrix.postTranslate((width - sw) / 2, (height - sh) / 2)
                        canvas?.drawBitmap(selectBitmap, selectMatrix, mBitmapPaint)
                    }
                } else if (index == mPreAddIndex) {
                    mPreAddSelectionBitmapList[selectSize]?.let { preBitmap ->
                        val selectMatrix = Matrix()
                        selectMatrix.setScale(
                            mScaleFactor / COMBINATION_SCALE,
                            mScaleFactor / COMBINATION_SCALE, 0f, 0f
                        )
                        val sw = preBitmap.width * mScaleFactor / COMBINATION_SCALE
                        val sh = sw
                        selectMatrix.postTranslate((width - sw) / 2, (height - sh) / 2)
                        canvas?.drawBitmap(preBitmap, selectMatrix, mBitmapPaint)
                    }
                } else {
                    val selectMatrix = Matrix()
                    selectMatrix.setScale(
                        mScaleFactor / COMBINATION_SCALE,
                        mScaleFactor / COMBINATION_SCALE, 0f, 0f
                    )
                    val sw = bmp.width * mScaleFactor / COMBINATION_SCALE
                    val sh = sw
                    selectMatrix.postTranslate((width - sw) / 2, (height - sh) / 2)
                    canvas?.drawBitmap(bmp, selectMatrix, mBitmapPaint)
                }
                canvas?.restore()
            }
        }
    }

    /**
     * The cancel overlay is made six times the layout width. The ring diameter and bitmap caches
     * are reset only while collapsed, so edit mode keeps drawing with the collapsed-size ring;
     * e.g. a width of 100 gives a diameter of 100 × 3 × 2 × 0.668 = 400.8.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val cancelParams = mCancel?.layoutParams as FrameLayout.LayoutParams?
        cancelParams?.width = layoutParams.width * COMBINATION_SCALE * 2
        cancelParams?.height = layoutParams.width * COMBINATION_SCALE * 2
        mCancel?.layoutParams = cancelParams
        if (!mInEditState) {
            mOuterDiameter = layoutParams.width * COMBINATION_SCALE * 2 * OUTER_DIAMETER_SCALE
            mCommonSelectionBitmapList.clear()
            mSelectedSelectionBitmapList.clear()
            mPreAddSelectionBitmapList.clear()
        }
    }

}
