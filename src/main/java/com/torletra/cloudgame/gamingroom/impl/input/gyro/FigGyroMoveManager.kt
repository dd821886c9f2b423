/*
 * Turns gyroscope angular velocity into in-game look movement, sent either as relative mouse
 * deltas or as right-stick values. The object registers itself as the gyroscope listener only
 * while the gyro flag in FigGamingRoomConfig is on and the page is resumed. Each sensor event goes
 * through the same steps: it works out the real frame time, remaps the device axes to the current
 * display rotation, and then dispatches by FigControlConfigManager.userSelectedConfigType. Stick
 * mode keeps the last sent values so it can drop repeats and send a zero release. The pause,
 * disable and destroy paths all zero the stick before they unregister the listener.
 */
package com.torletra.cloudgame.gamingroom.impl.input.gyro

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.view.Surface
import android.view.WindowManager
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePad
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigJoystickManager
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigMouseControlSender
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.MouseInfoManager
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.MouseEvent
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.CloudGame.GamePadEvent
import com.dornezo.CloudGame.GamePadInput
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 陀螺仪移动：随每帧角速度输出瞬时位移/速度，
 *  - 鼠标模式：角速度乘以 dt 得到增量，输出相对鼠标移动。
 *  - 手柄模式（右摇杆）：角速度直接映射 rs_x/rs_y。
 *
 * 启停跟随生命周期（`onResume()` 自启动 / `onPause()` 自停 / `onDestroy()`
 * 完全释放），并尊重 [FigGamingRoomConfig.isEnableGyroMove] 开关。按屏幕旋转
 * 把设备坐标系角速度实时映射到屏幕坐标系。
 */
object FigGyroMoveManager : SensorEventListener {

    private const val TAG = "FigGyroMoveManager"

    /** 鼠标移动灵敏度基准（像素/弧度），配合 sensitivityFactor 调节。 */
    private const val MOUSE_SENSITIVITY_BASE = 900f

    /** 右摇杆模式灵敏度基准（rs 单位/rad/s）。 */
    private const val GAMEPAD_SENSITIVITY_BASE = 18000f

    /**
     * 手柄模式死区（角速度模长，rad/s）：低于此值视为静止，释放摇杆归零，
     * 避免陀螺仪零漂导致视角摇摆。
     */
    private const val VELOCITY_DEADZONE = 0.03f

    /** 灵敏度百分比基准：配置值为 50 时系数为 1。 */
    private const val DEFAULT_SENSITIVITY_PERCENT = 50

    /**
     * 增量死区（弧度）：低于此值视为静止，防止传感器噪声累积成视角缓慢飘移。
     */
    private const val DELTA_DEADZONE_RAD = 1e-5f

    /**
     * 兜底最大 dt（秒）。上一帧 timestamp 为 0 时跳过本次；
     * 用上限裁剪防止 dt 过大导致一帧冲飞。
     */
    private const val MAX_DT_SEC = 0.05f

    /**
     * Int.MIN_VALUE is never a rotation constant, so the first call to mapAngularVelocityToLook
     * always logs the rotation.
     */
    private var mLastLoggedRotation: Int = Int.MIN_VALUE

    /**
     * The config percentage is divided by 50: a setting of 75 gives 1.5, 50 gives 1, and 0 gives
     * 0, which stops all output.
     */
    private val sensitivityFactor: Float
        get() = FigGamingRoomConfig.getGyroMoveSensitivity().toFloat() / DEFAULT_SENSITIVITY_PERCENT

    /**
     * 解析屏幕旋转后，把设备坐标系角速度映射回屏幕坐标系。
     * Sensor API 返回的角速度是设备坐标系（绕 x 率/绕 y 率/绕 z 率），
     * 屏幕旋转后轴被重新定向。按 ROTATION_* 把三轴分别重映射到屏幕坐标。
     */
    private fun mapAngularVelocityToLook(rawX: Float, rawY: Float, rawZ: Float): Pair<Float, Float> {
        val rotation = displayRotation
        if (rotation != mLastLoggedRotation) {
            mLastLoggedRotation = rotation
            FigLogManager.info(TAG, "landscape rotation changed rotation=$rotation")
        }
        // The z rate is dropped, and the two screen axes are swapped. With ROTATION_90 and raw
        // (x=0.2, y=0.5), the screen axes are (0.5, -0.2), so the method returns velRight=-0.2 and
        // velDown=0.5.
        val (screenWx, screenWy, _) = remapGyroToScreenAxes(rawX, rawY, rawZ, rotation)
        // velRight（鼠标 x / rs_x）取屏幕 y 轴角速度
        // velDown  （鼠标 y / rs_y）取屏幕 x 轴角速度
        return screenWy to screenWx
    }

