/*
 * Holds the event names and parameter keys for analytics on the cloud-game home, recommend, PC,
 * mobile, rank, theme, library and search screens, plus helpers that build their parameters. Each
 * helper logs under TAG, then fills HashMaps through MapEx.put with the user id and
 * screen-specific values. The user id comes from WupHelper.getUserId().lUid in every helper except
 * reportSearch, which reads it from the login component. The type-keyed dispatchers near the end
 * route an int tab code, 1 for recommend, 2 for PC and 3 for mobile, to the matching per-tab
 * method.
 */
package com.torletra.cloudgame.home.report

import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.raldavex.collections.MapEx
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.base.login.api.ILoginComponent
import kotlin.jvm.JvmStatic

/**
 * Kotlin object, so there is one shared instance and its var fields are process-wide state seen by
 * every caller.
 */
object FigReportConst {

    /**
     * Event names are slash-separated paths of the form kind/action/target/page; the private
     * constants below are the parameter keys that go inside those events.
     */
    const val USR_CLICK_SEARCH = "usr/click/search/client"

    /**
     * Log tag passed to every KLog call in this object, so all of its debug and info lines can be
     * filtered by this one value.
     */
    val TAG = "FigHomeReport"

    /**
     * Key for the user id. Most helpers fill it from WupHelper.getUserId().lUid, read afresh on
     * each put, while reportSearch fills it from the login component's userId.
     */
    val UID = "uid"

    /**
     * PLATFORM is always paired with ANDROID; only the eventMap built in the tab-enter and per-tab
     * click helpers carries it, never usrMap.
     */
    val PLATFORM = "platform"
    val ANDROID = "android"

    // 推荐
    const val SYS_PAGESHOW_RECOMMEND_CLIENT = "sys/pageshow/recommend/client"
    /**
     * Key whose value is one of the three tab labels below; reportEnter*Fragment and
     * reportRecommendGotoDetail pick the label from the tab being reported.
     */
    private const val TAB_TYPE = "tab_type"
    private const val RECOMMEND_RECOMMAND = "推荐"
    private const val RECOMMEND_PC = "端游"
    private const val RECOMMEND_MOBILE = "手游"
    /**
     * Event names for entering each of the three home tabs, in the same recommend, PC, mobile
     * order as the type codes 1, 2 and 3 used by the dispatchers.
     */
    val USR_ENTER_RECOMMENDATION_VIEW = "usr/enter/recommendation/view"
    val USR_ENTER_PC_GAME_VIEW = "usr/enter/PC_game/view"
    val USR_ENTER_MOBILE_GAME_VIEW = "usr/enter/mobile_game/view"

    /**
     * Written only by reportRecommendGotoDetail, from its moudleType argument.
     */
    private const val MODULE_TYPE = "module_type"
    val USR_CLICK_GAME_RECOMMEND = "usr/click/game/recommend"

    /**
     * 推荐页
     */
    val USR_CLICK_RECOMMENDATION_BANNER = "usr/click/recommendation/banner"
    val USR_CLICK_RECOMMENDATION_CARDS = "usr/click/recommendation/cards"
    val USR_CLICK_RECOMMENDATION_SPECIES = "usr/click/recommendation/species"
    val USR_CLICK_RECOMMENDATION_LIST = "usr/click/recommendation/list"
    val USR_CLICK_RECOMMENDATION_NEW_GROUP = "usr/click/recommendation/new_game"
    val USR_CLICK_RECOMMENDATION_REFRESH_GROUP = "usr/click/recommendation/game_preview"
    /**
     * PC
     */
    val USR_CLICK_PC_GAME_BANNER = "usr/click/PC_game/banner"
    val USR_CLICK_PC_GAME_CARDS = "usr/click/PC_game/cards"
    val USR_CLICK_PC_GAME_SPECIES = "usr/click/PC_game/species"
    val USR_CLICK_PC_GAME_LIST = "usr/click/PC_game/list"
    val USR_CLICK_PC_NEW_GROUP = "usr/click/PC_game/new_game"
    val USR_CLICK_PC_REFRESH_GROUP = "usr/click/PC_game/game_preview"
    /**
     * Mobile
     */
    val USR_CLICK_MOBILE_GAME_BANNER = "usr/click/mobile_game/banner"
    val USR_CLICK_MOBILE_GAME_CARDS = "usr/click/mobile_game/cards"
    val USR_CLICK_MOBILE_GAME_SPECIES = "usr/click/mobile_game/species"
    val USR_CLICK_MOBILE_GAME_LIST = "usr/click/mobile_game/list"
    val USR_CLICK_MOBILE_NEW_GROUP = "usr/click/mobile_game/new_game"
    val USR_CLICK_MOBILE_REFRESH_GROUP = "usr/click/mobile_game/game_preview"

