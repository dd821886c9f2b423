/*
 * Sends ESC to the remote PC game and decides which Android key events count as ESC.
 * isEscapeKeyEvent accepts the real escape key and BACK under several conditions. On devices that
 * isEscapeInterceptedDevice flags, it also accepts MENU, APP_SWITCH and SEARCH.
 * handleEscapeKeyEvent forwards a press or release as a PC key code through the keyboard control
 * sender. The device check matches lowercased build fields against fixed name lists each time it
 * is called.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.os.Build
import android.view.InputDevice
import android.view.KeyEvent
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigKeyboardControlSender
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * 键盘ESC键处理辅助类
 * 用于处理Android系统中ESC键的特殊处理逻辑
 */
object FigEscapeKeyHelper {
    private const val TAG = "FigEscapeKeyHelper"
    
    /**
     * 检测设备是否需要特殊的ESC键处理
     * 通过品牌、型号等信息判断是否需要额外的ESC键处理逻辑
     * @return 是否需要特殊处理ESC键
     */
    fun needsSpecialEscapeHandling(): Boolean {
        // Gives the same answer as isEscapeInterceptedDevice and adds no checks of its own.
        return isEscapeInterceptedDevice()
    }
    
    /**
     * 获取设备信息，用于调试
     */
    fun getDeviceInfo(): String {
        val brand = Build.BRAND
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val product = Build.PRODUCT
        val device = Build.DEVICE
        val sdkInt = Build.VERSION.SDK_INT
        
        return "Brand: $brand, Manufacturer: $manufacturer, Model: $model, " +
                "Product: $product, Device: $device, SDK: $sdkInt"
    }
    
    /**
     * 处理ESC键事件的方法
     * 可以被监听器在检测到ESC键事件时调用
     * @param event 键盘事件
     * @return 是否已处理
     */
    fun handleEscapeKeyEvent(event: KeyEvent): Boolean {
        // Any action other than ACTION_DOWN, including ACTION_UP, is sent as a release.
        val isDown = event.action == KeyEvent.ACTION_DOWN
        
        // 发送ESC键事件到服务器（27 为PC端ESC键码）
        val keyEvent = com.torletra.cloudgame.gamingroom.impl.protocol.pc.KeyEvent()
        // The protocol-level KeyEvent built just above is a new object on each call, separate from
        // the Android KeyEvent parameter that has the same simple name. The Caps Lock and Num Lock
        // states come from the Android event.
        FigKeyboardControlSender.sendEventByAction(
            keyEvent,
            27,
            isDown,
            event.isCapsLockOn,
            event.isNumLockOn
        )
        
        FigLogManager.info(TAG, "ESC键已发送到服务器 (pressed: $isDown, keyCode: ${event.keyCode})")
        // Always reports the event as handled, whatever the send did.
        return true
    }
    
    /**
     * 检测是否是已知的ESC键拦截设备
     * 某些设备可能会将ESC键映射到其他键值上
     */
    fun isEscapeInterceptedDevice(): Boolean {
        // The build fields are lowercased so the lowercase lists below match whatever the original
        // case.
        val manufacturer = Build.MANUFACTURER.lowercase()
        val model = Build.MODEL.lowercase()
        val brand = Build.BRAND.lowercase()
        val product = Build.PRODUCT.lowercase()
        
        // 已知可能将ESC键映射到其他键值的品牌和设备
        val knownEscapeInterceptedManufacturers = listOf(
            "samsung", "huawei", "honor", "xiaomi", "redmi", "oppo", 
            "vivo", "oneplus", "realme", "iqoo", "meizu", "zte",
            "lenovo", "motorola", "google", "pixel", "asus", "htc",
            "lg", "sony", "nokia", "blackberry", "sharp", "fujitsu",
            "panasonic", "toshiba", "acer", "dell", "hp"
        )
        
        // Entries name a series, so each matches only at the start of a word of the model or
        // product name, ending there or followed by a digit: "galaxy s21" and "redmi k40" match,
        // "nexus 7" does not. Duplicates have no effect.
        val knownEscapeInterceptedModels = listOf(
            "galaxy", "note", "s", "a", "j", "m", "f", "g",
            "p", "mate", "p", "nova", "mi", "redmi", "k", 
            "find", "reno", "a", "y", "x", "magic", "play",
            "oneplus", "realme", "iqoo", "meizu", "moto", 
            "edge", "razr"
        )
        
        // This is a plain substring match on brand or manufacturer, unlike the word-anchored model
        // check; for example, "htc corporation" matches "htc".
        val isKnownManufacturer = knownEscapeInterceptedManufacturers.any { 
            brand.contains(it) || manufacturer.contains(it) 
        }
        
        // any stops at the first entry whose pattern matches model or product; for example, a
        // product "m31sxx" matches through "m" followed by a digit.
        val isKnownModel = knownEscapeInterceptedModels.any { 
            val series = Regex("\\b$it(\\d|\\b)")
            series.containsMatchIn(model) || series.containsMatchIn(product)
        }
        
        // Either list is enough, so a device from a listed manufacturer counts whatever its model.
        return isKnownManufacturer || isKnownModel
    }
    
