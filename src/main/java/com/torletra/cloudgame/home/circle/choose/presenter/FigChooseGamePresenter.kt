/*
 * Builds the rows of a game-picker list and passes them to its view. getNewestCloudGameList
 * advances or resets the page counter mPage and asks FigChooseGameModule for that page. The
 * module's callback routes the FigGameListData back into adapterData. getSearchResultGameList
 * takes the same route but leaves mPage alone. adapterData turns library or search responses into
 * game rows plus an optional end-of-list or empty row, then calls the view's onDataArrived, and
 * tapping a game row reports its package and name through onGameSelected.
 */
package com.torletra.cloudgame.home.circle.choose.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigGameListData
import com.torletra.cloudgame.gamingroom.api.utils.FigGamingParamsUtil
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.circle.choose.module.FigChooseGameModule
import com.torletra.cloudgame.home.component.FigGameLibraryNoDataComponent
import com.torletra.cloudgame.home.component.FigGameLibraryNoMoreComponent
import com.torletra.cloudgame.home.component.FigLibraryGameComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.CloudGameClassifiedGameLibInfo
import com.dornezo.YYT.GetCloudGameClassifiedGameLibInfoRsp
import com.dornezo.YYT.SearchCloudGameInfo
import com.dornezo.YYT.SearchCloudGameRsp
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.mtp.utils.FP

class FigChooseGamePresenter(iBaseListView: IFigChooseGamePresenter) : BaseListPresenter<IFigChooseGamePresenter>(iBaseListView) {

    companion object {
        const val TAG = "FigChooseGamePresenter"
    }

    /**
     * Zero-based library page last requested; it changes before the request is sent and is not
     * rolled back if that request fails.
     */
    private var mPage: Int = 0

    /**
     * Appends one game row per entry, in order; a null list adds nothing.
     */
    private fun adapterLibraryGames(vInfo: ArrayList<CloudGameClassifiedGameLibInfo>?, list: MutableList<LineItem<*, *>>) {
        vInfo?.let {
            for (info in it) {
                list.add(initLibraryGameItem(info.tGameInfo))
            }
        }
    }

    /**
     * Search entries end up as the same row type as library entries.
     */
    private fun adapterSearchGames(vInfo: ArrayList<SearchCloudGameInfo>?, list: MutableList<LineItem<*, *>>) {
        vInfo?.let {
            for (info in it) {
                list.add(initLibraryGameItem(info.tGameInfo))
            }
        }
    }

    /**
     * Row placed after the last game to mark the end of the list; it carries no data or event.
     */
    private fun initGameLibraryNoMoreItem(): LineItem<*, *> {
        val viewObject = FigGameLibraryNoMoreComponent.ViewObject()
        return LineItemBuilder<FigGameLibraryNoMoreComponent.ViewObject, FigGameLibraryNoMoreComponent.Event>()
                .setViewType(FigGameLibraryNoMoreComponent::class.java)
                .setViewObject(viewObject).build()
    }

    /**
     * Fills one game row (icon, name, optional rating, up to three label tags, trial tip,
     * start-button style) and attaches the click handler.
     */
    private fun initLibraryGameItem(game: CloudGameBaseInfo): LineItem<*, *> {
        val viewObject = FigLibraryGameComponent.ViewObject()
        viewObject.gameIcon.setImageUrl(game?.sMobilePic, FigGameListPresenter.IMAGE_CONFIG)
        viewObject.gameName.setText(game?.sGameName)
        game?.let {
            // 评分
            if (FP.isEmptyText(it.sEvaluation)) {
                // INVISIBLE rather than GONE keeps the rating's space in the layout when it is
                // empty.
                viewObject.gameEvaluation.visibility = View.INVISIBLE
            } else {
                viewObject.gameEvaluation.visibility = View.VISIBLE
                viewObject.gameEvaluation.setText(it.sEvaluation)
            }
        }
        // The start button is hidden for every row, yet its clickability, background and text are
        // still set below.
        viewObject.startGame.visibility = View.INVISIBLE
        viewObject.startGame.isClickable = false

        val vLabel = game.vLabel
        // Only the first three labels are shown: four labels show tags 1 to 3, one label shows tag
        // 1 and hides tags 2 and 3. Each shown tag keeps its label id as the view tag.
        if (vLabel == null || vLabel.isEmpty()) {
            viewObject.gameTag1.visibility = View.GONE
            viewObject.gameTag2.visibility = View.GONE
            viewObject.gameTag3.visibility = View.GONE
        } else {
            viewObject.gameTag1.visibility = View.VISIBLE
            viewObject.gameTag1.setText(vLabel.get(0).sLabelName)
            viewObject.gameTag1.tag = vLabel[0].iLabelId
            if (vLabel.size > 1) {
                viewObject.gameTag2.visibility = View.VISIBLE
                viewObject.gameTag2.setText(vLabel.get(1).sLabelName)
                viewObject.gameTag2.tag = vLabel.get(1).iLabelId
                if (vLabel.size > 2) {
                    viewObject.gameTag3.visibility = View.VISIBLE
                    viewObject.gameTag3.setText(vLabel.get(2).sLabelName)
                    viewObject.gameTag3.tag = vLabel.get(2).iLabelId
                    // Only tag 3 is made non-clickable here; tags 1 and 2 keep their default.
                    viewObject.gameTag3.isClickable = false
                } else {
                    viewObject.gameTag3.visibility = View.GONE
                }
            } else {
                viewObject.gameTag2.visibility = View.GONE
                viewObject.gameTag3.visibility = View.GONE
            }
        }
        // The whole row is the tap target handled by the click callback below.
        viewObject.libraryGame.isClickable = true
        // 试玩
        viewObject.gameTrialTips.visibility = if (FigGamingParamsUtil.isTrialGame(game.iTrialType)) View.VISIBLE else View.GONE

        // 按钮状态
        if (game.iGameStatus == 1 ||
                game.iGameStatus == 3) {
            viewObject.startGame.isClickable = false
            viewObject.startGame.setBackgroundResource(R.color.transparent)
        } else {
            viewObject.startGame.isClickable = true
            viewObject.startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape)
        }
        // Status 1 or 3 gets a transparent, non-clickable button with size 12 dark text, from the
        // feature or the maintain string respectively. Any other status gets size 14 text from the
        // play string on the clickable start background.
        when (game.iGameStatus) {
            1 -> {
                viewObject.startGame.textColor = R.color.text_black3_color
                viewObject.startGame.textSize = 12
                viewObject.startGame.setText(DSBaseApp.application.getString(R.string.fig_search_game_state_feature))
            }
            3 -> {
                viewObject.startGame.textColor = R.color.text_black3_color
                viewObject.startGame.textSize = 12
                viewObject.startGame.setText(DSBaseApp.application.getString(R.string.fig_search_game_state_maintain))
            }
            else -> {
                viewObject.startGame.textColor = R.color.text_white_or_black_color
                viewObject.startGame.textSize = 14
                viewObject.startGame.setText(DSBaseApp.application.getString(R.string.fig_search_game_state_play))
            }
        }

