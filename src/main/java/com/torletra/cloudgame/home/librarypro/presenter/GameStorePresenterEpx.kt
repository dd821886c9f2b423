/*
 * Keeps the filter state for a game store list: a game-type mode (0, 1 or 2), the labels the user
 * has picked, and the label groups shown as filter tabs. User actions (toggling a label, changing
 * the mode, resetting, or tapping a chip's close icon) update the selection and the matching
 * filter chips in the view. Each action then tells the view to refresh through onSelectItemsChange
 * and tells FigLibraryTabsHelper through onUpdateState. The helper holds this presenter only
 * between onCreate and onDestroy. parseLibraryTabs rebuilds the tab groups from server data unless
 * any label is currently selected.
 */
package com.torletra.cloudgame.home.librarypro.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.component.FigGameFilterComponent
import com.torletra.cloudgame.home.filter.FigMobileFilter
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.librarypro.IGameStoreFragmentEpx
import com.torletra.cloudgame.home.librarypro.epx.FigLibraryTabsHelper
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.raldavex.collections.MapEx
import com.dornezo.YYT.CloudGameClassifiedGameLibLabel
import com.dornezo.YYT.CloudGameClassifiedGameLibLabelInfo
import com.dornezo.YYT.CloudGameClassifiedGameLibTagFilter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.mtp.utils.Config

/**
 * Presenter behind IGameStoreFragmentEpx. Selected labels live in mSeletedData, and each one also
 * appears as a chip in the view, matched by labelId.
 */
class GameStorePresenterEpx(iBaseListView: IGameStoreFragmentEpx) : FigGameListPresenter<IGameStoreFragmentEpx>(iBaseListView), com.torletra.cloudgame.home.librarypro.presenter.IGameStorePresenterEpx {

    private val TAG = "GameStorePresenter"

    /**
     * One entry per label group in mData, in the same order, each tagged COEXIST or EXCLUSIVE by
     * parseLibraryTabs.
     */
    private val mHandleData = ArrayList<FigLibraryTabsHelper.CloudGameClassifiedGameLibLabelInfosEpx>()

    /**
     * Labels in the order they were picked. tagFilter, tagNums and reset all read this list.
     */
    private val mSeletedData = ArrayList<CloudGameClassifiedGameLibLabel>()

    private val mGameTypeArray = ArrayList<Int>()

    /**
     * Raw label groups. tagFilter searches them to find which iLabelType a selected label belongs
     * to.
     */
    private val mData = ArrayList<CloudGameClassifiedGameLibLabelInfo>()

    // 0 全部, 1 端游, 2 手游
    private var mGameType = 0

    override val gameTypeArray: ArrayList<Int>
        get() = mGameTypeArray

    override val handleData: ArrayList<FigLibraryTabsHelper.CloudGameClassifiedGameLibLabelInfosEpx>
        get() = mHandleData

    /**
     * When the auto_test flag is on, its two switches decide the mode: both on gives 0, only
     * mobile gives 2, only pc gives 1, and neither falls back to mGameType. Outside auto test,
     * FigMobileFilter.isNeedFilter forces mode 1.
     */
    override val mode: Int
        get() {
            if (Config.getInstance(DSBaseApp.application).getBoolean(
                    "auto_test",
                    false
                )
            ) {
                val mobile = Config.getInstance(DSBaseApp.application).getBoolean("auto_test_mobile", false)
                val pc = Config.getInstance(DSBaseApp.application).getBoolean("auto_test_pc", false)
                return if (mobile and pc) {
                    0
                } else if (mobile) {
                    2
                } else if (pc) {
                    1
                } else {
                    mGameType
                }
            } else {
                return if (FigMobileFilter.isNeedFilter()) {
                    1
                } else {
                    mGameType
                }
            }
        }

    override val selectedData: ArrayList<CloudGameClassifiedGameLibLabel>
        get() = mSeletedData

    override val sortType: Int
        get() = mIBaseListView.getSortType()

    /**
     * Groups the selected label ids by type. Each label takes the iLabelType of the first group in
     * mData that contains it, or 0 if no group contains it. Example: A and B in type 3 and C in
     * type 5 give (3,[A,B]) and (5,[C]). Entry order follows HashMap iteration, not selection
     * order.
     */
    override val tagFilter: ArrayList<CloudGameClassifiedGameLibTagFilter>?
        get() {
            val tFilters = ArrayList<CloudGameClassifiedGameLibTagFilter>()
            val tmpType = HashMap<Int, ArrayList<Int>>()
            mSeletedData.forEach {
                var type = 0
                for (tmpData in mData) {
                    if (ListEx.contains(tmpData.vLabel, it)) {
                        type = tmpData.iLabelType
                        break
                    }
                }
                // A type's id list is created the first time a label of that type is seen. Later
                // labels of that type add to the same list.
                var tmpId: ArrayList<Int>? = MapEx.getOrDefault<ArrayList<Int>>(tmpType, type, null)
                if (tmpId == null) {
                    tmpId = ArrayList()
                    MapEx.put(tmpType, type, tmpId)
                }
                ListEx.add(tmpId, it.iLabelId)
            }

            tmpType.forEach {
                ListEx.add(tFilters, CloudGameClassifiedGameLibTagFilter(it.key, it.value))
                it.value.forEach { value ->
                    KLog.debugFormatted(
                        TAG,
                        "查询iLabelType=%s,vLabelId=%s",
                        it.key, value
                    )
                }
            }
            return tFilters
        }

