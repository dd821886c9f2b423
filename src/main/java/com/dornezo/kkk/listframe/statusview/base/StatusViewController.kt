package com.dornezo.kkk.listframe.statusview.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * 状态视图切换
 *
 * Keeps one view per status id inside a host and shows exactly one of them at a time. A status
 * view is inflated into the host the first time it is shown; the content view is already there.
 */
class StatusViewController {
    private var host: ViewGroup? = null
    private var index = 0
    private val statusViews = LinkedHashMap<String, BaseStatusView>()

    var currentStatusId: String? = null
        private set

    /**
     * @param index position in the host where status views are added
     */
    fun setHost(host: ViewGroup, index: Int) {
        this.host = host
        this.index = index
    }

    fun putStatusView(statusView: BaseStatusView) {
        statusViews[statusView.id] = statusView
    }

    /**
     * The content view is taken at once, so the first status shown hides it.
     */
    fun putContentView(contentView: ContentView) {
        putStatusView(contentView)
        host?.let { createView(contentView, it) }
    }

    fun showStatusView(id: String) {
        showStatusView(id, null)
    }

    /**
     * An unknown id or a missing host leaves the current status as it is.
     */
    fun showStatusView(id: String, bundle: Bundle?) {
        val target = statusViews[id] ?: return
        val host = host ?: return
        for (statusView in statusViews.values) {
            val view = statusView.view
            if (statusView !== target && view != null && view.visibility == View.VISIBLE) {
                view.visibility = View.GONE
                statusView.onVisibleChange(false, null)
            }
        }
        val view = target.view ?: createView(target, host)
        view.visibility = View.VISIBLE
        currentStatusId = id
        target.onVisibleChange(true, bundle)
    }

    private fun createView(statusView: BaseStatusView, host: ViewGroup): View {
        val view = statusView.onCreateView(host)
        statusView.view = view
        if (view.parent == null) {
            host.addView(view, minOf(index, host.childCount),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        statusView.onViewCreated(view)
        return view
    }
}
