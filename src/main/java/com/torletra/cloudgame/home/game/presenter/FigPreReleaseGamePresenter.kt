/*
 * Turns server vote-module data for pre-release games into list line items and keeps their vote
 * buttons in step with vote requests. initPreReleaseGame builds one horizontal card whose nested
 * list holds one top item per game. initPreReleaseTop builds a paged ranking: the first three
 * entries of page 0 share a top-3 card and every later entry becomes a row. A vote click runs
 * preVote, disables the tapped button and calls vote, whose callback posts updateVote on success
 * or onVoteError on failure; both find their target by the ids stored in each view object's
 * extras.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigGameListData
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigPreReleaseGameComponent
import com.torletra.cloudgame.home.component.FigPreReleaseItemComponent
import com.torletra.cloudgame.home.component.FigPreReleaseTop3Component
import com.torletra.cloudgame.home.component.FigPreReleaseTopItemComponent
import com.torletra.cloudgame.home.component.FigScoreGameEpxMoreComponent
import com.torletra.cloudgame.home.game.module.FigGameModule
import com.torletra.cloudgame.home.game.module.FigPreReleaseGameVoteHelper
import com.torletra.cloudgame.home.recommend.FigRecommendGameListFragment
import com.dornezo.YYT.CloudGameModuleDetailPageInfo
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase
import com.dornezo.YYT.CloudGameViewCardVoteModuleData
import com.dornezo.YYT.CloudGameVoteModuleDetailPageInfo
import com.dornezo.YYT.VoteForCloudGameVoteModuleRsp
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.component.BaseLineEvent
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.kkk.listline.params.TextViewParams
import com.dornezo.mtp.hyns.wup.WupError
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * Every vote path and the refresh helpers cast iBaseListView to FigBaseListRecyclerFragment, so a
 * view of another type makes those casts throw ClassCastException.
 */
class FigPreReleaseGamePresenter(internal val iBaseListView: IBaseListView) {

    /**
     * Number of page entries consumed by earlier calls to initPreReleaseTop. It is reset on page 0
     * and increased after each page, and it offsets fallback ranks so that later pages continue
     * the numbering.
     */
    private var mGameCount = 0

    /**
     * Prefers the server's "rank" value; without it the rank is mGameCount + index + 1. For
     * example, after a 20-entry first page, index 0 of the second page gets rank 21. A non-numeric
     * rank string makes toInt throw NumberFormatException.
     */
    private fun getRank(index: Int, mpExtraKVData: Map<String, String?>?) : Int {
        return mpExtraKVData?.get("rank")?.toInt() ?: (mGameCount + index + 1)
    }

    // 0 无投票权  1 拥有投票权
    private fun getVoteStatus(mpExtraKVData: Map<String, String?>?) : Int {
        // A missing map or key counts as no votes left. Any count above zero gives 1, so "3" and
        // "1" both yield 1 and "0" yields 0.
        return mpExtraKVData?.get("vote_remain_count")?.let{if (it.toInt() > 0) { 1 } else 0} ?: 0
    }

    /**
     * The score is taken from "vote_score", or 0 when absent; it is the base that a successful
     * vote adds one to.
     */
    private fun getScore(mpExtraKVData: Map<String, String?>?) : Int {
        return mpExtraKVData?.get("vote_score")?.toInt() ?: 0
    }

    /**
     * Maps each game to a top item using its position in the input list, so index 0 gets the
     * first-place background and the rank text "1".
     */
    private fun initPreReleaseGameList(
        moduleId: Int,
        title: String,
        data: ArrayList<CloudGameViewCardGameSubModuleDataBase>
    ) : MutableList<LineItem<*, *>?> {
        val result: MutableList<LineItem<*, *>?> = ArrayList()
        data.forEachIndexed { index, game ->
            result.add(initPreReleaseTopItem(moduleId, title, index, game))
        }
        return result
    }

