/*
 * Installs a touch listener and a click listener on the given view so that each click reports
 * where the finger went down and where it came up. The touch listener writes coordinates into the
 * four shared fields. The click listener later reads those fields and passes them to the caller.
 */
package com.torletra.cloudgame.utils

import android.graphics.Point
import android.view.MotionEvent
import android.view.View

/**
 * 该类为一个简单的view（只会触发onclick,ontouch事件）的代理代理
 * 作用:
 * 可以使用此类对某个View进行简单事件代理
 *
 * @param isRelateToSelf 如 true表示点击坐标是基于当前view的坐标系，否则是基于屏幕的坐标系
 */
class ViewClickProxy @JvmOverloads constructor(
    val view:View,
    private val isRelateToSelf:Boolean=true,
    private val clickListener: ViewClickProxy.OnClickListener,
) {
    /**
     * Coordinates are truncated from float to Int. They stay 0 until the first touch, and each new
     * gesture overwrites them.
     */
    private var mDownX :Int =0
    private var mDownY :Int=0
    private var mUpX :Int =0
    private var mUpY:Int=0

    init {
        view.setOnTouchListener { v, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN ->{
                   // With isRelateToSelf true, a touch at screen (500, 800) on a view whose
                   // top-left corner is at (100, 200) is stored as (400, 600). With it false, the
                   // touch is stored as (500, 800).
                   if(isRelateToSelf){
                       mDownX=event.x.toInt()
                       mDownY=event.y.toInt()
                   }else{
                       mDownX=event.rawX.toInt()
                       mDownY=event.rawY.toInt()
                   }
                }
                MotionEvent.ACTION_UP ->{
                    if(isRelateToSelf){
                        mUpX=event.x.toInt()
                        mUpY=event.y.toInt()

                    }else{
                        mUpX=event.rawX.toInt()
                        mUpY=event.rawY.toInt()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs and can deliver the click below. Returning true would stop the click listener
            // from ever firing.
            return@setOnTouchListener false
        }

        view.setOnClickListener(object :DebouncingOnClickListener(300){
            override fun doClick(v: View?) {
                v?.let {
                    // The click is delivered after ACTION_UP has passed through the touch
                    // listener, so both points belong to the gesture that produced this click.
                    clickListener.onClick(v,Point(mDownX,mDownY),Point(mUpX,mUpY))
                }
            }

        })
    }


    interface OnClickListener{
        /**
         * downPoint 按下位置的坐标 由[isRelateToSelf]决定
         * upPoint 抬起位置的坐标 由[isRelateToSelf]决定
         */
        fun onClick(view:View,downPoint: Point,upPoint: Point)
    }
}
