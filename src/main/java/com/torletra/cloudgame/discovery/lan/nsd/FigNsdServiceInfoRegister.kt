package com.torletra.cloudgame.discovery.lan.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.torletra.cloudgame.FigLocalStreamLog

object FigNsdServiceInfoRegister {
    private val mRegistrationListener = object : NsdManager.RegistrationListener {
        // The name in serviceInfo may differ from FigNsdManager.serviceName if a conflict forced a
        // rename; only the log records it.
        override fun onServiceRegistered(serviceInfo: NsdServiceInfo?) {
            // Android may have changed the service name in order to
            // resolve a conflict.
            FigLocalStreamLog.info("onServiceRegistered $serviceInfo")
        }

        override fun onRegistrationFailed(
            serviceInfo: NsdServiceInfo?,
            errorCode: Int
        ) {
            // Registration failed.
            FigLocalStreamLog.error("onRegistrationFailed $serviceInfo, $errorCode")
        }

        override fun onServiceUnregistered(serviceInfo: NsdServiceInfo?) {
            // Service has been unregistered. This only happens when you call
            // NsdManager.unregisterService() and pass in this listener.
            FigLocalStreamLog.info("onServiceUnregistered $serviceInfo")
        }

        override fun onUnregistrationFailed(
            serviceInfo: NsdServiceInfo?,
            errorCode: Int
        ) {
            // Unregistration failed.
            FigLocalStreamLog.error("onUnregistrationFailed $serviceInfo, $errorCode")
        }
    }

    /**
     * port must be the port the local server is already listening on, since peers resolve and
     * connect to it.
     */
    fun registerService(port: Int) {

        // Create the NsdServiceInfo object, and populate it.
        val serviceInfo = NsdServiceInfo().apply {
            // The name is subject to change based on conflicts
            // with other services advertised on the same network.
            serviceName = FigNsdManager.serviceName
            serviceType = FigNsdManager.SERVICE_TYPE
            this.port = port
            // Registration is issued from inside apply, after name, type and port are set; moving
            // it before those assignments would advertise an incomplete record.
            FigNsdManager.nsdManager.registerService(
                this, NsdManager.PROTOCOL_DNS_SD, mRegistrationListener
            )
        }
    }

    fun unregister() {
        // Only valid after a successful registerService with this listener; otherwise
        // onUnregistrationFailed is called or the framework throws.
        FigNsdManager.nsdManager.unregisterService(mRegistrationListener)
    }
}