    private fun releaseGamepadStick() {
        // Nothing is sent when the stick is inactive and the last sent values are already zero.
        // After yieldToVirtualRightStick the last values are Int.MIN_VALUE, so this check passes
        // and a (0, 0) packet goes out.
        if (!mGamepadStickActive && mLastSentStickV1 == 0 && mLastSentStickV2 == 0) return
        dispatchRightStickIfChanged(0, 0)
        mGamepadStickActive = false
    }
    private val displayRotation: Int
        get() {
            // The top activity on the lifecycle stack is used first; the stored application
            // context is the fallback.
            val topContext = FigLifecycleManager.gStack.topActivity()
            return if (topContext is Activity) topContext.readRotation()
            else FigLifecycleManager.mContext.readRotation()
        }

    private fun Context.readRotation(): Int = when {
        // On API 30 and above, Activity.display can be null, and a null display reads as
        // ROTATION_0.
        this is Activity -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.rotation ?: Surface.ROTATION_0
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.rotation
        }
        else -> (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            ?.defaultDisplay
            ?.rotation
            ?: Surface.ROTATION_0
    }

    private val mMouseEvent = MouseEvent()

    private val mGamePadEvent = GamePadEvent()
    /**
     * One input object is reused for every stick packet, and dispatchRightStickIfChanged writes
     * all of its fields again each time.
     */
    private val mRightStickInput = GamePadInput(12, 0, 0, 0)

    private var mSensorManager: SensorManager? = null
    private var mGyroSensor: Sensor? = null
    private var mRegistered = false
    private var mResumed = false

    /** 上一帧事件的单调 timestamp（纳秒），用于算真实 dt。 */
    private var mLastTimestampNs = 0L

    /** 上一次向 Server 发送的摇杆值，未变则跳过发送避免重复包。 */
    private var mLastSentStickV1 = 0
    private var mLastSentStickV2 = 0

    /** 是否正在输出非零摇杆值（决定是否需要归零释放）。 */
    private var mGamepadStickActive = false

    private fun remapGyroToScreenAxes(
        deviceWx: Float,
        deviceWy: Float,
        deviceWz: Float,
        rotation: Int,
    ): Triple<Float, Float, Float> = when (rotation) {
        // Landscape offset rotations rotate device-space x/y by 90 deg in screen plane.
        Surface.ROTATION_90 -> Triple(deviceWy, -deviceWx, deviceWz)
        Surface.ROTATION_270 -> Triple(-deviceWy, deviceWx, deviceWz)
        // ROTATION_180 negates both in-plane axes. ROTATION_0 and unknown values pass the axes
        // through unchanged.
        Surface.ROTATION_180 -> Triple(-deviceWx, -deviceWy, deviceWz)
        Surface.ROTATION_0 -> Triple(deviceWx, deviceWy, deviceWz)
        else -> Triple(deviceWx, deviceWy, deviceWz)
    }

    /**
     * 拿到 [SensorEvent.timestamp] 算 dt（秒，夹在 [0, MAX_DT_SEC]）。
     * 首帧 / 状态重置时返回 0，由调用方跳过本帧避免冲飞。
     */
    private fun resolveDeltaSec(eventTimestampNs: Long): Float {
        val last = mLastTimestampNs
        if (last == 0L) {
            mLastTimestampNs = eventTimestampNs
            return 0f
        }
        // A gap of 16 ms gives 0.016 s, and a gap of 200 ms is clamped to 0.05 s. A timestamp that
        // runs backwards becomes 0, the caller skips that frame, and the timestamp is still
        // stored.
        val dtSec = ((eventTimestampNs - last) / 1_000_000_000f).coerceIn(0f, MAX_DT_SEC)
        mLastTimestampNs = eventTimestampNs
        return dtSec
    }

