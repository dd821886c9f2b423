/*
 * Shows a paged list of games for one selected category inside a pull-to-refresh list, loading
 * further pages as the user reaches the bottom. The host calls onSelectedIndexChange with the
 * category list and selected index. That resets paging, clears the adapter and starts
 * requestGameList, whose results are handled on the main thread: they append games, advance page
 * and set hasMore. Once a category has no more pages, a load-more gesture goes to the
 * IRefreshOrLoadMoreCallback instead of a request, as does every pull-down refresh. The footer
 * text shows whether another page, another category or nothing follows, and tapping a game opens
 * its detail screen.
 */
package com.torletra.cloudgame.home.libraryclassification

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.entity.CategoryGameListModel
import com.torletra.applibrary.http.entity.GameCategoryEntity
import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.cloudgame.fragment.FigBaseFragment
import com.torletra.cloudgame.gamedetail.IFigGameDetailComponent
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.libraryclassification.Bean.ClassificationTagEvent
import com.torletra.cloudgame.home.libraryclassification.adapter.FigGameLibraryClassificationContentAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.teldevia.oak.componentkit.service.ServiceCenter

class FigClassificationContentFragment : FigBaseFragment() {
    /**
     * Error panel shown in place of the list when a request fails; its reload_tv restarts the
     * current category from page 0.
     */
    private var reloadLayout: RelativeLayout? = null
    private var refresh: SmartRefreshLayout? = null
    private var errorReloadTv: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: FigGameLibraryClassificationContentAdapter? = null
    /**
     * Replaced on each ClassificationTagEvent; isLastCategory looks up categoryName in it.
     */
    private var categoryList: ArrayList<GameCategoryEntity>? = null
    private var categoryName = ""
    /**
     * Id sent with each request; requestGameList compares it with the id captured at request time
     * to drop responses for a category the user has already left.
     */
    private var categoryId = 1
    /**
     * Next page to request, zero-based: reset to 0 on category change or reload, and incremented
     * only after a non-null response.
     */
    private var page = 0
    /**
     * Holds has_more == 1 from the last response; onLoadMore requests again only while this is
     * true and otherwise hands the gesture to callback.
     */
    private var hasMore = false
    private var callback: IRefreshOrLoadMoreCallback? = null

    private var refreshFooterTv: TextView? = null
    private var refreshHeaderTv: TextView? = null

