/*
 * Shows a share board for a user and sends the platform picked there to the share UI service. The
 * activity overload of showUserShareDialog opens FigUserShareDialogFragment with a listener whose
 * onClick passes the chosen type, bitmap and file to shareUser. shareUser builds platform-specific
 * params and calls IKiwiShareUI.shareToPlatform, whose callbacks turn each outcome into a toast
 * and recycle the bitmap once the share has ended. getUserShareConfig is separate from that path
 * and only lists the offered platforms.
 */
package com.torletra.cloudgame.userinfo.impl

import android.app.Activity
import android.app.FragmentManager
import android.graphics.Bitmap
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.userinfo.ui.FigUserShareDialogFragment
import com.welvolia.userinfo.impl.R
import com.brisaria.social.share.ShareParams
import com.brisaria.social.share.listener.OnShareListener
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.share.api2.KiwiShareParams
import com.dornezo.kkk.base.share.api2.KiwiShareType
import com.dornezo.kkk.base.share.api2.api.IFigUserShareComponent
import com.dornezo.kkk.base.share.api2.api.IKiwiShareUI
import com.dornezo.kkk.base.share.api2.config.ShareConfig2
import com.dornezo.kkk.base.share.api2.listener.KiwiShareListener
import com.dornezo.kkk.base.share.api2.listener.OnUserShareListener
import com.teldevia.oak.componentkit.service.AbsXService
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.io.File

object FigUserShareComponent: AbsXService(), IFigUserShareComponent {
    private const val TAG = "FigUserShareComponent"

    private const val FIG_SHARE_MANAGER_SUPPORT_WX = "fig_share_manager_support_wx"

    private const val FIG_SHARE_DOWNLOAD_URL = "https://download.example/download.html"

    /**
     * QQ gets the image as a file path plus the download link, WeiXin gets the bitmap itself, and
     * every other type, Save included, gets only a title, a message and the link, so for those the
     * bitmap and file are not used. A null file leaves imageUrl null.
     */
    private fun getUserShareParams(type: KiwiShareType, file: File?, bitmap: Bitmap?): KiwiShareParams {
        val shareParams = KiwiShareParams(type)
        when(type) {
            KiwiShareType.QQ-> {
                shareParams.imageUrl = file?.absolutePath
                shareParams.url = FIG_SHARE_DOWNLOAD_URL
                shareParams.contentType = ShareParams.ContentType.PIC
            }

            KiwiShareType.WeiXin-> {
                shareParams.image = bitmap
                shareParams.contentType = ShareParams.ContentType.PIC
            }

            else-> {
                shareParams.title = DSBaseApp.application.getString(R.string.fig_user_share_game_title)
                shareParams.message = DSBaseApp.application.getString(R.string.fig_user_share_game_content)
                shareParams.url = FIG_SHARE_DOWNLOAD_URL
            }
        }

        return shareParams
    }

    /**
     * The order here is WeiXin, QQ, Save, and a new list is built on each call, so a caller that
     * changes it does not affect later calls.
     */
    private fun getUserShareTypes(): MutableList<KiwiShareType> {
        return mutableListOf(
            KiwiShareType.WeiXin,
            KiwiShareType.QQ,
            KiwiShareType.Save
        )
    }

    /**
     * The service is looked up on every call and cast without a null check. The bitmap is recycled
     * in onCancel, onFailed and onSuccess but not in onStart, so it stays usable while the share
     * is in progress. Once recycled it can no longer be drawn.
     */
    private fun shareUser(activity: Activity, type: KiwiShareType, bitmap: Bitmap?, file: File?) {
        val shareParams = getUserShareParams(type, file, bitmap)
        (ServiceCenter.getService(IKiwiShareUI::class.java) as IKiwiShareUI)
            .shareToPlatform(activity, shareParams, object : KiwiShareListener {
                override fun onCancel(shareParams: KiwiShareParams?) {
                    bitmap?.recycle()
                    ToastUtil.showToast(R.string.share_cancle)
                }

                override fun onFailed(
                    shareParams: KiwiShareParams?,
                    shareErrorType: OnShareListener.ShareErrorType?
                ) {
                    bitmap?.recycle()
                    // Only NOT_INSTALL gets a per-app message. WeiXin and Circle map to the weixin
                    // toast, QQ and QZone to the QQ toast, and SinaWeibo to its own toast. Save or
                    // any other type, and every other error, shows the generic failure toast.
                    if (shareErrorType == OnShareListener.ShareErrorType.NOT_INSTALL) {
                        when(type) {
                            KiwiShareType.WeiXin,
                            KiwiShareType.Circle-> ToastUtil.showToast(R.string.no_install_weixin)
                            KiwiShareType.QQ,
                            KiwiShareType.QZone-> ToastUtil.showToast(R.string.no_install_qq)
                            KiwiShareType.SinaWeibo-> ToastUtil.showToast(R.string.no_install_sina_weibo)
                            else-> ToastUtil.showToast(R.string.share_failed)
                        }
                    } else {
                        ToastUtil.showToast(R.string.share_failed)
                    }
                }

                override fun onStart(shareParams: KiwiShareParams?) {
                    ToastUtil.showToast(R.string.share_start)
                }

                override fun onSuccess(shareParams: KiwiShareParams?) {
                    bitmap?.recycle()
                    ToastUtil.showToast(R.string.share_success)
                }
            })
    }

    fun getUserShareConfig(): ShareConfig2 {
        return ShareConfig2.Builder()
            .setList(getUserShareTypes())
            .build()
    }

    override fun showUserShareDialog(
        fragmentManager: FragmentManager?,
        uid: Long,
        listener: OnUserShareListener
    ) {
        // A null fragment manager shows nothing, so the listener is never called.
        if (fragmentManager != null) {
            FigUserShareDialogFragment().also {
                it.setUid(uid)
                it.setShareBoardListener(listener)
                it.show(fragmentManager)
            }
        }
    }

    fun showUserShareDialog(activity: Activity, uid: Long) {
        showUserShareDialog(activity.fragmentManager, uid, object: OnUserShareListener {
            override fun onClick(type: KiwiShareType, bitmap: Bitmap?, file: File?) {
                shareUser(activity, type, bitmap, file)
            }

            override fun onDismiss() {
            }

        })
    }
}
