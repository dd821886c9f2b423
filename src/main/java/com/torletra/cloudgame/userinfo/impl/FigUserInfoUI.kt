/*
 * Forwards profile pop-up requests, with uid, name, avatar and source, unchanged to
 * FigUserInfoDialog.showFigUserInfoDialog.
 */
package com.torletra.cloudgame.userinfo.impl

import com.torletra.cloudgame.userinfo.IFigUserInfoUI
import com.torletra.cloudgame.userinfo.ui.FigUserInfoDialog

class FigUserInfoUI:IFigUserInfoUI  {
    override fun showUserInfoPopUp(uid: Long, originalName: String?, originalAvatar: String?, source: Int) {
        FigUserInfoDialog.showFigUserInfoDialog(uid, originalName, originalAvatar, source)
    }
}
