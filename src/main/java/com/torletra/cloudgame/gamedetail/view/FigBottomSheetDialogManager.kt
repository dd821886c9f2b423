/*
 * Builds a more-operations menu for a moment or one of its comments, showing each option according
 * to whether the viewer is the author or an admin. The secondary constructor creates the dialog,
 * sets which options are visible and attaches a listener that routes each tapped option to an
 * internal handler. show() then displays it. Whether commentId is null decides if report, delete
 * and praise act on the comment or on the moment.
 */
package com.torletra.cloudgame.gamedetail.view

import android.content.Context
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGMonGameInfo

class FigBottomSheetDialogManager() {
    companion object {
        const val TAG: String = "FigBottomSheetDialogManger"

        //置顶操作
        const val TOP_TYPE = 1

        //取消置顶操作
        const val UNDO_TOP_TYPE = 0
    }

    /**
     * Set only by the secondary constructor; an instance made with the no-argument primary
     * constructor keeps it null.
     */
    private var mDialog: FigCircleMoreOperationDialog? = null

    constructor(context: Context, isSelf: Boolean, isAdmin: Boolean, momentId: String?, commentId: String?, index: Int = 0, gameInfo: CGMonGameInfo? = null) : this() {
        mDialog = FigCircleMoreOperationDialog(context)

        // Report is shown to everyone, delete to the author or an admin, and the praise and top
        // options only to admins.
        mDialog?.setReportVisible(true)
        mDialog?.setDeleteVisible(isSelf||isAdmin)
        mDialog?.setPraise12Visible(isAdmin)
        mDialog?.setPraise120Visible(isAdmin)
        mDialog?.setTopVisible(isAdmin)
        mDialog?.setUndoTopVisible(isAdmin)

        // Each callback picks the comment handler when commentId is non-null and otherwise the
        // moment handler; a null momentId is passed through unchecked.
        mDialog?.setCallbackListener(object :FigCircleMoreOperationDialog.FigCircleMoreOperationListener{
            override fun onReport() {
                FigLogManager.info(TAG, "onMoreAction.onReport")
                if(commentId != null){
                    onReportComment(momentId, commentId)
                }else{
                    onReportMoment(momentId)
                }
            }

            override fun onDelete() {
                FigLogManager.info(TAG, "onMoreAction.onDelete")
                if(commentId != null){
                    onDeleteComment(momentId, commentId)
                }else{
                    onDeleteMoment(momentId)
                }
            }

            // The two praise options differ only in the count sent, 12 here and 120 in
            // onAddPraise120.
            override fun onAddPraise12() {
                FigLogManager.info(TAG, "onMoreAction.onAddPraise12")
                if(commentId != null){
                    onFavorComment(momentId, commentId, 12)
                }else{
                    onFavorMoment(momentId, 12)
                }
            }

            override fun onAddPraise120() {
                FigLogManager.info(TAG, "onMoreAction.onAddPraise120")
                if(commentId != null){
                    onFavorComment(momentId, commentId, 120)
                }else{
                    onFavorMoment(momentId, 120)
                }
            }

            // Top and undo-top ignore commentId and always target the moment, sending status
            // TOP_TYPE (1) or UNDO_TOP_TYPE (0).
            override fun onTop() {
                onTopRequest(momentId, TOP_TYPE)
            }

            override fun onUndoTop() {
                onTopRequest(momentId, UNDO_TOP_TYPE)
            }

        })
    }

    /**
     * Does nothing when mDialog is null, as it is after the primary constructor.
     */
    fun show() {
        mDialog?.showDialog()
    }

    /**
     * 举报动态
     *
     * @param momentId 动态svid
     */
    internal fun onReportMoment(momentId: String?) {

    }

    /**
     * 举报评论
     *
     * @param momentId 动态svid
     * @param commentId 评论svid
     */
    internal fun onReportComment(momentId: String?, commentId: String) {

    }

    /**
     * 删除动态
     *
     * @param momentId 动态svid
     */
    internal fun onDeleteMoment(momentId: String?) {

    }

    /**
     * 删除评论
     *
     * @param momentId 动态svid
     * @param commentId 评论svid
     */
    internal fun onDeleteComment(momentId: String?, commentId: String) {

    }

    /**
     * 点赞动态
     *
     * @param momentId 动态svid
     * @param count 点赞数量
     */
    internal fun onFavorMoment(momentId: String?, count:Int) {

    }

    /**
     * 点赞评论
     *
     * @param momentId 动态svid
     * @param commentId 评论svid
     * @param count 点赞数量
     */
    internal fun onFavorComment(momentId: String?, commentId: String, count:Int) {

    }

    /**
     * 热门动态置顶/取消置顶请求
     *
     * @param momentId 动态svid
     * @param status status为1代表置顶操作，status为0为取消置顶操作
     */
    internal fun onTopRequest(momentId: String?, status:Int) {}
}
