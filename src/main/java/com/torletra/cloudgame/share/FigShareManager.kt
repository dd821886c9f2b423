/*
 * Shows a share board listing six platforms, then builds share parameters for the chosen platform,
 * hands them to the share UI service, and reports progress with toasts. There are two flows. A
 * game share uses built-in text and a link built from the game id. A task share takes its text,
 * link and image from the caller and also forwards start and success to an OnSuccessShareListener.
 * Each public entry opens the board, and its onClick calls the internal overload of the same name
 * with the picked type. Both steps fetch IKiwiShareUI from ServiceCenter on each call.
 */
package com.torletra.cloudgame.share

import android.app.Activity
import com.torletra.cloudgame.ui.R
import com.brisaria.social.share.listener.OnShareListener
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.share.api2.KiwiShareParams
import com.dornezo.kkk.base.share.api2.KiwiShareType
import com.dornezo.kkk.base.share.api2.KiwiShareType.Circle
import com.dornezo.kkk.base.share.api2.KiwiShareType.Copy
import com.dornezo.kkk.base.share.api2.KiwiShareType.QQ
import com.dornezo.kkk.base.share.api2.KiwiShareType.QZone
import com.dornezo.kkk.base.share.api2.KiwiShareType.SinaWeibo
import com.dornezo.kkk.base.share.api2.KiwiShareType.WeiXin
import com.dornezo.kkk.base.share.api2.api.IKiwiShareUI
import com.dornezo.kkk.base.share.api2.config.ShareConfig2
import com.dornezo.kkk.base.share.api2.listener.KiwiShareListener
import com.dornezo.kkk.base.share.api2.listener.OnShareBoardListener2
import com.teldevia.oak.componentkit.service.ServiceCenter

object FigShareManager {
    private val FIG_SHARE_MANAGER_SUPPORT_WX = "fig_share_manager_support_wx"

    /**
     * A new mutable list is built on every call, so a change made to one dialog's list never
     * reaches the next; this order is what goes into the board config.
     */
    private fun getShareTypes(): List<KiwiShareType> {
        val list = mutableListOf(WeiXin, Circle, QQ, SinaWeibo, QZone, Copy)
        return list
    }

    /**
     * The dialog is attached through the activity's platform fragmentManager, and the service
     * returned by ServiceCenter is cast straight to IKiwiShareUI.
     */
    fun shareGame(activity: Activity, gameId: String, gameName: String, gameIcon: String) {
        val shareTypes = getShareTypes()
        val config: ShareConfig2 = ShareConfig2.Builder().setList(shareTypes).build()
        (ServiceCenter.getService(IKiwiShareUI::class.java) as IKiwiShareUI).showShareDialog(activity.fragmentManager, config, object : OnShareBoardListener2 {
            override fun onClick(type: KiwiShareType) {
                shareGame(activity, type, gameId, gameName, gameIcon)
            }

            // Closing the board without a pick does nothing, so no share starts and no toast
            // shows.
            override fun onDismiss() {
            }
        })
    }

    /**
     * The listener is captured by both the board callback and the share callback, so it can be
     * called well after this returns, once the user picks and the platform reports back.
     */
    fun shareTask(activity: Activity, title: String, content: String, shareUrl: String, imageUrl: String, listener: OnSuccessShareListener) {
        val types = getShareTypes()
        val config: ShareConfig2 = ShareConfig2.Builder().setList(types).build()
        (ServiceCenter.getService(IKiwiShareUI::class.java) as IKiwiShareUI).showShareDialog(activity.fragmentManager, config, object : OnShareBoardListener2 {
            override fun onClick(type: KiwiShareType) {
                shareTask(activity, type, title, content, shareUrl, imageUrl, listener)
            }

            override fun onDismiss() {
            }
        })
    }

