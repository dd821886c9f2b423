/*
 * Wraps an already-built view as the CONTENT status entry. onCreateView returns that same instance
 * every time, and onViewCreated does no further setup.
 */
package com.dornezo.kkk.listframe.statusview.base

import android.view.View
import android.view.ViewGroup

/**
 * 内容
 *
 */
class ContentView(
    private val contentView: View
) : BaseStatusView() {
    override val id: String
        get() = ViewStatus.CONTENT

    override val viewType: Int = -1

    override fun onCreateView(parent: ViewGroup): View = contentView
    override fun onViewCreated(view: View) {}
}
