/*
 * Tracks external gamepads, keyboards and mice for the gaming room and routes their key and motion
 * events to the gamepad, keyboard or mouse handler. The system InputManager reports devices being
 * added or removed. A coroutine on the main scope waits for a new device's sources to settle
 * before classifying it, then records it in mDeviceMap and publishes the map's values to bound
 * views through mInputDevices. init must run first to register the listener and scan existing
 * devices. Between start and stop, plugging also feeds the gamepad handler, switches peripherals
 * mode on or off, shows toasts and shows or hides the control config; outside that window, devices
 * are only recorded.
 */
package com.torletra.cloudgame.gamingroom.impl.input

import android.content.Context
import android.hardware.input.InputManager
import android.os.Build
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.torletra.cloudgame.gamingroom.api.FigInputDevice
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamepadInputMapping
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePad
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePadStrategy
import com.torletra.cloudgame.gamingroom.impl.input.keyboard.FigGamingRoomKeyboard
import com.torletra.cloudgame.gamingroom.impl.input.mouse.FigGamingRoomMouse
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.impl.utils.FigEscapeKeyHelper
import com.torletra.cloudgame.gamingroom.impl.utils.IconToastInfo
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 游戏房间的外设输入管理器
 */
object FigInputManager : InputManager.InputDeviceListener {
    private const val TAG = "FigInputManager"
    private const val CHAIN_TAG = "GP_CHAIN"

    /**
     * Fetched once in init from the lifecycle context. Before that, getInputDevice returns null.
     */
    private var inputManager: InputManager? = null

    // 不作为外设处理的设备名黑名单
    private val mBlackList = arrayOf(
        "HUAWEI WATCH GT 2"
    )

    private fun getInputDevice(deviceId: Int): InputDevice? {
        return inputManager?.getInputDevice(deviceId).also {
            FigLogManager.info(TAG, "getInputDevice device=$it")
        }
    }

    /**
     * Keyed by device id. The type code is 1 for a gamepad, 2 for a keyboard and 3 for a mouse.
     * Devices that fit none of these are never stored.
     */
    private val mDeviceMap = HashMap<Int, FigInputDevice>()
    private val mInputDevices = DependencyProperty<List<FigInputDevice>>(null)

    /**
     * Main-thread scope for the initial scan and for the settle-wait after each add. It is
     * replaced on every init.
     */
    private var inputDeviceReadScope: CoroutineScope? = null

    /**
     * 是否已经启动的标志位
     */
    private var mIsStart: Boolean = false

    /**
     * Set only when a keyboard is plugged while started. Cleared by stop or when no external
     * keyboard remains after a keyboard is removed. It is atomic so isPeripheralsMode can be read
     * from any thread.
     */
    private val mIsInPeripheralsMode = AtomicBoolean(false) // 是否处于外设模式

    val isPeripheralsMode get() = mIsInPeripheralsMode.get()

    // ==================== 生命周期 初始化、启动、停止 ====================

    fun init() {
        FigLogManager.info(TAG, "init")
        // Cancelling the old scope stops any waitInputDevice loop from an earlier init, so it
        // cannot plug into the freshly cleared map.
        inputDeviceReadScope?.cancel()
        inputDeviceReadScope = MainScope()
        if (inputManager == null) {
            inputManager =
                FigLifecycleManager.mContext.getSystemService(Context.INPUT_SERVICE) as InputManager
        }
        inputManager?.registerInputDeviceListener(this, null)
        // The app's launch runs init on a worker thread; the scan plugs devices on the main thread, as a plug-in does.
        inputDeviceReadScope?.launch {
            // Clearing first makes the scan rebuild the map from the devices present now, not from
            // a previous init.
            mDeviceMap.clear()
            mInputDevices.reset()
            initDevices()
        }
    }

    fun start() {
        FigLogManager.info(TAG, "start")
        FigLogManager.info(TAG, "$CHAIN_TAG input start")
        // Set before the rescan so that initDevices, going through plugDevice, hands gamepads to
        // the gamepad handler and enters peripherals mode for a keyboard already attached before
        // start.
        mIsStart = true
        // 新会话开始时清除插拔状态
        FigGamingRoomGamePad.clearPluggingStateForNewSession()
        // 启动时也扫描一次设备
        initDevices()
    }

