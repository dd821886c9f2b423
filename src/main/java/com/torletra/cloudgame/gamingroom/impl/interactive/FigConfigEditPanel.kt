/*
 * Edit panel for custom control layouts: it inflates its own layout, routes button clicks to
 * FigConfigTransfer and FigControlConfigManager, and reports each option to
 * FigEditConfigReportManger. It registers itself as the FigConfigEditTransfer only while attached
 * to a window, so transfer callbacks reach it only in that span. Showing and hiding slide the
 * whole panel along translationY with a fade. Switching between the config, control-edit and group
 * sub-panels uses two stages: slide up, swap visibility, slide back down. When the panel is
 * already collapsed (y < 0), the first stage is skipped. mControlTag is shared with the bound
 * position panel, and mListener hears when a hide finishes.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.utils.FigAnimatorListener
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.dornezo.YYT.CGClientGameControl

/**
 * <p> 自定义输入（编辑）面板</p>
 *
 */
class FigConfigEditPanel :
        LinearLayout, FigConfigTransfer.FigConfigEditTransfer, View.OnClickListener {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Its text is the layout name: an empty name disables save, and a non-empty one is pushed to
     * FigControlConfigManager on every change.
     */
    private var mConfigName: TextView? = null
    private var mSaveView: View? = null
    private var mAddKeyboard: View? = null
    private var mAddComboControl: View? = null
    private var mAddGamepad: Button? = null
    private var mToggleView: View? = null
    private var mToggleIcon: View? = null
    private var mPositionEditView: FigConfigEditPosPanel? = null

    private var mControl: CGClientGameControl? = null
    /**
     * Stays -1 until onControlEdit supplies a tag, and is forwarded to the position panel on both
     * bind and edit.
     */
    private var mControlTag: Long = -1
    /**
     * Created in initView and anchored to mControlMore; it carries the clear, delete and
     * switch-layout actions.
     */
    private var mEditKeyPopupWindow: FigEditKeyPopupWindow? = null
    private var mControlMore: Button? = null

    private var mConfigPanel: View? = null
    private var mControlEditView: View? = null
    private var mGroupControlPanel: View? = null
    /**
     * Receives onHide once the hide animation has finished and the panel is GONE.
     */
    private var mListener: FigConfigCustomListener? = null

    /**
     * Registering here makes this panel the target of FigConfigTransfer edit calls only while it
     * is attached.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigConfigEditTransfer(this)
    }

    /**
     * Passes null in place of this panel on detach.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigConfigTransfer.registerFigConfigEditTransfer(null)
    }

    /**
     * The fields above are declared before this block, so their null initializers run first. If
     * they were moved below it, they would overwrite what initView assigned.
     */
    init {
        initView()
    }

    private fun initView() {
        // The panel starts hidden; show() makes it VISIBLE at the start of its animation.
        visibility = GONE
        LayoutInflater.from(context).inflate(R.layout.fig_config_custom_panel, this, true)
        mConfigName = findViewById(R.id.config_name)
        // The title-modified event is reported whenever the name field loses focus, even if the
        // text did not change.
        mConfigName?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                FigEditConfigReportManger.reportGameCustomOptionEvent(
                    FigEditConfigReportManger.CustomOption.MODIFY_LAYOUT_TITLE, ""
                )
            }
        }
        mConfigName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Setting the text programmatically through onConfigEdit also lands here, so the
            // manager receives that name too.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    mSaveView?.isEnabled = false
                } else {
                    mSaveView?.isEnabled = true
                    FigControlConfigManager.onConfigNameChanged(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mAddKeyboard = findViewById(R.id.add_control)
        mAddKeyboard?.setOnClickListener(this)
        mAddComboControl = findViewById(R.id.add_combo_control)
        mAddComboControl?.setOnClickListener(this)
        mAddGamepad = findViewById(R.id.add_gamepad_control)
        mAddGamepad?.setOnClickListener(this)
        mToggleView = findViewById(R.id.toggle_switcher)
        mToggleView?.setOnClickListener(this)
        mToggleIcon = findViewById(R.id.toggle_switcher_icon)
        // The toggle icon is drawn at half opacity from the start.
        mToggleIcon?.alpha = 0.5f

        mConfigPanel = findViewById(R.id.config_panel_cl)
        mControlEditView = findViewById(R.id.control_edit)
        mGroupControlPanel = findViewById(R.id.group_edit_panel)
        mControlMore=findViewById(R.id.control_config_more)
        // The same button dismisses the popup when it is showing and opens it otherwise. The MORE
        // event is reported in both cases.
        mControlMore?.setOnClickListener{
            if(mEditKeyPopupWindow!=null && mEditKeyPopupWindow!!.isShowing){
                mEditKeyPopupWindow!!.dismiss()
            }else{
                mEditKeyPopupWindow?.showPopupWindow()
            }
            FigEditConfigReportManger.reportGameCustomOptionEvent(
                FigEditConfigReportManger.CustomOption.MORE, ""
            )
        }
        mEditKeyPopupWindow=FigEditKeyPopupWindow(context,mControlMore!!)
        mEditKeyPopupWindow?.setOnEditKeyClickListener(object :FigEditKeyPopupWindow.EditKeyClickListener{
            override fun onClearKeyLayout() {
                clearControls()
            }

            override fun onDeleteLayout() {
                deleteConfig()
            }

            override fun onSwitchEditPanelLayout() {
                // toggleControlConfigType returns the new type. Type 1 shows the keyboard buttons
                // and hides board 3, which the gamepad button opens; any other value shows the
                // gamepad buttons and hides board 0.
                val type = FigConfigTransfer.toggleControlConfigType()
                if (type == 1) {
                    switch2KeyboardAndMouse()
                    FigConfigTransfer.onHideBoard(3)
                    FigEditConfigReportManger.reportGameCustomOptionEvent(
                        FigEditConfigReportManger.CustomOption.SWITCH_KEYBOARD, ""
                    )
                } else {
                    switch2GamePad()
                    FigConfigTransfer.onHideBoard(0)
                    FigEditConfigReportManger.reportGameCustomOptionEvent(
                        FigEditConfigReportManger.CustomOption.SWITCH_GAMEPAD, ""
                    )
                }
            }

        })
        mSaveView = findViewById(R.id.control_config_save)
        mSaveView?.setOnClickListener(this)

        findViewById<View>(R.id.config_cancel).setOnClickListener(this)
        findViewById<View>(R.id.add_group_control).setOnClickListener(this)
        findViewById<View>(R.id.control_config_default).setOnClickListener(this)

    }

    /**
     * The context must be an Activity or the cast throws. The delete itself waits for the positive
     * button, but the DELETE_LAYOUT event is reported at once, whatever the user chooses.
     */
    private fun deleteConfig() {
        FigControlConfigPrompt.deleteControlConfigPrompt(context as Activity) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                FigConfigTransfer.deleteConfig()
            }
        }
        FigEditConfigReportManger.reportGameCustomOptionEvent(
            FigEditConfigReportManger.CustomOption.DELETE_LAYOUT, ""
        )
    }

    /**
     * Same pattern as deleteConfig: the clear runs only on the positive button, while the report
     * is sent immediately.
     */
    private fun clearControls() {
        FigControlConfigPrompt.clearControlConfigPrompt(context as Activity) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                FigConfigTransfer.clearControl()
            }
        }
        FigEditConfigReportManger.reportGameCustomOptionEvent(
            FigEditConfigReportManger.CustomOption.CLEAR_LAYOUT, ""
        )
    }

    /**
     * The combo button stays visible in both modes; only the keyboard and gamepad add buttons
     * swap.
     */
    private fun switch2KeyboardAndMouse() {
        mAddKeyboard?.visibility = VISIBLE
        mAddComboControl?.visibility = VISIBLE
        mAddGamepad?.visibility = GONE
    }

    private fun switch2GamePad() {
        mAddGamepad?.visibility = VISIBLE
        mAddComboControl?.visibility = VISIBLE
        mAddKeyboard?.visibility = GONE
    }

    fun registerConfigCustomListener(listener: FigConfigCustomListener) {
        mListener = listener
    }

    /**
     * The slide starts at -height as measured at call time. If the panel has never been laid out,
     * the height is 0 and the panel only fades in over 100 ms.
     */
    override fun show() {
        val valuesHolderSet = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        val valuesHolderTrans = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -this.height.toFloat(), 0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(this, valuesHolderSet, valuesHolderTrans)
        animator.duration = 100L
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : FigAnimatorListener() {

            // Alpha is reset to 0 before the panel becomes VISIBLE, so it does not flash at full
            // opacity on the first frame.
            override fun onAnimationStart(animation: Animator) {
                alpha = 0f
                visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

        })
        animator.start()
        // The add buttons follow the user's stored type: 1 is keyboard and mouse, 2 is gamepad.
        // Any other value leaves the buttons as they were.
        when (FigControlConfigManager.userSelectedConfigType) {
            1 -> {
                switch2KeyboardAndMouse()
            }
            2 -> {
                switch2GamePad()
            }
        }
    }

    /**
     * Mirror of show(): it slides up by the current height and fades out. Visibility turns GONE
     * and mListener is told only when the animation ends.
     */
    override fun hide() {
        val valuesHolderSet = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        val valuesHolderTrans = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -this.height.toFloat())
        val animator = ObjectAnimator.ofPropertyValuesHolder(this, valuesHolderSet, valuesHolderTrans)
        animator.duration = 100L
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : FigAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = GONE
                mListener?.onHide()
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Read live from the text field, so it reflects unsaved typing.
     */
    override fun getControlName(): String? {
        return mConfigName?.text?.toString()
    }

    override fun getControlTag(): Long {
        return mControlTag
    }

    override fun setPanelVisibility(visibility: Int) {
        this.visibility = visibility
    }

    override fun setAddControlButtonSelected(isSelected: Boolean) {
        this.mAddKeyboard?.isSelected = isSelected
    }

    override fun setAddComboPadButtonSelected(isSelected: Boolean) {
        this.mAddComboControl?.isSelected = isSelected
    }

    override fun setAddGamePadButtonSelected(isSelected: Boolean) {
        this.mAddGamepad?.isSelected = isSelected
    }

    override fun onControlChanged(hasControl: Boolean) {

    }

    /**
     * Clicks are dispatched by view id; every branch except cancel and toggle reports its own
     * event here (cancel reports from onCancel).
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_control -> {
                FigConfigTransfer.onShowBoard(-1)
                FigEditConfigReportManger.reportGameCustomOptionEvent(
                    FigEditConfigReportManger.CustomOption.ADD_MOUSE, ""
                )
            }
            R.id.add_combo_control -> {
                // Board 5 and the other add-control boards are hidden before board 5 is shown
                // again, so repeated clicks reopen it fresh.
                FigConfigTransfer.onHideBoard(5)
                FigConfigTransfer.hideAddControlBoards()
                FigConfigTransfer.onShowBoard(5)
                FigEditConfigReportManger.reportGameCustomOptionEvent(
                    FigEditConfigReportManger.CustomOption.ADD_COMBINATION, ""
                )
            }
            R.id.add_gamepad_control -> {
                FigConfigTransfer.onShowBoard(3)
                FigEditConfigReportManger.reportGameCustomOptionEvent(
                    FigEditConfigReportManger.CustomOption.ADD_GAMEPAD, ""
                )
            }
            R.id.control_config_save -> {
                // Saving needs two checks in turn: the manager must allow another config, then the
                // name must be non-empty. Each failure shows its own toast. The SAVE event is
                // reported in all three outcomes.
                if (FigControlConfigManager.isEnableAddConfig()) {
                    if (mConfigName?.text.isNullOrEmpty()) {
                        ToastUtil.showToast(R.string.control_config_name_prompt)
                    } else {
                        // With showAnimator false this only writes the name back into the field
                        // before onSave runs.
                        onConfigEdit(mConfigName?.text.toString(), false)
                        FigConfigTransfer.onSave(false)
                    }
                } else {
                    ToastUtil.showToast(R.string.fig_max_config_tip)
                }
                FigEditConfigReportManger.reportGameCustomOptionEvent(
                    FigEditConfigReportManger.CustomOption.SAVE, ""
                )
            }
            R.id.config_cancel -> {
                onCancel()
            }
            R.id.control_config_default -> {
                // The default config is restored only after the user confirms in the reset prompt.
                FigControlConfigPrompt.resetControlConfigPrompt(context as Activity) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        FigControlConfigManager.switchDefaultConfig()
                    }
                }
                FigEditConfigReportManger.reportGameCustomOptionEvent(
                    FigEditConfigReportManger.CustomOption.RESETTING, ""
                )
            }
            R.id.add_group_control -> {
                // Here board 6 is shown before hideAddControlBoards, the opposite order from the
                // combo branch.
                FigConfigTransfer.onShowBoard(6)
                FigConfigTransfer.hideAddControlBoards()
                FigEditConfigReportManger.reportGameCustomOptionEvent(
                    FigEditConfigReportManger.CustomOption.ADD_REOULETTE, ""
                )
            }
            // The toggle button collapses or expands the panel according to its current y.
            R.id.toggle_switcher->{
                editToggle()
            }
        }
    }

    /**
     * onCancel behaves as follows. Changed layout with name "A": a prompt appears; positive saves,
     * negative runs stashPop then revertLatestConfig. Unchanged layout, or an empty name:
     * revertLatestConfig then stashCancel runs with no prompt.
     */
    override fun onCancel() {
        val configName = if (FigConfigTransfer.isControlConfigChanged()) {
            mConfigName?.text
        } else {
            null
        }
        if (!configName.isNullOrEmpty()) {
            FigControlConfigPrompt.saveControlConfigPrompt(context as Activity) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    FigConfigTransfer.onSave(false)
                } else {
                    FigConfigTransfer.stashPop()
                    FigConfigTransfer.revertLatestConfig()
                }
            }
        } else {
            FigConfigTransfer.revertLatestConfig()
            FigConfigTransfer.stashCancel()
        }
        FigEditConfigReportManger.reportGameCustomOptionEvent(
            FigEditConfigReportManger.CustomOption.CANCEL, ""
        )
    }

    /**
     * 监听当前编辑的配置名字
     * @param configName 新的配置名字
     * @param showAnimator 是否需要展示
     */
    override fun onConfigEdit(configName: String?, showAnimator: Boolean) {
        // With showAnimator true the panel animates in before the name is set.
        if (showAnimator) {
            show()
        }
        mConfigName?.text = configName
    }

    override fun onCreateGroup(enter: Boolean) {
        // The slide distance is the config panel's height, or the group panel's height when the
        // config panel reports 0. For example, a 120 px config panel gives a slide from 0 to -120
        // and back, each leg 150 ms.
        val configPanelHeight = mConfigPanel?.height?:0
        val groupPanelHeight = mGroupControlPanel?.height?:0
        val transY:Float =
            if(configPanelHeight>0){
                configPanelHeight.toFloat()
            }else {
                groupPanelHeight.toFloat()
            }
        val enterAnimator =
            ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0f, -transY)
        val exitAnimator =
            ObjectAnimator.ofFloat(this, TRANSLATION_Y, -transY, 0f)
        enterAnimator.duration = 150L
        exitAnimator.duration = 150L
        if (enter) {
            // The sub-panels are swapped only once the upward slide ends, so the change happens
            // off screen before exitAnimator brings the panel back down.
            enterAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    mConfigPanel?.visibility= GONE
                    mGroupControlPanel?.visibility=VISIBLE
                    exitAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            // y includes translationY, so y < 0 means editToggleHide has collapsed the panel. The
            // swap then happens at once, only the downward slide plays, and the icon is reset to
            // the expanded rotation.
            if (y < 0) {
                mConfigPanel?.visibility= GONE
                mGroupControlPanel?.visibility=VISIBLE
                exitAnimator.start()
                mToggleIcon?.rotation=0f
            } else {
                enterAnimator.start()
            }
        } else {
            // Leaving group mode mirrors entering it, restoring the config panel and hiding the
            // group panel.
            enterAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    mConfigPanel?.visibility= VISIBLE
                    mGroupControlPanel?.visibility=GONE
                    exitAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            if (y < 0) {
                mConfigPanel?.visibility= VISIBLE
                mGroupControlPanel?.visibility=GONE
                exitAnimator.start()
                mToggleIcon?.rotation=0f
            } else {
                enterAnimator.start()
            }
        }

    }

    /**
     * 监听当前编辑的按键
     * @param control 当前编辑的按键
     * @param tag 当前编辑的按键标志
     * @param scaleFactor 缩放系数
     * @param canEditText 是否可编辑
     */
    override fun onControlEdit(control: CGClientGameControl?, tag: Long, scaleFactor: Float, canEditText: Boolean) {
        // The control and tag are stored before any animation so the position panel gets the new
        // tag at once.
        this.mControl = control
        this.mControlTag = tag
        mPositionEditView?.setControlTag(tag)
        // Same distance rule as onCreateGroup, falling back to the control edit view's height when
        // the config panel reports 0.
        val configPanelHeight = mConfigPanel?.height?:0
        val controlPanelHeight = mControlEditView?.height?:0
        val transY:Float =
            if(configPanelHeight>0){
                configPanelHeight.toFloat()
            }else {
                controlPanelHeight.toFloat()
            }
        val enterAnimator =
            ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0f, -transY)
        val exitAnimator =
            ObjectAnimator.ofFloat(this, TRANSLATION_Y, -transY, 0f)
        enterAnimator.duration = 150L
        exitAnimator.duration = 150L
        // A non-null control opens the control editor and the position panel. A null control
        // returns to the config panel.
        if (control != null) {
            enterAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    mConfigPanel?.visibility= GONE
                    mControlEditView?.visibility=VISIBLE
                    mPositionEditView?.visibility=VISIBLE
                    exitAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            if (y < 0) {
                mConfigPanel?.visibility= GONE
                mControlEditView?.visibility=VISIBLE
                mPositionEditView?.visibility=VISIBLE
                exitAnimator.start()
                mToggleIcon?.rotation=0f
            } else {
                enterAnimator.start()
            }
        } else {
            // With no control and the config panel already showing, there is nothing to swap, so
            // the slide is not replayed.
            if(mConfigPanel?.visibility==VISIBLE){
                return
            }
            enterAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    mConfigPanel?.visibility= VISIBLE
                    mControlEditView?.visibility=GONE
                    mPositionEditView?.visibility=GONE
                    exitAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            if (y < 0) {
                mConfigPanel?.visibility= VISIBLE
                mControlEditView?.visibility=GONE
                mPositionEditView?.visibility=GONE
                exitAnimator.start()
                mToggleIcon?.rotation=0f
            } else {
                enterAnimator.start()
            }
        }

    }

    /**
     * 绑定编辑位置面板
     * @param view 编辑位置面板
     */
    fun bindPositionEditView(view: FigConfigEditPosPanel?) {
        // Pushes the current tag so a panel bound after onControlEdit still receives the tag being
        // edited.
        this.mPositionEditView = view
        mPositionEditView?.setControlTag(mControlTag)
    }

    /**
     * 编辑面板上滑动画
     */
    override fun editToggleHide() {
        // Slides up by the panel height minus the toggle strip height, so the strip stays on
        // screen. For example, height 300 and toggle 40 gives translationY -260.
        val tranY=height - (mToggleView?.height?:0)
        val anim =
            ObjectAnimator.ofFloat(
                this,
                TRANSLATION_Y,
                0f,
                -tranY.toFloat()
            )
        anim.duration=200L
        anim.start()
        // The 180° rotation marks the collapsed state; every path that expands the panel sets it
        // back to 0.
        mToggleIcon?.rotation=180f

    }

    /**
     * 编辑面板下滑动画
     */
    override fun editToggleShow() {
        // Reverses editToggleHide, sliding from -(height - toggle height) back to 0 over 200 ms.
        val tranY=height - (mToggleView?.height?:0)
        val anim =
            ObjectAnimator.ofFloat(
                this,
                TRANSLATION_Y,
                -tranY.toFloat(),
                0f
            )
        anim.duration=200L
        anim.start()
        mToggleIcon?.rotation=0f
    }

    private fun editToggle(){
        // A negative y means the panel is collapsed, so it expands; otherwise it collapses.
        if(y<0f){
            editToggleShow()
        }else{
            editToggleHide()
        }
    }

    /**
     * 修改页面监听接口
     */
    interface FigConfigCustomListener{
        /**
         * Called after the hide animation ends, once the panel is already GONE.
         */
        fun onHide()
    }
}
