/*
 * Shows the daily sign-in panel as a dialog and marks FigDailyTask's SHOW_UI_DONE step in
 * TaskChain when the user closes it. On view creation it registers a binder with the sign-task
 * module, and unregisters it in onDestroyView. The binder cuts a window out of the sign-day list
 * based on the user's total sign count and passes it to FigDailyAdapter. The action button either
 * closes the panel like the close button or opens the sign-task page, depending on lottery info
 * read once when the view is created. Companion helpers show the panel at most once per activity
 * under TAG and dismiss it from the current activity.
 */
package com.torletra.cloudgame.signtask.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.signtask.R
import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.abstask.TaskChain
import com.torletra.cloudgame.signtask.abstask.impl.FigDailyTask
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.torletra.cloudgame.signtask.report.FigTaskReport
import com.torletra.cloudgame.signtask.ui.adapter.FigDailyAdapter
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.raldavex.collections.ListEx
import com.raldavex.collections.MapEx
import com.draviria.krouter.KRouter
import com.dornezo.YYT.CGSignDayInfo
import com.dornezo.YYT.CGSignPanel
import com.dornezo.biz.wup.WupHelper

/**
 * 签到面板fragment
 */
class FigDailyFragment :
    FigGamingRoomDialogFragment(), View.OnClickListener {
    /**
     * These views are lateinit and assigned in onViewCreated, so clicks and binder callbacks rely
     * on that method having run first.
     */
    private lateinit var mAdapter: FigDailyAdapter
    private lateinit var mLayout: View
    private lateinit var mSignCount: TextView
    private lateinit var mClose: View
    private lateinit var mAction: View
    private lateinit var mActionDisplay: TextView
    private lateinit var mActionIcon: View
    /**
     * Set in onViewCreated: true when the module's lottery info has an item with non-null mArgs;
     * the action button then closes the panel instead of opening the sign-task page.
     */
    private var mActionDirectClose = false

    private fun buildMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        MapEx.put(map, "uid", WupHelper.getUserId().lUid)
        MapEx.put(map, "game_platform", "Mobile")
        return map
    }

    fun reportLotterySuccess(date: Int) {
    }

    override fun getLayout(): Int {
        return R.layout.fig_daily_sign_layout
    }

    /**
     * Closing through the background or the close view makes all three clickable views unclickable
     * before TaskChain.done, so further taps during dismissal cannot report SHOW_UI_DONE again.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fig_daily_sign, R.id.fig_daily_sign_close -> {
                mLayout.isClickable = false
                mClose.isClickable = false
                mAction.isClickable = false
                TaskChain.done(FigDailyTask::class.java, IAbsTask.AbsTaskState.SHOW_UI_DONE)
            }
            // The button shrinks to 0.85 over 150 ms and grows back over another 150 ms; the close
            // or navigate step runs only when the second animation ends, about 300 ms after the
            // tap.
            R.id.fig_daily_sign_action -> {
                // 缩放动画结束后, 直接关闭或跳转签到任务页
                v.animate().scaleX(0.85F)
                    .scaleY(0.85F)
                    .setDuration(150)
                    .withEndAction {
                        v.animate().scaleX(1F)
                            .scaleY(1F)
                            .setDuration(150)
                            .withEndAction {
                            if (mActionDirectClose) {
                                mLayout.isClickable = false
                                mClose.isClickable = false
                                mAction.isClickable = false
                                TaskChain.done(FigDailyTask::class.java, IAbsTask.AbsTaskState.SHOW_UI_DONE)
                            } else {
                                // In this branch TaskChain.done is not called, so the panel's task
                                // step stays open while the sign-task page is shown.
                                KRouter.newBuilderFromUrl("figsign/signtask").navigate(context)
                                FigTaskReport.reportEnterTaskWebFromDailyFragment()
                            }
                        }
                    }
                    .start()
            }
        }
    }

    companion object {
        const val TAG = "FigDailyFragment"

        /**
         * Works only with a FragmentActivity that is not finishing. An existing fragment under TAG
         * is reused, and showNow runs only if it is not yet added, so a second call while the
         * panel is shown does nothing.
         */
        fun showFigDailyFragment(context: Context?) {
            val activity = context
            if (activity is FragmentActivity && !activity.isFinishing) {
                val fm = activity.supportFragmentManager
                var fragment = fm.findFragmentByTag(TAG)
                    ?: newInstance()
                if (fragment is FigDailyFragment && !fragment.isAdded) {
                    fragment.showNow(fm, TAG)
                }
            } else {
                ArkUtils.reportError("showFigDailyFragment activity not match")
            }
        }

        /**
         * Looks up the current activity from DSBaseApp's activity stack rather than taking a
         * context. dismissAllowingStateLoss lets the panel close even after the activity has saved
         * its state.
         */
        fun hideFigDailyFragment() {
            val activity = DSBaseApp.activityStack.currentContext()
            if (activity is FragmentActivity && !activity.isFinishing) {
                val fm = activity.supportFragmentManager
                val fragment = fm.findFragmentByTag(TAG)
                if (fragment is FigDailyFragment) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }

        /**
         * Gives the fragment an empty arguments Bundle.
         */
        private fun newInstance(): DialogFragment {
            val fragment = FigDailyFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets the fade window animation on the dialog's window before the base class builds the
        // content view.
        dialog?.window?.setWindowAnimations(R.style.AnimAlpha)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the binder registered in onViewCreated, so the module stops pushing panel data
        // to a fragment whose views are gone.
        ServiceCenter.getService(ISignTaskComponent::class.java).module.unBindSignPanel(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.fig_daily_sign_heaven_recycler).apply {
            // Each row has MAX_SPAN_COUNT columns, and every item's width comes from
            // mAdapter.getSpan. The lookup only runs during layout, after mAdapter is assigned a
            // few lines below.
            val gridLayoutManager = GridLayoutManager(this@FigDailyFragment.context, FigDailyAdapter.MAX_SPAN_COUNT)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return mAdapter.getSpan(position)
                }
            }
            layoutManager = gridLayoutManager
            mAdapter = FigDailyAdapter()
            adapter = mAdapter
        }
        mClose = view.findViewById(R.id.fig_daily_sign_close)
        mClose.setOnClickListener(this)
        mSignCount = view.findViewById(R.id.fig_daily_sign_continuous)
        // The binder returns true in every case, including a null panel, which leaves the views
        // unchanged.
        ServiceCenter.getService(ISignTaskComponent::class.java).module
            .bindSignPanel(this, object : ViewBinder<FigDailyFragment, CGSignPanel>() {
                override fun bindView(view: FigDailyFragment?, vo: CGSignPanel?): Boolean {
                    vo?.apply {
                        val day = mutableListOf<CGSignDayInfo>()
                        // The window size is MAX_ITEM_COUNT, capped at the list length. An empty
                        // vSignInfo makes size zero, so only the sign count is shown then.
                        var size = FigDailyAdapter.MAX_ITEM_COUNT
                        if (size > vSignInfo.size) {
                            size = vSignInfo.size
                        }
                        if (size == 0) {
                            mSignCount.text = String.format("%s", iSignNoTotal)
                            return true
                        }
                        // Picks the 0-based index of the latest signed day, which later decides
                        // the window. Example: 30 entries, size 7, iSignNoTotal 10 gives 10 > 23
                        // false, so startIndex is 9.
                        var startIndex = if (iSignNoTotal > vSignInfo.size - size) {
                            vSignInfo.size - size + (((iSignNoTotal - 1) - vSignInfo.size + size) % size)
                        } else {
                            iSignNoTotal - 1
                        }
                        // When that day's entry has iBig equal to 1, reportLotterySuccess gets its
                        // 1-based day number. An out-of-range index, such as -1 when iSignNoTotal
                        // is 0, is caught so the panel still binds.
                        try {
                            if (vSignInfo[startIndex].iBig == 1) {
                                reportLotterySuccess(startIndex + 1)
                            }
                        } catch (e: Exception) {

                        }

                        // Moves back to the start of the size-long block that holds the latest
                        // day. In the example, 9 - (9 % 7) = 7, so the step is 14 and entries 7 to
                        // 13 are shown. With iSignNoTotal 30, the end is capped at 30 and only
                        // entries 28 and 29 remain.
                        startIndex -= ((iSignNoTotal - 1) % size)
                        val step = size + startIndex
                        val endIndex =
                            if (step < vSignInfo.size) step else vSignInfo.size
                        for (i in startIndex until endIndex) {
                            // The index is taken modulo the list size before ListEx.getAt, with a
                            // fresh CGSignDayInfo passed as the fallback.
                            ListEx.add(day, ListEx.getAt(vSignInfo, i % vSignInfo.size, CGSignDayInfo()))
                        }
                        // The adapter gets the window, the latest day's position in it, and the
                        // sign number of the window's first day. In the example these are 2 and 10
                        // - 2 = 8.
                        mAdapter.setData(day, (iSignNoTotal - 1) % size, iSignNoTotal - ((iSignNoTotal - 1) % size))
                        mSignCount.text = String.format("%s", iSignNoTotal)
                    }
                    return true
                }
            })

        // mLayout and mAction are assigned after the binder is registered; the binder, which runs at
        // once when the panel is already fetched, reads only mAdapter and mSignCount.
        mLayout = view.findViewById(R.id.fig_daily_sign)
        mLayout.setOnClickListener(this)

        mAction = view.findViewById(R.id.fig_daily_sign_action)
        mAction.setOnClickListener(this)
        mActionDisplay = view.findViewById(R.id.fig_daily_sign_action_display)
        mActionIcon = view.findViewById(R.id.fig_daily_sign_action_icon)
        // Read once here; later changes to the lottery info do not switch the button until the
        // view is recreated.
        mActionDirectClose = ServiceCenter.getService(ISignTaskComponent::class.java).module.lotteryInfo?.tItem?.mArgs !=null
        if (mActionDirectClose) {
            mActionDisplay.text = "开始抽奖"
            mActionIcon.visibility = View.GONE
        } else {
            mActionDisplay.text = "做任务领更多奖励"
            mActionIcon.visibility = View.VISIBLE
        }
    }


}