    fun stop() {
        FigLogManager.info(TAG, "stop")
        // mDeviceMap is kept, so unplugs after stop still remove entries. The next start rescans
        // and re-plugs whatever is present.
        mIsStart = false
        FigGamingRoomGamePad.stop()
        mIsInPeripheralsMode.set(false)
    }

    fun isStart(): Boolean = mIsStart

    // ==================== 输入设备支持 ====================

    fun <V> bindInputDevices(v: V, viewBinder: ViewBinder<V, List<FigInputDevice>>) {
        DependencyUtil.bind(v, mInputDevices, viewBinder)
    }

    fun <V> unbindInputDevices(v: V) {
        DependencyUtil.unbind(v, mInputDevices)
    }

    /**
     * Returns a fresh copy of the map values, so callers can modify it without touching the
     * tracked set. The result is never null, only empty.
     */
    fun getDevices(): List<FigInputDevice>? = mDeviceMap.values.toMutableList()

    // ==================== 设备初始化 ====================

    private fun initDevices() {
        // Asks the system for the current ids and classifies each one. Ids whose device is already
        // gone are skipped in plugDevice.
        val ids = InputDevice.getDeviceIds()
        for (id in ids) {
            plugDevice(id)
        }
    }

    private fun plugDevice(deviceId: Int) {
        val device = InputDevice.getDevice(deviceId) ?: return
        plugDevice(device)
    }