    /**
     * 判断是否是ESC键事件
     * 根据历史检测到的映射关系，检查与ESC键不同但可能是ESC键映射的键
     * 
     * 注意：这个方法假设如果使用键盘的ESC键，某些设备会把其他键（如BACK键）映射为ESC键
     * 如果这种映射导致菜单无法消失，就需要将其视为ESC键
     * 
     * @param keyCode 物理键盘按键代码
     * @param event 完整的键盘事件
     * @return 是否可能是ESC键
     */
    fun isEscapeKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // 已知的可能被映射为ESC键的按键
        
        // 1. 直接的ESC键
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Rules are tried in order, and the first match returns true after logging which rule
            // fired.
            FigLogManager.debug(TAG, "直接检测到ESC键")
            return true
        }
        
        // 2. 某些键盘将Esc映射为Back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isFromSource(InputDevice.SOURCE_KEYBOARD)) {
            // Only this BACK rule needs a keyboard source; the Ctrl, Alt, Fn and Shift rules below
            // accept BACK from any source.
            FigLogManager.debug(TAG, "检测到键盘BACK键，可能是ESC键映射")
            return true
        }
        
        // 3. 某些设备/键盘可能会使用Ctrl+某些键作为ESC
        // 例如在一些设备上可能使用Ctrl+Back等组合键作为ESC
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isCtrlPressed) {
            FigLogManager.debug(TAG, "检测到Ctrl+Back组合键，可能是ESC键映射")
            return true
        }
        
        // 4. 某些设备可能使用Alt+某些键作为ESC
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isAltPressed) {
            FigLogManager.debug(TAG, "检测到Alt+Back组合键，可能是ESC键映射")
            return true
        }
        
        // 5. 某些设备可能使用Fn+某些键作为ESC
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isFunctionPressed) {
            FigLogManager.debug(TAG, "检测到Fn+Back组合键，可能是ESC键映射")
            return true
        }
        
        // 6. 如果是已知会拦截ESC键的设备，把更多的按键视为ESC
        if (isEscapeInterceptedDevice()) {
            // 除了BACK键，对于这类设备，某些其他按键也可能是ESC的变体
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                // Reached only when the device check passes, which reruns the full list match on
                // every call that gets here.
                FigLogManager.debug(TAG, "检测到菜单键，可能是ESC键映射")
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
                FigLogManager.debug(TAG, "检测到应用切换键，可能是ESC键映射")
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                FigLogManager.debug(TAG, "检测到搜索键，可能是ESC键映射")
                return true
            }
        }
        
        // 7. Shift+BACK组合键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isShiftPressed) {
            FigLogManager.debug(TAG, "检测到Shift+Back组合键，可能是ESC键映射")
            return true
        }
        
        // BACK with no modifiers from a non-keyboard source, or a key such as ENTER on any device,
        // ends here as false.
        return false
    }
}
