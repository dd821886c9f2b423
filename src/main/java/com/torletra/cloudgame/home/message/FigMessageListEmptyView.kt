/*
 * Supplies the empty-state view for a message list: it inflates the empty layout and, when setText
 * was called before inflation, writes that text into the layout's game_name TextView.
 */
package com.torletra.cloudgame.home.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torletra.cloudgame.ui.R
import com.dornezo.kkk.listframe.statusview.base.BaseStatusView

class FigMessageListEmptyView : BaseStatusView() {

    /**
     * Stays null until setText is called. It is read only inside onCreateView, so text set after
     * inflation does not reach a view already created.
     */
    private var title: String? = null

    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.fig_message_list_empty, parent, false).apply {
            title?.let {
                findViewById<TextView>(R.id.game_name).text = it
            }
        }
    }

    override val viewType: Int
        get() = R.layout.fig_message_list_empty

    override fun onViewCreated(view: View) {
    }

    fun setText(text: String) {
        title = text
    }

    override val id: String
        get() = "internal_status_empty"
}
