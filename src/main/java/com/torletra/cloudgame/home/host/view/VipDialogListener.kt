package com.torletra.cloudgame.home.host.view

/**
 * Vip对话框监听器
 */
interface VipDialogListener {
    /**
     * 正按钮点击
     */
    fun onPositiveClick()

    /**
     * 负按钮点击
     */
    fun onNegativeClick()
}