    // 游戏库
    val USR_ENTER_GAMES_VIEW = "usr/enter/games/view"
    const val SYS_PAGESHOW_GAME_RECORD_MINE = "sys/pageshow/game-record/mine"
    /**
     * Key for the raw search text recorded by reportSearchWithoutResult.
     */
    private const val CONTENT = "content"
    const val USR_CLICK_FEEDBACK_SEARCH = "usr/click/feedback/search"
    private const val GAME_ID = "game_id"
    private const val GAME_NAME = "game_name"
    private const val GAME_PLATFORM = "game_platform"
    /**
     * PC and MOBILE are var, and every GAME_PLATFORM entry reads them at call time through if
     * (isMobile) MOBILE else PC. With the values shown, isMobile = true gives "Mobile" and false
     * gives "PC"; assigning either field changes what all later calls record.
     */
    var PC = "PC"
    var MOBILE = "Mobile"
    /**
     * Shared by two helpers with different value sets: reportSearch writes "home" or
     * "game_center", and reportSearchGotoDetail writes POPULAR or RESULTS.
     */
    private const val CLICK_FROM = "click_from"
    private const val POPULAR = "popular"
    private const val RESULTS = "results"
    const val USR_CLICK_GAME_SEARCH = "usr/click/game/search"
    const val USR_CLICK_START_GAME_SEARCH = "usr/click/start-game/search"

    const val SYS_PAGESHOW_GAME_LIB_CLIENT = "sys/pageshow/game-lib/client"
    /**
     * TAG_TYPE and TAG_NAME are filled by reportClickLibraryItem with the library tag's type and
     * display name.
     */
    private const val TAG_TYPE = "tag_type"
    private const val TAG_NAME = "tag_name"
    const val USR_CLICK_GAME_TAGS_GAME_LIB = "usr/click/game-tags/game-lib"
    /**
     * Holds the Int tagNums argument of reportLibraryStartGame and reportLibraryGotoDetail, stored
     * as a boxed Int rather than a string.
     */
    private const val TAG_NUM = "tag_num"
    const val USR_CLICK_START_GAME_GAME_LIB = "usr/click/start-game/game-lib"
    const val USR_CLICK_GAME_GAME_LIB = "usr/click/game/game-lib"

    // 榜单
    private const val RANK_NAME = "rank_name"
    const val USR_CLICK_ALL_RANKING_RECOMMEND = "usr/click/all-ranking/recommend"
    /**
     * Its key string is identical to RANK_NAME, so the rank_type argument of the rank item helpers
     * is stored under the same key that reportRankFragmentShow uses for the rank name.
     */
    private const val RANK_TYPE = "rank_name"
    const val USR_CLICK_GAME_ALL_RANKING = "usr/click/game/all-ranking"
    const val USR_CLICK_START_GAME_ALL_RANKING = "usr/click/start-game/all-ranking"

    // 热门合集
    private const val THEME_NAME = "theme_name"
    const val USR_CLICK_ALL_THEME_RECOMMEND = "usr/click/all-theme/recommend"
    /**
     * Used for two kinds of value: the theme name in the special item helpers and the module name
     * in reportRecommendGotoDetail.
     */
    private const val MODULE_NAME = "module_name"
    const val USR_CLICK_GAME_ALL_THEME = "usr/click/game/all-theme"
    const val USR_CLICK_START_GAME_ALL_THEME = "usr/click/start-game/all-theme"

