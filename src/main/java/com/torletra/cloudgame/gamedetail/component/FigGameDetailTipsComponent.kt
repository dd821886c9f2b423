/*
 * Shows a tips banner for a CloudGameMarqueeItem. The constructor finds the description text, jump
 * text and jump row inside the given layout once. bindViewHolder then runs three independent
 * checks: sContent sets the banner's visibility and text, sJumpContent sets the jump row's, and
 * sJumpUrl decides whether tapping the jump row routes through ARouter. Each check resets its
 * state in the other branch, so binding again replaces what an earlier item set.
 */
package com.torletra.cloudgame.gamedetail.component

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.impl.R
import com.dornezo.YYT.CloudGameMarqueeItem

class FigGameDetailTipsComponent(view : ConstraintLayout?) {

    private var tvGameMarqueeDesc : TextView? = null
    private var tvJumpContent : TextView? = null
    private var tipsJumpLayout: LinearLayout? = null
    private var parentLayout : ConstraintLayout? = null
    init {
        findViewHolderInner(view)
    }

    private fun findViewHolderInner(view : ConstraintLayout?){
        parentLayout =     view
        tvGameMarqueeDesc = view?.findViewById(R.id.tvGameMarqueeDesc)
        tvJumpContent = view?.findViewById(R.id.tvJumpContent)
        tipsJumpLayout = view?.findViewById(R.id.tipsJumpLayout)

    }

    /**
     * A null item fails all three checks, so the banner and jump row are hidden and the click
     * listener is removed.
     */
    fun bindViewHolder(marqueeItem : CloudGameMarqueeItem?){
        if (marqueeItem?.sContent?.isNotEmpty() == true){
            parentLayout?.visibility = View.VISIBLE
            tvGameMarqueeDesc?.text = marqueeItem?.sContent
            tvGameMarqueeDesc?.invalidate()
        }else{
            parentLayout?.visibility = View.GONE
        }

        if (marqueeItem?.sJumpContent?.isNotEmpty() == true){
            tipsJumpLayout?.visibility = View.VISIBLE
            tvJumpContent?.text = marqueeItem?.sJumpContent
        }else{
            tipsJumpLayout?.visibility = View.GONE
        }

        if (marqueeItem?.sJumpUrl?.isNotEmpty() == true){
            tipsJumpLayout?.setOnClickListener {
                ARouter.getInstance()
                    .build(marqueeItem?.sJumpUrl)
                    .navigation(DSBaseApp.application)
            }
        }else{
            // Clears a listener left by an earlier item that had a URL.
            tipsJumpLayout?.setOnClickListener(null)
        }


    }



}
