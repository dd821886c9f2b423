/*
 * Pre-release tab list: fetches its category's module detail instead of the parent's top list, and
 * reloads everything after login changes.
 */
package com.torletra.cloudgame.home.topgame

import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.RefreshListener

internal class FigPreReleaseGameListFragment : FigTopGameListFragment() {
    override fun refresh(refreshMode: RefreshListener.RefreshMode) {
        KLog.infoFormatted(TAG, "refresh=%s", refreshMode)
        // Only ADD_TO_TAIL passes true, which appends more items; REPLACE_ALL and every other mode
        // pass false.
        mPresenter.fetchGameModuleDetail(mCategory, refreshMode == RefreshListener.RefreshMode.ADD_TO_TAIL)
    }

    override fun onFirstViewTopChange(top: Int) {}

    override fun onLoginStatusChanged() {
        super.onLoginStatusChanged()
        refresh(RefreshListener.RefreshMode.REPLACE_ALL)
    }

    companion object {
        private const val TAG = "FigPreReleaseGameListFragment"
    }
}
