/*
 * Holds one shared game-store presenter reference, overwritten on each attach call, and reports a
 * tag count fixed at zero.
 */
package com.torletra.cloudgame.home.librarypro.statics

import com.torletra.cloudgame.home.librarypro.presenter.IGameStorePresenterEpx

object FigLibraryStaticModelEpx {
    private var mPresenter: IGameStorePresenterEpx? = null

    fun attachGameStorePresenter(presenter: IGameStorePresenterEpx?) {
        mPresenter = presenter
    }

    fun getTagNums(): Int { return 0
    }
}
