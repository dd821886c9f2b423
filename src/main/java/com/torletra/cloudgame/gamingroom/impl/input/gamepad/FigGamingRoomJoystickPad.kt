/*
 * Turns joystick MOVE events into a shared GamePadEvent that lists only the sticks and triggers
 * whose values changed since the last call. processJoystickInput reads the left stick from X/Y,
 * the right stick from RX/RY or Z/RZ, and the triggers from LTRIGGER/RTRIGGER or BRAKE/GAS. It
 * scales the sticks to ±32767 with Y negated and the triggers to 0..255, compares them with the
 * stored inputs and returns a change bitset. onJoystickEvent then refills the input list from that
 * bitset. The event, the list and the four inputs are reused on every call, so each call
 * overwrites the event returned by the previous one.
 */
package com.torletra.cloudgame.gamingroom.impl.input.gamepad

import android.view.InputDevice
import android.view.MotionEvent

import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.util.KLog
import com.dornezo.CloudGame.GamePadEvent
import com.dornezo.CloudGame.GamePadInput

/**
 * All state lives in this single object and is not kept per device, so values from different
 * controllers are compared against the same stored inputs.
 */
object FigGamingRoomJoystickPad {
    private const val TAG = "FigGamingRoomJoystickPad"

    /**
     * Wraps mGamePadInputs, and the same instance is returned every time, so its contents change
     * on the next call.
     */
    private var mGamePadEvent: GamePadEvent? = null
    private var mGamePadInputs: ArrayList<GamePadInput>? = null
    /**
     * The stick inputs hold the last scaled X in v1 and Y in v2. These stored values are the
     * baseline for change detection and are also what the getters return.
     */
    private var mLStickInput: GamePadInput? = null
    private var mRStickInput: GamePadInput? = null
    /**
     * The trigger inputs hold the last 0..255 value in v1, with press set to 1 while that value is
     * nonzero.
     */
    private var mLTriggerInput: GamePadInput? = null
    private var mRTriggerInput: GamePadInput? = null

    /** Re-creates the inputs and the event if any of them is missing. */
    private fun ensureEventInitialized() {
        // All six fields are checked because initEvent creates them together. Rebuilding them also
        // resets the stored stick and trigger values to zero.
        if (mGamePadEvent == null || mGamePadInputs == null || mLStickInput == null || mRStickInput == null
            || mLTriggerInput == null || mRTriggerInput == null
        ) {
            initEvent()
        }
    }

    /**
     * 32767 is the full-scale magnitude. A normalized axis of 0.5 becomes 16383 after toInt
     * truncation.
     */
    private val mJoystickMaxAxis: Int = Short.MAX_VALUE.toInt()

    /**
     * Change flags returned by processJoystickInput. Sticks use bits 0-1 and triggers use bits
     * 2-3, so the flags can be OR-combined.
     */
    private const val JOYSTICK_EVENT_INVALID: Int = 0x0000
    private const val JOYSTICK_EVENT_LEFT: Int = 0x0001
    private const val JOYSTICK_EVENT_RIGHT: Int = 0x0002

    // 扳机事件状态标记
    private const val TRIGGER_EVENT_LEFT: Int = 0x0004
    private const val TRIGGER_EVENT_RIGHT: Int = 0x0008

    private const val RELEASE_INVALID: Int = 0x0000
    private const val RELEASE_AXIS_X: Int = 0x0001
    private const val RELEASE_AXIS_Y: Int = 0x0002

