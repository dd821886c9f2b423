/*
 * Turns an on-screen game control into a view with two modes. In play mode, touches become press,
 * move and release hooks plus a repeating emitter while the control is held. In edit mode it can
 * be dragged, tapped and resized, and its size and position are written back into its
 * CGClientGameControl. Play touches reach onTouchEvent. startEdit installs the view as its own
 * OnTouchListener, so edit touches go to onTouch and the drag/tap detector and are consumed there.
 * While attached with touch enabled, the view is registered with FigConfigTransfer under its Long
 * tag, and each edit callback acts only when the given tag matches. Drag limits come from the
 * parent size, notch params and the interaction panel bounds, and alpha follows a view-model
 * LiveData observed while attached.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.FigContinuousEmitter
import com.torletra.cloudgame.gamingroom.impl.interactive.FigEditConfigReportManger
import com.torletra.cloudgame.gamingroom.impl.interactive.IFigControlConverter
import com.torletra.cloudgame.gamingroom.impl.interactive.inter.IGroupChildAction
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.MouseInfoManager
import com.torletra.cloudgame.gamingroom.impl.ui.widget.GamingRoomInteractionView
import com.torletra.cloudgame.gamingroom.impl.ui.widget.autofittext.AutofitTextView
import com.torletra.cloudgame.gamingroom.impl.utils.FigVibrationUtils
import com.torletra.cloudgame.gamingroom.impl.utils.NotchAdapter
import com.torletra.cloudgame.gamingroom.impl.viewmodel.FigGamingRoomViewModel
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGClientGameControl
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

open class FigGameControl : FrameLayout, IFigControlConverter, FigConfigTransfer.FigControlTransfer, View.OnTouchListener, IGroupChildAction {

    val TAG = "FigGameControl"
    /**
     * Set true in onDetachedFromWindow and false again in onAttachedToWindow.
     */
    var mDetaching = false
    private var mIsHideEditPanel = false
    /**
     * Id returned by FigContinuousEmitter.addContinuousEvent; it is only passed to
     * removeContinuousEvent when it is greater than zero.
     */
    private var mEventId = 0
    private var mStepNumberTv: TextView? = null
    /**
     * The object handed to initWithConfig; edits change it in place, and generateConfig and
     * getGroupInfo return this same instance.
     */
    internal var mControl: CGClientGameControl? = null

    /**
     * 编辑中
     */
    internal var mIsInEdit = false

    /**
     * 关联中
     */
    internal var mIsReferenced = false
    /**
     * Fed only from onTouch, so it sees edit-mode touches: drag via onScroll and tap via
     * onSingleTapUp.
     */
    private var mGestureDetector: GestureDetector? = null
    /**
     * Fed first in onTouchEvent on every event, even when touch is disabled, to track long press,
     * movement and vertical location.
     */
    private var mLongGestureDetector: GestureDetector? = null
    /**
     * Multiplier on the default height; set by onSizeChange and used for fHeightPercent and scaled
     * text sizes.
     */
    internal var mScaleFactor = DEFAULT_SCALE
    internal var mIsOnTouch = false
    /**
     * True only after a long press that no scroll came before; cleared on each down and on up or
     * cancel.
     */
    private var mLongClickState = false
    /**
     * Set by the first scroll that comes before a long press, which then stops onLongPress from
     * entering long-click state.
     */
    private var mMoveState = false
    /**
     * When false, onTouchEvent falls back to FrameLayout handling and alpha is held at
     * DEFAULT_ALPHA. Attach and detach both read it to decide FigConfigTransfer registration and
     * unregistration, so its value at each of those moments matters.
     */
    internal var mEnableTouch = true


    /**
     * 水平可移动的拖动范围
     */
    internal var mHorizontalMoveRange = 0
    /**
     * 垂直可移动的拖动范围
     */
    internal var mVerticalMoveRange = 0

    /**
     * 限制拖动的边界 (top, right, bottom, left)
     */
    private val mLimitRect = Rect(0, 0, 0, 0)
    private var mCurrentLocation: TouchLocationType = TouchLocationType.CENTER
    /**
     * Last alpha delivered by the LiveData; stopEdit restores it after startEdit forced full
     * opacity.
     */
    private var mCacheAlpha = DEFAULT_ALPHA
    /**
     * Kept together with mAlphaObserver so onDetachedFromWindow can remove exactly the observer
     * added on attach.
     */
    private var mAlphaLiveData: LiveData<Int>? = null
    private var mAlphaObserver: Observer<Int>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so initView runs once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * The detectors are built with FigLifecycleManager.mContext. An override that skips super
     * leaves them null, and the ?. calls then drop all gesture handling.
     */
    public open fun initView() {
        isClickable = true
        setDuplicateParentStateEnabled(false)
        isFocusable = false
        mGestureDetector = GestureDetector(FigLifecycleManager.mContext, TouchGestureListener())
        mLongGestureDetector = GestureDetector(FigLifecycleManager.mContext, LongClickGestureListener())
    }

    /**
     * Stores the config and sets a background when NewGameControlResManager has one for the
     * control and gamepad type. Any other input only logs and leaves mControl unchanged.
     */
    public override fun initWithConfig(config: Any?) {
        if (config is CGClientGameControl) {
            config.also { mControl = it }?.let { c ->
                NewGameControlResManager.getBackgroundRes(c.iControlType, c.iGamepadType)?.let { background ->
                    setBackgroundResource(background)
                }
            }
        } else {
            FigLogManager.error(TAG, "initWithConfig type mismatch")
        }
    }

    /**
     * Recomputes mLimitRect from the notch side. With a right-side notch whose left edge is at
     * 1900, a range of 2000 and a width of 200, right becomes min(2000, 1900) - 200 = 1700.
     * Vertical limits come from the panel top and the panel bottom minus the height.
     */
    private fun adapterNotch() {
        val adapter = NotchAdapter.getNotchParams(this)
        if (null != adapter) {
            if (adapter.isLeft()) {
                mLimitRect.left = adapter.mSizeRect.right
                mLimitRect.right = mHorizontalMoveRange - width
            } else if (adapter.isRight()) {
                mLimitRect.left = 0
                mLimitRect.right = mHorizontalMoveRange.coerceAtMost(adapter.mSizeRect.left) - width
            } else {
                mLimitRect.left = 0
                mLimitRect.right = mHorizontalMoveRange - width
            }
        } else {
            mLimitRect.left = 0
            mLimitRect.right = mHorizontalMoveRange - width
        }
        mLimitRect.top = GamingRoomInteractionView.getPanelTop()
        mLimitRect.bottom = GamingRoomInteractionView.getPanelBottom() - height
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mDetaching = false
        if (mEnableTouch) {
            // The tag must already hold a Long here, because the cast fails on any other value,
            // including null.
            FigConfigTransfer.registerFigControlTransfer((tag as Long), this)
        }
        // Alpha is observed only when the top activity is a FragmentActivity; otherwise
        // mCacheAlpha keeps its default.
        val activity = FigLifecycleManager.gStack.topActivity()
        if (activity is FragmentActivity) {
            val observer = Observer<Int> {
                // Maps the 0..100 value linearly onto 0..DEFAULT_ALPHA, so 60 becomes 0.6.
                mCacheAlpha = valueToPercent(it, 0F, DEFAULT_ALPHA)
                onControlAlphaChanged(mCacheAlpha)
            }
            val liveData = ViewModelProvider(activity).get(FigGamingRoomViewModel::class.java).controlAlpha
            liveData.observe(activity, observer)
            mAlphaLiveData = liveData
            mAlphaObserver = observer
        }
    }

    /**
     * indexOfChild returns a negative value for a null or removed label, so the layout is inflated
     * on first use and again after stopReferenced has removed it.
     */
    private fun initExtraView() {
        if (indexOfChild(mStepNumberTv) < 0) {
            LayoutInflater.from(context).inflate(R.layout.fig_game_control_step_index, this, true)
            mStepNumberTv = findViewById(R.id.tv_step_index)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mDetaching = true
        // Removing the observer ends the activity-scoped LiveData's hold on this view.
        mAlphaObserver?.let { mAlphaLiveData?.removeObserver(it) }
        mAlphaObserver = null
        mAlphaLiveData = null
        if (mEnableTouch) {
            FigConfigTransfer.unregisterFigControlTransfer(tag as Long)
            // Releases any held emitter and pressed, selected and activated states so nothing
            // keeps firing after removal.
            stopEvent()
        }
    }

    /**
     * Limits subtract the view's own width and height, so they must be recomputed whenever the
     * size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refreshMoveRangeFromParent()
    }

    /**
     * Only reached while editing, because startEdit sets this listener. The panel is hidden on the
     * first move, unless a reference is in progress, and shown on release. Returning true means
     * onTouchEvent, and therefore the play hooks and long-press detector, never see edit touches.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (mIsInEdit) {
            if (event.action == MotionEvent.ACTION_UP) {
                setIsHideEditPanel(false)
            } else if (event.action == MotionEvent.ACTION_MOVE && !mIsReferenced) {
                setIsHideEditPanel(true)
            }
        }
        FigLogManager.debug(TAG, "onTouch event:%s", event.action)
        // Saves the center percentages after each drag ends, so the config already matches the
        // final position.
        if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && null != mControl) {
            persistCenterPercent(mControl!!)
        }
        mGestureDetector?.onTouchEvent(event)
        return true
    }

    /**
     * Calls editToggleHide or editToggleShow only when the state flips, so a stream of move events
     * triggers a single hide.
     */
    private fun setIsHideEditPanel(isHideEditPanel: Boolean) {
        if (mIsHideEditPanel != isHideEditPanel) {
            mIsHideEditPanel = isHideEditPanel
            if (isHideEditPanel) {
                FigConfigTransfer.editToggleHide()
            } else {
                FigConfigTransfer.editToggleShow()
            }
        }
    }

    /**
     * For a toggle control, the first release sets isSelected and keeps the emitter alive, since
     * its callback also fires while selected. A later press skips registration because the id is
     * non-zero, and that release removes the event and clears the selection. In edit mode a toggle
     * is never newly selected.
     */
    private fun stopContinuousEmitter() {
        FigLogManager.debug(TAG, "stopContinuousEmitter, control=%s", if (null == mControl) null else mControl!!.sDefaultText)
        mControl?.also {
            // bit 0 of iPressedAction: the control toggles its selected state instead of emitting while held
            if ((it.iPressedAction and 1) > 0) {
                if (isSelected) {
                    if (mEventId > 0) {
                        FigContinuousEmitter.removeContinuousEvent(mEventId)
                    }
                    isSelected = false
                } else if (!mIsInEdit) {
                    isSelected = true
                }
            } else {
                if (mEventId > 0) {
                    FigContinuousEmitter.removeContinuousEvent(mEventId)
                }
            }
        } ?: run {
            if (mEventId > 0) {
                FigContinuousEmitter.removeContinuousEvent(mEventId)
            }
        }
        // Zero means no emitter is registered. setupContinuousEmitter relies on this so it
        // registers at most one event per control. A selected toggle keeps its emitter.
        if (!isSelected) {
            mEventId = 0
        }
    }

    /**
     * Registers at most one repeating event. Its callback calls onClickInterval only while the
     * control is touched or selected, so once both are false it does nothing. onTouchEvent passes
     * 0 as the first delay and the system key-repeat delay as the duration.
     */
    open fun setupContinuousEmitter(firstTimeDelay: Int, duration: Int) {
        FigLogManager.debug(TAG, "setupContinuousEmitter, control=%s", if (null == mControl) null else mControl!!.sDefaultText)
        if (mEventId == 0) {
            mEventId = FigContinuousEmitter.addContinuousEvent(firstTimeDelay.toLong(), duration.toLong(),
                    object : FigContinuousEmitter.ContinuousEventCallback {
                        override fun onEvent() {
                            if (mIsOnTouch || isSelected) {
                                onClickInterval()
                            }
                        }
                    })
        }
    }

    /**
     * Height is defaultSize times panelHeight, times an optional type ratio; width is height times
     * the resolved aspect ratio; both are multiplied by scale. For example, 0.1435 × 1000 at scale
     * 2 gives 287. x is then clamped to 0..range-width, and y is clamped into the panel only when
     * the new height fits in it. The layout params must be FrameLayout.LayoutParams.
     */
    open fun onSizeChange(scale: Float) {
        mControl?.also { control ->
            var height = defaultSize(control) * GamingRoomInteractionView.panelHeight
            NewGameControlResManager.getHeightRatios(control.iControlType, control.iGamepadType)?.let { height *= it }
            val width = height * NewGameControlResManager.resolveControlAspectRatio(control)
            val layoutParam = layoutParams as LayoutParams
            layoutParam.width = (width * scale).roundToInt()
            layoutParam.height = (height * scale).roundToInt()
            layoutParams = layoutParam
            if (x < 0) {
                x = 0f
            } else if (x > mHorizontalMoveRange - layoutParam.width) {
                x = (mHorizontalMoveRange - layoutParam.width).toFloat()
            }
            if (layoutParam.height <= GamingRoomInteractionView.panelHeight) {
                if (y < GamingRoomInteractionView.getPanelTop()) {
                    y = GamingRoomInteractionView.getPanelTop().toFloat()
                } else if (y > GamingRoomInteractionView.getPanelBottom() - layoutParam.height) {
                    y = (GamingRoomInteractionView.getPanelBottom() - layoutParam.height).toFloat()
                }
            }
            mScaleFactor = scale
            FigLogManager.debug(TAG, "onControlSizeChanged scale=%s, width=%s, height=%s, x=%s, y=%s",
                    scale, layoutParam.width, layoutParam.height, x, y)
        }
    }

    /**
     * Linear map with no clamping. 50 with 0..1 gives 0.5, and values outside 0..100 land outside
     * min..max.
     */
    private fun valueToPercent(value: Int, min: Float, max: Float): Float {
        return value / 100.0f * (max - min) + min
    }

    /**
     * Called after a name or icon change so subclasses can refresh what they show.
     */
    open fun onDisplayChanged() {}

    /**
     * Lowers the z raise from onTouchDown. A virtual-key up is sent when bit 1 of iPressedAction
     * is set, or for iMouseType 5 while long-clicking. Each case pairs with a down from
     * onTouchDown or onLongPress respectively.
     */
    public open fun onTouchUp(event: MotionEvent) {
        onControlTouchUp()
        translationZ = 0F
        mControl?.also { control ->
            if ((control.iPressedAction and 2) > 0
                || (control.iMouseType == 5 && isOnLongClickState)
            ) {
                MouseInfoManager.getInstance().onVirtualKeyActionUp(event.x, event.y)
            }
            if (control.iControlType == 9) {
                MouseInfoManager.getInstance().scheduleTouchScreenActionUp()
            }
        }
    }

    /**
     * translationZ 1 draws the pressed control above its siblings until onTouchUp resets it.
     * iMouseType 5 is excluded from the down here because that type sends its down from
     * onLongPress instead.
     */
    public open fun onTouchDown(event: MotionEvent) {
        FigLogManager.debug(TAG,
                "onTouchDown action:" + event.action + " x:" + event.x + " y:" + event.y + " rawX:" + event.rawX + " rawY:" + event.rawY)
        translationZ = 1F
        mControl?.also { control ->
            if (control.iMouseType != 5
                && (control.iPressedAction and 2) > 0
            ) {
                MouseInfoManager.getInstance().onVirtualKeyActionDown(event.x, event.y)
            }
            if (control.iControlType == 9) {
                MouseInfoManager.getInstance().onTouchScreenActionDown()
            }
        }
        mIsOnTouch = true
        FigVibrationUtils.vibrate()
    }

    /**
     * Forwards moves under the same condition used for release in onTouchUp.
     */
    public open fun onTouchMove(event: MotionEvent) {
        FigLogManager.debug(TAG,
                "onTouchMove action:" + event.action + " x:" + event.x + " y:" + event.y + " rawX:" + event.rawX + " rawY:" + event.rawY)
        mControl?.also { control ->
            if ((control.iPressedAction and 2) > 0
                || (control.iMouseType == 5 && isOnLongClickState)
            ) {
                MouseInfoManager.getInstance().onVirtualKeyMove(event.x, event.y)
            }
        }
    }

    /**
     * Clearing mIsOnTouch stops the emitter callback from calling onClickInterval unless the
     * control is also selected.
     */
    public open fun onControlTouchUp() {
        mIsOnTouch = false
        FigLogManager.debug(TAG, "onControlTouchUp control=%s", if (null == mControl) null else mControl!!.sDefaultText)
    }

    /**
     * Used on detach and at startEdit to drop every in-play state at once.
     */
    private fun stopEvent() {
        FigLogManager.debug(TAG, "stopEvent control=%s", if (null == mControl) null else mControl!!.sDefaultText)
        onControlTouchUp()
        stopContinuousEmitter()
        isPressed = false
        isSelected = false
        isActivated = false
    }

    /**
     * A control with touch disabled always stays fully opaque, whatever alpha is requested.
     */
    override fun onControlAlphaChanged(controlAlpha: Float) {
        alpha = if (mEnableTouch) controlAlpha else DEFAULT_ALPHA
    }

    /**
     * Each transfer callback acts only when controlTag equals this view's tag.
     */
    override fun onControlSizeChanged(controlTag: Long, scale: Float) {
        if (tag == controlTag) {
            onSizeChange(scale)
        }
    }

    /**
     * Offsets are added to the current position and then clamped by updatePosition to mLimitRect.
     */
    override fun onControlPositionChanged(controlTag: Long, xOffset: Int, yOffset: Int) {
        if (tag == controlTag) {
            updatePosition((getX() + xOffset), (getY() + yOffset))
        }
    }

    /**
     * The new value is read on the next touch down, move and up, and in stopContinuousEmitter.
     */
    override fun onPressedActionChanged(controlTag: Long, action: Int) {
        if (tag == controlTag && null != mControl) {
            FigLogManager.info(TAG, "onPressedActionChanged action=%s, control=%s", action,
                    if (null == mControl) null else mControl!!.sDefaultText)
            mControl!!.iPressedAction = action
        }
    }

    /**
     * Deactivates this control when edit focus moves to a control with a different tag.
     */
    override fun onEditSwitch(controlTag: Long) {
        if (this.tag != controlTag) {
            onEditEnd()
        }
    }

    override fun onControlNameChanged(controlTag: Long, text: String) {
        if (tag == controlTag && null != mControl) {
            // A name equal to the default is stored as empty display text; with default "A", input
            // "A" becomes "".
            mControl!!.sDisplayText = if (text == mControl!!.sDefaultText) "" else text
            onDisplayChanged()
        }
    }

    override fun onControlIconChanged(controlTag: Long, iconId: Int) {
        if (tag == controlTag && null != mControl) {
            mControl!!.iIcon = iconId
            onDisplayChanged()
        }
    }

    override fun onGroupReferenceSwitch(enter: Boolean) {
        if (enter) {
            startReferenced()
        } else {
            stopReferenced()
        }
    }

    override fun onEditEnd() {
        isActivated = false
    }

    /**
     * Passed to onControlEdit; subclasses return false to block display-text editing.
     */
    open fun canEditDisplayText(): Boolean {
        return true
    }

    /**
     * Edit-mode tap. In reference mode the control is only reported to onReferenceChecked.
     * Otherwise activation toggles and onControlEdit receives the control, or null when
     * deselecting. A FigGroupControl also enters or exits its own edit when its activation
     * changes. The keyboard is hidden even when mControl is null.
     */
    fun onChecked() {
        mControl?.also { control ->
            if (mIsReferenced) {
                FigConfigTransfer.onReferenceChecked(this)
            } else {
                isActivated = !isActivated
                if (isActivated) {
                    FigConfigTransfer.onControlEdit(control, tag as Long, mScaleFactor, canEditDisplayText())
                    FigEditConfigReportManger.reportGameCustomOptionEvent(FigEditConfigReportManger.CustomOption.SELECT_BUTTON, "")
                } else {
                    FigConfigTransfer.onControlEdit(null, tag as Long, mScaleFactor, canEditDisplayText())
                    FigEditConfigReportManger.reportGameCustomOptionEvent(FigEditConfigReportManger.CustomOption.CANCEL_SELECT_BUTTON, "")
                }
            }
        }
        KeyBoardUtil.hideKeyboard(this)
        if (this is FigGroupControl) {
            if (isOpenMode()) {
                if (!isActivated) {
                    exitEdit()
                }
            } else {
                if (isActivated) {
                    enterEdit()
                }
            }
        }
    }

    /**
     * The long-press detector sees each event before the enabled check. DOWN starts the emitter
     * after onTouchDown. UP and CANCEL stop it and reset long-click, move and location state.
     * super keeps the pressed state and click handling, while returning true keeps the rest of the
     * gesture coming here.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        mLongGestureDetector?.onTouchEvent(event)
        FigLogManager.debug("xxxx", "onTouchEvent")
        if (!mEnableTouch) {
            return super.onTouchEvent(event)
        }
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    onTouchDown(event)
                    setupContinuousEmitter(0, ViewConfiguration.getKeyRepeatDelay())
                }
                MotionEvent.ACTION_MOVE -> {
                    onTouchMove(event)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    onTouchUp(event)
                    stopContinuousEmitter()
                    setLongClickState(false)
                    mMoveState = false
                    setLocationType(TouchLocationType.CENTER, 0F)
                }
            }
        }
        super.onTouchEvent(event)
        return true
    }

    fun isOnTouch(): Boolean {
        return mIsOnTouch
    }

    /**
     * Read on attach, detach, alpha changes and every onTouchEvent.
     */
    fun setEnableTouch(enable: Boolean) {
        mEnableTouch = enable
    }

    /**
     * The listener routes later touches to onTouch. Full opacity is forced during edit, and
     * stopEvent ends any press still active.
     */
    open fun startEdit() {
        mIsInEdit = true
        setOnTouchListener(this)
        onControlAlphaChanged(DEFAULT_ALPHA)
        stopEvent()
    }


    /**
     * Adds the step label that onReferenceAdded fills in.
     */
    open fun startReferenced() {
        mIsReferenced = true
        initExtraView()
    }

    /**
     * Removes the listener so touches return to onTouchEvent, and restores the alpha cached from
     * the LiveData.
     */
    open fun stopEdit() {
        mIsInEdit = false
        setOnTouchListener(null)
        onControlAlphaChanged(mCacheAlpha)
    }

    open fun stopReferenced() {
        mIsReferenced = false
        // The label reference is kept, so initExtraView re-inflates it only when it is not a
        // child.
        removeView(mStepNumberTv)
    }

    /**
     * Ends edit, then writes height percent (scale × defaultSize), center percentages and aspect
     * ratio into mControl and returns that same object. Without a config it returns a fresh empty
     * one.
     */
    override fun generateConfig(): CGClientGameControl {
        stopEdit()
        mControl?.also { control ->
            control.fHeightPercent = mScaleFactor * defaultSize(control)
            persistCenterPercent(control)
            control.fAspectRatio = NewGameControlResManager.resolveControlAspectRatio(control)
            return control
        }
        return CGClientGameControl()
    }

    /**
     * Returns false when no config is set, or for the listed control types and gamepad type.
     */
    public open fun canBeGrouped(): Boolean {
        mControl?.also {
            return !(it.iControlType == 4 || it.iControlType == 2 || it.iControlType == 7
                    || it.iControlType == 6 || it.iGamepadType == 4)
        } ?: run {
            return false
        }
    }

    /**
     * Compares center distance with half the smaller width; height is not used. With widths 200
     * and 100 and centers 40 apart, 40 < 50, so they overlap.
     */
    fun isOverlapping(view: View): Boolean {
        if (canBeGrouped()) {
            if (view.parent != null) {
                val currentCenterX = x + width / 2F
                val currentCenterY = y + height / 2F
                val targetCenterX = view.x + view.width / 2F
                val targetCenterY = view.y + view.height / 2F
                val centerX = currentCenterX - targetCenterX
                val centerY = currentCenterY - targetCenterY
                val distance = sqrt((centerX * centerX + centerY * centerY).toDouble())
                val halfDistance = min((width / 2.0), view.width / 2.0)
                return distance < halfDistance
            }
            return false
        }
        return false
    }

    /**
     * Writes the same height and center values as generateConfig but neither leaves edit nor sets
     * the aspect ratio. Returns null when there is no config.
     */
    open fun getGroupInfo(): CGClientGameControl? {
        mControl?.let { control ->
            return control.apply {
                fHeightPercent = mScaleFactor * defaultSize(this)
                persistCenterPercent(this)
            }
        }
        return mControl
    }

    /**
     * Keeps the previous range for any parent dimension that is still 0, then rebuilds the limits.
     */
    internal fun refreshMoveRangeFromParent() {
        (parent as? ViewGroup)?.let { vg ->
            if (vg.width > 0) {
                mHorizontalMoveRange = vg.width
            }
            if (vg.height > 0) {
                mVerticalMoveRange = vg.height
            }
        }
        adapterNotch()
    }

    /**
     * 0~1 相对父容器中心
     */
    private fun persistCenterPercent(control: CGClientGameControl) {
        // Positions are divided by the parent size, so with x 900, width 200 and range 2000 the
        // center is 1000 / 2000 = 0.5. With no size yet, the stored values stay unchanged.
        refreshMoveRangeFromParent()
        if (mHorizontalMoveRange > 0 && mVerticalMoveRange > 0) {
            control.fCenterXPercent = (x + width / 2f) / mHorizontalMoveRange
            control.fCenterYPercent = (y + height / 2f) / mVerticalMoveRange
        }
    }

    /**
     * Fraction of panel height at scale 1; subclasses override it per control kind.
     */
    open fun defaultSize(control: CGClientGameControl): Float {
        return DEFAULT_HEIGHT_PERCENT
    }


    /**
     * Clamps the left edge into mLimitRect.left..right and the top edge into top..bottom, then
     * applies both.
     */
    private fun updatePosition(targetX: Float, targetY: Float) {
        FigLogManager.debug("xxxx", "targetX=%s targetY=%s", targetX, targetY)
        var targetX = targetX
        var targetY = targetY

        if (targetX < mLimitRect.left) {
            targetX = mLimitRect.left.toFloat()
        } else if (targetX >= mLimitRect.right) {
            targetX = mLimitRect.right.toFloat()
        }
        x = targetX

        targetY = if (targetY < mLimitRect.top) {
            mLimitRect.top.toFloat()
        } else if (targetY > mLimitRect.bottom) {
            mLimitRect.bottom.toFloat()
        } else {
            targetY
        }
        y = targetY
    }

    /**
     * Does nothing outside reference mode. A positive index selects the control and shows the
     * index; 0 or below clears both.
     */
    fun onReferenceAdded(index: Int) {
        if (!mIsReferenced) {
            return
        }
        if (index > 0) {
            isSelected = true
            mStepNumberTv?.also {
                it.text = index.toString()
                it.visibility = VISIBLE
            }
        } else {
            isSelected = false
            mStepNumberTv?.visibility = GONE
        }
    }

    val locationType: TouchLocationType
        get() = mCurrentLocation

    /**
     * The base class only stores the type and ignores delta.
     */
    open fun setLocationType(locationType: TouchLocationType, delta: Float) {
        mCurrentLocation = locationType
        FigLogManager.debug(TAG, "setLocationType $mCurrentLocation")
    }

    /**
     * Edit-mode drag and tap handling, fed from onTouch.
     */
    inner class TouchGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var startX = x
        private var startY = y

        /**
         * Records the start position and refreshes the ranges for the drag. bringToFront moves the
         * view last in its parent's child order.
         */
        override fun onDown(e: MotionEvent?): Boolean {
            startX = x
            startY = y
            (parent as? ViewGroup)?.let { vg ->
                if (vg.width > 0) {
                    mHorizontalMoveRange = vg.width
                }
                if (vg.height > 0) {
                    mVerticalMoveRange = vg.height
                }
            }
            bringToFront()
            return super.onDown(e)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            e1?.also {
                // Raw coordinates are used because the view moves under the finger, which would
                // shift local ones. Start x 100 with a raw change from 500 to 560 gives target
                // 160.
                updatePosition((startX + e2.rawX - it.rawX), (startY + e2.rawY - it.rawY))
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            onChecked()
            return super.onSingleTapUp(e)
        }
    }

    /**
     * Called repeatedly by the continuous emitter while touched or selected; empty here.
     */
    open fun onClickInterval() {

    }

    fun getMaxScale(containerWidth: Int, containerHeight: Int): Float {
        // Height over width above 9/16 counts as tablet. For example, 1200/1600 = 0.75 gives 0.8,
        // while 1080/2400 = 0.45 gives 3.
        val screenRatio = containerHeight.toFloat() / containerWidth
        return if (screenRatio > 9f / 16f) {
            // 平板
            MAX_SCALE_TABLET
        } else {
            // 手机
            MAX_SCALE
        }
    }

    /**
     * 长按操作状态回调
     *
     * @param onLongClickState true:长按操作中; false:未触发长按操作
     */
    open fun setLongClickState(onLongClickState: Boolean) {
        mLongClickState = onLongClickState
    }


    val isOnLongClickState: Boolean
        get() = mLongClickState


    /**
     * 偏移状态回调
     *
     * @return true:偏移中; false:未移动
     */
    val isOnMoveState: Boolean
        get() = mMoveState

    /**
     * Play-mode detector. It separates a long press from movement and, once moving, classifies the
     * finger as above, below or near the vertical center.
     */
    inner class LongClickGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var startX = -1f
        private var startY = -1f
        private var mFirst = true
        /**
         * Dead band in pixels on each side of the center that still counts as CENTER.
         */
        val RANGE = 8

        /**
         * 控件纵向中点与[mTransformY]差值为0时，开始计算[TouchLocationType]
         */
        private var mTransformY = -1f

        /**
         * Resets all per-gesture state and starts mTransformY at the down y.
         */
        override fun onDown(e: MotionEvent?): Boolean {
            e?.also {
                startX = it.x
                startY = it.y
                mTransformY = startY
            }
            mFirst = true
            setLongClickState(false)
            mMoveState = false
            setLocationType(TouchLocationType.CENTER, 0F)
            return super.onDown(e)
        }

        /**
         * Enters long-click state only if no scroll came first. For iMouseType 5 it sends the
         * virtual-key down that onTouchUp later releases.
         */
        override fun onLongPress(e: MotionEvent?) {
            super.onLongPress(e)
            if (!mMoveState) {
                setLongClickState(true)
                mControl?.let { control ->
                    if (control.iMouseType == 5) {
                        e?.let {
                            MouseInfoManager.getInstance().onVirtualKeyActionDown(it.x, it.y)
                        }
                    }
                }
            }
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!mLongClickState) {
                mMoveState = true
            }
            if (mMoveState) {
                e1?.also {
                    val centerY = height / 2F
                    FigLogManager.debug(TAG, "startY:$startY distanceY:$distanceY centerY:$centerY e2.y:${e2.y}")
                    // mTransformY snaps to the center once the finger moves away from it or
                    // reaches it. For height 100 (center 50) and a down at 80, moving down snaps
                    // at once, while moving up snaps at y ≤ 50.
                    if (abs(mTransformY - centerY) > 0.000001) {
                        if (mTransformY > centerY) {
                            if (distanceY < 0F) {
                                mTransformY = centerY
                            } else {
                                if (e2.y <= centerY) {
                                    mTransformY = centerY
                                }
                            }
                        } else {
                            if (distanceY > 0F) {
                                mTransformY = centerY
                            } else {
                                if (e2.y >= centerY) {
                                    mTransformY = centerY
                                }
                            }
                        }
                    }

                    if (abs(mTransformY - centerY) < 0.000001) {
                        val value = abs(e2.y - centerY)
                        val density = context.resources.displayMetrics.density
                        // Above center by more than RANGE maps to BOTTOM, below by more than RANGE
                        // to TOP. Delta is the distance in dp plus 0.5; at density 2 and y 10,
                        // that is 40 / 2 + 0.5 = 20.5.
                        setLocationType(if (e2.y < (centerY - RANGE)) {
                            TouchLocationType.BOTTOM
                        } else {
                            if (e2.y > (centerY + RANGE)) {
                                TouchLocationType.TOP
                            } else {
                                TouchLocationType.CENTER
                            }
                        }, value / density + 0.5F)
                        FigLogManager.debug(TAG, "mCurrentLocation change :$mCurrentLocation")
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    /**
     * Clamps alpha to 0..255 and applies it to every text color state. The shadow is redrawn in
     * black with alpha scaled from 128, so a = 255 gives 128 and a = 100 gives 50. The shadow is
     * only touched when its radius is positive.
     */
    fun applyControlTextAlpha(textView: TextView?, alphaInt: Int) {
        val textView = textView ?: return
        val a = alphaInt.coerceIn(0, 255)
        textView.setTextColor(textView.textColors.withAlpha(a))
        if (textView.shadowRadius > 0f) {
            val shadowA = (CONTROL_TEXT_SHADOW_BASE_ALPHA * a / 255).coerceIn(0, 255)
            textView.setShadowLayer(
                    textView.shadowRadius,
                    textView.shadowDx,
                    textView.shadowDy,
                    shadowA shl 24
            )
        }
    }

    /**
     * Base size times mScaleFactor, in dip units. An AutofitTextView also gets that size as its
     * maximum and half of it as its minimum, so 14 at scale 1.5 gives 21 and 10.5.
     */
    fun applyScaledAutofitTextSize(textView: TextView?, baseSizeDp: Int) {
        val textView = textView ?: return
        val sizeSp = baseSizeDp * mScaleFactor
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp)
        (textView as? AutofitTextView)?.apply {
            setMaxTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp)
            setMinTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp * 0.5f)
        }
    }

    enum class TouchLocationType {
        CENTER, TOP, BOTTOM
    }

    companion object {
        const val DEFAULT_SCALE = 1F
        const val MIN_SCALE = 0.5f
        const val MAX_SCALE = 3f
        private const val MAX_SCALE_TABLET = 0.8f
        internal val DEFAULT_TEXT_COMPLEX_UNIT_DIP = 14
        internal val DISPLAY_TEXT_COMPLEX_UNIT_DIP = 10

        /**
         * Control height as a fraction of panelHeight at scale 1; onSizeChange multiplies it and
         * generateConfig stores the scaled value as fHeightPercent.
         */
        const val DEFAULT_HEIGHT_PERCENT = 0.1435F
        private const val CONTROL_TEXT_SHADOW_BASE_ALPHA = 128

        private const val DEFAULT_ALPHA = 1F
        private const val maxAlpha = 1F
        private const val minAlpha = 0F
    }
}
