/*
 * Base holder that inflates the given layout against the parent without attaching it. updateData
 * does nothing unless a subclass overrides it.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal open class BaseViewHolder(container: ViewGroup, layoutId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(container.context).inflate(layoutId, container, false)) {
    open fun updateData(data: MyArchiveData, adapter: Adapter) {
        // base为空
    }
}