    fun initPreReleaseGame(
        data: CloudGameViewCardVoteModuleData?,
        list: MutableList<LineItem<*, *>?>
    ) {
        // Nothing is appended when data, its module base or its game list is null or empty, so
        // callers can pass partial responses without checking them first.
        data?.tGameModuleBase?.let { game ->
            if (game.vGameSubModuleBase.isNullOrEmpty()) {
                return
            }
            val vo = FigPreReleaseGameComponent.ViewObject()
            vo.moduleName.setText(game.sModuleTitle)
            vo.moduleName.setClickable(true)
            vo.moduleDesc.setClickable(true)
            // Spacing for the nested list: dp8 on the left, dp4 on the right, and zero at top and
            // bottom.
            val rect = Rect(DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp8), 0, DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp4),0)
            vo.preReleaseRecyclerView.flushData(initPreReleaseGameList(game.iModuleId, game.sModuleTitle, game.vGameSubModuleBase).filterNotNull(), rect)
            // updateVote, onVoteError and onResume use the module id stored here to locate this
            // card among the outer list's items.
            vo.extras.putInt("moduleId",game.iModuleId)
            list.add(LineItemBuilder<Parcelable, BaseLineEvent>()
                .setViewType(FigPreReleaseGameComponent::class.java)
                .setViewObject(vo)
                .setLineEvent(object : FigPreReleaseGameComponent.Event() {
                    override fun onBindViewHolder(componentPosition: Int) {
                    }

                    override fun clickCallback(
                        activity: Activity?,
                        view: View?,
                        viewKey: String?,
                        bundle: Bundle,
                        componentPosition: Int
                    ): Boolean {
                        // Only the title and the description open the full ranking through
                        // startTopGame. The activity is checked for null but not passed on, and
                        // other keys return false, which leaves the click unconsumed.
                        if (viewKey == "FigPreReleaseGameComponent-MODULE_DESC"
                                || viewKey == "FigPreReleaseGameComponent-MODULE_NAME") {
                            activity?.also {
                                FigGameListPresenter.startTopGame(game.iModuleId, game.sModuleTitle)
                            }
                            return true
                        }

                        return false
                    }

                    // Long clicks are consumed and do nothing.
                    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
                        return true
                    }
                })
                .build())
        }
    }

    /**
     * Builds one game tile of the horizontal card. Here index is the tile's position within that
     * card and drives both the rank text and the rank background, without consulting getRank.
     */
    private fun initPreReleaseTopItem(
        moduleId: Int,
        title: String,
        index: Int,
        game: CloudGameViewCardGameSubModuleDataBase
    ): LineItem<*, *> {
        val vo = FigPreReleaseTopItemComponent.ViewObject()
        val scaleType = if (game.iGameType == 2) {
            1.0f
        } else 0.76f
        vo.preReleaseItemParams.setClickable(true)
        vo.gameMaskParams.setAspectRatio(scaleType)
        // Icon and mask share a width of screen width / 3.7 and end with a 0.723 ratio; on a 1080
        // px screen the width is (1080 / 3.7).toInt() = 291.
        vo.gameIconParams.mWidth = (SystemUiUtils.getScreenWidth() / 3.7).toInt()
        vo.gameMaskParams.mWidth = (SystemUiUtils.getScreenWidth() / 3.7).toInt()
        vo.gameIconParams.setAspectRatio(0.723f)
        vo.gameMaskParams.setAspectRatio(0.723f)
        // Type 1 games show one rectangular picture, preferring sWebPic and falling back to
        // sMobilePic. Other types show sMobilePic twice: once in the visible mask with
        // IMAGE_CONFIG and once as the icon with GAUSS_IMAGE_CONFIG.
        if (game.iGameType == 1) {
            vo.gameMaskParams.setVisibility(View.GONE)
            if (game.sWebPic.isNullOrEmpty()) {
                vo.gameIconParams.setImageUrl(game.sMobilePic, FigGameListPresenter.RECTANGLE_IMAGE_CONFIG)
            } else {
                vo.gameIconParams.setImageUrl(game.sWebPic, FigGameListPresenter.RECTANGLE_IMAGE_CONFIG)
            }
        } else {
            vo.gameMaskParams.setVisibility(View.VISIBLE)
            vo.gameMaskParams.setImageUrl(game.sMobilePic, FigGameListPresenter.IMAGE_CONFIG)
            vo.gameIconParams.setImageUrl(game.sMobilePic, FigGameListPresenter.GAUSS_IMAGE_CONFIG)
        }
        vo.gameNameParams.setText(game.sGameName)
        vo.gameEvaluationParams.setText(game.sEvaluation)
        val score = getScore(game.mpExtraKVData)
        // The raw score is kept in the tag so that onResume can show score + 1 for a vote made on
        // another screen without reparsing server data.
        vo.voteValueParams.tag = score
        vo.voteValueParams.setText(DSBaseApp.application.resources.getString(R.string.pre_release_vote_value, score.toString()))
        vo.voteParams.setClickable(true)
        // setVoteStatus can override the clickable flag set just above: a game with no remaining
        // votes ends up non-clickable.
        setVoteStatus(game, vo.voteParams)
        vo.figRankItemRankParams.setText((index + 1).toString())
        // updateVote, onVoteError and onResume use gameId in extras as the key to find this tile
        // inside the card's nested data.
        vo.extras.putString("gameId",game.sGameId)
        // Indexes 0 to 2 get distinct first, second and third backgrounds; every later tile shares
        // the fourth style.
        when (index) {
            0 -> vo.figRankItemRankParams.setBackgroundResource(R.drawable.fig_score_game_top1_icon_bg)
            1 -> vo.figRankItemRankParams.setBackgroundResource(R.drawable.fig_score_game_top2_icon_bg)
            2 -> vo.figRankItemRankParams.setBackgroundResource(R.drawable.fig_score_game_top3_icon_bg)
            else -> vo.figRankItemRankParams.setBackgroundResource(R.drawable.fig_score_game_top4_icon_bg)
        }
        return LineItemBuilder<Parcelable, BaseLineEvent>()
            .setViewType(FigPreReleaseTopItemComponent::class.java)
            .setViewObject(vo)
            .setLineEvent(object : FigPreReleaseTopItemComponent.Event() {
                override fun onBindViewHolder(componentPosition: Int) {
                }

                override fun clickCallback(
                    activity: Activity?,
                    view: View?,
                    viewKey: String?,
                    bundle: Bundle,
                    componentPosition: Int
                ): Boolean {
                    // When signed out, preVote redirects to login and returns false, so nothing
                    // here changes. Otherwise the button is disabled before the request so a
                    // second tap cannot send another vote, and the item is redrawn with payload 0.
                    // The module id comes from this card and record is false, so the vote is not
                    // queued for onResume.
                    if (viewKey == "FigPreReleaseTopItemComponent-VOTE") {
                        if (activity != null && preVote(activity)) {
                            vo.voteParams.setClickable(false)
                            (iBaseListView as FigBaseListRecyclerFragment<*, *>).notifyItemChanged(componentPosition, 0)
                            // The score was captured when the item was built; after success
                            // updateVote shows score + 1, so 12 becomes 13.
                            vote(game.sGameId, score, moduleId, false)
                        }
                    } else {
                        // Any other key opens the detail page with a source label made of the
                        // title plus the 1-based position; for title "T" and index 2 the label is
                        // "T/index3".
                        FigGameListPresenter.startGameDetail(game.sGameId, game.sGameName, "$title/index${index + 1}")
                    }
                    return true
                }

                override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
                    return true
                }
            })
            .build()
    }

    /**
     * Called once per loaded page, and page 0 restarts the fallback numbering. Only entries with
     * iType 1 whose vData parses are shown; others are skipped but are still counted into
     * mGameCount at the end.
     */
    fun initPreReleaseTop(page: Int, pageInfo: ArrayList<CloudGameModuleDetailPageInfo>, list: MutableList<LineItem<*, *>?>) {
        if (page == 0) {
            mGameCount = 0
        }
        val topList: ArrayList<CloudGameViewCardGameSubModuleDataBase> = ArrayList()
        pageInfo.forEachIndexed { index, item ->
            if (item.iType == 1) {// 1: 投票页
                FigGameListPresenter.parseJceResponse(item.vData, CloudGameVoteModuleDetailPageInfo::class.java)?.tSubModuleDetail?.tDataBase?.also { game ->
                    if (page == 0 && index <= 2) {
                        if (index == Math.min(2, pageInfo.size - 1)) {
                            topList.add(game)
                            list.add(initPreReleaseTop3(topList))
                        }else {
                            topList.add(game)
                        }
                    } else {
                        // Entries past the first three on page 0, and every entry on later pages,
                        // become rows ranked through getRank.
                        list.add(initPreReleaseItem(index, game))
                    }
                }
            }
        }
        // The count is added after the loop, so every row of this page still sees the previous
        // pages' total. For example, page 1 after a 20-entry page 0 uses 20 as its offset.
        mGameCount += pageInfo.size
    }

    /**
     * Takes up to three games from the front of gameList in order, removing each one it takes.
     * With fewer than three games the remaining slots are left unset, and clicks on them do
     * nothing but are still consumed.
     */
    private fun initPreReleaseTop3(gameList: MutableList<CloudGameViewCardGameSubModuleDataBase>) : LineItem<*, *> {
        val vo = FigPreReleaseTop3Component.ViewObject()
        val firstGame = gameList.firstOrNull()
        var scaleType: Float
        // Scores are captured per slot so the vote callbacks below can hand them to vote, which
        // shows score + 1 on success.
        var top1Score = 0
        if (firstGame != null) {
            gameList.removeAt(0)
            vo.top1GameItemParams.setClickable(true)
            // Type 1 hides the mask and shows a 0.76-ratio rectangular picture, preferring
            // sWebPic. Other types show the mask at 1.0 for type 2 and 0.76 otherwise, with
            // sMobilePic loaded through IMAGE_CONFIG for the mask and GAUSS_IMAGE_CONFIG for the
            // icon.
            if (firstGame.iGameType == 1) {
                vo.top1GameItemGameMaskParams.setVisibility(View.GONE)
                scaleType = if (firstGame.iGameType == 2) {
                    1.0f
                } else 0.76f
                vo.top1GameItemGameIconParams.setAspectRatio(scaleType)
                if (firstGame.sWebPic.isNullOrEmpty()) {
                    vo.top1GameItemGameIconParams.setImageUrl(firstGame.sMobilePic, FigGameListPresenter.RECTANGLE_IMAGE_CONFIG)
                } else {
                    vo.top1GameItemGameIconParams.setImageUrl(firstGame.sWebPic, FigGameListPresenter.RECTANGLE_IMAGE_CONFIG)
                }
            } else {
                vo.top1GameItemGameMaskParams.setVisibility(View.VISIBLE)
                scaleType = if (firstGame.iGameType == 2) {
                    1.0f
                } else 0.76f
                vo.top1GameItemGameMaskParams.setAspectRatio(scaleType)
                vo.top1GameItemGameMaskParams.setImageUrl(firstGame.sMobilePic, FigGameListPresenter.IMAGE_CONFIG)
                vo.top1GameItemGameIconParams.setImageUrl(firstGame.sMobilePic, FigGameListPresenter.GAUSS_IMAGE_CONFIG)
            }
            vo.top1GameItemGameNameParams.setText(firstGame.sGameName)
            vo.top1GameItemGameEvaluationParams.setText(firstGame.sEvaluation)
            top1Score = getScore(firstGame.mpExtraKVData)
            vo.top1GameItemVoteValueParams.setText(DSBaseApp.application.resources.getString(R.string.pre_release_vote_value, top1Score.toString()))
            setVoteStatus(firstGame, vo.top1GameItemVoteParams)
            // On page 0, mGameCount is still 0 at this point, so without a server rank the three
            // slots read 1, 2 and 3.
            vo.top1GameItemFigRankItemRankParams.setText(getRank(0, firstGame.mpExtraKVData).toString())
            vo.top1GameItemFigRankItemRankParams.setBackgroundResource(R.drawable.fig_score_game_top1_icon_bg)
            // extras is replaced by a picture bundle built from the same URL choice as the icon.
            // The second and third slots later put their ids into this bundle, so this assignment
            // must come before theirs or their ids would be lost.
            vo.extras = if (firstGame.sWebPic.isNullOrEmpty()) {
                FigGameListPresenter.createGamePicBundle(firstGame.sMobilePic)
            } else {
                FigGameListPresenter.createGamePicBundle(firstGame.sWebPic)
            }
            // The gameId_1, gameId_2 and gameId_3 keys let updateVote and onVoteError tell which
            // slot of the card a vote belongs to.
            vo.extras.putString("gameId_1",firstGame.sGameId)
        }


        val secondGame = gameList.firstOrNull()
        var top2Score = 0
        if (secondGame != null) {
            gameList.removeAt(0)
            // The second slot marks its vote button clickable here, but setVoteStatus below has
            // the final say from the remaining count.
            vo.top2GameItemParams.setClickable(true)
            vo.top2GameItemVoteParams.setClickable(true)
            if (secondGame.iGameType == 1) {
                vo.top2GameItemGameMaskParams.setVisibility(View.GONE)
                scaleType = if (secondGame.iGameType == 2) {
                    1.0f
                } else 0.76f
                vo.top2GameItemGameIconParams.setAspectRatio(scaleType)
                if (secondGame.sWebPic.isNullOrEmpty()) {
                    vo.top2GameItemGameIconParams.setImageUrl(secondGame.sMobilePic, FigGameListPresenter.RECTANGLE_IMAGE_CONFIG)
                } else {
                    vo.top2GameItemGameIconParams.setImageUrl(secondGame.sWebPic, FigGameListPresenter.RECTANGLE_IMAGE_CONFIG)
                }
            } else {
                vo.top2GameItemGameMaskParams.setVisibility(View.VISIBLE)
                scaleType = if (secondGame.iGameType == 2) {
                    1.0f
                } else 0.76f
                vo.top2GameItemGameMaskParams.setAspectRatio(scaleType)
                vo.top2GameItemGameMaskParams.setImageUrl(secondGame.sMobilePic, FigGameListPresenter.IMAGE_CONFIG)
                vo.top2GameItemGameIconParams.setImageUrl(secondGame.sMobilePic, FigGameListPresenter.GAUSS_IMAGE_CONFIG)
            }
            vo.top2GameItemGameNameParams.setText(secondGame.sGameName)
            vo.top2GameItemGameEvaluationParams.setText(secondGame.sEvaluation)
            top2Score = getScore(secondGame.mpExtraKVData)
            vo.top2GameItemVoteValueParams.setText(DSBaseApp.application.resources.getString(R.string.pre_release_vote_value, top2Score.toString()))
            setVoteStatus(secondGame, vo.top2GameItemVoteParams)
            vo.top2GameItemFigRankItemRankParams.setText(getRank(1, secondGame.mpExtraKVData).toString())
            vo.top2GameItemFigRankItemRankParams.setBackgroundResource(R.drawable.fig_score_game_top2_icon_bg)
            vo.extras.putString("gameId_2",secondGame.sGameId)
        }


        val thirdGame = gameList.firstOrNull()
        var top3Score = 0
        if (thirdGame != null) {
            gameList.removeAt(0)
            vo.top3GameItemParams.setClickable(true)
            if (thirdGame.iGameType ==1) {
                vo.top3GameItemGameMaskParams.setVisibility(View.GONE)
                scaleType = if (thirdGame.iGameType == 2) {
                    1.0f
                } else 0.76f
                vo.top3GameItemGameIconParams.setAspectRatio(scaleType)
                if (thirdGame.sWebPic.isNullOrEmpty()) {
                    vo.top3GameItemGameIconParams.setImageUrl(thirdGame.sMobilePic, FigGameListPresenter.RECTANGLE_IMAGE_CONFIG)
                } else {
                    vo.top3GameItemGameIconParams.setImageUrl(thirdGame.sWebPic, FigGameListPresenter.RECTANGLE_IMAGE_CONFIG)
                }
            } else {
                vo.top3GameItemGameMaskParams.setVisibility(View.VISIBLE)
                scaleType = if (thirdGame.iGameType == 2) {
                    1.0f
                } else 0.76f
                vo.top3GameItemGameMaskParams.setAspectRatio(scaleType)
                vo.top3GameItemGameMaskParams.setImageUrl(thirdGame.sMobilePic, FigGameListPresenter.IMAGE_CONFIG)
                vo.top3GameItemGameIconParams.setImageUrl(thirdGame.sMobilePic, FigGameListPresenter.GAUSS_IMAGE_CONFIG)
            }
            vo.top3GameItemGameNameParams.setText(thirdGame.sGameName)
            vo.top3GameItemGameEvaluationParams.setText(thirdGame.sEvaluation)
            top3Score = getScore(thirdGame.mpExtraKVData)
            vo.top3GameItemVoteValueParams.setText(DSBaseApp.application.resources.getString(R.string.pre_release_vote_value, top3Score.toString()))
            setVoteStatus(thirdGame, vo.top3GameItemVoteParams)
            vo.top3GameItemFigRankItemRankParams.setText(getRank(2, thirdGame.mpExtraKVData).toString())
            vo.top3GameItemFigRankItemRankParams.setBackgroundResource(R.drawable.fig_score_game_top3_icon_bg)
            vo.extras.putString("gameId_3",thirdGame.sGameId)
        }

        return LineItemBuilder<Parcelable, BaseLineEvent>()
            .setViewType(FigPreReleaseTop3Component::class.java)
            .setViewObject(vo)
            .setLineEvent(object : FigPreReleaseTop3Component.Event() {
                override fun onBindViewHolder(componentPosition: Int) {
                }

                override fun clickCallback(
                    activity: Activity?,
                    view: View?,
                    viewKey: String?,
                    bundle: Bundle,
                    componentPosition: Int
                ): Boolean {
                    // Each slot has a detail key, which opens the page with source "index1" to
                    // "index3", and a vote key. Unknown keys return false.
                    when (viewKey) {
                        "FigPreReleaseTop3Component-TOP_1_GAME_ITEM"-> {
                            firstGame?.also { first ->
                                FigGameListPresenter.startGameDetail(first.sGameId, first.sGameName, "index1")
                            }
                        }
                        "FigPreReleaseTop3Component-TOP_2_GAME_ITEM"-> {
                            secondGame?.also { second ->
                                FigGameListPresenter.startGameDetail(second.sGameId, second.sGameName, "index2")
                            }
                        }
                        "FigPreReleaseTop3Component-TOP_3_GAME_ITEM"-> {
                            thirdGame?.also { top3game ->
                                FigGameListPresenter.startGameDetail(top3game.sGameId, top3game.sGameName, "index3")
                            }
                        }
                        "FigPreReleaseTop3Component-TOP_1_GAME_ITEM_VOTE"-> {
                            // Top-3 votes use vote's defaults: the module id comes from
                            // FigPreReleaseGameVoteHelper and a success is recorded for onResume.
                            firstGame?.also { first ->
                                if (activity != null && preVote(activity)) {
                                    vo.top1GameItemVoteParams.setClickable(false)
                                    (iBaseListView as FigBaseListRecyclerFragment<*, *>).notifyItemChanged(componentPosition, 0)
                                    vote(first.sGameId, top1Score)
                                }
                            }
                        }
                        "FigPreReleaseTop3Component-TOP_2_GAME_ITEM_VOTE"-> {
                            secondGame?.also { second ->
                                if (activity != null && preVote(activity)) {
                                    vo.top2GameItemVoteParams.setClickable(false)
                                    (iBaseListView as FigBaseListRecyclerFragment<*, *>).notifyItemChanged(componentPosition, 0)
                                    vote(second.sGameId, top2Score)
                                }
                            }
                        }
                        "FigPreReleaseTop3Component-TOP_3_GAME_ITEM_VOTE"-> {
                            thirdGame?.also { top3game ->
                                if (activity != null && preVote(activity)) {
                                    vo.top3GameItemVoteParams.setClickable(false)
                                    (iBaseListView as FigBaseListRecyclerFragment<*, *>).notifyItemChanged(componentPosition, 0)
                                    vote(top3game.sGameId, top3Score)
                                }
                            }
                        }
                        else-> {
                            return false
                        }
                    }
                    return true
                }

                override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
                    return true
                }
            })
            .build()
    }

    /**
     * Builds a ranking row for an entry past the top three. Here index is the entry's position
     * within its page, which getRank combines with mGameCount.
     */
    private fun initPreReleaseItem(index: Int, game: CloudGameViewCardGameSubModuleDataBase) : LineItem<*, *> {
        val vo = FigPreReleaseItemComponent.ViewObject()
        vo.gameRank.setText(getRank(index, game.mpExtraKVData).toString())
        // Type 2 games get a square icon from sMobilePic; other types get a 0.75-ratio rectangle
        // from sWebPic only.
        if (game.iGameType == 2) {
            vo.gameIcon.setAspectRatio(1.0f)
            vo.gameIcon.setImageUrl(game.sMobilePic, FigGameListPresenter.IMAGE_CONFIG)
        } else {
            vo.gameIcon.setAspectRatio(0.75f)
            vo.gameIcon.setImageUrl(game.sWebPic, FigGameListPresenter.RECTANGLE_IMAGE_CONFIG)
        }
        vo.gameName.setText(game.sGameName)
        vo.gameEvaluation.setText(game.sEvaluation)
        val score = getScore(game.mpExtraKVData)
        vo.voteValue.setText(DSBaseApp.application.resources.getString(R.string.pre_release_vote_value, score.toString()))
        vo.topGame.setClickable(true)
        // isNormal true selects the row's button style: the alternate background, white text and
        // the other vote icon.
        setVoteStatus(game, vo.vote, true)
        vo.extras.putString("gameId", game.sGameId)
        return LineItemBuilder<Parcelable, BaseLineEvent>()
            .setViewType(FigPreReleaseItemComponent::class.java)
            .setViewObject(vo)
            .setLineEvent(object : FigPreReleaseItemComponent.Event() {
                override fun onBindViewHolder(componentPosition: Int) {
                }

                override fun clickCallback(
                    activity: Activity?,
                    view: View?,
                    viewKey: String?,
                    bundle: Bundle,
                    componentPosition: Int
                ): Boolean {
                    if (viewKey == "FigPreReleaseItemComponent-VOTE") {
                        if (activity != null && preVote(activity)) {
                            // Same vote flow as the horizontal tiles, but with vote's default
                            // module id and recording turned on.
                            vo.vote.setClickable(false)
                            (iBaseListView as FigBaseListRecyclerFragment<*, *>).notifyItemChanged(componentPosition, 0)
                            vote(game.sGameId, score)
                        }
                    } else if (viewKey == "FigPreReleaseItemComponent-TOP_GAME"){
                        // Rows use "index" plus the 1-based position within the page, without the
                        // title prefix that the horizontal tiles use.
                        FigGameListPresenter.startGameDetail(game.sGameId, game.sGameName, "index${index + 1}")
                    } else {
                        return false
                    }
                    return true
                }

                override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
                    return true
                }
            })
            .build()
    }

    /**
     * Builds a "more" tile sized like the horizontal game tiles (screen width / 3.7, ratio 0.723).
     * Its click is consumed without any further action.
     */
    private fun initPreReleaseItemMore() : LineItem<*, *> {
        val vo = FigScoreGameEpxMoreComponent.ViewObject()
        vo.moreItemActionParams.mWidth = (SystemUiUtils.getScreenWidth() / 3.7).toInt()
        vo.moreItemActionParams.setAspectRatio(0.723f)
        vo.moreItemActionParams.setClickable(true)
        return LineItemBuilder<Parcelable, BaseLineEvent>()
            .setViewType(FigScoreGameEpxMoreComponent::class.java)
            .setViewObject(vo)
            .setLineEvent(object : FigScoreGameEpxMoreComponent.Event() {
                override fun onBindViewHolder(componentPosition: Int) {
                }

                override fun clickCallback(
                    activity: Activity?,
                    view: View?,
                    viewKey: String?,
                    bundle: Bundle,
                    componentPosition: Int
                ): Boolean {
                    return true
                }

                override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
                    return true
                }
            })
            .build()
    }

    fun refreshVoteStatus() {
    }

    /**
     * Walks the cause chain from ex and returns the first WupError, so a wrapped server error is
     * still found. Returns null when ex is null or no cause in the chain is a WupError.
     */
    private fun parseError(ex: Exception?): WupError? {
        var error: Throwable? = ex
        while (error != null) {
            if (error is WupError) {
                return error
            }
            error = error.cause
        }

        return null
    }

    /**
     * Re-enables the vote button after a failed request, posting the change to the main thread.
     * The search follows dataSource order and the first match ends the whole post. Top-3 slots one
     * to three are redrawn with payloads 1, 2 and 3; rows and horizontal tiles are redrawn with 0.
     */
    private fun onVoteError(moduleId: Int, gameId: String) {
        DSBaseApp.postToMain {
            (iBaseListView as FigBaseListRecyclerFragment<*, *>).dataSource.forEach { item ->
                if (item.viewObjectCopy is FigPreReleaseTop3Component.ViewObject) {
                    if (gameId == (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).extras.getString("gameId_1")) {
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top1GameItemVoteParams.setClickable(true)
                        iBaseListView.notifyItemChanged(iBaseListView.dataSource.indexOf(item), 1)
                        return@postToMain
                    }
                    if (gameId == (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).extras.getString("gameId_2")) {
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top2GameItemVoteParams.setClickable(true)
                        iBaseListView.notifyItemChanged(iBaseListView.dataSource.indexOf(item), 2)
                        return@postToMain
                    }
                    if (gameId == (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).extras.getString("gameId_3")) {
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top3GameItemVoteParams.setClickable(true)
                        iBaseListView.notifyItemChanged(iBaseListView.dataSource.indexOf(item), 3)
                        return@postToMain
                    }
                }else if (item.viewObjectCopy is FigPreReleaseItemComponent.ViewObject) {
                    if (gameId == (item.viewObjectCopy as FigPreReleaseItemComponent.ViewObject).extras.getString("gameId")) {
                        (item.viewObjectCopy as FigPreReleaseItemComponent.ViewObject).vote.setClickable(true)
                        iBaseListView.notifyItemChanged(iBaseListView.dataSource.indexOf(item), 0)
                        return@postToMain
                    }
                } else if (item.viewObjectCopy is FigPreReleaseGameComponent.ViewObject) {
                    // A horizontal card from another module is skipped. A card with the matching
                    // module id ends the search whether or not one of its tiles matched.
                    if (moduleId != (item.viewObjectCopy as FigPreReleaseGameComponent.ViewObject).extras.getInt("moduleId")) {
                        return@forEach
                    }
                    (item.viewObjectCopy as FigPreReleaseGameComponent.ViewObject).preReleaseRecyclerView.getData()?.forEach {
                        if ((it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).extras.getString("gameId") == gameId) {
                            (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.setClickable(true)
                            // The outer card's position is notified, since the nested tile has no
                            // position of its own in dataSource.
                            iBaseListView.notifyItemChanged(iBaseListView.dataSource.indexOf(item), 0)
                            return@postToMain
                        }
                    }
                    return@postToMain
                }
            }
        }
    }

    /**
     * Runs before each vote. A signed-out user is sent to the login route, and the false result
     * stops the caller from disabling the button or sending the vote.
     */
    internal fun preVote(activity: Activity) : Boolean {
        if (!(ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin()) {
            ARouter.getInstance().build("/login/newLoginPage").navigation(activity)
            return false
        }

        return true
    }

    /**
     * Renders a vote button from vote_remain_count. With no votes left it is unclickable,
     * selected, has 0 passed for all four drawables and shows the voted text. Otherwise it is
     * clickable and unselected, with a left vote icon and the vote text. isNormal chooses between
     * the two sets of background, text colour and icon.
     */
    private fun setVoteStatus(
        game: CloudGameViewCardGameSubModuleDataBase,
        vo: TextViewParams,
        isNormal: Boolean = false
    ) {
        if (isNormal) {
            vo.setBackgroundResource(R.drawable.fig_start_game_btn_bg_1)
        } else {
            vo.setBackgroundResource(R.drawable.fig_start_game_btn_bg)
        }
        if (getVoteStatus(game.mpExtraKVData) == 0) {
            vo.setClickable(false)
            vo.textColor = R.color.white_transparent_65
            vo.setSelected(true)
            vo.setCompoundDrawables(0, 0, 0, 0)
            vo.setText(DSBaseApp.application.getString(R.string.pre_release_voted))
        } else {
            vo.setClickable(true)
            vo.setSelected(false)
            if (isNormal) {
                vo.textColor = R.color.white
                vo.setCompoundDrawables(R.drawable.fig_pre_release_vode, 0, 0, 0)
            } else {
                vo.textColor = R.color.color_0e1a20
                vo.setCompoundDrawables(R.drawable.fig_pre_release_vode1, 0, 0, 0)
            }
            vo.setText(DSBaseApp.application.getString(R.string.pre_release_vote))
        }
    }

    /**
     * Shows the confirmed new score on the first view object whose game id matches, then sets the
     * button from remainCount: above zero it is re-enabled for another vote, at zero it switches
     * to the voted state. For example, score 13 with remainCount 0 shows 13 and a disabled voted
     * button. vote calls this on the main thread.
     */
    private fun updateVote(moduleId: Int, gameId: String, score: Int, remainCount: Int) {
        val newScore = DSBaseApp.application.resources.getString(R.string.pre_release_vote_value, score.toString())
        (iBaseListView as FigBaseListRecyclerFragment<*, *>).dataSource.forEach { item ->
            if (item.viewObjectCopy is FigPreReleaseTop3Component.ViewObject) {
                if (gameId == (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).extras.getString("gameId_1")) {
                    (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top1GameItemVoteValueParams.setText(newScore)
                    if (remainCount > 0) {
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top1GameItemVoteParams.setClickable(true)
                    } else {
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top1GameItemVoteParams.textColor = R.color.white_transparent_65
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top1GameItemVoteParams.setText(DSBaseApp.application.resources.getString(R.string.pre_release_voted))
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top1GameItemVoteParams.setClickable(false)
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top1GameItemVoteParams.setSelected(true)
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top1GameItemVoteParams.setCompoundDrawables(0, 0, 0, 0)
                    }
                    // The payload identifies the slot, matching the 1, 2 and 3 that onVoteError
                    // uses for the same slots.
                    iBaseListView.notifyItemChanged(iBaseListView.dataSource.indexOf(item), 1)
                    return
                }
                if (gameId == (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).extras.getString("gameId_2")) {
                    (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top2GameItemVoteValueParams.setText(newScore)
                    if (remainCount > 0) {
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top2GameItemVoteParams.setClickable(true)
                    } else {
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top2GameItemVoteParams.textColor = R.color.white_transparent_65
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top2GameItemVoteParams.setText(DSBaseApp.application.resources.getString(R.string.pre_release_voted))
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top2GameItemVoteParams.setClickable(false)
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top2GameItemVoteParams.setSelected(true)
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top2GameItemVoteParams.setCompoundDrawables(0, 0, 0, 0)
                    }
                    iBaseListView.notifyItemChanged(iBaseListView.dataSource.indexOf(item), 2)
                    return
                }
                if (gameId == (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).extras.getString("gameId_3")) {
                    (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top3GameItemVoteValueParams.setText(newScore)
                    if (remainCount > 0) {
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top3GameItemVoteParams.setClickable(true)
                    } else {
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top3GameItemVoteParams.textColor = R.color.white_transparent_65
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top3GameItemVoteParams.setText(DSBaseApp.application.resources.getString(R.string.pre_release_voted))
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top3GameItemVoteParams.setClickable(false)
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top3GameItemVoteParams.setSelected(true)
                        (item.viewObjectCopy as FigPreReleaseTop3Component.ViewObject).top3GameItemVoteParams.setCompoundDrawables(0, 0, 0, 0)
                    }
                    iBaseListView.notifyItemChanged(iBaseListView.dataSource.indexOf(item), 3)
                    return
                }
            }else if (item.viewObjectCopy is FigPreReleaseItemComponent.ViewObject) {
                if (gameId == (item.viewObjectCopy as FigPreReleaseItemComponent.ViewObject).extras.getString("gameId")) {
                    (item.viewObjectCopy as FigPreReleaseItemComponent.ViewObject).voteValue.setText(newScore)
                    // Rows keep their text colour when switching to the voted state, unlike top-3
                    // slots and horizontal tiles.
                    if (remainCount > 0) {
                        (item.viewObjectCopy as FigPreReleaseItemComponent.ViewObject).vote.setClickable(true)
                    } else {
                        (item.viewObjectCopy as FigPreReleaseItemComponent.ViewObject).vote.setText(DSBaseApp.application.resources.getString(R.string.pre_release_voted))
                        (item.viewObjectCopy as FigPreReleaseItemComponent.ViewObject).vote.setClickable(false)
                        (item.viewObjectCopy as FigPreReleaseItemComponent.ViewObject).vote.setSelected(true)
                        (item.viewObjectCopy as FigPreReleaseItemComponent.ViewObject).vote.setCompoundDrawables(0, 0, 0, 0)
                    }
                    iBaseListView.notifyItemChanged(iBaseListView.dataSource.indexOf(item), 0)
                    return
                }
            } else if (item.viewObjectCopy is FigPreReleaseGameComponent.ViewObject) {
                // Same rule as onVoteError: other modules are skipped, and the matching module's
                // card ends the search.
                if (moduleId != (item.viewObjectCopy as FigPreReleaseGameComponent.ViewObject).extras.getInt("moduleId")) {
                    return@forEach
                }
                (item.viewObjectCopy as FigPreReleaseGameComponent.ViewObject).preReleaseRecyclerView.getData()?.forEach {
                    if ((it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).extras.getString("gameId") == gameId) {
                        (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteValueParams.setText(newScore)
                        if (remainCount > 0) {
                            (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.setClickable(true)
                        } else {
                            (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.textColor = R.color.white_transparent_65
                            (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.setText(DSBaseApp.application.resources.getString(R.string.pre_release_voted))
                            (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.setClickable(false)
                            (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.setSelected(true)
                            (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.setCompoundDrawables(0, 0, 0, 0)
                        }
                        iBaseListView.notifyItemChanged(iBaseListView.dataSource.indexOf(item), 0)
                        return
                    }
                }
                return
            }
        }
    }

    /**
     * Sends one vote for gameId in moduleId; the default module id is read from
     * FigPreReleaseGameVoteHelper at each call. record controls whether a success is stored in the
     * helper for onResume. Top-3 and row votes keep the default true, while horizontal tiles pass
     * false because updateVote already refreshes them.
     */
    internal fun vote(gameId: String, score: Int, moduleId: Int = FigPreReleaseGameVoteHelper.getModuleId(), record: Boolean = true) {
        FigGameModule.voteForCloudGameVoteModule(
            moduleId,
            gameId,
            object : FigGameListCallback {
                override fun onDataArrived(data: FigGameListData) {
                    // Success is recognised only by the response type. The helper write and the UI
                    // update run on the main thread, using score + 1 and the server's remaining
                    // count.
                    if (data.data is VoteForCloudGameVoteModuleRsp) {
                        DSBaseApp.postToMain {
                            if (record) { FigPreReleaseGameVoteHelper.addVotedGame(moduleId, gameId) }
                            updateVote(moduleId, gameId, score + 1,data.data.iRemainCount)
                        }
                    } else {
                        // When no data arrived, a message carried in the WupError's response is
                        // shown as a toast. In every non-success case, including a response of
                        // another type, onVoteError then re-enables the button.
                        if (data.data == null) {
                            parseError(data.error)?.also {
                                (it.mResponse as? VoteForCloudGameVoteModuleRsp)?.also { rsp ->
                                    ToastUtil.showToast(rsp.sMessage)
                                }
                            }
                        }
                        onVoteError(moduleId, gameId)
                    }
                }

            }
        )
    }

    /**
     * Applies votes recorded on other screens to the horizontal card when the recommend list
     * resumes. Only the module id of the first cached entry is used to choose the card. Each tile
     * whose gameId is a cache key shows its tagged score plus one (tag 12 shows 13) and the voted
     * state.
     */
    fun onResume() {
        if (iBaseListView is FigRecommendGameListFragment) {
            val cacheMap = FigPreReleaseGameVoteHelper.getVotedGame()
            if (cacheMap.isNotEmpty()) {
                for (item in (iBaseListView as FigBaseListRecyclerFragment<*, *>).dataSource) {
                    if (item.viewObjectCopy is FigPreReleaseGameComponent.ViewObject) {
                        // Cache keys are compared against game ids and values are parsed as module
                        // ids, so a non-numeric value makes toInt throw.
                        if ((item.viewObjectCopy as FigPreReleaseGameComponent.ViewObject).extras.getInt("moduleId") != cacheMap.values.first().toInt()) {
                            continue
                        }
                        (item.viewObjectCopy as FigPreReleaseGameComponent.ViewObject).preReleaseRecyclerView.getData()?.forEach {
                            if (cacheMap.containsKey((it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).extras.getString("gameId"))) {
                                (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteValueParams.setText(DSBaseApp.application.resources.getString(R.string.pre_release_vote_value, ((it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteValueParams.tag as Int + 1).toString()))
                                (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.textColor = R.color.white_transparent_65
                                (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.setText(DSBaseApp.application.resources.getString(R.string.pre_release_voted))
                                (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.setClickable(false)
                                (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.setSelected(true)
                                (it.viewObjectCopy as FigPreReleaseTopItemComponent.ViewObject).voteParams.setCompoundDrawables(0, 0, 0, 0)
                                iBaseListView.notifyItemChanged((iBaseListView as FigBaseListRecyclerFragment<*, *>).dataSource.indexOf(item), 0)
                            }
                        }
                        // Only the first card with that module id is updated.
                        break
                    }
                }
                // The cache is cleared once processed, whether or not a matching card was found,
                // so the same votes are not applied again on the next resume.
                FigPreReleaseGameVoteHelper.clearVotedGame()
            }

        }
    }
}
