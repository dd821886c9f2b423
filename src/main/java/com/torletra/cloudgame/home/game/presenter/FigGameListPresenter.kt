package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.CategoryGameListModel
import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.applibrary.http.entity.GameRankListRsp
import com.torletra.applibrary.http.entity.GameRankModel
import com.torletra.applibrary.http.entity.HomeGameListModel
import com.torletra.applibrary.http.entity.HomeTabGroupModel
import com.torletra.applibrary.http.entity.HomeTabsRsp
import com.torletra.applibrary.http.entity.UserRecommendRsp
import com.torletra.cloudgame.home.FigGameListComponent
import com.torletra.cloudgame.home.component.BigCardItemComponent
import com.torletra.cloudgame.home.component.DSBannerGameComponent
import com.torletra.cloudgame.home.component.DSHomeActivityComponent
import com.torletra.cloudgame.home.component.FigAnnouncementComponent
import com.torletra.cloudgame.home.component.FigBannerResourceComponent
import com.torletra.cloudgame.home.component.FigGameGroupComponent
import com.torletra.cloudgame.home.component.FigGameRankMobilePCComponent
import com.torletra.cloudgame.home.component.FigHomeTabGroupSpaceComponent
import com.torletra.cloudgame.home.component.FigPopularityGameComponent
import com.torletra.cloudgame.home.component.FigSpecialSubjectGameCardComponent
import com.torletra.cloudgame.home.component.FigSpecialSubjectHeaderComponent
import com.torletra.cloudgame.home.component.FigTop3GameComponent
import com.torletra.cloudgame.home.component.SmallCardItemComponent
import com.torletra.cloudgame.home.game.FigGameListFragment
import com.torletra.cloudgame.home.game.IFigGameListFragment
import com.torletra.cloudgame.home.recommend.FigRecommendGameListFragment
import com.torletra.cloudgame.home.subject.FigSpecialSubjectFragment
import com.torletra.cloudgame.home.umeng.UmengHomeTrack
import com.torletra.cloudgame.video.FigListPlayerHelper
import com.duowan.ark.util.KLog
import com.duowan.taf.jce.JceInputStream
import com.duowan.taf.jce.JceStruct
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.CloudGameClassifiedGameLibLabel
import com.dornezo.YYT.CloudGameClassifiedGameLibLabelInfo
import com.dornezo.YYT.CloudGameClassifiedGameLibTagFilter
import com.dornezo.YYT.CloudGameNoticeInfo
import com.dornezo.YYT.CloudGameRankSubModuleDetail
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDetail
import com.dornezo.biz.util.image.IImageLoaderStrategy
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.teldevia.oak.componentkit.service.ServiceCenter

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 游戏列表presenter：推荐页、首页服务端tab、手游列表、榜单、专题、标签与游戏库列表。
 *
 * Data comes through IHttpRequest; each answer is turned into list lines (components with their
 * view objects and click events) and handed to the view with onDataArrived. The companion holds the
 * navigation the list items use: game detail, starting a game, the common list pages.
 */
open class FigGameListPresenter<T : IFigGameListFragment>(iBaseListView: T) : BaseListPresenter<T>(iBaseListView), IFigGameListPresenter {

