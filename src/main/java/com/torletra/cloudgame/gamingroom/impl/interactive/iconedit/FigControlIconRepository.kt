/*
 * Maps fourteen fixed icon ids to drawable resources and builds the selectable icon list for the
 * editor. Lookups by id return a drawable, or a caller-supplied default when the id is not
 * positive or not mapped. The list places a "none" entry at position 0, followed by the map's
 * entries in insertion order, each tagged with its 1-based position.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.iconedit

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.adapter.FigIconEntity

/**
 *  控键图标资源仓库
 *  以后图标新增或修改只需修改此地方即可
 */
object FigControlIconRepository {

    /**
     * LinkedHashMap keeps insertion order, so the list order follows ids 1 to 14.
     */
    private val sIconMap: MutableMap<Int, Int> = LinkedHashMap()

    init {
        sIconMap[1] = R.drawable.fig_control_icon_id_1
        sIconMap[2] = R.drawable.fig_control_icon_id_2
        sIconMap[3] = R.drawable.fig_control_icon_id_3
        sIconMap[4] = R.drawable.fig_control_icon_id_4
        sIconMap[5] = R.drawable.fig_control_icon_id_5
        sIconMap[6] = R.drawable.fig_control_icon_id_6
        sIconMap[7] = R.drawable.fig_control_icon_id_7
        sIconMap[8] = R.drawable.fig_control_icon_id_8
        sIconMap[9] = R.drawable.fig_control_icon_id_9
        sIconMap[10] = R.drawable.fig_control_icon_id_10
        sIconMap[11] = R.drawable.fig_control_icon_id_11
        sIconMap[12] = R.drawable.fig_control_icon_id_12
        sIconMap[13] = R.drawable.fig_control_icon_id_13
        sIconMap[14] = R.drawable.fig_control_icon_id_14
    }

    fun getIconResById(id: Int): Int {
        return getIconResById(id, 0)
    }

    fun getGamePadIconById(id: Int, gamePadType: Int): Int {
        val iconId = FigControlIconRepository.getIconResById(id)
        return iconId
    }

    fun getIconResById(id: Int, defaultRes: Int): Int {
        var tempVal: Int = defaultRes
        // An id of 0 or below, or one with no mapping such as 15, yields defaultRes; the
        // single-argument form passes 0.
        if (id > 0) {
            tempVal = sIconMap[id] ?: defaultRes
        }
        return tempVal
    }

    /**
     * 获取键控图标列表
     */
    fun getIconResList(selectedId: Int): List<FigIconEntity> {
        val list = mutableListOf<FigIconEntity>()
        // none icon
        list.add(FigIconEntity(0, 0, selectedId == 0))
        if (sIconMap.isNotEmpty()) {
            // The entry id is the position counter, not the key; because keys were inserted as 1
            // to 14, the third entry gets id 3, matching its key.
            var i = 0
            for ((key, value) in sIconMap) {
                i++
                list.add(FigIconEntity(value, i, selectedId == i))
            }
        }
        return list
    }
}
