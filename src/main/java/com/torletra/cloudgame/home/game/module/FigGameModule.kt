/*
 * Sends remote requests through WupCall and hands each response to an optional caller-supplied
 * callback. Each method that issues a call builds its request object, stamps it with the current
 * user id from WupHelper, names the servant and function, and passes an empty response instance
 * for WupCall to fill before execute() starts the call. The moment calls go to
 * CloudGameNMomentServant.NAME, while game deletion goes to "cloudgameui". The object holds no
 * mutable state, so calls can be made in any order.
 */
package com.torletra.cloudgame.home.game.module

import com.torletra.applibrary.DSArkValue
import com.torletra.cloudgame.callback.FigGameBaseCallback
import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigSearchCallback
import com.torletra.cloudgame.callback.FigSearchRecommendCallback
import com.dornezo.YYT.CGFavorCommentReq
import com.dornezo.YYT.CGFavorCommentRsp
import com.dornezo.YYT.CGFavorMomentReq
import com.dornezo.YYT.CGFavorMomentRsp
import com.dornezo.YYT.CGMomUserPrivilegeReq
import com.dornezo.YYT.CGMomentListByUidReq
import com.dornezo.YYT.CGMomentListByUidRsp
import com.dornezo.YYT.CGMomentListReq
import com.dornezo.YYT.CGMomentListRsp
import com.dornezo.YYT.CGMomUserPrivilegeRsp
import com.dornezo.YYT.GetCGMomentAuthReq
import com.dornezo.YYT.GetCGMomentAuthRsp
import com.dornezo.YYT.UserDelShareCloudGameReq
import com.dornezo.YYT.UserDelShareCloudGameRsp
import com.dornezo.biz.wup.WupHelper
import com.dornezo.biz.wup.WupCall
import com.torletra.cloudgame.home.CloudGameNMomentServant
import com.torletra.cloudgame.home.circle.inner.ICGMomentListByUidCallback
import com.torletra.cloudgame.home.circle.inner.ICGMomentListCallback
import com.torletra.cloudgame.home.circle.inner.IFavorCommentCallback
import com.torletra.cloudgame.home.circle.inner.IFavorMomentCallback
import com.torletra.cloudgame.home.circle.inner.IGetPostMomentAuthCallback
import com.torletra.cloudgame.home.circle.inner.IMomUserPrivilegeCallback
import com.torletra.cloudgame.home.host.inter.GetTotalTimeCallback
import com.torletra.cloudgame.home.noisbn.module.FigDeleteGameCallback
import com.torletra.cloudgame.home.notice.FigNoticeCallback
import com.torletra.cloudgame.home.playtime.inter.GetCloudGameRecordCallback

object FigGameModule {

    private val TAG = "FigGameModule"

    /**
     * 获取缓存key
     * @param funName 请求方法名
     * @param category 参数
     */
    private fun getCacheKey(funName: String, category: Int): String {
        // Builds keys per function and category, with an extra suffix in the test environment so
        // test and production keys never collide; for example, funName "x" with category 3 gives
        // "cloudgameui_x_3" in production and "cloudgameui_x_3_debug" in test.
        return if (!DSArkValue.isTestEnvironment()) "cloudgameui_${funName}_${category}" else "cloudgameui_${funName}_${category}_debug"
    }

    @Suppress("UNCHECKED_CAST")
    fun fetchSpecialSubjectGameList(
        subjectId: Int,
        page: Int,
        callback: FigGameListCallback?
    ) {

    }

    /**
     * 获取最新游戏
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchTopGameNewList(
        gameType: Int,
        callback: FigGameListCallback?
    ) {

    }


    @Suppress("UNCHECKED_CAST")
    fun fetchTopGameList(
        moduleId: Int,
        page: Int,
        callback: FigGameListCallback?
    ) {

    }

    fun getCloudGameNoticeInfo(
        callback: FigNoticeCallback?
    ) {

    }
    /**
     * 根据位置获取对应的轮播图
     */
    fun getCloudGameBannerByLocation(
        location: Int,
        callback: FigGameBaseCallback?
    ){

    }


    /**
     * 查找游戏
     * @param isRefresh 是否是刷新, 非刷新就是加载更多
     * @param keyword 搜索关键词
     * @param callback
     */
    fun fetchSearchResult(
        isRefresh: Boolean,
        token: String,
        keyword: String,
        callback: FigSearchCallback?
    ) {

    }

    /**
     * 查找我的游戏
     * @param isRefresh 是否是刷新, 非刷新就是加载更多
     * @param keyword 搜索关键词
     * @param callback
     */
    fun fetchSearchMyGameResult(
        isRefresh: Boolean,
        token: String,
        keyword: String,
        callback: FigSearchCallback?
    ){

    }

    /**
     * 获取搜索推荐
     */
    fun fetchSearchRecommend(callback: FigSearchRecommendCallback?) {

    }
    /**
     * @param moduleId 模块id
     * @param page 页码
     * @param callback 回调
     */
    fun fetchGameModuleDetail(
        moduleId: Int,
        page: Int,
        callback: FigGameListCallback?
    ) {

    }

