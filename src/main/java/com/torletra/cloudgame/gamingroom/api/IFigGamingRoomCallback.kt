/*
 * Adds config lookups with default bodies: the string lookup yields null and ignores defaultValue,
 * while the int lookup yields defaultValue.
 */
package com.torletra.cloudgame.gamingroom.api

interface IFigGamingRoomCallback: IFigInitCallback {
    /**
     * 获取字符串配置，默认实现返回null
     */
    fun getStringConfig(key: String, defaultValue: String?): String? {
        return null;
    }

    fun getIntConfig(key: String, defaultValue: Int): Int {
        return defaultValue
    }
}