        return LineItemBuilder<FigLibraryGameComponent.ViewObject, FigLibraryGameComponent.Event>()
                .setViewType(FigLibraryGameComponent::class.java)
                .setViewObject(viewObject)
                .setLineEvent(object : FigLibraryGameComponent.Event() {
                    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, position: Int): Boolean {
                        // Only the library-game key reports the game to the view, but every tap,
                        // matched or not, returns true.
                        when (viewKey) {
                            "FigLibraryGameComponent-LIBRARY_GAME" -> {
                                (mIBaseListView as IFigChooseGamePresenter).onGameSelected(game.sGamePackage, game.sGameName)
                            }
                        }
                        return true
                    }

                    // Long clicks are always reported as handled and do nothing else.
                    override fun longClickCallback(viewKey: String?, bundle: Bundle, position: Int): Boolean = true

                    override fun onBindViewHolder(position: Int) {
                    }
                }).build()
    }

    /**
     * Row shown when a first page or a search has no games.
     */
    private fun initLibraryNoDataComponent(): LineItem<*, *> {
        val viewObject = FigGameLibraryNoDataComponent.ViewObject()
        return LineItemBuilder<FigGameLibraryNoDataComponent.ViewObject, FigGameLibraryNoDataComponent.Event>()
                .setViewType(FigGameLibraryNoDataComponent::class.java)
                .setViewObject(viewObject)
                .build()
    }

    /**
     * Load more moves to the next page; anything else restarts at 0.
     */
    private fun initPage(loadMore: Boolean) {
        if (loadMore) {
            mPage += 1
        } else {
            mPage = 0
        }
    }

    fun adapterData(figGameListData: FigGameListData?) {
        // Null data covers a failed request, a non-zero errcode and a null body. That case goes to
        // the else branch with a null list, with refresh true only for page 0.
        if (figGameListData?.data != null) {
            val list: MutableList<LineItem<*, *>> = ArrayList<LineItem<*, *>>()
            val data = figGameListData.data
            // hasMore stays false for search results. The view always gets refresh equal to page
            // being 0, plus the current mPage, which search does not change.
            var hasMore = false
            if (data is GetCloudGameClassifiedGameLibInfoRsp) {
                // Only iHasMore equal to 1 counts as more; any other value ends paging.
                hasMore = data.iHasMore == 1
                adapterLibraryGames(data.vInfo, list)
                // Example: a last page with 5 games yields 6 rows, the sixth being the end marker.
                // An empty last page after page 0 yields no rows at all.
                if (!hasMore && list.size > 0) {
                    list.add(initGameLibraryNoMoreItem())
                }
                // The empty-state row appears only on a first page, never below earlier pages.
                if (figGameListData.page == 0 && list.size == 0) {
                    list.add(initLibraryNoDataComponent())
                }
            } else {
                if (data is SearchCloudGameRsp) {
                    adapterSearchGames(data.vGameInfo, list)
                    // Search results form a single page, so any non-empty result ends with the end
                    // marker.
                    if (list.size > 0) {
                        list.add(initGameLibraryNoMoreItem())
                    }
                    if (figGameListData.page == 0 && list.size == 0) {
                        list.add(initLibraryNoDataComponent())
                    }
                } else {
                    // Data of any other type is dropped without calling the view.
                    return
                }
            }
            (mIBaseListView as IFigChooseGamePresenter).onDataArrived(list, figGameListData.page == 0, hasMore, mPage)
        } else {
            (mIBaseListView as IFigChooseGamePresenter).onDataArrived(null, figGameListData != null && figGameListData.page == 0, false, mPage)
        }
    }

    /**
     * The first call should pass false so the list starts at page 0. Each call with true asks for
     * the page after the last one requested, even if earlier responses have not arrived.
     */
    fun getNewestCloudGameList(loadMore: Boolean) {
        initPage(loadMore)
        FigChooseGameModule.getNewestCloudGameList(mPage, object : FigGameListCallback {
            override fun onDataArrived(data: FigGameListData) {
                adapterData(data)
            }
        })
    }

    /**
     * The response reports page 0, so the view treats it as a refresh of the whole list.
     */
    fun getSearchResultGameList(keyword: String?) {
        FigChooseGameModule.getSearchResultGameList(keyword, object : FigGameListCallback {
            override fun onDataArrived(data: FigGameListData) {
                adapterData(data)
            }
        })
    }
}
