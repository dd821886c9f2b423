/*
 * Process-wide singleton holding one FigLibraryEpxTabs and the attached presenter, and forwarding
 * data and state updates to that single view. The view is built on first access.
 */
package com.torletra.cloudgame.home.librarypro.epx

import android.view.View
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.librarypro.presenter.IGameStorePresenterEpx
import com.dornezo.YYT.CloudGameClassifiedGameLibLabelInfo

object FigLibraryTabsHelper {
    private var mPresenter: IGameStorePresenterEpx? = null
    private val mTabsView: FigLibraryEpxTabs

    init {
        // Uses the context current at first access; later screens reuse the same view instance.
        val context = DSBaseApp.activityStack.currentContext() ?: DSBaseApp.application
        mTabsView = FigLibraryEpxTabs(context)
    }

    fun attachPresenter(presenter: IGameStorePresenterEpx?) {
        mPresenter = presenter
    }

    fun getTabsCount(): Int {
        // Returns 0 until a presenter is attached, or after null is attached.
        return mPresenter?.tagNums ?: 0
    }

    fun getView(): View {
        return mTabsView
    }

    fun onUpdateData(gameStorePresenterEpx: IGameStorePresenterEpx) {
        mTabsView.onUpdateData(gameStorePresenterEpx)
    }

    fun onUpdateState(gameStorePresenterEpx: IGameStorePresenterEpx) {
        mTabsView.onUpdateState(gameStorePresenterEpx)
    }

    enum class LabelType {
        EXCLUSIVE,  // 互斥
        COEXIST // 并存
    }

    class CloudGameClassifiedGameLibLabelInfosEpx(
        val wrap: CloudGameClassifiedGameLibLabelInfo,
        type: LabelType
    ) {
        val labelType: LabelType = type
    }
}
