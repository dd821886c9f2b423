/*
 * Holds one process-wide presenter reference so other code can read the selected tag count, and
 * returns 0 while none is attached.
 */
package com.torletra.cloudgame.home.library.statics

import com.torletra.cloudgame.home.library.presenter.IGameStorePresenter

/**
 * @Description: 游戏库显示
 */
object FigLibraryStaticModel {
    private var mPresenter: IGameStorePresenter? = null

    fun attachGameStorePresenter(presenter: IGameStorePresenter?) {
        this.mPresenter = presenter
    }

    fun getTagNums(): Int {
        return mPresenter?.getTagNums() ?: 0
    }
}
