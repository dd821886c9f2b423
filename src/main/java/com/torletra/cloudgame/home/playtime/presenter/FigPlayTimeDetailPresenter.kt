/*
 * Loads the user's play history page by page, 15 entries per request, through IHttpRequest, turns
 * each entry into a list line item and hands the batch to the view through onDataArrived with a
 * first-page flag and a has-more flag. When distinctGames is set, it requests the game list and
 * builds one tile per game. Otherwise it requests play records and groups them by calendar day,
 * putting a header item before each new day and an end item after the last page. mPage,
 * mLastDisplayDate and mDatas persist between calls and are reset only by a refresh, so a
 * load-more call needs a refresh before it. A failed request moves mPage back so the same page is
 * asked for again.
 */
package com.torletra.cloudgame.home.playtime.presenter

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.CategoryGameListModel
import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.applibrary.http.entity.GameRecordEntity
import com.torletra.applibrary.http.entity.GetGameRecordRsp
import com.torletra.cloudgame.home.component.FigLibraryGameComponent
import com.torletra.cloudgame.home.component.FigPlayTimeDetailComponent
import com.torletra.cloudgame.home.component.FigPlayTimeTitleBeginComponent
import com.torletra.cloudgame.home.component.FigPlayTimeTitleCenterComponent
import com.torletra.cloudgame.home.component.FigPlayTimeTitleEndComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.playtime.IFigPlayTimeDetailView
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.BaseLineEvent
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.min

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * distinctGames decides both which request fetchPlayTimeList sends and which kind of item it
 * builds; the default false gives the dated record list.
 */
class FigPlayTimeDetailPresenter(iBaseListView: IFigPlayTimeDetailView?, private val distinctGames: Boolean = false) : BaseListPresenter<IFigPlayTimeDetailView>(iBaseListView), IFigPlayTimeDetailPresenter {
    private val TAG = "FigPlayTimeDetailPresenter"
    /**
     * Every record turned into a row since the last refresh, used by buildDSItem to drop repeats
     * across pages; only record mode fills it.
     */
    private var mDatas: ArrayList<GameRecordEntity> = ArrayList()

    /**
     * Zero-based index of the page last requested; it goes up before a load-more and comes back
     * down if that load fails.
     */
    private var mPage = 0

    /**
     * Date text of the last header emitted. Empty means no header yet, so the next one is the
     * begin kind. It is kept across pages so a day split over two pages gets a single header.
     */
    private var mLastDisplayDate = ""

    companion object {
        private const val GAME_PACKAGE_KEY = "sGamePackage"
    }

    /**
     * Must run before each request, since the callbacks read mPage and buildDSItem reads the other
     * two fields.
     */
    private fun initPage(loadMore: Boolean) {
        if (loadMore) {
            mPage++
        } else {
            mPage = 0
            mLastDisplayDate = ""
            ListEx.clear(mDatas)
        }
    }

    /**
     * Example: a load-more for page 2 fails, mPage drops back to 1 and the view gets an empty list
     * with has-more true, so the next load-more asks for page 2 again.
     */
    private fun endFailedFetch() {
        if (mPage == 0) {
            mIBaseListView?.onDataArrived(null, true, false)
        } else {
            mPage--
            mIBaseListView?.onDataArrived(java.util.ArrayList<LineItem<*, *>>(), false, true)
        }
    }

