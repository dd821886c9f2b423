/*
 * Shows recommended game archives in a two-column grid and handles buying or trying one. The list
 * comes from a GameArchiveViewModel owned by the ArchiveFragment that requireArchiveFragment
 * returns, and its hotList LiveData pushes each new list into RecAdapter. That adapter's row
 * buttons call back into buyArchive and tryArchive here. Buying goes through
 * GameArchivePurchaseDialog and then asks the shared view model to refresh. Trying asks for
 * confirmation first, then runs this fragment's own GameArchivePurchaseViewModel in a coroutine
 * and shows an alert if it reports failure.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive

import android.content.DialogInterface
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.ArchiveFragment.Companion.requireArchiveFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.archive.FigGameArchiveManager
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.ArchiveFragment
import com.torletra.cloudgame.gamingroom.impl.ui.archive.GameArchivePurchaseDialog
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchivePurchaseViewModel
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchiveViewModel
import kotlinx.coroutines.launch

class FigSettingRecommendFragment : Fragment() {

    /**
     * Owned by the ArchiveFragment from requireArchiveFragment rather than by this fragment; the
     * lazy delegate looks it up on first use, and the !! throws if that lookup returns null.
     */
    private val gameArchiveViewModel by viewModels<GameArchiveViewModel>(
        ownerProducer = { requireArchiveFragment()!! }
    )

    private val purchaseViewModel by viewModels<GameArchivePurchaseViewModel>()

    private val adapter = RecAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ds_archive_recommend_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout's root must be a RecyclerView; any other root leaves the screen with no
        // adapter and no observer.
        val recycleView = view as? RecyclerView ?: return

        recycleView.layoutManager = GridLayoutManager(context, 2)
        recycleView.adapter = adapter

        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not add a second one.
        viewLifecycleOwner.apply {
            gameArchiveViewModel.hotList.observe(this) {
                adapter.updateData(it)
            }
        }
    }

    // 购买存档
    internal fun buyArchive(archive: ArchiveItemEntity) {
        GameArchivePurchaseDialog.show(childFragmentManager, archive) {
            gameArchiveViewModel.refreshData()
            // If the archive just bought is the one currently loaded, it stops being treated as a
            // trial.
            if (FigGameArchiveManager.getArchiveId() == archive.archive_id.toLong()) {
                FigGameArchiveManager.setTrailGame(false)
            }
        }
    }

    // 试玩存档
    internal fun tryArchive(archive: ArchiveItemEntity) {
        CustomAlertView.Builder(context).apply {
            setTitle2("是否试玩存档？")
            setMessage2("试玩的存档不会保存")
            setNegative3("取消")
            setPositive3("确认试玩")
            setOnClickListener2 { _, i ->
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // Runs in the fragment's lifecycle scope, so it is cancelled if the fragment
                    // is destroyed; the pair's first value marks success and its second is the
                    // message shown on failure.
                    lifecycleScope.launch {
                        val pair = purchaseViewModel.tryArchive(archive, true)
                        if (!pair.first) {
                            val msg = pair.second
                            CustomAlertView.Builder(context).apply {
                                setTitle2("试玩存档失败")
                                setMessage2(msg)
                                setPositive3("确认")
                            }.buildAndShow()
                        }
                    }
                }
            }
        }.buildAndShow()
    }
}
