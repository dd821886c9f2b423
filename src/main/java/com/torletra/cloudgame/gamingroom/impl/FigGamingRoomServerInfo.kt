/*
 * Builds a text of room id, server IP and the latest cloud info and publishes it through an
 * observable string property for bound views. updateServerInfo rebuilds the text on each call,
 * reading the room id and IP live.
 */
package com.torletra.cloudgame.gamingroom.impl

import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder

object FigGamingRoomServerInfo {
    private val mServerInfo: DependencyProperty<String> = DependencyProperty("")
    /**
     * Kept apart from the property so it survives clear and later updates passed null.
     */
    private var mCloudInfo: String = ""

    fun <V> bindServerInfo(
        observer: V,
        viewBinder: ViewBinder<V, String>
    ) {
        DependencyUtil.bind(observer, mServerInfo, viewBinder)
    }

    fun clear() {
        mServerInfo.reset()
    }

    fun getServerInfo(): String {
        return mServerInfo.get()
    }

    fun <V> unbindServerInfo(observer: V) {
        DependencyUtil.unbind(observer, mServerInfo)
    }

    fun updateServerInfo(cloudInfo: String?) {
        // A null argument reuses the previous cloud info, letting the room id and IP be refreshed
        // alone.
        if (cloudInfo != null) {
            mCloudInfo = cloudInfo
        }
        mServerInfo.set( "roomId：${GameConnectManager.getRoomId()}\n中转IP：${FigGamingRoomSocket.socketItem.serverIp}\n$mCloudInfo")
    }
}
