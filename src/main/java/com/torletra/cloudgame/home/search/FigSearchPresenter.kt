/*
 * Runs the search screen of the game list. With an empty query it shows saved history, discovery
 * keywords, a rank pager and an everyone-playing section, built from a cached search-page
 * response. With a query it calls the game search API and renders result rows, or on zero results
 * a no-result block with ranks and recommendations. Every network callback stores its data in
 * fields and then re-delivers a whole item list through onDataArrived. Late search callbacks are
 * dropped by comparing the keyword they captured with mCurrentSearchContent.
 */
package com.torletra.cloudgame.home.search

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.applibrary.http.entity.GameRankModel
import com.torletra.applibrary.http.entity.SearchGameRsp
import com.torletra.applibrary.http.entity.SearchPageData
import com.torletra.applibrary.http.entity.SearchPageRsp
import com.torletra.applibrary.http.entity.UserRecommendData
import com.torletra.applibrary.http.entity.UserRecommendRsp
import com.torletra.applibrary.setting.RecommendFeatureConfig
import com.torletra.cloudgame.home.component.FigSearchHistoryComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.search.api.IFigSearchPresenter
import com.torletra.cloudgame.home.search.api.IFigSearchUI
import com.torletra.cloudgame.home.umeng.UmengSearchTrack
import com.duowan.ark.util.KLog
import com.google.gson.Gson
import com.raldavex.collections.ListEx
import com.raldavex.collections.MapEx
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.kkk.listline.params.TextViewParams
import com.dornezo.mtp.utils.Config
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call

class FigSearchPresenter<T : IFigSearchUI> (iBaseListView: T) :BaseListPresenter<IFigSearchUI>(iBaseListView), IFigSearchPresenter {
    private val TAG = "FigSearchPresenter"
    /**
     * Holds the active query, trimmed when set by searchContentChange; null once the input is
     * cleared. When empty, searchContent takes the empty-state path.
     */
    private var mCurrentSearchContent: String? = null
    private val TAG_HISTORY = "tag_history"
    private var mPage:Int = 0
    private var mSearchRequestToken: String? = null
    private var mSearchMyRequestToken: String? = null
    private var mSearchRequesting = AtomicBoolean(false)
    private var mSearchMyRequesting = AtomicBoolean(false)
    /**
     * Shared by searchEmptyContent and prefetchSearchPageIfNeeded so that at most one
     * getSearchPage request from these two runs at a time.
     */
    private var mSearchPageRequesting = AtomicBoolean(false)
    /**
     * Set by searchContent(true) to make searchEmptyContent refetch despite a cached page. Only
     * searchEmptyContent's callbacks clear it, so after a refresh with a non-empty query it stays
     * set until the next empty state.
     */
    private var mForceRefreshSearchPage = false
    /**
     * Newest first; recordHistory caps it at eight entries, matching the eight history slots.
     */
    private var mHistoryItems: MutableList<String> = mutableListOf()
    /**
     * Analytics source sent with each keyword report: "history", "discovery" or whatever the
     * caller passed.
     */
    private var mSearchSource = "manual"
    /**
     * Cached search-page response; only a response with errcode 0 replaces it, so a failed refetch
     * keeps the old page on screen.
     */
    private var mSearchPageData: SearchPageData? = null
    /**
     * Last recommendation result. It is set to null when the feature is off or the request fails,
     * but left unchanged when the user is not logged in.
     */
    private var mRecommendResult: UserRecommendData? = null
    /**
     * Last result list delivered for a non-empty query, kept so that a late search-page response
     * can re-render results with ranks and the everyone-playing section.
     */
    private var mLastSearchGameList: List<GameEntity>? = null
    var mBannerResources: ArrayList<CloudGameBannerResourceItem>? = null;
    val mDataItems: MutableList<LineItem<*, *>> = mutableListOf()
    /**
     * Maps each game id string to its operation_type from the latest search response; it is
     * rebuilt on every response and handed to the result row builder.
     */
    private val mSearchOperationTypeMap = HashMap<String, Int>()

