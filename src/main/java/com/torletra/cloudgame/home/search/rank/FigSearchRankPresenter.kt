/*
 * Loads a single game rank through IHttpRequest.getGameRankList and turns its games into list rows
 * for FigSearchRankFragment. Every outcome ends in a call to onRankDataArrived, so the fragment's
 * refresh always gets an answer: an invalid id, a failed call, a non-zero errcode or a missing
 * game list all pass null. The refresh flag is handed back unchanged, so the fragment can decide
 * whether to replace or append.
 */
package com.torletra.cloudgame.home.search.rank

import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GameRankListRsp
import com.torletra.cloudgame.home.search.FigSearchItemBuilder
import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FigSearchRankPresenter(
    fragment: FigSearchRankFragment,
    private val rankTypeId: Int,
    private val rankTitle: String
) : BaseListPresenter<FigSearchRankFragment>(fragment) {

    /**
     * Typed reference used to call onRankDataArrived directly from the callbacks.
     */
    private val fragmentRef: FigSearchRankFragment = fragment

    fun loadRankList(refresh: Boolean) {
        // An id of zero or below, including the 0 default when no module_id was given, skips the
        // request entirely.
        if (rankTypeId <= 0) {
            KLog.error(TAG, "loadRankList invalid rankTypeId=$rankTypeId")
            fragmentRef.onRankDataArrived(null, refresh)
            return
        }
        ServiceCenter.getService(IHttpRequest::class.java)
            .getGameRankList(
                rankTypeId,
                object : Callback<GameRankListRsp> {
                    override fun onFailure(call: Call<GameRankListRsp>?, t: Throwable?) {
                        KLog.error(TAG, "loadRankList fail")
                        fragmentRef.onRankDataArrived(null, refresh)
                    }

                    override fun onResponse(
                        call: Call<GameRankListRsp>?,
                        response: Response<GameRankListRsp>?
                    ) {
                        val rsp = response?.body()
                        // A missing body, for example from an HTTP error, is treated the same as a
                        // non-zero errcode.
                        if (rsp == null || rsp.errcode != 0) {
                            fragmentRef.onRankDataArrived(null, refresh)
                            return
                        }
                        // 优先取匹配 rankTypeId 的榜单，取不到游戏时退回第一个榜单
                        val games = rsp.data?.ranks?.firstOrNull {
                            it.rank_type_id == rankTypeId
                        }?.games ?: rsp.data?.ranks?.firstOrNull()?.games
                        if (games.isNullOrEmpty()) {
                            fragmentRef.onRankDataArrived(null, refresh)
                            return
                        }
                        val items = ArrayList<LineItem<*, *>>(games.size)
                        // The label counts from one: with title Hot, the game at index 0 is
                        // labelled Hot/index1.
                        games.forEachIndexed { index, game ->
                            items.add(
                                FigSearchItemBuilder.buildSearchRankResultItem(
                                    game,
                                    index,
                                    "$rankTitle/index${index + 1}"
                                )
                            )
                        }
                        fragmentRef.onRankDataArrived(items, refresh)
                    }
                }
            )
    }

    companion object {
        private const val TAG = "FigSearchRankPresenter"
    }
}
