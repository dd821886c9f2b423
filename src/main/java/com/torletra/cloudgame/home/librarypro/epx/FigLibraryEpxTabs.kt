/*
 * Builds a vertical filter panel: an optional game-type row and, for each category in the
 * presenter's handleData, a title followed by rows of four clickable items. Clicks go back to the
 * presenter through setMode or onToggleLabel. onUpdateData rebuilds every view and caches each
 * category container in mListView and the type container in mGameTypeView. onUpdateState then
 * walks those caches with the same index arithmetic to set isSelected, so it must run after
 * onUpdateData and against the same handleData.
 */
package com.torletra.cloudgame.home.librarypro.epx

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.filter.FigMobileFilter
import com.torletra.cloudgame.home.librarypro.presenter.IGameStorePresenterEpx
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameClassifiedGameLibLabel
import com.dornezo.mtp.utils.DensityUtil

/**
 * 游戏筛选标签
 */
class FigLibraryEpxTabs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Items per row; both inflated row layouts are read by child index 0 until ROW_COUNT, so
     * fig_game_store_six_item_epx must hold at least this many children.
     */
    private val ROW_COUNT = 4
    /**
     * onUpdateState reads only the last element; when there is no mobile type, a hidden empty
     * placeholder is stored here instead of a real row.
     */
    private val mGameTypeView = ArrayList<LinearLayout>()
    /**
     * One container per handleData category, in the same order, so onUpdateState can find a
     * category's rows by its index.
     */
    private val mListView = ArrayList<LinearLayout>()
    private val mLinear: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.fig_game_list_tabs_layout, this, true)
        mLinear = findViewById(R.id.tabs_linear)
    }


    /**
     * Slot 0 of each category is the "不限" item, which passes null to clear the category; slot k (k
     * ≥ 1) shows vLabel[k-1].
     */
    private fun addGameFilter(gameStorePresenterEpx: IGameStorePresenterEpx) {
        gameStorePresenterEpx.handleData.forEach {  labels ->
            //设置类型布局及边距
            val view = LinearLayout(context)
            // Cached before it is filled, so its position in mListView equals the category's index
            // in handleData.
            ListEx.add(mListView, view)
            view.orientation = LinearLayout.VERTICAL

            //设置 tab name
            val tabTv = TextView(context)
            tabTv.gravity = Gravity.CENTER
            tabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(context, 14F).toFloat())
            tabTv.text = labels.wrap.sLabelTypeName

            tabTv.setTextColor(context.resources.getColor(R.color.text_black1_color))
            //将游戏类型添加到主布局中

            tabTv.setPadding(
                DensityUtil.dip2px(context, 12F),
                DSBaseApp.application.resources.getDimension(R.dimen.dp18).toInt(),
                0,
                DSBaseApp.application.resources.getDimension(R.dimen.dp6).toInt()
            )

            mLinear.addView(tabTv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT))

            //Math.ceil 向上取整
            val realGaneSize = labels.wrap.vLabel.size+1
            // Row count is the number of slots (labels plus "不限") rounded up to whole rows of
            // four. For example, 6 labels give 7 slots: 7/4 = 1 with remainder 3, so 2 rows. With
            // 0 labels there is 1 slot, so 1 row.
            val totalPageSize = if (realGaneSize / ROW_COUNT > 0) {
                if (realGaneSize % ROW_COUNT > 0) realGaneSize / ROW_COUNT + 1 else realGaneSize / ROW_COUNT
            } else {
                1
            }

            for (i in 0 until totalPageSize) {
                // Inflated without a parent; view.addView later supplies its layout params.
                val labelView = LayoutInflater.from(context).inflate(R.layout.fig_game_store_six_item_epx,
                    null) as ViewGroup
                for (j in 0 until ROW_COUNT) {
                    val item = labelView.getChildAt(j)
                    val itemTv = item.findViewById<TextView>(R.id.fig_game_store_item_tv)
                    val itemIndex = i * ROW_COUNT + j
                    // Slots past the last label become INVISIBLE rather than GONE, so the row
                    // keeps four columns of width.
                    if (itemIndex in 1 until realGaneSize) {
                        item.visibility = View.VISIBLE
                        val labelInfo = ListEx.getAt(labels.wrap.vLabel, itemIndex - 1,
                            CloudGameClassifiedGameLibLabel()
                        )
                        itemTv.text = labelInfo.sLabelName
                        item.setOnClickListener {
                            gameStorePresenterEpx.onToggleLabel(labels,labelInfo)
                        }
                    } else if (itemIndex == 0) {
                        item.visibility = View.VISIBLE
                        itemTv.text = "不限"
                        // Starts selected; onUpdateState recomputes it from the current selection.
                        item.isSelected = true
                        item.setOnClickListener {
                            gameStorePresenterEpx.onToggleLabel(labels,null)
                        }
                    } else {
                        item.visibility = View.INVISIBLE
                    }
                }
                view.addView(labelView)
            }

            mLinear.addView(view,LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))

        }



    }

    /**
     * 0 and 1 are always present, and 2 is added only when the presenter's array has it; any other
     * value is dropped. For example, [2, 5] gives [0, 1, 2] and [5] gives [0, 1].
     */
    private fun checkAndUpdateGameTypeArray(gameTypeArray: ArrayList<Int>): ArrayList<Int> {
        return if (gameTypeArray.contains(2)) {
            arrayListOf(0, 1, 2)
        } else {
            arrayListOf(0, 1)
        }
    }

    private fun onAddGameType(gameStorePresenterEpx: IGameStorePresenterEpx) {
        // With the filter active, no type block and no cache entry are made, and onUpdateState
        // skips mode handling too.
        if (FigMobileFilter.isNeedFilter()){
            return
        }
        val gameTypeList = checkAndUpdateGameTypeArray(gameStorePresenterEpx.gameTypeArray)
        // A placeholder is still cached but never added to mLinear; it has no children, so
        // onUpdateState finds no mode row.
        if (!gameTypeList.contains(2)){
            //只包含端游和不限
            val view = LinearLayout(context)
            ListEx.add(mGameTypeView, view)
            view.visibility = View.GONE
            return
        }

        //设置类型布局及边距
        val view = LinearLayout(context)
        ListEx.add(mGameTypeView, view)
        view.orientation = LinearLayout.VERTICAL
        //设置游戏类型
        val gameListView = LayoutInflater.from(context)
            .inflate(R.layout.fig_game_store_six_item_epx, null) as ViewGroup
        // The slot index doubles as the mode value passed to setMode; slot 3 is never in
        // gameTypeList, so it is always INVISIBLE.
        for (i in 0 until ROW_COUNT) {
            val item = gameListView.getChildAt(i)
            val itemTv = item.findViewById<TextView>(R.id.fig_game_store_item_tv)
            if (gameTypeList.contains(i)) {
                when (i) {
                    0 -> {
                        item.visibility = View.VISIBLE
                        itemTv.text = "不限"
                        item.isSelected = true
                        item.setOnClickListener {
                            gameStorePresenterEpx.setMode(0)
                        }
                    }
                    1 -> {
                        item.visibility = View.VISIBLE
                        itemTv.text = "端游"
                        item.isSelected = false
                        item.setOnClickListener {
                            gameStorePresenterEpx.setMode(1)
                        }
                    }
                    2 -> {
                        item.visibility = View.VISIBLE
                        itemTv.text = "手游"
                        item.isSelected = false
                        item.setOnClickListener {
                            gameStorePresenterEpx.setMode(2)
                        }
                    }
                    else -> {
                        item.visibility = View.INVISIBLE
                    }
                }
            } else {
                item.visibility = View.INVISIBLE
            }
        }
        // The row becomes the container's child 0, which onUpdateState reads back with
        // getChildAt(0).
        view.addView(gameListView)


        //添加标题
        val tabTv = TextView(context)
        tabTv.gravity = Gravity.CENTER
        tabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(context, 14F).toFloat())
        tabTv.text = "游戏类型"

        tabTv.setTextColor(context.resources.getColor(R.color.text_black1_color))
        //将游戏类型添加到主布局中

        tabTv.setPadding(
            DSBaseApp.application.resources.getDimension(R.dimen.dp12).toInt(),
            DSBaseApp.application.resources.getDimension(R.dimen.dp6).toInt(),
            0,
            DSBaseApp.application.resources.getDimension(R.dimen.dp6).toInt()
        )

        // The title is added before its container even though it is built afterwards, so it
        // appears above the row.
        mLinear.addView(tabTv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT))

        mLinear.addView(view,LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))

    }



    fun onUpdateData(gameStorePresenterEpx: IGameStorePresenterEpx) {
        // Views and both caches are cleared together, so cache indices restart at 0 and match the
        // new handleData.
        mLinear.removeAllViews()
        ListEx.clear(mListView)
        ListEx.clear(mGameTypeView)
        //添加游戏类型到tab
        onAddGameType(gameStorePresenterEpx)
        //添加标签到tab
        addGameFilter(gameStorePresenterEpx)

    }

    /**
     * Only toggles isSelected on views built by onUpdateData; null-safe lookups skip any category
     * or row that is not cached.
     */
    fun onUpdateState(gameStorePresenterEpx: IGameStorePresenterEpx) {
        val entity = gameStorePresenterEpx.handleData
        val selectLabel = gameStorePresenterEpx.selectedData

        // 更新模式
        if (!FigMobileFilter.isNeedFilter()){
            val gameTypeView = ListEx.getAt<LinearLayout>(mGameTypeView, mGameTypeView.lastIndex, null)
            val modeGroup = gameTypeView?.getChildAt(0)
            // False for the placeholder, whose getChildAt(0) is null, so mode highlighting is
            // skipped.
            if (modeGroup is ViewGroup) {
                val mode = gameStorePresenterEpx.mode
                // Modes 0–2 select the matching slot, and any other mode falls back to slot 0
                // ("不限"); for example, mode 5 highlights "不限".
                val checkIndex = when(mode){
                    0 ->  0
                    1 ->  1
                    2 ->  2
                    else -> 0
                }
                modeGroup.children.forEachIndexed { index, view ->
                    view.isSelected = index == checkIndex
                }
            }
        }
        // 更新标签
        entity.forEachIndexed { index, labelInfo -> // 遍历每一类标签
            val linearLayout = ListEx.getAt<LinearLayout>(mListView, index, null) // 缓存的每一个类型里的装item需要的布局
            val gameLabelSize = labelInfo.wrap.vLabel.size
            // True when at least one label of this category is in selectedData; it decides whether
            // "不限" is deselected.
            val anyState = labelInfo.wrap.vLabel.any { ListEx.contains(selectLabel, it) }
            val realGaneSize = gameLabelSize+1
            // Must match the row count in addGameFilter, or the slot indices would point at the
            // wrong items.
            val totalPageSize = if (realGaneSize / ROW_COUNT > 0) {
                if (realGaneSize % ROW_COUNT > 0) realGaneSize / ROW_COUNT + 1 else realGaneSize / ROW_COUNT
            } else {
                1
            }

            for (i in 0 until totalPageSize) {
                val labelView = linearLayout?.getChildAt(i) as LinearLayout?
                for (j in 0 until ROW_COUNT) {
                    val item = labelView?.getChildAt(j)
                    val itemIndex = i * ROW_COUNT + j
                    if (itemIndex in 1 until realGaneSize) {
                        val label = ListEx.getAt(labelInfo.wrap.vLabel, itemIndex - 1,
                            CloudGameClassifiedGameLibLabel()
                        )
                        item?.isSelected = ListEx.contains(selectLabel, label)
                    } else if (itemIndex == 0) {
                        // "不限" is selected exactly when no label in this category is selected.
                        item?.isSelected = !anyState
                    }
                }
            }
        }
    }

}