    /**
     * 我的游戏-历史游戏
     */
    fun fetchGameHistoryList(callback: FigGameListCallback?) {

    }

    /**拉取用户游戏时长记录
     * @param page 页码
     */
    @Suppress("UNCHECKED_CAST")
    fun getCloudGameRecordByTime(page:Int,callback:GetCloudGameRecordCallback){

    }


    /**获取用户云游戏总时长*/
    fun getTotalCloudGameTime(callback: GetTotalTimeCallback) {

    }

    /**删除用户游戏
     * @param gamePackage 游戏包id
     */
    fun delUserShareCloudGame(
	    gamePackage:String,
	    callback: FigDeleteGameCallback?) {
        // Success is reported only when the response's iCode is 0; a null response also yields
        // false through the safe call. gamePackage is passed back unchanged so the callback can
        // tell which game the result belongs to. With a null callback the request still runs, but
        // its outcome is dropped.
        WupCall(UserDelShareCloudGameReq(WupHelper.getUserId(), gamePackage), "cloudgameui", "delUserShareCloudGame",
            UserDelShareCloudGameRsp()) { callback?.onDeleteGame(gamePackage, it?.iCode == 0) }.execute()
    }

    /**
     * @param moduleId 投票模块id
     * */
    fun voteForCloudGameVoteModule(moduleId: Int, gameId: String, callback: FigGameListCallback?){

    }

    /**
     * 瞬间点赞
     * */
    fun favorCGMoment(opt:Int,momentId:String,userType:Int,callback: IFavorMomentCallback?){
        // opt goes straight into iOp and is not checked here. The callback receives the response
        // exactly as WupCall delivers it, with no code check, so the callback must judge success
        // itself.
        val req = CGFavorMomentReq()
        req.tId = WupHelper.getUserId()
        req.sMomentId = momentId
        req.iOp = opt
        req.iUserType = userType
        WupCall(req, CloudGameNMomentServant.NAME, "favorCGMoment", CGFavorMomentRsp()) { callback?.onResult(it) }.execute()
    }

    /**
     * 评论点赞
     * */
    fun favorCGComment(opt:Int,momentId:String,commentId:String,userType:Int,callback: IFavorCommentCallback?){
        // The comment request uses the field names sMomId and sComId, not the sMomentId used by
        // the moment request, so both ids must be set here for the call to address a single
        // comment.
        val req = CGFavorCommentReq()
        req.tId = WupHelper.getUserId()
        req.sMomId = momentId
        req.sComId = commentId
        req.iOp = opt
        req.iUserType = userType
        WupCall(req, CloudGameNMomentServant.NAME, "favorCGComment", CGFavorCommentRsp()) { callback?.onResult(it) }.execute()
    }

    /**
     * 云游戏瞬间列表
     * */
    fun getCGMomentList(seek:Long, callback: ICGMomentListCallback?){
        val req = CGMomentListReq()
        req.tId = WupHelper.getUserId()
        // seek is copied unchanged into lSeed. No paging position is stored in this object, so
        // callers must carry the value between successive list requests themselves.
        req.lSeed = seek
        WupCall(req, CloudGameNMomentServant.NAME, "getCGMomentList", CGMomentListRsp()) { callback?.onResult(it) }.execute()
    }


    /**
     * 用户发布的瞬间
     * */
    fun getCGMomListByUid(uid:Long,seek:Long,callback: ICGMomentListByUidCallback?){
        // tId is always the signed-in user from WupHelper, while lUid is the user whose moments
        // are listed, so one user can request another user's list.
        val req = CGMomentListByUidReq()
        req.tId = WupHelper.getUserId()
        req.lUid = uid
        req.lSeed = seek
        WupCall(req, CloudGameNMomentServant.NAME, "getCGMomListByUid", CGMomentListByUidRsp()) { callback?.onResult(it) }.execute()
    }

    /**
     * 云游戏权限接口
     * */
    fun getCGMomUserPrivilege(callback: IMomUserPrivilegeCallback?){
        // Only the caller's id is sent, and the raw response is forwarded to the callback, which
        // has to read the privilege fields itself.
        val req = CGMomUserPrivilegeReq()
        req.tId = WupHelper.getUserId()
        WupCall(req, CloudGameNMomentServant.NAME, "getCGMomUserPrivilege", CGMomUserPrivilegeRsp()) { callback?.onResult(it) }.execute()
    }

    /**检查是否可以发布瞬间**/
    fun getCGPostMomentAuth(callback: IGetPostMomentAuthCallback?){
        // As with the privilege call, only tId is set, and the callback gets the unvalidated
        // response.
        val req = GetCGMomentAuthReq()
        req.tId = WupHelper.getUserId()
        WupCall(req, CloudGameNMomentServant.NAME, "getCGPostMomentAuth", GetCGMomentAuthRsp()) { callback?.onResult(it) }.execute()
    }
}
