/*
 * Wraps a single FigDeviceData as a read-only property set at construction.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.discovery.FigDeviceData

class DeviceRecoverySessionCache(device: FigDeviceData) {
    val device = device
}
