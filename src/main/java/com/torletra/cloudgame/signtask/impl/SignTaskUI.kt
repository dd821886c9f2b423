/*
 * Keeps a queue of pending panel classes so that at most one sign-task dialog fragment is opened
 * per request. Each show method appends its fragment class once, and each hide method removes it
 * and closes that fragment. After either, executeFragment opens a fragment only when exactly one
 * class remains in the queue. The daily, presentation, queue-speed and newcomer-buffer panels go
 * through this queue and open on TaskChain.resumeActivity.
 */
package com.torletra.cloudgame.signtask.impl

import com.torletra.cloudgame.signtask.abstask.TaskChain
import com.torletra.cloudgame.signtask.api.ISignTaskUI
import com.torletra.cloudgame.signtask.ui.FigDailyFragment
import com.torletra.cloudgame.signtask.ui.FigNewcomerBufferFragment
import com.torletra.cloudgame.signtask.ui.FigPresentationFragment
import com.torletra.cloudgame.signtask.ui.FigQueueSpeedFragment
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx

class SignTaskUI: ISignTaskUI {

    val TAG = "SignTaskUI"

    /**
     * Holds fragment classes, not instances, in request order; it is declared as a read-only List
     * but changed in place through ListEx.add and ListEx.remove.
     */
    var mDelayPanelList: List<Any> = ArrayList();

    /**
     * mDelayPanelList中只剩一个面板时展示该面板
     */
    private fun executeFragment() {
        // Size exactly 1 is the only case that shows anything: with [FigDailyFragment,
        // FigQueueSpeedFragment] queued nothing opens here, and after hideSignPanel removes
        // FigDailyFragment the queue is [FigQueueSpeedFragment] and that panel opens.
        if (mDelayPanelList.size == 1) {
            val toShowFigFragment: Any? = ListEx.getAt(mDelayPanelList, 0, null)
            // Compares Class objects, so a queued class with no branch here opens nothing.
            if (toShowFigFragment == FigDailyFragment::class.java) {
                FigDailyFragment.showFigDailyFragment(TaskChain.resumeActivity)
            } else if (toShowFigFragment == FigPresentationFragment::class.java) {
                FigPresentationFragment.showPresentationFragment(TaskChain.resumeActivity)
            } else if (toShowFigFragment == FigQueueSpeedFragment::class.java) {
                FigQueueSpeedFragment.showQueueSpeedFragment(TaskChain.resumeActivity)
            } else if (toShowFigFragment == FigNewcomerBufferFragment::class.java) {
                FigNewcomerBufferFragment.showNewcomerBufferFragment(TaskChain.resumeActivity)
            }
        }
    }

    /**
     * 显示日常任务面板
     */
    override fun showDailyLoginPanel() {
        // Only logs; the daily panel reaches the screen through showSignPanel, which queues
        // FigDailyFragment.
        KLog.info(TAG, "showDailyLoginPanel")
    }

    /**
     * 隐藏日常任务面板
     */
    override fun hideDailyLoginPanel() {
        KLog.info(TAG, "hideDailyLoginPanel")
    }

    /**
     * 显示日常新人buffer面板
     */
    override fun showNewcomerBufferPanel() {
        // Skips duplicates; a second entry of the same class would keep the queue size above one.
        if (ListEx.contains(mDelayPanelList, FigNewcomerBufferFragment::class.java)) {
            return
        }

        KLog.info(TAG, "显示新人buffer面板")
        ListEx.add(mDelayPanelList, FigNewcomerBufferFragment::class.java)
        executeFragment()
    }

    /**
     * 隐藏日常新人buffer面板
     */
    override fun hideNewcomerBufferPanel() {
        KLog.info(TAG, "隐藏新人buffer面板")
        ListEx.remove(mDelayPanelList, FigNewcomerBufferFragment::class.java)
        // Closes this fragment before executeFragment is asked to open whichever single panel is
        // left.
        FigNewcomerBufferFragment.hideNewcomerBufferFragment()
        executeFragment()
    }

    /**
     * 显示日常赠送面板
     */
    override fun showPresentationPanel() {
        if (ListEx.contains(mDelayPanelList, FigPresentationFragment::class.java)) {
            return
        }

        KLog.info(TAG, "显示赠送120分钟面板")
        ListEx.add(mDelayPanelList, FigPresentationFragment::class.java)
        executeFragment()
    }

    /**
     * 隐藏日常赠送面板
     */
    override fun hidePresentationPanel() {
        KLog.info(TAG, "隐藏赠送120分钟面板")
        ListEx.remove(mDelayPanelList, FigPresentationFragment::class.java)
        FigPresentationFragment.hidePresentationFragment()
        executeFragment()
    }


    /**
     * 显示排队加速面板
     */
    override fun showQueueSpeedPanel() {
        if (ListEx.contains(mDelayPanelList, FigQueueSpeedFragment::class.java)) {
            return
        }

        KLog.info(TAG, "显示排队加速面板")
        ListEx.add(mDelayPanelList, FigQueueSpeedFragment::class.java)
        executeFragment()
    }

    /**
     * 隐藏排队加速面板
     */
    override fun hideQueueSpeedPanel() {
        KLog.info(TAG, "隐藏排队加速面板")
        ListEx.remove(mDelayPanelList, FigQueueSpeedFragment::class.java)
        FigQueueSpeedFragment.hideQueueSpeedFragment()
        executeFragment()
    }

    override fun showLotteryPanel() {
    }

    override fun hideLotteryPanel() {
    }

    /**
     * 显示签到面板
     */
    override fun showSignPanel() {
        if (ListEx.contains(mDelayPanelList, FigDailyFragment::class.java)) {
            return;
        }

        KLog.info(TAG, "显示签到面板")
        ListEx.add(mDelayPanelList, FigDailyFragment::class.java)
        executeFragment()
    }

    /**
     * 隐藏签到面板
     */
    override fun hideSignPanel() {
        KLog.info(TAG, "隐藏签到面板")
        ListEx.remove(mDelayPanelList, FigDailyFragment::class.java)
        FigDailyFragment.hideFigDailyFragment()
        executeFragment()
    }
}
