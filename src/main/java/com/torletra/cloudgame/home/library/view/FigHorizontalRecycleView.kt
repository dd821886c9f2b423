/*
 * A horizontal RecyclerView that sets up its own horizontal LinearLayoutManager and
 * ListLineRecyclerViewAdapter when it is built, and passes item inserts, removals and replacements
 * on to that adapter. During a touch gesture it uses requestDisallowInterceptTouchEvent to decide
 * whether its parent may take the drag: the DOWN position sets the first request, and the first
 * MOVE with a clear direction locks the choice. Smooth scrolling reuses one lazily created
 * scroller. The nested PeekingLinearLayoutManager sizes each horizontal item to a quarter of the
 * free width after spacing.
 */
package com.torletra.cloudgame.home.library.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.home.game.FigGameListHorizontalDecoration
import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter
import com.dornezo.kkk.listframe.component.BaseLineEvent
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.utils.RcvSmoothScroller
import kotlin.math.abs

class FigHorizontalRecycleView : RecyclerView {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Set in initView, so every adapter method below acts on it; the safe calls do nothing if it
     * is null.
     */
    private var mAdapter: ListLineRecyclerViewAdapter? = null

    /**
     * Created on the first smoothScrollToPosition call and reused by later calls.
     */
    private var mSmoothScroller: SmoothScroller? = null