    /**
     * 使用 InputDevice.getSources() 判断是否为已识别的外接物理手柄（含 SOURCE_JOYSTICK|SOURCE_GAMEPAD）。
     */
    fun isRecognizedPhysicalGamepad(device: InputDevice): Boolean {
        // Uses the same test as isGamePadDevice: the device must be external and report both the
        // gamepad and the joystick source bits.
        if (!device.isExternal) return false
        val sources = device.sources
        return (sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD &&
                (sources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
    }

    private fun plugDevice(device: InputDevice) {
        FigLogManager.info(TAG, "plugDevice device=$device")
        // Checks run in the order gamepad, keyboard, mouse. A device reporting both gamepad and
        // keyboard sources is stored as type 1 only.
        if (isGamePadDevice(device)) {
            FigLogManager.info(
                TAG,
                "$CHAIN_TAG detect gamepad device id=${device.id} name=${device.name} isStart=$mIsStart"
            )
            FigLogManager.info(TAG, "plugDevice isGamePadDevice true")
            // Before start, a gamepad is recorded and the config is hidden, but the gamepad
            // handler is not told. start's rescan delivers it later.
            if (mIsStart) {
                FigLogManager.info(TAG, "plugDevice isGamePadDevice true plugGamePad")
                FigGamingRoomGamePad.plugGamePad(device)
            }
            // Re-plugging the same id overwrites its entry, so duplicates cannot build up.
            mDeviceMap[device.id] = FigInputDevice(device.id, device.name, 1)

            // 手柄插入后隐藏 config
            FigLogManager.info(TAG, "[HIDE_LAYOUT] plugDevice gamepad -> hideConfig")
            FigConfigTransfer.hideConfig()
        } else if (isKeyboardDevice(device)) {
            FigLogManager.info(TAG, "plugDevice isKeyboardDevice true")
            // Only a keyboard switches into peripherals mode. A mouse alone shows a toast and
            // reports the event but leaves the mode unchanged.
            if (mIsStart) {
                // 插入键盘，进入外设模式
                mIsInPeripheralsMode.set(true)
                FigControlConfigManager.switchToPeripheralsMode(1)
                val toastTips = FigLifecycleManager.mContext.getString(R.string.keyboard_plug_success)
                onPlugResult(toastTips, false)

                FigGamingRoomReport.onEvent("usr/click/real-mouse/people")
            }
            mDeviceMap[device.id] = FigInputDevice(
                id = device.id,
                name = device.name,
                type = 2
            )

            // 键盘插入后，当前交互为外设，隐藏 config
            FigLogManager.info(TAG, "[HIDE_LAYOUT] plugDevice keyboard -> hideConfig")
            FigConfigTransfer.hideConfig()
        } else if (isMouseDevice(device)) {
            FigLogManager.info(TAG, "plugDevice isMouseDevice true")
            if (mIsStart) {
                val toastTips = FigLifecycleManager.mContext.getString(R.string.mouse_plug_success)
                onPlugResult(toastTips, false)

                FigGamingRoomReport.onEvent("usr/click/real-mouse/people")
            }

            mDeviceMap[device.id] = FigInputDevice(device.id, device.name, 3)
        }

        // Publishes even when the device was not classified, so observers may receive an unchanged
        // list.
        mInputDevices.set(mDeviceMap.values.toMutableList())
    }

    private fun unPlugDevice(deviceId: Int) {
        // Ids never classified on plug are not in the map and are ignored here.
        mDeviceMap[deviceId]?.let { device ->
            if (mIsStart) {
                when (device.type) {
                    1 -> {
                        FigGamingRoomGamePad.unplugGamePadByDeviceId(deviceId)
                        FigLogManager.info(TAG, "[HIDE_LAYOUT] unplug gamepad -> showConfig")
                        FigConfigTransfer.showConfig()
                    }
                    2 -> {
                        // Runs after the system has dropped the device. If, for example, two
                        // keyboards are attached and one is removed, the other is still found, so
                        // peripherals mode and the config stay as they are.
                        if (!hasMouseOrKeyboard(false)) {
                            // 如果插入了键盘并且目前键盘仍然接入，则不退出外设模式。否则退出外设模式
                            mIsInPeripheralsMode.set(false)
                            FigControlConfigManager.exitPeripheralsMode()

                            val toastTips = FigLifecycleManager.mContext.getString(R.string.keyboard_unplug_success)
                            onPlugResult(toastTips, true)
                            FigLogManager.info(TAG, "[HIDE_LAYOUT] unplug keyboard -> showConfig")
                            FigConfigTransfer.showConfig()
                        }
                    }
                    3 -> {
                        // The toast appears only when the last mouse leaves. The config is shown
                        // on any mouse removal.
                        if (!hasMouseOrKeyboard(true)) {
                            val toastTips = FigLifecycleManager.mContext.getString(R.string.mouse_unplug_success)
                            onPlugResult(toastTips, true)
                        }
                        FigLogManager.info(TAG, "[HIDE_LAYOUT] unplug mouse -> showConfig")
                        FigConfigTransfer.showConfig()
                    }
                }
            }

            // The entry is removed and the list republished whether or not the manager is started.
            mDeviceMap.remove(deviceId)
            mInputDevices.set(mDeviceMap.values.toMutableList())
        }
    }

    /**
     * 存在外接鼠标或键盘时返回true
     */
    fun hasMouseOrKeyboardDevice(): Boolean {
        // Reads the system's live device list rather than mDeviceMap, so it also counts devices
        // plugged before init.
        val ids = InputDevice.getDeviceIds()
        for (id in ids) {
            val device = InputDevice.getDevice(id)?.takeIf { null != it } ?: continue
            if (isMouseDevice(device) || isKeyboardDevice(device)) {
                return true
            }
        }
        return false
    }

    fun hasMouseOrKeyboard(checkMouse: Boolean): Boolean {
        // checkMouse true looks only for an external mouse; false looks only for an external
        // alphabetic keyboard. It returns at the first match.
        val ids = InputDevice.getDeviceIds()
        for (id in ids) {
            if (checkMouse) {
                InputDevice.getDevice(id)?.takeIf { null != it }?.let { device ->
                    if (isMouseDevice(device)) {
                        return true
                    }
                }
            } else {
                InputDevice.getDevice(id)?.takeIf { null != it }?.let { device ->
                    if (isKeyboardDevice(device)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    // ==================== 输入事件处理 ====================

    fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        FigLogManager.info(TAG, "onKeyEvent keyCode:$keyCode")

        // Returning false while stopped leaves the event to the caller's default handling.
        if (!mIsStart) {
            return false
        }

        // 外接输入上报（在所有处理之前）
        FigExternalInputReport.reportKeyEvent(event)

        // Escape is checked after the external-input report and before any routing, so it never
        // reaches the gamepad or keyboard handlers.
        if (FigEscapeKeyHelper.isEscapeKeyEvent(keyCode, event)) {
            FigLogManager.info(TAG, "FigInputManager: ESC键被检测到 (keyCode: $keyCode)")
            return FigEscapeKeyHelper.handleEscapeKeyEvent(event)
        }

        // From a mouse source, only BACK down or up is sent to the mouse handler. Other mouse key
        // events fall through to the gamepad and keyboard checks.
        if (isMouseKeyEvent(event)) {
            if (event.action == KeyEvent.ACTION_DOWN || event.action == KeyEvent.ACTION_UP) {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    return FigGamingRoomMouse.onGenericMotionEvent(event)
                }
            }
        }

        if (isGamePadKeyEvent(event, keyCode)) {
            return FigGamingRoomGamePad.onKeyEvent(keyCode, event)
        }

        // Anything not claimed above, including D-pad keys from an external alphabetic keyboard,
        // goes to the keyboard handler.
        return FigGamingRoomKeyboard.onKeyEvent(keyCode, event)
    }

    fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (!mIsStart) {
            return false
        }

        // An event can carry both mouse and joystick or gamepad source bits, so both tests are
        // kept.
        val isMouseEvent = isMouseMotionEvent(event)
        val isGamePadEvent = isGamePadMotionEvent(event)

        if (!isMouseEvent && !isGamePadEvent) {
            return false
        }

        return when {
            isMouseEvent && isGamePadEvent -> {
                // 两者都处理，手柄处理不受鼠标结果影响
                val mouseHandled = FigGamingRoomMouse.onGenericMotionEvent(event)
                // The mouse result is computed before this expression, so the short-circuiting ||
                // cannot skip either handler. The event counts as handled if either handler
                // returns true.
                FigGamingRoomGamePad.onGenericMotionEvent(event) || mouseHandled
            }

            isMouseEvent ->
                FigGamingRoomMouse.onGenericMotionEvent(event)
            isGamePadEvent ->
                FigGamingRoomGamePad.onGenericMotionEvent(event)
            else -> false
        }
    }

    // ==================== InputDeviceListener 实现 ====================

    override fun onInputDeviceAdded(deviceId: Int) {
        FigLogManager.info(TAG, "onInputDeviceAdded deviceId=$deviceId")
        inputDeviceReadScope?.launch {
            // A null result means the device disappeared while its sources were settling, so
            // nothing is plugged.
            val device = waitInputDevice(deviceId) ?: return@launch
            plugDevice(device)
        }
    }

    private suspend fun waitInputDevice(
        deviceId: Int,
        lastSource: Int? = null,
        checkSameTime: Int = 0
    ): InputDevice? {
        // 设备插入后，需要等待获取到稳定上报的source
        delay(50)
        // Each call first waits 50 ms, so a stable result takes at least three reads, about 150
        // ms.
        val inputDevice = InputDevice.getDevice(deviceId) ?: return null
        val source = inputDevice.sources

        // Trace: the first read has no lastSource and recurses with count 0. A second equal read
        // gives 0+1=1, which is less than 2, and recurses with count 1. A third equal read gives
        // 1+1=2 and returns the device. Any change in between resets the count.
        if (lastSource != null && lastSource == source) {
            if (checkSameTime + 1 >= 2) {
                // 三次判断一致就是source稳定了
                return inputDevice
            }
            return waitInputDevice(deviceId, source, checkSameTime + 1)
        }

        // A changed or first-seen source restarts the count.
        return waitInputDevice(deviceId, source, 0)
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        FigLogManager.info(TAG, "onInputDeviceRemoved deviceId=$deviceId")
        // Removal acts at once, without the settle-wait used on add.
        unPlugDevice(deviceId)
    }

    override fun onInputDeviceChanged(deviceId: Int) {
        // Only logs. Source changes on an existing device do not reclassify it.
        FigLogManager.info(TAG, "onInputDeviceChanged deviceId=$deviceId")
    }

    // ==================== 事件类型判断 ====================

    private fun isMouseKeyEvent(event: KeyEvent): Boolean =
        event.isFromSource(InputDevice.SOURCE_MOUSE) ||
                event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE)

    /**
     * 判断按键事件是否来自手柄/Gamepad。
     * 来自键盘设备的方向键不按手柄处理；其他外接设备上报的手柄键码按手柄处理。
     */
    private fun isGamePadKeyEvent(event: KeyEvent, keyCode: Int): Boolean {
        // The source check comes first, so a gamepad-sourced key is always treated as a gamepad
        // key.
        if (event.isFromSource(InputDevice.SOURCE_GAMEPAD)) return true
        // A D-pad code from an external alphabetic keyboard returns false here, so arrow keys
        // reach the keyboard handler.
        if (event.isFromSource(InputDevice.SOURCE_KEYBOARD) && FigGamepadInputMapping.isDpadKeyCode(keyCode)) {
            val device = event.device
            if (device != null && isKeyboardDevice(device)) return false
        }
        // Otherwise any external device reporting a controller key code counts as a gamepad, even
        // without the gamepad source bit.
        return event.device.let { device ->
            device?.isExternal == true && FigGamepadInputMapping.isControllerKeyCode(keyCode)
        }
    }

    private fun isMouseMotionEvent(event: MotionEvent): Boolean =
        event.isFromSource(InputDevice.SOURCE_MOUSE) ||
                event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE)

    private fun isGamePadMotionEvent(event: MotionEvent): Boolean =
        event.isFromSource(InputDevice.SOURCE_JOYSTICK) ||
                event.isFromSource(InputDevice.SOURCE_GAMEPAD)

    private fun isGamePadDevice(device: InputDevice): Boolean {
        if (!device.isExternal) return false
        val sources = device.sources
        val named = device.name?.lowercase() ?: ""
        // Both bits must be present. A device with only SOURCE_JOYSTICK, or only SOURCE_GAMEPAD,
        // is not classified as a gamepad.
        val result = ((sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD && (sources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)

        FigLogManager.info(TAG,
            "isGamePadDevice " +
                    "result=$result " +
                    "device.isExternal=${device.isExternal} " +
                    "device.sources=$sources " +
                    "device.name=${device.name}")
        return result
    }


    /**
     * This is a substring match on the device name, so any name containing a listed entry is
     * rejected. It applies to keyboard and mouse classification only.
     */
    private fun isBlackListItem(device: InputDevice): Boolean {
        for (typeName in mBlackList) {
            if (device.name.contains(typeName)) {
                FigLogManager.info(TAG, "黑名单 ${device.name}")
                return true
            }
        }
        return false
    }

    private fun isKeyboardDevice(device: InputDevice): Boolean {
        if (isBlackListItem(device)) {
            return false
        }
        // Requires an external device, an alphabetic keyboard type and the full keyboard source
        // bits.
        return device.isExternal &&
                device.keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC &&
                (device.sources and InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD
    }

    private fun isMouseDevice(device: InputDevice): Boolean {
        if (isBlackListItem(device)) {
            return false
        }
        // Below API 26 no device counts as a mouse, so plugging there never produces a mouse toast
        // or a type 3 entry.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            device.isExternal &&
                    ((device.sources and InputDevice.SOURCE_MOUSE_RELATIVE) == InputDevice.SOURCE_MOUSE_RELATIVE ||
                            (device.sources and InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE)
        } else {
            false
        }.also { result ->
            FigLogManager.info(TAG, "isMouseDevice result=$result device=$device")
        }
    }

    private fun onPlugResult(toastTips: String, isUnplug: Boolean) {
        val context = FigLifecycleManager.mContext
        // The toast is anchored top-center, with a vertical offset of the 16dp dimension, and
        // carries the unplug flag through to IconToastInfo.
        val iconToast = IconToastInfo(
            toastTips,
            R.drawable.fig_gamepad_selector,
            isUnplug,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            context.resources.getDimensionPixelOffset(R.dimen.dp16)
        )
        // Posted under the gamepad strategy class for every device type, including keyboard and
        // mouse toasts.
        ToastUtil.postToast(
            FigGamingRoomGamePadStrategy::class.java,
            iconToast
        )
    }
}
