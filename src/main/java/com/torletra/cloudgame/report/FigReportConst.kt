/*
 * Keeps the game shown on the detail page and whether its banner has been touched. It offers one
 * method per detail-page event that, while a game is set, logs the event and builds a map of user
 * id, game id, name and platform. setupGameInfo stores the game, resets the touch flag and runs
 * the enter-page steps. Until then, or after clearGameInfo, every event method does nothing. The
 * touch flag decides which go-play variant runs.
 */
package com.torletra.cloudgame.report

import com.duowan.ark.util.KLog
import com.raldavex.collections.MapEx
import com.dornezo.biz.wup.WupHelper

object FigReportConst {

    const val TAG = "FigDetailReport"

    /**
     * These name the keys of the parameter maps below; ANDROID is used as a value, not a key.
     */
    const val GAME_ID = "game_id"
    const val GAME_NAME = "game_name"
    const val UID = "uid"
    const val PLATFORM = "platform"
    const val GAME_PLATFORM = "game_platform"
    const val ANDROID = "android"

    const val USR_ENTER_DETAILS_PEOPLE = "usr/enter/details/people"
    const val USR_ENTER_DETAILS_START_GAME = "usr/enter/details/start_game"
    const val USR_ENTER_DETAILS_VIDEO_GAME = "usr/enter/details/video_game"
    const val USR_ENTER_DETAILS_VIDEO_LEAP = "usr/enter/details/video_leap"
    const val USR_ENTER_DETAILS_DICUSS = "usr/enter/details/dicuss"
    const val USR_ENTER_DETAILS_DICUSS_SUCCEED = "usr/enter/details/dicuss_succeed"
    const val USR_CLICK_DETAILS_ADMIRE = "usr/click/details/admire"
    const val USR_CLICK_INTRO_SHOW_DETAILS = "usr/click/intro-show/details"
    const val USR_CLICK_INTRO_HIDE_DETAILS = "usr/click/intro-hide/details"
    const val SYS_PAGESHOW_DETAILS_CLIENT = "sys/pageshow/details/client"
    const val USR_CLICK_START_GAME_DETAILS = "usr/click/start-game/details"

    /**
     * Null until setupGameInfo and again after clearGameInfo; every event method reads it through
     * ?.apply, so with no game set they neither log nor build a map.
     */
    private var mGameInfo: FigGameInfo? = null
    /**
     * Set to true on the first banner touch for each game, cleared by setupGameInfo and
     * clearGameInfo, and read by reportDetailGoPlay.
     */
    private var mDetailBannerTouch = false


    private fun reportDetailBannerTouch() {
        mGameInfo?.apply {
            KLog.debug(TAG, "详情页触摸banner")
            // Inside apply, gameId, gameName and gamePlatform come from mGameInfo; the map adds
            // the user id and the fixed platform value android.
            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)
                MapEx.put(this, PLATFORM, ANDROID)
            }
        }
        return
    }

    private fun reportDetailCommonGoPlay() {
        mGameInfo?.apply {
            KLog.debug(TAG, "详情页直接开玩")
            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)
                MapEx.put(this, PLATFORM, ANDROID)
            }
        }
        return
    }

    private fun reportDetailSpecialGoPlay() {
        mGameInfo?.apply {
            KLog.debug(TAG, "详情页使用banner后开玩")

            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)
                MapEx.put(this, PLATFORM, ANDROID)
            }

        }
        return
    }

    /**
     * Called only from setupGameInfo, after the game is stored, so mGameInfo is non-null here; it
     * then also runs reportDetailFragmentShow.
     */
    private fun reportEnterDetailActivity() {
        mGameInfo?.apply {
            KLog.debug(TAG, "进入详情页")
            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)
                MapEx.put(this, PLATFORM, ANDROID)
            }

        }

        reportDetailFragmentShow()
    }

    /**
     * Also clears the banner flag, so the next game starts untouched.
     */
    fun clearGameInfo() {
        KLog.info(TAG, "详情页清空游戏信息")
        mGameInfo = null
        mDetailBannerTouch = false
    }

    fun detailBannerTouch() {

        // Only the first touch after a game is set logs and runs reportDetailBannerTouch; later
        // touches do nothing until the flag is reset. For example, three touches in a row give one
        // banner step.
        if (!mDetailBannerTouch) {
            KLog.info(TAG, "详情页banner被触摸")
            mDetailBannerTouch = true
            reportDetailBannerTouch()
            return
        }
        return
    }

    fun reportDetailClickDiscuss() {
        mGameInfo?.apply {
            KLog.debug(TAG, "点击评论编辑窗")
            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)
                MapEx.put(this, PLATFORM, ANDROID)
            }

        }
        return
    }

    fun reportDetailFragmentGotoGamingRoom() {
        mGameInfo?.apply {
            KLog.debug("FigGameDetailPresenter", "用户进入游戏详情页时上报")
            // Unlike the banner, go-play, discuss and enter maps, this map, like those built by
            // the show, show-more, hide and like methods, has no PLATFORM entry.
            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)

            }

        }
    }
    fun reportDetailFragmentShow() {
        mGameInfo?.apply {
            // Logs under the tag FigGameDetailPresenter instead of TAG, as the show-more, hide and
            // like methods also do.
            KLog.debug("FigGameDetailPresenter", "用户进入游戏详情页时上报")
            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)

            }

        }
    }

    fun reportDetailGoPlay() {
        // If the banner was touched before playing, the special go-play branch runs; otherwise the
        // common one runs. Both are followed by the gaming-room step, so with a game set each call
        // builds two maps.
        if (mDetailBannerTouch) {
            reportDetailSpecialGoPlay()
        } else {
            reportDetailCommonGoPlay()
        }
        reportDetailFragmentGotoGamingRoom()
    }

    fun reportDetailSuccessDiscuss() {
        mGameInfo?.apply {
            KLog.debug(TAG, "成功发布评论")
            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)
                MapEx.put(this, PLATFORM, ANDROID)
            }

        }
        return
    }

    fun reportHitShowDetail() {
        mGameInfo?.apply {
            KLog.debug("FigGameDetailPresenter", "点击查看更多")
            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)

            }

        }
    }
    fun reportHitShowDetailHide() {
        mGameInfo?.apply {
            KLog.debug("FigGameDetailPresenter", "隐藏查看更多")
            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)

            }

        }
    }

    fun reportLikeMan() {
        mGameInfo?.apply {
            KLog.debug("FigGameDetailPresenter", "上报点赞人数")
            val params = HashMap<String, Any>().apply {
                MapEx.put(this, UID, WupHelper.getUserId().lUid)
                MapEx.put(this, GAME_ID, gameId)
                MapEx.put(this, GAME_NAME, gameName)
                MapEx.put(this, GAME_PLATFORM, gamePlatform)

            }

        }
    }

    /**
     * The flag is reset and the game stored before reportEnterDetailActivity, so the enter and
     * show steps see the new game and a fresh banner state; calling this again for another game
     * starts over the same way.
     */
    fun setupGameInfo(gameInfo: FigGameInfo) {
        KLog.info(TAG, "详情页设置游戏信息 $gameInfo")
        mGameInfo = gameInfo
        mDetailBannerTouch = false
        reportEnterDetailActivity()
    }

    /**
     * Holds three non-null strings, and toString produces the text logged by setupGameInfo; as a
     * regular class rather than a data class, it compares by identity.
     */
    class FigGameInfo constructor(val gameId: String, val gameName:String, val gamePlatform: String) {
        override fun toString(): String {
            return "FigGameInfo(gameId='$gameId', gameName='$gameName', gamePlatform='$gamePlatform')"
        }
    }
}
