/*
 * Plays a macro of keyboard, mouse and gamepad steps against the game. startComboAction registers
 * a repeating emitter and schedules each sub-control of the attached CGClientGameControl on the
 * main thread at a cumulative start time. At that time runComboStep sends the step through the
 * keyboard, mouse or gamepad sender. Keys pressed down by a step go into mKeyComboSet, and the
 * emitter re-sends them at the key repeat interval until a later step releases them. mLock guards
 * that set between emitter and steps; the last step clears it and removes the emitter a repeat
 * delay later. attachGameControl must come first, or nothing is scheduled.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.edit.utils

import android.view.ViewConfiguration

import com.torletra.cloudgame.gamingroom.impl.interactive.FigContinuousEmitter
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGamepadControlSender
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigKeyboardControlSender
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigMouseControlSender
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.KeyEvent
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.MouseEvent
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.util.KLog
import com.dornezo.CloudGame.GamePadEvent
import com.dornezo.YYT.CGClientGameControl

class FigComboControlAction {
    companion object {
        val TAG = "FigComboControlAction"
    }

    /**
     * Macro whose vSubControls are played; if it is null or has no sub-controls, startComboAction
     * removes the emitter it just added and returns.
     */
    private var mGameControl: CGClientGameControl? = null

    /**
     * Id of the repeat emitter; 0 means no macro is running, and any nonzero value makes
     * startComboAction reject a new start until the last step's delayed cleanup resets it.
     */
    private var mEventId = 0
    /**
     * Event objects are reused for every send instead of being built per step.
     */
    private val mKeyEvent = KeyEvent()
    private val mMouseEvent = MouseEvent()
    private val mGamePadEvent = GamePadEvent()
    /**
     * Key codes held down by mode-1 steps and not yet released by a click or up step for the same
     * code.
     */
    private val mKeyComboSet = HashSet<Int>()
    /**
     * Guards mKeyComboSet between the emitter callback and the scheduled steps.
     */
    private val mLock = Any()

    //按键宏设置控制键
    fun attachGameControl(gameControl: CGClientGameControl) {
        mGameControl = gameControl
    }

    /**
     * Called by the emitter every key repeat delay; it re-sends an event with the flag true for
     * each held key, so held keys keep repeating while the macro runs. An empty set sends nothing.
     */
    internal fun doClickInterval() {
        synchronized(mLock) {
            for (keyCode in mKeyComboSet) {
                FigLogManager.info(TAG,"按键宏key onClickInterval $keyCode")
                FigKeyboardControlSender.sendEventByAction(mKeyEvent, keyCode, true)
            }
        }
    }

    /**
     * 开启按键宏
     */
    fun startComboAction() {
        if (mEventId == 0) {
            // 按按键重复间隔触发回调事件
            mEventId = FigContinuousEmitter.addContinuousEvent(0, ViewConfiguration.getKeyRepeatDelay().toLong(), object : FigContinuousEmitter.ContinuousEventCallback {
                override fun onEvent() {
                    doClickInterval()
                }
            })
        }else{
            FigLogManager.info(TAG,"按键宏未执行完毕，不接受重复点击")
            return
        }
        FigLogManager.info(TAG,"开始执行按键宏")
        // Also covers a null mGameControl, because the safe call then yields null.
        if (mGameControl?.vSubControls.isNullOrEmpty()) {
            FigContinuousEmitter.removeContinuousEvent(mEventId)
            mEventId = 0
            return
        }
        mGameControl?.let { gameControl ->
            // 每一步的开始时间在前一步的基础上累加
            var totalTime = 0L
            gameControl.vSubControls.forEachIndexed { index, value ->

                var time:Long =0L
                // Gamepad steps get at least 50 ms before them: the stored delay is raised to 50
                // in place, and another 50 is added on top.
                if (value.iControlType == 3) {
                    if (value.iPreEventDelay < 50) {
                        value.iPreEventDelay = 50  //手柄间隔太短带上
                    }
                    time = 50
                }

                // The first step ignores its own delay. Example: key (delay 0), gamepad (delay
                // 20), key (delay 100) start at 0, then 50+0+50=100, then 0+100+100=200 ms; a
                // gamepad as the first step starts at 50.
                totalTime = time + totalTime + (if (index == 0) 0 else {
                    value.iPreEventDelay
                })
                // Copied into a val so each scheduled lambda captures its own start time, not the
                // running total.
                val startTime = totalTime

                KLog.debug(TAG ,"send startTime: $startTime")
                // Each step is scheduled separately, relative to now, so steps are not chained; a
                // later step still runs even if an earlier one sent nothing.
                FigLifecycleManager.runOnMainThread({
                    runComboStep(value, this, startTime, index, gameControl)
                }, startTime)
            }
        }
    }

    /**
     * Runs one macro step on the main thread. control is the step, and gameControl is the whole
     * macro, used only to detect the last index. delay is the start time and appears only in logs.
     * Unknown control types or modes send nothing but still trigger the final cleanup when they
     * are last.
     */
    private fun runComboStep(
        control : CGClientGameControl,
        action : FigComboControlAction,
        delay: Long,
        index: Int,
        gameControl: CGClientGameControl
    ){
        when(control.iControlType){
            0 -> {
                synchronized(action.mLock) {
                    when(control.iComboClickMode){
                        //模拟点击按键,按下抬起
                        0 -> {
                            FigLogManager.info(TAG,"执行按键宏 点击key ${control.iKeyCode} 延迟${delay}")
                            FigKeyboardControlSender.sendClickEvent(action.mKeyEvent, control.iKeyCode)
                            // A click leaves the key released, so it is dropped from the repeat
                            // set.
                            action.mKeyComboSet.remove(control.iKeyCode)

                        }
                        //模拟按下按键
                        1 -> {
                            FigLogManager.info(TAG,"${"执行按键宏 按下key"} ${control.iKeyCode} 延迟${delay}")
                            FigKeyboardControlSender.sendDownEvent(action.mKeyEvent, control.iKeyCode)
                            // Added so doClickInterval repeats it until an up or click step for
                            // the same code.
                            action.mKeyComboSet.add(control.iKeyCode)
                        }
                        //模拟抬起按键
                        2 -> {
                            FigLogManager.info(TAG,"执行按键宏 抬起key ${control.iKeyCode} 延迟${delay}")
                            FigKeyboardControlSender.sendUpEvent(action.mKeyEvent, control.iKeyCode)
                            action.mKeyComboSet.remove(control.iKeyCode)
                        }
                        else ->{

                        }
                    }
                }

            }
            //鼠标
            1 -> {
                // Mouse types 0, 1 and 2 are tracked in FigComboMouseTransition, so repeated down
                // or up steps for them are skipped; any other type is sent straight through
                // without state.
                val mouseType: Int = control.iMouseType
                when(control.iComboClickMode){
                    0 ->{
                        if(mouseType != 0 &&
                            mouseType != 1 &&
                            mouseType != 2) {
                            FigLogManager.info(TAG,"ComboClickMode._PAIR $mouseType 延迟$delay")
                            FigMouseControlSender.sendEvent(action.mMouseEvent, mouseType)
                        }else {
                            //当前按下了则执行抬起动作
                            if(FigComboMouseTransition.isMouseDownState(mouseType)){
                                // Already down: only a release is scheduled, one key repeat delay
                                // later, and the state is checked again then in case another step
                                // released it first.
                                FigLifecycleManager.runOnMainThread({
                                    if(FigComboMouseTransition.isMouseDownState(mouseType)) {
                                        FigLogManager.info(TAG,"ComboClickMode._PAIR $mouseType UP")
                                        FigMouseControlSender.sendUpEvent(action.mMouseEvent, mouseType)
                                        FigComboMouseTransition.mouseUp(mouseType)
                                    }                        }, ViewConfiguration.getKeyRepeatDelay().toLong())
                            }else{
                                FigLogManager.info(TAG,"ComboClickMode._PAIR $mouseType 执行点击事件" + delay)

                                FigMouseControlSender.sendDownEvent(action.mMouseEvent, mouseType)

                                FigComboMouseTransition.mouseDown(mouseType);
                                // Down now, and up one key repeat delay later unless another step
                                // has already released it.
                                FigLifecycleManager.runOnMainThread({
                                    if(FigComboMouseTransition.isMouseDownState(mouseType)) {
                                        FigLogManager.info(TAG,"ComboClickMode._PAIR $mouseType UP")
                                        FigMouseControlSender.sendUpEvent(action.mMouseEvent, mouseType)
                                        FigComboMouseTransition.mouseUp(mouseType)
                                    }
                                }, ViewConfiguration.getKeyRepeatDelay().toLong())
                            }
                        }
                    }
                    1 ->{
                        if(mouseType != 0 &&
                            mouseType != 1 &&
                            mouseType != 2) {
                            FigMouseControlSender.sendDownEvent(action.mMouseEvent, mouseType)
                            FigLogManager.info(TAG,"ComboClickMode._DOWN $mouseType 延迟$delay")
                        }else {
                            //当前已按下则无需再按下
                            if(FigComboMouseTransition.isMouseDownState(mouseType)){
                                FigLogManager.info(TAG,"ComboClickMode._DOWN $mouseType 无需执行$delay")
                            }else{
                                FigMouseControlSender.sendDownEvent(action.mMouseEvent, mouseType)
                                FigComboMouseTransition.mouseDown(mouseType)
                                FigLogManager.info(TAG,"ComboClickMode._DOWN $mouseType 延迟$delay")
                            }
                        }
                    }
                    2 ->{
                        if(mouseType != 0 &&
                            mouseType != 1 &&
                            mouseType != 2) {
                            FigMouseControlSender.sendUpEvent(action.mMouseEvent, mouseType)
                            FigLogManager.info(TAG,"ComboClickMode._UP $mouseType 延迟$delay")
                        }else {
                            //当前按下了则执行抬起动作
                            if(FigComboMouseTransition.isMouseDownState(mouseType)){
                                FigMouseControlSender.sendUpEvent(action.mMouseEvent, mouseType)
                                FigComboMouseTransition.mouseUp(mouseType)
                                FigLogManager.info(TAG,"ComboClickMode._UP $mouseType 延迟$delay")
                            }else{
                                FigLogManager.info(TAG,"ComboClickMode._UP $mouseType 无需执行$delay")
                            }
                        }
                    }
                }
            }
            //手柄
            3 -> {
                // Gamepad steps take the lock like keyboard steps, though they do not touch the
                // held-key set.
                synchronized(action.mLock) {
                    when(control.iComboClickMode){
                        //模拟点击按键,按下抬起
                        0 -> {
                            FigLogManager.info(TAG,"执行按键宏 点击key ${control.iGamepadType} 延迟${delay}")
                            FigGamepadControlSender.sendGamePadClickEvent(control)
                        }
                        //模拟按下按键
                        1 -> {
                            FigLogManager.info(TAG,"${"执行按键宏 按下key"} ${control.iKeyCode} 延迟${delay}")
                            FigGamepadControlSender.sendTouchDownEvent(control.iGamepadType)
                        }
                        //模拟抬起按键
                        2 -> {
                            FigGamepadControlSender.sendTouchUpEvent(control.iGamepadType)
                            KLog.info(TAG,"GamePad 执行按键宏 左键 抬起key Pad_DPad  ${control.iGamepadType} 延迟${delay}")
                        }
                        else ->{
                            KLog.info(TAG,"GamePad  ERROR")

                        }
                    }
                }
            }
        }
        //最后一条执行结束，清空并释放资源
        if(index == gameControl.vSubControls.size-1){
            // Clearing the set stops further repeats right away, even though the emitter is
            // removed only later.
            synchronized(action.mLock) {
                FigLogManager.info(TAG,"按键宏执行结束")
                action.mKeyComboSet.clear()
                // The emitter is removed one key repeat delay later, and only then is mEventId
                // reset, so a new start is rejected until that moment.
                FigLifecycleManager.runOnMainThread({
                    FigContinuousEmitter.removeContinuousEvent(action.mEventId)
                    action.mEventId = 0
                    FigLogManager.info(TAG,"清除频发器")
                }, ViewConfiguration.getKeyRepeatDelay().toLong())
            }
        }
    }

}
