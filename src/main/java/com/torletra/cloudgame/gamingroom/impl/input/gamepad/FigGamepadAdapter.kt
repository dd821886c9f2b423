package com.torletra.cloudgame.gamingroom.impl.input.gamepad

import android.view.InputDevice
import android.view.KeyEvent
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * 手柄适配器 - 根据设备类型识别和适配不同的手柄
 */
object FigGamepadAdapter {

    private const val TAG = "FigGamepadAdapter"

    /**
     * 手柄类型枚举
     */
    enum class GamepadType {
        XBOX,           // Xbox 手柄
        PLAYSTATION,    // PlayStation 手柄
        NINTENDO,       // Nintendo Switch Pro 手柄
        GENERIC,        // 通用手柄
        UNKNOWN         // 未知类型
    }

    /**
     * 手柄映射标准
     */
    enum class MappingStandard {
        XBOX,           // Xbox 标准映射 (A, B, X, Y)
        PLAYSTATION,    // PlayStation 标准映射 (×, ●, □, △)
        NINTENDO,       // Nintendo 标准映射 (B, A, Y, X)
        UNKNOWN         // 未知标准
    }

    /**
     * 检测手柄类型
     * @param device InputDevice
     * @return GamepadType 手柄类型
     */
    fun detectGamepadType(device: InputDevice): GamepadType {
        val name = device.name?.lowercase() ?: ""
        val sources = device.sources
        
        // The first matching branch wins, so name checks take priority over the gamepad source
        // bit; "ps" is a bare substring and matches any name containing those letters.
        return when {
            // 检查设备名称
            name.contains("xbox") -> GamepadType.XBOX
            name.contains("playstation") || name.contains("ps") -> GamepadType.PLAYSTATION
            name.contains("nintendo") || name.contains("switch") -> GamepadType.NINTENDO
            
            // 检查设备来源
            (sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD -> GamepadType.GENERIC
            
            else -> GamepadType.UNKNOWN
        }
    }

    /**
     * 获取手柄映射标准
     */
    private fun detectMappingStandard(deviceName: String, vendorId: Int, productId: Int): MappingStandard {
        // deviceName is expected lowercased, since all checks are lowercase substrings; callers
        // lowercase it before passing it in.
        return when {
            // Xbox 手柄
            deviceName.contains("xbox") || 
            deviceName.contains("microsoft") -> MappingStandard.XBOX
            
            // PlayStation 手柄
            deviceName.contains("playstation") ||
            deviceName.contains("ps") ||
            deviceName.contains("sony") -> MappingStandard.PLAYSTATION
            
            // Nintendo 手柄
            deviceName.contains("nintendo") ||
            deviceName.contains("switch") -> MappingStandard.NINTENDO

            // 按厂商 ID 识别
            vendorId == 0x0079 -> MappingStandard.XBOX
            vendorId == 0x045E -> MappingStandard.XBOX // Microsoft VID
            vendorId == 0x054C -> MappingStandard.PLAYSTATION // Sony VID
            vendorId == 0x057E -> MappingStandard.NINTENDO // Nintendo VID
            vendorId == 0x0810 -> MappingStandard.XBOX
            
            // 通用手柄（通常使用 Xbox 标准）
            deviceName.contains("bluetooth") || 
            deviceName.contains("wireless") -> MappingStandard.XBOX
            
            else -> MappingStandard.XBOX // 默认使用 Xbox 标准
        }
    }

    /**
     * 验证按键是否为有效的游戏手柄按钮
     * @param keyCode 按键码
     * @return Boolean 是否为有效的游戏手柄按钮
     */
    fun isValidGamepadButton(keyCode: Int): Boolean {
        // START, SELECT and MODE are listed explicitly so they count as valid regardless of what
        // isGamepadButton reports for them.
        return KeyEvent.isGamepadButton(keyCode) || 
               keyCode == KeyEvent.KEYCODE_BUTTON_MODE ||
               keyCode == KeyEvent.KEYCODE_BUTTON_START ||
               keyCode == KeyEvent.KEYCODE_BUTTON_SELECT
    }

    /**
     * 适配按键映射
     * @param keyCode 原始按键码
     * @param gamepadType 手柄类型
     * @param device InputDevice
     * @return Int 适配后的按键索引，-1 表示无效按键
     */
    fun mapButton(keyCode: Int, gamepadType: GamepadType, device: InputDevice): Int {
        val name = device.name?.lowercase() ?: ""
        
        return when (gamepadType) {
            GamepadType.XBOX -> mapXboxNintendoButton(keyCode)
            GamepadType.PLAYSTATION -> mapPlayStationButton(keyCode, name)
            GamepadType.NINTENDO -> mapXboxNintendoButton(keyCode)
            // GENERIC and UNKNOWN both pick a layout from the name and vendor ID instead of the
            // detected type.
            GamepadType.GENERIC -> mapGenericButton(keyCode, device)
            GamepadType.UNKNOWN -> mapUnknownButton(keyCode, device)
        }
    }

    /**
     * Xbox/Nintendo 标准按键映射
     */
    private fun mapXboxNintendoButton(keyCode: Int): Int {
        return when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A -> 0      // A 按钮
            KeyEvent.KEYCODE_BUTTON_B -> 1      // B 按钮
            KeyEvent.KEYCODE_BUTTON_X -> 2      // X 按钮
            KeyEvent.KEYCODE_BUTTON_Y -> 3      // Y 按钮
            KeyEvent.KEYCODE_BUTTON_L1 -> 6     // L1 按钮
            KeyEvent.KEYCODE_BUTTON_R1 -> 7     // R1 按钮
            KeyEvent.KEYCODE_BUTTON_L2 -> 9     // L2 按钮
            KeyEvent.KEYCODE_BUTTON_R2 -> 10    // R2 按钮
            KeyEvent.KEYCODE_BUTTON_THUMBL -> 11 // 左摇杆按下
            KeyEvent.KEYCODE_BUTTON_THUMBR -> 12 // 右摇杆按下
            KeyEvent.KEYCODE_BUTTON_START -> 4  // Start 按钮
            KeyEvent.KEYCODE_BUTTON_SELECT -> 8 // Select 按钮
            else -> -1
        }
    }

