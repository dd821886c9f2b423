/*
 * Shows a list of together-activity cards fetched from the HTTP service, with pull-to-refresh and
 * an empty-state hint whose keyword opens room creation after a verification step. Loads start
 * from onResume, from setUserVisibleHint once the view exists, and from the refresh listener. All
 * of them go through loadCards, which the loading flag guards. Every callback path ends in
 * finishRefreshIfNeeded, which clears that flag, updates the empty view and stops the spinner.
 * Room updates from TogetherRoomManager only redraw the list.
 */
package com.torletra.cloudgame.home.together

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.together.TogetherActivityCard
import com.torletra.applibrary.http.entity.together.TogetherActivityCardListRsp
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.fragment.FigBaseFragment
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TogetherActivityFragment : FigBaseFragment(), TogetherRoomListener {

    /**
     * Mutated in place and never reassigned, so it stays the same list instance that was passed to
     * the adapter.
     */
    private val cards = arrayListOf<TogetherActivityCard>()
    private var listAdapter: TogetherActivityAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyContainer: View? = null
    private var emptyText: TextView? = null
    /**
     * True while a request is in flight.
     */
    private var loading = false
    /**
     * Records a pull-to-refresh that arrived during a non-refresh load, so that load's completion
     * still stops the spinner.
     */
    private var refreshPending = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_together_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        recyclerView = view.findViewById(R.id.content_view)
        emptyContainer = view.findViewById(R.id.ll_activity_empty)
        emptyText = view.findViewById(R.id.tv_activity_empty)
        // Registered here and removed in onDestroyView, so room callbacks match the view's
        // lifetime.
        TogetherRoomManager.addListener(this)
        // Must run after emptyText is looked up above, otherwise it returns without setting any
        // text.
        bindEmptyHint()
        // Tapping a card joins its room, passing the card's room id, game id, password flag, phase
        // and owner to the join helper.
        listAdapter = TogetherActivityAdapter(cards) { card ->
            TogetherJoinHelper.join(
                requireContext(),
                card.room_id,
                card.game_id,
                card.password_required,
                card.room_phase,
                card.owner_uid,
            )
        }
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = listAdapter

        refreshLayout?.setRefreshHeader(FigRefreshHeader(requireContext()))
        refreshLayout?.setHeaderHeight(80f)
        refreshLayout?.setEnableLoadMore(false)
        // Pull-to-refresh loads with fromRefresh true so the spinner is finished when the request
        // ends.
        refreshLayout?.setOnRefreshListener { loadCards(true) }
    }

    /**
     * View references are nulled after unregistering, so late network callbacks reach only safe
     * calls on nulls and change nothing.
     */
    override fun onDestroyView() {
        TogetherRoomManager.removeListener(this)
        refreshLayout = null
        recyclerView = null
        emptyContainer = null
        emptyText = null
        listAdapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Only loads when the page is marked visible, so a hidden page does not fetch on resume.
        if (userVisibleHint) {
            loadCards(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can be set before the view exists; in that case nothing loads here and onResume
        // loads later.
        if (isVisibleToUser && view != null) {
            loadCards(false)
        }
    }

    private fun loadCards(fromRefresh: Boolean) {
        // One request at a time. A refresh pulled while a load is in flight returns here, and the
        // running load finishes its spinner.
        if (loading) {
            // Only refresh-triggered calls set the pending flag; a skipped non-refresh call is
            // simply dropped.
            if (fromRefresh) refreshPending = true
            return
        }
        loading = true
        // Always sends the same arguments, and a success clears the list first, so each load
        // replaces the whole list instead of paging.
        ServiceCenter.getService(IHttpRequest::class.java).getTogetherActivityCards(
            null,
            20,
            object : Callback<TogetherActivityCardListRsp> {
                override fun onResponse(call: Call<TogetherActivityCardListRsp>, response: Response<TogetherActivityCardListRsp>?) {
                    // When the fragment is detached the UI is not touched, but the loading flag is
                    // still cleared.
                    if (!isAdded) {
                        finishRefreshIfNeeded(fromRefresh)
                        return
                    }
                    // A missing response or body logs the HTTP code and keeps the current cards.
                    val rsp = response?.body() ?: run {
                        FigLogManager.error(
                            TAG,
                            "loadCards error body=null http=${response?.code()}",
                        )
                        finishRefreshIfNeeded(fromRefresh)
                        return
                    }
                    // A null errcode counts as an error, and on any error the old cards stay, so a
                    // failed refresh does not blank the list.
                    if (rsp.errcode == null || rsp.errcode != 0) {
                        FigLogManager.error(
                            TAG,
                            "loadCards error http=${response?.code()} errcode=${rsp.errcode} errmsg=${rsp.errmsg}",
                        )
                    } else {
                        cards.clear()
                        // Null records leave the list empty after the clear, so the empty hint
                        // shows.
                        rsp.records?.let { cards.addAll(it) }
                        listAdapter?.notifyDataSetChanged()
                    }
                    finishRefreshIfNeeded(fromRefresh)
                }

                override fun onFailure(call: Call<TogetherActivityCardListRsp>, t: Throwable?) {
                    if (t != null) {
                        FigLogManager.error(TAG, "loadCards onFailure msg=${t.message}", t)
                    } else {
                        FigLogManager.error(TAG, "loadCards onFailure msg=null")
                    }
                    finishRefreshIfNeeded(fromRefresh)
                }
            },
        )
    }

    private fun finishRefreshIfNeeded(fromRefresh: Boolean) {
        // Cleared first so that the next load can start even when the fragment is detached.
        loading = false
        if (isAdded) {
            renderEmpty()
        }
        // Example: an onResume load is in flight and the user pulls, so refreshPending becomes
        // true; that load then ends with fromRefresh false, but the pending flag still stops the
        // spinner.
        if (fromRefresh || refreshPending) {
            refreshPending = false
            refreshLayout?.finishRefresh()
        }
    }

    override fun onRoomUpdated(room: TogetherRoom?) {
        // Posted to the view's queue; after the view is destroyed, view is null and nothing runs.
        view?.post { listAdapter?.notifyDataSetChanged() }
    }

    private fun renderEmpty() {
        // Only the empty container is toggled; the list view stays as it is.
        val empty = cards.isEmpty()
        emptyContainer?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    private fun bindEmptyHint() {
        val textView = emptyText ?: return
        val text = "没有组队信息，快去 创建房间"
        val keyword = "创建房间"
        val start = text.indexOf(keyword)
        val spannable = SpannableString(text)
        // If the keyword is missing from the text, no span is added and the hint shows as plain
        // text.
        if (start >= 0) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The create screen opens only through the verification helper's callback.
                        TogetherRealNameHelper.ensureVerified(widget.context) {
                            TogetherCreateActivity.start(widget.context)
                        }
                    }

                    // Draws the keyword bold, in a fixed color, with no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = 0xFF008FFF.toInt()
                        ds.isUnderlineText = false
                        ds.isFakeBoldText = true
                    }
                },
                start,
                start + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        textView.text = spannable
        // The movement method lets the ClickableSpan receive taps, and a zero highlight color
        // removes the press highlight.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = 0
    }

    companion object {
        private const val TAG = "TogetherActivityFragment"
    }
}
