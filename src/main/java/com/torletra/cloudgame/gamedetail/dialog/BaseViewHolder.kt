/*
 * Inflates the given layout against the parent without attaching it, as RecyclerView expects;
 * subclasses override updateData to bind each row.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder 的基类
 */
internal open class BaseViewHolder(container: ViewGroup, layoutId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(container.context).inflate(layoutId, container, false)) {

    open fun updateData(data: MyArchiveData, adapter: Adapter) {

    }
}
