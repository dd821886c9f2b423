/*
 * Horizontal RecyclerView backed by FigInfiniteListLineRecyclerViewAdapter and fed through
 * flushData. flushData adds a spacing decoration on the first call and replaces the adapter's
 * items when data is non-null.
 */
package com.torletra.cloudgame.home.item

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.home.game.FigGameListHorizontalDecoration
import com.dornezo.kkk.listframe.component.LineItem

/**
 * 可以轮播的Scale Recyclerview
 *
 * 不支持Header/Footer
 */
class FigCarouselScaleRecyclerView : RecyclerView {
    private lateinit var mManager: LinearLayoutManager
    private var mAdapter: FigInfiniteListLineRecyclerViewAdapter?= null
    private var mItemDecoration: FigGameListHorizontalDecoration?= null
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView(){
        mManager = LinearLayoutManager(context, HORIZONTAL, false)
        layoutManager = mManager

        // The context must be an Activity because the adapter is built from one; any other context
        // makes this cast throw during construction.
        val activity: Activity = context as Activity
        val mAdapter =  FigInfiniteListLineRecyclerViewAdapter(activity)
        this.mAdapter = mAdapter
        adapter = mAdapter
    }

    fun flushData(data: List<LineItem<*,*>>?) {
        flushData(data, Rect())
    }

    fun flushData(data: List<LineItem<*,*>>?, decorationOutRect: Rect) {
        // Only the first call's rect is used; later rects are ignored because the decoration
        // already exists.
        if (mItemDecoration == null) {
            mItemDecoration = FigGameListHorizontalDecoration(decorationOutRect)
            addItemDecoration(mItemDecoration!!)
        }
        if (data != null) {
            mAdapter?.replaceAndNotify(data)
        }
    }

    /**
     * Reports horizontal scrollability in both directions even at the list ends, so callers that
     * query it always see this view as scrollable.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }
}