    /**
     * Only ACTION_MOVE is processed, and any other action returns null without touching state. The
     * stick-key flags become the press field only of sticks that moved in this event.
     */
    fun onJoystickEvent(
        event: MotionEvent,
        isLeftStickKeyDown: Boolean,
        isRightStickKeyDown: Boolean
    ): GamePadEvent? {
        if (event.action == MotionEvent.ACTION_MOVE) {
            ensureEventInitialized()
            FigLogManager.debug(TAG, "onJoystickEvent historySize=" + event.historySize)
            val inputEvents: ArrayList<GamePadInput> = mGamePadInputs ?: return null
            // Any exception while reading axes is logged and treated as bitset 0, so the call
            // returns null.
            val joystickEventBitset = try {
                // -1 selects the current sample, so historical samples in the event are not read.
                processJoystickInput(event, -1)
            } catch (e: Throwable) {
                FigLogManager.error(TAG, "onJoystickEvent failed: " + e.message)
                0
            }
            // The list is rebuilt on each call in the order left stick, right stick, left trigger,
            // right trigger. For example, a change to the left stick and the right trigger yields
            // [left stick, right trigger].
            inputEvents.clear()

            if ((joystickEventBitset and JOYSTICK_EVENT_LEFT) > 0) {
                mLStickInput?.press = if (isLeftStickKeyDown) 1 else 0
                inputEvents.add(mLStickInput!!)
            }
            if ((joystickEventBitset and JOYSTICK_EVENT_RIGHT) > 0) {
                mRStickInput?.press = if (isRightStickKeyDown) 1 else 0
                inputEvents.add(mRStickInput!!)
            }

            // 按需添加扳机事件到输出列表
            if ((joystickEventBitset and TRIGGER_EVENT_LEFT) > 0) {
                inputEvents.add(mLTriggerInput!!)
            }
            if ((joystickEventBitset and TRIGGER_EVENT_RIGHT) > 0) {
                inputEvents.add(mRTriggerInput!!)
            }

            // An empty list means nothing changed, so null is returned instead of an empty event.
            if (inputEvents.isNotEmpty()) {
                return mGamePadEvent
            }
        }
        return null
    }

    /**
     * These four getters return 0 before the first MOVE event has created the inputs.
     */
    fun getLeftStickV1(): Int {
        return mLStickInput?.v1 ?: 0
    }

    fun getLeftStickV2(): Int {
        return mLStickInput?.v2 ?: 0
    }

    fun getRightStickV1(): Int {
        return mRStickInput?.v1 ?: 0
    }

    fun getRightStickV2(): Int {
        return mRStickInput?.v2 ?: 0
    }

    /**
     * Button ids are 11/12 for the sticks and 9/10 for the triggers. The list starts empty and is
     * filled per event. Calling this replaces earlier instances, so events handed out before are
     * no longer updated.
     */
    private fun initEvent() {
        // 初始化摇杆事件
        mLStickInput = GamePadInput(11, 0, 0, 0)
        mRStickInput = GamePadInput(12, 0, 0, 0)

        // 初始化扳机事件
        mLTriggerInput = GamePadInput(9, 0, 0, 0)
        mRTriggerInput = GamePadInput(10, 0, 0, 0)

        mGamePadInputs = ArrayList<GamePadInput>()
        mGamePadEvent = GamePadEvent(mGamePadInputs, 0)
    }

    /**
     * An axis counts as released when it is now exactly 0 but was nonzero before. For example,
     * going from (100, 0) to (0, 0) gives RELEASE_AXIS_X only.
     */
    private fun getJoystickReleasedAxis(
        preAxisX: Int,
        preAxisY: Int,
        axisX: Int,
        axisY: Int
    ): Int {
        var releaseAxis = RELEASE_INVALID
        if (axisX == 0 && preAxisX != 0) releaseAxis = releaseAxis or RELEASE_AXIS_X
        if (axisY == 0 && preAxisY != 0) releaseAxis = releaseAxis or RELEASE_AXIS_Y
        return releaseAxis
    }

    // 获取居中轴值（摇杆） —— axis 可为任意轴（摇杆或扳机）
    private fun getCenteredAxis(
        event: MotionEvent,
        device: InputDevice,
        axis: Int,
        historyPos: Int
    ): Float {
        // The range is looked up for the event's own source, and a missing range makes the axis
        // read 0. Values inside flat count as 0: with flat 0.1, a reading of 0.08 gives 0, while
        // 0.3 passes through unchanged.
        val range = device.getMotionRange(axis, event.source)
        FigLogManager.debug(TAG, "getCenteredAxis axis=" + axis + ", MotionRange=" + (range?.flat) + ", " + (range?.min) + ", " + (range?.max))
        if (range != null) {
            val flat = range.flat
            val value = if (historyPos < 0) event.getAxisValue(axis)
            else event.getHistoricalAxisValue(axis, historyPos)

            if (Math.abs(value) > flat) return value
        }
        return 0f
    }