    /**
     * History is loaded before recordHistory runs, so a repeated initial query is moved to the
     * front and not duplicated. A non-empty initial query is only recorded here, not searched.
     */
    override fun init(initContent: String?) {
        getHistory()
        mCurrentSearchContent = initContent
        if (!FP.isEmptyText(initContent)) {
            recordHistory(initContent!!)
        } else {
            searchEmptyContent()
        }
    }

    /**
     * With refresh true the flag also forces a later empty-state refetch, even though the search
     * path itself only prefetches when nothing is cached.
     */
    override fun searchContent(refresh:Boolean) {
        if (refresh) {
            mForceRefreshSearchPage = true
        }
        if (FP.isEmptyText(mCurrentSearchContent)) {
            searchEmptyContent()
        } else {
            searchGames(refresh)
        }
    }

    /**
     * The stored query is trimmed but history records the raw text, e.g. "  abc " searches "abc"
     * and stores "  abc ". Clearing re-shows the empty state only when the previous query was
     * non-empty, so repeated clears do not refetch.
     */
    override fun searchContentChange(content:String, fromHistory:Boolean, source: String) {
        mPage = 0
        mSearchSource = if (fromHistory) "history" else source
        val oldStr = mCurrentSearchContent
        if (!FP.isEmptyText(content)) {
            mCurrentSearchContent = content.trim()
            recordHistory(content)
            var rootUI = (mIBaseListView as IFigSearchUI)
            // No request starts here; the new query is searched only when searchContent runs.
            rootUI.setRefreshUI()
        } else {
            //输入框为空
            mCurrentSearchContent = null
            mLastSearchGameList = null
            if (!FP.isEmptyText(oldStr)) {
                searchEmptyContent()
            }
        }
    }

