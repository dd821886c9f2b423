/*
 * Once the privilege reply arrives, opens the comment's bottom sheet on the detail fragment,
 * saying whether the comment is the current user's and whether that user is an admin.
 */
package com.torletra.cloudgame.gamedetail.presenter

import com.torletra.cloudgame.gamedetail.IFigGameDetailFragment
import com.dornezo.YYT.CGMomUserPrivilegeRsp
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.biz.wup.WupHelper

/**
 * 评论更多操作回调
 */
class CommentMoreCallback(private val comment: CGMomentInfo, private val presenter: FigGameDetailPresenter) : IMomUserPrivilegeCallback {
    override fun onResult(rsp: CGMomUserPrivilegeRsp?) {
        val isOwnMoment = comment.lUid == WupHelper.getUserId().lUid
        val privilege = rsp?.tUserPrivilege
        // Requires the presenter's list view to be an IFigGameDetailFragment; any other type makes
        // this cast throw.
        val bottomSheetView = presenter.mIBaseListView as IFigGameDetailFragment
        // A null reply or privilege means no admin rights; only iAdmin equal to 1 counts as admin.
        if (privilege == null) {
            bottomSheetView.onShowBottomSheet(isOwnMoment, false, comment.sMomentId, null)
        } else {
            bottomSheetView.onShowBottomSheet(isOwnMoment,
                privilege.iAdmin == 1, comment.sMomentId, null)
        }
    }
}
