/*
 * Polls for the user's online machines on a repeating main-thread Handler timer, stores each
 * result in FigDeviceDataManager and notifies registered callbacks. Each poll fetches on the IO
 * dispatcher in the activity's lifecycle scope. It keeps only available devices, requests
 * authorization for them, then delivers that list on the main dispatcher. startDiscover polls at
 * once and schedules the next poll. stopDiscover drops the timer and cancels authorization for
 * every stored device.
 */
package com.torletra.cloudgame.discovery

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.torletra.cloudgame.FigLocalStreamLog
import com.torletra.cloudgame.auth.FigAuthorizer
import com.torletra.cloudgame.ex.lifecycleScopeLaunch
import com.torletra.cloudgame.wan.FigWireGameRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class FigDeviceDiscovery {
    companion object {
        private const val DISCOVER_DEVICE = 100
    }

    interface FigDeviceDiscoveryCallback {
        // 设备发现回调
        fun onDiscoveryResult(devices: List<FigDeviceData>?)
    }

    private var handler: Handler? = null
    private var discoverPeriod = 0L
    /**
     * As a set, it ignores duplicate registrations of the same callback.
     */
    internal val mCallbacks = mutableSetOf<FigDeviceDiscoveryCallback>()

    private fun discover(activity: Activity) {
        activity.lifecycleScopeLaunch(Dispatchers.IO) {
            val deferred = async { (FigWireGameRequest.getUserOnlineMachineList()) }
            // The store keeps the full result, including unavailable devices, while only available
            // ones are authorized and sent to callbacks. A null fetch clears the store and yields
            // an empty list.
            val devices = FigDeviceDataManager.updateDeviceData(deferred.await()).filterTo(ArrayList()) { it.isAvailable()}
            FigLocalStreamLog.info("发现设备列表: ${devices}")
            FigAuthorizer.authorize(devices)
            // UI 层在主线程显示
            activity.lifecycleScopeLaunch(Dispatchers.Main) {
                mCallbacks.forEach { it.onDiscoveryResult(devices) }
            }
        }
    }

    // UI回调
    fun addDiscoveryCallback(callback: FigDeviceDiscoveryCallback) {
        mCallbacks.add(callback)
    }

    fun removeDiscoveryCallback(callback: FigDeviceDiscoveryCallback) {
        mCallbacks.remove(callback)
    }

    // 发现设备
    fun startDiscover(activity: Activity, period: Long) {
        if(handler == null) {
            // Created only once, so the handler captures the first activity passed in. Later
            // startDiscover calls reuse it, and the timed polls keep using that first activity.
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    when(msg.what) {
                        DISCOVER_DEVICE -> {
                            discover(activity)
                            // Each handled message re-queues itself with the current
                            // discoverPeriod, so the loop runs until the messages are removed.
                            sendEmptyMessageDelayed(DISCOVER_DEVICE, discoverPeriod)
                        }
                    }
                }
            }
        }
        // Clear pending messages so that calling this again does not start a second loop.
        handler?.removeCallbacksAndMessages(null)
        discoverPeriod = period
        discover(activity)
        // With a period of 5000, polls happen at 0, 5000, 10000 ms and so on.
        handler?.sendEmptyMessageDelayed(DISCOVER_DEVICE, period)
        FigLocalStreamLog.debug("开始发现设备 周期=${period}")
    }

    fun stopDiscover() {
        FigLocalStreamLog.debug("停止发现设备")
        handler?.removeCallbacksAndMessages(null)
        // Nulling it makes the next startDiscover build a new handler bound to that call's
        // activity.
        handler = null
        FigAuthorizer.cancelAuthorize(FigDeviceDataManager.getDevices())
    }
}
