/*
 * Keeps a lazily created multicast server and client, each constructed with port 6543; starting
 * reuses any existing instance, and stopping closes it without clearing the field.
 */
package com.torletra.cloudgame.discovery.lan.multicast

object FigMulticastDiscovery {
    @JvmField
    var mServer: FigMulticastServer? = null
    @JvmField
    var mClient: FigMulticastClient? = null
    fun startClient() {
        if (mClient == null) {
            mClient = FigMulticastClient(6543)
        }
        mClient?.start()
    }

    fun startServer() {
        if (mServer == null) {
            mServer = FigMulticastServer(6543)
        }
        mServer?.start()
    }

    fun stopServer() {
        mServer?.close()
    }

    fun stopClient() {
        mClient?.close()
    }
}
