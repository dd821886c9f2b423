/*
 * Supplies Handlers bound to background looper threads: one shared thread started lazily on first
 * use, and fresh named threads on demand.
 */
package com.torletra.cloudgame.gamingroom

import android.os.Handler
import android.os.HandlerThread
import com.torletra.cloudgame.gamingroom.log.FigLogManager

object FigThreadManager {
    private val mHandlerThread = HandlerThread("FigGamingRoomMainProcessor")
    private var mHandler: Handler? = null

    val threadHandler: Handler
        /**
         * Synchronized so concurrent first calls start the HandlerThread only once, since starting
         * a thread twice throws.
         */
        @Synchronized
        get() {
            FigLogManager.info("FigThreadManager", "getThreadHandler")
            if (mHandler == null) {
                mHandlerThread.apply {
                    start()
                    mHandler = Handler(looper)
                }
            }
            return mHandler!!
        }

    /**
     * Each call starts a new thread that is not tracked here, so quitting its looper is left to
     * the caller.
     */
    fun newThreadHandler(name: String, callback: Handler.Callback? = null): Handler {
        val handlerThread = HandlerThread("FigGamingRoomMainProcessor_$name")
        handlerThread.start()
        return Handler(handlerThread.looper, callback)
    }
}