    companion object {
        private const val TAG = "FigGameListPresenter"
        private const val PAGE_SIZE = 20
        private const val GAME_PIC_KEY = "game_pic_url"

        /**
         * Category tab ids of the game pages (GameFragmentPageAdapter, CloudGameFragmentPageAdapter).
         */
        private const val CATEGORY_RECOMMEND = 1
        private const val CATEGORY_MOBILE = 3

        /**
         * Game types of GameEntity.type.
         */
        private const val GAME_TYPE_PC = 1
        private const val GAME_TYPE_MOBILE = 2

        val FIG_MAX_SCORE = 10.0

        @JvmField
        val IMAGE_CONFIG: IImageLoaderStrategy.ImageDisplayConfig = IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .setActualScaleType(IImageLoaderStrategy.ScaleType.CENTER_CROP).build()
        val IMAGE_CONFIG_NO_SIZE_INFO: IImageLoaderStrategy.ImageDisplayConfig = IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .build()
        val RECTANGLE_IMAGE_CONFIG: IImageLoaderStrategy.ImageDisplayConfig = IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .setActualScaleType(IImageLoaderStrategy.ScaleType.CENTER_CROP).setAspectRatioX(16f).setAspectRatioY(9f).build()
        val GAUSS_IMAGE_CONFIG: IImageLoaderStrategy.ImageDisplayConfig = IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .setActualScaleType(IImageLoaderStrategy.ScaleType.CENTER_CROP).build()
        val IMAGE_CONFIG_FLAT_BOTTOM: IImageLoaderStrategy.ImageDisplayConfig = IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .setActualScaleType(IImageLoaderStrategy.ScaleType.CENTER_CROP).setCornerRadiusBottom(0f).build()

        private val request: IHttpRequest
            get() = ServiceCenter.getService(IHttpRequest::class.java)

        /**
         * 跳转游戏详情页
         */
        fun startGameDetail(gameId: String, gameName: String, tag: String, sourceType: String = "") {
            KLog.info(TAG, "startGameDetail $gameId $gameName $tag")
            ARouter.getInstance()
                .build("/dsgamedetail/gamedetail")
                .withString("game_id", gameId)
                .withString("game_name", gameName)
                .withString("from_source", if (sourceType.isEmpty()) tag else sourceType)
                .navigation(DSBaseApp.activityStack.currentActivity(), 9002)
        }

        /**
         * 启动云游戏：runs the app's "startgame" action, which checks and starts the game in the
         * gaming room.
         */
        private fun launchGame(activity: Activity, gameId: String, gameName: String, gameType: Int) {
            if (gameId.isEmpty()) {
                return
            }
            KLog.info(TAG, "start game $gameId $gameName")
            val action = ARouter.getInstance().build("/dsAction/startgame").navigation(activity) as? IRouterAction
            if (action == null) {
                KLog.error(TAG, "no startgame action")
                return
            }
            action.doAction(activity, RouterActionInfo(null, "startgame", Bundle().apply {
                putString("game_package", gameId)
                putString("game_name", gameName)
                putString("game_type", gameType.toString())
            }))
        }

        fun startGame(activity: Activity, game: CloudGameBaseInfo) {
            launchGame(activity, game.sGamePackage, game.sGameName, game.iGameType)
        }

        fun startGame(activity: Activity, game: CloudGameViewCardGameSubModuleDataBase, tag: String) {
            KLog.info(TAG, "startGame from $tag")
            launchGame(activity, game.sGameId, game.sGameName, game.iGameType)
        }

        fun startGameRecommend(activity: Activity, gameId: String, gameName: String, gameType: Int) {
            launchGame(activity, gameId, gameName, gameType)
        }

        fun startGameSearch(activity: Activity, game: CloudGameBaseInfo) {
            launchGame(activity, game.sGamePackage, game.sGameName, game.iGameType)
        }

        fun startGameNoISBN(activity: Activity, game: CloudGameBaseInfo?) {
            game?.let { launchGame(activity, it.sGamePackage, it.sGameName, it.iGameType) }
        }

        fun startGameMine(activity: Activity, gameId: String, gameName: String, gameType: Int) {
            launchGame(activity, gameId, gameName, gameType)
        }

        /**
         * 热度榜单页
         */
        fun startTopGame(moduleId: Int, title: String) {
            ARouter.getInstance().build("/figgamelist/commongamelist")
                .withString("module_fragment", "/fig/top_game")
                .withInt("module_id", moduleId)
                .withString("module_title", title)
                .navigation(DSBaseApp.activityStack.currentActivity(), 1001)
        }

        fun trackHomeGameItemClick(title: String, index: Int, gameId: String, gameName: String, itemType: String) {
            UmengHomeTrack.gameItemClick(title, index, gameId, gameName, itemType)
        }

        fun trackHomeGameItemShow(title: String, index: Int, gameId: String, gameName: String, itemType: String) {
            UmengHomeTrack.gameItemShowOnce(title, index, gameId, gameName, itemType)
        }

        /**
         * The list top picture a top-3 line carries for its page (FigTopGameListFragment).
         */
        fun createGamePicBundle(url: String?): Bundle {
            return Bundle().apply { putString(GAME_PIC_KEY, url) }
        }

        fun <J : JceStruct> parseJceResponse(data: ByteArray?, clazz: Class<J>): J? {
            if (data == null || data.isEmpty()) {
                return null
            }
            return try {
                clazz.newInstance().apply { readFrom(JceInputStream(data)) }
            } catch (e: Exception) {
                KLog.error(TAG, "parseJceResponse ${clazz.simpleName}: $e")
                null
            }
        }

        fun createAnnouncementComponent(info: CloudGameNoticeInfo): LineItem<*, *> {
            val vo = FigAnnouncementComponent.ViewObject()
            vo.announcementContentParams.setText(info.sTitle)
            return LineItemBuilder<FigAnnouncementComponent.ViewObject, FigAnnouncementComponent.Event>()
                .setViewType(FigAnnouncementComponent::class.java)
                .setViewObject(vo)
                .setLineEvent(object : FigAnnouncementComponent.Event() {
                    override fun clickCallback(activity: Activity?, view: android.view.View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
                        if (!info.sAction.isNullOrEmpty()) {
                            ARouter.getInstance().build(info.sAction).navigation(DSBaseApp.application)
                        }
                        return true
                    }
                })
                .build()
        }

        fun createBannerResourceComponent(data: ArrayList<CloudGameBannerResourceItem>): LineItem<*, *> {
            val vo = FigBannerResourceComponent.ViewObject()
            vo.resourceBannerParams.setItems(data)
            return LineItemBuilder<FigBannerResourceComponent.ViewObject, FigBannerResourceComponent.Event>()
                .setViewType(FigBannerResourceComponent::class.java)
                .setViewObject(vo)
                .setLineEvent(FigBannerResourceComponent.Event())
                .build()
        }

        private fun toSubModuleData(game: GameEntity): CloudGameViewCardGameSubModuleDataBase =
            CloudGameViewCardGameSubModuleDataBase().apply {
                sGameId = game.id.toString()
                sGameName = game.name ?: ""
                sEvaluation = game.evaluation ?: ""
                sDesc = game.desc ?: ""
                sWebPic = game.web_image_url ?: ""
                sMobilePic = game.mobile_image_url ?: ""
                sMainCover = game.main_image_url ?: ""
                iGameType = game.type
                iGameStatus = game.status
                bIsVertical = game.is_vertical == 1
                dIGNScore = game.gn_score?.toDoubleOrNull() ?: 0.0
                vLabels = game.game_labels ?: ArrayList()
            }

        fun toBaseInfo(game: GameEntity): CloudGameBaseInfo = CloudGameBaseInfo().apply {
            sGamePackage = game.id.toString()
            sGameName = game.name ?: ""
            iGameType = game.type
            iGameStatus = game.status
            bIsVertical = game.is_vertical == 1
            dIGNScore = game.gn_score?.toDoubleOrNull() ?: 0.0
            sEvaluation = game.evaluation ?: ""
            sDesc = game.desc ?: ""
            sWebPic = game.web_image_url ?: ""
            sMobilePic = game.mobile_image_url ?: ""
            sMainCover = game.main_image_url ?: ""
            iSupportLow = game.support_low
        }

        private fun coverOf(game: GameEntity): String? =
            if (!game.main_image_url.isNullOrEmpty()) game.main_image_url else game.mobile_image_url

        private fun groupLine(title: String): LineItem<*, *> {
            val vo = FigGameGroupComponent.ViewObject()
            vo.groupName.setText(title)
            return LineItemBuilder<FigGameGroupComponent.ViewObject, FigGameGroupComponent.Event>()
                .setViewType(FigGameGroupComponent::class.java)
                .setViewObject(vo)
                .setLineEvent(FigGameGroupComponent.Event())
                .build()
        }

        private fun spaceLine(): LineItem<*, *> {
            return LineItemBuilder<FigHomeTabGroupSpaceComponent.ViewObject, FigHomeTabGroupSpaceComponent.Event>()
                .setViewType(FigHomeTabGroupSpaceComponent::class.java)
                .setViewObject(FigHomeTabGroupSpaceComponent.ViewObject())
                .setLineEvent(FigHomeTabGroupSpaceComponent.Event())
                .build()
        }

        private fun bigCardLine(game: GameEntity): LineItem<*, *> {
            val vo = BigCardItemComponent.ViewObject()
            vo.gameIconParams.setImageUrl(coverOf(game), RECTANGLE_IMAGE_CONFIG)
            vo.gameLogoParams.setImageUrl(game.mobile_image_url, IMAGE_CONFIG)
            vo.gameNameParams.setText(game.name)
            vo.gameDescParams.setText(game.desc)
            vo.cardTagParams.setText(game.corner_mark)
            // the event opens the detail page and ignores the start button: a tap on it goes to the card
            vo.bigCardItemLayoutParams.isClickable = true
            return LineItemBuilder<BigCardItemComponent.ViewObject, BigCardItemComponent.Event>()
                .setViewType(BigCardItemComponent::class.java)
                .setViewObject(vo)
                .setLineEvent(DSBigCardGameItemEvent(game))
                .build()
        }

        private fun smallCardLine(game: GameEntity): LineItem<*, *> {
            val vo = SmallCardItemComponent.ViewObject()
            vo.gameIcon.setImageUrl(game.mobile_image_url, IMAGE_CONFIG)
            vo.gameName.setText(game.name)
            vo.gameDesc.setText(game.desc)
            vo.cardTag.setText(game.corner_mark)
            vo.smallCardLayout.isClickable = true
            return LineItemBuilder<SmallCardItemComponent.ViewObject, SmallCardItemComponent.Event>()
                .setViewType(SmallCardItemComponent::class.java)
                .setViewObject(vo)
                .setLineEvent(DSSmallGameCardItemEvent(game))
                .build()
        }

        private fun gameLine(game: GameEntity): LineItem<*, *> {
            val vo = FigGameListComponent.ViewObject()
            vo.gameIconParams.setImageUrl(game.mobile_image_url, IMAGE_CONFIG)
            vo.gameNameParams.setText(game.name)
            vo.gameIconParams.isClickable = true
            vo.startGameParams.isClickable = true
            return LineItemBuilder<FigGameListComponent.ViewObject, FigGameListComponent.Event>()
                .setViewType(FigGameListComponent::class.java)
                .setViewObject(vo)
                .setLineEvent(LineItemEvent(toBaseInfo(game)))
                .build()
        }

        private fun rankLine(title: String, index: Int, game: GameEntity): LineItem<*, *> {
            val vo = FigGameRankMobilePCComponent.ViewObject()
            vo.gameIcon.setImageUrl(game.mobile_image_url, IMAGE_CONFIG)
            vo.gameRank.setText((index + 1).toString())
            vo.gameName.setText(game.name)
            vo.gameScore.setText(game.gn_score)
            vo.topGamePlanAbtest.isClickable = true
            vo.startGame.isClickable = true
            return LineItemBuilder<FigGameRankMobilePCComponent.ViewObject, FigGameRankMobilePCComponent.Event>()
                .setViewType(FigGameRankMobilePCComponent::class.java)
                .setViewObject(vo)
                .setLineEvent(GameRankMobilePCItemEvent(title, index, toSubModuleData(game)))
                .build()
        }
    }