    /**
     * gameIcon goes through unchanged as the image URL, gameName is placed inside the fixed title
     * text, and gameId is appended as-is to the query string.
     */
    internal fun shareGame(activity: Activity, type: KiwiShareType, gameId: String, gameName: String, gameIcon: String) {
        val params = KiwiShareParams(type)
        params.title = "\u6211\u6b63\u5728YOWA\u73a9\u300a" + gameName + "\u300b\uff0c\u52a0\u5165\u4e00\u8d77\u73a9\u5427\uff01"
        params.message = "\u65e0\u9700\u4e0b\u8f7d\uff0c\u4e00\u952e\u5f00\u73a9\uff0c\u5feb\u901f\u52a0\u5165\u4e0e\u597d\u53cb\u4e00\u8d77\u5f00\u9ed1\uff01"
        params.url = "http://m-game.example/detail.html?gameId=" + gameId
        params.imageUrl = gameIcon
        (ServiceCenter.getService(IKiwiShareUI::class.java) as IKiwiShareUI).shareToPlatform(activity, params, object : KiwiShareListener {
            override fun onCancel(shareParams: KiwiShareParams?) {
                ToastUtil.showToast(R.string.share_cancle)
            }

            override fun onFailed(shareParams: KiwiShareParams?, shareErrorType: OnShareListener.ShareErrorType?) {
                // Only a NOT_INSTALL error gets an app-specific toast, chosen from the captured
                // type: WeiXin and Circle share one message, and QQ and QZone share another. Copy
                // falls to the generic failure toast, as does any other error type, including
                // null.
                if (shareErrorType == OnShareListener.ShareErrorType.NOT_INSTALL) {
                    when (type) {
                        WeiXin, Circle -> ToastUtil.showToast(R.string.no_install_weixin)
                        QQ, QZone -> ToastUtil.showToast(R.string.no_install_qq)
                        SinaWeibo -> ToastUtil.showToast(R.string.no_install_sina_weibo)
                        else -> ToastUtil.showToast(R.string.share_failed)
                    }
                } else {
                    ToastUtil.showToast(R.string.share_failed)
                }
            }

            override fun onStart(shareParams: KiwiShareParams?) {
                ToastUtil.showToast(R.string.share_start)
            }

            override fun onSuccess(shareParams: KiwiShareParams?) {
                ToastUtil.showToast(R.string.share_success)
            }
        })
    }

    internal fun shareTask(activity: Activity, type: KiwiShareType, title: String, content: String, shareUrl: String, imageUrl: String, listener: OnSuccessShareListener) {
        val params = KiwiShareParams(type)
        params.title = title
        params.message = content
        params.url = shareUrl
        params.imageUrl = imageUrl
        (ServiceCenter.getService(IKiwiShareUI::class.java) as IKiwiShareUI).shareToPlatform(activity, params, object : KiwiShareListener {
            override fun onCancel(shareParams: KiwiShareParams?) {
                ToastUtil.showToast(R.string.share_cancle)
            }

            override fun onFailed(shareParams: KiwiShareParams?, shareErrorType: OnShareListener.ShareErrorType?) {
                if (shareErrorType == OnShareListener.ShareErrorType.NOT_INSTALL) {
                    when (type) {
                        WeiXin, Circle -> ToastUtil.showToast(R.string.no_install_weixin)
                        QQ, QZone -> ToastUtil.showToast(R.string.no_install_qq)
                        SinaWeibo -> ToastUtil.showToast(R.string.no_install_sina_weibo)
                        else -> ToastUtil.showToast(R.string.share_failed)
                    }
                } else {
                    ToastUtil.showToast(R.string.share_failed)
                }
            }

            override fun onStart(shareParams: KiwiShareParams?) {
                ToastUtil.showToast(R.string.share_start)
                // name is null when shareParams or its type is null, and it is still passed on to
                // listener.onStart.
                val name = shareParams?.shareType?.value
                listener.onStart(name)
                // Unlike onFailed, this branch reads the type from the callback's params rather
                // than the captured type, and null params land in else. For example, picking QZone
                // calls listener.onStart and then onShareToQQ.
                when (shareParams?.shareType) {
                    WeiXin, Circle -> listener.onShareToWX()
                    QQ, QZone -> listener.onShareToQQ()
                    else -> {}
                }
            }

            // Only start and success reach the listener, while cancel and failure just show
            // toasts.
            override fun onSuccess(shareParams: KiwiShareParams?) {
                ToastUtil.showToast(R.string.share_success)
                val name = shareParams?.shareType?.value
                listener.onSuccess(name)
            }
        })
    }

    /**
     * Callback for task shares, where shareType receives the platform's KiwiShareType value, or
     * null when the params carry none.
     */
    interface OnSuccessShareListener {
        fun onStart(shareType: String?)
        fun onSuccess(shareType: String?)
        fun onShareToWX()
        fun onShareToQQ()
    }

}
