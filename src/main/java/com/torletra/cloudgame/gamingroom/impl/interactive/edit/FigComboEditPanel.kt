/*
 * A panel that edits one combo control, a horizontal list of sub-controls, and keeps a single
 * helper area on screen at a time: the key or gamepad board, the click-mode chooser, or the delay
 * input. Adapter callbacks, the mode buttons and back presses pass data changes to the presenter,
 * then switch which helper area is shown. While a list item is long-pressed, a floating copy
 * follows the finger. The panel then takes over all touches and reports horizontal moves to the
 * presenter until the finger lifts. Between attach and detach the panel is registered with
 * FigConfigTransfer, so key additions from the boards come back through onAddKey, onAddGamePadKey
 * and onAddMouse.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.FigEditConfigReportManger
import com.torletra.cloudgame.gamingroom.impl.interactive.board.FigGamePadBoard
import com.torletra.cloudgame.gamingroom.impl.interactive.board.FigKeyBoard
import com.torletra.cloudgame.gamingroom.impl.interactive.edit.adapter.FigComboEditAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.edit.presenter.FigComboEditPresenter
import com.torletra.cloudgame.gamingroom.impl.interactive.edit.view.FigComboInputView
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity
import com.torletra.cloudgame.gamingroom.impl.utils.FigSystemUiUtils
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CGClientGameControl
import com.dornezo.mtp.utils.FP
import kotlin.math.abs

/**
 * 编辑组合键面板
 */
class FigComboEditPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), FigConfigTransfer.FigComboEditPanelTransfer,
    View.OnClickListener {
    private val TAG = "FigComboEditPanel"
    private var mFigKeyBoard: FigKeyBoard? = null // 键码集合盘
    private var mFigGamepadBoard: FigGamePadBoard? = null // 手柄键盘
    private var mChooseModeLayout: View? = null // 出招方式布局
    private var mWholeClickView: View? = null // 全局 点击
    private var mOnlyDownView: View? = null // 仅按下
    private var mOnlyUpView: View? = null // 仅松开
    private var mComboInput: FigComboInputView? = null
    private var mTips: TextView? = null
    private var mComboRecycler: RecyclerView? = null
    private val mAdapter = FigComboEditAdapter()
    private val mPresenter = FigComboEditPresenter()
    private var mClearAction: View? = null // 清空
    private var mSaveAction: View? = null // 保存
    private var mCloseAction: View? = null // 关闭
    /**
     * True only after showGamepadBoard or showKeyBoard has run, and false after a mode or delay
     * item is tapped. onBackAction uses it to choose between returning to the board and closing.
     */
    private var mKeyBoardVisible = false
    /**
     * Written by dispatchTouchEvent before every event is dispatched, so it always holds the
     * latest finger position in panel coordinates.
     */
    private var mTouchX = 0f // 接收点击事件的各自坐标信息

    private var mTouchY = 0f
    /**
     * onTouchEvent compares absolute distances against this value. Any absolute value exceeds -1,
     * so that check passes on every event.
     */
    private val TOUCH_MIN_RANGE = -1 // 忽略被认为是在“点击” 的范围

    /*
     * 长按拖动的浮层控件
     */
    private var mLongClickView: View? = null

    companion object {
        /**
         * Read once from FigLifecycleManager.mContext when the companion is initialised. The
         * position helpers treat it as both the width and the height of the floating view.
         */
        val GENERATE_LONG_CLICK_VIEW_WIDTH =
            FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp47)
    }

    /**
     * The mode chooser is hidden here only when there is no combo or it has no sub-controls.
     * Otherwise its visibility is left as it was. The presenter receives the data before
     * showBoard, so the board's selected state matches the new combo.
     */
    override fun show(gameControl: CGClientGameControl?) {
        FigLogManager.info(TAG, "show ${gameControl}")
        visibility = View.VISIBLE
        if (gameControl == null || FP.isEmptyCollection(gameControl.vSubControls)) {
            mChooseModeLayout?.visibility = View.GONE // 未选中组合键时，隐藏切换出招模式布局
        }
        mPresenter.setComboData(gameControl)
        showBoard()
    }

    /**
     * Declared above the init block because property initialisers and init blocks run in source
     * order. initView hands this object to the adapter, and placing it below init would pass null.
     */
    private val mFigComboAction = object : FigComboEditAdapter.OnFigComboItemAction {
        override fun onItemClick(holder: FigComboEditAdapter.FigComboEditHolder, gameControl: CGClientGameControl?) {
            FigLogManager.debug(TAG, "onItemClick ${gameControl}")
            mPresenter.setSelectedSubComboIndex(holder)
            showBoard()
            controlChooseModeLayout(false)
            controlDelayLayout(false)
        }

        // Consumes the long press by returning true. Once mLongClickView is set,
        // onInterceptTouchEvent routes the rest of the gesture to this panel's onTouchEvent.
        override fun onItemLongClick(
            holder: FigComboEditAdapter.FigComboEditHolder,
            gameControl: CGClientGameControl?,
            viewHolder: RecyclerView.ViewHolder,
        ): Boolean {
            FigLogManager.debug(TAG, "onItemLongClick ${gameControl}")
            mPresenter.startLongClick(holder)
            // If gameControl is null, generateLongClickControl logs an error and returns null, so
            // no floating view is added and no drag follows.
            mLongClickView = this@FigComboEditPanel.generateLongClickControl(gameControl)
            mLongClickView?.apply {
                // Centres the view on the finger position captured by dispatchTouchEvent. The view
                // is added last, so it is drawn above the list.
                this.x = getSafeLeftX()
                this.y = getSafeTopY()
                this@FigComboEditPanel.addView(this)
            }
            showBoard()
            controlChooseModeLayout(false)
            controlDelayLayout(false)
            FigLogManager.debug(TAG,
                "mLongClickView ${mLongClickView?.width} ${mLongClickView?.height}")
            return true
        }

        override fun onModeClick(holder: FigComboEditAdapter.FigComboEditHolder, gameControl: CGClientGameControl?) {
            FigLogManager.debug(TAG, "onModeClick ${gameControl}")
            mPresenter.setSelectedSubComboIndex(holder)
            holder.setModeState()
            // Clearing the flag makes the next back press return to the board instead of closing
            // the panel.
            mKeyBoardVisible = false
            hideBoard()
            // showChooseMode runs before controlDelayLayout(false) below, so an open delay input
            // is still visible when it checks. In that case the chooser appears after 400 ms.
            this@FigComboEditPanel.showChooseMode()
            // Preselects the button matching the item's current click mode: 0 is whole click, 1 is
            // press only, 2 is release only.
            gameControl?.apply {
                setClickMode(iComboClickMode)
            }
            controlDelayLayout(false)
        }

        override fun onDelayClick(
            holder: FigComboEditAdapter.FigComboEditHolder,
            gameControl: CGClientGameControl?,
            nextControl: CGClientGameControl?,
        ) {
            FigLogManager.debug(TAG, "onDelayClick ${gameControl}")
            mPresenter.setSelectedSubComboIndex(holder)
            holder.setDelaySelected()
            mKeyBoardVisible = false
            hideBoard()
            controlChooseModeLayout(false)
            // The delay shown is nextControl's iPreEventDelay, so the gap after the tapped item is
            // stored on the item that follows it.
            controlDelayLayout(true, nextControl!!.iPreEventDelay)
        }

        override fun onDeleteClick(holder: FigComboEditAdapter.FigComboEditHolder, gameControl: CGClientGameControl?) {
            FigLogManager.debug(TAG, "onDeleteClick ${gameControl}")
            mPresenter.deleteControl(holder)
            showBoard()
            controlChooseModeLayout(false)
            controlDelayLayout(false)
        }

        override fun onAddDefaultKeyClick() {
            mPresenter.onAddKey(65, "A", false)
            showBoard()
            controlChooseModeLayout(false)
            controlDelayLayout(false)
        }
    }

    /**
     * Runs after every property initialiser above it, including mAdapter, mPresenter and
     * mFigComboAction, which initView uses.
     */
    init {
        initView()
    }

    override fun onEditDelay(tag: Long, delay: Long) {
    }

    /**
     * Unregisters and unbinds so that FigConfigTransfer and the presenter stop calling back into a
     * detached panel.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigConfigTransfer.registerFigComboEditPanelTransfer(null)
        mPresenter.unBindSelectedBindComboData(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigComboEditPanelTransfer(this)
        // Called whenever the presenter's selected-combo data changes. It switches the hint to the
        // keyboard tip when the selected sub-control still has the presenter's unknown type.
        mPresenter.bindSelectedComboData(this, object : ViewBinder<FigComboEditPanel, Int>() {
            override fun bindView(view: FigComboEditPanel, vo: Int?): Boolean {
                val selectedSubCombo = mPresenter.selectedSubCombo
                if (selectedSubCombo != null && selectedSubCombo.iControlType == FigComboEditPresenter.UN_KNOWN_TYPE) {
                    mTips?.setText(R.string.fig_use_keyboard_control_tips)
                } else {
                    mTips?.setText(R.string.fig_combo_control_tips)
                }
                return true
            }
        })
    }

    /**
     * Saves the coordinates before children see the event, so long-press positioning and move
     * reports use the current finger position. A null event gives 0, 0.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        mTouchX = ev?.x ?: 0f
        mTouchY = ev?.y ?: 0f
        return super.dispatchTouchEvent(ev)
    }

    override fun hide() {
        visibility = View.GONE
        // Reverses the selected state that showGamepadBoard sets on the add-control button.
        FigConfigTransfer.setAddControlButtonSelected(false)
    }

    override fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun onAddKey(code: Int, text: String) {
        mPresenter.onAddKey(code, text)
    }

    override fun onAddGamePadKey(text: String, gamepadType: Int) {
        mPresenter.onAddGamepadKey(0, text, gamepadType)
    }

    /**
     * Forwarded only to the key board; the gamepad board is not told about anchor size changes.
     */
    fun onAnchorSizeChanged(w: Int, h: Int) {
        mFigKeyBoard?.onAnchorSizeChanged(w, h)
    }

    fun initView() {
        // Tapping empty panel space returns to the board state, the same as an item click, a mode
        // choice or a back press from a helper area.
        setOnClickListener {
            showBoard()
            controlChooseModeLayout(false)
            controlDelayLayout(false)
        }
        // The layout is inflated with this panel as its parent, so the findViewById calls below
        // search the panel's own children.
        LayoutInflater.from(context).inflate(R.layout.fig_combo_edit_layout, this)
        mFigKeyBoard = findViewById(R.id.keyboard_view)
        mFigGamepadBoard = findViewById(R.id.gamepad_view)
        mFigGamepadBoard?.setAddGamepadKey(false)
        mChooseModeLayout = findViewById(R.id.fig_combo_click_mode_layout)
        mWholeClickView = findViewById(R.id.fig_combo_click)
        mOnlyDownView = findViewById(R.id.fig_combo_down)
        mOnlyUpView = findViewById(R.id.fig_combo_up)
        mComboInput = findViewById(R.id.fig_combo_input_layout)
        mTips = findViewById(R.id.fig_combo_tips)
        mWholeClickView?.setOnClickListener(this)
        mOnlyDownView?.setOnClickListener(this)
        mOnlyUpView?.setOnClickListener(this)
        mComboInput?.setInputDialogListener(object : FigComboInputView.InputViewListener {
            override fun onTextChanged(text: String?) {
                mPresenter.modifyItemViewDelay(text!!)
            }

        })
        // The adapter gets its presenter and action listener before it is attached to the list.
        // The presenter then gets the adapter and list it updates.
        mAdapter.setPresenter(mPresenter)
        mAdapter.setOnFigComboItemAction(mFigComboAction)
        mComboRecycler = findViewById(R.id.fig_combo_recycler)
        mComboRecycler?.setItemViewCacheSize(-1)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mComboRecycler?.setLayoutManager(linearLayoutManager)
        mComboRecycler?.setAdapter(mAdapter)
        mPresenter.setAdapter(mAdapter, mComboRecycler)
        mClearAction = findViewById(R.id.fig_combo_clear)
        mClearAction?.setOnClickListener(this)
        mSaveAction = findViewById(R.id.fig_combo_save)
        mSaveAction?.setOnClickListener(this)
        mCloseAction = findViewById(R.id.fig_combo_close)
        mCloseAction?.setOnClickListener(this)
    }

    /**
     * Selects exactly one of the three mode buttons. For example, mode 1 selects only
     * mOnlyDownView, and a value outside 0 to 2 selects none.
     */
    private fun setClickMode(mode: Int) {
        mWholeClickView?.isSelected = mode == 0
        mOnlyDownView?.isSelected = mode == 1
        mOnlyUpView?.isSelected = mode == 2
    }

    /**
     * The 400 ms wait applies only while the delay input is still visible, which happens when it
     * is hidden in the same pass.
     */
    private fun showChooseMode() {
        if (mComboInput?.visibility == View.VISIBLE) {
            postDelayed({ controlChooseModeLayout(true) }, 400)
        } else {
            controlChooseModeLayout(true)
        }
    }

    private fun controlChooseModeLayout(visible: Boolean) {
        if (visible) {
            mChooseModeLayout?.visibility = View.VISIBLE
        } else {
            mChooseModeLayout?.visibility = View.GONE
        }
    }

    /**
     * The text is set before the input is made visible. When hiding, the delay argument is
     * ignored.
     */
    private fun controlDelayLayout(visible: Boolean, delay: Int = 0) {
        if (visible) {
            mComboInput?.initText(delay)
            mComboInput?.visibility = View.VISIBLE
        } else {
            mComboInput?.visibility = View.GONE
        }
    }

    /**
     * FigControlConfigManager's edit type decides which board is shown; the other board is always
     * hidden first.
     */
    private fun showBoard() {
        if (FigControlConfigManager.isGamePadEditType()) {
            mFigKeyBoard?.hide(false)
            showGamepadBoard()
        } else {
            mFigGamepadBoard?.hide(false)
            showKeyBoard()
        }
    }

    /**
     * Same flow as showKeyBoard, but it also marks the add-control button as selected.
     */
    private fun showGamepadBoard() {
        mKeyBoardVisible = true
        if (mComboInput?.visibility == View.VISIBLE) {
            postDelayed({ mFigGamepadBoard?.show(false) }, 400)
        } else {
            mFigGamepadBoard?.show(false)
        }
        // Only the gamepad path sets this selection. The key board path leaves it unchanged.
        FigConfigTransfer.setAddControlButtonSelected(true)
        mPresenter.setSelectedState()
    }

    private fun showKeyBoard() {
        mKeyBoardVisible = true
        if (mComboInput?.visibility == View.VISIBLE) {
            postDelayed({ mFigKeyBoard?.show(false) }, 400)
        } else {
            mFigKeyBoard?.show(false)
        }
        mPresenter.setSelectedState()
    }

    /**
     * Hides only the board that matches the current edit type, the same test showBoard uses.
     */
    private fun hideBoard() {
        if (FigControlConfigManager.isGamePadEditType()) {
            mFigGamepadBoard?.hide(false)
        } else {
            mFigKeyBoard?.hide(false)
        }
    }

    override fun onAddMouse(mouseType: Int, pressedAction: Int, defaultText: String) {
        mPresenter.onAddMouse(mouseType, pressedAction, defaultText)
    }

    /**
     * With a helper area open, the first back press restores the board. With the board shown, back
     * asks the presenter to close.
     */
    override fun onBackAction() {
        if (!mKeyBoardVisible) {
            showBoard()
            controlChooseModeLayout(false)
            controlDelayLayout(false)
        } else {
            mPresenter.close()
        }
    }

    /**
     * The three mode buttons pass the same 0, 1 and 2 values that setClickMode reads back, then
     * return to the board state. Clear and save also send a report event.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fig_combo_click -> {
                mPresenter.modifyItemViewClickMode(0)
                showBoard()
                controlChooseModeLayout(false)
                controlDelayLayout(false)
            }
            R.id.fig_combo_down -> {
                mPresenter.modifyItemViewClickMode(1)
                showBoard()
                controlChooseModeLayout(false)
                controlDelayLayout(false)
            }
            R.id.fig_combo_up -> {
                mPresenter.modifyItemViewClickMode(2)
                showBoard()
                controlChooseModeLayout(false)
                controlDelayLayout(false)
            }
            R.id.fig_combo_clear -> {
                mPresenter.clear()
                FigEditConfigReportManger.reportGameCustomOptionEvent(
                    FigEditConfigReportManger.CustomOption.CLEAR_COMINATION,
                    "")
            }
            R.id.fig_combo_close -> {
                mPresenter.close()
            }
            R.id.fig_combo_save -> {
                mPresenter.save()
                FigEditConfigReportManger.reportGameCustomOptionEvent(
                    FigEditConfigReportManger.CustomOption.SAVE_COMBINATION,
                    "")
            }
        }
    }

    /**
     * Returning true while a floating view exists takes the gesture away from child views,
     * including the list, so every event goes to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (mLongClickView != null) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 长按拖动时让浮层跟随手指移动
        FigLogManager.debug(TAG, "onTouchEvent now")
        if (mLongClickView != null) {
            val x: Float? = mLongClickView?.x
            val y: Float? = mLongClickView?.y
            if (x != null && y != null) {
                val getSafeLeftX: Float = getSafeLeftX()
                val getSafeTopY: Float = getSafeTopY()
                // Because TOUCH_MIN_RANGE is negative, this condition holds on every event, and
                // the view is re-centred on the finger each time.
                if (abs(x.minus(getSafeLeftX)) > TOUCH_MIN_RANGE ||
                    abs(y.minus(getSafeTopY)) > TOUCH_MIN_RANGE
                ) {
                    mLongClickView?.x = getSafeLeftX
                    mLongClickView?.y = getSafeTopY
                    FigLogManager.debug(TAG, "update ui")
                }
            }
            if (event?.action == MotionEvent.ACTION_MOVE) {
                // Passes the finger x as an int together with the floating view's new left edge.
                mPresenter.recyclerActionMove(mTouchX.toInt(), mLongClickView!!.x)
            }

            // 触发长按键抬起
            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                // Up or cancel ends the drag. Setting the field to null also stops
                // onInterceptTouchEvent from taking later gestures.
                mPresenter.endLongClick()
                removeView(mLongClickView)
                mLongClickView = null
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * No horizontal clamping: with a 94-pixel view and a touch at x = 300, the left edge is 253,
     * and a touch near the edge gives a negative x.
     */
    private fun getSafeLeftX(): Float {
        return mTouchX - GENERATE_LONG_CLICK_VIEW_WIDTH * 1.0f / 2
    }

    /**
     * Centres vertically, then clamps into the panel. With a height of 200, a 94-pixel view and a
     * touch at y = 180, the start value is 133; 133 + 94 > 200, so the top becomes 106.
     */
    private fun getSafeTopY(): Float {
        var getSafeTopY = mTouchY - GENERATE_LONG_CLICK_VIEW_WIDTH * 1.0f / 2
        if (getSafeTopY < 0) {
            getSafeTopY = 0f
        }
        // The second clamp runs after the first, so it decides the result whenever both apply.
        if (getSafeTopY + GENERATE_LONG_CLICK_VIEW_WIDTH > height) {
            getSafeTopY = (height - GENERATE_LONG_CLICK_VIEW_WIDTH).toFloat()
        }
        return getSafeTopY
    }

    /**
     * The inflated view is not attached here, because attachToRoot is false. The caller positions
     * it and adds it to the panel.
     */
    private fun generateLongClickControl(gameControl: CGClientGameControl?): View? {
        if (gameControl != null) {
            val view: View? =
                LayoutInflater.from(context).inflate(R.layout.fig_combo_long_click_float_view, this, false)
            view?.findViewById<View>(R.id.fig_combo_control_bg)?.isSelected = true
            view?.findViewById<TextView>(R.id.fig_combo_control_name)?.text = gameControl.sDefaultText
            return view
        } else {
            FigLogManager.error(TAG, "generateLongClickControl数据不应该为空")
        }
        return null
    }

    /**
     * System UI is hidden only when the panel grows taller than two-thirds of the display width
     * and its context is a FigGamingRoomActivity.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldh < h) {
            if (h > FigSystemUiUtils.getDisplayWidth() * 2 / 3) {
                if (context is FigGamingRoomActivity) {
                    (context as FigGamingRoomActivity).hideSystemUI()
                }
            }
        }
    }
}
