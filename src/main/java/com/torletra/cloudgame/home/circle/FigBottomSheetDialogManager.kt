/*
 * Builds the more-operations sheet for a post (moment) or for a comment under it, picks which
 * buttons it shows from the caller's self and admin flags, and sends each button press to a
 * handler plus a report call to FeedReportManager. The secondary constructor creates the dialog,
 * sets every visibility flag, and installs a listener whose callbacks close over the constructor
 * arguments. A non-null commentId makes praise, delete and report act on the comment; otherwise
 * they act on the moment. Callers construct with those arguments and then call show(); the
 * no-argument constructor leaves mDialog null, so show() does nothing.
 */
package com.torletra.cloudgame.home.circle

import android.content.Context
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGMonGameInfo
import com.dornezo.mtp.hyns.NSSettings

class FigBottomSheetDialogManager() {
    /**
     * Set only by the secondary constructor; every use goes through a safe call.
     */
    private var mDialog: FigCircleMoreOperationDialog? = null

    /**
     * Tells onDelete and onReport which report event to send; FEED_DETAIL has a report event but
     * no delete event.
     */
    enum class SourceType{
        FEED_DETAIL,
        CIRCLE_FEED,
        PERSON_INFO
    }
    /**
     * 创建菜单。
     *
     * @param momentId 帖子id
     * @param commentId 评论id
     */
    constructor(
        context: Context, isSelf: Boolean, isAdmin: Boolean,
        momentId: String?, commentId: String?, index: Int, gameInfo: CGMonGameInfo?,sourceType:SourceType,
    ) : this() {
        mDialog = FigCircleMoreOperationDialog(context)
        // Report is shown for every viewer, whatever their role.
        mDialog!!.setReportVisible(true)

        // Delete is shown to the author or an admin, while both praise amounts are shown to admins
        // only.
        mDialog?.setDeleteVisible(isSelf || isAdmin)
        mDialog?.setPraise12Visible(isAdmin)
        mDialog?.setPraise120Visible(isAdmin)

        // Top and undo-top are shown together to admins, since the dialog is not told the moment's
        // current top state.
        mDialog?.setTopVisible(isAdmin)
        mDialog?.setUndoTopVisible(isAdmin)

        mDialog?.setCallbackListener(object : FigCircleMoreOperationDialog.FigCircleMoreOperationListener {
            override fun onAddPraise12() {
                FigLogManager.info(TAG, "onMoreAction.onAddPraise12")
                // Example: with commentId "c1", tapping the 12 button calls
                // onFavorComment(momentId, "c1", 12); with a null commentId it calls
                // onFavorMoment(momentId, 12).
                if (commentId != null) {
                    onFavorComment(momentId, commentId, 12)
                } else {
                    onFavorMoment(momentId, 12)
                }
            }

            override fun onAddPraise120() {
                FigLogManager.info(TAG, "onMoreAction.onAddPraise120")
                if (commentId != null) {
                    onFavorComment(momentId, commentId, 120)
                } else {
                    onFavorMoment(momentId, 120)
                }
            }

            override fun onDelete() {
                FigLogManager.info(TAG, "onMoreAction.onDelete")
                // The early return happens only when momentId is also non-null; with a commentId
                // but a null momentId, control goes on to onDeleteMoment(null) below.
                if (commentId != null) {
                    onDeleteComment(momentId, commentId)
                    if(momentId!=null){
                        // Missing game info is sent as empty strings, so the report call always
                        // gets non-null values.
                        FeedReportManager.clickCommentDelete(momentId,gameInfo?.sGameId ?: "", gameInfo?.sGameName ?: "",commentId)
                        return
                    }
                }
                onDeleteMoment(momentId)
                if(momentId!=null){
                    FigLogManager.info(TAG, "onMoreAction.onDelete sourceType:" +sourceType);
                    // Only CIRCLE_FEED and PERSON_INFO have a post-delete event; FEED_DETAIL falls
                    // to the empty else branch.
                    when(sourceType){
                        // index is the item's position, sent as its decimal string, e.g. 3 becomes
                        // "3".
                        SourceType.CIRCLE_FEED -> FeedReportManager.clickPostDelete(momentId,index.toString(),gameInfo?.sGameId ?: "", gameInfo?.sGameName ?: "")
                        SourceType.PERSON_INFO -> FeedReportManager.clickPersonalPagePostDelete(momentId,index.toString(),gameInfo?.sGameId ?: "", gameInfo?.sGameName ?: "")
                        else ->{}
                    }


                }

            }

            override fun onReport() {
                FigLogManager.info(TAG, "onMoreAction.onReport")
                if (commentId != null) {
                    onReportComment(momentId, commentId)
                    if(momentId!=null){
                        FeedReportManager.clickCommentReport(momentId,gameInfo?.sGameId ?: "", gameInfo?.sGameName ?: "",commentId)
                        return
                    }
                }
                onReportMoment(momentId);
                if(momentId!=null){
                    FigLogManager.info(TAG, "onMoreAction.onReport sourceType:" +sourceType);
                    // This when covers all three SourceType values, so each moment report sends
                    // exactly one event.
                    when(sourceType){
                        SourceType.FEED_DETAIL ->  FeedReportManager.clickPostReportDetail(momentId,index.toString(),gameInfo?.sGameId ?: "", gameInfo?.sGameName ?: "")

                        SourceType.CIRCLE_FEED ->FeedReportManager.clickPostReportCircle(momentId,index.toString(),gameInfo?.sGameId ?: "", gameInfo?.sGameName ?: "")

                        SourceType.PERSON_INFO -> FeedReportManager.clickPersonalPangePostReport(momentId,index.toString(),gameInfo?.sGameId ?: "", gameInfo?.sGameName ?: "")
                    }
                }
            }

            override fun onTop() {
                // TOP_TYPE is 1 and UNDO_TOP_TYPE is 0 (see companion object).
                onTopRequest(momentId, TOP_TYPE)
            }

            override fun onUndoTop() {
                onTopRequest(momentId, UNDO_TOP_TYPE)
            }
        })
    }

    /**
     * 动态置顶/取消置顶。
     */
    private fun onTopRequest(momentId: String?, status: Int) {
        NSSettings.builder().setStatEnabled(true).build()
    }

    /**
     * 点赞动态。
     *
     * @param momentId 动态id
     * @param count 点赞数量
     */
    private fun onFavorMoment(momentId: String?, count: Int) {}

    /**
     * 点赞评论。
     *
     * @param momentId 动态id
     * @param commentId 评论id
     * @param count 点赞数量
     */
    private fun onFavorComment(momentId: String?, commentId: String?, count: Int) {}

    /**
     * 举报动态。
     *
     * @param momentId 动态id
     */
    private fun onReportMoment(momentId: String?) {}

    /**
     * 举报评论。
     *
     * @param momentId 动态id
     * @param commentId 评论id
     */
    private fun onReportComment(momentId: String?, commentId: String) {}

    /**
     * 删除动态。
     *
     * @param momentId 动态id
     */
    private fun onDeleteMoment(momentId: String?) {}

    /**
     * 删除评论。
     *
     * @param momentId 动态id
     * @param commentId 评论id
     */
    private fun onDeleteComment(momentId: String?, commentId: String) {}

    /**
     * The dialog's showDialog moves the call to the main thread when needed and does nothing if
     * the sheet is already showing.
     */
    fun show() {
        mDialog?.showDialog()
    }

    companion object {
        const val TAG = "FigBottomSheetDialogManger"
        const val TOP_TYPE = 1
        const val UNDO_TOP_TYPE = 0
    }
}