    /**
     * Returns null with no history, so callers skip the history block. Otherwise slot n shows
     * history entry n or is hidden, e.g. three entries leave slots 1 to 3 visible and 4 to 8 gone.
     */
    private fun getHistoryItem(): LineItem<*, *>? {
        if (mHistoryItems.size <= 0) {
            return null
        }
        val vo = FigSearchHistoryComponent.ViewObject()
        val list: List<TextViewParams> = mutableListOf(
            vo.history1Params,
            vo.history2Params,
            vo.history3Params,
            vo.history4Params,
            vo.history5Params,
            vo.history6Params,
            vo.history7Params,
            vo.history8Params)
        var i = 0
        list.forEach {
            i++
            it.isClickable = true
            if (i - 1 < mHistoryItems.size) {
                it.setText(ListEx.getAt(mHistoryItems, i - 1, "unknown"))
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        vo.clearParams.isClickable = true
        vo.emptyTitleParams.visibility = View.GONE
        vo.emptyDescParams.visibility = View.GONE
        val event: FigSearchHistoryComponent.Event = object : FigSearchHistoryComponent.Event() {
            override fun clickCallback(
                activity: Activity?,
                view: View?,
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int
            ): Boolean {
                (mIBaseListView as IFigSearchUI).clearEditFocus()
                // Keys are in the same order as the slot list above, so a key's index is also the
                // history index, read at click time.
                val keys = mutableListOf("FigSearchHistoryComponent-FIG_SEARCH_HISTORY1", "FigSearchHistoryComponent-FIG_SEARCH_HISTORY2", "FigSearchHistoryComponent-FIG_SEARCH_HISTORY3", "FigSearchHistoryComponent-FIG_SEARCH_HISTORY4", "FigSearchHistoryComponent-FIG_SEARCH_HISTORY5", "FigSearchHistoryComponent-FIG_SEARCH_HISTORY6", "FigSearchHistoryComponent-FIG_SEARCH_HISTORY7", "FigSearchHistoryComponent-FIG_SEARCH_HISTORY8")
                if (keys.contains(viewKey)) {
                    val index = keys.indexOf(viewKey)
                    val history= ListEx.getAt(mHistoryItems, index, "unknown")

                    (mIBaseListView as IFigSearchUI).setSearchEdit(history)
                    // Passing fromHistory true makes the report source "history" whatever the
                    // third argument says.
                    searchContentChange(history, true, "manual")
                    val map: HashMap<String, String> = HashMap<String, String>()
                    MapEx.put(map, "uid", ServiceCenter.getService(ILoginComponent::class.java).loginModule.userId)
                    return true
                }
                // Clearing wipes both the in-memory list and the persisted key, then asks the UI
                // to drop the history block.
                if (viewKey == "FigSearchHistoryComponent-FIG_SEARCH_HISTORY_CLEAR") {
                    clearHistory()
                    (mIBaseListView as IFigSearchUI).removeHistoryView()
                    return true
                }
                return false
            }

            override fun longClickCallback(
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int
            ): Boolean {
                // Long presses are consumed without any action.
                return true
            }

        }
        return LineItemBuilder<FigSearchHistoryComponent.ViewObject, FigSearchHistoryComponent.Event>().setViewType(FigSearchHistoryComponent::class.java)
            .setViewObject(vo)
            .setLineEvent(event).build()
    }

    /**
     * Takes one of three paths. A cached page with no forced refresh renders at once. A request
     * already in flight renders history alone and leaves the full list to that request. Otherwise
     * it fetches the page. The history item is built once up front, so the callbacks show the
     * history as it was at call time.
     */
    private fun searchEmptyContent() {
        KLog.info(TAG, "展示搜索页空态")
        val historyItem = getHistoryItem()
        if (mSearchPageData != null && !mForceRefreshSearchPage) {
            deliverEmptyState(historyItem)
        } else {
            // Only a request started by this method renders the empty state when it completes; a
            // prefetch response does not.
            if (mSearchPageRequesting.get()) {
                val items = mutableListOf<LineItem<*, *>>()
                if (historyItem != null) {
                    items.add(historyItem)
                }
                (mIBaseListView as IFigSearchUI).onDataArrived(items, true, false)
                return
            }
            mSearchPageRequesting.set(true)
            ServiceCenter.getService(IHttpRequest::class.java).getSearchPage(object : retrofit2.Callback<SearchPageRsp> {
                override fun onFailure(call: Call<SearchPageRsp>, t: Throwable?) {
                    mSearchPageRequesting.set(false)
                    mForceRefreshSearchPage = false
                    KLog.error(TAG, "getSearchPage fail")
                    // The error toast appears only when there is no cached page to fall back on.
                    // The empty state is delivered only while the query is still empty.
                    if (mSearchPageData == null) {
                        ToastUtil.showToast("网络异常，请稍后重试")
                    }
                    // If the user typed a query while the request ran, the empty state is skipped
                    // so it cannot overwrite search results.
                    if (FP.isEmptyText(mCurrentSearchContent)) {
                        deliverEmptyState(historyItem)
                    }
                }

                override fun onResponse(call: Call<SearchPageRsp>, response: retrofit2.Response<SearchPageRsp>?) {
                    mSearchPageRequesting.set(false)
                    mForceRefreshSearchPage = false
                    val rsp = response?.body()
                    // Only errcode 0 replaces the cache. Otherwise the old page stays, and the
                    // failure toast shows only when nothing is cached.
                    if (rsp?.errcode == 0) {
                        mSearchPageData = rsp.data
                    } else {
                        KLog.error(TAG, "getSearchPage fail errcode=${rsp?.errcode}")
                        if (mSearchPageData == null) {
                            ToastUtil.showToast("加载失败，请稍后重试")
                        }
                    }
                    if (FP.isEmptyText(mCurrentSearchContent)) {
                        deliverEmptyState(historyItem)
                    } else {
                        // The page arrived after a query was entered, so the last results are
                        // re-rendered with the new ranks and everyone-playing data.
                        refreshSearchResultExtrasIfNeeded()
                    }
                }
            })
        }
    }

    /**
     * Renders history, discovery, rank pager and everyone-playing in that order; without a cached
     * page only the history block is shown.
     */
    private fun deliverEmptyState(historyItem: LineItem<*, *>?) {
        val list = mutableListOf<LineItem<*, *>>()
        if (historyItem != null) {
            list.add(historyItem)
        }
        val sp = mSearchPageData
        if (sp != null) {
            FigSearchItemBuilder.buildDiscoveryItem(
                sp.discovery,
                mIBaseListView as IFigSearchUI,
                { keyword ->
                    (mIBaseListView as IFigSearchUI).setSearchEdit(keyword)
                    // A discovery keyword tap follows the same path as typing, with "discovery" as
                    // the report source.
                    searchContentChange(keyword, false, "discovery")
                },
            )?.let { list.add(it) }
            appendRankPagerItem(list, sp.ranks)
            ListEx.addAll(
                list,
                FigSearchItemBuilder.buildEveryonePlayingSection(sp, mIBaseListView as IFigSearchUI),
                false,
            )
        }
        (mIBaseListView as IFigSearchUI).onDataArrived(list, true, false)
    }

    /**
     * Page data is prefetched because the no-result view and the everyone-playing section both
     * read mSearchPageData.
     */
    private fun searchGames(refresh: Boolean) {
        mDataItems.clear()
        searchUnEmptyContent(refresh)
        prefetchSearchPageIfNeeded()
    }

    private fun searchUnEmptyContent(refresh: Boolean) {
        KLog.info(TAG, "searchUnEmptyContent 搜索字段 $mCurrentSearchContent")
        // This flag is set but never checked, so overlapping searches are not suppressed; responses
        // for an outdated query are dropped.
        mSearchRequesting.set(true)
        // The keyword is captured so callbacks can tell whether the query changed while the
        // request ran.
        val keyword = mCurrentSearchContent
        ServiceCenter.getService(IHttpRequest::class.java).searchGame(mCurrentSearchContent, object : retrofit2.Callback<SearchGameRsp> {
                override fun onFailure(call: Call<SearchGameRsp>, t: Throwable?) {
                    mSearchRequesting.set(false)
                    if (keyword != mCurrentSearchContent) return
                    KLog.error(TAG, "searchGame fail")
                    // A result count of -1 marks a failed search in the report, and the UI
                    // receives a null list.
                    reportSearchKeyword(-1)
                    (mIBaseListView as IFigSearchUI).onDataArrived(null, true, false)
                }

                override fun onResponse(call: Call<SearchGameRsp>, response: retrofit2.Response<SearchGameRsp>?) {
                    mSearchRequesting.set(false)
                    if (keyword != mCurrentSearchContent) return
                    val rsp = response?.body()
                    // A null body or game list is treated as zero results and leads to the
                    // no-result layout.
                    val gameList = rsp?.game_list ?: emptyList()

                    mSearchOperationTypeMap.clear()
                    gameList.forEach { game ->
                        mSearchOperationTypeMap[game.id.toString()] =
                            (game as com.torletra.applibrary.http.entity.GameEntity).operation_type
                    }
                    reportSearchKeyword(gameList.size)
                    appendRecommendAndDeliver(gameList)
                }
        })
    }

    /**
     * Results are delivered once with no recommendations. Zero results are delivered twice: at
     * once with the cached recommendation, then again with fresh data if the query has not changed
     * since.
     */
    private fun appendRecommendAndDeliver(gameList: List<GameEntity>) {
        if (gameList.isNotEmpty()) {
            deliverSearchResult(gameList, null)
            return
        }
        KLog.info(
            TAG,
            "搜索无结果，准备请求猜你喜欢 keyword=$mCurrentSearchContent cachedRecommend=${formatRecommendLog(mRecommendResult)}",
        )
        deliverSearchResult(gameList, mRecommendResult)
        val keyword = mCurrentSearchContent
        requestRecommend { data ->
            if (keyword != mCurrentSearchContent) return@requestRecommend
            KLog.info(TAG, "猜你喜欢请求完成，刷新列表 keyword=$mCurrentSearchContent recommend=${formatRecommendLog(data)}")
            deliverSearchResult(gameList, data)
        }
    }

    /**
     * Does nothing if no search has been delivered yet or the input is now empty; otherwise it
     * repaints the last results with current page and recommendation data.
     */
    private fun refreshSearchResultExtrasIfNeeded() {
        val gameList = mLastSearchGameList ?: return
        if (FP.isEmptyText(mCurrentSearchContent)) return
        deliverSearchResult(gameList, mRecommendResult)
    }

    /**
     * On every path onComplete runs exactly once, since Retrofit calls one of its two callbacks. A
     * skipped request passes null.
     */
    private fun requestRecommend(onComplete: (UserRecommendData?) -> Unit) {
        if (!RecommendFeatureConfig.isRecommendEnabled()) {
            KLog.info(TAG, "猜你喜欢跳过请求：推荐功能已关闭 keyword=$mCurrentSearchContent")
            mRecommendResult = null
            onComplete(null)
            return
        }
        if (!ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin) {
            KLog.info(TAG, "猜你喜欢跳过请求：未登录 keyword=$mCurrentSearchContent")
            onComplete(null)
            return
        }
        KLog.info(TAG, "猜你喜欢开始请求 GET /games/recommend/for_user keyword=$mCurrentSearchContent")
        ServiceCenter.getService(IHttpRequest::class.java).getRecommendForUser(
            object : retrofit2.Callback<UserRecommendRsp> {
                override fun onFailure(call: Call<UserRecommendRsp>, t: Throwable?) {
                    KLog.error(TAG, "猜你喜欢请求失败 keyword=$mCurrentSearchContent error=${t?.message}")
                    mRecommendResult = null
                    onComplete(null)
                }

                override fun onResponse(
                    call: Call<UserRecommendRsp>,
                    response: retrofit2.Response<UserRecommendRsp>?,
                ) {
                    val httpCode = response?.code()
                    val rsp = response?.body()
                    // A non-zero errcode or a missing body stores null, and the recommendation
                    // section is then built from null.
                    val data = if (rsp?.errcode == 0) rsp.data else null
                    KLog.info(
                        TAG,
                        "猜你喜欢响应 httpCode=$httpCode errcode=${rsp?.errcode} errmsg=${rsp?.errmsg} recommend=${formatRecommendLog(data)} rawData=${Gson().toJson(rsp)}",
                    )
                    mRecommendResult = data
                    onComplete(data)
                }
            },
        )
    }

    /**
     * Builds a one-line summary for logs, e.g. games with ids 3 and 7 give "gameCount=2
     * gameIds=[3,7]".
     */
    private fun formatRecommendLog(data: UserRecommendData?): String {
        if (data == null) return "null"
        val ids = data.games?.joinToString(",") { it.id.toString() }.orEmpty()
        return "type=${data.recommend_type} seed=${data.seed_game_id} gameCount=${data.games?.size ?: 0} gameIds=[$ids]"
    }

    private fun deliverSearchResult(
        gameList: List<GameEntity>,
        recommendData: UserRecommendData?,
    ) {
        // The list is kept only for a non-empty query, which is what
        // refreshSearchResultExtrasIfNeeded requires.
        if (!FP.isEmptyText(mCurrentSearchContent)) {
            mLastSearchGameList = gameList
        }
        val list = mutableListOf<LineItem<*, *>>()
        // The result count row always comes first, including zero on the no-result path.
        list.add(FigSearchItemBuilder.buildResultCountItem(gameList.size))
        if (gameList.isEmpty()) {
            list.add(
                FigSearchItemBuilder.buildNoResultItem(
                    mIBaseListView as IFigSearchUI,
                    { (mIBaseListView as IFigSearchUI).showSearchFeedback() },
                ),
            )
            appendRankPagerItem(list, mSearchPageData?.ranks)
            // The feature flag is checked again at render time, so a cached recommendation is
            // hidden once the feature is turned off.
            val effective = effectiveRecommendData(recommendData)
            val recommendItems = FigSearchItemBuilder.buildRecommendSection(
                effective,
                mIBaseListView as IFigSearchUI,
            )
            KLog.info(
                TAG,
                "搜索无结果渲染猜你喜欢 enabled=${RecommendFeatureConfig.isRecommendEnabled()} recommend=${formatRecommendLog(recommendData)} sectionItemCount=${recommendItems.size}",
            )
            ListEx.addAll(list, recommendItems, false)
            ListEx.addAll(
                list,
                FigSearchItemBuilder.buildEveryonePlayingSection(mSearchPageData, mIBaseListView as IFigSearchUI),
                false,
            )
        } else {
            ListEx.addAll(
                list,
                FigSearchItemBuilder.buildSearchResultItems(
                    gameList,
                    mIBaseListView as IFigSearchUI,
                    mSearchOperationTypeMap,
                ),
                false,
            )
            ListEx.addAll(
                list,
                FigSearchItemBuilder.buildEveryonePlayingSection(mSearchPageData, mIBaseListView as IFigSearchUI),
                false,
            )
        }
        (mIBaseListView as IFigSearchUI).onDataArrived(list, true, false)
    }

    /**
     * Makes no toast and no UI change on failure. It does not clear mForceRefreshSearchPage and
     * skips the call when a page is cached or a request is running.
     */
    private fun prefetchSearchPageIfNeeded() {
        if (mSearchPageData != null || mSearchPageRequesting.get()) return
        mSearchPageRequesting.set(true)
        ServiceCenter.getService(IHttpRequest::class.java).getSearchPage(object : retrofit2.Callback<SearchPageRsp> {
            override fun onFailure(call: Call<SearchPageRsp>, t: Throwable?) {
                mSearchPageRequesting.set(false)
            }

            override fun onResponse(call: Call<SearchPageRsp>, response: retrofit2.Response<SearchPageRsp>?) {
                mSearchPageRequesting.set(false)
                val rsp = response?.body()
                if (rsp?.errcode == 0) {
                    mSearchPageData = rsp.data
                    // The new page only repaints results if a non-empty query has already
                    // delivered them.
                    refreshSearchResultExtrasIfNeeded()
                }
            }
        })
    }

    private fun effectiveRecommendData(recommendData: UserRecommendData?): UserRecommendData? =
        if (RecommendFeatureConfig.isRecommendEnabled()) recommendData else null

    /**
     * Adds the rank pager only when the builder returns one; the Boolean reports whether it was
     * added.
     */
    private fun appendRankPagerItem(list: MutableList<LineItem<*, *>>, ranks: List<GameRankModel>?): Boolean {
        val pagerItem = FigSearchItemBuilder.buildRankPagerItem(
            ranks,
            { game, _, _ ->
                (mIBaseListView as IFigSearchUI).clearEditFocus()
                FigSearchItemBuilder.startSearchGame((mIBaseListView as IFigSearchUI).getActivity(), game)
            },
            { game, title, index ->
                (mIBaseListView as IFigSearchUI).clearEditFocus()
                FigGameListPresenter.startGameDetail(
                    game.id.toString(),
                    game.name,
                    "$title/index${index + 1}",
                    "搜索页",
                )
            },
            { rank -> FigSearchItemBuilder.openRankDetail(rank) },
        )
        pagerItem?.let { list.add(it) }
        return pagerItem != null
    }

    /**
     * Moves an entry to the front instead of duplicating it. With eight entries, a new string
     * drops the eighth and is inserted first, keeping eight. An existing string is removed first,
     * so nothing is dropped. The whole list is saved as JSON on every call.
     */
    private fun recordHistory(str: String) {
        val history = str
        ListEx.remove(mHistoryItems, history)
        if (mHistoryItems.size >= 8) {
            ListEx.removeAt(mHistoryItems, 7)
        }
        ListEx.addAt(mHistoryItems, 0, history)
        Config.getInstance(DSBaseApp.application).setString(TAG_HISTORY, Gson().toJson(mHistoryItems))
    }
    /**
     * A missing key or an empty stored list clears the in-memory list; otherwise the stored
     * strings are added in their saved order.
     */
    private fun getHistory() {
        val historyStr = Config.getInstance(DSBaseApp.application).getString(TAG_HISTORY, null)
        if (historyStr == null) {
            ListEx.clear(mHistoryItems)
        } else {
            val outList = Gson().fromJson<List<String>>(
                historyStr,
                HistoryListTypeToken().type
            )
            if (FP.isEmptyCollection(outList)) {
                ListEx.clear(mHistoryItems)
            } else {
                ListEx.addAll(mHistoryItems, outList, true)
            }
        }


    }

    private fun clearHistory() {
        ListEx.clear(mHistoryItems)
        Config.getInstance(DSBaseApp.application).remove(TAG_HISTORY)
    }

    /**
     * Skips the report when the query is null or empty, e.g. a callback that arrives after the
     * input was cleared.
     */
    private fun reportSearchKeyword(resultCount: Int) {
        val keyword = mCurrentSearchContent ?: return
        if (FP.isEmptyText(keyword)) return
        UmengSearchTrack.searchKeyword(keyword, mSearchSource, resultCount)
    }
}