    override val tagNums: Int
        get() {
            // Counts one extra tag whenever a game type is active. Example: two selected labels
            // give 2 in mode 0 and 3 in mode 1 or 2.
            return mSeletedData.size + if (mode == 0) 0 else 1
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with the helper so its onUpdateData and onUpdateState calls can reach this
        // presenter. onDestroy clears it again.
        FigLibraryTabsHelper.attachPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FigLibraryTabsHelper.attachPresenter(null)
    }

    /**
     * A null label clears the whole group, and triggers a refresh only if something was actually
     * removed. A non-null label flips between selected and unselected and always refreshes.
     */
    override fun onToggleLabel(group: FigLibraryTabsHelper.CloudGameClassifiedGameLibLabelInfosEpx, data: CloudGameClassifiedGameLibLabel?) {
        var isRefresh: Boolean
        if (data == null) {
            isRefresh = false
            group.wrap.vLabel.forEach {
                if (mSeletedData.contains(it)) {
                    deleteFilterItem(it.iLabelId)
                }
                if (ListEx.remove(mSeletedData, it)) {
                    isRefresh = true
                }
            }
        } else {
            isRefresh = true
            if (ListEx.contains(mSeletedData, data)) {
                KLog.debug(TAG, "删除 $data")
                ListEx.remove(mSeletedData, data)
                deleteFilterItem(data.iLabelId)
            } else {
                KLog.debug(TAG, "添加 $data")
                // In an EXCLUSIVE group, every sibling's selection and chip is removed before the
                // new label is added. This leaves at most one selected label per such group.
                if (group.labelType == FigLibraryTabsHelper.LabelType.EXCLUSIVE) {
                    group.wrap.vLabel.forEach {
                        //删除同级数据
                        ListEx.remove(mSeletedData, it)
                        deleteFilterItem(it.iLabelId)
                    }
                }
                //不是筛选中的数据，更新数据源重新筛选
                ListEx.add(mSeletedData, data)
                addFilterItem(group.wrap.sLabelTypeName, data)
            }
        }
        if (isRefresh) {
            mIBaseListView.onSelectItemsChange()
        }
        // Runs even when isRefresh is false, so the helper always sees the latest state.
        FigLibraryTabsHelper.onUpdateState(this)
    }

    override fun parseLibraryTabs(gameType: ArrayList<Int>, labelInfo: ArrayList<CloudGameClassifiedGameLibLabelInfo>?) {
        super.parseLibraryTabs(gameType, labelInfo)
        // Runs the list rebuild through DSBaseApp.runOnMainThread, so the game-type list and the label data
        // change together rather than on the calling thread's schedule.
        DSBaseApp.runOnMainThread {
            // The game-type list is replaced before the early returns below, so it updates even
            // when the label groups are left alone.
            ListEx.clear(mGameTypeArray)
            ListEx.addAll(mGameTypeArray, gameType, false)

            if (labelInfo == null) return@runOnMainThread
            // tagFilter is non-empty exactly when some label is selected. Rebuilding here would
            // drop the groups those selections point into.
            if (tagFilter?.isEmpty() == false) //筛选状态下 不更新
                return@runOnMainThread
            if (FigMobileFilter.isNeedFilter() || mode == 0) {
                // The lists are rebuilt only when the size differs or the ListEx.contains check
                // fails. Otherwise the groups and helper data stay as they are.
                if (mData.size != labelInfo.size || !ListEx.contains(mData, labelInfo)) {
                    //数据有更新 更新
                    ListEx.clear(mData)
                    ListEx.clear(mHandleData)
                    ListEx.addAll(mData, labelInfo, false)
                    // Only the last group is EXCLUSIVE. Example: with three groups, indices 0 and
                    // 1 are COEXIST and index 2 is EXCLUSIVE.
                    labelInfo.forEachIndexed { index, cloudGameClassifiedGameLibLabelInfo ->
                        ListEx.add(
                            mHandleData, FigLibraryTabsHelper.CloudGameClassifiedGameLibLabelInfosEpx(
                                cloudGameClassifiedGameLibLabelInfo,
                                if (index == labelInfo.size - 1) {
                                    FigLibraryTabsHelper.LabelType.EXCLUSIVE
                                } else {
                                    FigLibraryTabsHelper.LabelType.COEXIST
                                }
                            )
                        )
                    }
                    // Sent only after mData and mHandleData are both rebuilt, so the helper reads
                    // consistent lists.
                    FigLibraryTabsHelper.onUpdateData(this)
                }
            }
        }
    }

