/*
 * Keeps the bounds as compile-time constants reachable without an instance.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

class FigConfigConstant {
    companion object {
        // 透明度的设置范围
        const val maxAlpha = 1.0f
        const val minAlpha = 0.0f

        // 鼠标灵敏度的配置范围
        const val maxSensitivity = 3.5f
        const val minSensitivity = 0.5f
    }


}
