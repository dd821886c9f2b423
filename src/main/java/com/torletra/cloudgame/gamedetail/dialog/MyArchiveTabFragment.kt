/*
 * Shows the player's own archives as a two-column grid grouped under three section titles. The
 * view model comes from the owner that GameArchiveDialogFragment.requireArchiveFragment returns,
 * so this fragment shares that owner's archive state. Two LiveData streams drive the grid:
 * myArchives is flattened by getMyArchiveDataList into title, archive and placeholder rows for the
 * adapter, and selectedArchive passes the chosen archive id to the adapter. A flattened list with
 * no rows hides the grid and shows the empty container instead.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.GameArchiveListRsp
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchiveViewModel
import com.dornezo.mtp.utils.TimeUtil

class MyArchiveTabFragment : Fragment() {

    /**
     * Because of the !!, requireArchiveFragment must return non-null when the view model is first
     * read, or a NullPointerException is thrown.
     */
    private val gameArchiveViewModel: GameArchiveViewModel by viewModels(
        ownerProducer = {
            GameArchiveDialogFragment.requireArchiveFragment(this)!!
        },
    )

    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ds_game_myarchive_list, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyContainer = view.findViewById<View>(R.id.ds_gamearchive_empty_container)
        recyclerView = view.findViewById(R.id.ds_game_archive_recyclerview)
        val mAdapter = Adapter(gameArchiveViewModel, this)
        recyclerView.adapter = mAdapter
        val layoutManager = GridLayoutManager(
            context,
            2,
        )
        // View types 0 and 1 fill both columns as full-width rows, and any type above 1 takes one
        // column, so those cells pair up side by side.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mAdapter.getItemViewType(position) > 1) 1 else 2
            }
        }
        recyclerView.layoutManager = layoutManager
        gameArchiveViewModel.selectedArchive.observe(viewLifecycleOwner) {
            // When nothing is selected the adapter gets -1.
            mAdapter.selectedArchive = it?.archive_id ?: -1
        }
        gameArchiveViewModel.myArchives.observe(viewLifecycleOwner) {
            val archiveDataList = getMyArchiveDataList(it)
            // On an empty list setData is skipped, so the hidden adapter keeps its earlier rows.
            if (archiveDataList.isEmpty()) {
                emptyContainer.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                emptyContainer.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                mAdapter.setData(archiveDataList)
            }
        }
    }

    /**
     * Null data gives an empty list. Otherwise three sections are built in a fixed order: auto
     * title and auto archives, sale title and in-review archives, then purchased title and
     * purchased archives, each followed by placeholders where needed. If all three source lists
     * are empty, the whole result, titles included, becomes an empty list so the empty container
     * shows.
     */
    private fun getMyArchiveDataList(data: GameArchiveListRsp.MyArchives?): List<MyArchiveData> {
        val list = ArrayList<MyArchiveData>()
        if (data != null) {
            var dataSize = 0
            val autoTitle = TitleData(type = 1, title = "自动存档")
            list.add(autoTitle)

            var autoArchiveList = data.auto.map {
                val date = TimeUtil.getFormattedTimeSeconds("MM-dd", it.archive_time)
                val time = TimeUtil.getFormattedTimeSeconds("HH:mm", it.archive_time)
                AutoArchiveData(it, date, time)
            }
            dataSize += autoArchiveList.size
            list.addAll(autoArchiveList)
            autoTitle.count = autoArchiveList.size
            // total is never below 4, e.g. 2 auto archives give count 2 and total 4, while 6 give
            // count 6 and total 6.
            autoTitle.total = Math.max(4, autoArchiveList.size)

            // Fewer than four auto archives add only one placeholder, not one for each missing
            // slot.
            if (autoArchiveList.size < 4) {
                val emptyData = EmptyArchiveData(5)
                list.add(emptyData);
            }
            //寄售
            val saleTitle = TitleData(type  = 0, title = "寄售存档")
            list.add(saleTitle)
            var saleList = data.in_review.map {
                MyArchiveData(3, data = it)
            }
            dataSize += saleList.size
            list.addAll(saleList)
            saleTitle.count = saleList.size
            saleTitle.total = Math.max(4, saleList.size)

            if (saleList.size < 4) {
                // Pads the sale section to four cells, e.g. 1 archive adds 3 placeholders and 4 or
                // more add none.
                for (i in (1..(4 - saleList.size))) {
                    val emptyData = EmptyArchiveData(6)
                    list.add(emptyData);
                }
            }
            //已购
            val buyTitle = TitleData(type = 0, title = "已购存档")
            list.add(buyTitle)
            var buyList = data.purchased.map {
                MyArchiveData(4, data = it)
            }
            dataSize += buyList.size
            list.addAll(buyList)
            buyTitle.count = buyList.size

            // The purchased title never gets a total, and its section gets one placeholder only
            // when it is empty.
            if (buyList.isEmpty()) {
                val emptyData = EmptyArchiveData(7)
                list.add(emptyData)
            }
            return if (dataSize > 0) {
                list
            } else {
                emptyList()
            }
        }
        return list
    }
}
