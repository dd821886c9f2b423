/*
 * Holds the last gender value in a volatile field; clear() nulls it.
 */
package com.torletra.cloudgame.home.host.profile

object ProfileDisplayCache {
    @Volatile
    var lastGender: Int? = null

    fun clear() {
        lastGender = null
    }
}