    /**
     * Next page of the list on display, and whether the last answer said there is more.
     */
    private var mPage = 1
    private val mGson = Gson()

    /**
     * The labels the game library was last built with (parseLibraryTabs).
     */
    var mLibraryLabels: ArrayList<CloudGameClassifiedGameLibLabelInfo>? = null

    private fun deliver(data: List<LineItem<*, *>>, refresh: Boolean, hasMore: Boolean) {
        mIBaseListView.onDataArrived(data.toMutableList(), refresh, hasMore)
    }

    private fun deliverError(refresh: Boolean, reason: String) {
        KLog.error(TAG, reason)
        if (refresh) {
            mIBaseListView.endEmptyRefresh(0)
        } else {
            mIBaseListView.onDataArrived(ArrayList(), false, false)
        }
    }

    /**
     * Nothing is kept on the device: the list loads what its own refresh loads (the recommend page,
     * a category, a rank …).
     */
    override fun fetchGameListByPersistence() {
        mIBaseListView.startRefresh(RefreshListener.RefreshMode.REPLACE_ALL, RefreshListener.RefreshOrigin.REFRESH_BY_DEFAULT)
    }

    override fun fetchGameList(category: Int, loadMore: Boolean) {
        fetchGameListByType(category, loadMore)
    }

    override fun fetchGameListByType(tab: Int, loadMore: Boolean) {
        when (tab) {
            CATEGORY_RECOMMEND, 0 -> if (loadMore) deliver(ArrayList(), false, false) else fetchRecommend()
            CATEGORY_MOBILE -> fetchCategoryGames(0, GAME_TYPE_MOBILE, loadMore)
            else -> fetchCategoryGames(tab, 0, loadMore)
        }
    }

