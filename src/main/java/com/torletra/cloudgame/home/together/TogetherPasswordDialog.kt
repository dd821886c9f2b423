/*
 * Asks for a room password through TogetherConfirmDialog's input form with fixed Chinese texts,
 * handing the entered string to onConfirm.
 */
package com.torletra.cloudgame.home.together

import android.content.Context

object TogetherPasswordDialog {
    fun show(context: Context, onConfirm: (String) -> Unit) {
        TogetherConfirmDialog.showInput(
            context,
            "密码房间",
            "请输入房间密码后加入",
            "请输入房间密码",
            "取消",
            "加入",
            onConfirm
        )
    }
}