    private fun sendMouseSlide(deltaRight: Float, deltaDown: Float) {
        // Mouse output is gated by MouseInfoManager, checked before any other work.
        if (!MouseInfoManager.getInstance().isMoveAllowed()) return

        // The frame is dropped only when both axes are inside the dead zone; one axis with
        // movement is enough to send.
        if (abs(deltaRight) < DELTA_DEADZONE_RAD && abs(deltaDown) < DELTA_DEADZONE_RAD) return
        val factor = sensitivityFactor * MOUSE_SENSITIVITY_BASE
        // toInt truncates toward zero. A delta of 0.001 rad times 900 is 0.9, which becomes 0, and
        // the fraction is not carried into the next frame.
        val dx = (deltaRight * factor).toInt()
        val dy = (deltaDown * factor).toInt()
        if (dx == 0 && dy == 0) return
        // The shared event is reused, so every other field is cleared and only the relative delta
        // is sent.
        mMouseEvent.x = 0
        mMouseEvent.y = 0
        mMouseEvent.button = 0
        mMouseEvent.button_down = false
        mMouseEvent.wheel_delta_x = 0f
        mMouseEvent.wheel_delta_y = 0f
        mMouseEvent.wheel_ticks_x = 0f
        mMouseEvent.wheel_ticks_y = 0f
        mMouseEvent.delta_x = dx
        mMouseEvent.delta_y = dy
        FigMouseControlSender.sendEvent(mMouseEvent)
    }

    /**
     * 右摇杆模式：陀螺仪角速度直接写入 rs_x/rs_y。
     * - 死区归零：低于 [VELOCITY_DEADZONE] 视为静止，释放摇杆归零，避免零漂摇摆。
     * - 用户触屏右摇杆：yield，由触摸接管。
     * - 角速度→rs 映射：rs_x = velRight * factor；rs_y = -velDown * factor，
     *   均裁剪到 [-32767, 32767]。
     */
    private fun sendRightStickSlide(velRight: Float, velDown: Float) {
        // 用户正在触摸虚拟右摇杆时让出控制权。
        if (FigJoystickManager.isRightStickTouching()) {
            yieldToVirtualRightStick()
            return
        }
        // The dead zone tests the combined magnitude. For example, (0.02, 0.02) gives about 0.028,
        // which is below 0.03 and releases the stick.
        val mag = sqrt(velRight * velRight + velDown * velDown)
        if (mag < VELOCITY_DEADZONE) {
            releaseGamepadStick()
            return
        }
        val factor = sensitivityFactor * GAMEPAD_SENSITIVITY_BASE
        // At sensitivity 1, 0.5 rad/s maps to 9000 and 2 rad/s maps to 36000, which is clamped to
        // 32767. The y value is negated.
        val rsX = (velRight * factor).toInt().coerceIn(-32767, 32767)
        val rsY = (-velDown * factor).toInt().coerceIn(-32767, 32767)
        // Both values are zero only when the factor is zero, that is, at sensitivity 0, because
        // any magnitude that passes the dead zone scales to hundreds otherwise.
        if (rsX == 0 && rsY == 0) {
            releaseGamepadStick()
            return
        }
        // The stick is marked active before sending, so a later release knows it must send zeros.
        mGamepadStickActive = true
        dispatchRightStickIfChanged(rsX, rsY)
    }

    private fun dispatchRightStickIfChanged(v1: Int, v2: Int) {
        // Repeated identical values are not resent; only changes produce a packet.
        if (v1 == mLastSentStickV1 && v2 == mLastSentStickV2) return
        mLastSentStickV1 = v1
        mLastSentStickV2 = v2

        // Each stick packet also carries the current right-stick press state from
        // FigConfigTransfer.
        val pressState = if (FigConfigTransfer.isRightStickPressed()) 1
                         else 0
        mRightStickInput.btn = 12
        mRightStickInput.press = pressState
        mRightStickInput.v1 = v1
        mRightStickInput.v2 = v2
        // Each send wraps the reused input in a new one-element list.
        mGamePadEvent.inputs = arrayListOf(mRightStickInput)
        FigGamingRoomGamePad.sendEventByDeviceId(mGamePadEvent)
    }

