/*
 * Screen listing the player's automatic and purchased archives in a two-column grid. It shares a
 * GameArchiveViewModel with the enclosing archive fragment. The selected archive drives which
 * entry shows as in use, and the archive list is turned into header and entry rows for the
 * adapter. While the view exists, the fragment is bound to the archive manager, so each pushed
 * archive id triggers a data refresh. It is unbound when the view is destroyed.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive

import android.os.Bundle
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.ArchiveFragment.Companion.requireArchiveFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.GameArchiveListRsp
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.archive.FigGameArchiveManager
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.ArchiveFragment
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchiveViewModel
import com.duowan.ark.bind.ViewBinder
import com.dornezo.mtp.utils.TimeUtil

class FigSettingMyArchiveFragment : Fragment() {

    /**
     * The view model is scoped to the enclosing archive fragment, so both screens share one
     * instance. The !! throws if no such fragment is found.
     */
    private val gameArchiveViewModel: GameArchiveViewModel by viewModels(
        { requireArchiveFragment()!! },
        null
    )
    private lateinit var recyclerView: RecyclerView

    /**
     * Each non-empty group adds a header and then its entries, automatic archives before purchased
     * ones. Example: 2 auto and 0 purchased give 3 rows. A null input gives an empty list.
     */
    private fun getMyArchiveDataList(archives: GameArchiveListRsp.MyArchives?): MutableList<MyArchiveData> {
        val dataList = mutableListOf<MyArchiveData>()
        val archiveList = archives ?: return dataList
        if (!archiveList.auto.isNullOrEmpty()) {
            val titleString = "自动存档（${archiveList.auto.size}）"
            // Type 0 matches TYPE_TITLE. The header text carries the group's entry count.
            dataList.add(MyArchiveData(0, titleString))
            dataList.addAll(mutableListOf<ArchiveData>().apply {
                archiveList.auto.forEach {
                    // archive_time is formatted by TimeUtil with the month-day and time pattern.
                    val time: String = TimeUtil.getFormattedTimeSeconds("MM-dd HH:mm:ss", it.archive_time)
                    this.add(ArchiveData(it, time))
                }
            })
        }
        if (!archiveList.purchased.isNullOrEmpty()) {
            val titleString = "已购存档（${archiveList.purchased.size}）"
            dataList.add(MyArchiveData(0, titleString))
            dataList.addAll(mutableListOf<ArchiveData>().apply {
                archiveList.purchased.forEach {
                    val time = TimeUtil.getFormattedTimeSeconds("MM-dd HH:mm:ss", it.archive_time)
                    this.add(ArchiveData(it, time))
                }
            })
        }
        return dataList
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ds_archive_myarchive_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with bindArchiveId in onViewCreated, so each binding lasts only as long as the
        // view.
        FigGameArchiveManager.unbindArchiveId(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyLayout: View = view.findViewById(R.id.ds_gaming_archive_empty_container)

        recyclerView = view.findViewById(R.id.ds_gaming_archive_recyclerview)
        val adapter = Adapter()
        recyclerView.adapter = adapter
        val manager = GridLayoutManager(context, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Headers span both columns and entries take one column each, so entries sit two
                // per row under full-width headers.
                return if (adapter.getItemViewType(position) == Adapter.TYPE_TITLE) 2 else 1
            }
        }
        recyclerView.layoutManager = manager
        gameArchiveViewModel.selectedArchive.observe(this.viewLifecycleOwner) {
            // A null selection maps to -1, so no entry with a real id is marked as in use.
            adapter.currentArchiveId = it?.archive_id?.toLong() ?: -1L
        }
        gameArchiveViewModel.myArchives.observe(this.viewLifecycleOwner) {
            val dataList = getMyArchiveDataList(it)
            val empty = dataList.isEmpty()
            // The empty branch does not call setData, so the adapter keeps its previous rows while
            // hidden.
            if (empty) {
                emptyLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                emptyLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                adapter.setData(dataList)
            }
        }
        // Each archive id the manager pushes reloads the view model's data, which then flows back
        // through the observers above.
        FigGameArchiveManager.bindArchiveId(this, object : ViewBinder<FigSettingMyArchiveFragment, Long>() {
            override fun bindView(view: FigSettingMyArchiveFragment?, archiveId: Long?): Boolean {
                gameArchiveViewModel.refreshData()
                return true
            }
        })
    }
}
