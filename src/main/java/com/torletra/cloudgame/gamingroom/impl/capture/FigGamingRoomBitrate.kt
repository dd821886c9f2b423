/*
 * Mutable holder pairing a string key with a bitrate value and level.
 */
package com.torletra.cloudgame.gamingroom.impl.capture

class FigGamingRoomBitrate(
	var key: String,
	var value: Int,
	var bitrateLevel: Int,
) {
	override fun toString(): String {
		return "FigGamingRoomBitrate(key='$key', value='$value', bitrateLevel=$bitrateLevel)"
	}
}
