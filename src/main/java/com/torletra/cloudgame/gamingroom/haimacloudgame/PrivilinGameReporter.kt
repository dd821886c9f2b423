/*
 * Defines start and stop report entry points for a game session, keyed by game, room, cid and uid,
 * with event codes 100 and 101.
 */
package com.torletra.cloudgame.gamingroom.haimacloudgame

object PrivilinGameReporter {
    fun reportGameStart(gameId: String, roomId: String, cid: String, uid: String) {

    }

    fun reportGameStop(gameId: String, roomId: String, cid: String, uid: String, gameDuration: Double) {

    }

    const val startGameEvent = 100
    const val stopGameEvent = 101
}