    /**
     * Mutable nullable field of the singleton that starts as null.
     */
    var librarySelect: String? = null

    fun reportHomePageMoreClick() {
    }

    @JvmStatic
    fun reportHomePageGameCardClick(type: Int, index: Int, gameId: String, gameName: String) {
    }

    fun reportHomePageGameCardShow(type: Int, index: Int, gameId: String, gameName: String) {
    }

    fun reportHomePageGamePlayClick(type: Int, index: Int, gameId: String, gameName: String, isMobile: Boolean) {
    }

    /**
     * Builds two maps for entering the recommend tab: eventMap with uid and platform, and usrMap
     * with uid and the recommend tab label. getUserId() is called once per map, so each map reads
     * the current id on its own.
     */
    fun reportEnterRecommendFragment() {
        KLog.debug(TAG, "进入推荐模块")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        MapEx.put(usrMap,TAB_TYPE, RECOMMEND_RECOMMAND)
    }

    /**
     * Same two maps as reportEnterRecommendFragment; only the TAB_TYPE value differs, here the PC
     * tab label.
     */
    fun reportEnterPCFragment() {
        KLog.debug(TAG, "进入端游模块")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        MapEx.put(usrMap,TAB_TYPE, RECOMMEND_PC)
    }

    /**
     * Same two maps as the other tab-enter helpers, with the mobile tab label as TAB_TYPE.
     */
    fun reportEnterMobileFragment() {
        KLog.debug(TAG, "进入手游模块")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        MapEx.put(usrMap,TAB_TYPE, RECOMMEND_MOBILE)
    }

    /**
     * Unlike the other tab-enter helpers, builds only eventMap, so no TAB_TYPE entry is produced
     * for the library.
     */
    fun reportEnterLibraryFragment() {
        KLog.debug(TAG, "进入游戏库模块")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    /**
     * First of eighteen per-tab click helpers that differ only in their debug text; each builds an
     * eventMap with uid and platform. They are reached through the type-keyed dispatchers such as
     * reportBannerItemClick.
     */
    fun reportRecommendBannerItemClick() {
        KLog.debug(TAG, "点击推荐-banner")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)

    }

