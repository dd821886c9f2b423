/*
 * Tag-based logging contract with five levels: debug, info and verbose also take extra arguments,
 * error can take a throwable, and warn takes only a message.
 */
package com.torletra.cloudgame.floating

interface IFloatingLogApi {
    fun debug(tag: String, log: String)
    fun debug(tag: String, log: String, vararg args: Any)
    fun error(tag: String, log: String)
    fun error(tag: String, log: String, throwable: Throwable)
    fun info(tag: String, log: String)
    fun info(tag: String, log: String, vararg args: Any)
    fun verbose(tag: String, log: String)
    fun verbose(tag: String, log: String, vararg args: Any)
    fun warn(tag: String, log: String)
}
