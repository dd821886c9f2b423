/*
 * Diagnostic helper that lists the current input devices and logs or reports their properties.
 * runDeviceRecognitionTest and testSpecificDeviceType pass each device to a routine that logs its
 * fields, asks FigInputManager's private mouse, keyboard and gamepad checks through reflection,
 * and warns unless exactly one check matches. generateDeviceReport builds a text summary instead
 * and does not run those checks. All three public entry points call getSystemService on
 * FigLifecycleManager.mContext, so that context must be available first.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.hardware.input.InputManager
import android.os.Build
import android.view.InputDevice

import com.torletra.cloudgame.gamingroom.impl.input.FigInputManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

import java.util.Date

/**
 * 设备识别测试工具类
 * 用于验证设备识别逻辑的正确性
 */
object FigDeviceRecognitionTest {
    private const val TAG = "FigDeviceRecognitionTest"

    /**
     * 获取设备源类型描述
     */
    private fun getSourceDescription(sources: Int): String {
        // Each flag is tested as (sources and FLAG) == FLAG, so a name is added only when all bits
        // of that constant are set; a value can therefore produce several names, for instance
        // SOURCE_BLUETOOTH_STYLUS contains the SOURCE_STYLUS bits, so such a device lists both
        // STYLUS and BLUETOOTH_STYLUS.
        val descriptions = mutableListOf<String>()

        if (sources and InputDevice.SOURCE_KEYBOARD == InputDevice.SOURCE_KEYBOARD) {
            descriptions.add("KEYBOARD")
        }
        if (sources and InputDevice.SOURCE_DPAD == InputDevice.SOURCE_DPAD) {
            descriptions.add("DPAD")
        }
        if (sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD) {
            descriptions.add("GAMEPAD")
        }
        if (sources and InputDevice.SOURCE_TOUCHSCREEN == InputDevice.SOURCE_TOUCHSCREEN) {
            descriptions.add("TOUCHSCREEN")
        }
        if (sources and InputDevice.SOURCE_MOUSE == InputDevice.SOURCE_MOUSE) {
            descriptions.add("MOUSE")
        }
        if (sources and InputDevice.SOURCE_STYLUS == InputDevice.SOURCE_STYLUS) {
            descriptions.add("STYLUS")
        }
        if (sources and InputDevice.SOURCE_BLUETOOTH_STYLUS == InputDevice.SOURCE_BLUETOOTH_STYLUS) {
            descriptions.add("BLUETOOTH_STYLUS")
        }
        if (sources and InputDevice.SOURCE_TRACKBALL == InputDevice.SOURCE_TRACKBALL) {
            descriptions.add("TRACKBALL")
        }
        if (sources and InputDevice.SOURCE_MOUSE_RELATIVE == InputDevice.SOURCE_MOUSE_RELATIVE) {
            descriptions.add("MOUSE_RELATIVE")
        }
        if (sources and InputDevice.SOURCE_TOUCHPAD == InputDevice.SOURCE_TOUCHPAD) {
            descriptions.add("TOUCHPAD")
        }
        if (sources and InputDevice.SOURCE_TOUCH_NAVIGATION == InputDevice.SOURCE_TOUCH_NAVIGATION) {
            descriptions.add("TOUCH_NAVIGATION")
        }
        if (sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK) {
            descriptions.add("JOYSTICK")
        }
        if (sources and InputDevice.SOURCE_HDMI == InputDevice.SOURCE_HDMI) {
            descriptions.add("HDMI")
        }

        // When no listed source matched, including a sources value of 0, the raw integer is shown
        // instead, as in UNKNOWN(0).
        return if (descriptions.isEmpty()) {
            "UNKNOWN(${sources})"
        } else {
            descriptions.joinToString(" | ")
        }
    }

    /**
     * 测试设备识别逻辑
     */
    private fun testDeviceRecognition(device: InputDevice) {
        // Identity fields and the raw source bits are logged before the checks so each recognition
        // result can be read against them.
        FigLogManager.info(TAG, "=== 测试设备: ${device.name} ===")
        FigLogManager.info(TAG, "设备ID: ${device.id}")
        FigLogManager.info(TAG, "设备名称: ${device.name}")
        FigLogManager.info(TAG, "设备描述: ${device.descriptor}")
        FigLogManager.info(TAG, "是否为外部设备: ${device.isExternal}")
        FigLogManager.info(TAG, "键盘类型: ${device.keyboardType}")
        FigLogManager.info(TAG, "设备源: ${device.sources}")
        FigLogManager.info(TAG, "设备源详情: ${getSourceDescription(device.sources)}")

        // 测试各种识别逻辑
        val mouseResult = testMouseRecognition(device)
        val keyboardResult = testKeyboardRecognition(device)
        val gamepadResult = testGamepadRecognition(device)

        FigLogManager.info(TAG, "识别结果:")
        FigLogManager.info(TAG, "  - 鼠标: $mouseResult")
        FigLogManager.info(TAG, "  - 键盘: $keyboardResult")
        FigLogManager.info(TAG, "  - 手柄: $gamepadResult")

        // 检查是否有冲突
        val recognitionCount = listOf(mouseResult, keyboardResult, gamepadResult).count { it }
        if (recognitionCount > 1) {
            FigLogManager.warn(TAG, "⚠️ 设备被多种类型识别，可能存在冲突!")
        } else if (recognitionCount == 0) {
            FigLogManager.warn(TAG, "⚠️ 设备未被任何类型识别")
        }

        FigLogManager.info(TAG, "=== 测试完成 ===\n")
    }

