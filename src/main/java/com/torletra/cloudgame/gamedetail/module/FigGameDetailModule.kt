/*
 * Builds request objects for cloud-game moment features and sends them through WupCall. These
 * features are a moment's detail page, a game's moment list, a moment's comments, one comment's
 * replies and the user's moment privilege. Each request-sending method takes the same path: create
 * a request, attach a freshly constructed UserId and copy in any caller arguments. It then hands
 * the request, a servant name, a function name and a new response object to WupCall, with a block,
 * and calls execute. That block forwards its argument to the caller's callback, either wrapped in
 * FigGameListData or FigGameBaseData or passed as is. The object keeps no state between calls, so
 * the methods need no particular call order.
 */
package com.torletra.cloudgame.gamedetail.module

import com.torletra.cloudgame.callback.FigGameBaseCallback
import com.torletra.cloudgame.callback.FigGameBaseData
import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigGameListData
import com.torletra.cloudgame.gamedetail.presenter.IFavorMomentCallback
import com.torletra.cloudgame.gamedetail.presenter.IGetPostMomentAuthCallback
import com.torletra.cloudgame.gamedetail.presenter.IMomUserPrivilegeCallback
import com.dornezo.YYT.CGGameMomentListReq
import com.dornezo.YYT.CGGameMomentListRsp
import com.dornezo.YYT.CGMomUserPrivilegeReq
import com.dornezo.YYT.CGMomUserPrivilegeRsp
import com.dornezo.YYT.CloudGameListContext
import com.torletra.cloudgame.home.CloudGameNMomentServant
import com.dornezo.YYT.GetCloudGameMomentDetailPageReq
import com.dornezo.YYT.GetCloudGameMomentDetailPageRsp
import com.dornezo.YYT.GetCGMomentCommentListItemReq
import com.dornezo.YYT.GetCGMomentCommentListItemRsp
import com.dornezo.YYT.GetCGMomentCommentListReq
import com.dornezo.YYT.GetCGMomentCommentListRsp
import com.dornezo.YYT.UserId
import com.dornezo.biz.wup.WupCall

/**
 * A Kotlin object, so there is one shared instance and callers use its members as
 * FigGameDetailModule.name.
 */
object FigGameDetailModule {
    private val TAG = "FigGameDetailModule"
    //获取游戏详情
    fun getCloudGameDetailPage(gameId: String, callback: FigGameListCallback?) {

    }

    //获取游戏攻略
    fun getCloudGameMomentDetailPage(gameId: String, callback: FigGameListCallback?) {
        // A null callback ends the call here, before any request is built, so nothing is sent when
        // no one would receive the result.
        callback ?: return
        val req = GetCloudGameMomentDetailPageReq()
        req.tId = UserId()
        // the detail page's comment thread passes the comment's (moment's) id here
        req.sMomentId = gameId
        // The service is addressed by the literal "cloudgameui" plus the function name, and a new
        // GetCloudGameMomentDetailPageRsp is supplied for the reply.
        WupCall(req, "cloudgameui", "getCloudGameMomentDetailPage", GetCloudGameMomentDetailPageRsp()) {
            // The reply goes in the first slot of FigGameListData, with 0 and null filling the
            // other two.
            callback.onDataArrived(FigGameListData(it, 0, null))
        }.execute()
    }

    //获取攻略评论列表
    fun getCloudGameCommentList(gameId: String, page: Int, callback: FigGameListCallback?) {

    }

    //添加攻略评论
    fun addCloudGameComment(gameId: String, comment: String, callback: FigGameListCallback?) {

    }

    //删除攻略评论
    fun delCloudGameComment(gameId: String, commentId: String, callback: FigGameListCallback?) {

    }

    //添加点赞攻略评论
    fun addLikeCloudGameComment(gameId: String, commentId: Long, callback: FigGameListCallback?) {

    }

    //删除点赞攻略评论
    fun delLikeCloudGameComment(gameId: String, commentId: Long, callback: FigGameListCallback?) {

    }

