/*
 * Reads the device location through LocationManager, using the app context from the lifecycle
 * manager. getLocation returns the last known fix of the preferred enabled provider at once. When
 * asked, or when there is no fix, it also requests one more fix, whose listener only logs it and
 * unregisters itself. The location manager is fetched lazily and cached.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.Manifest
import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import androidx.core.content.PermissionChecker
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

internal object FigLocationUtil {
    private const val TAG = "FigLocationUtil"
    private var mLocationManager: LocationManager? = null
    private var mAppOpsManager: AppOpsManager? = null
    private val mLocationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Unregisters after the first fix, so each request delivers at most one location; the
            // fix is logged, not stored.
            mLocationManager?.removeUpdates(this)
            FigLogManager.debug(TAG, "onLocationChanged $location")
        }

        override fun onProviderDisabled(provider: String) {
            FigLogManager.debug(TAG, "onProviderDisabled $provider")
        }

        override fun onProviderEnabled(provider: String) {
            FigLogManager.debug(TAG, "onProviderEnabled $provider")
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            FigLogManager.debug(TAG, "onStatusChanged $provider, $status")
        }
    }

    private val appOpsManager: AppOpsManager?
        get() = FigLifecycleManager.mContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

    private fun initLocationManager() {
        // The manager is cached once found; a null service leaves the field null, so the lookup
        // repeats on the next call.
        if (mLocationManager == null) {
            mLocationManager =
                FigLifecycleManager.mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun isAllowed(opStr: String): Boolean {
        if (mAppOpsManager == null) {
            mAppOpsManager = appOpsManager
        }
        if (mAppOpsManager != null) {
            try {
                val mode: Int = mAppOpsManager!!.checkOpNoThrow(
                    opStr,
                    Binder.getCallingUid(),
                    FigLifecycleManager.mContext.applicationContext.packageName
                )
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    return true
                }
            } catch (e: Exception) {
                FigLogManager.error(TAG, "invoke error: $e")
            }
            return false
        }
        return true
    }

    fun getLocation(update: Boolean = false): Location? {
        var location: Location? = null
        try {
            initLocationManager()
            if (mLocationManager != null) {
                // Cancels any request still pending from an earlier call before a new one may be
                // made.
                mLocationManager?.removeUpdates(mLocationListener)
                if (isLocationEnabled() && isLocateAllowed()) {
                    // NETWORK is preferred over GPS. With neither enabled, the provider is null
                    // and the result stays null even when location is switched on.
                    val provider: String? = when {
                        mLocationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true ->
                            LocationManager.NETWORK_PROVIDER
                        mLocationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true ->
                            LocationManager.GPS_PROVIDER
                        else -> null
                    }
                    if (provider != null) {
                        // Returns at once with whatever fix the platform has cached, which may be
                        // old or null.
                        location = mLocationManager?.getLastKnownLocation(provider)
                        // update = true forces a request even when there is a cached fix; its
                        // result reaches only the listener, never the return value of this call.
                        if (update || location == null) {
                            mLocationManager?.requestSingleUpdate(
                                provider,
                                mLocationListener,
                                null
                            )
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            // Only SecurityException is caught; the location found so far, possibly null, is still
            // returned.
            FigLogManager.error(TAG, "getLocation error ", e)
        }
        FigLogManager.debug(TAG, "getLocation result $location ")
        return location
    }

    /**
     * 是否拥有精确或模糊定位权限
     */
    fun isLocateAllowed() =
        PermissionChecker.checkSelfPermission(
            FigLifecycleManager.mContext, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PermissionChecker.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(
            FigLifecycleManager.mContext, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PermissionChecker.PERMISSION_GRANTED

    /**
     * 定位功能是否开启
     *
     * @return true/false
     */
    fun isLocationEnabled(): Boolean {
        initLocationManager()
        return mLocationManager?.let {
            // API 28 and later use the system location switch; older versions count location as on
            // when NETWORK or GPS is enabled, and a null manager gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.isLocationEnabled
            } else {
                it.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                        it.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        } ?: false
    }
}
