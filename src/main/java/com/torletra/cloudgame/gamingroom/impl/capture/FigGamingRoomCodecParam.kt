/*
 * Mutable set of encoder settings: resolution, frame rate, H.265 use and whether the GOP is
 * infinite.
 */
package com.torletra.cloudgame.gamingroom.impl.capture

class FigGamingRoomCodecParam(
    var width: Int,
    var height: Int,
    var fps: Int,
    var h265: Boolean,
    var infiniteGOP: Boolean,
) {
    override fun toString(): String {
        return "FigGamingRoomCodecParam(width=$width, height=$height, fps=$fps, h265=$h265, infiniteGOP=$infiniteGOP)"
    }
}
