/*
 * Gamepad test screen. Key and generic motion events pass through here only if FigInputManager
 * recognises their device as a physical gamepad. Those events go to FigGamepadTestController,
 * which returns GamepadTestUiModel snapshots through a listener, and bindUi renders each snapshot.
 * When an input session is started, the same events are also forwarded to FigGamingRoomGamePad. A
 * rumble button vibrates the most recently used gamepad and schedules a stop on the main handler.
 * Key mappings for all system input devices are refreshed in onCreate and again in every onResume.
 */
package com.torletra.cloudgame.figsetting

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamingroom.impl.input.FigInputManager
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamePadKeyMapper
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamepadRumbleController
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamepadTestController
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePad
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.GamepadTestUiModel
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.biz.util.ToastUtil

/**
 * 手柄测试页。
 *
 * 负责把系统键盘事件/GenericMotion 事件桥接到 FigGamepadTestController，
 * 并通过 FigGamepadTestView 展示输入快照。
 */
@Route(path = "/figsetting/gamepad_test")
class FigGamepadTestActivity : FigGamingBaseActivity() {
    /**
     * View references are nullable and only assigned in onCreate, so every write to them is
     * null-safe.
     */
    private var tvDevice: TextView? = null
    private var tvDebug: TextView? = null
    private var tvRightLabel: TextView? = null
    private var tvKeys: TextView? = null
    private var gamepadView: FigGamepadTestView? = null
    /**
     * Holds the last debug line written to the log, so an identical line is never logged twice in
     * a row.
     */
    private var lastReportedDebugLine: String = ""
    /**
     * Updated by every UI snapshot and by each rumble test, and tried first when choosing which
     * device to rumble.
     */
    private var lastDeviceId: Int? = null
    /**
     * Kept separate from lastDeviceId, so the scheduled stop still cancels the device that was
     * actually vibrated.
     */
    private var rumbleDeviceId: Int? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Cancels rumble on the device the rumble test was started on, regardless of later input from
     * other devices.
     */
    private val stopRumbleRunnable = Runnable {
        rumbleDeviceId?.let { FigGamepadRumbleController.cancel(it) }
    }

    /**
     * Posting through runOnUiThread means bindUi always touches views on the UI thread, whatever
     * thread the controller calls from.
     */
    private val testListener = FigGamepadTestController.Listener { model: GamepadTestUiModel ->
        runOnUiThread { bindUi(model) }
    }

    /**
     * 根据最新测试快照刷新页面上的文本和视图。
     *
     * 如果 debug 文本发生变化，还会向日志输出一条摘要。
     */
    private fun bindUi(m: GamepadTestUiModel) {
        lastDeviceId = m.deviceId
        tvDevice?.text = getString(R.string.fig_gamepad_test_device_fmt, m.deviceName, m.deviceId)
        tvRightLabel?.text = getString(R.string.fig_gamepad_test_right_axes, m.rightStickAxesLabel)
        tvKeys?.text = m.pressedKeysText.ifBlank {
            "按下按键或移动摇杆，手柄会实时响应"
        }
        gamepadView?.update(m)
        // The views refresh on every snapshot, but the log entry below is written only when the
        // debug text changes.
        val debugLine = buildDebugLine(m)
        tvDebug?.text = debugLine
        if (lastReportedDebugLine != debugLine) {
            lastReportedDebugLine = debugLine
            FigLogManager.info(TAG, "GamepadTest $debugLine")
        }
    }

    /**
     * 构造给开发者看的底层输入描述行。
     */
    private fun buildDebugLine(m: GamepadTestUiModel): String {
        // Source is printed in hex, e.g. SOURCE_JOYSTICK (16777232) shows as source=0x1000010.
        return "name=${m.deviceName}, vid=${m.vendorId}, pid=${m.productId}\n" +
            "source=0x${m.source.toString(16)}, rawKey=${m.rawKeyCode}, logicalKey=${m.logicalKeyCode}\n" +
            "axis=${m.axisSnapshot}"
    }

