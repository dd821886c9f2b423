/*
 * Callback contract for a gaming room host: it supplies games, launches one, and receives launch
 * success and raw protocol packets.
 */
package com.torletra.cloudgame.gamingroom

import com.torletra.cloudgame.gamingroom.api.GameStartArgs

interface IFigGamingRoomMessageListener {

    fun getGameList(): List<GameStartArgs>?
    fun launchGame(gameId: String, gamePath: String)

    fun onLaunchSuccess()

    fun onMessage(protocolId: Int, packetBytes: ByteArray?)
}
