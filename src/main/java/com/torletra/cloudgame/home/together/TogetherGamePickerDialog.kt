package com.torletra.cloudgame.home.together

import android.app.AlertDialog
import android.content.Context
import com.torletra.applibrary.http.entity.together.TogetherGame

/**
 * 选游戏弹窗：创建房间（[Mode.CREATE]）与快速匹配（[Mode.MATCH]）共用，列出可一起玩的游戏，选中即回调。
 */
object TogetherGamePickerDialog {

    enum class Mode(val title: String) {
        CREATE("选择游戏"),
        MATCH("选择要匹配的游戏")
    }

    fun show(
        activity: Context,
        games: List<TogetherGame>,
        selectedGameId: Int?,
        mode: Mode,
        onPick: (TogetherGame) -> Unit
    ) {
        val names = games.map { it.game_name.orEmpty() }.toTypedArray()
        val checked = games.indexOfFirst { it.game_id == selectedGameId }
        AlertDialog.Builder(activity)
            .setTitle(mode.title)
            .setSingleChoiceItems(names, checked) { dialog, which ->
                dialog.dismiss()
                onPick(games[which])
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
