package com.torletra.cloudgame.ui.refresh

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dornezo.kkk.listframe.statusview.base.BaseStatusView
import com.dornezo.kkk.listframe.statusview.base.ViewStatus
import com.torletra.cloudgame.ui.R

/**
 * 网络错误视图：点击重试（交给状态点击监听）。
 *
 * Shows the image ("key_drawable_id") and tip ("key_tips") passed with the status, else the
 * defaults.
 */
class FigNetErrorView : BaseStatusView() {

    override val id: String
        get() = ViewStatus.NETWORK_ERR

    override val viewType: Int
        get() = R.layout.status_list_view_empty

    override fun onCreateView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.status_list_view_empty, parent, false)

    override fun onViewCreated(view: View) {
        view.setOnClickListener { mStatusViewOnclickListener?.onStatusViewClick(it, id) }
    }

    override fun onVisibleChange(isVisible: Boolean, bundle: Bundle?) {
        val view = view ?: return
        if (!isVisible) {
            return
        }
        val drawable = bundle?.getInt("key_drawable_id", 0) ?: 0
        view.findViewById<ImageView>(R.id.iv_status_empty)
            ?.setImageResource(if (drawable != 0) drawable else R.drawable.list_error_img)
        val tips = bundle?.getString("key_tips")
        view.findViewById<TextView>(R.id.tv_status_empty)?.text =
            if (TextUtils.isEmpty(tips)) view.context.getString(R.string.no_network) else tips
    }
}
