/*
 * Applies the result of a saved-game query to the game detail fragment's save-status row. Both
 * callbacks first return if the fragment has no activity, is detached or is being removed.
 * Failures, missing bodies, non-zero errcodes and a disabled archive all hide the row, dismiss the
 * progress HUD and stop the fragment's saved-game timer. A save that is still uploading shows the
 * row with in-progress text and the HUD, without stopping the timer. A finished save shows the
 * success state and stops the timer. The presenter receives archive_enable only when errcode is 0.
 */
package com.torletra.cloudgame.gamedetail

import android.view.View
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.entity.QueryGameSavedRsp
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.duowan.ark.util.KLog
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuerySavedGameCallback(private val fragment: FigGameDetailFragment) : Callback<QueryGameSavedRsp> {

    override fun onFailure(call: Call<QueryGameSavedRsp>, t: Throwable) {
        // This check runs before any view work, because a reply can arrive after the fragment is
        // gone.
        if (fragment.activity == null || fragment.isDetached || fragment.isRemoving) {
            return
        }
        fragment.setGameSavedVisibility(View.GONE)
        fragment.dismissProgressHUD()
        fragment.stopGameSavedTimer()
    }

    override fun onResponse(call: Call<QueryGameSavedRsp>, response: Response<QueryGameSavedRsp>?) {
        if (fragment.activity == null || fragment.isDetached || fragment.isRemoving) {
            return
        }
        val rsp = response?.body()
        if (rsp != null) {
            KLog.info("FigGameDetailFragment", "querySavedGame1 errcode:" + rsp.errcode + " upload:" + rsp.upload + " archive_enable:" + rsp.archive_enable)
            // A null errcode counts as an error, the same as any non-zero value.
            if (rsp.errcode == null || rsp.errcode != 0) {
                KLog.info("FigGameDetailFragment", "querySavedGame rsp==null")
                fragment.setGameSavedVisibility(View.GONE)
                fragment.dismissProgressHUD()
                fragment.stopGameSavedTimer()
                // The server's errmsg is shown as a toast only to logged-in users; other users see
                // only the hidden row.
                if (ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin) {
                    ToastUtil.showShort(rsp.errmsg)
                }

            } else {
                // If mPresenter is null, the archive flag is not passed on.
                fragment.mPresenter?.apply {
                    setArchiveEnable(rsp.archive_enable)
                }

                if (!rsp.archive_enable) {
                    fragment.setGameSavedVisibility(View.GONE)
                    fragment.dismissProgressHUD()
                    fragment.stopGameSavedTimer()
                } else {
                    // When upload is true the save is still in progress, so the HUD stays up and
                    // the timer is not stopped.
                    if (rsp.upload) { //存档中
                        fragment.setGameSavedVisibility(View.VISIBLE)
                        fragment.mGameSaveStatusTv?.setText(R.string.game_saved_ing)
                        fragment.mGameSaveStatusTv?.setTextColor(DSBaseApp.application.resources.getColor(R.color.color_E25244))
                        fragment.mGameSaveStatusIv?.setImageResource(R.drawable.icon_save_download)
                        fragment.showProgressHUD()

                    } else { //存档成功
                        fragment.setGameSavedVisibility(View.VISIBLE)
                        fragment.mGameSaveStatusTv?.setText(R.string.game_saved_succ)
                        fragment.mGameSaveStatusTv?.setTextColor(DSBaseApp.application.resources.getColor(R.color.color_008FFF))
                        fragment.mGameSaveStatusIv?.setImageResource(R.drawable.icon_save_success)
                        fragment.dismissProgressHUD()
                        fragment.stopGameSavedTimer()
                    }
                }
            }

        } else {
            KLog.info("FigGameDetailFragment", "querySavedGame error")
            fragment.setGameSavedVisibility(View.GONE)
            fragment.dismissProgressHUD()
            fragment.stopGameSavedTimer()
            // This uses the same login check as above, but the toast shows a fixed message instead
            // of errmsg.
            if (ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin) {
                ToastUtil.showShort("获取存档数据错误")
            }
        }
    }

}
