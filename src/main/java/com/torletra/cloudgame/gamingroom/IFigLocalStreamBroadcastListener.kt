/*
 * Single-method callback that receives each local socket packet broadcast to it.
 */
package com.torletra.cloudgame.gamingroom

import com.dornezo.CloudGame.LocalSocketPacket

interface IFigLocalStreamBroadcastListener {
    fun onBroadcast(localSocketPacket: LocalSocketPacket)
}
