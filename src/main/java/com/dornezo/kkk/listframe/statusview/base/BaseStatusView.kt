package com.dornezo.kkk.listframe.statusview.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dornezo.kkk.listframe.statusview.StatusViewClickListener

/**
 * 状态视图基类
 *
 * One state of a list page (loading, empty, error, content). The view is made on first show by
 * [StatusViewController] and kept in [view].
 */
abstract class BaseStatusView {
    /**
     * Status id, one of [ViewStatus]; the controller switches by it.
     */
    abstract val id: String

    abstract val viewType: Int

    var view: View? = null

    var mStatusViewOnclickListener: StatusViewClickListener? = null

    abstract fun onCreateView(parent: ViewGroup): View

    abstract fun onViewCreated(view: View)

    /**
     * Called when the view is shown (with the data given to the switch) or hidden (with null).
     */
    open fun onVisibleChange(isVisible: Boolean, bundle: Bundle?) {}
}
