/*
 * Hashes a string with a caller-chosen MessageDigest algorithm and renders the digest as lowercase
 * hex, returning an empty string when the algorithm is unavailable.
 */
package com.torletra.cloudgame.gamingroom.autologin.utils

import com.torletra.cloudgame.gamingroom.log.FigLogManager
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SHAUtils {

    private const val TAG = "Md5Utils"
    private fun bytesToHexString(b: ByteArray?): String {
        val strBuilder = StringBuilder()
        if (b != null) {
            val size = b.size
            for (index in 0 until size) {
                // Adding 256 to the unsigned byte forces three hex digits, and dropping the first
                // keeps a zero-padded pair: 0x0A gives 266, "10a", "0a"; -1 gives 511, "1ff",
                // "ff".
                val string = Integer.toString((b[index].toInt() and 255) + 256, 16).substring(1)
                strBuilder.append(string)
            }
        }
        return strBuilder.toString()
    }

    /**
     * The string is encoded with Kotlin's default UTF-8. An unknown algorithm name is logged and
     * yields "", so callers cannot tell it apart from an empty digest.
     */
    fun strMd5(s: String, algorithm: String): String {
        val strBuilder = StringBuilder()
        try {
            val messageDigest = MessageDigest.getInstance(algorithm)
            val digest = messageDigest.digest(s.toByteArray())
            strBuilder.append(bytesToHexString(digest))
        } catch (e: NoSuchAlgorithmException) {
            FigLogManager.error(TAG, "strMd5 error", e)
        }
        return strBuilder.toString()
    }
}
