package com.torletra.cloudgame.ui.refresh

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dornezo.kkk.listframe.statusview.base.BaseStatusView
import com.dornezo.kkk.listframe.statusview.base.ViewStatus
import com.torletra.cloudgame.ui.R

/**
 * 列表空数据视图
 *
 * The page's own text wins, then the tip passed with the status ("key_tips"), then the default.
 */
open class FigListEmptyView : BaseStatusView() {

    private var emptyText: String? = null

    override val id: String
        get() = ViewStatus.EMPTY

    override val viewType: Int
        get() = R.layout.status_list_view_empty

    fun setText(text: String) {
        emptyText = text
    }

    override fun onCreateView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.status_list_view_empty, parent, false)

    override fun onViewCreated(view: View) {}

    override fun onVisibleChange(isVisible: Boolean, bundle: Bundle?) {
        if (!isVisible) {
            return
        }
        val tips = bundle?.getString("key_tips")
        view?.findViewById<TextView>(R.id.tv_status_empty)?.text = when {
            !TextUtils.isEmpty(emptyText) -> emptyText
            !TextUtils.isEmpty(tips) -> tips
            else -> view?.context?.getString(R.string.empty_list)
        }
    }
}
