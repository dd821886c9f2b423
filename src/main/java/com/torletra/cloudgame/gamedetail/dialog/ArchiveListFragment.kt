/*
 * Shows one page of game archives in a two-column grid, either the hot list or the latest list,
 * chosen by the type that create stores in the arguments. The list comes from a
 * GameArchiveViewModel shared with an enclosing archive dialog fragment. The fragment observes the
 * chosen list and passes each emission to its Adapter, switching between an empty placeholder and
 * the grid. Tapping a row opens the archive detail screen. Its try button runs a trial through a
 * separate purchase view model after a confirmation tip, and its purchase button opens a purchase
 * dialog whose callback asks the shared view model to refresh.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.cloudgame.gamedetail.FigGameArchiveDetailActivity
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.archive.GameArchivePurchaseDialog
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchivePurchaseViewModel
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchiveViewModel
import com.torletra.cloudgame.kotlinext.so
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.coroutines.launch

class ArchiveListFragment : Fragment() {

    companion object {
        const val TYPE_HOT = 0
        const val TYPE_NEW = 1
        private const val GAME_ARCHIVE_LIST_TYPE = "GAME_ARCHIVE_LIST_TYPE"

        /**
         * Stores the list type in the arguments bundle; onViewCreated treats TYPE_HOT as the hot
         * list and any other value as the latest list.
         */
        fun create(type: Int) : ArchiveListFragment {
            val args = bundleOf(
                GAME_ARCHIVE_LIST_TYPE to type
            )
            return ArchiveListFragment().apply {
                arguments = args
            }
        }
    }

    // Shared with the enclosing archive dialog fragment
    private val gameArchiveViewModel: GameArchiveViewModel by viewModels(
        ownerProducer = { GameArchiveDialogFragment.requireArchiveFragment(this)!! }
    )
    /**
     * Scoped to this fragment alone, unlike the archive view model, so each page gets its own
     * instance.
     */
    private val purchaseViewModel: GameArchivePurchaseViewModel by viewModels()

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ArchiveListFragment.Adapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.ds_game_archive_recommend_list, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emptyView = view.findViewById<View>(R.id.ds_gamearchive_empty_container)
        recyclerView = view.findViewById(R.id.ds_game_archive_recyclerview)

        adapter = Adapter(this)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter

        // With no arguments this is null and falls through to the latest list; with arguments that
        // lack the key, getInt yields 0, which equals TYPE_HOT.
        val type = arguments?.getInt(GAME_ARCHIVE_LIST_TYPE)
        val archives = if (type == TYPE_HOT) {
            gameArchiveViewModel.hotList
        } else {
            gameArchiveViewModel.latestList
        }
        // Observing with the view lifecycle as owner removes the observer when the view is destroyed.
        archives.observe(viewLifecycleOwner, Observer { data ->
            val isEmpty = data == null || data.isEmpty()
            // Empty placeholder is shown only for an empty list, the grid otherwise
            if (isEmpty.so {
                    emptyView.visibility = View.VISIBLE
                    emptyView
                } == null) {
                emptyView.visibility = View.GONE
            }
            if ((!isEmpty).so {
                    recyclerView.visibility = View.VISIBLE
                    recyclerView
                } == null) {
                recyclerView.visibility = View.GONE
            }
            adapter.updateData(data!!)
        })
    }

    /**
     * Keeps its own copy of the rows and calls back into the fragment for its view models,
     * fragment managers and lifecycle scope, so it is bound to that one fragment instance.
     */
    internal class Adapter(private val fragment: ArchiveListFragment) :
        RecyclerView.Adapter<ViewHolder>() {

        private val data = ArrayList<ArchiveItemEntity>()

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ds_game_archive_recommend_item, parent, false)
            )
        }

        /**
         * Listeners are set again on every bind, so each one captures the item at the row's
         * current position and replaces those left from a recycled row.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val item = data[position]
            viewHolder.image.setImageURI(item.img_url)
            viewHolder.name.text = item.title
            // The sale count is shown followed by a fixed label.
            viewHolder.num.text = "${item.sale_count} 人使用"
            // sale_price is divided by 100 and formatted with two decimals, so a value of 1999
            // shows as ￥ 19.99.
            viewHolder.price.text = "￥ ${String.format("%.2f", item.sale_price / 100F)}"
            viewHolder.itemView.setOnClickListener {
                FigGameArchiveDetailActivity.start(it.context, item)
            }
            viewHolder.btnTry.setOnClickListener {
                // The trial runs only after the user confirms the tip dialog; it is launched in
                // the fragment's lifecycleScope, so it is cancelled if the fragment is destroyed.
                GameArchiveTipDialog.showTryArchiveTip(fragment.childFragmentManager) {
                    fragment.lifecycleScope.launch {
                        // tryArchive returns a success flag and a message; only a failure shows
                        // that message in a tip with a single confirm button.
                        val (ok, msg) = fragment.purchaseViewModel.tryArchive(item)
                        if (!ok) {
                            GameArchiveTipDialog.showTip(
                                fragment.childFragmentManager,
                                "提示",
                                msg,
                                null,
                                GameArchiveTipDialog.BtnInfo("确定")
                            )
                        }
                    }
                }
            }
            viewHolder.btnPurchase.setOnClickListener {
                // The dialog is shown on the parent fragment manager, and its completion callback
                // asks the shared archive view model to refresh its data.
                GameArchivePurchaseDialog.show(fragment.parentFragmentManager, item) {
                    fragment.gameArchiveViewModel.refreshData()
                }
            }
        }

        /**
         * Replaces the whole list and redraws every row; an empty list clears the grid.
         */
        fun updateData(data: List<ArchiveItemEntity>) {
            this.data.clear()
            this.data.addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does no view searches.
     */
    internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: SimpleDraweeView = itemView.findViewById(R.id.ds_gamearchive_reco_item_cover)
        val price: TextView = itemView.findViewById(R.id.ds_gamearchive_reco_item_price)
        val name: TextView = itemView.findViewById(R.id.ds_gamearchive_reco_item_name)
        val num: TextView = itemView.findViewById(R.id.ds_gamearchive_reco_item_num)
        val btnTry: TextView = itemView.findViewById(R.id.ds_gamearchive_reco_item_try)
        val btnPurchase: TextView = itemView.findViewById(R.id.ds_gamearchive_reco_item_purchase)
    }
}
