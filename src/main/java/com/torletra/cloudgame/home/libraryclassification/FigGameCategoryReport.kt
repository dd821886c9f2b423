/*
 * Assembles string maps of fields for game-library events: generateBasicMap creates a HashMap
 * holding curpage and curlocation, and each public function adds its own game or category fields
 * through MapEx.put.
 */
package com.torletra.cloudgame.home.libraryclassification

import com.raldavex.collections.MapEx

import java.util.HashMap

object FigGameCategoryReport {
    /**
     * Every event map starts from these two keys; all callers here pass the same fixed page label,
     * with curlocation naming the area.
     */
    private fun generateBasicMap(curPage: String, curLocation: String): MutableMap<String, String> {
        val map: MutableMap<String, String> = HashMap()
        MapEx.put(map, "curpage", curPage)
        MapEx.put(map, "curlocation", curLocation)
        return map
    }

    private const val SHOW_PAGE_VIEW = "pageview/page"
    private const val SHOW_CONTENT = "show/content"
    private const val CLICK_GAME_CATEGORY = "click/game_category"
    private const val CLICK_CONTENT = "click/content"
    /**
     * Page view carries only the two basic keys, with an empty curlocation.
     */
    fun pageView() {
        // curPage: String, curLocation: String
        val map = generateBasicMap("游戏库", "").run {
            this
        }
    }

    /**
     * Game list events add game_id, game_name and category_name on top of the basic keys.
     */
    fun showGameContent(gameId: String, gameName: String, categoryName: String) {
        val map = generateBasicMap("游戏库", "游戏列表").run {
            run {
                MapEx.put(this, "game_id", gameId)
                MapEx.put(this, "game_name", gameName)
                MapEx.put(this, "category_name", categoryName)
                this
            }
        }
    }

    /**
     * Category bar click adds only category_name.
     */
    fun clickGameCategory(categoryName: String) {
        val map = generateBasicMap("游戏库", "分类栏").run {
            run {
                MapEx.put(this, "category_name", categoryName)
                this
            }
        }
    }


    fun clickGameContent(gameId: String, gameName: String, categoryName: String) {
        val map = generateBasicMap("游戏库", "游戏列表").run {
            run {
                MapEx.put(this, "game_id", gameId)
                MapEx.put(this, "game_name", gameName)
                MapEx.put(this, "category_name", categoryName)
                this
            }
        }
    }

}
