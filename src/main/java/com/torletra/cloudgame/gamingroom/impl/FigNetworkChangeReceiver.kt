/*
 * Feeds network status changes into the gaming room. initNetworkListener registers the tips hook
 * and one listener with NetworkChangeManager, and the add and remove methods pass straight through
 * to it. On each change the listener logs both statuses and clears the measured speed. For status
 * 1 or 2 it also retries the game connection and refreshes user info.
 */
package com.torletra.cloudgame.gamingroom.impl

import com.torletra.cloudgame.gamingroom.impl.player.FigLivePlayerComponent
import com.torletra.cloudgame.gamingroom.impl.prompt.FigGamingRoomTips
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.NetworkChangeManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

object FigNetworkChangeReceiver {

    fun addNetworkChangedListener(listener: NetworkChangeManager.OnNetworkStatusChangedListener) {//工具类提供
        NetworkChangeManager.addNetworkChangedListener(listener)
    }

    /**
     * Each call registers a new anonymous listener and keeps no reference to it, so
     * removeNetworkChangedListener cannot later remove it.
     */
    fun initNetworkListener(){
        FigGamingRoomTips.registerNetworkChange()
        addNetworkChangedListener(object :NetworkChangeManager.OnNetworkStatusChangedListener{
            override fun onChanged(oldStatus: Int, status: Int) {
                FigLogManager.info("FigGamingRoomNetworkChangeReceiver", "onNetworkStatusChanged oldStatus=%d, status=%d", oldStatus, status)
                //重置一下之前测的网速
                FigNetSpeedMeasureModule.resetMeasuredSpeed()
                if (status == 1 || status == 2){
                    GameConnectManager.retryDisconnect()
                    FigLivePlayerComponent.updateUserInfo()
                }
            }
        })
    }


    fun removeNetworkChangedListener(listener: NetworkChangeManager.OnNetworkStatusChangedListener) {
        NetworkChangeManager.removeNetworkChangedListener(listener)
    }
}
