/*
 * Keeps a set of on-screen virtual game controls inside a host ViewGroup, building one view per
 * CGClientGameControl model and placing it with center-anchored FrameLayout margins.
 * onAttachedToWindow must run first: it stores the parent and registers the panel with
 * FigConfigTransfer, and without a parent initWithControl returns null and addControl only logs.
 * Models from initWithConfig or the onAdd* methods go through initWithControl and addControl, and
 * end up both in mControls as views and in mGameControlControls as models. Edit mode and the hide
 * flag together decide each view's visibility, and generateConfig reads the views back into a
 * fresh configuration.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.panel

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigComboControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGameControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGamePadControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGroupControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigJoystickControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigKeyboardControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigMouseControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigTypewritingControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.NewGameControlResManager
import com.torletra.cloudgame.gamingroom.impl.ui.widget.GamingRoomInteractionView
import com.torletra.cloudgame.gamingroom.impl.utils.NotchAdapter
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGClientControlsConfig
import com.dornezo.YYT.CGClientGameControl
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.random.Random

open class FigControlPanel : FigConfigTransfer.FigControlPanelTransfer, IFigControlPanel {
    /**
     * Container for every control view; null before onAttachedToWindow and after
     * onDetachedFromWindow, and while null no view can be added.
     */
    var mControlParent: ViewGroup? = null
    /**
     * When true and not editing, views are created or restored as GONE; showConfig and hideConfig
     * rewrite it and apply it at once, while setHideButton only stores it.
     */
    private var mIsHideButton = false    //是否隐藏虚拟控件
    /**
     * While true every view is forced VISIBLE regardless of mIsHideButton, and views added through
     * addControl enter edit state immediately.
     */
    private var mIsInEdit = false   //是否进入编辑状态
    /**
     * Number of spiral slots handed out by getCoordinatePoint; it only grows until stopEdit resets
     * it to 0.
     */
    private var mControlIndex = 0   //环形放置控件索引

    /**
     * Live control views in insertion order; MAX_CONTROL_LIMIT is checked against its size and
     * onDeleteControl searches it by tag.
     */
    private val mControls = ArrayList<FigGameControl>()
    /**
     * Model list kept beside the views: after loading a CGClientControlsConfig it is that config's
     * own vControl list, after generateConfig the newly built list, and while null the ?.add and
     * ?.remove calls record nothing.
     */
    private var mGameControlControls: ArrayList<CGClientGameControl>? = null

    //获取控件圆心坐标
    //圆心坐标 = (r * cos(α),r * sin(α)) ，r为中心圆半径，α为弧度

    //弧度角度大小 单位=°
    private val mRadiansStep = 30

    /**
     * Start angle in degrees for the first spiral slot; the slot angle is 90 - 30 * index, so
     * index 0 sits straight above the center, 3 to its right and 6 straight below. mOffsetToCenter
     * is read from FigLifecycleManager.mContext when the panel is constructed.
     */
    private val mRadians = 90
    //中心圆半径
    private val mOffsetToCenter =
            FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp10)

    /**
     * Picks the view class from iControlType and hands the view to addControl; an unmatched type
     * leaves view null, so nothing is added and null is returned. The view is returned even when
     * addControl dropped it because the parent had zero size.
     */
    override fun initWithControl(control: CGClientGameControl): FigGameControl? {
        val parent = mControlParent ?: return null
        var view: FigGameControl? = null
        // The model actually laid out and bound; only the single-child group case swaps it for
        // that child.
        var targetControl = control
        when (control.iControlType) {
            0 -> {
                view = FigKeyboardControl(parent.context)
            }
            1 -> {
                view = FigMouseControl(parent.context)
            }
            2 -> {
                view = FigJoystickControl.createInstance(parent.context)
            }
            3 -> {
                view = FigGamePadControl(parent.context)
            }
            4 -> {
                view = FigJoystickControl.createInstance(parent.context)
            }
            5 -> {
                view = FigComboControl(parent.context)
            }
            6 -> {
                // Type 6 is a group: no children falls back to a key view of the group model
                // itself, more than one child builds a FigGroupControl.
                val subItems = control.vSubControls
                if (subItems.isNullOrEmpty()) {
                    view = FigKeyboardControl(parent.context)
                } else if (subItems.size == 1) {
                    //子项是1个，渲染成单个控件
                    view = FigKeyboardControl(parent.context)
                    // With exactly one child, the child is rendered in place of the group: the
                    // group's center, height percent and display text are written into the child
                    // object, and the child, not the group, is what addControl binds to the view.
                    targetControl = subItems[0]
                    targetControl.run {
                        fCenterXPercent = control.fCenterXPercent
                        fCenterYPercent = control.fCenterYPercent
                        fHeightPercent = control.fHeightPercent
                        sDisplayText = control.sDisplayText
                    }
                } else {
                    //子项大于1个，渲染成组合控件
                    view = FigGroupControl(parent.context)
                }
            }
            7,
            8,
            9 -> {
                view = FigJoystickControl.createInstance(parent.context)
            }
            10 -> {
                view = FigTypewritingControl(parent.context)
            }
        }

        // addControl applies the same rule again after inserting the view: edit mode wins,
        // otherwise mIsHideButton decides.
        if (view != null) {
            FigLogManager.info(TAG, "initWithControl mIsHideButton:$mIsHideButton")
            if (mIsInEdit) {
                view.visibility = View.VISIBLE
            } else {
                //当前隐藏按钮
                view.visibility = if (mIsHideButton) View.GONE else View.VISIBLE
            }
            // Runs before addControl so the layout is computed from the adjusted model.
            NewGameControlResManager.recalculateForSquareContainer(targetControl)
            addControl(view, targetControl)
        }
        return view
    }

    override fun onButtonClick() {
        FigLogManager.debug(TAG, "on button click")
    }

    /**
     * Removes the view whose tag equals controlTag (tags come from addControl), plus the view's
     * mControl entry in mGameControlControls; an unknown tag or a missing parent changes nothing.
     */
    override fun onDeleteControl(controlTag: Long) {
        val parent = mControlParent ?: return
        for (control in mControls) {
            if (control.tag == controlTag) {
                parent.removeView(control)
                // Returning straight after the removal keeps the for-each from advancing over the
                // changed list.
                mControls.remove(control)
                mGameControlControls?.remove(control.mControl)
                return
            }
        }
    }

    /**
     * Drops the parent and passes null to the registration, so initWithControl returns null until
     * the next onAttachedToWindow; views in mControls are not removed here.
     */
    override fun onDetachedFromWindow() {
        logOverlayChildState("onDetachedFromWindow before")
        mControlParent = null
        FigConfigTransfer.registerFigControlPanelTransfer(null)
        FigLogManager.info(
                TAG,
                "onDetachedFromWindow mIsHideButton:$mIsHideButton isHideConfig=${FigConfigTransfer.isHideConfig()}"
        )
    }

    override fun onLstickRstickUp(controlType: Int, direction: Double, scale: Float) {
        FigLogManager.debug(TAG, "onLstickRstickUp")
    }

    /**
     * showConfig runs first, which clears mIsHideButton and shows every view, so after stopEdit
     * the views stay visible unless hideConfig or setHideButton ran in between.
     */
    override fun startEdit() {
        FigLogManager.info(TAG, "startEdit mIsInEdit = true")
        mIsInEdit = true
        showConfig()
        mControls.forEach {
            it.startEdit()
        }
    }

    /**
     * Restores each view's visibility from mIsHideButton and resets mControlIndex, so the next
     * edit session places new controls from the top slot of the spiral again.
     */
    override fun stopEdit() {
        FigLogManager.info(TAG, "stopEdit mIsInEdit = false")
        mIsInEdit = false
        mControls.forEach {
            it.stopEdit()
            if (mIsHideButton) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
        //重置圆环半径索引
        mControlIndex = 0
    }

    override fun isInEdit(): Boolean {
        FigLogManager.info(TAG, "isInEdit mIsInEdit = $mIsInEdit")
        return mIsInEdit
    }

    /**
     * 添加键盘
     */
    override fun onAddKey(code: Int, text: String) {
        // Adds a type 0 key model only in edit mode and only while fewer than MAX_CONTROL_LIMIT
        // views exist; either refusal leaves everything unchanged.
        if (isInEdit()) {
            if (mControls.size >= MAX_CONTROL_LIMIT) {
                FigLogManager.info(TAG, "onAddKey limit")
                return
            }
            val gameControl = CGClientGameControl()
            gameControl.run {
                iKeyCode = code
                sDefaultText = text
                iControlType = 0
            }
            //新增一个控件（编辑态）
            val control = initWithControl(gameControl)
            control?.startEdit()
            // The model is appended even if initWithControl returned null, and skipped while
            // mGameControlControls is null.
            mGameControlControls?.add(gameControl)
        }
    }

    /**
     * 添加组合键
     */
    override fun onAddComboControl(gameControl: CGClientGameControl) {
        // Unlike the gated onAdd* methods, this has no edit-mode or MAX_CONTROL_LIMIT check, and
        // it marks the new view checked after startEdit.
        val control = initWithControl(gameControl)
        control?.startEdit()
        // 手动新增一个控件，默认选中状态
        control?.onChecked()
        mGameControlControls?.add(gameControl)
    }

    /**
     * 添加鼠标控件
     */
    override fun onAddMouse(mouseType: Int, pressedAction: Int, defaultText: String) {
        // Same gate as onAddKey; builds a type 1 model carrying mouse type, pressed action and
        // default text.
        if (isInEdit()) {
            if (mControls.size >= MAX_CONTROL_LIMIT) {
                FigLogManager.info(TAG, "onAddMouse limit")
                return
            }
            val gameControl = CGClientGameControl()
            gameControl.run {
                iControlType = 1
                iMouseType = mouseType
                iPressedAction = pressedAction
                sDefaultText = defaultText
            }
            //新增一个控件（编辑态）
            val control = initWithControl(gameControl)
            control?.startEdit()
            mGameControlControls?.add(gameControl)
        }
    }

    /**
     * 添加joystick
     */
    override fun onAddJoystick(joystickType: Int, defaultText: String) {
        // Type 2 model with iJoystickType; initWithControl builds it through
        // FigJoystickControl.createInstance.
        if (isInEdit()) {
            if (mControls.size >= MAX_CONTROL_LIMIT) {
                FigLogManager.info(TAG, "onAddJoystick limit")
                return
            }
            val gameControl = CGClientGameControl()
            gameControl.run {
                iControlType = 2
                iJoystickType = joystickType
                sDefaultText = defaultText
            }
            //新增一个控件（编辑态）
            val control = initWithControl(gameControl)
            control?.startEdit()
            mGameControlControls?.add(gameControl)
        }
    }

    /**
     * Type 4 model whose joystickType argument is stored in iGamepadType; it also becomes a
     * FigJoystickControl.
     */
    override fun onAddGamepadStick(joystickType: Int, defaultText: String) {
        if (isInEdit()) {
            if (mControls.size >= MAX_CONTROL_LIMIT) {
                FigLogManager.info(TAG, "onAddJoystick limit")
                return
            }
            val gameControl = CGClientGameControl()
            gameControl.run {
                iControlType = 4
                iGamepadType = joystickType
                sDefaultText = defaultText
            }
            //新增一个控件（编辑态）
            val control = initWithControl(gameControl)
            control?.startEdit()
            mGameControlControls?.add(gameControl)
        }
    }

    /**
     * Type 3 model rendered as FigGamePadControl; a type 3 model with iGamepadType 4 inside a
     * loaded config is split by initWithControlsConfiguration into four direction controls.
     */
    override fun onAddGamePadControl(gamepadType: Int, defaultText: String) {
        if (isInEdit()) {
            if (mControls.size >= MAX_CONTROL_LIMIT) {
                FigLogManager.info(TAG, "onAddGamePadControl limit")
                return
            }
            val gameControl = CGClientGameControl()
            gameControl.run {
                iControlType = 3
                iGamepadType = gamepadType
                sDefaultText = defaultText
            }
            //新增一个控件（编辑态）
            val control = initWithControl(gameControl)
            control?.startEdit()
            mGameControlControls?.add(gameControl)
        }
    }

    /**
     * Type 10 model whose display text comes from the fig_typewriting_title resource, under the
     * same gate as onAddKey.
     */
    override fun onAddTypewritingControl() {
        if (isInEdit()) {
            if (mControls.size >= MAX_CONTROL_LIMIT) {
                FigLogManager.info(TAG, "onAddJoystick limit")
                return
            }
            val gameControl = CGClientGameControl()
            gameControl.run {
                iControlType = 10
                sDisplayText = FigLifecycleManager.mContext.getString(R.string.fig_typewriting_title)
            }
            //新增一个控件（编辑态）
            val control = initWithControl(gameControl)
            control?.startEdit()
            mGameControlControls?.add(gameControl)
        }
    }

    /**
     * Builds a type 6 group with key code 0 holding childItems, or an empty list when childItems
     * is null or empty, with no edit or limit check. With zero or one child initWithControl builds
     * a FigKeyboardControl, so the cast returns null although a view was added.
     */
    override fun onAddGroupControl(childItems: List<CGClientGameControl>?): FigGroupControl? {
        val gameControl = CGClientGameControl().apply {
            //keyCode 默认为 0
            iKeyCode = 0
            sDefaultText = FigLifecycleManager.mContext.getString(R.string.fig_group_control_default_display)
            iControlType = 6
            vSubControls = ArrayList<CGClientGameControl>().also { list ->
                childItems?.size?.let {
                    if (it > 0) {
                        // 有子项时的默认处理
                        list.addAll(childItems)
                    }
                }
            }
        }
        //新增一个控件（编辑态）
        val control = initWithControl(gameControl)
        control?.startEdit()
        mGameControlControls?.add(gameControl)
        return control as? FigGroupControl
    }

    /**
     * Adds a caller-built model unchanged, without edit or limit checks; null input adds nothing
     * and returns null.
     */
    override fun onAddGameControlFromGroupControl(gameControl: CGClientGameControl?): FigGameControl? {
        if (gameControl != null) {
            val control = initWithControl(gameControl)
            control?.startEdit()

            mGameControlControls?.add(gameControl)
            return control
        }
        return null
    }

    /**
     * Checks only MAX_CONTROL_LIMIT, not edit mode; the caller supplies the control type, and
     * keycode is stored only for type 9, which initWithControl builds as a FigJoystickControl like
     * 7 and 8.
     */
    override fun onAddMobaControl(type: Int, keycode: Int, defaultText: String) {
        if (mControls.size >= MAX_CONTROL_LIMIT) {
            FigLogManager.info(TAG, "onAddMobaControl limit")
            return
        }
        val gameControl = CGClientGameControl()
        gameControl.run {
            iControlType = type
            sDefaultText = defaultText
            // 类型 9 需要设置 keycode
            if (type == 9) {
                iKeyCode = keycode
            }
        }
        //新增一个控件（编辑态）
        val control = initWithControl(gameControl)
        control?.startEdit()
        mGameControlControls?.add(gameControl)
    }

    override fun onAttachedToWindow(parent: ViewGroup) {
        mControlParent = parent
        FigConfigTransfer.registerFigControlPanelTransfer(this)
        FigLogManager.info(
                TAG,
                "onAttachedToWindow mIsHideButton:$mIsHideButton isHideConfig=${FigConfigTransfer.isHideConfig()}"
        )
        logOverlayChildState("onAttachedToWindow")
    }

    /**
     * Computes the layout params, tags the view, adds it to the parent, binds the model with
     * initWithConfig and tracks the view in mControls. With zero parent width or height the params
     * are null and the view is dropped without a log, which is why config loading defers with
     * post.
     */
    override fun addControl(controlView: FigGameControl, control: CGClientGameControl) {
        val parent = mControlParent
        if (parent != null) {
            val screenWidth = parent.width
            val screenHeight = parent.height

            val curLayoutParams = buildControlLayoutParams(
                    controlView,
                    control,
                    parent,
                    screenWidth,
                    screenHeight,
                    assignSpiralDefault = true
            ) ?: return

            // Current time plus a random value in [0, now), the key that onDeleteControl matches
            // on.
            controlView.tag = System.currentTimeMillis() + Random.nextLong(System.currentTimeMillis())
            parent.addView(controlView, curLayoutParams)
            //缓存控件
            controlView.initWithConfig(control)
            mControls.add(controlView)

            // A control added during edit mode enters edit state at once, whichever path created
            // it.
            if (mIsInEdit) {
                controlView.startEdit()
            }
            FigLogManager.info(TAG, "addControl mIsHideButton:$mIsHideButton")
            if (mIsInEdit) {
                controlView.visibility = View.VISIBLE
            } else {
                controlView.visibility = if (mIsHideButton) View.GONE else View.VISIBLE
            }
            FigLogManager.info(TAG, "addControl %s", control)
        } else {
            FigLogManager.info(TAG, "addControl fail")
        }
    }

    /**
     * 计算控件的布局参数（居中为原点的偏移量）
     */
    private fun buildControlLayoutParams(
        controlView: FigGameControl,
        control: CGClientGameControl,
        parent: ViewGroup,
        screenWidth: Int,
        screenHeight: Int,
        assignSpiralDefault: Boolean
    ): FrameLayout.LayoutParams? {
        // A parent not yet laid out reports zero size; the null result makes addControl skip the
        // view.
        if (screenWidth <= 0 || screenHeight <= 0) {
            return null
        }
        val halfScreenW = 1f * screenWidth / 2
        val halfScreenH = 1f * screenHeight / 2
        // Base height fraction of the view, used as the size of new controls and as the lower and
        // scale bound for stored ones.
        val scaleFactor = controlView.defaultSize(control)
        // New controls with no stored aspect ratio or height percent go on the spiral around the
        // center; the geometry found here is written back into the model, so later layouts take
        // the stored branch below.
        if (assignSpiralDefault && (control.fAspectRatio == 0f || control.fHeightPercent == 0f)) {
            // Height is panelHeight * scaleFactor, then times the per-type height ratio if one
            // exists; e.g. panelHeight 1000, scaleFactor 0.15 and ratio 0.8 give 150 then 120
            // pixels.
            var ctrlHeight = (GamingRoomInteractionView.panelHeight * scaleFactor).roundToInt()
            val heightRatio = NewGameControlResManager.getHeightRatios(
                control.iControlType,
                control.iGamepadType
            )
            if (heightRatio != null) {
                ctrlHeight = (ctrlHeight * heightRatio).toInt()
            }
            // Width is height times the per-type aspect ratio; with no ratio it falls back to the
            // unscaled panelHeight * scaleFactor, 150 rather than 120 in the example above.
            val ctrlWidth = NewGameControlResManager.getAspectRatios(
                control.iControlType,
                control.iGamepadType
            )?.let { (ctrlHeight * it).roundToInt() }
                ?: (GamingRoomInteractionView.panelHeight * scaleFactor).roundToInt()

            // Radius is half the width plus mOffsetToCenter, so wider controls sit farther from
            // the center.
            val coordinatePoint = getCoordinatePoint(ctrlWidth / 2 + mOffsetToCenter)
            val x = coordinatePoint[0]
            // Negated because the spiral treats y as upward-positive while a positive topMargin
            // moves the view down.
            val y = -coordinatePoint[1]
            val curLayoutParams = FrameLayout.LayoutParams(ctrlWidth, ctrlHeight).apply {
                gravity = Gravity.CENTER
                leftMargin = x
                topMargin = y
            }
            // Converts the placement back into model percentages; e.g. screenWidth 2000 and x 100
            // give fCenterXPercent (1000 + 100) / 2000 = 0.55.
            control.fAspectRatio = ctrlWidth * 1f / ctrlHeight
            control.fHeightPercent = scaleFactor
            control.fCenterXPercent = (halfScreenW + x) / screenWidth
            control.fCenterYPercent = (halfScreenH + y) / screenHeight
            // fHeightPercent was just set to scaleFactor, so this is 1 for any nonzero
            // scaleFactor.
            controlView.mScaleFactor = control.fHeightPercent / scaleFactor
            return curLayoutParams
        }

        // fHeightPercent clamped between scaleFactor / 2 and getMaxScale * scaleFactor; e.g.
        // scaleFactor 0.2, max scale 2 and fHeightPercent 0.5 give max(0.1, min(0.4, 0.5)) = 0.4
        // of screenHeight.
        val controlHeightRatio = kotlin.math.max(scaleFactor / 2, kotlin.math.min(controlView.getMaxScale(screenWidth, screenHeight) * scaleFactor, control.fHeightPercent))
        var ctrlHeight = (controlHeightRatio * screenHeight).roundToInt()
        val heightRatio = NewGameControlResManager.getHeightRatios(
            control.iControlType,
            control.iGamepadType
        )
        if (heightRatio != null) {
            ctrlHeight = (ctrlHeight * heightRatio).toInt()
        }
        // The aspect ratio is re-resolved and stored back into the model before the width is
        // derived from it.
        control.fAspectRatio = NewGameControlResManager.resolveControlAspectRatio(control)
        val ctrlWidth = (control.fAspectRatio * ctrlHeight).roundToInt()
        // Margins are offsets from the center because gravity is CENTER; e.g. fCenterXPercent 0.25
        // on width 2000 gives 500 - 1000 = -500.
        var leftMargin = (control.fCenterXPercent * screenWidth - halfScreenW).toInt()
        var topMargin = (control.fCenterYPercent * screenHeight - halfScreenH).toInt()
        // A left notch pushes a control whose left edge lies before mSizeRect.right to the right
        // by the overlap; e.g. half width 1000, leftMargin -950 and width 200 put the edge at -50,
        // so against a right of 100 the margin grows by 150 to -800. A right notch mirrors this
        // against mSizeRect.left.
        NotchAdapter.getNotchParams(parent)?.let {
            if (it.isLeft()) {
                val curLeftRight = halfScreenW.toInt() + leftMargin - ctrlWidth / 2
                if (curLeftRight < it.mSizeRect.right) {
                    leftMargin += it.mSizeRect.right - curLeftRight
                }
            } else if (it.isRight()) {
                val curRightLeft = halfScreenW.toInt() + leftMargin + ctrlWidth / 2
                if (curRightLeft > it.mSizeRect.left) {
                    leftMargin += it.mSizeRect.left - curRightLeft
                }
            }
        }
        // Keeps the whole control inside the parent; e.g. width 2000 and control width 200 allow
        // leftMargin from -900 to 900. It runs after the notch shift, so these bounds win.
        val halfDiffW = ((screenWidth - ctrlWidth) / 2f).toInt()
        if (leftMargin < -halfDiffW) {
            leftMargin = -halfDiffW
        } else if (leftMargin > halfDiffW) {
            leftMargin = halfDiffW
        }
        val halfDiffH = ((screenHeight - ctrlHeight) / 2f).toInt()
        if (topMargin < -halfDiffH) {
            topMargin = -halfDiffH
        } else if (topMargin > halfDiffH) {
            topMargin = halfDiffH
        }

        val curLayoutParams = FrameLayout.LayoutParams(ctrlWidth, ctrlHeight).apply {
            gravity = Gravity.CENTER
            this.leftMargin = leftMargin
            this.topMargin = topMargin
        }
        // Ratio of the applied height to the base size, e.g. 0.4 / 0.2 = 2 in the example above.
        controlView.mScaleFactor = controlHeightRatio / scaleFactor
        return curLayoutParams
    }

    // 打印控件容器子视图的可见状态
    private fun logOverlayChildState(step: String) {
        // Logging only: counts VISIBLE children from index 1 onward, leaving child 0 out, and logs
        // them with the panel flags.
        val parent = mControlParent
        if (parent == null) {
            FigLogManager.info(
                TAG,
                "[HIDE_LAYOUT] $step parent=null mControls=${mControls.size} mIsHideButton=$mIsHideButton"
            )
            return
        }
        val n = parent.childCount
        var overlayVisible = 0
        for (i in 1 until n) {
            if (parent.getChildAt(i).visibility == View.VISIBLE) {
                overlayVisible++
            }
        }
        FigLogManager.info(
            TAG,
            "[HIDE_LAYOUT] $step parentChildCount=${parent.childCount} visibleFromIndex1=$overlayVisible " +
                "mControls=${mControls.size} mIsInEdit=$mIsInEdit mIsHideButton=$mIsHideButton"
        )
    }

    /**
     * Without a parent it only warns; the tracked views still get VISIBLE.
     */
    override fun showConfig() {
        logOverlayChildState("showConfig before")
        mIsHideButton = false
        if (mControlParent == null) {
            FigLogManager.warn(TAG, "[HIDE_LAYOUT] showConfig mControlParent=null, cannot set VISIBLE on children")
        }
        mControls.forEach {
            it.visibility = View.VISIBLE
        }
        logOverlayChildState("showConfig after")
    }

    /**
     * Sets the hide flag and hides every tracked view; it does not end edit mode, and stopEdit
     * applies the flag again.
     */
    override fun hideConfig() {
        logOverlayChildState("hideConfig before")
        mIsHideButton = true
        if (mControlParent == null) {
            FigLogManager.warn(TAG, "[HIDE_LAYOUT] hideConfig mControlParent=null, cannot set GONE on children")
        }
        mControls.forEach {
            it.visibility = View.GONE
        }
        logOverlayChildState("hideConfig after")
    }

    /**
     * Leaves existing views as they are; the flag affects views added later outside edit mode and
     * the visibility stopEdit restores.
     */
    fun setHideButton(isHideButton: Boolean) {
        mIsHideButton = isHideButton
        logOverlayChildState("setHideButton isHideButton=$isHideButton")
    }

    override fun getControlsConfigType(): Int = 0

    /**
     * A null config clears both the views and the model list.
     */
    override fun initWithConfig(config: Any?) {
        if (config != null) {
            initControls(config)
        } else {
            clearControl()
        }
    }

    /**
     * 加载虚拟按键配置
     */
    private fun initControls(config: Any) {
        // A full configuration replaces every view: old views go first, then each model is built,
        // then the config's own vControl list becomes the model list, so later adds and deletes
        // change that list.
        if (config is CGClientControlsConfig) {
            clearControlInner()
            initWithControlsConfiguration(config)
            // Read before the model list is replaced: true only when no models were held before,
            // and only then, in edit mode, are the new views put into edit state here.
            val neekStartEdit = mGameControlControls.isNullOrEmpty()
            mGameControlControls = config.vControl
            if (neekStartEdit && mIsInEdit) {
                for (control: FigGameControl in mControls) {
                    control.startEdit()
                }
            }
        } else if (config is CGClientGameControl) {
            // A single model is added on top of the existing views; with an unmeasured parent it
            // runs after layout via post, and with no parent initWithControl returns null at once.
            val parent = mControlParent
            if (parent == null || (parent.width > 0 && parent.height > 0)) {
                initWithControl(config)
            } else {
                parent.post {
                    initWithControl(config)
                }
            }
        } else {
            // Any other type removes the views but keeps mGameControlControls.
            clearControlInner()
            FigLogManager.error(TAG, "initWithConfig type mismatch")
        }
    }

    /**
     * Rebuilds the config from each view's own generateConfig in mControls order and makes the new
     * list the model list, so it no longer shares the list of a loaded config.
     */
    override fun generateConfig(): Any {
        val config = CGClientControlsConfig()
        val controls = ArrayList<CGClientGameControl>()
        mControls.forEach {
            controls.add(it.generateConfig())
        }
        config.vControl = controls
        mGameControlControls = controls
        FigLogManager.info(TAG, "xyz*** generateConfig hashCode:${controls.hashCode()}")
        return config
    }

    /**
     * Also empties the model list, which after a load is the loaded config's vControl itself.
     */
    override fun clearControl() {
        clearControlInner()
        mGameControlControls?.clear()
    }

    /**
     * Removes each view from whichever ViewGroup holds it, so views are removed even when
     * mControlParent is null.
     */
    internal fun clearControlInner() {
        mControls.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        mControls.clear()
    }

    /**
     * Posts itself again while the parent has zero width or height, since addControl would drop
     * every view; with no parent it runs at once and initWithControl returns null for each model.
     */
    private fun initWithControlsConfiguration(config: CGClientControlsConfig) {
        FigLogManager.info(TAG, "initWithControlsConfiguration")
        val parent = mControlParent
        if (parent != null && (parent.width <= 0 || parent.height <= 0)) {
            FigLogManager.info(
                TAG,
                "[HIDE_LAYOUT] initWithControlsConfiguration defer w=${parent.width} h=${parent.height}"
            )
            parent.post { initWithControlsConfiguration(config) }
            return
        }
        config.vControl?.let {
            if (it.isNotEmpty()) {
                // Only the first type 3 model with iGamepadType 4 is expanded; its four direction
                // models are appended and the source removed, changing the config's list in place
                // before the models are built.
                val gamepadDirectionControl = config.vControl.find {
                    it.iControlType == 3 &&
                            it.iGamepadType == 4
                }
                //摇杆按键处理 将摇杆数据变成上下左右
                gamepadDirectionControl?.let {
                    val gamepadDirectionControls = generateGamepadDirectionControls(it)
                    config.vControl.addAll(gamepadDirectionControls)
                }
                config.vControl.remove(gamepadDirectionControl)
                // 初始化每一个控件
                config.vControl.forEach {
                    initWithControl(it)
                }
                logOverlayChildState("initWithControlsConfiguration done")
            }
        }
    }

    /**
     * 将摇杆组合键修改成独立的方向控件
     */
    private fun generateGamepadDirectionControls(control: CGClientGameControl): ArrayList<CGClientGameControl> {
        // Returns four new type 3 models that copy the source's key code, icon, pressed action,
        // combo click mode and pre-event delay, each with aspect ratio 1, a fixed height percent
        // and the source center shifted per direction.
        val controls = arrayListOf<CGClientGameControl>()
        for (i in 0 until 4) {
            val newControl = CGClientGameControl()
            newControl.iControlType = 3
            newControl.iKeyCode = control.iKeyCode
            newControl.iIcon = control.iIcon
            newControl.fAspectRatio = 1.0F
            newControl.fHeightPercent = 0.1435F
            newControl.sDisplayText = ""
            newControl.iControlType = control.iControlType
            newControl.iPressedAction = control.iPressedAction
            newControl.iComboClickMode = control.iComboClickMode
            newControl.iPreEventDelay = control.iPreEventDelay
            // UP, DOWN, LEFT and RIGHT pair with gamepad types 17, 18, 15 and 16; e.g. a source at
            // (0.2, 0.7) yields UP (0.2, 0.59), DOWN (0.2, 0.81), LEFT (0.15, 0.7) and RIGHT
            // (0.25, 0.7).
            when (i) {
                0 -> {
                    newControl.iGamepadType = 17
                    newControl.sDefaultText = "UP"
                    newControl.fCenterXPercent = control.fCenterXPercent
                    newControl.fCenterYPercent = control.fCenterYPercent - 0.11f
                }
                1 -> {
                    newControl.iGamepadType = 18
                    newControl.sDefaultText = "DOWN"
                    newControl.fCenterXPercent = control.fCenterXPercent
                    newControl.fCenterYPercent = control.fCenterYPercent + 0.11f
                }
                2 -> {
                    newControl.iGamepadType = 15
                    newControl.sDefaultText = "LEFT"
                    newControl.fCenterXPercent = control.fCenterXPercent - 0.05f
                    newControl.fCenterYPercent = control.fCenterYPercent
                }
                3 -> {
                    newControl.iGamepadType = 16
                    newControl.sDefaultText = "RIGHT"
                    newControl.fCenterXPercent = control.fCenterXPercent + 0.05f
                    newControl.fCenterYPercent = control.fCenterYPercent
                }
            }
            controls.add(newControl)
        }
        return controls
    }

    /**
     * 获取控件中心坐标（环形状）
     */
    private fun getCoordinatePoint(radius: Int): IntArray {
        //x,y
        val point = IntArray(2)
        // Each call advances the index, so angles repeat every 12 calls; e.g. radius 100 at index
        // 1 gives 60 degrees and (50, 86) after truncation.
        val radians = Math.toRadians((mRadians - mRadiansStep * mControlIndex).toDouble())
        point[0] = (radius * cos(radians)).toInt()
        point[1] = (radius * sin(radians)).toInt()
        //递增半圆索引
        mControlIndex += 1
        return point
    }

    companion object {
        const val TAG = "FigControlPanel"
        /**
         * Compared with mControls.size, so views loaded from a config count as well.
         */
        const val MAX_CONTROL_LIMIT = 50     //单次限制方案虚拟控件添加数量
    }
}
