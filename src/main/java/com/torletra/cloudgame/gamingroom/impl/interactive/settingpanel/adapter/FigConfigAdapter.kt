/*
 * Shows the CGClientControlsConfig control layouts as rows, each with a checkbox and an edit
 * button. The caller supplies the list through setData and a callback through setOnSelectListener.
 * When a row is bound, it is checked only if its lConfigId equals
 * FigControlConfigManager.userSelectedConfigId. Tapping a row sends its position and config to the
 * callback, then rebinds every row. The edit button passes the config name to
 * FigConfigTransfer.onConfigEdit.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGClientControlsConfig

class FigConfigAdapter : RecyclerView.Adapter<FigConfigAdapter.FigConfigViewHolder>() {
    companion object {
        const val TAG = "FigConfigAdapter"
    }

    class FigConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkbox: CheckBox = itemView.findViewById(R.id.fig_setting_keyboard_config_checkbox)
        val editBtn: View = itemView.findViewById(R.id.fig_setting_keyboard_config_edit)
    }

    /**
     * This is null until setData runs. Until then both getItemCount and getDataSize return 0, and
     * binding returns early.
     */
    private var list: ArrayList<CGClientControlsConfig>? = null

    private var selectListener: ((Int, CGClientControlsConfig) -> Unit)? = null

    fun getDataSize() = list?.size ?: 0

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Expects a non-null list, because a null argument throws at the !! before any redraw. The
     * caller's list is stored by reference, so the caller must call this again after changing it.
     */
    fun setData(list: ArrayList<CGClientControlsConfig>?) {
        this.list = list!!
        notifyDataSetChanged()
    }

    fun setOnSelectListener(callback: (Int, CGClientControlsConfig) -> Unit) {
        selectListener = callback
    }

    override fun onBindViewHolder(holder: FigConfigViewHolder, position: Int) {
        list ?: return
        FigLogManager.info(TAG, "onBindViewHolder config name:${list!![position].sConfigName}")
        holder.checkbox.text = list!![position].sConfigName
        val selectId = list!![position].lConfigId
        holder.checkbox.isChecked = selectId == FigControlConfigManager.userSelectedConfigId
        // The handler captures the position at bind time. notifyDataSetChanged then recomputes
        // every checkbox from userSelectedConfigId after the callback has run, so the check mark
        // follows whatever selection the callback recorded.
        holder.itemView.setOnClickListener {
            FigLogManager.info(TAG, "点击切换按键方案")
            selectListener?.invoke(position, list!![position])
            notifyDataSetChanged()
        }

        holder.editBtn.setOnClickListener {
            FigLogManager.info(TAG, "点击修改自定义布局")

            FigConfigTransfer.onConfigEdit(list!![position].sConfigName)
        }
        // Admin configs (iAdminConfig == 1) hide the edit button unless getIsAdmin returns true.
        // Both branches set the visibility because recycled holders keep the state from their
        // previous row.
        if (list!![position].iAdminConfig == 1 &&
            !FigControlConfigManager.getIsAdmin()) {
            holder.editBtn.visibility = View.GONE
        } else {
            holder.editBtn.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FigConfigViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fig_config_custom_item, parent, false)
        return FigConfigViewHolder(view)
    }
}
