/*
 * A RecyclerView adapter that shows a mixed list of archive entries and runs the actions their
 * rows trigger. Each entry's type selects a view holder factory. On bind, each holder receives the
 * adapter, so its buttons can call the delete, publish, unpublish, reset, load and switch methods.
 * Most actions first ask for confirmation in a tip dialog on the fragment's child fragment
 * manager, then call the view model, and on success ask it to refresh data. Setting
 * selectedArchive or isAutoArchiveEditing redraws the whole list.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.cloudgame.gamedetail.dialog.GameArchiveTipDialog.BtnInfo
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchiveViewModel
import com.dornezo.biz.util.ToastUtil
import kotlinx.coroutines.launch

internal class Adapter(private val viewModel: GameArchiveViewModel, private val fragment: MyArchiveTabFragment) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_TITLE_AUTO = 1
        const val TYPE_ARCHIVE_AUTO = 2
        const val TYPE_ARCHIVE_INREVIEW = 3
        const val TYPE_ARCHIVE_PURCHASED = 4
        const val TYPE_ARCHIVE_AUTO_NEW = 5
        const val TYPE_ARCHIVE_INREVIEW_EMPTY = 6
        const val TYPE_ARCHIVE_PURCHASED_EMPTY = 7

        // View holder factories keyed by item view type
        private val viewHolderCreators: Map<Int, (ViewGroup) -> BaseViewHolder> by lazy {
            mapOf(
                TYPE_TITLE to { container: ViewGroup -> TitleViewHolder(container) },
                TYPE_TITLE_AUTO to { container: ViewGroup -> EditTitleViewHolder(container) },
                TYPE_ARCHIVE_AUTO to { container: ViewGroup -> AutoArchiveViewHolder(container) },
                TYPE_ARCHIVE_INREVIEW to { container: ViewGroup -> InReviewArchiveViewHolder(container) },
                TYPE_ARCHIVE_PURCHASED to { container: ViewGroup -> PurchasedArchiveViewHolder(container) },
                TYPE_ARCHIVE_INREVIEW_EMPTY to { container: ViewGroup -> EmptyArchiveViewHolder(container, true) },
                TYPE_ARCHIVE_PURCHASED_EMPTY to { container: ViewGroup -> EmptyArchiveViewHolder(container, false) },
                TYPE_ARCHIVE_AUTO_NEW to { container: ViewGroup -> NewArchiveViewHolder(container) }

            )
        }
    }

    private val data = mutableListOf<MyArchiveData>()
    /**
     * Starts at -1; each assignment redraws every row, even if the value is unchanged.
     */
    var selectedArchive: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var isAutoArchiveEditing: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter until setData is called again.
     */
    fun setData(data: List<MyArchiveData>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Types outside the constants above still work, because onCreateViewHolder falls back to a
        // title holder for them.
        return data[position].type
    }

    fun deleteAutoArchives() {
        // Only entries of the auto type that are AutoArchiveData with selected set to true count,
        // e.g. three auto rows with two ticked give two ids; the data field must be non-null for
        // such rows or the map throws.
        val ids = data.filter { it.type == TYPE_ARCHIVE_AUTO && (it as? AutoArchiveData)?.selected == true }.map {
            it.data!!.archive_id
        }
        // With nothing ticked, a toast is shown and edit mode ends, with no dialog and no view
        // model call.
        if (ids.isEmpty()) {
            ToastUtil.showShortText("未选择任何存档")
            isAutoArchiveEditing = false
            notifyDataSetChanged()
            return
        }
        GameArchiveTipDialog.showTip(fragment.childFragmentManager, "是否删除存档", null, BtnInfo("取消"), BtnInfo("确认") {
            viewModel.deleteArchives(ids) { successList, _, errorMessage ->
                if (successList.size < ids.size) {
                    ToastUtil.showShortText(errorMessage ?: "删除失败")
                }
                if (successList.isNotEmpty()) {
                    isAutoArchiveEditing = false
                    notifyDataSetChanged()
                    viewModel.refreshData()
                }
            }
        })
    }

    fun showPublishDialog(archive: ArchiveItemEntity?) {
        // A null archive still opens the sale dialog, with -1 passed as the id.
        ArchiveSaleDialogFragment.showArchiveSale(fragment.childFragmentManager, archive?.archive_id ?: -1)
    }

    fun unPublish(archive: ArchiveItemEntity?) {
        // A null archive does nothing, with no dialog or message.
        if (archive == null) return
        GameArchiveTipDialog.showTip(
            fragment.childFragmentManager,
            "是否下架存档",
            "存档下架后将无法获取收益",
            BtnInfo("取消"),
            BtnInfo("确认下架") {
                viewModel.unPublishArchive(archive) { success, msg ->
                    if (!success) {
                        ToastUtil.showShortText(msg ?: "下架失败")
                    } else {
                        viewModel.refreshData()
                    }
                }
            }
        )
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): BaseViewHolder {
        // Unknown view types get a TitleViewHolder rather than failing.
        return viewHolderCreators[type]?.invoke(container) ?: TitleViewHolder(container)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Passing the adapter lets the holder call back into the action methods and onItemChange.
        viewHolder.updateData(data[position], this)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun reset(archive: ArchiveItemEntity?) {
        if (archive == null) return
        GameArchiveTipDialog.showTip(
            fragment.childFragmentManager,
            "是否重置存档",
            "重置存档将清除历史数据，恢复到初始存档",
            BtnInfo("取消"),
            BtnInfo("确认重置") {
                viewModel.resetArchive(archive) { success, msg ->
                    if (!success) {
                        ToastUtil.showShortText(msg ?: "重置存档失败")
                    } else {
                        // Success shows the returned message or a default one, but unlike the
                        // other actions it does not refresh data.
                        ToastUtil.showShortText(msg ?: "存档已重置")
                    }
                }
            }
        )
    }

    fun load(archive: ArchiveItemEntity?) {
        if (archive == null) return
        // loadArchive runs inside the fragment's lifecycleScope, so the work is cancelled when
        // that lifecycle is destroyed; its result is destructured as a success flag and a message.
        fragment.lifecycleScope.launch {
            viewModel.loadArchive(archive).let { (ok, msg) ->
                if (ok) {
                    viewModel.refreshData()
                } else {
                    GameArchiveTipDialog.showTip(fragment.childFragmentManager, "提示", msg, null, BtnInfo("确认"))
                }
            }
        }
    }

    /**
     * Unlike load, there is no null check; a null archive is passed through together with the
     * optional archiveId.
     */
    fun switch(archive: ArchiveItemEntity?, archiveId: Int? = null) {
        fragment.lifecycleScope.launch {
            viewModel.switchArchive(archive, archiveId).let { (ok, msg) ->
                if (ok) {
                    viewModel.refreshData()
                } else {
                    GameArchiveTipDialog.showTip(fragment.childFragmentManager, "提示", msg, null, BtnInfo("确认"))
                }
            }
        }
    }

    fun onItemChange(item: MyArchiveData) {
        // The lookup uses equals, so only a matching entry in the current list is redrawn; an item
        // that is not found is ignored.
        val pos = data.indexOf(item)
        if (pos >= 0) {
            notifyItemChanged(pos)
        }
    }
}
