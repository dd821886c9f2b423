/*
 * Shows the configured tips one at a time in an overlay the user can drag. At creation it shows
 * the first tip that is not turned off. "Ignore" turns the current tip off through
 * FigGamingDescConfig and then advances; "ok" only advances. Advancing hides the view and shows it
 * again after 500 ms through a main-thread runnable, which is removed on detach. Touch handling
 * intercepts a gesture once it moves more than 10 px and passes it to a gesture detector that
 * moves the view inside its parent.
 */
package com.torletra.cloudgame.gamingroom.impl.gamedesc

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

import java.lang.ref.WeakReference

class FigGamingDescView : ConstraintLayout {
    private var tvGamingDesc: TextView? = null
    private var tvIgnore: TextView? = null
    private var tvOk: TextView? = null
    private var curGamingDesc: String = ""
    private var curGamingDescPos = 0

    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * Returns the first tip at or after posstart that is not turned off, or "" when the list is
     * null or empty or no such tip is left. For example, with [a,b,c], b turned off and posstart
     * 1, it returns c.
     */
    private fun getNextGamingDesc(posstart:Int):String{
        val list = FigGamingDescConfig.getGamingDescList()
        if(list.isNullOrEmpty()) return ""
       for (i in posstart until list.size) {
           if(FigGamingDescConfig.isNeedShowGamingDesc(list[i])) return list[i]
       }
        return ""

    }

    /**
     * Checks only that the index is in range, not whether any showable tip remains, so callers
     * must still handle an empty result.
     */
    private fun hasNextGamingDesc(posstart: Int):Boolean{
        val list = FigGamingDescConfig.getGamingDescList()
        return !list.isNullOrEmpty() && (posstart < (list?.size?:0))
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.fig_gaming_desc_view, this, true)
        tvGamingDesc = findViewById(R.id.tvGamingDesc)
        tvIgnore = findViewById(R.id.tv_ignore)
        tvOk = findViewById(R.id.tv_ok)
        curGamingDesc = getNextGamingDesc(curGamingDescPos)
        // If nothing is showable, indexOf("") gives -1, which is coerced to 0.
        curGamingDescPos = FigGamingDescConfig.getGamingDescList()?.indexOf(curGamingDesc)?.coerceAtLeast(0) ?: 0
        // The show event below is still reported when the view starts hidden.
        if(curGamingDesc == "") visibility = View.GONE
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAMING_NOTICE_SHOW, null)
        tvGamingDesc?.text = curGamingDesc
        tvIgnore?.setOnClickListener {
            // The tip is written as off before advancing, so it stays hidden in later sessions for
            // this user and game.
            FigGamingDescConfig.enableShowGamingDesc(curGamingDesc,false)
            showNextGamingDesc()
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAMING_NOTICE_CLICK,
                hashMapOf("button_name" to "remind"))
        }

        tvOk?.setOnClickListener {
            showNextGamingDesc()
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAMING_NOTICE_CLICK,
                hashMapOf("button_name" to "know"))
        }
    }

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

    private fun resetVisible(){
        // Delays showing again by 500 ms after the view was hidden.
        FigLifecycleManager.runOnMainThread(resetVisibleRunnable,500L)
    }
    private val resetVisibleRunnable = Runnable {
        visibility = View.VISIBLE
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAMING_NOTICE_SHOW, null)
    }

    private fun showNextGamingDesc(){
        // Position moves to the index of the tip shown, past any turned-off tips that
        // getNextGamingDesc skipped.
        val next = curGamingDescPos + 1
        if(hasNextGamingDesc(next)){
            visibility = View.GONE
            curGamingDesc = getNextGamingDesc(next)
            // When all remaining tips are turned off, the view stays hidden and the position does
            // not change.
            if(curGamingDesc == "") return
            tvGamingDesc?.text = curGamingDesc
            val list = FigGamingDescConfig.getGamingDescList()
            // The search starts at next rather than using indexOf, so a repeated string does not
            // move the position backwards. For example, with [a,b,a] and position 1, the tip a
            // resolves to index 2, not 0.
            curGamingDescPos = list?.let { l -> (next until l.size).firstOrNull { l[it] == curGamingDesc } } ?: next
            resetVisible()
            return
        }
        // Past the end of the list the view is simply hidden.
        visibility = View.GONE
    }

    /**
     * Moves the view by the total finger travel since the down event, in screen coordinates, added
     * to where the view was at that moment. The view is held only weakly.
     */
    class MoveGestureListener(view: View) : GestureDetector.SimpleOnGestureListener() {

        private var mView: WeakReference<View>? = WeakReference(view)
        private var mDownX = 0f
        private var mDownY = 0f
        private var mDownLocationX = 0f
        private var mDownLocationY = 0f

        override fun onDown(e: MotionEvent?): Boolean {
            mDownX = e?.rawX ?: 0F
            mDownY = e?.rawY ?: 0F
            val view: View? = mView?.get()
            if (view != null) {
                mDownLocationX = view.x
                mDownLocationY = view.y
            }
            return super.onDown(e)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            if(e2 != null){
                val view: View = mView?.get()?:return super.onScroll(e1,e2,distanceX,distanceY)
                // These shadow the incremental distances passed in and measure from the down point
                // instead.
                val distanceX = e2.rawX - mDownX
                val distanceY = e2.rawY - mDownY
                var newLocationX = distanceX + mDownLocationX
                var newLocationY = distanceY + mDownLocationY
                var parentWidth = 0
                var parentHeight = 0
                val parent = view.parent
                if (parent is ViewGroup) {
                    parentWidth = parent.width
                    parentHeight = parent.height
                }

                // Keeps the view inside the parent. For example, with a parent 1000 wide, a view
                // 300 wide and a new x of 800, x becomes 700.
                newLocationX = if (newLocationX < 0) 0F else if (newLocationX + view.width > parentWidth) {
                    (parentWidth - view.width).toFloat()
                } else newLocationX
                view.x = newLocationX
                newLocationY = if (newLocationY < 0) 0F else if (newLocationY + view.height > parentHeight) {
                    (parentHeight - view.height).toFloat()
                } else newLocationY
                view.y = newLocationY
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }


    private var mGesture: GestureDetector = GestureDetector(FigLifecycleManager.mContext, MoveGestureListener(this))

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending re-show so the runnable does not run after the view has left the
        // window.
        FigLifecycleManager.removeOnMainThread(resetVisibleRunnable)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            // The down event goes to the detector here, since a child button may consume it and
            // onTouchEvent would never see it.
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.x
                mDownY = ev.y
                mGesture.onTouchEvent(ev)
            }
            else -> {
                // Squared distance above 100 means the finger moved more than 10 px, so the
                // gesture is taken from the children and treated as a drag.
                if(ev != null && ((mDownX - ev.x) * (mDownX - ev.x)
                        + (mDownY - ev.y) * (mDownY - ev.y) > 100)
                ){
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Down is skipped because onInterceptTouchEvent already passed it to the detector.
        // Returning true keeps the rest of the gesture coming to this view.
        if (event?.action != MotionEvent.ACTION_DOWN) {
            mGesture.onTouchEvent(event)
        }
        return true
    }
}
