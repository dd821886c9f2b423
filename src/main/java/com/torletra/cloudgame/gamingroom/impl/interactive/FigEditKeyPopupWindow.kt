/*
 * Shows a drop-down menu under an edit button with three actions: switch between gamepad and
 * keyboard editing, clear the key layout, and delete the layout. Each item passes its click to the
 * registered EditKeyClickListener, if one is set, and then dismisses the popup. The switch label
 * depends on the current edit type, so showPopupWindow refreshes it before each show.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.duowan.ark.util.KLog

class FigEditKeyPopupWindow(context: Context, button: View) : PopupWindow(context) {

    private var mButton: View = button
    private var mSwitchTv: TextView? = null
    private var mEditKeyClickListener: EditKeyClickListener? = null

    interface EditKeyClickListener {
        fun onSwitchEditPanelLayout()
        fun onClearKeyLayout()
        fun onDeleteLayout()
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.fig_edit_key_popup_view, null)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Together these let a touch outside the popup close it.
        setOutsideTouchable(true)
        setFocusable(true)

        // Kept as a field because setSwitchText relabels it on every show.
        mSwitchTv = contentView.findViewById(R.id.popup_edit_switch_gamepad)
        mSwitchTv?.apply {
            setOnClickListener {
                mEditKeyClickListener?.onSwitchEditPanelLayout()
                dismiss()
            }
        }
        // Runs before any listener can be set; the label shows the mode as it is at construction.
        setSwitchText()

        contentView.findViewById<TextView>(R.id.popup_edit_clear_layout).apply {
            setOnClickListener {
                mEditKeyClickListener?.onClearKeyLayout()
                dismiss()
            }
        }

        contentView.findViewById<TextView>(R.id.popup_edit_delete_layout).apply {
            setOnClickListener {
                mEditKeyClickListener?.onDeleteLayout()
                dismiss()
            }
        }

        // 0 is a fully transparent color.
        setBackgroundDrawable(ColorDrawable(0))
    }

    private fun setSwitchText() {
        // Without gamepad support the item is hidden. Otherwise the label names the mode to switch
        // to: while editing the gamepad layout it offers keyboard.
        if (!GameConnectManager.isSupportGamePadMode()) {
            mSwitchTv?.visibility = View.GONE
        } else {
            if (FigControlConfigManager.isGamePadEditType()) {
                mSwitchTv?.text = FigLifecycleManager.mContext.getString(R.string.control_config_switch_keyboard)
                KLog.infoMessage("switchtokeyboard")
            } else {
                mSwitchTv?.text = FigLifecycleManager.mContext.getString(R.string.control_config_switch_gamepadpad)
                KLog.infoMessage("switchtogamepad")
            }
        }
    }

    fun setOnEditKeyClickListener(listener: EditKeyClickListener) {
        mEditKeyClickListener = listener
    }

    fun showPopupWindow() {
        setSwitchText()
        // Shown below mButton with no horizontal shift and a vertical offset of dp13 in pixels.
        showAsDropDown(mButton, 0, FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp13))
        update()
    }

}
