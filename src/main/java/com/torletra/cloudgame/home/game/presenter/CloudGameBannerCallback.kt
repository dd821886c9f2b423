/*
 * Turns a banner resource response into the banner view of the discovery component. On the main
 * thread it checks the payload type. A non-empty banner list builds a FigResourceBannerView in the
 * current activity and injects it, an empty or null list injects null, and any other payload is
 * ignored.
 */
package com.torletra.cloudgame.home.game.presenter

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.FigDiscoveryComponent
import com.torletra.cloudgame.callback.FigGameBaseCallback
import com.torletra.cloudgame.callback.FigGameBaseData
import com.torletra.cloudgame.home.banner.FigResourceBannerView
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.YYT.GetCloudGameBannerResourceItemRsp

class CloudGameBannerCallback : FigGameBaseCallback {
    override fun onDataArrived(data: FigGameBaseData) {
        DSBaseApp.postToMain {
            val rsp = data.data
            if (rsp != null && rsp is GetCloudGameBannerResourceItemRsp) {
                if (!rsp.vBannerInfo.isNullOrEmpty()) {
                    //有banner数据
                    val context = DSBaseApp.activityStack.currentActivity()!!
                    val view = FigResourceBannerView<CloudGameBannerResourceItem>(context)
                    view.setData(rsp.vBannerInfo)
                    view
                        .let {
                            FigDiscoveryComponent.injectView(it)
                        }
                } else {
                    FigDiscoveryComponent.injectView(null)
                }
            }
        }
    }

}