    private fun fetchRecommend() {
        request.getHomeList(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val home = parseHomeList(response.body())
                if (home == null) {
                    deliverError(true, "getHomeList failed: ${response.code()}")
                    return
                }
                val list = ArrayList<LineItem<*, *>>()
                if (!home.banner.isNullOrEmpty()) {
                    val vo = DSBannerGameComponent.ViewObject()
                    vo.bannerPagerParams.setItems(home.banner)
                    // the home page's banner runs up under its tab strip, whose titles are white over it
                    vo.extras.putBoolean("banner_fullscreen_top", mIBaseListView is FigRecommendGameListFragment)
                    list.add(LineItemBuilder<DSBannerGameComponent.ViewObject, DSBannerGameComponent.Event>()
                        .setViewType(DSBannerGameComponent::class.java)
                        .setViewObject(vo)
                        .setLineEvent(DSBannerGameComponent.Event())
                        .build())
                }
                home.activity?.let { activity ->
                    val vo = DSHomeActivityComponent.ViewObject()
                    vo.activityDescParams.setText(activity.desc)
                    vo.activityImageParams.setImageUrl(activity.img_url, IMAGE_CONFIG_NO_SIZE_INFO)
                    list.add(LineItemBuilder<DSHomeActivityComponent.ViewObject, DSHomeActivityComponent.Event>()
                        .setViewType(DSHomeActivityComponent::class.java)
                        .setViewObject(vo)
                        .setLineEvent(HomeActivityEvent(activity))
                        .build())
                }
                home.content?.forEach { row ->
                    if (row.list.isNullOrEmpty()) {
                        return@forEach
                    }
                    list.add(groupLine(row.title ?: ""))
                    row.list.forEach { game -> list.add(if (row.layout_type == 1) bigCardLine(game) else smallCardLine(game)) }
                }
                appendRanks(list)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                deliverError(true, "getHomeList failed: $t")
            }
        })
    }

    private fun parseHomeList(body: ResponseBody?): HomeGameListModel? {
        return try {
            val json = JsonParser.parseString(body?.string() ?: return null).asJsonObject
            if (json.get("errcode")?.asInt != 0) null else mGson.fromJson(json.get("data"), HomeGameListModel::class.java)
        } catch (e: Exception) {
            KLog.error(TAG, "parseHomeList: $e")
            null
        }
    }

    /**
     * The rank cards follow the home rows; a failed rank answer leaves them out.
     */
    private fun appendRanks(list: ArrayList<LineItem<*, *>>) {
        request.getGameRankList(null, object : Callback<GameRankListRsp> {
            override fun onResponse(call: Call<GameRankListRsp>, response: Response<GameRankListRsp>) {
                val rsp = response.body()
                if (rsp != null && rsp.errcode == 0) {
                    rsp.data?.ranks?.forEach { rank -> appendRank(list, rank) }
                }
                appendRecommend(list)
            }

            override fun onFailure(call: Call<GameRankListRsp>, t: Throwable) {
                KLog.error(TAG, "getGameRankList failed: $t")
                appendRecommend(list)
            }
        })
    }

    private fun appendRank(list: ArrayList<LineItem<*, *>>, rank: GameRankModel) {
        val games = rank.games ?: return
        if (games.isEmpty()) {
            return
        }
        list.add(groupLine(rank.title ?: ""))
        games.take(3).forEachIndexed { index, game -> list.add(rankLine(rank.title ?: "", index, game)) }
    }

    /**
     * 猜你喜欢：the games recommended for the user end the page.
     */
    private fun appendRecommend(list: ArrayList<LineItem<*, *>>) {
        request.getRecommendForUser(object : Callback<UserRecommendRsp> {
            override fun onResponse(call: Call<UserRecommendRsp>, response: Response<UserRecommendRsp>) {
                val games = response.body()?.takeIf { it.errcode == 0 }?.data?.games
                if (!games.isNullOrEmpty()) {
                    list.add(groupLine(DSBaseApp.application.getString(com.torletra.cloudgame.home.R.string.fig_home_recommend_for_you)))
                    games.forEach { list.add(smallCardLine(it)) }
                }
                deliver(list, true, false)
            }

            override fun onFailure(call: Call<UserRecommendRsp>, t: Throwable) {
                KLog.error(TAG, "getRecommendForUser failed: $t")
                deliver(list, true, false)
            }
        })
    }

    /**
     * 首页服务端tab：each group of the tab, pictures as a resource banner and games as cards.
     */
    fun fetchHomeTabGameList(tabId: Int) {
        request.getHomeTabs(object : Callback<HomeTabsRsp> {
            override fun onResponse(call: Call<HomeTabsRsp>, response: Response<HomeTabsRsp>) {
                val rsp = response.body()
                if (rsp == null || rsp.errcode != 0) {
                    deliverError(true, "getHomeTabs failed: ${rsp?.errmsg}")
                    return
                }
                val list = ArrayList<LineItem<*, *>>()
                rsp.data?.tabs?.firstOrNull { it.tab_id == tabId }?.groups?.forEach { group ->
                    if (list.isNotEmpty()) {
                        list.add(spaceLine())
                    }
                    appendTabGroup(list, group)
                }
                deliver(list, true, false)
            }

            override fun onFailure(call: Call<HomeTabsRsp>, t: Throwable) {
                deliverError(true, "getHomeTabs failed: $t")
            }
        })
    }

    private fun appendTabGroup(list: ArrayList<LineItem<*, *>>, group: HomeTabGroupModel) {
        if (!group.title.isNullOrEmpty()) {
            list.add(groupLine(group.title))
        }
        val banners = ArrayList<CloudGameBannerResourceItem>()
        group.list?.forEach { item ->
            val game = item.game
            if (game != null) {
                list.add(if (group.layout_type == 1) bigCardLine(game) else smallCardLine(game))
            } else if (!item.img_url.isNullOrEmpty()) {
                banners.add(CloudGameBannerResourceItem(group.title ?: "", item.img_url, item.action ?: ""))
            }
        }
        if (banners.isNotEmpty()) {
            list.add(createBannerResourceComponent(banners))
        }
    }

    /**
     * A page of the games of a category (0: all), of one game type only when gameType is set.
     */
    private fun fetchCategoryGames(categoryId: Int, gameType: Int, loadMore: Boolean) {
        val page = if (loadMore) mPage else 1
        request.getGameListByCategoryId(categoryId, page, PAGE_SIZE, object : Callback<CategoryGameListModel> {
            override fun onResponse(call: Call<CategoryGameListModel>, response: Response<CategoryGameListModel>) {
                val rsp = response.body()
                if (rsp == null || rsp.errcode != 0) {
                    deliverError(!loadMore, "getGameListByCategoryId failed: ${rsp?.errmsg}")
                    return
                }
                mPage = page + 1
                val list = ArrayList<LineItem<*, *>>()
                rsp.game_list?.filter { gameType == 0 || it.type == gameType }?.forEach { list.add(gameLine(it)) }
                deliver(list, !loadMore, rsp.has_more == 1)
            }

            override fun onFailure(call: Call<CategoryGameListModel>, t: Throwable) {
                deliverError(!loadMore, "getGameListByCategoryId failed: $t")
            }
        })
    }

    /**
     * 我的游戏-历史游戏
     */
    override fun fetchGameHistoryList() {
        request.getMyGameList(1, PAGE_SIZE, object : Callback<CategoryGameListModel> {
            override fun onResponse(call: Call<CategoryGameListModel>, response: Response<CategoryGameListModel>) {
                val rsp = response.body()
                if (rsp == null || rsp.errcode != 0) {
                    deliverError(true, "getMyGameList failed: ${rsp?.errmsg}")
                    return
                }
                deliver(rsp.game_list?.map { gameLine(it) } ?: ArrayList(), true, false)
            }

            override fun onFailure(call: Call<CategoryGameListModel>, t: Throwable) {
                deliverError(true, "getMyGameList failed: $t")
            }
        })
    }

    /**
     * 预约投票模块: the backend has no vote modules, so the list stays empty.
     */
    override fun fetchGameModuleDetail(moduleId: Int, loadMore: Boolean) {
        KLog.info(TAG, "fetchGameModuleDetail $moduleId: no vote modules")
        deliver(ArrayList(), !loadMore, false)
    }

    override fun fetchTopGameList(moduleId: Int, loadMore: Boolean, action: IFigGameListPresenter.OnListItemAction?) {
        if (loadMore) {
            deliver(ArrayList(), false, false)
            return
        }
        fetchRankGames(moduleId, 0, action)
    }

    /**
     * 热度榜单：gameType 0 all games, 1 PC games, 2 mobile games of the rank the list page was opened
     * with (its module id: 1 热门榜, 2 新游榜, 3 好评榜).
     */
    override fun fetchTopGameNewList(gameTYpe: Int, action: IFigGameListPresenter.OnListItemAction?) {
        val rank = (mIBaseListView as? Fragment)?.parentFragment?.arguments?.getInt(FigGameListFragment.CATEGORY_ID)
        fetchRankGames(rank ?: 1, gameTYpe, action)
    }

    private fun fetchRankGames(rankTypeId: Int, gameType: Int, action: IFigGameListPresenter.OnListItemAction?) {
        request.getGameRankList(rankTypeId, object : Callback<GameRankListRsp> {
            override fun onResponse(call: Call<GameRankListRsp>, response: Response<GameRankListRsp>) {
                val rsp = response.body()
                if (rsp == null || rsp.errcode != 0) {
                    deliverError(true, "getGameRankList failed: ${rsp?.errmsg}")
                    return
                }
                val games = rsp.data?.ranks?.firstOrNull()?.games?.filter { gameType == 0 || it.type == gameType } ?: ArrayList()
                deliver(rankLines(games, action), true, false)
            }

            override fun onFailure(call: Call<GameRankListRsp>, t: Throwable) {
                deliverError(true, "getGameRankList failed: $t")
            }
        })
    }

    /**
     * The first three games share one top-3 line (its picture is the first game's), the others get
     * one ranked line each.
     */
    private fun rankLines(games: List<GameEntity>, action: IFigGameListPresenter.OnListItemAction?): List<LineItem<*, *>> {
        val list = ArrayList<LineItem<*, *>>()
        if (games.isEmpty()) {
            return list
        }
        val top = games.take(3).map { toSubModuleData(it) }
        val vo = FigTop3GameComponent.ViewObject()
        fillTop3(vo, games)
        vo.extras.putAll(createGamePicBundle(coverOf(games[0])))
        list.add(LineItemBuilder<FigTop3GameComponent.ViewObject, FigTop3GameComponent.Event>()
            .setViewType(FigTop3GameComponent::class.java)
            .setViewObject(vo)
            .setLineEvent(Top3GameCardEvent(top.getOrNull(0), top.getOrNull(1), top.getOrNull(2), action))
            .build())
        games.drop(3).forEachIndexed { i, game ->
            val rank = i + 4
            val item = FigPopularityGameComponent.ViewObject()
            item.gameRankParams.setText(rank.toString())
            item.gameIconParams.setImageUrl(game.mobile_image_url, IMAGE_CONFIG)
            item.gameNameParams.setText(game.name)
            item.gameScoreParams.setText(game.gn_score)
            item.gameEvaluationParams.setText(game.evaluation)
            item.topGameParams.isClickable = true
            item.startGameParams.isClickable = true
            val detail = CloudGameRankSubModuleDetail().apply {
                iRank = rank
                tSubModuleDetail = CloudGameViewCardGameSubModuleDetail().apply { tDataBase = toSubModuleData(game) }
            }
            list.add(LineItemBuilder<FigPopularityGameComponent.ViewObject, FigPopularityGameComponent.Event>()
                .setViewType(FigPopularityGameComponent::class.java)
                .setViewObject(item)
                .setLineEvent(TopGameCardEvent(detail.tSubModuleDetail.tDataBase, detail, action))
                .build())
        }
        return list
    }

    private fun fillTop3(vo: FigTop3GameComponent.ViewObject, games: List<GameEntity>) {
        val slots = listOf(
            Triple(vo.top1GameItemParams, vo.top1GameNameParams, vo.top1GameEvaluationParams),
            Triple(vo.top2GameItemParams, vo.top2GameNameParams, vo.top2GameEvaluationParams),
            Triple(vo.top3GameItemParams, vo.top3GameNameParams, vo.top3GameEvaluationParams)
        )
        val icons = listOf(vo.top1GameIconParams, vo.top2GameIconParams, vo.top3GameIconParams)
        val ranks = listOf(vo.top1RankItemRankParams, vo.top2RankItemRankParams, vo.top3RankItemRankParams)
        val starts = listOf(vo.top1StartGameParams, vo.top2StartGameParams, vo.top3StartGameParams)
        slots.forEachIndexed { i, (item, name, evaluation) ->
            val game = games.getOrNull(i)
            if (game == null) {
                item.visibility = android.view.View.INVISIBLE
                return@forEachIndexed
            }
            icons[i].setImageUrl(game.mobile_image_url, IMAGE_CONFIG)
            ranks[i].setText((i + 1).toString())
            name.setText(game.name)
            evaluation.setText(game.evaluation)
            item.isClickable = true
            starts[i].isClickable = true
        }
    }

    fun parseGamePicBundle(bundle: Bundle?): String? {
        return bundle?.getString(GAME_PIC_KEY)
    }

    /**
     * 专题：a special subject is a curated category; each game is a subject card.
     */
    override fun fetchSpecialSubjectGameList(subjectId: Int, loadMore: Boolean, action: IFigGameListPresenter.OnListItemAction?) {
        val page = if (loadMore) mPage else 1
        request.getGameListByCategoryId(subjectId, page, PAGE_SIZE, object : Callback<CategoryGameListModel> {
            override fun onResponse(call: Call<CategoryGameListModel>, response: Response<CategoryGameListModel>) {
                val rsp = response.body()
                if (rsp == null || rsp.errcode != 0) {
                    deliverError(!loadMore, "special subject $subjectId failed: ${rsp?.errmsg}")
                    return
                }
                mPage = page + 1
                val list = ArrayList<LineItem<*, *>>()
                if (!loadMore) {
                    val header = FigSpecialSubjectHeaderComponent.ViewObject()
                    // the page's title, as its toolbar shows it
                    header.subjectTitle.setText((mIBaseListView as? Fragment)?.arguments?.getString(FigSpecialSubjectFragment.TOOLBAR_TITLE, "未知"))
                    header.subjectCover.setImageUrl(rsp.game_list?.firstOrNull()?.let { coverOf(it) }, RECTANGLE_IMAGE_CONFIG)
                    list.add(LineItemBuilder<FigSpecialSubjectHeaderComponent.ViewObject, FigSpecialSubjectHeaderComponent.Event>()
                        .setViewType(FigSpecialSubjectHeaderComponent::class.java)
                        .setViewObject(header)
                        .setLineEvent(SpecialSubjectHeaderEvent())
                        .build())
                }
                rsp.game_list?.forEachIndexed { i, game ->
                    val index = (page - 1) * PAGE_SIZE + i
                    val vo = FigSpecialSubjectGameCardComponent.ViewObject()
                    vo.gameCover.setImageUrl(coverOf(game), RECTANGLE_IMAGE_CONFIG)
                    vo.gameIcon.setImageUrl(game.mobile_image_url, IMAGE_CONFIG)
                    vo.gameName.setText(game.name)
                    vo.gameScore.setText(game.gn_score)
                    vo.gameEvaluation.setText(game.evaluation)
                    vo.startGame.setText(DSBaseApp.application.getString(com.torletra.cloudgame.home.R.string.fig_start_game))
                    vo.subjectGame.isClickable = true
                    vo.gameCover.isClickable = true
                    vo.startGame.isClickable = true
                    // The game list carries no videos, so there is nothing to play in the card.
                    vo.startPlay.visibility = android.view.View.GONE
                    list.add(LineItemBuilder<FigSpecialSubjectGameCardComponent.ViewObject, FigSpecialSubjectGameCardComponent.Event>()
                        .setViewType(FigSpecialSubjectGameCardComponent::class.java)
                        .setViewObject(vo)
                        .setLineEvent(SpecialSubjectGameCardEvent(toSubModuleData(game), "subject$subjectId", index, action, this@FigGameListPresenter))
                        .build())
                }
                deliver(list, !loadMore, rsp.has_more == 1)
            }

            override fun onFailure(call: Call<CategoryGameListModel>, t: Throwable) {
                deliverError(!loadMore, "special subject $subjectId failed: $t")
            }
        })
    }

    /**
     * 游戏库/标签游戏：mode 1 PC games, 2 mobile games, 0 both; the first value of the tag filters
     * is the category. The library's categories come as labels with the first page.
     */
    fun fetchLibraryGameList(mode: Int, tagFilter: ArrayList<CloudGameClassifiedGameLibTagFilter>?, sortType: Int, loadMore: Boolean) {
        KLog.info(TAG, "fetchLibraryGameList mode=$mode sort=$sortType loadMore=$loadMore")
        val category = tagFilter?.firstOrNull()?.vLabelId?.firstOrNull() ?: 0
        if (!loadMore && mLibraryLabels == null) {
            fetchLibraryLabels(mode)
        }
        fetchCategoryGames(category, mode, loadMore)
    }

    private fun fetchLibraryLabels(mode: Int) {
        request.getCategoryList(object : Callback<com.torletra.applibrary.http.entity.GameCategoryModel> {
            override fun onResponse(call: Call<com.torletra.applibrary.http.entity.GameCategoryModel>, response: Response<com.torletra.applibrary.http.entity.GameCategoryModel>) {
                val categories = response.body()?.categorys ?: return
                val labels = ArrayList<CloudGameClassifiedGameLibLabel>()
                categories.forEach { labels.add(CloudGameClassifiedGameLibLabel().apply { iLabelId = it.id; sLabelName = it.name }) }
                val info = CloudGameClassifiedGameLibLabelInfo().apply {
                    iLabelType = 1
                    sLabelTypeName = DSBaseApp.application.getString(com.torletra.cloudgame.home.R.string.fig_store_category)
                    vLabel = labels
                }
                parseLibraryTabs(arrayListOf(mode), arrayListOf(info))
            }

            override fun onFailure(call: Call<com.torletra.applibrary.http.entity.GameCategoryModel>, t: Throwable) {
                KLog.error(TAG, "getCategoryList failed: $t")
            }
        })
    }

    /**
     * The library's label groups arrived; subclasses build their filter panels from them.
     */
    open fun parseLibraryTabs(gameType: ArrayList<Int>, labelInfo: ArrayList<CloudGameClassifiedGameLibLabelInfo>?) {
        mLibraryLabels = labelInfo
    }

    /**
     * 公告：the backend publishes none.
     */
    override fun getCloudGameNoticeInfo() {
        mIBaseListView.onAnnouncementArrived(null)
    }

    /**
     * 资源位banner：the pictures of the home banners.
     */
    override fun getCloudGameBannerByLocation(location: Int) {
        request.getHomeList(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val banners = parseHomeList(response.body())?.banner
                if (banners.isNullOrEmpty()) {
                    mIBaseListView.onResourceBannerArrived(null)
                    return
                }
                val items = ArrayList<CloudGameBannerResourceItem>()
                banners.forEach { items.add(CloudGameBannerResourceItem("location$location", it.img_url, it.action ?: "")) }
                mIBaseListView.onResourceBannerArrived(items)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                KLog.error(TAG, "getCloudGameBannerByLocation failed: $t")
                mIBaseListView.onResourceBannerArrived(null)
            }
        })
    }

    /**
     * Plays a game's video in its card, in place of the cover.
     */
    fun startPlayVideo(parent: ViewGroup, position: Int, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        FigListPlayerHelper.startPlayVideo(parent, position, url, FigListPlayerHelper.UIConfig())
    }

    /**
     * 标签游戏列表
     */
    fun startLabelGame(labelId: Int, labelName: String) {
        ARouter.getInstance().build("/figgamelist/commongamelist")
            .withString("module_fragment", "/fig/tag_game")
            .withInt("module_id", labelId)
            .withString("module_title", labelName)
            .navigation(DSBaseApp.activityStack.currentActivity(), 1001)
    }
}