    fun reportRecommendRankItemClick() {
        KLog.debug(TAG, "点击推荐-排行榜")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportRecommendSpecialItemClick() {
        KLog.debug(TAG, "点击推荐-专题")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportRecommendNewGroupItemClick() {
        KLog.debug(TAG, "点击推荐-最近新游")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportRecommendCommonItemClick() {
        KLog.debug(TAG, "点击推荐-基础模块")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportRecommendRefreshGroupItemClick() {
        KLog.debug(TAG, "点击推荐-游戏预告")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    /**
     * PC-tab counterparts of the recommend click helpers, selected by type 2 in the dispatchers.
     */
    fun reportPCBannerItemClick() {
        KLog.debug(TAG, "点击端游-banner")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportPCRankItemClick() {
        KLog.debug(TAG, "点击端游-排行榜")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportPCSpecialItemClick() {
        KLog.debug(TAG, "点击端游-专题")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportPCNewGroupItemClick() {
        KLog.debug(TAG, "点击端游-最近新游")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportPCCommonItemClick() {
        KLog.debug(TAG, "点击端游-基础模块")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportPCRefreshGroupItemClick() {
        KLog.debug(TAG, "点击端游-游戏预告")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    /**
     * Mobile-tab counterparts, selected by type 3 in the dispatchers.
     */
    fun reportMobileBannerItemClick() {
        KLog.debug(TAG, "点击手游-banner")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportMobileRankItemClick() {
        KLog.debug(TAG, "点击手游-排行榜")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportMobileSpecialItemClick() {
        KLog.debug(TAG, "点击手游-专题")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportMobileNewGroupItemClick() {
        KLog.debug(TAG, "点击手游-最近新游")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportMobileCommonItemClick() {
        KLog.debug(TAG, "点击手游-基础模块")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    fun reportMobileRefreshGroupItemClick() {
        KLog.debug(TAG, "点击手游-游戏预告")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(eventMap,PLATFORM,ANDROID)
    }

    /**
     * Records which rank list was opened; the name is also interpolated into the debug log.
     */
    fun reportRankFragmentShow(rankName:String) {
        KLog.debug(TAG, "用户进入榜单 $rankName")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        MapEx.put(usrMap,RANK_NAME,rankName)
    }

    /**
     * Fills uid, rank type, game id, game name and platform. reportRankItemGamingRoom builds an
     * identical map, so the two differ only in their log text.
     */
    fun reportRankItemGotoDetail(rank_type:String,game_id:String,game_name:String,isMobile:Boolean) {
        KLog.debug(TAG, "榜单页-进入游戏详情")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        MapEx.put(usrMap,RANK_TYPE,rank_type)
        MapEx.put(usrMap,GAME_ID,game_id)
        MapEx.put(usrMap,GAME_NAME,game_name)
        MapEx.put(usrMap,GAME_PLATFORM, if (isMobile) MOBILE else PC)
    }


    fun reportRankItemGamingRoom(rank_type:String,game_id:String,game_name:String,isMobile:Boolean) {
        KLog.debug(TAG, "榜单页-进入游戏")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        MapEx.put(usrMap,RANK_TYPE,rank_type)
        MapEx.put(usrMap,GAME_ID,game_id)
        MapEx.put(usrMap,GAME_NAME,game_name)
        MapEx.put(usrMap,GAME_PLATFORM, if (isMobile) MOBILE else PC)
    }


    /**
     * Theme-page counterpart of reportRankFragmentShow, keyed by THEME_NAME.
     */
    fun reportSpecialFragmentShow(themeName:String) {
        KLog.debug(TAG, "用户进入热门合集 $themeName")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        MapEx.put(usrMap,THEME_NAME,themeName)
    }

    /**
     * The theme name goes under MODULE_NAME here, not THEME_NAME as in reportSpecialFragmentShow.
     * The map and log text match reportSpecialItemGamingRoom exactly.
     */
    fun reportSpecialItemGotoDetail(themeName:String,game_id:String,game_name:String,isMobile:Boolean) {
        KLog.debug(TAG, "热门合集-进入游戏")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        MapEx.put(usrMap,MODULE_NAME,themeName)
        MapEx.put(usrMap,GAME_ID,game_id)
        MapEx.put(usrMap,GAME_NAME,game_name)
        MapEx.put(usrMap,GAME_PLATFORM, if (isMobile) MOBILE else PC)
    }


    fun reportSpecialItemGamingRoom(themeName:String,game_id:String,game_name:String,isMobile:Boolean) {
        KLog.debug(TAG, "热门合集-进入游戏")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        MapEx.put(usrMap,MODULE_NAME,themeName)
        MapEx.put(usrMap,GAME_ID,game_id)
        MapEx.put(usrMap,GAME_NAME,game_name)
        MapEx.put(usrMap,GAME_PLATFORM, if (isMobile) MOBILE else PC)
    }


    /**
     * Builds a map holding only uid; unlike the tab-enter helpers it adds no platform entry.
     */
    fun reportShowLibraryFragment() {
        KLog.debug(TAG, "显示游戏库")

        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)

    }

    /**
     * Builds usrMap with uid as its only entry.
     */
    fun reportShowGameRecordFragment() {
        KLog.debug(TAG, "进入游戏历史记录")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
    }

    /**
     * Takes the query that returned nothing; an empty string is stored and logged as-is, since
     * nothing here checks it.
     */
    fun reportSearchWithoutResult(content:String) {
        KLog.debug(TAG, "无搜索记录上报 $content")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        MapEx.put(usrMap,CONTENT,content)
    }

    /**
     * type and name are stored unchanged under TAG_TYPE and TAG_NAME and also appear in the debug
     * log.
     */
    fun reportClickLibraryItem(type: String, name: String) {
        KLog.debug(TAG, "点击游戏库标签 $type $name")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(usrMap,TAG_TYPE,type)
        MapEx.put(usrMap,TAG_NAME,name)
    }

    fun reportLibraryClickItemposition(position:Int,gameId: String,gameName:String,isMobile:Boolean) {
        KLog.debug(TAG, "游戏库item点击 $gameName")
    }

    fun reportLibraryStartGameNew(position:Int,gameId: String,gameName:String,isMobile:Boolean) {
        KLog.debug(TAG, "新的埋点游戏库开始游戏 $gameName")
    }

    /**
     * Builds the same map as reportLibraryGotoDetail: uid, game id, game name, platform and tag
     * count, with only the log text differing. Example: isMobile = false and tagNums = 2 give
     * game_platform "PC" and tag_num 2.
     */
    fun reportLibraryStartGame(gameId: String,gameName:String,isMobile:Boolean,tagNums:Int) {
        KLog.debug(TAG, "游戏库开始游戏 $gameName,$tagNums")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(usrMap,GAME_ID,gameId)
        MapEx.put(usrMap,GAME_NAME,gameName)
        MapEx.put(usrMap,GAME_PLATFORM, if (isMobile) MOBILE else PC)
        MapEx.put(usrMap,TAG_NUM,tagNums)
    }

    fun reportLibraryGotoDetail(gameId: String,gameName:String,isMobile:Boolean,tagNums:Int) {
        KLog.debug(TAG, "游戏库进入详情页 $gameName,$tagNums")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(usrMap,GAME_ID,gameId)
        MapEx.put(usrMap,GAME_NAME,gameName)
        MapEx.put(usrMap,GAME_PLATFORM, if (isMobile) MOBILE else PC)
        MapEx.put(usrMap,TAG_NUM,tagNums)
    }

    fun reportLibraryCategoryCancel(category: String,optionName:String) {
        KLog.debug(TAG, "点击游戏分类取消")

    }


    /**
     * The only helper that takes the user id from ServiceCenter's ILoginComponent and its
     * loginModule instead of WupHelper, and the only one here that writes no log line. recommend =
     * true records click_from "home"; false records "game_center".
     */
    fun reportSearch(recommend:Boolean) {

        val usrMap = HashMap<String,Any>()
        val loginService = ServiceCenter.getService(ILoginComponent::class.java)
        MapEx.put(usrMap,UID,loginService.loginModule.userId)
        MapEx.put(usrMap,CLICK_FROM, if (recommend) "home" else "game_center")
    }

    /**
     * Like reportSearchGotoDetail but without a CLICK_FROM entry.
     */
    fun reportSearchGotoGamingRoom(gameId:String,gameName:String,isMobile: Boolean) {
        KLog.debug(TAG, "搜索点击开玩 $gameId,$gameName,$isMobile")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(usrMap,GAME_ID,gameId)
        MapEx.put(usrMap,GAME_NAME,gameName)
        MapEx.put(usrMap,GAME_PLATFORM, if (isMobile) MOBILE else PC)
    }

    /**
     * fromPopular picks the origin value: true stores POPULAR ("popular"), false stores RESULTS
     * ("results").
     */
    fun reportSearchGotoDetail(fromPopular:Boolean,gameId:String,gameName:String,isMobile: Boolean) {
        KLog.debug(TAG, "搜索进入游戏详情 $gameId,$gameName,$isMobile")

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID,WupHelper.getUserId().lUid)
        MapEx.put(usrMap,GAME_ID,gameId)
        MapEx.put(usrMap,GAME_NAME,gameName)
        MapEx.put(usrMap,GAME_PLATFORM, if (isMobile) MOBILE else PC)
        MapEx.put(usrMap,CLICK_FROM, if (fromPopular) POPULAR else RESULTS)
    }

    /**
     * Maps a tab code to its per-tab helper: 1 calls the recommend version, 2 the PC version, 3
     * the mobile version. Any other value, such as 0 or 4, matches no branch and the call does
     * nothing. Example: type = 2 calls reportPCBannerItemClick.
     */
    fun reportBannerItemClick(type:Int) {
        when(type) {
            1 -> {
                reportRecommendBannerItemClick()
            }
            2 -> {
                reportPCBannerItemClick()
            }
            3 -> {
                reportMobileBannerItemClick()
            }
        }
    }

    /**
     * Same 1, 2, 3 mapping as reportBannerItemClick, aimed at the rank click helpers; other codes
     * are ignored.
     */
    fun reportRankItemClick(type:Int) {
        when(type) {
            1 -> {
                reportRecommendRankItemClick()
            }
            2 -> {
                reportPCRankItemClick()
            }
            3 -> {
                reportMobileRankItemClick()
            }
        }
    }

    /**
     * Same mapping as the other dispatchers, aimed at the new-game click helpers; unmatched codes
     * do nothing.
     */
    fun reportNewGroupItemClick(type:Int) {
        when(type) {
            1 -> {
                reportRecommendNewGroupItemClick()
            }
            2 -> {
                reportPCNewGroupItemClick()
            }
            3 -> {
                reportMobileNewGroupItemClick()
            }
        }
    }

    /**
     * Same mapping, aimed at the special click helpers.
     */
    fun reportSpecialItemClick(type:Int) {
        when(type) {
            1 -> {
                reportRecommendSpecialItemClick()
            }
            2 -> {
                reportPCSpecialItemClick()
            }
            3 -> {
                reportMobileSpecialItemClick()
            }
        }
    }

    /**
     * Same mapping, aimed at the common-module click helpers.
     */
    fun reportCommonItemClick(type:Int) {
        when(type) {
            1 -> {
                reportRecommendCommonItemClick()
            }
            2 -> {
                reportPCCommonItemClick()
            }
            3 -> {
                reportMobileCommonItemClick()
            }
        }
    }

    /**
     * Same mapping, aimed at the refresh-group click helpers.
     */
    fun reportRefreshGroupItemClick(type:Int) {
        when(type) {
            1 -> {
                reportRecommendRefreshGroupItemClick()
            }
            2 -> {
                reportPCRefreshGroupItemClick()
            }
            3 -> {
                reportMobileRefreshGroupItemClick()
            }
        }
    }

    fun reportRandomItemClick(type:Int) {
    }

    /**
     * Builds eventMap with uid and usrMap with uid, tab label, module type, module name, game id,
     * game name and platform. Example: type = 3, moudleType "list", isMobile = true gives tab_type
     * set to the mobile label, module_type "list" and game_platform "Mobile".
     */
    fun reportRecommendGotoDetail(type:Int,moudleType:String,moduleName:String?,gameId: String,gameName:String,isMobile:Boolean) {
        val eventMap = HashMap<String,Any>()
        MapEx.put(eventMap,UID,WupHelper.getUserId().lUid)

        val usrMap = HashMap<String,Any>()
        MapEx.put(usrMap,UID, WupHelper.getUserId().lUid)
        // The tab code picks both the TAB_TYPE value and the info log prefix. A code outside 1 to
        // 3 skips both, but the entries after this block are still added.
        when (type) {
            1 -> {
                MapEx.put(usrMap,TAB_TYPE, RECOMMEND_RECOMMAND)
                KLog.info(TAG, "推荐-$moduleName-$gameName")
            }
            2 -> {
                MapEx.put(usrMap,TAB_TYPE, RECOMMEND_PC)
                KLog.info(TAG, "PC-$moduleName-$gameName")
            }
            3 -> {
                MapEx.put(usrMap,TAB_TYPE, RECOMMEND_MOBILE)
                KLog.info(TAG, "手游-$moduleName-$gameName")
            }
        }

        // These puts run after the when block whatever the type, so module, game and platform
        // entries are present even when no tab label was set.
        MapEx.put(usrMap,MODULE_TYPE,moudleType)
        MapEx.put(usrMap,MODULE_NAME,moduleName)
        MapEx.put(usrMap,GAME_ID,gameId)
        MapEx.put(usrMap,GAME_NAME,gameName)
        MapEx.put(usrMap,GAME_PLATFORM, if (isMobile) MOBILE else PC)
    }
}