    /**
     * Called from every constructor, so each instance starts with a non-reversed horizontal layout
     * and its own adapter.
     */
    private fun initView() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = ListLineRecyclerViewAdapter(context as Activity)
        adapter = mAdapter
    }

    private var mItemDecoration: FigGameListHorizontalDecoration? = null

    /**
     * 刷新数据
     * 首页预览游戏列表使用，使用Recyclerview的装饰器来设置item的间距
     * @param data  List<LineItem<*,*>
     * @param decorationOutRect 装饰器
     */
    fun flushData(data: List<LineItem<*, *>>?, decorationOutRect: Rect) {
        // The decoration is added only once, so decorationOutRect from later calls is ignored and
        // the spacing stays as set by the first call.
        if (mItemDecoration == null) {
            mItemDecoration = FigGameListHorizontalDecoration(decorationOutRect)
            addItemDecoration(mItemDecoration!!)
        }

        // When data is null, the current items stay unchanged.
        data?.let { mAdapter?.replaceAndNotify(it) }
    }

    fun getListLineRecyclerViewAdapter(): ListLineRecyclerViewAdapter? {
        return mAdapter
    }

    /**
     * startX and startY hold the DOWN position truncated to whole pixels. lockResult records
     * whether this gesture's direction has already been decided.
     */
    private var startX = 0
    private var startY = 0
    private var lockResult = false
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        KLog.debug("FigBaseNestedGameItemView", "onInterceptTouchEvent $ev")
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                lockResult = false
                // With no children nothing is requested, so the parent keeps its default
                // behaviour.
                if (childCount > 0) {
                    // The hit area is the box from the first child's left and top to the last
                    // child's right and bottom, so gaps between children also count as inside.
                    if (ev.x > getChildAt(0).left && ev.x < getChildAt(childCount - 1).right) {
                        if (ev.y > getChildAt(0).top && ev.y < getChildAt(childCount - 1).bottom) {
                            KLog.debug("FigBaseNestedGameItemView", "ACTION_DOWN onInterceptTouchEvent")
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            KLog.debug("FigBaseNestedGameItemView", "ACTION_DOWN don't onInterceptTouchEvent")
                        }
                    } else {
                        KLog.debug("FigBaseNestedGameItemView", "ACTION_DOWN don't onInterceptTouchEvent")
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Only the first MOVE with a clear axis decides. When the distances tie, for
                // example disX = disY = 8, the gesture stays unlocked and the next MOVE checks
                // again.
                if (!lockResult) {
                    val endX = ev.x.toInt()
                    val endY = ev.y.toInt()
                    val disX = abs(endX - startX)
                    val disY = abs(endY - startY)
                    val layoutManager = layoutManager as LinearLayoutManager?
                    val lastPosition =
                        layoutManager!!.findLastCompletelyVisibleItemPosition()
                    val firstPosition =
                        layoutManager!!.findFirstCompletelyVisibleItemPosition()
                    val itemCount = layoutManager!!.itemCount
                    if (disX > disY) { // 水平方向滚动
                        lockResult = true
                        // Example: the last item is fully visible and the finger moves from x =
                        // 300 to x = 200, so startX > endX and the parent is told not to
                        // intercept. Other horizontal drags keep whatever request was made on
                        // DOWN.
                        if (lastPosition == itemCount - 1 && startX > endX) {
                            // 已经是最后一页
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else if (firstPosition == 0 && startX < endX) {
                            //已经是第一页
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else if (disX < disY) {
                        // A mostly vertical drag lets the parent intercept, so an enclosing
                        // vertical list can scroll.
                        lockResult = true
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        // The result always comes from RecyclerView's own logic. This override changes only what
        // the parent is allowed to do.
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Every LayoutParams it generates is passed through scaledLayoutParams, so the child's own
     * width or height along the orientation is overwritten.
     */
    class PeekingLinearLayoutManager(
        context: Context?, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false, val space: Int
    ) : LinearLayoutManager(context, orientation, reverseLayout) {

        private fun getHorizontalSpace(): Int {
            KLog.infoFormatted("scaledLayoutParams", "width=%s, paddingLeft=%s, paddingRight=%s", width, paddingLeft, paddingRight)
            return width - paddingRight - paddingLeft
        }

        private fun getVerticalSpace(): Int {
            return height - paddingBottom - paddingTop
        }

        private fun scaledLayoutParams(layoutParams: LayoutParams): LayoutParams {
            when (orientation) {
                // Room is left for five gaps of space around four items. Example: width 1080, no
                // padding, space 20 gives (1080 - 100) / 4 = 245 pixels per item.
                RecyclerView.HORIZONTAL -> layoutParams.width = ((getHorizontalSpace() - space * 5) / 4f).toInt()
                // In vertical orientation each item takes the full inner height.
                RecyclerView.VERTICAL -> layoutParams.height = getVerticalSpace()
            }
            KLog.infoFormatted("scaledLayoutParams", "width=%s", layoutParams.width)
            return layoutParams
        }

        override fun generateDefaultLayoutParams(): LayoutParams {
            val layoutParams = super.generateDefaultLayoutParams()
            return scaledLayoutParams(layoutParams)
        }

        override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): LayoutParams {
            val layoutParams = super.generateLayoutParams(lp)
            return scaledLayoutParams(layoutParams)
        }

        override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): LayoutParams {
            val layoutParams = super.generateLayoutParams(c, attrs)
            return scaledLayoutParams(layoutParams)
        }
    }

    override fun smoothScrollToPosition(position: Int) {
        // Without a layout manager the call returns without scrolling.
        val layoutManager = layoutManager ?: return
        if (mSmoothScroller == null) {
            mSmoothScroller = RcvSmoothScroller(context as Activity)
        }
        // The same scroller instance gets a new target on each call before it is started again.
        mSmoothScroller?.targetPosition = position
        layoutManager.startSmoothScroll(mSmoothScroller)
    }

    //=================================Adapter方法===================================================

    /**
     * 插入一条数据
     *
     * @param item LineItem
     * @param position position
     */
    fun insertAndNotify(item: LineItem<out Parcelable, out BaseLineEvent>, position: Int) {
        // This and the methods below only forward to the adapter and do nothing if it is absent.
        mAdapter?.insertAndNotify(item,position)
    }

    /**
     * 移除所有数据
     */
    fun removeAll() {
        mAdapter?.removeAll()
    }

    /**
     * 移除一条数据
     *
     * @param item LineItem
     */
    fun removeAndNotify(item: LineItem<out Parcelable, out BaseLineEvent>?) {
        mAdapter?.removeAndNotify(item)
    }

    /**
     * 移除一条数据
     *
     * @param position position
     */
    fun removeAndNotify(position: Int) {
        mAdapter?.removeAndNotify(position)
    }
}
