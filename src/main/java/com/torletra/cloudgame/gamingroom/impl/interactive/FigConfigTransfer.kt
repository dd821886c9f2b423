/*
 * Routes every action of the in-game control-layout editor and the surrounding panels through one
 * singleton, so that UI components never need references to each other. Each component registers
 * itself through a register method that replaces the previous listener; null detaches it, and
 * every later call to a missing listener does nothing because of the safe calls. Per-control
 * listeners are kept in a map keyed by control tag, and broadcasts such as edit end or group
 * switching go to all of them. The shared state is the edit-mode flag, the config type seen when
 * editing started, and the hide-layout switch with its LiveData. Editing must start through
 * onConfigEdit or createConfig and end through onSave, deleteConfig, stashCancel or stashPop.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.input.FigInputManager
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePad
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGameControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGroupControl
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.FigIconEditTransferImpl
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomInputDialog
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGClientControlsConfig
import com.dornezo.YYT.CGClientGameControl
import com.dornezo.mtp.utils.Config

object FigConfigTransfer {

    /**
     * Used for the setting, multi and archive panels, which are all shown, hidden and checked for
     * visibility the same way.
     */
    interface FigConfigPanelTransfer {
        fun hide()

        fun show()

        fun isVisible(): Boolean

        /**
         * Defaults to doing nothing, so panels that ignore click state need not override it.
         */
        fun setClickEnable(clickable: Boolean) {}
    }

    interface FigConfigPicGameListTransfer {
        fun onGameListChanged(list: List<GameStartArgs>)
    }

    interface FigOpenVipPanelTransfer {

        fun hide()

        fun show()

        fun isVisible(): Boolean

    }

    interface FigConfigEditTransfer {
        /**
         * Both onConfigEdit and createConfig pass true for showAnimator.
         */
        fun onConfigEdit(configName: String?, showAnimator: Boolean = false)

        /**
         * A null control with tag -1 and scale 1 is the call used to clear the current selection;
         * onControlDelete passes the deleted tag instead of -1.
         */
        fun onControlEdit(control: CGClientGameControl?, tag: Long, scaleFactor: Float, canEditText: Boolean)

        fun onControlChanged(hasControl: Boolean)

        fun setAddComboPadButtonSelected(isSelected: Boolean)

        fun setAddControlButtonSelected(isSelected: Boolean)

        fun setAddGamePadButtonSelected(isSelected: Boolean)

        fun onCreateGroup(enter: Boolean)

        fun onCancel()

        fun hide()

        fun show()

        fun editToggleHide()

        fun editToggleShow()

        fun setPanelVisibility(visibility: Int)

        fun getControlName(): String?

        fun getControlTag(): Long
    }

    /**
     * Also supplies generateConfig through IFigControlConverter, which is how the private
     * generateConfig obtains the layout to save.
     */
    interface FigControlPanelTransfer : IFigControlConverter {
        fun startEdit()

        fun stopEdit()

        fun isInEdit(): Boolean

        fun hideConfig()

        fun showConfig()

        fun clearControl()

        /**
         * onAddByGameControl returns this result unchanged; null comes back when no panel is
         * bound.
         */
        fun initWithControl(control: CGClientGameControl): FigGameControl?

        fun onAddKey(code: Int, text: String)

        fun onAddMouse(mouseType: Int, pressedAction: Int, defaultText: String)

        fun onAddJoystick(joystickType: Int, defaultText: String)

        fun onAddGamepadStick(joystickType: Int, defaultText: String)

        fun onAddMobaControl(type: Int, keycode: Int, defaultText: String)

        fun onAddGamePadControl(gamepadType: Int, defaultText: String)

        fun onAddTypewritingControl()

        fun onAddComboControl(gameControl: CGClientGameControl)

        /**
         * Returns null when no panel is bound, because the forwarding method uses a safe call.
         */
        fun onAddGameControlFromGroupControl(gameControl: CGClientGameControl?): FigGameControl?

        fun onAddGroupControl(childItems: List<CGClientGameControl>?): FigGroupControl?

        fun onButtonClick()

        /**
         * Reached through onLstickRstickUp with the values passed unchanged.
         */
        fun onLstickRstickUp(controlType: Int, direction: Double, scale: Float)

        /**
         * Called by onControlDelete before the edit panels are cleared.
         */
        fun onDeleteControl(controlTag: Long)
    }

    interface FigFloatingMenuTransfer {
        fun floatIn()

        fun floatOut()

        fun floating()

        fun hide()

        fun resetPosition()
    }

    interface FigControlBoardTransfer {
        fun show(needAnim: Boolean = true)

        fun hide(needAnim: Boolean = true)
    }

    interface FigGroupEditPanelTransfer {
        fun show(gameControl: CGClientGameControl?, controlTag: Long)

        fun hide()

        fun onAddReferenceControl(control: FigGameControl)
    }

    interface FigComboEditPanelTransfer {
        fun show(gameControl: CGClientGameControl?)

        fun hide()

        fun isVisible(): Boolean

        fun onAddKey(code: Int, text: String)

        fun onAddMouse(mouseType: Int, pressedAction: Int, defaultText: String)

        fun onAddGamePadKey(text: String, gamepadType: Int)

        fun onBackAction()

        fun onEditDelay(tag: Long, delay: Long)
    }

    interface FigControlEditTransfer {
        fun onControlEdit(control: CGClientGameControl?, tag: Long, scaleFactor: Float, canEditText: Boolean)

        fun getControlTag(): Long
    }

    /**
     * Each on-screen control registers one of these under its tag; changes for one control are
     * looked up by tag, while onEditEnd, onEditSwitch and onGroupReferenceSwitch are sent to all
     * of them.
     */
    interface FigControlTransfer {
        fun onControlSizeChanged(controlTag: Long, scale: Float)

        fun onControlNameChanged(controlTag: Long, text: String)

        fun onControlIconChanged(controlTag: Long, iconId: Int)

        fun onPressedActionChanged(controlTag: Long, action: Int)

        fun onGroupReferenceSwitch(enter: Boolean)

        fun onControlPositionChanged(controlTag: Long, xOffset: Int, yOffset: Int)

        fun onControlAlphaChanged(controlAlpha: Float)

        fun onEditEnd()

        fun onEditSwitch(controlTag: Long)
    }

    /**
     * A game list panel that also has the common show, hide and visibility calls.
     */
    interface FigGameListPanelTransfer : FigConfigPanelTransfer {
        fun onGameListChanged(list: List<GameStartArgs>)
    }

    /**
     * The same interface backs both the buffer panel and the mFigHandingTransfer panel, each set
     * by its own register method.
     */
    interface FigBufferTransfer {
        fun toggleVisible(visible: Boolean)
    }

    interface FigInteractionTransfer {

        fun show()
        fun hide()

        fun showKeyboardEntrance()

        fun hideKeyboardEntrance()

        fun showTogetherChat()

        fun hideTogetherChat()

        fun showGameVoiceMic()

        fun hideGameVoiceMic()


        fun showTogetherPlayerList()

        fun hideTogetherPlayerList()


        fun initControlPanel(configType: Int)

    }

    /**
     * The matching field is created when the object is initialised, so unlike the other transfers
     * it is called without a null check.
     */
    interface FigIconEditTransfer {
        fun show(parent: View?, control: CGClientGameControl, controlTag: Long)
        fun hide()
    }

    /**
     * Opens the input dialog from the given context and then sends a keyboard report event; this
     * path uses no registered transfer.
     */
    fun showKeyBoard(context: Context) {
        FigGamingRoomInputDialog.show(context, null, null, false, 1)
        FigGamingRoomReport.actionKeyboard()
    }

    /**
     * Starts editing an existing layout; the order matters because later steps rely on the
     * manager's edit state and on the selected type.
     */
    fun onConfigEdit(configName: String?) {
        // Set first so that any hideConfig call made while the editor builds up is skipped.
        mIsEditMode = true
        FigControlConfigManager.setIsEditConfig(true)
        mInitConfigType = FigControlConfigManager.userSelectedConfigType
        mSettingPanelTransfers?.hide()
        FigControlConfigManager.editControlConfig()
        mFigInteractionTransfer?.initControlPanel(FigControlConfigManager.userSelectedConfigType)
        mFigConfigEditTransfer?.onConfigEdit(configName, true)
        mFigControlPanelTransfer?.startEdit()
    }

    /**
     * Reverses the edit set up and is the shared first step of saving, deleting, stash cancel and
     * stash pop.
     */
    private fun onConfigEditEnd() {
        mIsEditMode = false
        // Closes the soft keyboard that a control name field may have left open on the top
        // activity.
        KeyBoardUtil.hideKeyboard(FigLifecycleManager.gStack.topActivity() as Activity)
        FigControlConfigManager.setIsEditConfig(false)
        // Clears the selection in both edit panels and on every control before those panels are
        // hidden.
        onEditEnd()
        mFigConfigEditTransfer?.hide()
        mFigAddControlTransfer?.hide()
        mFigAddGamePadControlTransfer?.hide()
        mFigAddGroupControlTransfer?.hide()
        // Only the add, gamepad and group boards are hidden here; the combo edit panel is left as
        // it is.
        mFigControlPanelTransfer?.stopEdit()
        mFigFloatingMenuTransfer?.floatOut()
    }

    fun onConfigEditCancel() {
        mFigConfigEditTransfer?.onCancel()
    }

    fun editToggleHide() {
        mFigConfigEditTransfer?.editToggleHide()
    }

    fun editToggleShow() {
        mFigConfigEditTransfer?.editToggleShow()
    }

    /**
     * Returns false whenever the manager reports that control configs are not in use, whatever the
     * panel says, and also when no panel is bound.
     */
    fun isConfigInEdit(): Boolean {
        if (!FigControlConfigManager.useControlConfig()) {
            return false
        }
        return mFigControlPanelTransfer?.isInEdit() ?: false
    }

    fun isControlConfigChanged(): Boolean {
        return FigControlConfigManager.isControlConfigChanged()
    }

    /**
     * Switches between layout types 1 and 2 while editing, measured against mInitConfigType, which
     * was recorded when editing started.
     */
    fun toggleControlConfigType(): Int {
        val currentConfigType: Int = FigControlConfigManager.userSelectedConfigType
        FigLogManager.info(
            "toggleControlConfigType",
            "currentConfigType = $currentConfigType mInitConfigType = $mInitConfigType"
        )
        // Example: editing began with type 1, so the first call with current 1 switches to 2; the
        // next call sees current 2 but initial 1 and recovers the default config instead. Any type
        // other than 1 or 2 changes nothing.
        when (currentConfigType) {
            1 -> {
                // Before any edit has started mInitConfigType is 0, so types 1 and 2 both take the
                // recover branch.
                if (mInitConfigType == currentConfigType) {
                    FigControlConfigManager.toggleControlConfigType(2)
                } else {
                    FigControlConfigManager.recoverDefaultConfig()
                }
            }

            2 -> {
                if (mInitConfigType == currentConfigType) {
                    FigControlConfigManager.toggleControlConfigType(1)
                } else {
                    FigControlConfigManager.recoverDefaultConfig()
                }
            }
        }
        // The type is read again after the change, so the caller gets the type that is now in
        // effect, not the one it started from.
        return FigControlConfigManager.userSelectedConfigType
    }

    fun showArchivePanel() {
        mFigGameArchiveTransfer?.show()
    }

    /**
     * Floats the menu out before hiding, unlike hideArchivePanel, which leaves the menu alone;
     * switchArchive does the same two steps in the reverse order.
     */
    fun hideArchivePanelDirectly() {
        mFigFloatingMenuTransfer?.floatOut()
        mFigGameArchiveTransfer?.hide()
    }

    fun isComboPanelVisible(): Boolean {
        return mFigComboEditPanelTransfer?.isVisible() ?: false
    }

    /**
     * True when either the saved switch or the current LiveData says hidden; the switch is the
     * user preference, while the LiveData also follows hideConfig and showConfig.
     */
    fun isHideConfig(): Boolean {
        if (mHideConfigSwitch) {
            return true
        }
        if (isHideConfig.value == true) {
            return true
        }
        return false
    }

    fun isHideConfigLiveData(): LiveData<Boolean> {
        return isHideConfig
    }

    /**
     * Does nothing unless the layout should be hidden, so it can be called whenever a panel
     * appears.
     */
    fun applyHideLayoutIfNeeded() {
        if (!isHideConfig()) return
        // MutableLiveData.value may only be set on the main thread, and hideConfig sets it; false
        // keeps the floating menu where it is.
        FigLifecycleManager.runOnMainThread {
            hideConfig(false)
        }
    }

    fun revertLatestConfig() {
        FigControlConfigManager.revertLatestConfig()
    }

    /**
     * Used by the back handler when no panel is open: it shows the multi panel, floats the menu in
     * and makes sure the VIP panel is closed.
     */
    fun showMultiPanelFromBack() {
        mFigMultiTransfer?.show()
        mFigFloatingMenuTransfer?.floatIn()
        hideOpenVipPanel()
    }

    fun switchArchive() {
        mFigGameArchiveTransfer?.hide()
        mFigFloatingMenuTransfer?.floatOut()
    }

    fun showOpenVipPanel() {
        mFigOpenVipPanelTransfer?.show()
    }

    fun hideOpenVipPanel() {
        mFigOpenVipPanelTransfer?.hide()
    }

    fun hideArchivePanel() {
        mFigGameArchiveTransfer?.hide()
    }

    /**
     * Hides the multi panel, but floats the menu out only outside edit mode.
     */
    fun hideMultiPanel() {
        // Needs a registered setting panel that is not visible; with no setting panel registered,
        // the menu stays where it is.
        if (mSettingPanelTransfers != null && !mSettingPanelTransfers!!.isVisible() && !mIsEditMode) {
            mFigFloatingMenuTransfer?.floatOut()
        }
        mFigMultiTransfer?.hide()
    }

    /**
     * Leaves the setting and VIP panels as they are.
     */
    fun hideAllPanel() {
        mFigMultiTransfer?.hide()
        mFigGameArchiveTransfer?.hide()
        mFigFloatingMenuTransfer?.floatOut()
    }

    fun hideSettingPanel() {
        mSettingPanelTransfers?.hide()
        mFigFloatingMenuTransfer?.floatOut()
    }

    fun onMenuHide() {
        mFigFloatingMenuTransfer?.hide()
    }

    fun onMenuFloatingReset() {
        mFigFloatingMenuTransfer?.resetPosition()
    }

    /**
     * Events about one control are sent only to the listener registered under its tag; an unknown
     * tag does nothing.
     */
    fun onPressedActionChanged(tag: Long, action: Int) {
        mFigControlTransfers[tag]?.onPressedActionChanged(tag, action)
    }

    /**
     * Sent to the edit panel and to every registered control, so all of them enter or leave
     * group-reference mode together.
     */
    fun onGroupControl(enter: Boolean) {
        mFigConfigEditTransfer?.onCreateGroup(enter)
        mFigControlTransfers.values.forEach {
            it.onGroupReferenceSwitch(enter)
            // Leaving group mode also ends editing on every control, so no control stays selected
            // for a reference.
            if (!enter) {
                it.onEditEnd()
            }
        }
    }

    fun onControlChanged(hasControl: Boolean) {
        mFigConfigEditTransfer?.onControlChanged(hasControl)
    }

    /**
     * Clears the selection everywhere: both edit panels get the null control call with tag -1,
     * then every control ends its own edit.
     */
    fun onEditEnd() {
        mFigConfigEditTransfer?.onControlEdit(null, -1, 1f, false)
        mFigControlEditTransfer?.onControlEdit(null, -1, 1f, false)
        mFigControlTransfers.values.forEach {
            it.onEditEnd()
        }
    }

    fun hideAddControlBoards() {
        mFigAddControlTransfer?.hide()
        mFigAddGamePadControlTransfer?.hide()
    }

    fun onControlNameChanged(tag: Long, text: String) {
        mFigControlTransfers[tag]?.onControlNameChanged(tag, text)
    }

    fun onControlSizeChanged(tag: Long, scale: Float) {
        mFigControlTransfers[tag]?.onControlSizeChanged(tag, scale)
    }

    fun onControlIconChanged(tag: Long, id: Int) {
        mFigControlTransfers[tag]?.onControlIconChanged(tag, id)
    }

    /**
     * The layout panel removes the control first; the edit panels are then told that the control
     * has gone.
     */
    fun onControlDelete(tag: Long, needCheckSelf: Boolean) {
        mFigControlPanelTransfer?.onDeleteControl(tag)
        if (needCheckSelf) {
            // With needCheckSelf, the panels are cleared only when the deleted tag is the one
            // being edited; with no config edit panel the tag reads as null, never equal, so the
            // method returns here.
            if (mFigConfigEditTransfer?.getControlTag() != tag) return
        }
        // Here the deleted tag is passed instead of -1.
        mFigConfigEditTransfer?.onControlEdit(null, tag, 1f, false)
        mFigControlEditTransfer?.onControlEdit(null, tag, 1f, false)
    }

    /**
     * Selects a control in both edit panels; a null control only forwards the clearing call.
     */
    fun onControlEdit(control: CGClientGameControl?, tag: Long, scaleFactor: Float, canEditText: Boolean) {
        mFigConfigEditTransfer?.onControlEdit(control, tag, scaleFactor, canEditText)
        mFigControlEditTransfer?.onControlEdit(control, tag, scaleFactor, canEditText)
        // Selecting a real control closes the add boards and tells every control which tag is now
        // being edited, so each one can compare it with its own tag.
        if (control != null) {
            mFigAddControlTransfer?.hide()
            mFigAddGamePadControlTransfer?.hide()
            mFigControlTransfers.values.forEach {
                it.onEditSwitch(tag)
            }
        }
    }

    fun onControlPositionChanged(tag: Long, xOffset: Int, yOffset: Int) {
        mFigControlTransfers[tag]?.onControlPositionChanged(tag, xOffset, yOffset)
    }

    /**
     * Saves the current layout and leaves edit mode, but only if the layout has at least one
     * control.
     */
    fun onSave(silent: Boolean) {
        val controlConfig = generateConfig()
        // An empty or null control list stops the save with a toast; edit mode stays on so the
        // user can keep editing.
        if (controlConfig.vControl.isNullOrEmpty()) {
            ToastUtil.showShort("不支持保存空白布局")
            return
        }
        // Edit mode ends before the name is read and the config is saved.
        onConfigEditEnd()
        // A silent save keeps the name from the generated config; otherwise the name comes from
        // the config edit panel, read after onConfigEditEnd has hidden it.
        if (!silent)
            controlConfig.sConfigName = mFigConfigEditTransfer?.getControlName()
        FigControlConfigManager.saveControlConfig(controlConfig)
    }

    fun deleteConfig() {
        onConfigEditEnd()
        FigControlConfigManager.deleteCurrentControlConfig()
    }

    /**
     * Closes one panel for each back press in a fixed order of priority: VIP, then multi, then
     * archive.
     */
    fun backPressedPanelAction() {
        if (mFigOpenVipPanelTransfer?.isVisible() == true) {
            hideOpenVipPanel()
            return
        }
        if (mFigMultiTransfer?.isVisible() == true) {
            hideMultiPanel()
            return
        }
        if (mFigGameArchiveTransfer?.isVisible() == true) {
            hideArchivePanel()
            return
        }
        // Reached only when none of the three panels is visible.
        showMultiPanelFromBack()
    }

    /**
     * Same set up as onConfigEdit but with a new config of the given type; edit mode is flagged
     * first, so hideConfig skips while the new layout is set up and edited.
     */
    fun createConfig(configType: Int) {
        mIsEditMode = true
        FigControlConfigManager.setIsEditConfig(true)
        mInitConfigType = FigControlConfigManager.userSelectedConfigType
        mSettingPanelTransfers?.hide()
        mFigInteractionTransfer?.initControlPanel(configType)
        // The value returned for the new config is handed to the edit panel as its config name.
        val controlConfig = FigControlConfigManager.newControlConfig(configType)
        mFigConfigEditTransfer?.onConfigEdit(controlConfig, true)
        mFigControlPanelTransfer?.startEdit()
        // Sends a report event on every call, whatever the config type.
        FigGamingRoomReport.onEvent("usr/click/multi-button/people")
    }

    /**
     * Keys go to the combo editor while it is visible, so they become steps of the combo;
     * otherwise a new key control is added to the layout. onAddMouse and onAddGamePadKey route the
     * same way.
     */
    fun onAddKey(code: Int, title: String) {
        if (mFigComboEditPanelTransfer?.isVisible() == true) {
            mFigComboEditPanelTransfer?.onAddKey(code, title)
        } else {
            mFigControlPanelTransfer?.onAddKey(code, title)
        }
    }

    fun onAddMobaControl(type: Int, keycode: Int, defaultText: String) {
        mFigControlPanelTransfer?.onAddMobaControl(type, keycode, defaultText)
    }

    fun onAddGamePadControl(type: Int, defaultText: String) {
        mFigControlPanelTransfer?.onAddGamePadControl(type, defaultText)
    }

    fun onAddTypewritingControl() {
        mFigControlPanelTransfer?.onAddTypewritingControl()
    }

    fun onAddMouse(mouseType: Int, pressedAction: Int, defaultText: String) {
        if (mFigComboEditPanelTransfer?.isVisible() == true) {
            mFigComboEditPanelTransfer?.onAddMouse(mouseType, pressedAction, defaultText)
        } else {
            mFigControlPanelTransfer?.onAddMouse(mouseType, pressedAction, defaultText)
        }

    }

    fun onComboPanelBackAction() {
        mFigComboEditPanelTransfer?.onBackAction()
    }

    fun onAddComboControl(gameControl: CGClientGameControl) {
        mFigControlPanelTransfer?.onAddComboControl(gameControl)
    }

    fun onAddGroupControl(gameControls: List<CGClientGameControl>?): FigGroupControl? {
        return mFigControlPanelTransfer?.onAddGroupControl(gameControls)
    }

    fun onAddGameControlFromGroupControl(gameControl: CGClientGameControl?): FigGameControl? {
        return mFigControlPanelTransfer?.onAddGameControlFromGroupControl(gameControl)
    }

    fun onAddByGameControl(gameControl: CGClientGameControl): FigGameControl? {
        return mFigControlPanelTransfer?.initWithControl(gameControl)
    }

    fun onAddGamepadStick(joystickType: Int, defaultText: String) {
        mFigControlPanelTransfer?.onAddGamepadStick(joystickType, defaultText)
    }

    fun onAddJoystick(joystickType: Int, defaultText: String) {
        mFigControlPanelTransfer?.onAddJoystick(joystickType, defaultText)
    }

    fun onGamePadButtonClick() {
        mFigControlPanelTransfer?.onButtonClick()
    }

    fun onLstickRstickUp(controlType: Int, direction: Double, scale: Float) {
        mFigControlPanelTransfer?.onLstickRstickUp(controlType, direction, scale)
    }

    fun onGameListChanged(list: List<GameStartArgs>) {
        mFigConfigPicGameListTransfer?.onGameListChanged(list)
    }

    fun onReferenceChecked(control: FigGameControl?) {
        if (control != null) {
            mFigAddGroupControlTransfer?.onAddReferenceControl(control)
        }
    }

    /**
     * Ends the current edit before the controls are cleared, so the edit panels no longer hold a
     * selection that is being removed.
     */
    fun clearControl() {
        onEditEnd()
        mFigControlPanelTransfer?.clearControl()
    }

    fun setAddControlButtonSelected(selected: Boolean) {
        mFigConfigEditTransfer?.setAddControlButtonSelected(selected)
    }

    fun setAddGamePadButtonSelected(selected: Boolean) {
        mFigConfigEditTransfer?.setAddGamePadButtonSelected(selected)
    }

    /**
     * Uses the same type codes as onShowBoard; any other code hides the add-control board.
     */
    fun onHideBoard(type: Int) {
        when (type) {
            // gamepad board
            3 -> {
                mFigAddGamePadControlTransfer?.hide()
            }

            // group board
            6 -> {
                mFigAddGroupControlTransfer?.hide()
            }

            // combo board
            5 -> {
                mFigComboEditPanelTransfer?.hide()
            }

            else -> {
                mFigAddControlTransfer?.hide()
            }
        }
    }

    /**
     * Opens the board for a type code; the default tag 0 means no existing control is involved.
     */
    fun onShowBoard(type: Int, gameControl: CGClientGameControl? = null, controlTag: Long = 0) {
        FigLogManager.info("onShowBoard", "onShowBoard type=%s", type)
        // With tag 0 the full onEditEnd runs, which includes every control's onEditEnd; with a tag
        // only the two edit panels are cleared, so the controls keep their edit state while, for
        // example, a group is edited.
        if (controlTag == 0L) {
            onEditEnd()
        } else {
            mFigConfigEditTransfer?.onControlEdit(null, -1, 1f, false)
            mFigControlEditTransfer?.onControlEdit(null, -1, 1f, false)
        }
        // The interaction panel is set up again for the selected type before any board is shown.
        mFigInteractionTransfer?.initControlPanel(FigControlConfigManager.userSelectedConfigType)
        when (type) {
            // gamepad board
            3 -> {
                mFigAddGamePadControlTransfer?.show()
            }

            // group board
            6 -> {
                mFigAddGroupControlTransfer?.show(gameControl, controlTag)
            }

            // combo board
            5 -> {
                mFigComboEditPanelTransfer?.show(gameControl)
            }

            else -> {
                mFigAddControlTransfer?.show()
            }
        }
    }

    /**
     * With a control, the icon editor opens over the given parent and the config edit panel is set
     * to GONE so the two do not overlap; otherwise the icon editor closes and the panel is set
     * back to VISIBLE.
     */
    fun onIconEditShow(parent: View?, control: CGClientGameControl?, tag: Long) {
        // falls back to hiding when there is no control or no edit panel
        control?.let {
            mFigIconEditTransfer.show(parent, it, tag)
            mFigConfigEditTransfer?.setPanelVisibility(View.GONE)
        } ?: run {
            mFigIconEditTransfer.hide()
            mFigConfigEditTransfer?.setPanelVisibility(View.VISIBLE)
        }
    }

    /**
     * Like stashPop, leaves edit mode first and only then tells the manager what to do with the
     * stashed config.
     */
    fun stashCancel() {
        onConfigEditEnd()
        FigControlConfigManager.stashCancelControlConfig()
    }

    fun stashPop() {
        onConfigEditEnd()
        FigControlConfigManager.stashPopControlConfig()
    }

    /**
     * Plain flags set and read by other code; they change nothing in this object.
     */
    fun isLeftStickPressed(): Boolean {
        return mLeftStickPressed
    }

    fun isRightStickPressed(): Boolean {
        return mRightStickPressed
    }

    fun setLeftStickPressed(pressed: Boolean) {
        mLeftStickPressed = pressed
    }

    fun setRightStickPressed(pressed: Boolean) {
        mRightStickPressed = pressed
    }

    fun showKeyboardEntrance() {
        mFigInteractionTransfer?.showKeyboardEntrance()
    }

    fun hideKeyboardEntrance() {
        mFigInteractionTransfer?.hideKeyboardEntrance()
    }

    fun showTogetherChat() {
        mFigInteractionTransfer?.showTogetherChat()
    }

    fun hideTogetherChat() {
        mFigInteractionTransfer?.hideTogetherChat()
    }

    fun setTogetherChatHidden(hide: Boolean) {
        if (hide) {
            hideTogetherChat()
        } else {
            showTogetherChat()
        }
    }


    fun showGameVoiceMic() {
        mFigInteractionTransfer?.showGameVoiceMic()
    }

    fun hideGameVoiceMic() {
        mFigInteractionTransfer?.hideGameVoiceMic()
    }

    fun showTogetherPlayerList() {
        mFigInteractionTransfer?.showTogetherPlayerList()
    }

    fun hideTogetherPlayerList() {
        mFigInteractionTransfer?.hideTogetherPlayerList()
    }

    fun setTogetherPlayerListHidden(hide: Boolean) {
        if (hide) {
            hideTogetherPlayerList()
        } else {
            showTogetherPlayerList()
        }
    }

    fun toggleBufferVisible(isVisible: Boolean) {
        mFigBufferTransfer?.toggleVisible(isVisible)
    }

    fun toggleHandingVisible(isVisible: Boolean) {
        mFigHandingTransfer?.toggleVisible(isVisible)
    }

    /**
     * Sets the preference switch and the LiveData to the same value; the control panel is not told
     * here, so hiding on screen needs hideConfig or applyHideLayoutIfNeeded afterwards.
     */
    fun setHideConfigSwitch(open: Boolean, persist: Boolean = false) {
        mHideConfigSwitch = open
        isHideConfig.value = open
        // Only a persisted value survives a restart, where restoreHideLayoutPreference reads it
        // back.
        if (persist) {
            Config.getInstance(FigLifecycleManager.mContext).setBoolean(PREF_HIDE_CONTROL_LAYOUT, open)
        }
        FigLogManager.info(
            TAG,
            "[HIDE_LAYOUT] setHideConfigSwitch open=$open persist=$persist liveData=${isHideConfig.value} isHideConfig()=${isHideConfig()}"
        )
    }

    /**
     * Loads the saved switch, false when nothing was stored, into both the switch and the
     * LiveData; like setHideConfigSwitch it does not touch the panel.
     */
    fun restoreHideLayoutPreference() {
        val persisted = Config.getInstance(FigLifecycleManager.mContext).getBoolean(PREF_HIDE_CONTROL_LAYOUT, false)
        mHideConfigSwitch = persisted
        isHideConfig.value = persisted
        FigLogManager.info(TAG, "[HIDE_LAYOUT] restoreHideLayoutPreference open=$persisted")
    }

    /**
     * Hides the control layout unless editing is in progress; the LiveData is updated even when no
     * panel is bound, so observers still see the state.
     */
    fun hideConfig(isShowFloat: Boolean = true) {
        // frame 2 of the trace is the code that asked for the change
        val caller = Throwable().stackTrace.getOrNull(2)?.let { "${it.className}.${it.methodName}:${it.lineNumber}" }
        FigLogManager.info(
            TAG,
            "[HIDE_LAYOUT] hideConfig enter isShowFloat=$isShowFloat editMode=$mIsEditMode switch=$mHideConfigSwitch liveData=${isHideConfig.value} panelBound=${mFigControlPanelTransfer != null} caller=$caller"
        )
        // While editing, the layout must stay visible, so the call returns without changing any
        // state.
        if (mIsEditMode) {
            FigLogManager.info(TAG, "[HIDE_LAYOUT] hideConfig SKIP reason=editMode")
            return
        }
        // Set before the panel is called, so isHideConfig() is already true while the panel hides.
        isHideConfig.value = true
        val transfer = mFigControlPanelTransfer
        if (transfer == null) {
            FigLogManager.warn(TAG, "[HIDE_LAYOUT] hideConfig panelTransfer=null, only updated LiveData")
        } else {
            transfer.hideConfig()
        }
        // applyHideLayoutIfNeeded passes false so the floating menu keeps its position.
        if (isShowFloat) {
            mFigFloatingMenuTransfer?.floatOut()
        }
        FigLogManager.info(
            TAG,
            "[HIDE_LAYOUT] hideConfig done isHideConfig()=${isHideConfig()}"
        )
    }

    /**
     * Shows the control layout unless the hide switch is on; with force false it also stays hidden
     * while a keyboard, mouse or gamepad is connected.
     */
    fun showConfig(force: Boolean = true) {
        // frame 2 of the trace is the code that asked for the change
        val caller = Throwable().stackTrace.getOrNull(2)?.let { "${it.className}.${it.methodName}:${it.lineNumber}" }
        FigLogManager.info(
            TAG,
            "[HIDE_LAYOUT] showConfig enter force=$force switch=$mHideConfigSwitch liveData=${isHideConfig.value} panelBound=${mFigControlPanelTransfer != null} caller=$caller"
        )
        // The saved switch wins over every caller, forced or not; edit mode is not checked here.
        if (mHideConfigSwitch) {
            FigLogManager.info(TAG, "[HIDE_LAYOUT] showConfig SKIP reason=hideSwitchOn")
            return
        }
        // Example: showConfig(false) with a gamepad attached returns here and leaves the LiveData
        // true, while showConfig() shows the layout anyway.
        if (!force) {
            if (FigInputManager.hasMouseOrKeyboard(false) || FigGamingRoomGamePad.hasGamePadInputDevice()) {
                FigLogManager.info(
                    TAG,
                    "[HIDE_LAYOUT] showConfig SKIP reason=peripheral force=false hasKbMouse=${FigInputManager.hasMouseOrKeyboard(false)} hasGamePad=${FigGamingRoomGamePad.hasGamePadInputDevice()}"
                )
                return
            }
        }
        // Cleared before the panel is called; without a panel only the LiveData changes.
        isHideConfig.value = false
        val transfer = mFigControlPanelTransfer
        if (transfer == null) {
            FigLogManager.warn(TAG, "[HIDE_LAYOUT] showConfig panelTransfer=null, only updated LiveData")
        } else {
            transfer.showConfig()
        }
        FigLogManager.info(
            TAG,
            "[HIDE_LAYOUT] showConfig done isHideConfig()=${isHideConfig()}"
        )
    }

    /**
     * The combo editor takes the text first and the type second, the reverse of this method's
     * parameters.
     */
    fun onAddGamePadKey(gamepadType: Int, text: String) {
        if (mFigComboEditPanelTransfer?.isVisible() == true) {
            // The arguments are swapped here to match the combo editor's order.
            mFigComboEditPanelTransfer?.onAddGamePadKey(text, gamepadType)
        } else {
            mFigControlPanelTransfer?.onAddGamePadControl(gamepadType, text)
        }
    }

    /**
     * All single-listener register methods work this way: the last call wins and null detaches the
     * component.
     */
    fun registerFigInteractionTransfer(listener: FigInteractionTransfer?) {
        mFigInteractionTransfer = listener
    }

    fun registerFigSettingPanelTransfer(listener: FigConfigPanelTransfer?) {
        mSettingPanelTransfers = listener
    }

    fun registerFigConfigPicGameListTransfer(listener: FigConfigPicGameListTransfer?) {
        mFigConfigPicGameListTransfer = listener
    }

    fun registerFigOpenVipPanelTransfer(listener: FigOpenVipPanelTransfer?) {
        mFigOpenVipPanelTransfer = listener
    }

    fun registerFigControlPanelTransfer(listener: FigControlPanelTransfer?) {
        FigLogManager.info(
            TAG,
            "[HIDE_LAYOUT] registerFigControlPanelTransfer ${if (listener == null) "DETACH" else "ATTACH"} switch=$mHideConfigSwitch liveData=${isHideConfig.value} isHideConfig()=${isHideConfig()} panel=${listener?.javaClass?.simpleName}"
        )
        mFigControlPanelTransfer = listener
    }

    fun registerFigFloatingMenuTransfer(listener: FigFloatingMenuTransfer?) {
        mFigFloatingMenuTransfer = listener
    }

    fun registerFigMultiTransfer(listener: FigConfigPanelTransfer?) {
        mFigMultiTransfer = listener
    }

    /**
     * A second register with the same tag replaces the first listener; unregister removes it, so
     * later events for that tag are dropped.
     */
    fun registerFigControlTransfer(tag: Long, listener: FigControlTransfer) {
        mFigControlTransfers[tag] = listener
    }

    fun unregisterFigControlTransfer(tag: Long) {
        mFigControlTransfers.remove(tag)
    }

    fun registerFigGameArchiveTransfer(listener: FigConfigPanelTransfer?) {
        mFigGameArchiveTransfer = listener
    }

    fun registerFigAddControlTransfer(listener: FigControlBoardTransfer?) {
        mFigAddControlTransfer = listener
    }

    fun registerFigAddGroupControlTransfer(listener: FigGroupEditPanelTransfer?) {
        mFigAddGroupControlTransfer = listener
    }

    fun registerFigComboEditPanelTransfer(listener: FigComboEditPanelTransfer?) {
        mFigComboEditPanelTransfer = listener
    }

    fun registerFigAddGamePadControlTransfer(listener: FigControlBoardTransfer?) {
        mFigAddGamePadControlTransfer = listener
    }

    fun registerFigConfigEditTransfer(listener: FigConfigEditTransfer?) {
        mFigConfigEditTransfer = listener
    }

    fun registerFigControlEditTransfer(listener: FigControlEditTransfer?) {
        mFigControlEditTransfer = listener
    }

    fun registerFigBufferPanelTransfer(listener: FigBufferTransfer?) {
        mFigBufferTransfer = listener
    }

    fun registerFigHandingPanelTransfer(listener: FigBufferTransfer?) {
        mFigHandingTransfer = listener
    }

    fun registerFigKeyboardTransfer(listener: FigControlBoardTransfer?) {
        mFigKeyboardTransfer = listener
    }

    /**
     * Asks the bound panel for its config and casts it; with no panel a new empty
     * CGClientControlsConfig is returned instead, and onSave then checks its control list.
     */
    private fun generateConfig(): CGClientControlsConfig {
        return mFigControlPanelTransfer?.let { it.generateConfig() as CGClientControlsConfig }
            ?: CGClientControlsConfig()
    }

    /**
     * The user preference for hiding the layout; it is set only by setHideConfigSwitch and
     * restoreHideLayoutPreference.
     */
    private var mHideConfigSwitch = false
    /**
     * The current hidden state for observers; hideConfig and showConfig change it without touching
     * the switch.
     */
    private val isHideConfig = MutableLiveData(false)
    /**
     * True from onConfigEdit or createConfig until onConfigEditEnd; it blocks hideConfig and the
     * menu float-out in hideMultiPanel.
     */
    private var mIsEditMode = false
    /**
     * The selected config type captured when editing starts; toggleControlConfigType compares
     * against it.
     */
    private var mInitConfigType = 0
    private var mSettingPanelTransfers: FigConfigTransfer.FigConfigPanelTransfer? = null
    private var mFigConfigPicGameListTransfer: FigConfigPicGameListTransfer? = null
    private var mFigOpenVipPanelTransfer: FigOpenVipPanelTransfer? = null
    private var mFigControlPanelTransfer: FigControlPanelTransfer? = null
    private var mFigFloatingMenuTransfer: FigFloatingMenuTransfer? = null
    private var mFigMultiTransfer: FigConfigPanelTransfer? = null
    private var mFigGameArchiveTransfer: FigConfigPanelTransfer? = null
    /**
     * Keyed by control tag; it is filled and emptied only through registerFigControlTransfer and
     * unregisterFigControlTransfer.
     */
    private var mFigControlTransfers = HashMap<Long, FigControlTransfer>()
    private var mFigAddControlTransfer: FigControlBoardTransfer? = null
    private var mFigAddGamePadControlTransfer: FigControlBoardTransfer? = null
    private var mFigAddGroupControlTransfer: FigGroupEditPanelTransfer? = null
    private var mFigComboEditPanelTransfer: FigComboEditPanelTransfer? = null
    private var mFigKeyboardTransfer: FigControlBoardTransfer? = null
    private var mFigInteractionTransfer: FigInteractionTransfer? = null
    private var mFigConfigEditTransfer: FigConfigEditTransfer? = null
    private var mFigControlEditTransfer: FigControlEditTransfer? = null
    private var mFigBufferTransfer: FigBufferTransfer? = null
    private var mFigHandingTransfer: FigBufferTransfer? = null
    /**
     * The only transfer created here instead of being registered, so onIconEditShow always has an
     * icon editor.
     */
    private var mFigIconEditTransfer: FigIconEditTransfer = FigIconEditTransferImpl()
    private var mLeftStickPressed = false
    private var mRightStickPressed = false

    /**
     * The key under which the hide switch is stored in Config.
     */
    private const val PREF_HIDE_CONTROL_LAYOUT = "fig_hide_control_layout"
    private const val TAG = "FigConfigTransfer"

}
