/*
 * Wraps a discovered LocalMachine with a string id and mutable LAN and control-address state,
 * reading the name, IP, port, token and running state straight from the machine. Equality and
 * hashing use only id, so instances with different machine data or addresses count as the same
 * device in sets and subtraction.
 */
package com.torletra.cloudgame.discovery

import com.dornezo.CloudGame.LocalMachine

data class FigDeviceData(val id: String,
                         val machine: LocalMachine,
                         var isLAN: Boolean? = null,
                         var controlIP: String = "",
                         var controlPort: Int = 0,  // 控制端口
                         var sessionId: String = "",
                         )  {

    fun updateControlAddress(ip: String, port: Int) {
        this.controlIP = ip
        this.controlPort = port
    }
    /**
     * True when gameType is 3 or when isLAN was explicitly set to true; a null isLAN counts as
     * false.
     */
    fun isLANDevice() = isLANRunning() || isLAN == true

    fun clientDevId() = machine.clientDevId

    fun port(): Int = machine.iPort
    fun name(): String = machine.sMachineName
    fun ip(): String = machine.sIP
    fun token(): String = machine.sToken

    /**
     * Only gameType 4 marks a device unavailable, so every other value, including unknown ones,
     * counts as available.
     */
    fun isAvailable() = machine.gameType != 4 // 是否可用

    fun isLocalRunning() = isLANRunning() || isWANRunning()
    fun isCloudGameRunning() = machine.gameType == 1 // 是否在运行 云游
    fun isWANRunning() = machine.gameType == 2 // 是否在运行 广域网
    fun isLANRunning() = machine.gameType == 3 // 是否在运行 局域网

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FigDeviceData

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        // sessionId is left out of this text.
        return "FigDeviceData(id='$id', machine=$machine, isLAN=$isLAN, controlIP='$controlIP', controlPort=$controlPort)"
    }
}
