/*
 * Declares the log sink an embedding app supplies. FigLogManager calls only its two-argument level
 * methods and the message-plus-throwable error, and it formats vararg calls itself before
 * forwarding them.
 */
package com.torletra.cloudgame.gamingroom.log

interface IFigLogApi {

    fun verbose(tag: String, msg: String)

    fun debug(tag: String, msg: String)

    fun info(tag: String, msg: String)

    fun warn(tag: String, msg: String)

    fun error(tag: String, msg: String)

    fun error(tag: String, throwable: Throwable)

    fun error(tag: String, msg: String, throwable: Throwable)

    fun verbose(tag: String, msg: String, vararg args: Any)

    fun debug(tag: String, msg: String, vararg args: Any)

    fun info(tag: String, msg: String, vararg args: Any)

    fun error(tag: String, msg: String, vararg args: Any)

}
