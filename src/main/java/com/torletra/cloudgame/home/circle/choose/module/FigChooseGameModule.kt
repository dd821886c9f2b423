/*
 * Wraps two asynchronous HTTP calls from the IHttpRequest service, a paged game-library listing
 * and a keyword search, into the protocol response types the game-list presenter reads. Each
 * result goes to the given FigGameListCallback as a FigGameListData that carries the data, the
 * page and any error. The object keeps no state besides two constants, so calls may overlap and
 * each one reports only to its own callback.
 */
package com.torletra.cloudgame.home.circle.choose.module

import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.CategoryGameListModel
import com.torletra.applibrary.http.entity.SearchGameRsp
import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigGameListData
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.dornezo.YYT.CloudGameClassifiedGameLibInfo
import com.dornezo.YYT.GetCloudGameClassifiedGameLibInfoRsp
import com.dornezo.YYT.SearchCloudGameInfo
import com.dornezo.YYT.SearchCloudGameRsp
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FigChooseGameModule {

    private const val TAG = "FigChooseGameModule"
    /**
     * Items requested per page; the response's has_more, not this size, decides whether more pages
     * follow.
     */
    private const val PAGE_SIZE = 20

    /**
     * Page is the zero-based index kept by the presenter; page 0 marks a refresh. The games are
     * those of the game library (all categories), whose pages start at 1.
     */
    fun getNewestCloudGameList(page: Int, callback: FigGameListCallback?) {
        // Example: presenter page 0 requests server page 1 and presenter page 2 requests server
        // page 3, each with 20 items.
        ServiceCenter.getService(IHttpRequest::class.java).getGameListByCategoryId(0, page + 1, PAGE_SIZE, object : Callback<CategoryGameListModel> {
            override fun onResponse(call: Call<CategoryGameListModel>, response: Response<CategoryGameListModel>) {
                // A missing body or a non-zero errcode both give null data with a null error, so
                // the receiver gets an empty result rather than a failure.
                val rsp = response.body()?.takeIf { it.errcode == 0 }
                val data = rsp?.let {
                    GetCloudGameClassifiedGameLibInfoRsp().apply {
                        // A null game_list becomes an empty list, so vInfo is non-null whenever
                        // data is.
                        vInfo = ArrayList(it.game_list.orEmpty().map { game -> CloudGameClassifiedGameLibInfo(FigGameListPresenter.toBaseInfo(game)) })
                        iHasMore = it.has_more
                    }
                }
                // The page echoed back is the zero-based one the caller passed, which the
                // presenter compares with 0 to decide refresh.
                callback?.onDataArrived(FigGameListData(data, page, null))
            }

            override fun onFailure(call: Call<CategoryGameListModel>, t: Throwable) {
                // Failures reach the callback as an error with null data and the same page.
                callback?.onDataArrived(FigGameListData(null, page, Exception(t)))
            }
        })
    }

    /**
     * The games the search finds, as one first page.
     */
    fun getSearchResultGameList(keyword: String?, callback: FigGameListCallback?) {
        // A null keyword is sent as empty text.
        ServiceCenter.getService(IHttpRequest::class.java).searchGame(keyword ?: "", object : Callback<SearchGameRsp> {
            override fun onResponse(call: Call<SearchGameRsp>, response: Response<SearchGameRsp>) {
                val data = response.body()?.takeIf { it.errcode == 0 }?.let {
                    SearchCloudGameRsp().apply {
                        vGameInfo = ArrayList(it.game_list.orEmpty().map { game -> SearchCloudGameInfo(FigGameListPresenter.toBaseInfo(game)) })
                    }
                }
                // Search has no paging, so page is always 0, which the presenter treats as a
                // refresh.
                callback?.onDataArrived(FigGameListData(data, 0, null))
            }

            override fun onFailure(call: Call<SearchGameRsp>, t: Throwable) {
                callback?.onDataArrived(FigGameListData(null, 0, Exception(t)))
            }
        })
    }
}
