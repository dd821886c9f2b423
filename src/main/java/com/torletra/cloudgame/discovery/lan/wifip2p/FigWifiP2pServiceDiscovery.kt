package com.torletra.cloudgame.discovery.lan.wifip2p

import android.net.wifi.p2p.WifiP2pManager
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo
import android.os.Looper
import com.torletra.cloudgame.FigLocalStreamLog
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

object FigWifiP2pServiceDiscovery {
    private fun startRegistration() {
        //  Create a string map containing information about your service.
        val record: Map<String, String> = mapOf(
            "listenport" to 6543.toString(),
            "buddyname" to "John Doe" + (Math.random() * 1000).toInt(),
            "available" to "visible"
        )

        //  Service information.  Pass it an instance name, service type
        //  _protocol._transportlayer , and the map containing
        //  information other devices will want once they connect to this one.
        val serviceInfo = WifiP2pDnsSdServiceInfo.newInstance("_test", "_presence._tcp", record)

        //  Add the local service, sending the service info and the
        //  listener that will be used to indicate success or failure of
        //  the request.
        val channel = FigWifiManager.wifiManager.initialize(FigLifecycleManager.mContext, Looper.getMainLooper(), null)
        FigWifiManager.wifiManager.addLocalService(channel, serviceInfo, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                FigLocalStreamLog.info("addLocalService success")
            }

            override fun onFailure(reason: Int) {
                // Command failed.
                FigLocalStreamLog.info("addLocalService fail")
            }
        })
    }
}
