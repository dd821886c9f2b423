package com.torletra.cloudgame.discovery.lan.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.torletra.cloudgame.FigLocalStreamLog
import java.net.InetAddress

object FigNsdServiceInfoDiscovery {
    private val discoveryListener = object : NsdManager.DiscoveryListener {
        //  Called as soon as service discovery begins.
        override fun onDiscoveryStarted(regType: String) {
            FigLocalStreamLog.info("Service discovery started")
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            // A service was found.
            FigLocalStreamLog.info("Service discovery success $service")
            when {
                // Results whose type differs from SERVICE_TYPE are only logged; the comparison
                // ignores a trailing dot.
                service.serviceType.trimEnd('.') != FigNsdManager.SERVICE_TYPE.trimEnd('.') -> // Service type is the string containing the protocol and
                    // transport layer for this service.
                    FigLocalStreamLog.info("Unknown Service Type: ${service.serviceType}")
                // Our own registration appears in discovery too; matching on our service name
                // skips resolving ourselves.
                service.serviceName == FigNsdManager.serviceName -> // The name of the service tells the user what they'd be
                    // connecting to.
                    FigLocalStreamLog.info("Same machine: ${FigNsdManager.serviceName}")
                // Any other service of the matching type gets resolved.
                else ->
                    FigNsdManager.nsdManager.resolveService(service, resolveListener)
            }
        }

        override fun onServiceLost(service: NsdServiceInfo) {
            // When the network service is no longer available.
            FigLocalStreamLog.error("service lost: $service")
        }

        override fun onDiscoveryStopped(serviceType: String) {
            FigLocalStreamLog.info("Discovery stopped: $serviceType")
        }

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            FigLocalStreamLog.error("Discovery failed: Error code:$errorCode")
            // The listener is normally already released on start failure; stopping is attempted
            // only in case it is still registered.
            runCatching { FigNsdManager.nsdManager.stopServiceDiscovery(this) }
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            FigLocalStreamLog.error("Discovery failed: Error code:$errorCode")
            FigNsdManager.nsdManager.stopServiceDiscovery(this)
        }
    }

    private val resolveListener: NsdManager.ResolveListener
        get() = object : NsdManager.ResolveListener {
        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            // Called when the resolve fails.  Use the error code to debug.
            FigLocalStreamLog.error("Resolve failed: $errorCode")
        }

        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
            FigLocalStreamLog.error("Resolve Succeeded. $serviceInfo")
            // A renamed registration after a conflict would no longer equal serviceName, so this
            // check can miss our own device.
            if (serviceInfo.getServiceName() == FigNsdManager.serviceName) {
                FigLocalStreamLog.info("Same IP.")
                return
            }
            // Port and host are read into locals here but not passed anywhere.
            val port: Int = serviceInfo.getPort()
            val host: InetAddress = serviceInfo.getHost()
        }
    }

    /**
     * The same discoveryListener instance is reused, so a second call before stopServiceDiscovery
     * passes a listener that is already in use.
     */
    fun discoverServices() {
        FigNsdManager.nsdManager.discoverServices(
            FigNsdManager.SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener
        )
    }

    fun stopServiceDiscovery() {
        FigNsdManager.nsdManager.stopServiceDiscovery(discoveryListener)
    }
}