    /**
     * 启动条件：开关打开 + 页面已变成前台。
     * 配置编辑模式抑制发送（避免和按键覆盖层交互叠加），但仍保持注册以便退出编辑模式后立即可用。
     */
    private fun startIfNeeded() {
        // All three conditions must hold, and a repeat call while already registered does nothing.
        if (!FigGamingRoomConfig.isEnableGyroMove()) return
        if (!mResumed) return
        if (mRegistered) return

        val ctx = FigLifecycleManager.mContext
        // The SensorManager is cached, and the default gyroscope sensor is cached below, so later
        // starts skip these lookups until onDestroy clears them.
        val sm = mSensorManager ?: (ctx.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)
            .also { mSensorManager = it }
        if (sm == null) {
            FigLogManager.warn(TAG, "SensorManager unavailable")
            return
        }
        val gyro = mGyroSensor ?: sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE)?.also { mGyroSensor = it }
        if (gyro == null) {
            FigLogManager.warn(TAG, "TYPE_GYROSCOPE unavailable")
            return
        }
        // Resetting the timestamp makes the first event after registration return dt 0, and that
        // event is skipped.
        mLastTimestampNs = 0L
        // mRegistered holds the result of registerListener; if it is false, the next startIfNeeded
        // call tries again.
        mRegistered = sm.registerListener(this, gyro, SensorManager.SENSOR_DELAY_GAME)
        FigLogManager.info(TAG, "start gyro registered=$mRegistered rotation=$displayRotation")
    }

    private fun stopInternal() {
        // Calling this when the listener is not registered does nothing.
        if (!mRegistered) return
        mSensorManager?.unregisterListener(this)
        mRegistered = false
        mLastTimestampNs = 0L
        FigLogManager.info(TAG, "stop gyro")
    }

    /**
     * 用户正在触摸虚拟右摇杆时让出控制权：停止发送陀螺仪摇杆值，
     * 避免与触屏操作互相覆盖。下一帧如果用户停止触摸，会自然恢复。
     */
    private fun yieldToVirtualRightStick() {
        // Int.MIN_VALUE lies outside the clamped stick range, so the first gyro value after
        // touching ends is always sent.
        mGamepadStickActive = false
        // 强制下一次发送即使值与上次相同也不被去重跳过
        mLastSentStickV1 = Int.MIN_VALUE
        mLastSentStickV2 = Int.MIN_VALUE
    }

    // ===== SensorEventListener =====
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent?) {
        val e = event ?: return
        if (e.sensor.type != Sensor.TYPE_GYROSCOPE) return
        if (!FigGamingRoomConfig.isEnableGyroMove() || !mResumed) return
        // In edit mode the stick is released, but the listener stays registered. The timestamp is
        // not updated here, so the first frame after edit mode gets a dt clamped to 0.05 s.
        if (FigConfigTransfer.isConfigInEdit()) {
            releaseGamepadStick()
            return
        }
        val dtSec = resolveDeltaSec(e.timestamp)
        if (dtSec <= 0f) {
            return
        }

        val x = e.values[0]
        val y = e.values[1]
        val z = e.values[2]
        // 解析屏幕旋转 → 屏幕坐标系角速度：velRight 绕屏幕 y 轴（横向），velDown 绕屏幕 x 轴（纵向）。
        // Z 轴分量不参与视角映射。
        val (velRight, velDown) = mapAngularVelocityToLook(x, y, z)
        // Only mouse mode uses these angle deltas; stick mode uses the raw velocities.
        val deltaRight = velRight * dtSec
        val deltaDown = velDown * dtSec
        // Config types other than 1 and 2 produce no output.
        when (FigControlConfigManager.userSelectedConfigType) {
            1 -> sendMouseSlide(deltaRight, deltaDown)
            2 -> sendRightStickSlide(velRight, velDown)
        }
    }

    fun setEnabled(enabled: Boolean) {
        // The flag is saved first because startIfNeeded checks it. Disabling sends the zero
        // release while the listener is still registered, then stops it.
        FigGamingRoomConfig.enableGyroMove(enabled)
        FigLogManager.info(TAG, "setEnabled enabled=$enabled")
        if (enabled) startIfNeeded() else {
            releaseGamepadStick()
            stopInternal()
        }
    }

    /** 页面进入前台：记录状态并尝试启动陀螺仪。 */
    fun onResume() {
        mResumed = true
        // Clearing the timestamp here keeps the pause gap out of the first dt.
        mLastTimestampNs = 0L
        startIfNeeded()
    }

    /** 页面不可见：暂停并停止陀螺仪输出。 */
    fun onPause() {
        mResumed = false
        // The zero stick is sent before unregistering, so the server is not left holding the last
        // deflection.
        releaseGamepadStick()
        stopInternal()
    }

    /** 页面真正销毁时，释放 Manager 对传感器系统服务的引用。 */
    fun onDestroy() {
        mResumed = false
        releaseGamepadStick()
        stopInternal()
        // Dropping the cached service and sensor makes the next start look them up again.
        mSensorManager = null
        mGyroSensor = null
        mLastTimestampNs = 0L
        mLastLoggedRotation = Int.MIN_VALUE
        // The last-sent values return to their initial zeros after the release above.
        mLastSentStickV1 = 0
        mLastSentStickV2 = 0
    }
}
