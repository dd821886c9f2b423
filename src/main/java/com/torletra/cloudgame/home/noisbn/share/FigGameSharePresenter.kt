/*
 * Builds and feeds the list for the game-sharing screen. It requests pages of the user's shareable
 * games, turns each game into a selectable row, and appends a no-more footer or a no-games
 * placeholder before handing the rows to the view through onDataArrived. It also requests a share
 * link for the chosen packages and reports the outcome through onGameShared. The request and the
 * result handling share mPage, so initPage runs before each fetch and that counter is reported
 * back with every page.
 */
package com.torletra.cloudgame.home.noisbn.share

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigGameListData
import com.torletra.cloudgame.gamingroom.api.utils.FigGamingParamsUtil
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigGameLibraryNoMoreComponent
import com.torletra.cloudgame.home.component.FigLibraryGameComponent
import com.torletra.cloudgame.home.component.FigNoISBNNoGameComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.noisbn.module.FigGetShareGameUrlCallback
import com.torletra.cloudgame.home.noisbn.module.FigNoISBNModule
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.UserShareCloudGameInfo
import com.dornezo.YYT.UserShareCloudGameListRsp
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.mtp.utils.FP

class FigGameSharePresenter(iBaseListView: IFigGameSharePresenter) :
    BaseListPresenter<IFigGameSharePresenter?>(iBaseListView) {
    /**
     * Page counter, reset to 0 on refresh and raised by one per load-more. It is read again when
     * results arrive rather than stored with the request.
     */
    private var mPage = 0

    /**
     * Footer row appended after the last page of a non-empty list. It carries a fresh, empty view
     * object.
     */
    private fun initGameLibraryNoMoreItem(): LineItem<*, *> {
        val viewObject = FigGameLibraryNoMoreComponent.ViewObject()
        return LineItemBuilder<FigGameLibraryNoMoreComponent.ViewObject, FigGameLibraryNoMoreComponent.Event>()
            .setViewType( FigGameLibraryNoMoreComponent::class.java)
            .setViewObject(viewObject)
            .build()
    }

    private fun initNoISBNNoGameComponent(): LineItem<*, *> {
        val viewObject = FigNoISBNNoGameComponent.ViewObject()

        return LineItemBuilder<FigNoISBNNoGameComponent.ViewObject, FigNoISBNNoGameComponent.Event>()
            .setViewType( FigNoISBNNoGameComponent::class.java)
            .setViewObject(viewObject)
            .build()
    }

    /**
     * Builds one selectable game row. The check box starts unchecked and only this row's click
     * callback toggles it; labels fill up to three tag views; status picks the start button's look
     * and text.
     */
    private fun initNoISBNGameItem(game: CloudGameBaseInfo, status: Int): LineItem<*, *> {
        val viewObject = FigLibraryGameComponent.ViewObject()
        viewObject.libraryGame.isClickable = false
        // The dp8 dimension is resolved in pixels and truncated to an Int, then used as padding on
        // all four sides.
        val padding = DSBaseApp.application.resources.getDimension(R.dimen.dp8).toInt()
        viewObject.libraryGame.setPadding(padding, padding, padding, padding)
        viewObject.checkGame.setChecked(false)
        viewObject.checkGame.isClickable = true
        viewObject.gameIcon.setImageUrl(
            game.sMobilePic,
            FigGameListPresenter.IMAGE_CONFIG_NO_SIZE_INFO
        )
        viewObject.gameName.setText(game.sGameName)
        // INVISIBLE rather than GONE keeps the evaluation's space in the layout when its text is
        // empty.
        if (FP.isEmptyText(game.sEvaluation)) {
            viewObject.gameEvaluation.visibility = View.INVISIBLE
        } else {
            viewObject.gameEvaluation.visibility = View.VISIBLE
            viewObject.gameEvaluation.setText(game.sEvaluation)
        }
        // Labels fill the tag views in order, and any label beyond the third is ignored. For
        // example, two labels show tag1 and tag2 and hide tag3. Each visible tag view keeps its
        // label id as its tag.
        val vLabel = game.vLabel
        if (vLabel != null && !vLabel.isEmpty()) {
            viewObject.gameTag1.visibility = View.VISIBLE
            viewObject.gameTag1.setText(vLabel[0].sLabelName)
            viewObject.gameTag1.tag = vLabel[0].iLabelId
            if (vLabel.size > 1) {
                viewObject.gameTag2.visibility = View.VISIBLE
                viewObject.gameTag2.setText(vLabel[1].sLabelName)
                viewObject.gameTag2.tag = vLabel[1].iLabelId
                if (vLabel.size > 2) {
                    viewObject.gameTag3.visibility = View.VISIBLE
                    viewObject.gameTag3.setText(vLabel[2].sLabelName)
                    viewObject.gameTag3.tag = vLabel[2].iLabelId
                    viewObject.gameTag3.isClickable = true
                } else {
                    viewObject.gameTag3.visibility = View.GONE
                }
            } else {
                viewObject.gameTag2.visibility = View.GONE
                viewObject.gameTag3.visibility = View.GONE
            }
        } else {
            viewObject.gameTag1.visibility = View.GONE
            viewObject.gameTag2.visibility = View.GONE
            viewObject.gameTag3.visibility = View.GONE
        }
        viewObject.gameTrialTips.visibility =
            if (FigGamingParamsUtil.isTrialGame(game.iTrialType)) View.VISIBLE else View.GONE
        // The button is hidden first. The status branches below set clickability, background,
        // colour and text, and a status other than 0, 1 or 2 leaves those untouched.
        viewObject.startGame.visibility = View.GONE
        when (status) {
            1 -> {
                viewObject.startGame.isClickable = true
                viewObject.startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape)
                viewObject.startGame.textColor = R.color.text_white_or_black_color
                viewObject.startGame.textSize = 14
                viewObject.startGame.setText(DSBaseApp.application.getString(R.string.no_isbn_game_startup))
            }
            2 -> {
                viewObject.startGame.isClickable = false
                viewObject.startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape_disabled)
                viewObject.startGame.textColor = R.color.text_white_color
                viewObject.startGame.textSize = 14
                viewObject.startGame.setText(DSBaseApp.application.getString(R.string.no_isbn_game_maintain))
            }
            0 -> {
                viewObject.startGame.isClickable = true
                viewObject.startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape)
                viewObject.startGame.textColor = R.color.text_white_or_black_color
                viewObject.startGame.textSize = 14
                viewObject.startGame.setText("0")
            }
        }
        // The package travels in the view object's extras under GAME_PACKAGE_KEY, so it can be
        // read back from the row.
        viewObject.extras.putString(
            GAME_PACKAGE_KEY, game.sGamePackage
        )
        return LineItemBuilder<FigLibraryGameComponent.ViewObject, FigLibraryGameComponent.Event>()
            .setViewType( FigLibraryGameComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(object : FigLibraryGameComponent.Event() {
                override fun clickCallback(
                    activity: Activity?,
                    view: View?,
                    viewKey: String?,
                    bundle: Bundle,
                    componentPosition: Int
                ): Boolean {
                    // With an activity present, the click flips the check box held by this row's
                    // view object, reports the new state and position to the view, and then
                    // refreshes only that row through the view cast to FigGameShareFragment.
                    // Without an activity, nothing changes, and the callback still returns true.
                    if (activity != null) {
                        viewObject.checkGame.setChecked(!viewObject.checkGame.isChecked)
                        (mIBaseListView as IFigGameSharePresenter).onItemSelected(
                            viewObject.checkGame.isChecked,
                            componentPosition
                        )
                        (mIBaseListView as FigGameShareFragment).notifyItemChanged(componentPosition)
                    }
                    return true
                }

                // Long clicks do nothing and also return true.
                override fun longClickCallback(
                    viewKey: String?,
                    bundle: Bundle,
                    componentPosition: Int
                ): Boolean {
                    return true
                }

                override fun onBindViewHolder(componentPosition: Int) {}
            })
            .build()
    }

    /**
     * Adds one row per entry in the order received, built from each entry's tInfo and iStatus. A
     * null list adds nothing.
     */
    private fun adapterNoISBNGames(
        vGameInfo: ArrayList<UserShareCloudGameInfo>?,
        dataSources: MutableList<LineItem<*, *>>
    ) {
        if (vGameInfo != null) {
            for (item in vGameInfo) {
                dataSources.add(initNoISBNGameItem(item.tInfo, item.iStatus))
            }
        }
    }

    /**
     * Asks FigNoISBNModule for a share link covering the given packages under the given nickname.
     * Each of the two callbacks ends in one onGameShared call.
     */
    fun getSelectShareCloudGameUrl(nickName: String, vGamePackage: ArrayList<String>) {
        FigNoISBNModule.getSelectShareCloudGameUrl(
            nickName,
            vGamePackage,
            object : FigGetShareGameUrlCallback {
                override fun onGetUrlFinished(
                    iCode: Int?,
                    sShareCode: String?,
                    sShareUrl: String?,
                    sShareContent: String?
                ) {
                    // A null or non-zero code counts as failure, and the returned strings are
                    // dropped. Only code 0 passes the share code, URL and content through.
                    if (iCode == null||iCode != 0) {
                        (mIBaseListView as IFigGameSharePresenter).onGameShared(
                            false,
                            null,
                            null,
                            null
                        )
                    } else {
                        (mIBaseListView as IFigGameSharePresenter).onGameShared(
                            true,
                            sShareCode,
                            sShareUrl,
                            sShareContent
                        )
                    }
                }

                // An exception from the module is reported as the same failure, and the error
                // itself is not forwarded.
                override fun onGetUrlFailed(error: Exception?) {
                    (mIBaseListView as IFigGameSharePresenter).onGameShared(
                        false,
                        null,
                        null,
                        null
                    )
                }
            })
    }

    /**
     * For example, after a refresh followed by two load-more calls mPage is 2, and the next
     * refresh sets it back to 0.
     */
    private fun initPage(loadMore: Boolean) {
        if (loadMore) {
            ++mPage
        } else {
            mPage = 0
        }
    }

    /**
     * initPage must run before the request so the module receives the page being asked for.
     */
    fun getUserShareCloudGameList(loadMore: Boolean) {
        initPage(loadMore)
        FigNoISBNModule.getUserShareCloudGameList(
            mPage,
            0,
            object : FigGameListCallback {
                override fun onDataArrived(data: FigGameListData) {
                    adapterData(data)
                }
            })
    }


    /**
     * Turns one response into rows and pushes them to the view. Refresh is decided by the
     * response's own page, while the page number reported is the current mPage.
     */
    fun adapterData(figGameListData: FigGameListData?) {
        // A missing response or payload still notifies the view, with null data and hasMore false.
        // With a null response, page == 0 compares null to 0, so refresh is false.
        if (figGameListData == null || figGameListData.data == null) {
            (mIBaseListView as IFigGameSharePresenter).onDataArrived(
                null,
                figGameListData?.page == 0,
                false, mPage
            )
            return
        }
        val data = figGameListData.data
        // Any other payload type returns without calling the view, so the view gets no
        // onDataArrived for this request.
        if (data !is UserShareCloudGameListRsp) {
            return
        }
        val hasMore = data.iHasMore == 1
        val dataSources: MutableList<LineItem<*, *>> = ArrayList()
        adapterNoISBNGames(
            data.vGameInfo,
            dataSources
        )
        // The footer is added only when the server reports no more pages and this page produced
        // rows, so an empty last page gets no footer.
        if (!hasMore && dataSources.size > 0) {
            dataSources.add(initGameLibraryNoMoreItem())
        }
        // For example, page 0 with no games and iHasMore 0 skips the footer because the list is
        // empty, and ends up holding only the no-games placeholder. An empty later page is passed
        // on empty.
        if (figGameListData.page == 0) {//页码为0且无数据时显示无游戏页面
            if (dataSources.size == 0) {
                dataSources.add(initNoISBNNoGameComponent())
            }
        }
        (mIBaseListView as IFigGameSharePresenter).onDataArrived(
            dataSources,
            figGameListData.page == 0,
            hasMore, mPage
        )
    }

    companion object {
        const val TAG = "FigNoISBNPresenter"
        // 此key非存储，只作为游戏属性传递
        const val GAME_PACKAGE_KEY = "sGamePackage"
    }
}
