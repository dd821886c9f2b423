package com.torletra.cloudgame.utils

import kotlin.jvm.JvmStatic

object SafeParser {
    /**
     * Null input returns the default; unparsable strings fall back to the default through the
     * String extension.
     */
    @JvmStatic
    fun safeToByte(value: String?, default: Byte = 0): Byte =
            value?.safeToByte(default) ?: default

    @JvmStatic
    fun safeToDouble(value: String?, default: Double = 0.0): Double =
            value?.safeToDouble(default) ?: default

    @JvmStatic
    fun safeToFloat(value: String?, default: Float = 0.0f): Float =
            value?.safeToFloat(default) ?: default

    @JvmStatic
    fun safeToInt(value: String?, default: Int = 0): Int = value?.safeToInt(default) ?: default

    @JvmStatic
    fun safeToLong(value: String?, default: Long = 0L): Long =
            value?.safeToLong(default) ?: default

    @JvmStatic
    fun safeToShort(value: String?, default: Short = 0): Short =
            value?.safeToShort(default) ?: default

    @JvmStatic
    fun safeToByte(value: String?): Byte =
            value?.safeToByte(0) ?: 0

    @JvmStatic
    fun safeToDouble(value: String?): Double =
            value?.safeToDouble(0.0) ?: 0.0

    @JvmStatic
    fun safeToFloat(value: String?): Float =
            value?.safeToFloat(0.0f) ?: 0.0f

    @JvmStatic
    fun safeToInt(value: String?): Int =
            value?.safeToInt(0) ?: 0

    @JvmStatic
    fun safeToLong(value: String?): Long =
            value?.safeToLong(0L) ?: 0L

    @JvmStatic
    fun safeToShort(value: String?): Short =
            value?.safeToShort(0) ?: 0
}
