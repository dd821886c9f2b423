/*
 * Supplies the Wi-Fi P2P system service, which the P2P registration and discovery code uses to
 * open its channels, plus a local name.
 */
package com.torletra.cloudgame.discovery.lan.wifip2p

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator

object FigWifiManager {

    private var mNsdManager: WifiP2pManager? = null
    private var mServiceName: String? = null

    val serviceName: String
        get() {
            var serviceName = mServiceName
            if (serviceName == null)
                // The GUID comes first, and Build.DEVICE is used only when the generator returns
                // null.
                serviceName = UserIdGenerator.getGuid() ?: Build.DEVICE
            return serviceName
        }

    val wifiManager: WifiP2pManager
        get() {
            var wifiManager = mNsdManager
            if (wifiManager == null) {
                // When the field is null, the service is fetched through the application context
                // rather than the lifecycle context itself.
                wifiManager = FigLifecycleManager.mContext.applicationContext.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
            }
            return wifiManager
        }
}
