/*
 * Receives long-link pushes and moves each one off the calling thread: onPush wraps the
 * HySignalMessage in a Message for a handler thread named by TAG. That handler logs the message's
 * uri and looks it up in a map of uri to class. register and unregister edit the same map. The
 * object also keeps a read-once toast slot and a single refresh listener slot.
 */
package com.torletra.cloudgame.gamingroom.impl.push

import android.os.Handler
import android.os.Message

import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGameFirstChargeToastInfo
import com.dornezo.mtp.hyns.api.NSLongLinkApi

object FigGamingRoomPushReceive : NSLongLinkApi.PushListener {
    private const val TAG = "FigGamingRoomPushReceive"
    private val mRegisters: MutableMap<Int, Class<*>> = mutableMapOf()

    private val mHandler: Handler = FigThreadManager.newThreadHandler(TAG) {
        val msg = it.obj as NSLongLinkApi.HySignalMessage
        FigLogManager.debug(TAG, "onPushReceive uri ${msg.iUri}")

        // Class registered for this push uri; nothing is dispatched yet
        val cls = mRegisters[msg.iUri]
        true
    }

    fun register(type: Int, clazz: Class<*>) {
        // A second register for the same type replaces the earlier class.
        mRegisters[type] = clazz
    }

    fun unregister(type: Int) {
        mRegisters.remove(type)
    }

    fun stop() {
        KLog.info(TAG, "fig gaming room component stop")
    }

    fun start() {
        KLog.info(TAG, "fig gaming room component start")
    }

    override fun onLinkStateChange(linkStatus: Int) {
        FigLogManager.info(TAG, "onLinkStateChange $linkStatus")
    }

    override fun onPush(message: NSLongLinkApi.HySignalMessage) {
        // The handler lambda casts obj back to HySignalMessage, so only that type may be posted to
        // mHandler.
        mHandler.sendMessage(Message.obtain(mHandler, 0, message))
    }

    private fun dispatchMessage(type: Int, data: Any?) {
    }

    private var mCurrentFirstChargeToastInfo: CloudGameFirstChargeToastInfo? = null
    fun getThenClearCurrentFirstChargeToastInfo(): CloudGameFirstChargeToastInfo? {
        val ret = mCurrentFirstChargeToastInfo
        // Clearing after the read makes this one-shot: a second call in a row returns null.
        mCurrentFirstChargeToastInfo = null
        return ret
    }

    interface RefreshPCListListener {
        fun onRefresh()
    }

    private var mRefreshPCListListener: RefreshPCListListener? = null
    fun registerRefreshPCListener(refreshPCListListener: RefreshPCListListener) {
        // Only one listener is held; a new one replaces the previous.
        mRefreshPCListListener = refreshPCListListener
    }

    fun unRegisterRefreshPCListener() {
        mRefreshPCListListener = null
    }
}
