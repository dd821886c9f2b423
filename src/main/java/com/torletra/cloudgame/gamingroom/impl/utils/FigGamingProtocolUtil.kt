/*
 * Finds the first WupError in an NSException's cause chain, either passing it to a listener or
 * returning it. It also decodes JCE response bytes into a new instance of a given struct class.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import com.dornezo.mtp.hyns.NSException
import com.dornezo.mtp.hyns.wup.WupError

object FigGamingProtocolUtil {

    interface OnWupErrorParseListener {
        fun onWupCodeParse(wupError: WupError?)
    }

    fun parseError(exception: NSException?, listener: OnWupErrorParseListener?) {
        // The walk starts at the exception itself, so a WupError passed in directly is found; a
        // null exception skips the loop.
        var cause = exception as? Throwable
        while (cause != null) {
            if (cause is WupError) {
                listener?.onWupCodeParse(cause)
                return
            }
            cause = cause.cause
        }
        // No cause matched, so the listener gets a single call with null.
        listener?.onWupCodeParse(null)
    }

    fun parseError(exception: NSException?): WupError? {
        var cause = exception as? Throwable
        while (cause != null) {
            if (cause is WupError) {
                return cause
            }
            cause = cause.cause
        }
        return null
    }

    fun <T> parseJceResponse(data: ByteArray?, responseClass: Class<T>): T? {
        // Null for no data, a class that is not a JCE struct, or bytes that don't decode.
        if (data == null) return null
        return try {
            // newInstance needs an accessible no-argument constructor; any failure there or in
            // readFrom is caught below and gives null.
            val struct = responseClass.newInstance()
            (struct as? com.duowan.taf.jce.JceStruct)?.readFrom(com.duowan.taf.jce.JceInputStream(data)) ?: return null
            struct
        } catch (e: Exception) {
            null
        }
    }

}
