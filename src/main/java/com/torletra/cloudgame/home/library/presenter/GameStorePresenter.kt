/*
 * Holds the state behind the game-library filter panel: the label groups from the server, a
 * section table built from them, and the user's selected filter items. parseLibraryTabs stores new
 * label groups only while nothing is selected. When the groups change, it empties the built table
 * so that the next getCategory call rebuilds it: a mode section first, then one section per label
 * group. Selection calls edit the selected list and can ask the view to refresh. getTagFilter,
 * getMode and onStopPanelSelect turn the selections and the table into request values and the tag
 * count.
 */
package com.torletra.cloudgame.home.library.presenter

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.filter.FigMobileFilter
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.library.IGameStoreFragment
import com.torletra.cloudgame.home.library.adapter.GameStoreAdapter.FigFoldStoreData
import com.torletra.cloudgame.home.library.adapter.GameStoreAdapter.FigStoreData
import com.torletra.cloudgame.home.library.adapter.GameStoreAdapter.FigStoreItemData
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGameClassifiedGameLibLabelInfo
import com.dornezo.YYT.CloudGameClassifiedGameLibTagFilter
import com.dornezo.mtp.utils.FP

/**
 * @Description: 游戏库
 */
class GameStorePresenter(iBaseListView: IGameStoreFragment): FigGameListPresenter<IGameStoreFragment>(iBaseListView), IGameStorePresenter {
    private val TAG = "GameStorePresenter"

    /**
     * Items in the order they were added; add does not check for duplicates, and remove relies on
     * the items' equality.
     */
    private val mSeletedData = ArrayList<FigStoreItemData>()
    /**
     * Snapshot filled only by onStopPanelSelect; getTagNums reports its size, so the count changes
     * only when the panel is closed.
     */
    private val mTabShowData = ArrayList<FigStoreItemData>()
    /**
     * Label groups last accepted from parseLibraryTabs; getCategory builds one section from each.
     */
    private val mData = ArrayList<CloudGameClassifiedGameLibLabelInfo>()
    /**
     * Built section table; an empty list makes getCategory rebuild it, so clearing it invalidates
     * the cache.
     */
    private val mHandleData = ArrayList<FigFoldStoreData>()

    override fun parseLibraryTabs(gameType: ArrayList<Int>, labelInfo: ArrayList<CloudGameClassifiedGameLibLabelInfo>?) {
        super.parseLibraryTabs(gameType, labelInfo)
        DSBaseApp.runOnMainThread {
            // While any item is selected, incoming labels are ignored, which keeps the built table
            // unchanged under existing selections.
            if (labelInfo != null && FP.isEmptyCollection(mSeletedData)) {
                // Same groups in a different order pass both checks, so the table is kept and not
                // rebuilt.
                if (mData.size != labelInfo.size || !mData.containsAll(labelInfo)) {
                    mHandleData.clear()
                    mData.clear()
                    mData.addAll(labelInfo)
                }
            }
        }
    }


    /**
     * Uses the same view callback as a selection change, so the view reloads with the current
     * selections.
     */
    override fun onRequestData() {
        mIBaseListView.onSelectItemsChange()
    }

    override fun onAddSelectItem(data: FigStoreItemData?, needRefresh: Boolean) {
        data?.let {
            KLog.info(TAG,"添加搜索条件：$it")
            mSeletedData.add(it)
            if (needRefresh) {
                mIBaseListView.onSelectItemsChange()
            }
        }
    }

    override fun onClearSelectItem(needRefresh: Boolean) {
        mSeletedData.clear()
        if (needRefresh) {
            mIBaseListView.onSelectItemsChange()
        }
    }

    override fun onDeleteSelectItem(data: FigStoreItemData?, needRefresh: Boolean) {
        data?.let {
            KLog.info(TAG,"删除搜索条件：$it")
            mSeletedData.remove(it)
            if (needRefresh) {
                mIBaseListView.onSelectItemsChange()
            }
        }
    }

    /**
     * Newest selection comes first; the returned list is the presenter's own instance and is
     * overwritten by the next call.
     */
    override fun onStopPanelSelect(): ArrayList<FigStoreItemData> {
        mTabShowData.clear()
        mTabShowData.addAll(mSeletedData)
        mTabShowData.reverse()
        return mTabShowData
    }

    /**
     * Returns 1 if the mobile filter is active. Otherwise it reads the mode row: only the first
     * item selected gives 1, only the second gives 2, and both, neither, or an unbuilt table gives
     * 0.
     */
    override fun getMode(): Int {
        return when {
            FigMobileFilter.isNeedFilter() -> 1
            FP.isEmptyCollection(mHandleData)-> 0
            else -> {
                // Index 0 is the mode section from buildCommonStoreData; its element 1 is the row
                // holding the option items.
                val primaryItems = mHandleData[0].primaryItems
                if (FP.isEmptyCollection(primaryItems) || primaryItems.size < 2) {
                    0
                } else {
                    val items = primaryItems[1].items
                    if (FP.isEmptyCollection(items) || items.size < 2) {
                        0
                    } else {
                        if (items[0].selected && !items[1].selected) {
                            1
                        } else if (items[1].selected && !items[0].selected) {
                            2
                        } else {
                            0
                        }
                    }
                }
            }
        }
        
    }

