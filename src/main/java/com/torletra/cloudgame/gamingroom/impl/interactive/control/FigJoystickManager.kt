/*
 * Holds the most recently registered left and right joysticks so other code can read their stick
 * values and touch state. Registering again replaces the earlier stick.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

object FigJoystickManager {
    private var leftStickInstance: FigJoystickControl? = null
    private var rightStickInstance: FigJoystickControl? = null
    
    fun registerLeftStick(joystick: FigJoystickControl) {
        leftStickInstance = joystick
    }
    
    fun registerRightStick(joystick: FigJoystickControl) {
        rightStickInstance = joystick
    }
    
    /**
     * Returns (0, 0) when no left stick is registered or after clear(); the right-stick readers
     * fall back the same way.
     */
    fun getLeftStickCurrentValues(): Pair<Int, Int> {
        return leftStickInstance?.getCurrentStickValues() ?: Pair(0, 0)
    }
    
    fun getRightStickCurrentValues(): Pair<Int, Int> {
        return rightStickInstance?.getCurrentStickValues() ?: Pair(0, 0)
    }
    
    fun isRightStickTouching(): Boolean {
        return rightStickInstance?.isOnTouch() ?: false
    }

    fun clear() {
        leftStickInstance = null
        rightStickInstance = null
    }
}
