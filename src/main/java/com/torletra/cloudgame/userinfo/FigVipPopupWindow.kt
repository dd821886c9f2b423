package com.torletra.cloudgame.userinfo

import com.dornezo.YYT.CloudGameCommPopupWindowInfo

/**
 * 会员弹窗：服务端下发的弹窗列表
 */
class FigVipPopupWindow {
    var vPopupWindow: ArrayList<PopupWindow>? = null

    class PopupWindow {
        var tInfo: CloudGameCommPopupWindowInfo = CloudGameCommPopupWindowInfo()
    }
}