    /**
     * Waits 100 ms, then scrolls so item 0 sits flush with the top; the cast requires
     * recyclerView's layout manager to be a LinearLayoutManager.
     */
    private fun goTop() {
        refresh?.postDelayed({
            // 当前页第一个item
            recyclerView?.scrollToPosition(0)
            // 当前页滑到显示最上
            (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        }, 100)
    }

    companion object {
        const val TAG = "FigClassificationContentFragment"
        /**
         * Arguments stay empty; category data arrives later through onSelectedIndexChange.
         */
        fun newInstance(): FigClassificationContentFragment {
            val args = Bundle()
            val fragment = FigClassificationContentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the root view if the fragment already has one, otherwise inflates the layout
        // without attaching it to container.
        return view ?: inflater.inflate(
            R.layout.fig_homepage_classification_content_fragment, container, false
        )
    }

    /**
     * True when the first entry named categoryName is the final entry. Example: names [A, B, C]
     * with C gives index 2 == 3 - 1, true. An empty list gives -1 == -1, also true; a name missing
     * from a non-empty list gives -1, false; a null list returns false.
     */
    private fun isLastCategory(): Boolean {
        val list = categoryList ?: return false
        val index = list.indexOfFirst {
            it.name == categoryName
        }
        return index == list.size - 1
    }

    private fun requestGameList() {
        FigLogManager.info(TAG, "hqm requestGameList")
        // Captured so the response handler can tell whether the category changed while this
        // request was in flight.
        val requestCategoryId = categoryId
        FigGameClassificationDataCenter.getCloudGameCategoryGames(categoryId, page,
            object : FigGameClassificationDataCenter.IGetCategoryGamesCallBack {
                override fun getCategoryGamesCallBack(rsp: CategoryGameListModel?) {
                    DSBaseApp.postToMain {
                        // A late response for a previous category is ignored, so it cannot append
                        // games to the newly selected list or advance its page.
                        if (requestCategoryId != categoryId) {
                            return@postToMain
                        }
                        // A null response counts as failure: the list is hidden behind the reload
                        // panel and page stays unchanged, so a retry asks for the same page.
                        if (rsp == null) {
                            reloadLayout?.visibility = View.VISIBLE
                            refresh?.visibility = View.GONE
                            ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.fig_request_error_tip))
                            return@postToMain
                        }
                        page++
                        hasMore = rsp.has_more == 1
                        // run lets each branch leave early with return@run and still reach
                        // finishLoadMore below; if game_list is null the adapter and footer text
                        // are untouched, though page and hasMore were already updated.
                        run {
                            reloadLayout?.visibility = View.GONE
                            refreshFooterTv?.visibility = View.VISIBLE
                            refresh?.visibility = View.VISIBLE
                            rsp.game_list?.let {
                                // More pages remain: auto load-more is enabled and the footer
                                // switches to the load-more text after 500 ms.
                                if (hasMore) {
                                    adapter?.appendDatas(it)
                                    refresh?.setEnableAutoLoadMore(true)

                                    DSBaseApp.postToMainDelayed({
                                        refreshFooterTv?.text =
                                            FigLifecycleManager.mContext.resources.getString(R.string.fig_refresh_load_more_data)
                                    }, 500)

                                    return@run
                                }
                                // Last page of this category: auto load-more is turned off, so the
                                // next load-more gesture reaches onLoadMore with hasMore false.
                                refresh?.setEnableAutoLoadMore(false)
                                // After the final category the footer is hidden and holds the
                                // no-more text; otherwise it invites moving on to the next
                                // category.
                                if (isLastCategory()) {
                                    adapter?.appendDatas(it, true)
                                    refreshFooterTv?.visibility = View.GONE
                                    refreshFooterTv?.text =
                                        FigLifecycleManager.mContext.resources.getString(R.string.fig_refresh_no_more_data)
                                    return@run
                                }
                                adapter?.appendDatas(it)
                                refreshFooterTv?.text =
                                    FigLifecycleManager.mContext.resources.getString(R.string.fig_refresh_next_category)
                            }
                        }
                        // Ends the load-more indicator; the block after ?: runs only when refresh
                        // is null.
                        refresh?.finishLoadMore() ?: run {
                            reloadLayout?.visibility = View.VISIBLE
                            refresh?.visibility = View.GONE
                            ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.fig_request_error_tip))
                        }
                        return@postToMain
                    }
                }
            })
    }

    /**
     * Entry point for a category switch: resets the footer text and, when the event carries a
     * list, restarts paging at 0, clears shown games and requests the first page.
     */
    fun onSelectedIndexChange(notice: ClassificationTagEvent) {
        FigLogManager.info(TAG, "hqm onSelectedIndexChange notice:$notice")
        // INVISIBLE keeps the header's space while hiding it for the first category.
        if (notice.selectedIndex == 0) {
            refreshHeaderTv?.visibility = View.INVISIBLE
        } else {
            refreshHeaderTv?.visibility = View.VISIBLE
        }
        refreshFooterTv?.text =
            FigLifecycleManager.mContext.resources.getString(R.string.fig_refresh_next_category)
        // Stored even when null; the block below is then skipped, so page, ids and shown games
        // stay as they were.
        categoryList = notice.categoryList
        notice.categoryList?.let {
            page = 0
            // selectedIndex must be a valid index into the list, or this throws
            // IndexOutOfBoundsException.
            categoryName = it[notice.selectedIndex].name
            categoryId = it[notice.selectedIndex].id
            adapter?.removeAllData()
            requestGameList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadLayout = view.findViewById(R.id.reload_rl)
        refresh = view.findViewById(R.id.sf_layout)
        // Auto load-more stays off until a response reports more pages.
        refresh?.setEnableAutoLoadMore(false)

        refreshFooterTv = view.findViewById(R.id.refresh_footer_tv)
        refreshHeaderTv = view.findViewById(R.id.refresh_header_tv)
        refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Pull-down: after 100 ms the callback handles the refresh, the header closes and the
            // list scrolls back to item 0.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh?.postDelayed({
                    callback?.onRefresh()
                    refresh?.finishRefresh()
                    goTop()
                }, 100)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Within a category the next page is fetched; once hasMore is false the gesture is
                // reported to callback and the footer closes without a request.
                if (hasMore) {
                    requestGameList()
                    return
                }
                callback?.onLoadNotMore()
                refresh?.finishLoadMore()
            }
        })
        recyclerView = view.findViewById(R.id.rv_content)
        recyclerView?.layoutManager = SafeLinearLayoutManager(context)
        adapter = FigGameLibraryClassificationContentAdapter()
        adapter?.setCallBack(object : IClassificationContentCallBack {
            override fun clickContent(gameInfo: GameEntity) {
                // Source is left empty, so the fixed location label is what startGameDetail passes
                // on.
                startGameDetail(gameInfo.id.toString(), gameInfo.name, "游戏库")
            }
        })
        recyclerView?.adapter = adapter
        errorReloadTv = view.findViewById(R.id.reload_tv)
        // Retry from the error panel starts the current category again from page 0 with an empty
        // list.
        errorReloadTv?.setOnClickListener {
            page = 0
            adapter?.removeAllData()
            requestGameList()
        }
    }

    /**
     * Receives pull-down refresh and exhausted load-more events; null silences both.
     */
    fun setCallback(callback: IRefreshOrLoadMoreCallback?) {
        this.callback = callback
    }
    /**
     * Uses the foreground activity and launches only if it is an Activity that is not finishing;
     * otherwise the tap does nothing. Source wins when non-empty, else location:
     * startGameDetail(id, name, "游戏库") passes "游戏库".
     */
    private fun startGameDetail(gameId:String, gameName:String, location:String = "", source:String=""){
        val context: Context? = DSBaseApp.activityStack.currentActivity()
        if (context is Activity && !context.isFinishing) {
            val gameDetailComponent: IFigGameDetailComponent = ServiceCenter.getService(IFigGameDetailComponent::class.java)
            gameDetailComponent.startGameDetail(context, gameId, gameName, source.ifEmpty { location })
        }
    }
}
