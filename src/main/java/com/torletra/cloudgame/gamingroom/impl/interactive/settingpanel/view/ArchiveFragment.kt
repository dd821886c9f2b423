/*
 * Shows the archive (save) panel for the current game: a horizontal tab strip and a ViewPager2
 * that hold either one page (personal archives) or two (recommended, then personal). Each emission
 * of the view model's archives data rebuilds the tabs, resets tabCount and tells the pager to
 * reload. Tab clicks move the pager, and page swipes update the selected tab. A confirm dialog
 * sends the manual-save signal. A status listener, registered in onViewCreated and removed in
 * onDestroyView, turns archive status notifications into toasts and refreshes the data when an
 * upload succeeds.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigSettingTagAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigSettingTagAdapter.BaseItemBean
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigSettingTagAdapter.TagViewHolder
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive.FigSettingMyArchiveFragment
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive.FigSettingRecommendFragment
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.ui.archive.viewmodel.GameArchiveViewModel
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.proto.Archive
import com.torletra.proto.DSCloudgameClientProto
import com.torletra.proto.DSCommandIDProto.CMDID.PROTOCOL_ARCHIVE_STATUS_NOTIFY
import com.torletra.proto.DSCommandIDProto.CMDID.PROTOCOL_CHOOSE_ARCHIVE
import com.torletra.proto.DSCommandIDProto.CMDID.PROTOCOL_HOLD_GAME_REQ
import com.torletra.proto.DSCommandIDProto.CMDID.PROTOCOL_MANUAL_SAVE_ARCHIVE
import com.torletra.signal.DSSignal
import com.torletra.signal.DisMessageListener
import com.duowan.ark.util.KLog

class ArchiveFragment : Fragment() {

    companion object {

        private const val TAG = "ArchiveFragment"

        /**
         * Recursively searches this fragment and its parent fragments for an ArchiveFragment.
         */
        fun Fragment?.requireArchiveFragment(): ViewModelStoreOwner? {
            if (this == null) return null

            try {
                return if (this is ArchiveFragment) this
                else requireParentFragment().requireArchiveFragment()
            } catch (e: Exception) {
                return null
            }
        }
    }

    /**
     * The second lambda binds a tab: title and count text are white when isPress is true and grey
     * otherwise, and both views share the same colour rule.
     */
    class ArchivesTabBean(title: String, count: String, clickCallback: (TagViewHolder) -> Unit) : BaseItemBean(clickCallback, { holder, isPress ->
        // title
        holder.getView<TextView>(R.id.ds_gaming_archive_tab_text)?.let {
            it.text = title
            if (isPress) {
                it.setTextColor(it.resources.getColor(R.color.white))
            } else {
                it.setTextColor(it.resources.getColor(R.color.color_858787))
            }
        }

        // count
        holder.getView<TextView>(R.id.ds_gaming_archive_tab_count)?.let {
            it.text = count
            if (isPress) {
                it.setTextColor(it.resources.getColor(R.color.white))
            } else {
                it.setTextColor(it.resources.getColor(R.color.color_858787))
            }
        }
    })

    private var viewPager: ViewPager2? = null

    private val tabsAdapter = FigSettingTagAdapter<ArchivesTabBean>(R.layout.ds_archive_fragment_tab_item)

    /**
     * Read by the pager's getItemCount; it stays 0 until the first archives emission, so the pager
     * shows no page before data arrives.
     */
    private var tabCount = 0

    private val viewModel by viewModels<GameArchiveViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        return view ?: inflater.inflate(R.layout.ds_archive_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration at the end of onViewCreated; without it the listener would
        // keep calling into the view model and showing toasts after the view is gone.
        DSSignal.getInstance().unregisterMessageListener(mArchiveStatusListener)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume keeps the tab counts current when the user comes back to the
        // panel.
        viewModel.refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // 手动存档
        view.findViewById<TextView>(R.id.fig_archive_add_tv).setOnClickListener {
            KLog.info(TAG, "点击保存存档")
            val isFloating = FloatingWindowManager.getInstance().isFloatingShown()
            CustomAlertView.Builder(context)
                    .setTitle2("保存存档")
                    .setMessage2("是否需要对当前进度进行存档？")
                    .setPositive4(com.torletra.cloudgame.gamingroom.impl.R.string.button_confirm)
                    .setNegative5(com.torletra.cloudgame.gamingroom.impl.R.string.control_config_cancel)
                    .setFloating(isFloating)
                    .setCancelable(true)
                    .setOnClickListener2 { view, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            manualArchive()
                        }
                    }
                    .buildAndShow()
        }

        // 初始化viewPager
        viewPager = view.findViewById<ViewPager2>(R.id.ds_gaming_archive_pager)

        view.findViewById<RecyclerView>(R.id.ds_gaming_archive_tab)?.also {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = tabsAdapter
        }

        // With a single page, position 0 is always the personal list; with two pages, position 0
        // is recommended and position 1 is personal, matching the tab click callbacks in initData.
        viewPager?.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return if (itemCount == 1) {
                    FigSettingMyArchiveFragment()
                } else {
                    when (position) {
                        0 -> FigSettingRecommendFragment()
                        else -> FigSettingMyArchiveFragment()
                    }
                }
            }

            override fun getItemCount(): Int {
                return tabCount
            }

            // Each page kind keeps its own ID: 0 for the recommended list and 1 for the personal
            // list, whatever position it sits at.
            override fun getItemId(position: Int): Long {
                return if (itemCount == 1) 1L else position.toLong()
            }

            override fun containsItem(itemId: Long): Boolean {
                // Example: going from two pages to one, id 0 is no longer contained, so the
                // recommended fragment is dropped, while id 1 stays and the personal fragment is
                // kept although it moves from position 1 to 0.
                return (itemId == 1L && itemCount > 0) || (itemId == 0L && itemCount > 1)
            }
        }

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the tab highlight in step when the page changes by swipe, not only by tab
                // click.
                tabsAdapter.setSelectPosition(position)
            }
        })


        initData()

        DSSignal.getInstance().registerMessageListener(mArchiveStatusListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        viewModel.initData(GameConnectManager.getGameId())

        // Observed with viewLifecycleOwner so the observer ends with the view, in step with the
        // listener cleanup in onDestroyView.
        viewModel.archives.observe(viewLifecycleOwner){
            val tabs = mutableListOf<ArchivesTabBean>()
            val recommendedCount = it?.recommended?.hot?.size
            // Personal count is auto plus purchased archives, with 0 when either level is null;
            // for example 2 auto and 1 purchased shows "（3）".
            val myArchivesCount = it?.my_archives?.let { myArchives -> myArchives.auto.size + myArchives.purchased.size } ?: 0
            // Elvis binds tighter than the comparison, so a null recommended list counts as 0 and
            // gives the single-tab layout.
            if (recommendedCount?:0 > 0){
                // Example: 4 hot archives give two tabs, "推荐存档（4）" going to page 0 and the
                // personal tab going to page 1; with none, the personal tab alone goes to page 0.
                tabs.add(ArchivesTabBean("推荐存档", "（$recommendedCount）") {
                    viewPager?.setCurrentItem(0)
                })
                tabs.add(ArchivesTabBean("我的存档", "（$myArchivesCount）") {
                    viewPager?.setCurrentItem(1)
                })
            } else {
                tabs.add(ArchivesTabBean("我的存档", "（$myArchivesCount）") {
                    viewPager?.setCurrentItem(0)
                })
            }

            // Must be set before notifyDataSetChanged, because the adapter's getItemCount,
            // getItemId and containsItem all read tabCount while reloading.
            tabCount = tabs.size
            tabsAdapter.setTags(tabs)

            viewPager?.adapter?.notifyDataSetChanged()
        }
    }


    private fun chooseArchive(archiveId: String?) {

        //choose archive
        val builder = Archive.ChooseArchive.newBuilder()
        val chooseArchive = builder.setCmdID(PROTOCOL_CHOOSE_ARCHIVE)
            .setArchiveId(archiveId)
            .build()
        //发送信令
        DSSignal.getInstance().send(PROTOCOL_CHOOSE_ARCHIVE, chooseArchive)
    }


    /**
     * Called only from the dialog's positive button. The listener below maps upload states 5, 6
     * and 7 to toasts.
     */
    private fun manualArchive() {
        //manual archive
        val holdGameReq =
            DSCloudgameClientProto.HoldGameReq.newBuilder().setCmdID(PROTOCOL_HOLD_GAME_REQ)
                .build()
        //发送信令
        DSSignal.getInstance().send(PROTOCOL_MANUAL_SAVE_ARCHIVE, holdGameReq)

    }


    /**
     * Created with the fragment instance, so the same object is passed to both register and
     * unregister.
     */
    private val mArchiveStatusListener =
            object : DisMessageListener<Archive.ArchiveStatus>(PROTOCOL_ARCHIVE_STATUS_NOTIFY) {
                override fun onMsg(msg: Archive.ArchiveStatus?) {
                    val state = msg?.state
                    val id = msg?.archiveId
                    KLog.info(TAG, "存档状态notify state:$state id:$id")
                    msg?.let {
                        // Each known state maps to the toast text; any unknown state yields an
                        // empty string, which is logged but not shown.
                        val result = when (it.state) {
                            4 -> {
                                "存档下载失败"
                            }
                            1 -> {
                                "该游戏不支持存档"
                            }
                            5 -> {
                                "正在上传存档"
                            }
                            7 -> {
                                "存档上传失败"
                            }
                            6 -> {
                                //刷新ui
                                viewModel.refreshData()
                                "存档上传成功"
                            }
                            2 -> {
                                // Non-local return out of onMsg through the inline let: states 2
                                // and 3 show no toast and skip the final log line.
                                return
                            }
                            3 -> {
                                return
                            }
                            else -> ""
                        }

                        // Guards against the empty result of unknown states, so no blank toast
                        // appears.
                        if (result.isNotEmpty()) {
                            ToastUtil.showCentered(result)
                        }

                        KLog.info(TAG, "存档状态notify state:$result")

                    }

                }
            }
}
