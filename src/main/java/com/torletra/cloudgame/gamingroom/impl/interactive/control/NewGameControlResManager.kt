/*
 * Looks up size ratios and background resources for a control by its type, and makes the container
 * square for types 0, 1 and 5. Types 3 and 4 share the gamepad repository and type 1 uses the
 * mouse repository. Any other type has no repository, so each lookup for it returns null.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import com.torletra.cloudgame.gamingroom.impl.interactive.control.newres.INewControlResRepository
import com.torletra.cloudgame.gamingroom.impl.interactive.control.newres.NewGamePadResRepository
import com.torletra.cloudgame.gamingroom.impl.interactive.control.newres.NewMouseResRepository
import com.dornezo.YYT.CGClientGameControl

object NewGameControlResManager {

    private val repositories by lazy {
        mapOf(
            3 to NewGamePadResRepository,
            4 to NewGamePadResRepository,
            1 to NewMouseResRepository
        )
    }

    fun getAspectRatios(controlType: Int, gamePadType: Int): Float? {
        return getResRepository(controlType)?.getAspectRatios(gamePadType)
    }

    fun getBackgroundRes(controlType: Int, gamePadType: Int): Int? {
        return getResRepository(controlType)?.getBackgroundRes(gamePadType)
    }

    fun getHeightRatios(controlType: Int, gamePadType: Int): Float? {
        return getResRepository(controlType)?.getHeightRatios(gamePadType)
    }

    fun getResRepository(controlType: Int): INewControlResRepository? {
        return repositories[controlType]
    }

    /**
     * 优先使用资源配置的比例，其次使用控件自身的比例
     */
    fun resolveControlAspectRatio(control: CGClientGameControl): Float {
        // Square types take priority over any repository, so type 1 gets 1 even though it has a
        // mouse repository. Example: type 3 with no repository ratio and fAspectRatio 0 falls
        // through to 1.
        if (usesSquareKeyContainer(control.iControlType)) {
            return 1f
        }
        return getAspectRatios(control.iControlType, control.iGamepadType) ?: control.fAspectRatio.takeIf { it > 0f } ?: 1f
    }

    /**
     * 长宽按钮的容器统一使用方形背景。
     */
    fun recalculateForSquareContainer(control: CGClientGameControl) {
        if (!usesSquareKeyContainer(control.iControlType)) {
            return
        }

        // Height grows only by a ratio above 1: a ratio of 2 doubles fHeightPercent, while 0.5
        // leaves it as it is. Because the ratio is then set to 1, a second call changes nothing.
        if (control.fAspectRatio > 0f && control.fAspectRatio != 1f) {
            control.fHeightPercent *= control.fAspectRatio.coerceAtLeast(1f)
        }
        control.fAspectRatio = 1f
    }

    private fun usesSquareKeyContainer(controlType: Int): Boolean {
        return controlType == 0 ||
            controlType == 1 ||
            controlType == 5
    }
}
