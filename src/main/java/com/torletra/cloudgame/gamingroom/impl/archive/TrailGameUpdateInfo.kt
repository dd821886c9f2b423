/*
 * Pairs a trial flag with the local creation time in milliseconds.
 */
package com.torletra.cloudgame.gamingroom.impl.archive

data class TrailGameUpdateInfo(
    val isTrail: Boolean,
    val updateTime: Long = System.currentTimeMillis()
)
