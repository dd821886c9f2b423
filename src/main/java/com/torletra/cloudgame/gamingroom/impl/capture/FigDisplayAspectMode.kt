package com.torletra.cloudgame.gamingroom.impl.capture

import com.torletra.cloudgame.gamingroom.impl.player.DSPlayerManager

/**
 * 左侧边栏"画面显示"三模式的唯一入口——所有渲染层开关集中于此处。
 *
 * 三种模式对应两个开关的组合，语义独立、互不组合:
 *   - AUTO      (0)  displayFullscreen=false, videoRenderMode=2
 *   - FULLSCREEN(1)  displayFullscreen=true,  videoRenderMode=2
 *   - STRETCH   (2)  displayFullscreen=false, videoRenderMode=4
 *
 * 注意：`videoRenderMode` 是 [DSPlayerManager] object 级变量，`displayFullscreen`
 * 是 [FigGamingRoomAVCodec] object 级变量；任何未走本函数的设置路径都会破坏三模式
 * 的状态唯一性。所有 UI 读写入口必须走 [apply] / [current]。
 */
object FigDisplayAspectMode {
    const val AUTO = 0
    const val FULLSCREEN = 1
    const val STRETCH = 2

    /**
     * 应用指定模式, 保证 videoRenderMode / displayFullscreen 之间的一致性。
     * videoRenderMode 只设置为 2 或 4 两值。
     */
    fun apply(mode: Int) {
        // Any mode other than FULLSCREEN or STRETCH, including unknown values, falls back to AUTO,
        // so a bad input never leaves the two flags in a mixed state.
        when (mode) {
            FULLSCREEN -> {
                FigGamingRoomAVCodec.setDisplayFullscreen(true)
                DSPlayerManager.setVideoRenderMode(2)
            }
            STRETCH -> {
                FigGamingRoomAVCodec.setDisplayFullscreen(false)
                DSPlayerManager.setVideoRenderMode(4)
            }
            else -> {
                FigGamingRoomAVCodec.setDisplayFullscreen(false)
                DSPlayerManager.setVideoRenderMode(2)
            }
        }
    }

    /** 当前模式；videoRenderMode 为 4 时优先判定为拉伸。 */
    fun current(): Int {
        // Checked before displayFullscreen, so if both flags were ever set outside apply(),
        // stretch wins.
        if (DSPlayerManager.getVideoRenderMode() == 4) return STRETCH
        if (FigGamingRoomAVCodec.getDisplayFullscreen()) return FULLSCREEN
        return AUTO
    }
}
