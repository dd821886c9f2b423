/*
 * Holds one Boolean visible flag, and as a data class, two events with the same flag compare
 * equal.
 */
package com.torletra.cloudgame.userinfo.base

data class ToolBarEvent(val visible: Boolean)
