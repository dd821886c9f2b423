/*
 * Shows a panel of seven extra keyboard buttons, each of which adds one key through
 * FigConfigTransfer.onAddKey when tapped. initView inflates the layout and sets this view as the
 * click listener of each button. onClick then chooses a numeric code and a label by view id.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.board

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer

class FigGeneralBoard : FigControlBoard, OnClickListener {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // A clickable panel consumes taps on its empty area, so they do not reach views behind it.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.fig_general_board, this, true)
        // Each id wired here needs a matching branch in onClick; a button with no branch there
        // would do nothing when tapped.
        findViewById<View>(R.id.Key_PgUp).setOnClickListener(this)
        findViewById<View>(R.id.Key_PgDn).setOnClickListener(this)
        findViewById<View>(R.id.Key_INSERT).setOnClickListener(this)
        findViewById<View>(R.id.Key_Home).setOnClickListener(this)
        findViewById<View>(R.id.Key_Del).setOnClickListener(this)
        findViewById<View>(R.id.Key_End).setOnClickListener(this)
        findViewById<View>(R.id.Key_Win).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        // Each branch passes a fixed numeric code together with its label. A null view or an
        // unknown id matches no branch and adds nothing. Example: tapping Key_Home calls
        // onAddKey(36, "Home").
        when (v?.id) {
            R.id.Key_PgUp -> {
                FigConfigTransfer.onAddKey(33, "PgUp")
            }
            R.id.Key_PgDn -> {
                FigConfigTransfer.onAddKey(34, "PgDn")
            }
            R.id.Key_INSERT -> {
                FigConfigTransfer.onAddKey(45, "INSERT")
            }
            R.id.Key_Home -> {
                FigConfigTransfer.onAddKey(36, "Home")
            }
            R.id.Key_Del -> {
                FigConfigTransfer.onAddKey(46, "Del")
            }
            R.id.Key_End -> {
                FigConfigTransfer.onAddKey(35, "End")
            }
            R.id.Key_Win -> {
                FigConfigTransfer.onAddKey(91, "Win")
            }

        }
    }
}
