/*
 * Declares lookups of button display data by gamepad type; each has a default of showing text or
 * returning null, so implementations override only what they supply.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control.newres

interface INewControlResRepository {

    /**
     * 是否展示默认文字
     */
    fun showDefaultText(gamePadType: Int): Boolean = true

    /**
     * 获取按钮背景
     */
    fun getBackgroundRes(gamePadType: Int): Int? = null

    /**
     * 获取宽高比
     */
    fun getAspectRatios(gamePadType: Int): Float? = null

    /**
     * 获取高度占比
     */
    fun getHeightRatios(gamePadType: Int): Float? = null

}