    /**
     * 测试手柄识别逻辑
     */
    private fun testGamepadRecognition(device: InputDevice): Boolean {
        // getDeclaredMethod finds the private method by name and parameter type; if it is renamed
        // or its signature changes, the lookup throws and the catch logs an error and reports
        // false.
        return try {
            // 使用反射调用私有方法
            val method = FigInputManager::class.java.getDeclaredMethod(
                "isGamePadDevice",
                InputDevice::class.java
            )
            // Needed because the target is private; without it invoke throws
            // IllegalAccessException, which would end in the catch and false.
            method.isAccessible = true
            // FigInputManager itself is passed as the receiver; an exception raised inside the
            // target arrives wrapped and is caught too, and the cast throws if the result is not a
            // Boolean.
            method.invoke(FigInputManager, device) as Boolean
        } catch (e: Exception) {
            FigLogManager.error(TAG, "测试手柄识别失败: ${e.message}")
            false
        }
    }

    /**
     * 测试键盘识别逻辑
     */
    private fun testKeyboardRecognition(device: InputDevice): Boolean {
        // Same reflective lookup, access and invoke steps as the gamepad check, aimed at
        // isKeyboardDevice.
        return try {
            // 使用反射调用私有方法
            val method = FigInputManager::class.java.getDeclaredMethod(
                "isKeyboardDevice",
                InputDevice::class.java
            )
            method.isAccessible = true
            method.invoke(FigInputManager, device) as Boolean
        } catch (e: Exception) {
            FigLogManager.error(TAG, "测试键盘识别失败: ${e.message}")
            false
        }
    }

    /**
     * 测试鼠标识别逻辑
     */
    private fun testMouseRecognition(device: InputDevice): Boolean {
        // Same reflective steps again, aimed at isMouseDevice, so each of the three checks fails
        // on its own without stopping the others.
        return try {
            // 使用反射调用私有方法
            val method = FigInputManager::class.java.getDeclaredMethod(
                "isMouseDevice",
                InputDevice::class.java
            )
            method.isAccessible = true
            method.invoke(FigInputManager, device) as Boolean
        } catch (e: Exception) {
            FigLogManager.error(TAG, "测试鼠标识别失败: ${e.message}")
            false
        }
    }

    /**
     * 生成设备识别报告
     */
    fun generateDeviceReport(): String {
        // The report starts with the current time and the Build manufacturer and model, followed
        // by one block per device.
        val report = StringBuilder()
        report.appendLine("=== 设备识别报告 ===")
        report.appendLine("时间: ${Date()}")
        report.appendLine("设备信息: ${Build.MANUFACTURER} ${Build.MODEL}")
        report.appendLine()

        val inputManager = FigLifecycleManager.mContext.getSystemService(android.content.Context.INPUT_SERVICE) as InputManager
        val deviceIds = InputDevice.getDeviceIds()

        report.appendLine("检测到 ${deviceIds.size} 个输入设备:")
        report.appendLine()

        // An id whose getDevice returns null, such as a device removed after the id list was read,
        // is counted in the total above but gets no block.
        for (deviceId in deviceIds) {
            val device = InputDevice.getDevice(deviceId)
            if (device != null) {
                report.appendLine("设备: ${device.name}")
                report.appendLine("  ID: ${device.id}")
                report.appendLine("  外部设备: ${device.isExternal}")
                report.appendLine("  键盘类型: ${device.keyboardType}")
                report.appendLine("  设备源: ${getSourceDescription(device.sources)}")
                report.appendLine()
            }
        }

        return report.toString()
    }

    /**
     * 运行完整的设备识别测试
     */
    fun runDeviceRecognitionTest() {
        FigLogManager.info(TAG, "开始设备识别测试")

        val inputManager = FigLifecycleManager.mContext.getSystemService(
            android.content.Context.INPUT_SERVICE
        ) as InputManager
        val deviceIds = InputDevice.getDeviceIds()

        FigLogManager.info(TAG, "检测到 ${deviceIds.size} 个输入设备")

        // Each non-null device is tested and logged in id order; a null lookup is skipped without
        // a log line.
        for (deviceId in deviceIds) {
            val device = InputDevice.getDevice(deviceId)
            if (device != null) {
                testDeviceRecognition(device)
            }
        }

        FigLogManager.info(TAG, "设备识别测试完成")
    }

    /**
     * 测试特定设备类型
     */
    fun testSpecificDeviceType(deviceName: String) {
        FigLogManager.info(TAG, "测试特定设备: $deviceName")

        val inputManager = FigLifecycleManager.mContext.getSystemService(
            android.content.Context.INPUT_SERVICE
        ) as InputManager
        val deviceIds = InputDevice.getDeviceIds()

        for (deviceId in deviceIds) {
            val device = InputDevice.getDevice(deviceId)
            // Case-insensitive substring match on the device name; a device with a null name never
            // matches, and every matching device is tested, not just the first.
            if (device?.name?.contains(deviceName, ignoreCase = true) == true) {
                testDeviceRecognition(device)
            }
        }
    }
}
