package com.torletra.cloudgame.discovery.lan.wifip2p

import android.net.wifi.p2p.WifiP2pManager
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceRequest
import android.os.Looper
import com.torletra.cloudgame.FigLocalStreamLog
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import java.util.LinkedHashMap

object FigWifiP2pServiceRegister {
    /**
     * Keyed by device MAC address; a later TXT record from the same device overwrites the earlier
     * name.
     */
    private val buddies = LinkedHashMap<String, String>()

    private fun discoverService() {

        /* Callback includes:
         * fullDomain: full domain name: e.g "printer._ipp._tcp.local."
         * record: TXT record data as a map of key/value pairs.
         * device: The device running the advertised service.
         */
        val txtListener = WifiP2pManager.DnsSdTxtRecordListener { fullDomain, record, device ->
            FigLocalStreamLog.info("DnsSdTxtRecord available -$record")
            // TXT records without "buddyname" are ignored.
            record["buddyname"]?.let { buddies.put(device.deviceAddress, it) }
        }

        /* Callback includes:
         * instanceName: instance name of the discovered service.
         * registrationType: service type of the discovered service.
         * srcDevice: the device running the discovered service.
         */
        val servListener = WifiP2pManager.DnsSdServiceResponseListener { instanceName, registrationType, srcDevice ->
                // Update the device name with the human-friendly version from
                // the DnsTxtRecord, assuming one arrived.
                srcDevice.deviceName = buddies.get(srcDevice.deviceAddress) ?: srcDevice.deviceName
                FigLocalStreamLog.info("onBonjourServiceAvailable $instanceName")
            }

        FigWifiManager.wifiManager.apply {
            val channel = initialize(FigLifecycleManager.mContext, Looper.getMainLooper(), null)
            // Listeners are set before the request and discovery so no response arrives unhandled.
            setDnsSdResponseListeners(channel, servListener, txtListener)
            FigWifiManager.wifiManager.addServiceRequest(channel,
                WifiP2pDnsSdServiceRequest.newInstance(),
                object : WifiP2pManager.ActionListener {
                    override fun onSuccess() {
                        // Success!
                    }

                    override fun onFailure(code: Int) {
                        // Command failed.
                    }
                }
            )
            FigWifiManager.wifiManager.discoverServices(channel, object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    // Success!
                }

                override fun onFailure(code: Int) {
                    // Command failed.
                    if (code == WifiP2pManager.P2P_UNSUPPORTED) {
                        FigLocalStreamLog.info("P2P isn't supported on this device.")
                    }
                }
            })
        }
    }
}