    /**
     *   列表 ViewObject
     */
    private fun initDSDetailItem(record: GameRecordEntity): LineItem<*, *> {
        // The row shows the start time as HH:mm, the played duration, the name and the mobile
        // image, with the trial tip hidden.
        val viewObject: FigPlayTimeDetailComponent.ViewObject = FigPlayTimeDetailComponent.ViewObject()
        viewObject.playTimeRealParams.setText(getDSItemStartDisplayDate(record))
        viewObject.playTimeTotalParams.setText(getDSItemTotalDisplayTime(record))
        viewObject.playTimeTitleParams.setText(record.name)
        viewObject.itemImageParams.setImageUrl(record.mobile_image_url, FigGameListPresenter.IMAGE_CONFIG)
        viewObject.trialTipsParams.setVisibility(View.GONE);
        return LineItemBuilder<Parcelable, BaseLineEvent>()
            .setViewType(FigPlayTimeDetailComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(FigPlayTimeDetailComponent.Event())
            .build()
    }

    /**
     * Builds a game tile with the check box hidden and not clickable and the start button
     * invisible, so the tile only acts as a link to the game's detail page.
     */
    private fun initDistinctGameItem(game: GameEntity): LineItem<*, *> {
        val viewObject = FigLibraryGameComponent.ViewObject()
        viewObject.libraryGame.setClickable(true)
        viewObject.checkGame.setChecked(false)
        viewObject.checkGame.setVisibility(View.GONE)
        viewObject.checkGame.setClickable(false)
        // main_image_url is preferred, and mobile_image_url is the fallback when it is null or
        // empty.
        viewObject.gameIcon.setImageUrl(if (game.main_image_url.isNullOrEmpty()) game.mobile_image_url else game.main_image_url, FigGameListPresenter.IMAGE_CONFIG_NO_SIZE_INFO)
        viewObject.gameName.setText(game.name)
        if (FP.isEmptyText(game.evaluation)) {
            viewObject.gameEvaluation.setVisibility(View.INVISIBLE)
        } else {
            viewObject.gameEvaluation.setVisibility(View.VISIBLE)
            viewObject.gameEvaluation.setText(game.evaluation)
        }

        // At most the first three labels are shown, in order, and unused slots are GONE; with two
        // labels, tag1 and tag2 show and tag3 is gone.
        val gameLabels = game.game_labels
        if (gameLabels != null && gameLabels.isNotEmpty()) {
            viewObject.gameTag1.setVisibility(View.VISIBLE)
            viewObject.gameTag1.setText(gameLabels[0])
            if (gameLabels.size > 1) {
                viewObject.gameTag2.setVisibility(View.VISIBLE)
                viewObject.gameTag2.setText(gameLabels[1])
                if (gameLabels.size > 2) {
                    viewObject.gameTag3.setVisibility(View.VISIBLE)
                    viewObject.gameTag3.setText(gameLabels[2])
                } else {
                    viewObject.gameTag3.setVisibility(View.GONE)
                }
            } else {
                viewObject.gameTag2.setVisibility(View.GONE)
                viewObject.gameTag3.setVisibility(View.GONE)
            }
        } else {
            viewObject.gameTag1.setVisibility(View.GONE)
            viewObject.gameTag2.setVisibility(View.GONE)
            viewObject.gameTag3.setVisibility(View.GONE)
        }
        viewObject.startGame.setVisibility(View.INVISIBLE)
        // The extras carry the game id under GAME_PACKAGE_KEY together with the game's operation
        // type.
        val bundle: Bundle = viewObject.extras
        bundle.putString(GAME_PACKAGE_KEY, game.id.toString())
        FigGameOperationTypeHelper.putOperationType(bundle, game.operation_type)
        return LineItemBuilder<Parcelable, BaseLineEvent>()
            .setViewType(FigLibraryGameComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(
                object : FigLibraryGameComponent.Event() {
                    override fun clickCallback(
                        context: Activity?,
                        v: View?,
                        key: String?,
                        bundle: Bundle,
                        position: Int
                    ): Boolean {
                        when (key) {
                            "FigLibraryGameComponent-LIBRARY_GAME" -> FigGameListPresenter.startGameDetail(game.id.toString(), game.name, "", "游戏款数")
                        }
                        // True is returned for every key, including ones that match no branch.
                        return true
                    }
                })
            .build()
    }

    /**
     * Header placed before the first date seen since a refresh.
     */
    private fun initTitleBeginItem(data: String): LineItem<*, *> {
        val viewObject: FigPlayTimeTitleBeginComponent.ViewObject =
            FigPlayTimeTitleBeginComponent.ViewObject()
        viewObject.titleTextParams.setText(data)
        return LineItemBuilder<Parcelable, BaseLineEvent>().setViewType(FigPlayTimeTitleBeginComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(FigPlayTimeTitleBeginComponent.Event())
            .build()
    }

    /**
     * Header placed at each later change of date.
     */
    private fun initTitleCenterItem(data: String): LineItem<*, *> {
        val viewObject: FigPlayTimeTitleCenterComponent.ViewObject =
            FigPlayTimeTitleCenterComponent.ViewObject()
        viewObject.titleTextParams.setText(data)
        return LineItemBuilder<Parcelable, BaseLineEvent>().setViewType(FigPlayTimeTitleCenterComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(FigPlayTimeTitleCenterComponent.Event())
            .build()
    }

    /**
     * Closing item with no text, added once the server reports no more pages.
     */
    private fun initTitleEndItem(): LineItem<*, *> {
        val viewObject: FigPlayTimeTitleEndComponent.ViewObject =
            FigPlayTimeTitleEndComponent.ViewObject()
        return LineItemBuilder<Parcelable, BaseLineEvent>().setViewType(FigPlayTimeTitleEndComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(FigPlayTimeTitleEndComponent.Event())
            .build()
    }

    /**
     * start_ts is in seconds, so it is multiplied by 1000 for Date. The pattern uses the device's
     * default time zone, so the day a record falls on follows the device clock. buildDSItem
     * compares this string to decide where headers go.
     */
    private fun getDSDisplayDate(record: GameRecordEntity): String {
        val df: DateFormat = SimpleDateFormat("yyyy年MM月dd日")
        return df.format(Date(record.start_ts * 1000))
    }

    private fun getDSItemStartDisplayDate(record: GameRecordEntity): String {
        val df: DateFormat = SimpleDateFormat("HH:mm")
        return df.format(Date(record.start_ts * 1000))
    }

    /**
     * total is in seconds. 45 gives 45秒. From 60 to 3600, minutes are rounded up: 61 gives 2分钟,
     * 120 gives 2分钟, 3600 gives 60分钟. Above that, leftover minutes are cut off: 3725 gives 1小时2分钟.
     * A negative total falls into the seconds branch.
     */
    private fun getDSItemTotalDisplayTime(record: GameRecordEntity): String {
        val total = record.end_ts - record.start_ts
        return if (total < 60) {
            String.format("%s秒", total)
        } else if (total <= 3600) {
            String.format("%s分钟", total / 60 + min(total % 60, 1L))
        } else {
            String.format("%s小时%s分钟", total / 3600, (total / 60) % 60)
        }
    }

    /**
     * false starts again from page 0 and clears the grouping state, and true asks for the page
     * after the last one requested.
     */
    override fun fetchPlayTimeList(loadMore: Boolean) {
        initPage(loadMore)
        val retrofit: IHttpRequest =
            ServiceCenter.getService(IHttpRequest::class.java)
        // This branch returns early and never touches mDatas or mLastDisplayDate, so game tiles
        // get neither headers nor de-duplication.
        if (distinctGames) {
            retrofit.getMyGameList(mPage, 15, object : Callback<CategoryGameListModel?> {
                override fun onFailure(call: Call<CategoryGameListModel?>, t: Throwable) {
                    KLog.error(TAG, "getMyGameList error")
                    // Only a first-page failure tells the view, with null data, which ends the
                    // refresh. A failed load-more steps mPage back and ends the load-more with no items.
                    if (mPage == 0) {
                        mIBaseListView?.onDataArrived(
                            null,
                            true,
                            false
                        )
                    } else {
                        mPage--
                        mIBaseListView?.onDataArrived(java.util.ArrayList<LineItem<*, *>>(), false, true)
                    }
                }

                override fun onResponse(
                    call: Call<CategoryGameListModel?>,
                    response: Response<CategoryGameListModel?>
                ) {
                    // Retrofit gives a null body for a non-2xx status, so such a response takes
                    // the same path as a non-zero errcode.
                    val rsp = response?.body()

                    if (rsp != null && rsp.errcode == 0) {
                        val lineItems: MutableList<LineItem<*, *>> = java.util.ArrayList()
                        // A null game_list still counts as success and delivers an empty batch.
                        rsp.game_list?.forEach { game ->
                            lineItems.add(initDistinctGameItem(game))
                        }
                        mIBaseListView?.onDataArrived(
                            lineItems,
                            mPage == 0,
                            rsp.has_more == 1
                        )
                    } else {
                        KLog.error(TAG, "getMyGameList errcode=${rsp?.errcode} errmsg=${rsp?.errmsg}")
                        if (mPage == 0) {
                            mIBaseListView?.onDataArrived(
                                null,
                                true,
                                false
                            )
                        } else {
                            mPage--
                            mIBaseListView?.onDataArrived(java.util.ArrayList<LineItem<*, *>>(), false, true)
                        }
                    }
                }
            })
            return
        }
        retrofit.getGameRecordList(mPage, 15, object :
            Callback<GetGameRecordRsp?> {
            // A failure here, or a non-zero errcode, ends the refresh or the load-more.
            override fun onFailure(call: Call<GetGameRecordRsp?>, t: Throwable) {
                KLog.error(TAG, "getGameRecordList error")
                endFailedFetch()
            }

            override fun onResponse(
                call: Call<GetGameRecordRsp?>,
                response: Response<GetGameRecordRsp?>
            ) {
                val rsp: GetGameRecordRsp? = response?.body()

                if (rsp != null && rsp.errcode == 0) {
                    val lineItems: MutableList<LineItem<*, *>> = java.util.ArrayList()
                    // A null data list skips buildDSItem, so even the end item is missing, yet the
                    // view is still told about the batch.
                    rsp.data?.run {
                        buildDSItem(lineItems, this, mPage == 0, rsp.has_more == 1)
                    }
                    mIBaseListView?.onDataArrived(lineItems, mPage == 0, rsp.has_more == 1)
                } else {
                    KLog.error(TAG, "getGameRecordList errcode=${rsp?.errcode} errmsg=${rsp?.errmsg}")
                    endFailedFetch()
                }
            }
        })
    }

    /**
     * Appends to dsLineItems in server order. Example after a refresh: records on the 3rd, the 3rd
     * and the 2nd give begin header (3rd), row, row, center header (2nd), row.
     */
    private fun buildDSItem(dsLineItems: MutableList<LineItem<*, *>>, dRecords: List<GameRecordEntity>, isFirst: Boolean, hasMore: Boolean) {
        dRecords.forEach { record ->
            // GameRecordEntity has no equals, so a record seen on an earlier page is matched by its
            // fields.
            if (mDatas.none { it.name == record.name && it.start_ts == record.start_ts && it.end_ts == record.end_ts }) {
                // Adding before the next record is checked also drops a repeat within the same
                // page.
                ListEx.add(mDatas, record)
                val currentDate = getDSDisplayDate(record)
                if (currentDate != mLastDisplayDate) {
                    if (FP.isEmptyText(mLastDisplayDate)) {
                        ListEx.add(dsLineItems, initTitleBeginItem(currentDate))
                    } else {
                        ListEx.add(dsLineItems, initTitleCenterItem(currentDate))
                    }
                    mLastDisplayDate = currentDate
                }
                ListEx.add(dsLineItems, initDSDetailItem(record))
            }
        }

        // An empty first page gets no end item, but a last load-more page whose records were all
        // repeats still gets one.
        if (!hasMore && (dsLineItems.isNotEmpty() || !isFirst)) {
            ListEx.add(dsLineItems, initTitleEndItem())
        }
    }
}
