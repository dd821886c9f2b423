/*
 * Holds the game-library category state as a process-wide singleton and fetches categories and
 * per-category games over HTTP. A successful category fetch stores the list and resets the
 * selection to index 0. That reset posts a ClassificationTagEvent carrying the index and the list
 * to event-bus subscribers. Game pages are fetched separately and passed straight to the caller's
 * callback without being cached here.
 */
package com.torletra.cloudgame.home.libraryclassification

import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.CategoryGameListModel
import com.torletra.applibrary.http.entity.GameCategoryEntity
import com.torletra.applibrary.http.entity.GameCategoryModel
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.libraryclassification.Bean.ClassificationTagEvent
import com.duowan.ark.ArkUtils
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FigGameClassificationDataCenter {
    interface IGetCategoryGamesCallBack {
        fun getCategoryGamesCallBack(rsp: CategoryGameListModel?)
    }

    const val TAG = "FigGameClassificationDataCenter"
    /**
     * Null until the first successful category response, and replaced as a whole by each later
     * one.
     */
    private var categoryList: ArrayList<GameCategoryEntity>? = null
    fun getCategoryList() {
        ServiceCenter.getService(IHttpRequest::class.java).getCategoryList(object : Callback<GameCategoryModel> {
            // Failures are only logged and no event is posted, so subscribers keep whatever list
            // they already had.
            override fun onFailure(call: Call<GameCategoryModel>, t: Throwable) {
                FigLogManager.error(TAG, "getCategoryList error")
            }

            override fun onResponse(
                call: Call<GameCategoryModel>,
                response: Response<GameCategoryModel>
            ) {
                // A null body, such as from a non-2xx reply, is ignored, which leaves the cached
                // list and the selection unchanged.
                val rspData = response.body()
                rspData?.let {
                    FigLogManager.info(TAG, "getCategoryList list:" + it.categorys)
                    // Stored first, so the event carries the new list; selectedId 0 always posts.
                    categoryList = it.categorys
                    setSelectedIndex(0)
                }
            }

        })
    }

    fun getCloudGameCategoryGames(categoryId: Int, page: Int = 0, callBack: IGetCategoryGamesCallBack) {
        FigLogManager.info(TAG, "根据游戏库分类获取游戏列表")
        // Each request asks for a fixed page size of 20, and page defaults to 0.
        ServiceCenter.getService(IHttpRequest::class.java).getGameListByCategoryId(categoryId, page, 20, object :retrofit2.Callback<CategoryGameListModel>{
            override fun onFailure(call: Call<CategoryGameListModel>, t: Throwable) {
                FigLogManager.error(TAG, "getCategoryList error")
            }

            override fun onResponse(
                call: Call<CategoryGameListModel>,
                response: Response<CategoryGameListModel>
            ) {
                // The callback fires only for a non-null body, so on failure or an empty body the
                // caller never hears back.
                response.body()?.run {
                    callBack.getCategoryGamesCallBack(this)
                }
            }

        })
    }

    /**
     * -1 means no tag has been selected yet.
     */
    private var selectedIndex = -1

    fun getSelectedIndex() = selectedIndex

    /**
     * Posts when the index is 0, when it differs from the current one, or when no list is loaded.
     * For example, with a list loaded and index 3 selected, setSelectedIndex(3) does nothing while
     * setSelectedIndex(4) posts.
     */
    @Synchronized
    fun setSelectedIndex(selectedId: Int) {
        // Skip re-posting the same index once a category list is loaded
        if (selectedId == 0 || (selectedIndex != selectedId || categoryList?.isNotEmpty() != true)) {
            selectedIndex = selectedId
            ArkUtils.postEvent(ClassificationTagEvent(selectedId, categoryList))
        }
    }

}