    /**
     * PlayStation 按键映射
     */
    private fun mapPlayStationButton(keyCode: Int, deviceName: String): Int {
        return when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A -> 0      // × 按钮 (PlayStation A)
            KeyEvent.KEYCODE_BUTTON_B -> 1      // ● 按钮 (PlayStation B)
            KeyEvent.KEYCODE_BUTTON_X -> 2      // □ 按钮 (PlayStation X)
            KeyEvent.KEYCODE_BUTTON_Y -> 3      // △ 按钮 (PlayStation Y)
            KeyEvent.KEYCODE_BUTTON_L1 -> 6     // L1 按钮
            KeyEvent.KEYCODE_BUTTON_R1 -> 7     // R1 按钮
            KeyEvent.KEYCODE_BUTTON_L2 -> 9     // L2 按钮
            KeyEvent.KEYCODE_BUTTON_R2 -> 10    // R2 按钮
            KeyEvent.KEYCODE_BUTTON_THUMBL -> 11 // L3 按钮
            KeyEvent.KEYCODE_BUTTON_THUMBR -> 12 // R3 按钮
            KeyEvent.KEYCODE_BUTTON_START -> 4  // Options 按钮
            KeyEvent.KEYCODE_BUTTON_SELECT -> 8 // Share 按钮
            // MODE shares index 8 with SELECT, so the two buttons are indistinguishable to the
            // receiver.
            KeyEvent.KEYCODE_BUTTON_MODE -> 8   // PlayStation 按钮
            else -> -1
        }
    }

    /**
     * 通用手柄按键映射
     */
    private fun mapGenericButton(keyCode: Int, device: InputDevice): Int {
        // 根据设备名称和厂商 ID 选择映射标准
        val name = device.name?.lowercase() ?: ""
        val mappingStandard = detectMappingStandard(name, device.vendorId, device.productId)
        
        return when (mappingStandard) {
            MappingStandard.XBOX -> mapXboxNintendoButton(keyCode)
            MappingStandard.PLAYSTATION -> mapPlayStationButton(keyCode, name)
            MappingStandard.NINTENDO -> mapXboxNintendoButton(keyCode)
            MappingStandard.UNKNOWN -> mapUnknownStandardButton(keyCode, device)
        }
    }

    /**
     * 未知手柄按键映射
     */
    private fun mapUnknownButton(keyCode: Int, device: InputDevice): Int {
        // 尝试通用映射
        FigLogManager.debug(TAG, "Unknown gamepad button mapping: keyCode=$keyCode, device=${device.name}")
        // Logs at debug level and then takes exactly the GENERIC path.
        return mapGenericButton(keyCode, device)
    }

    /**
     * 根据映射标准适配未知手柄按键
     */
    private fun mapUnknownStandardButton(keyCode: Int, device: InputDevice): Int {
        // 尝试使用 Xbox 标准作为默认映射
        FigLogManager.debug(TAG, "Unknown mapping standard for device: ${device.name}, keyCode: $keyCode")
        val xboxMapping = mapXboxNintendoButton(keyCode)
        // Xbox mappings take priority; only keys outside that table reach the MODE fallback below.
        if (xboxMapping != -1) {
            return xboxMapping
        }
        
        // Xbox 标准未覆盖 KEYCODE_BUTTON_MODE，单独映射
        return when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_MODE -> 8  // 默认映射为按钮8
            else -> -1
        }
    }

    /**
     * 获取手柄信息
     */
    fun getGamepadInfo(device: InputDevice): String {
        val type = detectGamepadType(device)
        val name = device.name?.lowercase() ?: ""
        // The mapping standard is only meaningful for GENERIC devices, so the output shows null
        // for the other types.
        val mappingStandard = if (type == GamepadType.GENERIC) {
            detectMappingStandard(name, device.vendorId, device.productId)
        } else null

        // IDs are printed in unpadded lowercase hex, e.g. vendorId 1118 prints as 0x45e.
        return "GamepadInfo{name='${device.name}', type=$type, mappingStandard=$mappingStandard, " +
            "vendorId=0x${device.vendorId.toString(16)}, productId=0x${device.productId.toString(16)}, " +
            "sources=${device.sources}, isExternal=${device.isExternal}}"
    }
}