    /**
     * Clears the game type (removing the chips with ids 1 and 2) and all selected labels. The view
     * and the helper are notified only if either one was set.
     */
    override fun reset() {
        var reset = false
        //删除 游戏类型
        if (mGameType != 0) {
            mGameType = 0
            deleteFilterItem(1)
            deleteFilterItem(2)
            reset = true
        }
        if (mSeletedData.size > 0) {
            //删除 筛选标签
            ListEx.clear(mSeletedData)
            mIBaseListView.removeAll()
            reset = true
        }
        if (reset) {
            mIBaseListView.onSelectItemsChange()
            FigLibraryTabsHelper.onUpdateState(this)
        }
    }

    /**
     * Picking the active nonzero mode again switches it off, and picking 0 while already at 0 does
     * nothing. Example: from 1, setMode(1) gives 0 and removes both type chips. From 1, setMode(2)
     * removes chip 1 and adds a chip with id 2.
     */
    override fun setMode(mode: Int) {
        if (mGameType == mode) {
            if (mGameType == 0) {
                return
            } else {
                mGameType = 0
            }
        } else {
            mGameType = mode
        }
        when (mGameType) {
            0 -> {
                deleteFilterItem(1)
                deleteFilterItem(2)
            }
            1 -> {
                deleteFilterItem(2)
                addFilterItem("游戏类型", CloudGameClassifiedGameLibLabel(1, "端游"))
            }
            2 -> {
                deleteFilterItem(1)
                addFilterItem("游戏类型", CloudGameClassifiedGameLibLabel(2, "手游"))
            }
        }
        mIBaseListView.onSelectItemsChange()
        FigLibraryTabsHelper.onUpdateState(this)
    }

    private fun addFilterItem(groupName: String, data: CloudGameClassifiedGameLibLabel) {
        val lineComponent = initSelectItemsComponent(groupName, data)
        mIBaseListView.addFilterItem(lineComponent, 0)
    }

    /**
     * Scans the view's chips for the given labelId. If several match, the last one's index wins. A
     * null data source or no match removes nothing.
     */
    private fun deleteFilterItem(iLabelId: Int) {
        var isDelete = false
        var delPosition = 0
        val selectDataSource = mIBaseListView.getSelectDataSource()
        selectDataSource?.forEach {
            // Every chip in the data source is cast to FigGameFilterComponent.ViewObject, since
            // labelId is read from its extras.
            val obj = it.viewObjectCopy as FigGameFilterComponent.ViewObject
            val labelId = obj.extras.getInt("labelId")
            if (labelId == iLabelId) {
                isDelete = true
                delPosition = ListEx.indexOf(selectDataSource, it)
            }
        }
        if (isDelete) {
            mIBaseListView.deleteFilterItem(delPosition)
        }
    }

    /**
     * Handles a chip's close icon. It removes a selected label, and it treats ids 1 and 2 as the
     * game-type chips, clearing mGameType to 0.
     */
    private fun deleteFilterData(data: CloudGameClassifiedGameLibLabel) {
        var isRefresh = false
        if (ListEx.contains(mSeletedData, data)) {
            isRefresh = true
            ListEx.remove(mSeletedData, data)
            deleteFilterItem(data.iLabelId)
        }
        data.apply {
            when (iLabelId) {
                1, 2 -> {
                    isRefresh = true
                    deleteFilterItem(iLabelId)
                    mGameType = 0
                }
            }
        }
        if (isRefresh) {
            mIBaseListView.onSelectItemsChange()
            FigLibraryTabsHelper.onUpdateState(this)
        }
    }

    /**
     * Builds one chip. The labelId stored in its extras is what deleteFilterItem matches on later.
     */
    private fun initSelectItemsComponent(groupName: String?, data: CloudGameClassifiedGameLibLabel): LineItem<FigGameFilterComponent.ViewObject, *> {
        val viewObject = FigGameFilterComponent.ViewObject().apply {
            tvFigGameLibraryFilterText.setText(data.sLabelName)
            tvFigGameLibraryFilterCloseIcon.isClickable = true
            extras.putInt("labelId", data.iLabelId)
        }

        val eventListener = object : FigGameFilterComponent.Event() {
            override fun clickCallback(
                activity: Activity?,
                view: View?,
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int
            ): Boolean {
                // Only the close-icon key does anything. Every click still returns true.
                when (viewKey) {
                    "FigGameFilterComponent-TV_FIG_GAME_LIBRARY_FILTER_CLOSE_ICON" -> {
                        // data is the label captured when this chip was built, so each chip
                        // removes only its own label.
                        deleteFilterData(data)
                    }
                }
                return true
            }

            override fun longClickCallback(
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int
            ): Boolean {
                // Long clicks are reported as handled without doing anything.
                return true
            }
        }

        return LineItemBuilder<FigGameFilterComponent.ViewObject, FigGameFilterComponent.Event>()
            .setViewType(FigGameFilterComponent::class.java).setViewObject(viewObject).setLineEvent(eventListener).build() as LineItem<FigGameFilterComponent.ViewObject, *>
    }
}
