/*
 * Listener told when play time runs out, or when trial time runs out along with nullable start
 * arguments.
 */
package com.torletra.cloudgame.gamingroom.impl.queue

import com.torletra.cloudgame.gamingroom.api.GameStartArgs

interface IFigQueueListener {
    /**
     * 游戏使用时长耗尽
     */
    fun onTimeUsedUp()

    /**
     * 试玩时长耗尽
     */
    fun onTrialTimeUsedUp(startUpArgs: GameStartArgs?)
}