    /**
     * 判断设备是否具备当前版本可用的振动能力。
     *
     * Android 12 之前主要看 InputDevice.vibrator；
     * Android 12+ 则需要额外兼容 VibratorManager 暴露的 vibratorIds。
     */
    private fun deviceHasRumble(device: InputDevice): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above a device counts as able to rumble if either VibratorManager
            // lists a vibrator id or the legacy vibrator reports one.
            device.vibratorManager.vibratorIds.isNotEmpty() || device.vibrator.hasVibrator()
        } else {
            device.vibrator.hasVibrator()
        }
    }

    /**
     * 测试页初始化：
     * 1. 绑定回调
     * 2. 重置控制器状态
     * 3. 主动从系统刷新手柄按键映射
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_gamepad_test_activity)
        tvDevice = findViewById(R.id.fig_gamepad_test_device)
        tvDebug = findViewById(R.id.fig_gamepad_test_debug)
        tvRightLabel = findViewById(R.id.fig_gamepad_test_right_stick_label)
        tvKeys = findViewById(R.id.fig_gamepad_test_keys)
        gamepadView = findViewById(R.id.fig_gamepad_test_view)
        findViewById<View>(R.id.fig_gamepad_test_back).setOnClickListener { finish() }
        findViewById<View>(R.id.fig_gamepad_test_rumble_btn).setOnClickListener {
            sendRumbleTest()
        }
        // Controller state is cleared before the listener is attached, so the first snapshot bound
        // here comes from this screen's input.
        FigGamepadTestController.reset()
        FigGamepadTestController.setListener(testListener)
        // 进入页面后立即把系统当前已接入手柄的映射补进 FigGamePadKeyMapper。
        refreshGamePadKeyMappingsFromSystem()
    }

    override fun onDestroy() {
        // Drops the pending stop and cancels at once, because the handler callback would otherwise
        // outlive the activity.
        mainHandler.removeCallbacks(stopRumbleRunnable)
        rumbleDeviceId?.let { FigGamepadRumbleController.cancel(it) }
        // Detaching the listener stops snapshots from being bound into views of a destroyed
        // activity.
        FigGamepadTestController.setListener(null)
        super.onDestroy()
    }

    /**
     * 测试原始 GenericMotion 事件。
     *
     * 来自摇杆的移动事件在这里直接消费。
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // Events without a device, or from devices that are not recognised gamepads, get the
        // default handling untouched.
        val device = event.device ?: return super.onGenericMotionEvent(event)
        if (!FigInputManager.isRecognizedPhysicalGamepad(device)) {
            return super.onGenericMotionEvent(event)
        }
        FigGamepadTestController.onMotionEvent(event)
        if (FigInputManager.isStart()) {
            FigGamingRoomGamePad.onGenericMotionEvent(event)
        }
        // Only joystick ACTION_MOVE events are consumed; other gamepad motion events reach the
        // controller and are then still passed to super.
        if ((event.source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK &&
            event.action == MotionEvent.ACTION_MOVE
        ) {
            return true
        }
        return super.onGenericMotionEvent(event)
    }

    /**
     * 仅拦截被识别为物理手柄的按键事件，普通键盘事件继续走系统默认逻辑。
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Recognised gamepad key events are consumed (true), so the default key handling does not
        // also run for them; the same path is used in onKeyUp.
        if (event != null && isRecognizedGamepadEvent(event)) {
            FigGamepadTestController.onKeyEvent(event)
            forwardGamepadToCloudIfSessionActive(event)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && isRecognizedGamepadEvent(event)) {
            FigGamepadTestController.onKeyEvent(event)
            forwardGamepadToCloudIfSessionActive(event)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // 页面切回前台后补一次映射刷新。
        refreshGamePadKeyMappingsFromSystem()
    }

    /**
     * Gamepad input is forwarded to the cloud session only while FigInputManager reports it
     * started.
     */
    private fun forwardGamepadToCloudIfSessionActive(event: KeyEvent) {
        if (!FigInputManager.isStart()) return
        FigGamingRoomGamePad.onKeyEvent(event.keyCode, event)
    }

    /**
     * 手柄识别统一收口到 FigInputManager.isRecognizedPhysicalGamepad。
     */
    private fun isRecognizedGamepadEvent(event: KeyEvent): Boolean {
        val d = event.device ?: return false
        return FigInputManager.isRecognizedPhysicalGamepad(d)
    }

    /**
     * 从系统层枚举当前可用输入设备，并把其中的手柄按钮映射同步到 FigGamePadKeyMapper。
     */
    private fun refreshGamePadKeyMappingsFromSystem() {
        // A device can be removed between listing its id and looking it up, so a null lookup is
        // skipped.
        for (id in InputDevice.getDeviceIds()) {
            val d = InputDevice.getDevice(id) ?: continue
            FigGamePadKeyMapper.updateGamePadMap(d)
        }
    }

    /**
     * Rumble 测试优先沿用“最近一次发来按键/摇杆事件的设备”。
     */
    private fun sendRumbleTest() {
        val device = resolveRumbleDevice()
        if (device == null) {
            ToastUtil.showToast(getString(R.string.fig_gamepad_test_rumble_no_device))
            return
        }
        if (!deviceHasRumble(device)) {
            ToastUtil.showToast(getString(R.string.fig_gamepad_test_rumble_unsupported))
            return
        }
        // The rumbled device becomes the preferred device for the next test.
        lastDeviceId = device.id
        rumbleDeviceId = device.id
        // Removing any pending stop first keeps an earlier timer from cutting this rumble short;
        // e.g. a second press 500 ms after the first runs until 800 ms after the second press.
        mainHandler.removeCallbacks(stopRumbleRunnable)
        // RUMBLE_TEST_MOTOR is passed for both motor arguments.
        FigGamepadRumbleController.vibrate(device, RUMBLE_TEST_MOTOR, RUMBLE_TEST_MOTOR)
        mainHandler.postDelayed(stopRumbleRunnable, RUMBLE_TEST_DURATION_MS)
        ToastUtil.showToast(getString(R.string.fig_gamepad_test_rumble_sent))
        FigLogManager.info(TAG, "GamepadTest rumble deviceId=${device.id} name=${device.name}")
    }

    /**
     * 优先使用最近一次交互的设备；找不到时退化为“第一个仍能被识别的手柄”。
     */
    private fun resolveRumbleDevice(): InputDevice? {
        // The remembered id may belong to a disconnected device or to one that is no longer
        // recognised, so both cases fall through to the scan below.
        lastDeviceId?.let { id ->
            val device = InputDevice.getDevice(id)?.takeIf { FigInputManager.isRecognizedPhysicalGamepad(it) }
            if (device != null) return device
        }
        // The fallback picks the first recognised gamepad in the order returned by getDeviceIds.
        for (id in InputDevice.getDeviceIds()) {
            val d = InputDevice.getDevice(id) ?: continue
            if (FigInputManager.isRecognizedPhysicalGamepad(d)) return d
        }
        return null
    }

    private companion object {
        const val TAG = "FigGamepadTestActivity"
        /**
         * Time in milliseconds before stopRumbleRunnable cancels the test rumble.
         */
        const val RUMBLE_TEST_DURATION_MS = 800L
        const val RUMBLE_TEST_MOTOR = 255
    }
}
