/*
 * Horizontal RecyclerView that hosts game items inside another scrolling parent and decides, per
 * touch gesture, whether the parent may take the touch. initView installs a horizontal
 * LinearLayoutManager and a ListLineRecyclerViewAdapter, and flushData adds the spacing decoration
 * once and swaps in new data. onInterceptTouchEvent keeps startX, startY and lockResult across one
 * gesture: ACTION_DOWN records the start and claims the touch when it lands on the item row, and
 * the first decisive ACTION_MOVE locks a choice. The nested PeekingLinearLayoutManager sizes every
 * generated item so four fit across with five gaps.
 */
package com.torletra.cloudgame.home.item

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.home.game.FigGameListHorizontalDecoration
import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter
import com.dornezo.kkk.listframe.component.LineItem
import kotlin.math.abs

open class FigBaseNestedGameItemView : RecyclerView {
    var mAdapter: ListLineRecyclerViewAdapter? = null
        set(adapter) {
            field = adapter
        }
    var mItemDecoration: FigGameListHorizontalDecoration? = null

    /**
     * Touch-down coordinates, compared with each move to measure horizontal and vertical travel.
     */
    private var startX = 0

    private var startY = 0

    /**
     * True once the current gesture has been judged horizontal or vertical; reset on ACTION_DOWN,
     * and later moves skip the check.
     */
    private var lockResult = false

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
     * The decoration is created only on the first call, so later rects are ignored; null data
     * leaves the current items in place.
     */
    open fun flushData(data: List<LineItem<*,*>>?, decorationOutRect: Rect) {
        if (mItemDecoration == null) {
            mItemDecoration = FigGameListHorizontalDecoration(decorationOutRect)
            addItemDecoration(mItemDecoration!!)
        }
        if (data != null) {
            mAdapter?.replaceAndNotify(data)
        }
    }

    open fun initView() {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // The adapter needs an Activity, so a view inflated with any other context throws here
        // during construction.
        val activity: Activity = context as Activity
        val mAdapter = ListLineRecyclerViewAdapter(activity)
        this.mAdapter = mAdapter
        adapter = mAdapter
    }

    /**
     * RecyclerView父子关系下的滚动与拦截事件处理
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean { //当前我使用的方式：请求父控件不拦截事件
        val layoutManager = layoutManager
        val isHorizontalScroll = (layoutManager is LinearLayoutManager
                && layoutManager.orientation == LinearLayoutManager.HORIZONTAL)

        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()

                lockResult = false
                if (isHorizontalScroll && childCount > 0) {
                    val x = ev.x
                    val y = ev.y

                    // The touch must fall inside the box from the first child's left and top to
                    // the last child's right and bottom; touches outside it leave the parent's
                    // state unchanged.
                    if (x > getChildAt(0).left && x < getChildAt(childCount - 1).right && y > getChildAt(0).top
                        && y < getChildAt(childCount - 1).bottom) {
                        //允许嵌套滚动
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }else{
                    // No horizontal layout or no children: the parent may intercept as usual.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (!lockResult) {
                    val endX = ev.x.toInt()
                    val endY = ev.y.toInt()

                    val disX = abs(endX - startX)
                    val disY = abs(endY - startY)

                    // Vertical layout: the gesture goes to the parent at once.
                    if (!isHorizontalScroll) {
                        lockResult = true
                        parent.requestDisallowInterceptTouchEvent(false)
                        return super.onInterceptTouchEvent(ev)
                    }
                    if (layoutManager == null) {
                        return super.onInterceptTouchEvent(ev)
                    }
                    // Smart-cast to LinearLayoutManager, which holds because isHorizontalScroll is
                    // true here.
                    val linearManager = layoutManager

                    val lastItemPosition: Int = linearManager.findLastCompletelyVisibleItemPosition()
                    val firstItemPosition: Int =
                        linearManager.findFirstCompletelyVisibleItemPosition()

                    val totalItemCount: Int = linearManager.itemCount

                    // Example: down at x=100,y=50 and a move to x=60,y=55 give disX 40 > disY 5, a
                    // leftward drag. If the last item is fully visible the parent takes over;
                    // otherwise this list keeps the touch. Equal distances leave the gesture
                    // undecided until the next move.
                    if (disX > disY) {
                        lockResult = true
                        if (lastItemPosition == totalItemCount - 1 && startX > endX) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else if (firstItemPosition == 0 && startX < endX) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    } else if (disX < disY) {
                        lockResult = true
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

        }
        return super.onInterceptTouchEvent(ev)
    }

    class PeekingLinearLayoutManager(
        context: Context?,
        @RecyclerView.Orientation orientation: Int = VERTICAL,
        reverseLayout: Boolean = false,
        val space: Int
    ) : LinearLayoutManager(context, orientation, reverseLayout) {

        /**
         * 横向空间
         */
        private fun getHorizontalSpace(): Int {
            KLog.infoFormatted("scaledLayoutParams","width=%s, paddingLeft=%s, paddingRight=%s",width, paddingLeft, paddingRight)
            return width - paddingRight - paddingLeft
        }

        /**
         * 纵向空间
         */
        private fun getVerticalSpace() = height - paddingBottom - paddingTop

        private fun scaledLayoutParams(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
            when (orientation) {
                // Example: width 1080, no padding and space 20 give (1080 - 100) / 4 = 245 pixels
                // per item.
                HORIZONTAL -> {
                    /**
                     * 一屏横向显示 4 个 item，共留出 5 个 space 宽的缝隙
                     */
                    layoutParams.width = ((getHorizontalSpace() - space * 5) / 4f).toInt()
                }

                VERTICAL -> {
                    // Vertical orientation makes each item as tall as the whole padded height.
                    layoutParams.height = (getVerticalSpace())
                }
            }
            KLog.infoFormatted("scaledLayoutParams","width=%s", layoutParams.width)
            return layoutParams
        }

        /**
         * All three layout-params factories pass their result through scaledLayoutParams, so every
         * item gets the computed size whichever path creates its params.
         */
        override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
            return super.generateDefaultLayoutParams()
                .let {
                    scaledLayoutParams(it)
                }
        }

        override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
            return super.generateLayoutParams(lp)
                .let {
                    scaledLayoutParams(it)
                }
        }

        override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
            return super.generateLayoutParams(c, attrs)
                .let {
                    scaledLayoutParams(it)
                }
        }
    }

}
