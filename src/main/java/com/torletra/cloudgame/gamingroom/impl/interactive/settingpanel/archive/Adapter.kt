/*
 * Shows the player's archives as a list of section headers and archive entries, and handles a
 * request to switch to another archive. The fragment fills rows through setData and sets
 * currentArchiveId; each change to either redraws the whole list. View holders call load when a
 * use button is tapped. load asks for confirmation, then records the pending archive id and sends
 * a choose-archive command over the signal channel.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.archive.FigGameArchiveManager
import com.torletra.proto.Archive
import com.torletra.proto.DSCommandIDProto
import com.torletra.signal.DSSignal

/**
 * 我的存档列表适配器
 */
internal class Adapter : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_ARCHIVE = 1

        /**
         * Maps each view type to a holder factory. It is built lazily the first time a holder is
         * created.
         */
        private val viewHolderCreators: Map<Int, (ViewGroup) -> BaseViewHolder> by lazy {
            mapOf(
                TYPE_TITLE to { container: ViewGroup -> TitleViewHolder(container) },
                TYPE_ARCHIVE to { container: ViewGroup -> ArchiveViewHolder(container) }
            )
        }
    }

    private val data = mutableListOf<MyArchiveData>()

    /**
     * The starting value is read from the manager when the adapter is built. The setter rebinds
     * every row so the "in use" button follows the new id. The fragment sets -1 when nothing is
     * selected.
     */
    var currentArchiveId: Long = FigGameArchiveManager.getArchiveId()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = data[position].type

    fun load(view: View, archive: ArchiveItemEntity?) {
        // A null entity returns before any dialog is shown.
        archive ?: return
        CustomAlertView.Builder(view.context).setTitle2("是否读取存档").setMessage2("切换云存档将 重启游戏\n请勿切换屏幕")
            .setPositive3("使用存档").setNegative3("稍后再说").setOnClickListener2{ _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Runs only for the positive button. The manager records the target id before
                    // the command is sent.
                    FigGameArchiveManager.setSwitchArchiveId(archive.archive_id.toLong())

                    val request = Archive.ChooseArchive.newBuilder().apply {
                        this.cmdID = DSCommandIDProto.CMDID.PROTOCOL_CHOOSE_ARCHIVE
                        // The id is stored as a Long but sent as a string.
                        this.archiveId = archive.archive_id.toString()
                    }.build()
                    DSSignal.getInstance()
                        .send(DSCommandIDProto.CMDID.PROTOCOL_CHOOSE_ARCHIVE, request)
                }
            }.buildAndShow()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<MyArchiveData>) {
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until the next setData.
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        viewHolder.updateData(data[position], this)
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): BaseViewHolder {
        // An unknown view type falls back to a title holder instead of failing.
        return viewHolderCreators[type]?.invoke(container) ?: TitleViewHolder(container)
    }
}
