/*
 * Handles the hanging-status response on the main thread: status 1 sets the handing state on
 * GameConnectManager's startup arguments to true, and any other status sets it to false. A null
 * response or null startup arguments leaves the state unchanged.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import com.torletra.cloudgame.gamingroom.impl.repository.FigGameSettingRequestManager
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.dornezo.YYT.GetCloudGameUserHangingRsp

open class CloudGameUserHangingCallback : FigGameSettingRequestManager.OnGetCloudGameUserHangingCallBack{
    override fun onResult(rsp: GetCloudGameUserHangingRsp?) {
        FigLifecycleManager.runOnMainThread {
            if(rsp != null ){
                if(rsp.iStatus == 1){ //托管中
                    GameConnectManager.mStartUpArgs?.updateHandingState(true)
                }else{
                    GameConnectManager.mStartUpArgs?.updateHandingState(false)
                }
            }
        }
    }
}
