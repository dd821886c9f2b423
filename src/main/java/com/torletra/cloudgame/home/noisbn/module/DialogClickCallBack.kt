/*
 * Single-method listener that receives the SortType chosen on a click.
 */
package com.torletra.cloudgame.home.noisbn.module

interface DialogClickCallBack {

    fun onClickCallBack(sortType: SortType)
}