    //编辑攻略评论
    fun editCloudGameComment(gameId: String, commentId: Long, editType: Int, callback: FigGameListCallback?) {

    }

    /**
     * @Desc 获取已发布游戏攻略的moment列表
     * @param gameId 游戏id
     * @param seed 从哪条攻略开始拉取
     * @param callback moment列表回调
     */
    fun getCGGameMomentList(gameId: String, seed: Long, callback: FigGameBaseCallback) {
        // The callback here is a non-null type, so unlike the comment methods there is no early
        // return and a request is always sent.
        val req = CGGameMomentListReq()
        req.tId = UserId()
        req.sGameId = gameId
        req.lSeed = seed
        WupCall(req, "cloudgameui", "getCGGameMomentList", CGGameMomentListRsp()) { callback.onDataArrived(FigGameBaseData(it, null, null)) }.execute()
    }

    /**
     * @Desc 获取游戏对应Topic的消息列表
     * @param gameId 游戏id
     * @param tContext 翻页context
     * @param iSortType 排序方式
     * @param callback Topic列表回调
     */
    fun getCGGameTopicMomentList(
        gameId: String,
        tContext: CloudGameListContext,
        iSortType: Int,
        callback: FigGameBaseCallback?
    ) {

    }

    /**
     * @Desc 获取 Moment 评论列表。
     * @param sMomentId MomentID
     * @param tContext CloudGameListContext对象
     * @param callback Moment评论的回调
     */
    fun getCGMomentCommentList(
        sMomentId: String,
        tContext: CloudGameListContext,
        callback: FigGameBaseCallback?
    ) {
        // Same early return as getCloudGameMomentDetailPage: with a null callback no request is
        // made.
        callback ?: return
        val req = GetCGMomentCommentListReq()
        req.tId = UserId()
        req.sMomentId = sMomentId
        // The caller's context object is set on the request unchanged, so the paging position is
        // whatever the caller put in it.
        req.tContext = tContext
        WupCall(req, "cloudgameui", "getCGMomentCommentList", GetCGMomentCommentListRsp()) { callback.onDataArrived(FigGameBaseData(it, null, null)) }.execute()
    }

    /**
     * @Desc 获取 Moment 评论回复列表。
     * @param sComentReplyId 评论的ID
     * @param callback Moment评论的回调
     */
    fun getCGMomentCommentListItem(
        sComentReplyId: String,
        callback: FigGameBaseCallback?
    ) {
        callback ?: return
        val req = GetCGMomentCommentListItemReq()
        req.tId = UserId()
        // The parameter sComentReplyId is stored in sCommentId, and this request carries no moment
        // id or paging context.
        req.sCommentId = sComentReplyId
        WupCall(req, "cloudgameui", "getCGMomentCommentListItem", GetCGMomentCommentListItemRsp()) { callback.onDataArrived(FigGameBaseData(it, null, null)) }.execute()
    }

    /**
     * @Desc 新增点赞/取赞
     */
    fun favorCGMoment(
        opt: Int,
        momentId: String,
        userType: Int,
        callback: IFavorMomentCallback?
    ) {

    }

    /**
     * @Desc 获取yy君权限
     */
    fun getCGMomUserPrivilege(callback: IMomUserPrivilegeCallback?) {
        // There is no null check here, so the request is always sent; with a null callback, the
        // safe call below discards the result.
        val req = CGMomUserPrivilegeReq()
        req.tId = UserId()
        // The servant name comes from CloudGameNMomentServant.NAME rather than the "cloudgameui"
        // literal used elsewhere, and the reply reaches onResult without being wrapped.
        WupCall(req, CloudGameNMomentServant.NAME, "getCGMomUserPrivilege", CGMomUserPrivilegeRsp()) { callback?.onResult(it) }.execute()
    }

    /**
     * @Desc 获取游戏攻略的投稿权限
     */
    fun getCGPostMomentAuth(callback: IGetPostMomentAuthCallback) {

    }
}
