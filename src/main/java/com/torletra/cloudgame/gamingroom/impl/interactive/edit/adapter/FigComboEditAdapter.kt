/*
 * Binds the game controls of a combo to a RecyclerView, with one row per control plus a trailing
 * add row, and sends row taps to an OnFigComboItemAction. setData supplies the list. An optional
 * FigComboEditPresenter decides for each position whether a row is drawn as the item being moved,
 * as the selected one, or as plain. Each control row shows its name, its click mode and the delay
 * before the next control, which is read from that next control's iPreEventDelay, so the last
 * control shows no delay. Holders are recycled, so every bind resets visibility and listeners
 * instead of relying on earlier state.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.edit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.edit.presenter.FigComboEditPresenter
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGClientGameControl

class FigComboEditAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * lateinit: setData must run before the RecyclerView asks for the item count or view types, or
     * the access throws.
     */
    private lateinit var mData: ArrayList<CGClientGameControl>

    private var mListener: OnFigComboItemAction? = null

    private var mPresenter: FigComboEditPresenter? = null

    /**
     * Each of the four selection setters enables all four views and marks at most one of
     * background, delay or mode as selected. setPlaceHolderState only disables the views and
     * leaves the selection flags as they were.
     */
    class FigComboEditHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val comboItem: View = itemView.findViewById(R.id.fig_combo_control_bg)
        val comboItemName: TextView = itemView.findViewById(R.id.fig_combo_control_name)
        val comboItemDelete: View = itemView.findViewById(R.id.fig_combo_delete_control)
        val comboItemMode: TextView = itemView.findViewById(R.id.fig_combo_click_mode)
        val comboItemDelayContainer: View = itemView.findViewById(R.id.fig_combo_item_delay_container)
        val comboItemDelay: TextView = itemView.findViewById(R.id.fig_combo_item_delay)
        val comboItemDelayIcon: ImageView = itemView.findViewById(R.id.fig_combo_item_delay_icon)

        fun setCommonState() {
            comboItem.isEnabled = true
            comboItemName.isEnabled = true
            comboItemMode.isEnabled = true
            comboItemDelay.isEnabled = true

            comboItem.isSelected = false
            comboItemDelay.isSelected = false
            comboItemMode.isSelected = false
        }

        fun setControlSelected() {
            comboItem.isEnabled = true
            comboItemName.isEnabled = true
            comboItemMode.isEnabled = true
            comboItemDelay.isEnabled = true

            comboItem.isSelected = true
            comboItemDelay.isSelected = false
            comboItemMode.isSelected = false
        }

        fun setModeState() {
            comboItem.isEnabled = true
            comboItemName.isEnabled = true
            comboItemMode.isEnabled = true
            comboItemDelay.isEnabled = true

            comboItem.isSelected = false
            comboItemDelay.isSelected = false
            comboItemMode.isSelected = true
        }

        fun setDelaySelected() {
            comboItem.isEnabled = true
            comboItemName.isEnabled = true
            comboItemMode.isEnabled = true
            comboItemDelay.isEnabled = true

            comboItem.isSelected = false
            comboItemDelay.isSelected = true
            comboItemMode.isSelected = false
        }

        /**
         * Used for the row at the presenter's tempMoveIndex. reShowDelayIcon restores the hidden
         * delay icon on the next bind.
         */
        fun setPlaceHolderState() {
            comboItem.isEnabled = false
            comboItemName.isEnabled = false
            comboItemMode.isEnabled = false
            comboItemDelay.isEnabled = false

            comboItemDelayIcon.visibility = View.INVISIBLE
        }

        fun setEmptyState(empty: Boolean) {
            if (empty) {
                comboItemName.visibility = View.INVISIBLE
                comboItemMode.visibility = View.INVISIBLE
                comboItemDelay.visibility = View.INVISIBLE
                comboItemDelayIcon.visibility = View.INVISIBLE
            } else {
                comboItemName.visibility = View.VISIBLE
                comboItemMode.visibility = View.VISIBLE
                comboItemDelay.visibility = View.VISIBLE
                comboItemDelayIcon.visibility = View.VISIBLE
            }
        }

        fun setDisplayName(display: String) {
            comboItemName.text = display
        }

        fun reShowDelayIcon() {
            comboItemDelayIcon.visibility = View.VISIBLE
        }

        /**
         * A string that is not numeric falls back to 10, so it shows as "10ms".
         */
        fun setDelay(delay: String) {
            val delayInt = try {
                delay.toInt()
            } catch (e: NumberFormatException) {
                10
            }
            comboItemDelay.text = "${delayInt}ms"
        }

        /**
         * Showing never reveals the delay of an empty row, because it requires the name to be
         * visible. Hiding also hides the icon.
         */
        fun setDelay(needShow: Boolean) {
            if (needShow) {
                if (comboItemName.visibility == View.VISIBLE) {
                    comboItemDelay.visibility = View.VISIBLE
                }
            } else {
                comboItemDelay.visibility = View.INVISIBLE
                comboItemDelayIcon.visibility = View.INVISIBLE
            }
        }


        /**
         * Modes 0, 1 and 2 map to the click, down and up strings. Any other value, including the
         * -1 used for a null control, shows "unknown".
         */
        fun setClickMode(mode: Int) {
            comboItemMode.text = when (mode) {
                0 -> {
                    FigLifecycleManager.mContext.resources.getString(R.string.fig_combo_action_click)
                }
                1 -> {
                    FigLifecycleManager.mContext.resources.getString(R.string.fig_combo_action_down)
                }
                2 -> {
                    FigLifecycleManager.mContext.resources.getString(R.string.fig_combo_action_up)
                }
                else -> {
                    "unknown"
                }
            }
        }

    }

    interface OnFigComboItemAction {
        fun onItemClick(holder: FigComboEditHolder, gameControl: CGClientGameControl?)
        fun onDelayClick(holder: FigComboEditHolder, gameControl: CGClientGameControl?, nextControl: CGClientGameControl?)
        fun onDeleteClick(holder: FigComboEditHolder, gameControl: CGClientGameControl?)
        fun onModeClick(holder: FigComboEditHolder, gameControl: CGClientGameControl?)
        fun onItemLongClick(holder: FigComboEditHolder, gameControl: CGClientGameControl?, viewHolder: RecyclerView.ViewHolder): Boolean
        fun onAddDefaultKeyClick()
    }

    /**
     * A null list throws at the !!. The whole list is redrawn.
     */
    fun setData(list: ArrayList<CGClientGameControl>?) {
        this.mData = list!!
        notifyDataSetChanged()
    }

    fun setPresenter(presenter: FigComboEditPresenter) {
        this.mPresenter = presenter
    }


    fun setOnFigComboItemAction(listener: OnFigComboItemAction) {
        this.mListener = listener
    }

    /**
     * Positions 0 until mData.size are control rows; the single extra position at the end is the
     * add row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < mData.size) {
            ComboAdapterType.CONTROL.typeInt
        } else {
            ComboAdapterType.TAIL_ADD.typeInt
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        FigLogManager.debug("FigComboEditAdapter", "$parent $viewType ${parent.context}")
        return when {
            viewType == ComboAdapterType.CONTROL.typeInt -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fig_combo_edit_item_view, parent, false)
                FigComboEditHolder(view)
            }
            viewType == ComboAdapterType.TAIL_ADD.typeInt -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fig_combo_tail_add, parent, false)
                FigComboTailAddHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fig_combo_edit_item_view, parent, false)
                FigComboEditHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // 比实际多一位，末尾为添加按钮 item
        return mData.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is FigComboEditHolder) {
            // Positions outside the data get a blank CGClientGameControl so the bind still
            // completes.
            val gameControl = if (position in mData.indices) {
                mData[position]
            } else {
                CGClientGameControl()
            }
            holder.comboItem.setOnClickListener {
                mListener?.onItemClick(holder, gameControl)
            }

            // Restores the icon that setPlaceHolderState, setEmptyState or setDelay(false) may
            // have hidden on a recycled holder.
            holder.reShowDelayIcon()

            // Controls whose type equals UN_KNOWN_TYPE are drawn as empty slots, with their name,
            // mode, delay and icon hidden.
            if (gameControl?.iControlType == FigComboEditPresenter.UN_KNOWN_TYPE) {
                holder.setEmptyState(true)
            } else {
                holder.setEmptyState(false)
            }

            // Long presses are passed on only for rows that are not empty, and they count as
            // handled only when the listener returns true.
            holder.comboItem.setOnLongClickListener {
                if (holder.comboItemName.visibility == View.VISIBLE) {
                    mListener?.onItemLongClick(holder, gameControl, holder) == true
                } else {
                    false // long click 是 false，则也可能传递触摸事件
                }
            }


            // tempMoveIndex takes priority over selectedSubComboIndex when both point at the same
            // row. Without a presenter, every row is plain.
            mPresenter?.let {
                if (position == it.tempMoveIndex) {
                    holder.setPlaceHolderState()
                } else if (position == it.selectedSubComboIndex) {
                    holder.setControlSelected()
                } else {
                    holder.setCommonState()
                }
            } ?: holder.setCommonState()

            // 最后一位不展示间延迟
            holder.comboItemDelayContainer.visibility = if (position == mData.size - 1) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // adapterPosition is read at click time, so after moves the next control is the
            // current neighbour. Past the end of the list, a blank control is passed.
            holder.comboItemDelay.setOnClickListener {
                mListener?.onDelayClick(holder, gameControl, mData.getOrElse(holder.adapterPosition + 1) {CGClientGameControl()})
            }
            holder.comboItemMode.setOnClickListener {
                mListener?.onModeClick(holder, gameControl)
            }
            holder.comboItemDelete.setOnClickListener {
                mListener?.onDeleteClick(holder, gameControl)
            }

            holder.setClickMode(gameControl?.iComboClickMode ?: -1)

            // A null name shows as "empty".
            val displayName = gameControl?.sDefaultText ?: "empty"
            holder.setDisplayName(displayName)

            // itemCount - 2 equals mData.size - 1. With 3 controls, rows 0 and 1 show the
            // iPreEventDelay of rows 1 and 2, and row 2 hides its delay.
            if (position < (itemCount - 2)) {
                holder.setDelay(true)
                // When there is no next control, the fallback text is not numeric, so setDelay
                // shows its default value.
                holder.setDelay(mData.getOrNull(holder.adapterPosition + 1)?.iPreEventDelay?.toString() ?: "未知")
            } else {
                holder.setDelay(false)
            }


        } else if (holder is FigComboTailAddHolder) {
            // The add row only forwards taps to onAddDefaultKeyClick.
            holder.itemView.setOnClickListener { mListener?.onAddDefaultKeyClick() }
        }
    }




    class FigComboTailAddHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * getItemViewType returns these typeInt values and onCreateViewHolder matches on them. Any
     * other type inflates a control row.
     */
    enum class ComboAdapterType(val typeInt: Int) {
        CONTROL(0),
        TAIL_ADD(1)
    }









}
