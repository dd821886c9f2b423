package com.torletra.cloudgame.gamingroom.impl.interactive.iconedit

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.adapter.FigIconEditAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.api.OnIconSelectedCallback
import com.dornezo.YYT.CGClientGameControl

/**
 * Icon picker beside the control being edited; a picked icon goes to the control at once.
 */
class FigIconEditPopupWindow(context: Context, control: CGClientGameControl, controlTag: Long) : PopupWindow(context) {

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.fig_icon_edit_popup_view, null)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setOutsideTouchable(true)
        setFocusable(true)
        setBackgroundDrawable(ColorDrawable(0))
        val adapter = FigIconEditAdapter(control.iIcon)
        adapter.setOnIconSelectedCallback(object : OnIconSelectedCallback {
            override fun onSelected(id: Int) {
                FigConfigTransfer.onControlIconChanged(controlTag, id)
            }
        })
        contentView.findViewById<RecyclerView>(R.id.fig_icon_edit_list).apply {
            layoutManager = GridLayoutManager(context, 5)
            this.adapter = adapter
        }
    }

    fun showLeft(anchor: View) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        showAsDropDown(anchor, -contentView.measuredWidth, -anchor.height, Gravity.START)
    }

    fun showRight(anchor: View) {
        showAsDropDown(anchor, anchor.width, -anchor.height, Gravity.START)
    }
}
