/*
 * Supplies the NSD service and local service name that registration and discovery share, so
 * discovery can skip this device's own advertisement.
 */
package com.torletra.cloudgame.discovery.lan.nsd

import android.content.Context
import android.net.nsd.NsdManager
import android.os.Build
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator

object FigNsdManager {
    const val SERVICE_TYPE = "_nsdchat._tcp"

    private var mNsdManager: NsdManager? = null
    private var mServiceName: String? = null

    val nsdManager: NsdManager
        get() {
            var nsdManager = mNsdManager
            if (nsdManager == null) {
                // When the field is null, the service is fetched from the lifecycle manager's
                // context.
                nsdManager = FigLifecycleManager.mContext.getSystemService(Context.NSD_SERVICE) as NsdManager
            }
            return nsdManager
        }

    val serviceName: String
        get() {
            var serviceName = mServiceName
            if (serviceName == null)
                // Uses the generated GUID, or the build's device name when the generator returns
                // null.
                serviceName = UserIdGenerator.getGuid() ?: Build.DEVICE
            return serviceName
        }
}
