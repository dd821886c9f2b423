/*
 * Holds the one shared device list and replaces its contents on each discovery result, cancelling
 * authorization for devices that drop out.
 */
package com.torletra.cloudgame.discovery

import com.torletra.cloudgame.auth.FigAuthorizer
import java.util.concurrent.CopyOnWriteArrayList

object FigDeviceDataManager {
    /**
     * Copy-on-write means getDevices can return the live list; its iterators work on a snapshot
     * while updateDeviceData replaces the contents.
     */
    private val mDevices: MutableList<FigDeviceData> = CopyOnWriteArrayList()
    private var mNeedAuthorize = false  // 是否需要鉴权

    fun hasDevices(): Boolean = mDevices.isNotEmpty()

    fun getDevices(): List<FigDeviceData> {
        return mDevices
    }

    fun getDevice(id: String): FigDeviceData? {
        return mDevices.firstOrNull { it.id == id }
    }

    @Synchronized
    fun updateDeviceData(devices: List<FigDeviceData>?): List<FigDeviceData> {
        if(devices != null) {
            // Old devices missing from the new result, matched by id; for example, old {a,b} and
            // new {b,c} give {a}. This is taken before clear, while the old entries still exist.
            val diff = mDevices.subtract(devices.toSet()).toMutableList()
            mDevices.clear()
            // The new instances replace old ones even when ids match, so isLAN values set through
            // updateLANParam do not carry over.
            mDevices.addAll(devices)
            FigAuthorizer.cancelAuthorize(diff)
        } else {
            // A null result counts as no devices. Cancelling runs before clear so it still gets
            // the current entries.
            FigAuthorizer.cancelAuthorize(mDevices)
            mDevices.clear()
        }

        return mDevices
    }

    fun updateLANParam(id: String, isLAN: Boolean) {
        mDevices.forEach {
            if(it.id == id) {
                it.isLAN = isLAN
            }
        }
    }
}
