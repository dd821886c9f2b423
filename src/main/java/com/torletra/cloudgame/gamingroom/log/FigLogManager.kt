/*
 * Routes log calls from this module to an app-supplied IFigLogApi sink held in one mutable field,
 * and exposes the same routing as an IFloatingLogApi adapter for the floating layer. Until
 * registerLogApi runs, verbose, debug, info and warn calls are dropped, while error calls fall
 * back to android.util.Log.e. Registering again replaces the sink for all later calls.
 */
package com.torletra.cloudgame.gamingroom.log

import android.util.Log
import com.torletra.cloudgame.floating.IFloatingLogApi

object FigLogManager {

    /**
     * Null until registerLogApi is called; each logging method reads it at call time, so a later
     * registration applies from the next call on.
     */
    private var mLogApi: IFigLogApi? = null

    /**
     * Adapter that hands IFloatingLogApi calls to the same-named methods here, so floating-layer
     * logs follow the same sink and fallback rules; its vararg overrides reach the formatting
     * overloads below.
     */
    val mFloatingLogApi: IFloatingLogApi = object : IFloatingLogApi {
        override fun verbose(tag: String, msg: String) {
            this@FigLogManager.verbose(tag, msg)
        }

        override fun debug(tag: String, msg: String) {
            this@FigLogManager.debug(tag, msg)
        }

        override fun info(tag: String, msg: String) {
            this@FigLogManager.info(tag, msg)
        }

        override fun warn(tag: String, msg: String) {
            this@FigLogManager.warn(tag, msg)
        }

        override fun error(tag: String, msg: String) {
            this@FigLogManager.error(tag, msg)
        }

        override fun error(tag: String, msg: String, throwable: Throwable) {
            this@FigLogManager.error(tag, msg, throwable)
        }

        override fun verbose(tag: String, msg: String, vararg args: Any) {
            this@FigLogManager.verbose(tag, msg, *args)
        }

        override fun debug(tag: String, msg: String, vararg args: Any) {
            this@FigLogManager.debug(tag, msg, *args)
        }

        override fun info(tag: String, msg: String, vararg args: Any) {
            this@FigLogManager.info(tag, msg, *args)
        }

    }


    fun registerLogApi(api: IFigLogApi) {
        mLogApi = api
    }

    fun verbose(tag: String, msg: String) {
        mLogApi?.verbose(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        mLogApi?.debug(tag, msg)
    }

    fun info(tag: String, msg: String) {
        mLogApi?.info(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        mLogApi?.warn(tag, msg)
    }

    fun error(tag: String, msg: String, throwable: Throwable) {
        // The run block executes only when mLogApi is null, because a registered sink's error
        // returns Unit, which is non-null; with a sink registered, nothing goes to logcat.
        mLogApi?.error(tag, msg, throwable) ?: run {
            Log.e(tag, msg, throwable)
        }
    }

    fun error(tag: String, msg: String) {
        mLogApi?.error(tag, msg)
            ?: run {
                Log.e(tag, msg)
            }
    }


    /**
     * Formats with String.format before the null check, so mismatched placeholders throw even with
     * no sink registered; for example, msg "fps=%d" with arg 60 sends "fps=60" to the sink's
     * two-argument verbose, not its vararg form.
     */
    fun verbose(tag: String, msg: String, vararg args: Any?) {
        val formatted = String.format(msg, *args)
        mLogApi?.verbose(tag, formatted)
    }

    fun debug(tag: String, msg: String, vararg args: Any?) {
        val formatted = String.format(msg, *args)
        mLogApi?.debug(tag, formatted)
    }

    fun info(tag: String, msg: String, vararg args: Any?) {
        val formatted = String.format(msg, *args)
        mLogApi?.info(tag, formatted)
    }

    fun warn(tag: String, msg: String, vararg args: Any?) {
        val formatted = String.format(msg, *args)
        mLogApi?.warn(tag, formatted)
    }

    /**
     * Like the other formatting overloads, but like the plain error overloads it writes the
     * formatted text to logcat when no sink is registered.
     */
    fun error(tag: String, msg: String, vararg args: Any?) {
        val formatted = String.format(msg, *args)
        mLogApi?.error(tag, formatted)
            ?: run {
                Log.e(tag, formatted)
            }
    }
}
