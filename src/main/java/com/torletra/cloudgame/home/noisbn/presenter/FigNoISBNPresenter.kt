/*
 * Builds the rows of a "my games" list and reacts to the user's actions on them.
 * getUserShareCloudGameList requests a page of installed games over a Retrofit callback, and
 * adapterDSData turns the reply into FigLibraryGameComponent rows plus an end-of-list row or an
 * empty-state row. adapterData does the same for a UserShareCloudGameListRsp payload, and both
 * paths hand the rows to the view through onDataArrived. mPage is advanced before each request,
 * written back on success and rolled back when a load-more fails. mLastEnterGameTime records when
 * the last fetch started, so a resume after entering a game triggers a refresh. Row clicks cast
 * the view to FigNoISBNFragment, and deleting and sharing are delegated to module objects.
 */
package com.torletra.cloudgame.home.noisbn.presenter

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.core.content.ContextCompat

import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.CategoryGameListModel
import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.cloudgame.callback.FigGameListData
import com.torletra.cloudgame.gamingroom.api.utils.FigGamingParamsUtil
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.span.CustomAbsoluteSizeColorSpan
import com.torletra.cloudgame.gamingroom.span.CustomForegroundColorSpan
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigGameLibraryNoMoreComponent
import com.torletra.cloudgame.home.component.FigLibraryGameComponent
import com.torletra.cloudgame.home.component.FigNoISBNNoGameComponent
import com.torletra.cloudgame.home.filter.FigMobileFilter
import com.torletra.cloudgame.home.game.module.FigGameModule
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.installgame.InstallGameFinishEvent
import com.torletra.cloudgame.home.noisbn.module.FigDeleteGameCallback
import com.torletra.cloudgame.home.noisbn.module.FigGetShareGameUrlCallback
import com.torletra.cloudgame.home.noisbn.module.FigNoISBNModule
import com.torletra.cloudgame.home.noisbn.module.SortType
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNFragment
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.UserShareCloudGameInfo
import com.dornezo.YYT.UserShareCloudGameListRsp
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FigNoISBNPresenter(iBaseListView: IFigNoISBNPresenter) :
    BaseListPresenter<IFigNoISBNPresenter>(iBaseListView) {
    /**
     * Index of the page last requested: 0 after a refresh, one higher for each load-more, and
     * moved back by restorePage when that load-more fails.
     */
    private var mPage = 0
    /**
     * Sort order used by the public getUserShareCloudGameList overload; no code in this class
     * assigns it after construction.
     */
    private var mSortType = SortType.RecentlyPlayed
    /**
     * Copy of GameConnectManager.lastEnterGameTime taken at the start of each fetch; while it is
     * still 0, onResumeGetUserShareCloudGameList does nothing.
     */
    private var mLastEnterGameTime: Long = 0

    // 无isbn游戏
    private fun adapterNoISBNGames(
        vGameInfo: ArrayList<UserShareCloudGameInfo>?,
        list: MutableList<LineItem<*, *>>,
    ) {
        // A null vGameInfo adds no rows, and the caller then sees an empty list.
        vGameInfo?.run {
            vGameInfo.forEach {
                // Entries whose tInfo.iGameType is 2 are dropped only when
                // FigMobileFilter.isNeedFilter() is true; return@forEach skips just that entry and
                // the loop goes on with the next one.
                if (it.tInfo.iGameType == 2){
                    if (FigMobileFilter.isNeedFilter()) return@forEach
                }
                list.add(initNoISBNGameItem(it.tInfo, it.iStatus))
            }
        }
    }

    /**
     * Builds one row from a CloudGameBaseInfo; status chooses how the start button is styled and
     * whether it can be clicked.
     */
    private fun initNoISBNGameItem(
        game: CloudGameBaseInfo,
        status: Int,
    ): LineItem<*, *> {
        val viewObject = FigLibraryGameComponent.ViewObject().apply {
            libraryGame.setClickable(true)

            // The check box starts unchecked and hidden, so every new row begins outside any
            // selection.
            checkGame.setChecked(false)
            checkGame.setVisibility(View.GONE)
            checkGame.setClickable(false)
            // The main cover is used unless it is null or empty, in which case the mobile picture
            // is used instead.
            gameIcon.setImageUrl(
                resolvePreferMainImageUrl(game), FigGameListPresenter.IMAGE_CONFIG_NO_SIZE_INFO
            )
            gameName.setText(game?.sGameName)

            if (game != null) {
                // An empty evaluation is hidden with INVISIBLE rather than GONE, so the row keeps
                // the same height as rows that have one.
                if (FP.isEmptyText(game.sEvaluation)) {
                    gameEvaluation.setVisibility(View.INVISIBLE)
                } else {
                    gameEvaluation.setVisibility(View.VISIBLE)
                    gameEvaluation.setText(game.sEvaluation)
                }
            }

            // Shows up to three labels, and each tag view's tag holds the label id. For example,
            // two labels show tag1 and tag2 and set tag3 to GONE; a fourth label is ignored; a
            // null or empty list hides all three tags.
            game?.vLabel?.takeUnless { it.isEmpty() }?.run {
                gameTag1.setVisibility(View.VISIBLE)
                gameTag1.setText(game.vLabel[0].sLabelName)
                gameTag1.tag = game.vLabel[0].iLabelId
                if (game.vLabel.size > 1) {
                    gameTag2.setVisibility(View.VISIBLE)
                    gameTag2.setText(game.vLabel[1].sLabelName)
                    gameTag2.tag = game.vLabel[1].iLabelId
                    if (game.vLabel.size > 2) {
                        gameTag3.setVisibility(View.VISIBLE)
                        gameTag3.setText(game.vLabel[2].sLabelName)
                        gameTag3.tag = game.vLabel[2].iLabelId
                        gameTag3.setClickable(true)
                    } else {
                        gameTag3.setVisibility(View.GONE)
                    }
                } else {
                    gameTag2.setVisibility(View.GONE)
                    gameTag3.setVisibility(View.GONE)
                }
            } ?: run {
                gameTag1.setVisibility(View.GONE)
                gameTag2.setVisibility(View.GONE)
                gameTag3.setVisibility(View.GONE)
            }
            // The trial tip is visible only when FigGamingParamsUtil.isTrialGame accepts
            // iTrialType.
            gameTrialTips.setVisibility(
                if (FigGamingParamsUtil.isTrialGame(game?.iTrialType)) View.VISIBLE else View.GONE
            )
            // The button is made INVISIBLE first, and the when below then sets its style and text.
            // Status 0 gives a clickable button with the text "0". Status 1 gives the startup text
            // only if iGameStatus is 2, and otherwise a disabled maintain button. Status 2 is
            // always disabled with the maintain text. Any other status keeps the defaults.
            startGame.setVisibility(View.INVISIBLE)
            when (status) {
                0 -> {
                    startGame.setClickable(true)
                    startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape)
                    startGame.textColor = R.color.text_white_or_black_color
                    startGame.textSize = 14
                    startGame.setText("0")
                }

                1 -> {
                    if (game?.iGameStatus == 2) {
                        startGame.setClickable(true)
                        startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape)
                        startGame.textColor = R.color.text_white_or_black_color
                        startGame.textSize = 14
                        startGame.setText(DSBaseApp.application.getString(R.string.no_isbn_game_startup))
                    } else {
                        startGame.setClickable(false)
                        startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape_disabled)
                        startGame.textColor = R.color.text_white_color
                        startGame.textSize = 14
                        startGame.setText(DSBaseApp.application.getString(R.string.no_isbn_game_maintain))
                    }
                }

                2 -> {
                    startGame.setClickable(false)
                    startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape_disabled)
                    startGame.textColor = R.color.text_white_color
                    startGame.textSize = 14
                    startGame.setText(DSBaseApp.application.getString(R.string.no_isbn_game_maintain))
                }

                else -> {}
            }

            // The package name is kept in the row's extras under GAME_PACKAGE_KEY.
            extras.putString(GAME_PACKAGE_KEY, game?.sGamePackage)
        }
        val event = object : FigLibraryGameComponent.Event() {
            override fun onBindViewHolder(componentPosition: Int) {
            }

            override fun clickCallback(
                activity: Activity?,
                view: View?,
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int,
            ): Boolean {
                // When the activity is null, nothing happens for any key, but the method still
                // returns true.
                activity?.run {
                    when (viewKey) {
                        "FigLibraryGameComponent-START_GAME" -> {
                            FigGameListPresenter.startGameNoISBN(activity, game)
                        }

                        "FigLibraryGameComponent-LIBRARY_GAME" -> {
                            // Depends on the view being a FigNoISBNFragment; any other view type
                            // makes this cast throw. In selection mode a tap flips the check box,
                            // reports the new state and position through onItemSelected, and then
                            // redraws that position; otherwise the tap opens the game's detail
                            // page.
                            if ((mIBaseListView as FigNoISBNFragment).isShowCheckBox) {
                                viewObject.checkGame.setChecked(!viewObject.checkGame.isChecked())
                                mIBaseListView.onItemSelected(
                                    viewObject.checkGame.isChecked(),
                                    componentPosition
                                )

                                (mIBaseListView as FigNoISBNFragment).notifyItemChanged(
                                    componentPosition
                                )
                            } else {
                                game?.run {
                                    FigGameListPresenter.startGameDetail(
                                        game.sGamePackage,
                                        game.sGameName,
                                        "",
                                        "我的游戏"
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                }
                // Returns true for every key, unknown keys included.
                return true
            }

            override fun longClickCallback(
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int,
            ): Boolean {
                // A long press opens the edit popup for this position with offsets 0,0, passing
                // the game's package name.
                mIBaseListView.showEditPopupWindow(
                    0,
                    0,
                    componentPosition,
                    game.sGamePackage
                )
                return true
            }
        }
        val item = LineItemBuilder<FigLibraryGameComponent.ViewObject, FigLibraryGameComponent.Event>()
            .setViewType(FigLibraryGameComponent::class.java)
            .setViewObject(viewObject).setLineEvent(event).build()
        return item
    }

    /**
     * Prefers sMainCover and falls back to sMobilePic; for example, an empty sMainCover with a
     * non-empty sMobilePic returns sMobilePic. A null game gives null.
     */
    private fun resolvePreferMainImageUrl(game: CloudGameBaseInfo?): String? {
        return if (game == null) {
            null
        } else {
            if (game.sMainCover.isNullOrEmpty()) game.sMobilePic else game.sMainCover
        }
    }

    /**
     * The same fallback as above, applied to GameEntity's main and mobile image fields.
     */
    private fun resolvePreferMainImageUrl(game: GameEntity?): String? {
        return if (game == null) {
            null
        } else {
            if (game.main_image_url.isNullOrEmpty()) game.mobile_image_url else game.main_image_url
        }
    }

    /**
     * End-of-list row with no event, so taps on it are not handled here.
     */
    private fun initGameLibraryNoMoreItem(): LineItem<*, *> {
        val viewObject = FigGameLibraryNoMoreComponent.ViewObject()
        val item =
            LineItemBuilder<FigGameLibraryNoMoreComponent.ViewObject, FigGameLibraryNoMoreComponent.Event>()
                .setViewType(FigGameLibraryNoMoreComponent::class.java)
                .setViewObject(viewObject).build()
        return item
    }

    /**
     * Empty-state row whose two texts each highlight a link word; the first opens the game library
     * and the second opens the share alert.
     */
    private fun initNoISBNNoGameComponent(): LineItem<*, *> {
        val viewObject = FigNoISBNNoGameComponent.ViewObject().apply {
            noDataJumpParams.setClickable(true)
            noDataJumpParams.setText(
                getSpannableStringBuilder(
                    "查看游戏库",
                    "游戏库"
                )
            )

            noDataJump1Params.setClickable(true)
            noDataJump1Params.setText(
                getSpannableStringBuilder(
                    "或复制分享链接添加游戏",
                    "添加游戏"
                )
            )
        }

        val event = object : FigNoISBNNoGameComponent.Event() {
            override fun clickCallback(
                activity: Activity?,
                view: View?,
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int,
            ): Boolean {
                // The library link calls gotoGameLibrary(0) only when an activity is present, and
                // returns true in both cases. The share link calls showShareAlert and then falls
                // through to return false, as unknown keys do.
                when (viewKey) {
                    "FigNoISBNNoGameComponent-FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA_JUMP" -> {
                        activity?.run {
                            mIBaseListView.gotoGameLibrary(0)
                        }
                        return true
                    }

                    "FigNoISBNNoGameComponent-FIG_NO_ISBN_NO_GAME_TEXT_NO_DATA_JUMP1" -> {
                        mIBaseListView.showShareAlert()
                    }

                    else -> {
                    }
                }

                return false
            }
        }

        val item =
            LineItemBuilder<FigNoISBNNoGameComponent.ViewObject, FigNoISBNNoGameComponent.Event>()
                .setViewType(FigNoISBNNoGameComponent::class.java)
                .setViewObject(viewObject).setLineEvent(event).build()
        return item
    }

    /**
     * Styles the first occurrence of key inside name with a 15-size span and a blue colour span.
     * Example: name "查看游戏库" with key "游戏库" gives start 2 and end 5, so characters 2 to 4 are
     * styled. key must occur in name, because indexOf returning -1 would give setSpan a negative
     * start.
     */
    private fun getSpannableStringBuilder(name: String, key: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(name)
        val sizeSpan = CustomAbsoluteSizeColorSpan(15, true)
        val topContext = DSBaseApp.activityStack.currentContext()
        // Uses the top activity as the colour context when there is one, and the application
        // otherwise.
        val context = if (topContext != null) topContext else DSBaseApp.application
        val colorSpan = CustomForegroundColorSpan(
            ContextCompat.getColor(
                context,
                R.color.auxiliary_blue1_color
            )
        )
        val start: Int = name.indexOf(key)
        val end: Int = start + key.length
        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at start picks up the style, while text
        // inserted at end does not.
        builder.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    // ds游戏
    private fun initDSGameItem(game: GameEntity): LineItem<*, *> {

        // Same layout as initNoISBNGameItem, but built from a GameEntity. There is no status-based
        // button styling and no trial tip, and the button stays INVISIBLE.
        val viewObject = FigLibraryGameComponent.ViewObject().apply {
            libraryGame.setClickable(true)

            checkGame.setChecked(false)
            checkGame.setVisibility(View.GONE)
            checkGame.setClickable(false)

            gameIcon.setImageUrl(
                resolvePreferMainImageUrl(game),
                FigGameListPresenter.IMAGE_CONFIG_NO_SIZE_INFO
            )
            gameName.setText(game.name)

            if (FP.isEmptyText(game.evaluation)) {
                gameEvaluation.setVisibility(View.INVISIBLE)
            } else {
                gameEvaluation.setVisibility(View.VISIBLE)
                gameEvaluation.setText(game.evaluation)
            }

            // Labels here are plain strings, so each tag view's tag holds the label text itself,
            // not an id. The rules for showing and hiding the three tags match the other row
            // builder.
            game.game_labels?.takeUnless { it.isEmpty() }?.run {
                gameTag1.setVisibility(View.VISIBLE)
                gameTag1.setText(game.game_labels[0])
                gameTag1.tag = game.game_labels[0]
                if (game.game_labels.size > 1) {
                    gameTag2.setVisibility(View.VISIBLE)
                    gameTag2.setText(game.game_labels[1])
                    gameTag2.tag = game.game_labels[1]
                    if (game.game_labels.size > 2) {
                        gameTag3.setVisibility(View.VISIBLE)
                        gameTag3.setText(game.game_labels[2])
                        gameTag3.tag = game.game_labels[2]
                        gameTag3.setClickable(true)
                    } else {
                        gameTag3.setVisibility(View.GONE)
                    }
                } else {
                    gameTag2.setVisibility(View.GONE)
                    gameTag3.setVisibility(View.GONE)
                }
            } ?: run {
                gameTag1.setVisibility(View.GONE)
                gameTag2.setVisibility(View.GONE)
                gameTag3.setVisibility(View.GONE)
            }

            startGame.setVisibility(View.INVISIBLE)
            // The numeric game id, turned into a string, goes under GAME_PACKAGE_KEY, and the
            // operation type is added to the same extras by FigGameOperationTypeHelper.
            extras.putString(GAME_PACKAGE_KEY, game.id.toString())
            FigGameOperationTypeHelper.putOperationType(extras, game.operation_type)
        }
        val event = object : FigLibraryGameComponent.Event() {
            override fun onBindViewHolder(componentPosition: Int) {
            }

            override fun clickCallback(
                activity: Activity?,
                view: View?,
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int,
            ): Boolean {
                activity?.run {
                    when (viewKey) {
                        // starting a game from this list is not handled
                        "FigLibraryGameComponent-START_GAME" -> {
                        }

                        "FigLibraryGameComponent-LIBRARY_GAME" -> {
                            // Selection mode works as in the other row builder. Outside selection
                            // mode, the detail page is opened with the game id string where the
                            // other builder passes a package name.
                            if ((mIBaseListView as FigNoISBNFragment).isShowCheckBox) {
                                viewObject.checkGame.setChecked(!viewObject.checkGame.isChecked())
                                mIBaseListView.onItemSelected(
                                    viewObject.checkGame.isChecked(),
                                    componentPosition
                                )

                                (mIBaseListView as FigNoISBNFragment).notifyItemChanged(
                                    componentPosition
                                )
                            } else {
                                FigGameListPresenter.startGameDetail(
                                    game.id.toString(),
                                    game.name,
                                    "",
                                    "我的游戏"
                                )
                            }
                        }

                        else -> {}
                    }
                }
                return true
            }

            override fun longClickCallback(
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int,
            ): Boolean {
                // A long press returns true without opening the edit popup that the other row type
                // shows.
                return true
            }
        }
        val item = LineItemBuilder<FigLibraryGameComponent.ViewObject, FigLibraryGameComponent.Event>()
            .setViewType(FigLibraryGameComponent::class.java)
            .setViewObject(viewObject).setLineEvent(event).build()
        return item
    }

    fun getUserShareCloudGameList(loadMore: Boolean) {
        // Public entry point that always uses the stored sort order.
        getUserShareCloudGameList(loadMore, mSortType)
    }

    private fun getUserShareCloudGameList(loadMore: Boolean, sortType: SortType) {
        // The snapshot is taken before the request is sent, so a game entered after this point
        // counts as newer on the next resume.
        mLastEnterGameTime = GameConnectManager.lastEnterGameTime
        initPage(loadMore)
        // Captures the page for this request, so each callback restores or commits the page it
        // asked for even if mPage has moved on since. The request asks for 20 items per page.
        val page = mPage
        ServiceCenter.getService(IHttpRequest::class.java).getMyInstalledGameList(
            mPage,20, object :
                Callback<CategoryGameListModel> {
                override fun onResponse(
                    call: Call<CategoryGameListModel>,
                    response: Response<CategoryGameListModel>,
                ) {
                    // A null body also lands here, because null != 0. The page is then rolled back
                    // and the run block below is skipped, so the view gets no rows and no toast.
                    if (response.body()?.errcode != 0) restorePage(loadMore, page)
                    response.body()?.run {
                        FigLogManager.info(TAG, "getMyInstalledGameList success：" + this)

                        when (errcode) {
                            0 -> {
                                // On success, mPage is set to the page this request asked for
                                // before adapterDSData reads it.
                                mPage = page
                                adapterDSData(this)
                            }

                            else -> {
                                // For a non-zero errcode, errmsg is shown as a toast and no rows
                                // are delivered.
                                ToastUtil.showShort(errmsg)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CategoryGameListModel>, t: Throwable) {
                    FigLogManager.error("FigGameClassificationDataCenter", "getCategoryList error")
                    // The page is rolled back, and the selection bar is hidden on the main thread;
                    // onDataArrived is not called.
                    restorePage(loadMore, page)
                    DSBaseApp.postToMain {
                        mIBaseListView.hideSelectView()
                    }
                }

            })
    }

    /**
     * Example: with mPage 3, load-more sets it to 4, while a refresh sets it to 0 whatever its old
     * value.
     */
    private fun initPage(loadMore: Boolean) {
        // Refresh restarts at page 0. Load-more moves to the next page before the request, and
        // mPage steps back if that request fails.
        mPage = if (loadMore) mPage + 1 else 0
    }

    private fun restorePage(loadMore: Boolean, page: Int) {
        // Rolls back only a load-more, and only if mPage still equals the page that was requested.
        // Example: a load-more asked for 4 and mPage is still 4, so it goes back to 3. If a
        // refresh has since set mPage to 0, 0 != 4 and nothing changes.
        if (loadMore && mPage == page) mPage = page - 1
    }

    /**
     * sortType is not read by this method. A non-null payload only yields rows when it is a
     * UserShareCloudGameListRsp; any other type leads to no onDataArrived call at all.
     */
    fun adapterData(figGameListData: FigGameListData?,sortType: SortType) {

        figGameListData?.data?.run {
            val list = arrayListOf<LineItem<*, *>>()


            if (this is UserShareCloudGameListRsp) {
                // Only the value 1 counts as more pages; any other value is treated as the last
                // page.
                val hasMore = iHasMore == 1

                adapterNoISBNGames(vGameInfo, list)


                // The end marker and the selection bar appear only on the last page and only when
                // that page produced rows.
                if (!hasMore && list.size > 0) {
                    list.add(initGameLibraryNoMoreItem())
                    DSBaseApp.postToMain {
                        mIBaseListView.showSelectView()
                    }
                }
                // Shows the empty-state row only for a first page with no rows, for example when
                // every entry was filtered out; a later empty page adds nothing.
                if (figGameListData.page == 0 && list.size == 0) {
                    list.add(initNoISBNNoGameComponent())
                    DSBaseApp.postToMain {
                        mIBaseListView.hideSelectView()
                    }
                }
                // The page number doubles as the refresh flag: page 0 means the rows replace the
                // list.
                mIBaseListView.onDataArrived(list, figGameListData.page == 0, hasMore, figGameListData.page)
            }

        } ?: run {
            // Runs when figGameListData or its data is null. A null figGameListData makes the
            // refresh flag false, since null == 0 is false, and passes a null page.
            val list = arrayListOf<LineItem<*, *>>()
            list.add(initNoISBNNoGameComponent())
            mIBaseListView.onDataArrived(list, figGameListData?.page == 0, false, figGameListData?.page)
            DSBaseApp.postToMain {
                mIBaseListView.hideSelectView()
            }
        }
    }

    /**
     * Relies on mPage having been set to the requested page just before this call, so page 0 means
     * a refresh.
     */
    fun adapterDSData(data: CategoryGameListModel) {
        val list = arrayListOf<LineItem<*, *>>()

        val hasMore = data.has_more == 1
        // Every game in game_list becomes a row, with no type filter, unlike adapterNoISBNGames.
        data.game_list.forEach {
            list.add(initDSGameItem(it))
        }
        // Example: a last page with 5 games gives 6 rows, the extra one being the end marker; a
        // last page with 0 games beyond page 0 gives an empty list.
        if (!hasMore && list.size > 0) {
            list.add(initGameLibraryNoMoreItem())

        }
        if (mPage == 0 && list.size == 0) {
            list.add(initNoISBNNoGameComponent())

        }
        // The selection bar is hidden on every successful load, whether or not any rows were
        // produced.
        DSBaseApp.postToMain {
            mIBaseListView.hideSelectView()
        }
        mIBaseListView.onDataArrived(list, mPage == 0, hasMore, mPage)
    }


    fun deleteGame(gamePackage: String?, callback: FigDeleteGameCallback) {
        // A null or empty package is only logged; callback is not invoked, so nothing reports back
        // to the caller.
        if (gamePackage.isNullOrEmpty()) {
            KLog.error(TAG, "deleteGame error gamepackage is empty")
        } else {
            FigGameModule.delUserShareCloudGame(gamePackage, callback)
        }
    }

    /**
     * 我的游戏列表分享获取url
     * @param nickName 名称
     * @param vGamePackage 游戏集合
     */
    fun getSelectShareCloudGameUrl(nickName: String, vGamePackage: ArrayList<String>) {
        // Both a failure and a non-zero or null iCode report onGameShared(false) with all three
        // share values null; only iCode 0 passes the code, url and content through.
        FigNoISBNModule.getSelectShareCloudGameUrl(
            nickName,
            vGamePackage,
            object : FigGetShareGameUrlCallback {
                override fun onGetUrlFailed(error: Exception?) {
                    mIBaseListView.onGameShared(false, null, null, null)
                }

                override fun onGetUrlFinished(
                    iCode: Int?,
                    shareCode: String?,
                    shareUrl: String?,
                    shareContent: String?,
                ) {
                    if (iCode == 0) {
                        mIBaseListView.onGameShared(true, shareCode, shareUrl, shareContent)
                    } else {
                        mIBaseListView.onGameShared(false, null, null, null)
                    }
                }
            })
    }


    /**
     * 安装游戏回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onInstallGameFinishEvent(event: InstallGameFinishEvent) {
        // 重新获取数据
        getUserShareCloudGameList(false)
    }

    /**
     * 从游戏界面回来onResume的回调
     */
    fun onResumeGetUserShareCloudGameList() {
        // Returns early when no fetch has started yet. Otherwise it refreshes only if a game was
        // entered after the last fetch began. Example: snapshot 1000 and current time 1500 trigger
        // a refresh, and that refresh moves the snapshot to 1500, so the next resume without a new
        // game does not fetch again.
        if (0L == mLastEnterGameTime) return
        if (GameConnectManager.lastEnterGameTime > mLastEnterGameTime) {
            getUserShareCloudGameList(false)
        }
    }

    companion object {
        /**
         * Key under which each row's extras store the game's package name or id string.
         */
        const val GAME_PACKAGE_KEY = "sGamePackage"
        const val TAG = "FigNoISBNPresenter"
    }
}
