/*
 * Keeps references to a comment header row. The constructor stores the given layout and its title
 * text view, then hands the filter listener to setViewOnClick.
 */
package com.torletra.cloudgame.gamedetail.component

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.torletra.cloudgame.gamedetail.impl.R

class FigGameDetailCommentHeaderComponent(
    view: RelativeLayout?,
    iFigGameDetailFilterListener : IFigGameDetailFilterListener?) {

    //标题
    private var mCommentHeaderTitle: TextView? = null
    private var mRootView: RelativeLayout? = null

    /**
     * Views are looked up first, so the fields are already set when setViewOnClick receives the
     * listener.
     */
    init {
        findViewHolderInner(view)
        setViewOnClick(iFigGameDetailFilterListener)
    }

    private fun findViewHolderInner(view: RelativeLayout?){
        // A null layout leaves both fields null.
        mCommentHeaderTitle = view?.findViewById(R.id.tv_comment_header_bar)
        mRootView = view
    }

    fun bindViewHolder(count: Int){
    }

    fun setCommentHeaderText(filterStr: String) {
    }

    fun setViewOnClick(iFigGameDetailFilterListener : IFigGameDetailFilterListener?){
    }

    /**
     * 评论筛选监听
     */
    interface IFigGameDetailFilterListener{
        fun onClick(view: View)
    }
}
