/*
 * Adapts a flat list of LineItem data to RecyclerView. View creation goes to ListLineContext, and
 * binding goes to the list-line component it returns for each item. Data enters only through
 * replaceAndNotify, which swaps the whole list and redraws everything. Position lookups take the
 * position modulo the list size, and every bind receives a fresh callback that forwards item
 * clicks to mListLineCallBack.
 */
package com.torletra.cloudgame.home.item

import android.app.Activity
import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.duowan.ark.ui.widget.ViewHolder
import com.raldavex.collections.ListEx
import com.dornezo.kkk.listframe.component.BaseLineEvent
import com.dornezo.kkk.listframe.component.IListLineComponent
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.ListLineCallback
import com.dornezo.kkk.listframe.component.ListLineContext
import java.lang.ref.WeakReference

/**
 * 静态展示数据
 *
 * 不支持选择
 * 不支持添加删除数据
 * 不支持Header/Footer
 */
class FigInfiniteListLineRecyclerViewAdapter(activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Held weakly, so the adapter does not keep the activity alive; once the activity is
     * collected, binding receives null as the activity.
     */
    private var mActivity: WeakReference<Activity> = WeakReference(activity)
    private val mListLineContext: ListLineContext = ListLineContext()
    var mListLineCallBack: ListLineCallback? = null

    /**
     * 数据源
     */
    val mViewDataList: MutableList<LineItem<out Parcelable?, out BaseLineEvent?>> =
        mutableListOf<LineItem<out Parcelable?, out BaseLineEvent?>>()

    fun replaceAndNotify(viewDataList: List<LineItem<out Parcelable?, out BaseLineEvent?>>){
        // A full replacement followed by notifyDataSetChanged, so every visible item rebinds; an
        // empty input leaves zero items.
        ListEx.clear(mViewDataList)
        ListEx.addAll(mViewDataList, viewDataList, false)
        notifyDataSetChanged()
    }

    /**
     * Returns true as the click result when no mListLineCallBack is set; otherwise the callback's
     * own result is used.
     */
    fun createEmptyListLineCallback(): ListLineCallback? {
        return ListLineCallback { param ->
            mListLineCallBack?.onItemClick(param) ?: true
        }
    }

    /**
     * 设置listLineCallback
     */
    @Deprecated("")
    fun setListLineCallback(listLineCallback: ListLineCallback?) {
        mListLineCallBack = listLineCallback
    }

    override fun getItemViewType(position: Int): Int {
        // The item count equals the list size, so with 3 items positions 0 to 2 map to themselves.
        // A missing item falls back to view type 0.
        val realPosition = position % mViewDataList.size
        return ListEx.getAt<LineItem<*, *>>(mViewDataList, realPosition, null)?.viewType ?: 0

    }

    override fun getItemCount(): Int {
        return mViewDataList.size
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   item的父布局
     * @param viewType same as [RecyclerView.Adapter.getItemViewType]
     * @return 要绑定到adapter的ViewHolder，其基类为[ViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ListLineContext.createRecycleViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Resolves to the overload taking the ViewHolder subtype, which then binds with null
        // payloads.
        onBindViewHolder(holder as ViewHolder, position)
    }

    /**
     * 用 position 对数据条数取模后的数据绑定 ViewHolder。
     *
     * @param holder   `ViewHolder`
     * @param position item 的 position，取数据时对 [mViewDataList] 的大小取模
     * @param payloads 局部刷新参数
     */
    fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any?>?) {
        val realPosition = position % mViewDataList.size
        val viewData: LineItem<*, *>? =
            ListEx.getAt<LineItem<*, *>>(mViewDataList, realPosition, null)
        // The component is looked up from the item itself; the original position is passed on, not
        // the reduced index.
        val mItemComponent: IListLineComponent = mListLineContext.getListLineComponent(viewData, position)
        mItemComponent.bindViewHolder(mActivity.get(), holder, position, createEmptyListLineCallback(), payloads)

    }


    /**
     * 不带 payloads 地绑定 ViewHolder。
     *
     * @param viewHolder `ViewHolder`
     * @param position   item 的 position
     */
    fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        onBindViewHolder(viewHolder, position, null)
    }


}
