/*
 * Handles the reply to a silent game install request. A transport failure logs and clears the
 * fragment's mInstallRequested flag. A response whose body carries errcode 0 passes the game's
 * sGamePackage, parsed as an Int, to the user info module's updateInstallGame.
 */
package com.torletra.cloudgame.gamedetail

import com.torletra.applibrary.http.BaseRsp
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGameBaseInfo
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EnsureGameInstalledCallback(private val gameInfo: CloudGameBaseInfo, private val fragment: FigGameDetailFragment) : Callback<BaseRsp> {

    override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
        KLog.error("FigGameDetailFragment", "ensureGameInstalledSilently failure")
        fragment.mInstallRequested = false
    }

    override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>?) {
        val rsp = response?.body()
        KLog.info("FigGameDetailFragment", "ensureGameInstalledSilently errcode:" + rsp?.errcode + " errmsg:" + rsp?.errmsg)

        // A null body, a null errcode or a non-zero code ends after the log line.
        if (rsp?.errcode != null && rsp.errcode == 0) {
            val service = ServiceCenter.getService(IFigUserInfoComponent::class.java)
            service.module.updateInstallGame(gameInfo.sGamePackage.toInt())
        }
    }

}
