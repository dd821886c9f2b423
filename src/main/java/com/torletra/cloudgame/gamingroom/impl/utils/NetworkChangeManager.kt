/*
 * Turns connectivity broadcasts into debounced network status changes for a shared set of
 * listeners. Creating an instance registers it with the application context, and register creates
 * a new instance only when the one held by weak reference is gone. Each broadcast schedules a
 * check on the main looper unless one is already pending. The handler then sorts the network into
 * mobile, Wi-Fi or none and calls listeners only when that status differs from the last one,
 * passing the old and new status. Listeners live in the companion object, so they are shared
 * across instances and called on the main thread.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.mtp.utils.NetworkUtils
import java.lang.ref.WeakReference

class NetworkChangeManager : BroadcastReceiver() {
    /**
     * Inside instance methods this TAG ("NetworkChangeManager") shadows the companion's, so only
     * companion functions log with "ChannelNetworkManager".
     */
    val TAG: String = "NetworkChangeManager"

    /**
     * 0 matches no STATUS constant, so the first check always notifies, with oldStatus 0.
     */
    private var mCurrentStatus = 0
    private val mUIHandler: UIHandler = UIHandler(this)

    init {
        FigLifecycleManager.mContext.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun interface OnNetworkStatusChangedListener {
        fun onChanged(oldStatus: Int, status: Int)
    }

    private fun notifyIfChanged(status: Int) {
        if (mCurrentStatus == status) {
            FigLogManager.info(TAG, "notifyIfChanged return status=%d", status)
            return
        }

        notifyStatus(status)
    }

    private fun notifyStatus(status: Int) {
        val currentStatus = mCurrentStatus
        mCurrentStatus = status

        FigLogManager.info(TAG, "notifyStatus currentStatus = $currentStatus , status = $status")
        for (listener in mListener) {
            listener.onChanged(currentStatus, status)
        }
    }

    private fun onChangedTo2G3G() {
        notifyIfChanged(STATUS_2G3G)
    }

    private fun onChangedToWifi() {
        notifyIfChanged(STATUS_WIFI)
    }

    private fun onNoNetwork() {
        notifyIfChanged(STATUS_NO_NETWORK)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        FigLogManager.debug(this.TAG, "received broadcast: %s", intent?.action)
        // Debounce: broadcasts at 0 ms and 500 ms produce one check at 2000 ms; a broadcast after
        // that check has run schedules a new one.
        if (!mUIHandler.hasMessages(MSG_CHECK_NETWORK)) {
            mUIHandler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK, DURATION_CHECK_NETWORK.toLong())
        }
    }

    class UIHandler internal constructor(manager: NetworkChangeManager) : Handler(Looper.getMainLooper()) {
        /**
         * Held weakly so a pending message does not keep the manager alive; if the manager is
         * gone, the message is ignored.
         */
        private val mReference: WeakReference<NetworkChangeManager> = WeakReference<NetworkChangeManager>(manager)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg);
            val manager: NetworkChangeManager? = mReference.get()
            if (manager == null) {
                return
            }

            if (msg.what == MSG_CHECK_NETWORK) {
                if (NetworkUtils.isNetworkConnected()) {
                    // A connection that is not reported as mobile counts as Wi-Fi.
                    if (NetworkUtils.isMobileConnected()) {
                        manager.onChangedTo2G3G()
                    } else {
                        manager.onChangedToWifi()
                    }
                } else {
                    manager.onNoNetwork()
                }
            }
        }
    }

    companion object {
        private const val TAG = "ChannelNetworkManager"

        private const val MSG_CHECK_NETWORK = 2
        private const val DURATION_CHECK_NETWORK = 2000
        const val STATUS_WIFI: Int = 1
        const val STATUS_2G3G: Int = 2
        const val STATUS_NO_NETWORK: Int = 3
        const val ON_SWITCH_2G3G: Int = 0

        /**
         * register treats a cleared reference the same as no receiver and creates a new one.
         */
        private var receiver: WeakReference<NetworkChangeManager>? = null
        private val mListener: MutableSet<OnNetworkStatusChangedListener> = mutableSetOf()

        /**
         * 注册网络流程监听
         */
        fun register() {
            var tempReceiver: NetworkChangeManager? = null
            if (receiver?.get() != null) {
                tempReceiver = receiver?.get()
            }
            if (tempReceiver != null) {
                return
            }
            tempReceiver = NetworkChangeManager()
            receiver = WeakReference(tempReceiver)
        }

        fun addNetworkChangedListener(listener: OnNetworkStatusChangedListener) {
            FigLogManager.info(TAG, "addNetworkChangedListener $listener")
            // Adding a listener twice keeps a single entry, so it is called once per change.
            if (!mListener.contains(listener)) {
                mListener.add(listener)
            }
        }

        fun removeNetworkChangedListener(listener: OnNetworkStatusChangedListener) {
            FigLogManager.info(TAG, "removeNetworkChangedListener $listener")
            mListener.remove(listener)
        }

    }
}