    override fun getTagFilter(): ArrayList<CloudGameClassifiedGameLibTagFilter>? {
        val tagFilter = ArrayList<CloudGameClassifiedGameLibTagFilter>()

        // Groups selected label ids by item style, for example styles 3,3,5 with ids 10,11,7
        // become (3,[10,11]) and (5,[7]); items without libraryLabel are skipped.
        val filterMap = HashMap<Int, ArrayList<Int>>()
        /**
         * 遍历选中项的标签，取其标签id，按iLabelType分组形成列表
         */
        for (item in mSeletedData) {
            item.libraryLabel?.let { libraryLabel ->
                var list: ArrayList<Int>? = filterMap[item.style]
                if (list == null) {
                    list = ArrayList()
                    filterMap[item.style] = list
                }

                list.add(libraryLabel.iLabelId)
            }
        }

        for (entry in filterMap.entries) {
            tagFilter.add(CloudGameClassifiedGameLibTagFilter(entry.key, entry.value))
            entry.value.forEach {
                KLog.debugFormatted(TAG, "查询iLabelType=%s,vLabelId=%s", entry.key, it)
            }
        }
        // Never null; empty when nothing with a label is selected.
        return tagFilter
    }

    override fun getTagNums(): Int {
        return mTabShowData.size
    }

    /**
     * Returns the cached table when present; otherwise it builds it synchronously and delivers it
     * through the same callback.
     */
    override fun getCategory(callback: IGameStorePresenter.IGameStoreCategoryCallback?) {
        if (!FP.isEmptyCollection(mHandleData)) {
            callback?.onDataArrive(mHandleData)
            return
        }
        buildCommonStoreData(mHandleData)
        mData.forEach {
            // Rows up to index 1 get type 1, and later rows get type 2 and go into the folded
            // area.
            buildStoreData(mHandleData, it, 1, 2, 2)
        }
        callback?.onDataArrive(mHandleData)
    }

    /**
     * Builds a header of type 0 and one row of type 1 with the PC option, plus the mobile option
     * when no mobile filter applies; this section has no folded part.
     */
    private fun buildCommonStoreData(items: ArrayList<FigFoldStoreData>) {
        items.clear()
        val first = ArrayList<FigStoreData>()
        first.add(FigStoreData(DSBaseApp.application.resources.getString(R.string.fig_store_mode), 0))
        val data = ArrayList<FigStoreItemData>()
        data.add(FigStoreItemData(DSBaseApp.application.resources.getString(R.string.fig_store_mode), R.drawable.fig_game_store_choose_pc_selector, DSBaseApp.application.resources.getString(R.string.game_category_pc)))
        if (!FigMobileFilter.isNeedFilter()) {
            data.add(FigStoreItemData(DSBaseApp.application.resources.getString(R.string.fig_store_mode), R.drawable.fig_game_store_choose_mobile_selector, DSBaseApp.application.resources.getString(R.string.game_category_mobile)))
        }
        first.add(FigStoreData(data, 1))
        items.add(FigFoldStoreData(first, null, false))
    }
    
    /**
     * Splits a group's labels into rows of up to 5. The first foldCount rows follow the header;
     * later rows go to the folded list. For example, 12 labels with foldCount 2 give rows of 5, 5
     * and 2, and the last row is folded. Groups with an empty name or an empty label list add
     * nothing.
     */
    private fun buildStoreData(datas: ArrayList<FigFoldStoreData>, labelInfo: CloudGameClassifiedGameLibLabelInfo, type: Int, typeFold: Int, foldCount: Int) {
        val iLabelType = labelInfo.iLabelType
        val sLabelTypeName = labelInfo.sLabelTypeName
        val vLabel = labelInfo.vLabel
        val primaryItems: ArrayList<FigStoreData> = ArrayList<FigStoreData>()
        val secondaryItems: ArrayList<FigStoreData> = ArrayList<FigStoreData>()
        primaryItems.clear()
        secondaryItems.clear()
        if (FP.isEmptyText(sLabelTypeName) || FP.isEmptyCollection(vLabel)) {
            return
        }
        primaryItems.add(FigStoreData(sLabelTypeName, 0))
        var i = 0
        var j = 0
        // 每行最多5个标签，超过foldCount行的放入折叠区
        while (i < vLabel.size) {
            val data: ArrayList<FigStoreItemData> = ArrayList()
            var k = 0
            while (k < 5 && i < vLabel.size) {
                data.add(FigStoreItemData(sLabelTypeName, 0, vLabel[i], iLabelType))
                i++
                k++
            }
            if (j >= foldCount) {
                secondaryItems.add(FigStoreData(data, typeFold))
            } else {
                primaryItems.add(FigStoreData(data, type))
            }
            j++
        }

        datas.add(FigFoldStoreData(primaryItems, secondaryItems, true))
    }
}
