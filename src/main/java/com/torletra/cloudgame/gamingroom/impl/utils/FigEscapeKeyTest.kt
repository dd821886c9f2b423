/*
 * Logs diagnostic output for escape-key detection, with no assertions or kept state. runAllTests
 * first logs the device description and the special-handling flag from FigEscapeKeyHelper. It then
 * builds a fixed table of key cases, turns each into a synthetic ACTION_DOWN event and logs the
 * verdict of FigEscapeKeyHelper.isEscapeKeyEvent for it. testDeviceSpecificHandling logs the same
 * two device facts on its own and adds a one-line summary.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.view.KeyEvent

import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * ESC键检测测试工具
 * 用于验证特殊键盘设备的ESC键检测功能
 */
object FigEscapeKeyTest {
    
    private const val TAG = "FigEscapeKeyTest"
    
    /**
     * 测试ESC键检测功能
     */
    fun runAllTests() {
        FigLogManager.info(TAG, "开始ESC键检测测试")
        
        // 测试设备信息
        FigLogManager.info(TAG, "设备信息: ${FigEscapeKeyHelper.getDeviceInfo()}")
        FigLogManager.info(TAG, "是否需要特殊处理: ${FigEscapeKeyHelper.needsSpecialEscapeHandling()}")
        
        // 测试各种ESC键组合
        testEscapeKeyCombinations()
        
        FigLogManager.info(TAG, "ESC键检测测试完成")
    }
    
    /**
     * 测试各种ESC键组合
     */
    private fun testEscapeKeyCombinations() {
        // There are nine cases: plain ESC, plain BACK, BACK with each of the four modifier flags
        // set alone, then MENU, APP_SWITCH and SEARCH.
        val testCases = listOf(
            TestCase("直接ESC键", KeyEvent.KEYCODE_ESCAPE, false, false, false, false),
            TestCase("键盘BACK键", KeyEvent.KEYCODE_BACK, false, false, false, false),
            TestCase("Ctrl+Back", KeyEvent.KEYCODE_BACK, true, false, false, false),
            TestCase("Alt+Back", KeyEvent.KEYCODE_BACK, false, true, false, false),
            TestCase("Shift+Back", KeyEvent.KEYCODE_BACK, false, false, true, false),
            TestCase("Fn+Back", KeyEvent.KEYCODE_BACK, false, false, false, true),
            TestCase("菜单键", KeyEvent.KEYCODE_MENU, false, false, false, false),
            TestCase("应用切换键", KeyEvent.KEYCODE_APP_SWITCH, false, false, false, false),
            TestCase("搜索键", KeyEvent.KEYCODE_SEARCH, false, false, false, false)
        )
        
        for (testCase in testCases) {
            val mockEvent = createMockKeyEvent(
                keyCode = testCase.keyCode,
                isCtrlPressed = testCase.isCtrlPressed,
                isAltPressed = testCase.isAltPressed,
                isShiftPressed = testCase.isShiftPressed,
                isFunctionPressed = testCase.isFunctionPressed
            )
            
            // The key code is passed both directly and inside the event, so the helper can read
            // either one.
            val isEscapeKey = FigEscapeKeyHelper.isEscapeKeyEvent(testCase.keyCode, mockEvent)
            
            FigLogManager.info(TAG, "测试: ${testCase.name} -> 检测为ESC键: $isEscapeKey")
        }
    }
    
    /**
     * 创建模拟的KeyEvent（修饰键状态不写入事件）
     */
    private fun createMockKeyEvent(
        keyCode: Int,
        isCtrlPressed: Boolean,
        isAltPressed: Boolean,
        isShiftPressed: Boolean,
        isFunctionPressed: Boolean
    ): KeyEvent {
        // The arguments are downTime, eventTime, action, keyCode and repeat. Both times are the
        // same current wall-clock millisecond, and repeat 0 marks a first press.
        return KeyEvent(
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            KeyEvent.ACTION_DOWN,
            keyCode,
            0, // repeat
        )
    }
    
    /**
     * 测试用例数据类
     */
    data class TestCase(
        val name: String,
        val keyCode: Int,
        val isCtrlPressed: Boolean,
        val isAltPressed: Boolean,
        val isShiftPressed: Boolean,
        val isFunctionPressed: Boolean
    )
    
    /**
     * 测试设备特定的处理
     */
    fun testDeviceSpecificHandling() {
        val deviceInfo = FigEscapeKeyHelper.getDeviceInfo()
        val needsSpecialHandling = FigEscapeKeyHelper.needsSpecialEscapeHandling()
        
        FigLogManager.info(TAG, "设备特定测试:")
        FigLogManager.info(TAG, "设备信息: $deviceInfo")
        FigLogManager.info(TAG, "需要特殊处理: $needsSpecialHandling")
        
        /**
         * Both branches only log a message, and the messages differ only in wording. Nothing else
         * depends on the flag.
         */
        if (needsSpecialHandling) {
            FigLogManager.info(TAG, "当前设备可能需要特殊ESC键处理")
        } else {
            FigLogManager.info(TAG, "当前设备可能不需要特殊ESC键处理")
        }
    }
}
