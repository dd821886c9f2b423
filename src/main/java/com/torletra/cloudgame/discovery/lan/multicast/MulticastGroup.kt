/*
 * Caches the multicast group address and joins a socket to it or removes one from it;
 * getGroupAddress resolves GROUP_IP on first use and reuses the result afterward.
 */
package com.torletra.cloudgame.discovery.lan.multicast

import java.io.IOException
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.UnknownHostException

/**@Description
 *  组播地址定义
 */
object MulticastGroup {

    // 组播IP：224.0.0.0 ～ 239.255.255.255
    /** 组播ip */
    private const val GROUP_IP = "224.1.2.3"

    private var mGroup: InetAddress? = null

    @Throws(UnknownHostException::class)
    fun getGroupAddress(): InetAddress {
        if (null == mGroup) {
            mGroup = InetAddress.getByName(GROUP_IP)
        }
        return mGroup!!
    }

    /**
     * 加入组播地址
     */
    @Throws(IOException::class)
    fun joinGroup(socket: MulticastSocket) {
        val address = getGroupAddress()
        // A GROUP_IP outside the multicast range fails here with a RuntimeException before the
        // socket joins anything.
        if (!address.isMulticastAddress) throw RuntimeException("请使用组播ip：224.0.0.0 ～ 239.255.255.255")
        socket.joinGroup(address)
    }

    /**
     * 离开组播
     */
    @Throws(IOException::class)
    fun leaveGroup(socket: MulticastSocket) {
        // If the address was never resolved, there is nothing to leave and the call does nothing.
        mGroup?.also { socket.leaveGroup(it) }
    }
}
