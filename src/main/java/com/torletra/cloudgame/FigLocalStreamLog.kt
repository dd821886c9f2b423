/*
 * Sends log messages to FigLogManager under one fixed tag. Vararg overloads build the text with
 * String.format first, so a bad format string or argument list throws before anything is logged;
 * the other overloads pass the text unchanged.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.gamingroom.log.FigLogManager

object FigLocalStreamLog {
    private val TAG: String = "FigLocalStreamLog"

    fun debug(str: String) {
        FigLogManager.debug(TAG, str)
    }

    fun debug(str: String, vararg args: Any) {
        val obj = String.format(str, *args)
        FigLogManager.debug(TAG, obj)
    }

    fun error(str: String) {
        FigLogManager.error(TAG, str)
    }

    /**
     * Kotlin picks this overload over the vararg one when exactly one Throwable follows the
     * message, so the throwable reaches FigLogManager instead of being formatted.
     */
    fun error(str: String, th: Throwable) {
        FigLogManager.error(TAG, str, th)
    }

    fun error(str: String, vararg args: Any) {
        val obj = String.format(str, *args)
        FigLogManager.error(TAG, obj)
    }

    fun info(str: String) {
        FigLogManager.info(TAG, str)
    }

    fun info(str: String, vararg args: Any) {
        val obj = String.format(str, *args)
        FigLogManager.info(TAG, obj)
    }

    fun verbose(str: String) {
        FigLogManager.verbose(TAG, str)
    }

    fun verbose(str: String, vararg args: Any) {
        val obj = String.format(str, *args)
        FigLogManager.verbose(TAG, obj)
    }

    fun warn(str: String) {
        FigLogManager.warn(TAG, str)
    }
}
