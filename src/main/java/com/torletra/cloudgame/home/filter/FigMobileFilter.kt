/*
 * Holds a fixed list of three device entries filled when the object initializes, while
 * isNeedFilter returns false without consulting that list.
 */
package com.torletra.cloudgame.home.filter

/**
 * desc : 手游屏蔽设备
 */
object FigMobileFilter {

    private const val TAG = "FigMobileFilter"

    private val mFilterList = ArrayList<String>()

    private const val MOBILE_FILTER_KEY = "mobile_filter_key"

    fun isNeedFilter(): Boolean {
        return false
    }

    init {
        mFilterList.add("hw1");
        mFilterList.add("oppo1");
        mFilterList.add("vivo1");
    }
}