    // 获取扳机轴值（确保范围在 0-1 之间）
    private fun getTriggerAxis(
        event: MotionEvent,
        device: InputDevice,
        axis: Int,
        historyPos: Int
    ): Float {
        // 取 MotionRange，可能为 null（不同设备/驱动）
        val range = device.getMotionRange(axis, event.source)
        // Without a range the raw value is only clamped, so 1.4 becomes 1.0 and any negative value
        // becomes 0.
        if (range == null) {
            // 没有 range 时假定值已经是 0-1
            val raw = if (historyPos < 0) event.getAxisValue(axis)
            else event.getHistoricalAxisValue(axis, historyPos)
            return raw.coerceIn(0.0f, 1.0f)
        }

        val raw = if (historyPos < 0) event.getAxisValue(axis)
        else event.getHistoricalAxisValue(axis, historyPos)

        // 避免 min == max 导致的除零问题
        val min = range.min
        val max = range.max
        // Maps min..max onto 0..1. With min -1 and max 1, a raw value of 0 gives 0.5.
        val normalized = if (max > min) {
            ((raw - min) / (max - min)).coerceIn(0.0f, 1.0f)
        } else {
            // range 不合法时直接把 raw 夹到 0..1
            raw.coerceIn(0.0f, 1.0f)
        }

        // debug 日志
        if (normalized != 0f || raw != 0f) {
            FigLogManager.debug(
                TAG,
                "getTriggerAxis axis=" + axis +
                        ", rawValue=" + raw +
                        ", min=" + min +
                        ", max=" + max +
                        ", normalized=" + normalized
            )
        }

        return normalized
    }

    // 读取右摇杆，兼容不同映射
    private fun readRightStickInt(event: MotionEvent, device: InputDevice, historyPos: Int): Pair<Int, Int> {
        // RX/RY are used only when both axes have a range. Otherwise Z/RZ are read, and these also
        // read 0 if they have no range.
        val source = event.source
        // preferred: RX + RY
        if (device.getMotionRange(MotionEvent.AXIS_RX, source) != null &&
            device.getMotionRange(MotionEvent.AXIS_RY, source) != null) {
            val rightX = (getCenteredAxis(event, device, MotionEvent.AXIS_RX, historyPos) * mJoystickMaxAxis).toInt()
            // Y is multiplied by the negative maximum, so an axis reading of -1.0 becomes +32767.
            val rightY = (getCenteredAxis(event, device, MotionEvent.AXIS_RY, historyPos) * -mJoystickMaxAxis).toInt()
            return Pair<Int, Int>(rightX, rightY)
        } else {
            // fallback: Z + RZ
            val rightX = (getCenteredAxis(event, device, MotionEvent.AXIS_Z, historyPos) * mJoystickMaxAxis).toInt()
            val rightY = (getCenteredAxis(event, device, MotionEvent.AXIS_RZ, historyPos) * -mJoystickMaxAxis).toInt()
            return Pair<Int, Int>(rightX, rightY)
        }
    }

