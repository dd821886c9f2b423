/*
 * Compound widget that inflates a mouse-mode item layout into itself and offers setters for the
 * title text and the image shown in it.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torletra.cloudgame.gamingroom.impl.R

class FigMouseModeView: LinearLayout {

    /**
     * Both views stay null if the inflated layout lacks the matching ids, and the setters then do
     * nothing because of the safe calls.
     */
    private var titleTv: TextView? = null
    private var imageView: ImageView? = null

    constructor(context: Context): super(context){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }

    /**
     * Every constructor calls this once; calling it again would inflate a second copy of the
     * layout into this view.
     */
    fun initView(){
        LayoutInflater.from(context).inflate(R.layout.fig_mouse_model_view,this,true)
        titleTv = findViewById(R.id.fig_mouse_modle_textview)
        imageView = findViewById(R.id.fig_mouse_mode_imageview)
    }

    fun setImageRes(resId: Int){
        imageView?.setImageResource(resId)
    }

    fun setTitle(title: String){
        titleTv?.text = title
    }
}
