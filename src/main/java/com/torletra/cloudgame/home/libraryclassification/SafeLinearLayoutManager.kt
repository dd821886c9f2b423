package com.torletra.cloudgame.home.libraryclassification

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.ark.util.KLog

/**
 * Vertical layout manager for the classification list, whose data is replaced while a layout may
 * still be pending: an inconsistency found during layout is logged instead of crashing the page.
 */
class SafeLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            KLog.error("SafeLinearLayoutManager", "onLayoutChildren: $e")
        }
    }
}