    /**
     * 返回事件位集（bitset），按位表示哪些控件发生变化。
     * @param event MotionEvent
     * @param historyPos -1 表示现值，>=0 表示历史采样索引
     */
    private fun processJoystickInput(event: MotionEvent, historyPos: Int): Int {
        // Guard: device can be null.
        val device = event.device
        // Without a device no motion ranges can be read, so no change is reported and the stored
        // values stay as they are.
        if (device == null) {
            FigLogManager.error(TAG, "processJoystickInput skipped: MotionEvent.device is null, source=" + event.source)
            return JOYSTICK_EVENT_INVALID
        }
        val source = event.source
        KLog.info(TAG, "processJoystickInput device:" + device + " source:" + source)

        val leftX = (getCenteredAxis(event, device, MotionEvent.AXIS_X, historyPos) * mJoystickMaxAxis).toInt()
        val leftY = (getCenteredAxis(event, device, MotionEvent.AXIS_Y, historyPos) * -mJoystickMaxAxis).toInt()

        val (rightX, rightY) = readRightStickInt(event, device, historyPos)

        // LT/RT: read LTRIGGER/RTRIGGER first, fall back to BRAKE/GAS when they are zero.
        var lTrigger = getTriggerAxis(event, device, MotionEvent.AXIS_LTRIGGER, historyPos)
        var rTrigger = getTriggerAxis(event, device, MotionEvent.AXIS_RTRIGGER, historyPos)
        // BRAKE/GAS are read only when LTRIGGER/RTRIGGER return exactly 0, so the dedicated
        // trigger axis wins whenever it is nonzero.
        if (lTrigger == 0f) {
            lTrigger = getTriggerAxis(event, device, MotionEvent.AXIS_BRAKE, historyPos)
        }
        if (rTrigger == 0f) {
            rTrigger = getTriggerAxis(event, device, MotionEvent.AXIS_GAS, historyPos)
        }

        // 扳机值非零时输出调试日志
        if (lTrigger != 0f || rTrigger != 0f) {
            FigLogManager.debug(TAG, "Processed trigger values - L: $lTrigger, R: $rTrigger")
        }

        var event = JOYSTICK_EVENT_INVALID

        // Check stick changes
        if (mLStickInput?.v1 != leftX || mLStickInput?.v2 != leftY) event = event or JOYSTICK_EVENT_LEFT
        if (mRStickInput?.v1 != rightX || mRStickInput?.v2 != rightY) event = event or JOYSTICK_EVENT_RIGHT

        // L2扳机状态判断逻辑
        val lTriggerCurrentState = (mLTriggerInput?.v1?.toFloat() ?: 0f) / 255f
        if (Math.abs(lTriggerCurrentState - lTrigger) > 0.001f) {  // 变化阈值
            event = event or TRIGGER_EVENT_LEFT

            // Truncates rather than rounds: 0.999 × 255 = 254.7 becomes 254, so only exactly 1.0
            // reaches 255.
            val triggerValue = (lTrigger * 255f).toInt().coerceIn(0, 255)
            if (mLTriggerInput != null) {
                mLTriggerInput!!.v1 = triggerValue
            }

            if (lTrigger == 0f) {
                // 当扳机值真正为0时才认为是释放状态
                mLTriggerInput?.press = 0
                FigLogManager.debug(TAG, "Left Trigger RELEASED - Raw: " + lTrigger + ", Value: " + triggerValue)
            } else {
                // 任何非零值都被认为是按下状态
                mLTriggerInput?.press = 1
                FigLogManager.debug(TAG, "Left Trigger PRESSED - Raw: " + lTrigger + ", Value: " + triggerValue)
            }
        }

        // R2扳机状态判断逻辑
        val rTriggerCurrentState = (mRTriggerInput?.v1?.toFloat() ?: 0f) / 255f
        // Uses the same threshold, write-back and press rule as the left trigger, applied to the
        // right trigger input.
        if (Math.abs(rTriggerCurrentState - rTrigger) > 0.001f) {
            event = event or TRIGGER_EVENT_RIGHT

            val triggerValue = (rTrigger * 255f).toInt().coerceIn(0, 255)
            if (mRTriggerInput != null) {
                mRTriggerInput!!.v1 = triggerValue
            }

            if (rTrigger == 0f) {
                // 当扳机值真正为0时才认为是释放状态
                mRTriggerInput?.press = 0
                FigLogManager.debug(TAG, "Right Trigger RELEASED - Raw: " + rTrigger + ", Value: " + triggerValue)
            } else {
                // 任何非零值都被认为是按下状态
                mRTriggerInput?.press = 1
                FigLogManager.debug(TAG, "Right Trigger PRESSED - Raw: " + rTrigger + ", Value: " + triggerValue)
            }
        }

        // 更新摇杆值
        mLStickInput?.v1 = leftX
        mLStickInput?.v2 = leftY
        mRStickInput?.v1 = rightX
        mRStickInput?.v2 = rightY

        FigLogManager.debug(
            TAG,
            "processJoystickInput left=(" + leftX + "," + leftY + ") right=(" + rightX + "," + rightY + ") lTrigger=" + lTrigger + ", rTrigger=" + rTrigger + ", joystickEvent=" + event
        )
        // The bitset may combine flags. For example, a change to the left stick and the left
        // trigger gives 0x0005.
        return event
    }
}
