/*
 * Holds one lazily created broadcast client and one server, both on port 6543, so repeated start
 * calls reuse the same instance; the stop calls close it but keep it, and a later start opens a
 * fresh socket on a new thread.
 */
package com.torletra.cloudgame.discovery.lan.broadcast

/**@Description
 *  广播模式
 */
object FigBroadcastDiscovery {

    private var mServer: FigBroadcastServer? = null

    private var mClient: FigBroadcastClient? = null


    fun startClient() {
        if (mClient == null) {
            mClient = FigBroadcastClient(6543)
        }
        mClient?.start()
    }

    fun startServer() {
        if (mServer == null) {
            mServer = FigBroadcastServer(6543)
        }
        mServer?.start()
    }


    fun stopClient() {
        mClient?.close()
    }

    fun stopServer() {
        mServer?.close()
    }
}
