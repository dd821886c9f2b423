/*
 * Shows the home tab that lists discovered local-network devices, with an optional banner, a help
 * link, a copy button and pull-to-refresh. Discovery starts in onStart and runs again on
 * pull-to-refresh or on a push signal. This fragment receives results only between onResume and
 * onPause, while it is registered as the discovery callback. Each result switches between the
 * device list and the empty layout, feeds the adapter and reports the device count. Discovery and
 * the push listener are released only in onDestroy, so discovery keeps running through onStop.
 */
package com.torletra.cloudgame.home.localstream

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.LocalStreamNetPresenter
import com.torletra.cloudgame.callback.FigGameBaseCallback
import com.torletra.cloudgame.callback.FigGameBaseData
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.discovery.FigDeviceDiscovery
import com.torletra.cloudgame.gamingroom.impl.push.FigGamingRoomPushReceive
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.home.FigHomePageFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.banner.FigResourceBannerView
import com.torletra.cloudgame.home.game.module.FigGameModule
import com.torletra.cloudgame.home.umeng.UmengReporter
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dornezo.YYT.GetCloudGameBannerResourceItemRsp
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder

class FigLocalStreamPageFragment : FigHomePageFragment(), FigDeviceDiscovery.FigDeviceDiscoveryCallback {

    companion object {
        private const val TAG = "FigLocalStreamPageFragment"

        private const val HELP_URL =
            "https://docs.example/local-stream-help"
    }

    private var mBannerView: LinearLayout? = null

    private var mDeviceListView: ListView? = null

    private var mDiscoverTextView: TextView? = null

    private var mDeviceListAdapter: DeviceListAdapter? = null

    private var mLocalStreamIcon: View? = null

    private var mEmptyLayout: ConstraintLayout? = null

    private var mDeviceListLayout: LinearLayout? = null

    private var mDeviceDiscoverManger = FigDeviceDiscovery()
    private var refreshLayout: RefreshLayout? = null

    /**
     * Requests banner resources for location 3 and, on the main thread, builds a new banner view
     * only when the response has a non-empty banner list. It then replaces whatever the container
     * held before, so repeated responses never stack banners.
     */
    private fun getLocalCloudGameBannerByLocation() {
        FigGameModule.getCloudGameBannerByLocation(3, object : FigGameBaseCallback {
            override fun onDataArrived(data: FigGameBaseData) {
                DSBaseApp.runOnMainThread {
                    // A failed cast gives null, and the check below then skips the banner
                    // entirely.
                    val rsp = data.data as? GetCloudGameBannerResourceItemRsp
                    if (rsp?.vBannerInfo?.isNotEmpty() == true) {

                        val resourceBannerView = FigResourceBannerView<com.dornezo.YYT.CloudGameBannerResourceItem>(DSBaseApp.application)


                        resourceBannerView.setData(rsp.vBannerInfo)

                        // The callback is posted through DSBaseApp.runOnMainThread and may arrive after the
                        // fragment is detached, so views are touched only while an activity is
                        // attached.
                        if (activity != null) {
                            mBannerView?.removeAllViews()
                            mBannerView?.visibility = View.VISIBLE
                            mBannerView?.addView(
                                resourceBannerView,
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            ) ?: run {
                                mBannerView?.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * Adapter whose row count is the size of the last list passed to setDeviceData, or 0 while
     * that list is null.
     */
    class DeviceListAdapter(val mContext: Context) : BaseAdapter() {
        private var mDeviceListData: List<FigDeviceData>? = null
        override fun getCount(): Int {
            return mDeviceListData?.size ?: 0
        }

        override fun getItem(position: Int): FigDeviceData? {
            // Callers stay within getCount, which keeps the index inside the list.
            return mDeviceListData?.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A new row is inflated on every call and convertView is ignored, so rows are never
         * recycled.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val deviceView =
                LayoutInflater.from(mContext).inflate(R.layout.fig_discovery_item, parent, false)
            getItem(position)?.let { deviceData ->
                deviceView.findViewById<TextView>(R.id.connect).let {
                    // A device with neither a LAN nor a WAN session running is labelled online,
                    // and any device with either session is labelled connect. Either way, a tap
                    // starts the presenter with that device.
                    if (!deviceData.isLANRunning() && !deviceData.isWANRunning()) {
                        it.text = mContext.getString(R.string.fig_device_online)
                    } else {
                        it.text = mContext.getString(R.string.fig_connect_device)
                    }
                }
                deviceView.findViewById<TextView>(R.id.name).text = deviceData.name()
                deviceView.setOnClickListener {
                    LocalStreamNetPresenter.start(deviceData)
                    FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.CLICK_DISTANCE_LINK, null)
                    UmengReporter.reportRemoteGame("local_stream_connect")
                }
            }
            return deviceView
        }

        /**
         * Replacing the list and calling notifyDataSetChanged makes the ListView ask again for the
         * count and rows.
         */
        fun setDeviceData(deviceList: List<FigDeviceData>?) {
            mDeviceListData = deviceList
            notifyDataSetChanged()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the fragment's current view when one exists, and otherwise inflates the layout
        // without attaching it to the container.
        return view ?: inflater.inflate(
            R.layout.fig_discovery_fragment,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The push listener is removed and discovery stopped here rather than in onStop, so a
        // stopped fragment can still be restarted by a push.
        unRegisterPCListChangeListener()
        stopDiscover()
    }

    /**
     * For example, null or an empty list hides the device container, shows the empty layout and
     * reports count "0". Three devices show the list and report "3". In the empty case the adapter
     * keeps its old data, which stays hidden.
     */
    override fun onDiscoveryResult(devices: List<FigDeviceData>?) {
        // Closes a pending pull-to-refresh as soon as real results arrive, before the 1000 delay
        // set in the refresh listener.
        refreshLayout?.finishRefresh()
        if (devices.isNullOrEmpty()) {
            mDeviceListLayout?.visibility = View.GONE
            mEmptyLayout?.visibility = View.VISIBLE
        } else {
            mDeviceListLayout?.visibility = View.VISIBLE
            mDeviceListAdapter?.setDeviceData(devices)
            mEmptyLayout?.visibility = View.GONE
        }
        FigGamingRoomReport.onEvent(
            FigGamingRoomEventEnum.SHOW_DEVICE_LIST,
            HashMap<String, String>().apply {
                put("count", (devices?.size ?: 0).toString())
            })
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so results are not pushed into this fragment's views while it is
        // paused.
        mDeviceDiscoverManger.removeDiscoveryCallback(this)
    }

    override fun onResume() {
        super.onResume()
        mDeviceDiscoverManger.addDiscoveryCallback(this)
    }

    override fun onStart() {
        super.onStart()
        startDiscover()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // banner设置
        mBannerView = view.findViewById(R.id.banner_view)
        // 搜索局域网设备列表等
        mDeviceListView = view.findViewById(R.id.device_list_view)
        // 列表适配器
        mDeviceListAdapter = DeviceListAdapter(activity!!)
        mDeviceListView?.adapter = mDeviceListAdapter

        mLocalStreamIcon = view.findViewById(R.id.local_stream_icon)

        mDiscoverTextView = view.findViewById(R.id.discover_txt)
        // Opens the help page in the hybrid web view over the activity on top of the lifecycle
        // stack, with the share and refresh buttons turned off.
        mDiscoverTextView?.setOnClickListener {
            val hybridParams =
                HYWebRouterParamBuilder().setShowShareButton(false).setShowRefershButton(false).getBundle()
            HYWebRouter.openUrl(
                FigLifecycleManager.gStack.topActivity(),
                HELP_URL, hybridParams
            )
        }
        // 显示空设置布局
        mEmptyLayout = view.findViewById(R.id.discover_empty_layout)
        // 显示设备列表
        mDeviceListLayout = view.findViewById(R.id.device_container)

        // 点击复制
        view.findViewById<View>(R.id.copy).setOnClickListener {
            // The cast fails with an exception if activity is null, because a null value cannot be
            // cast to the non-null ClipboardManager.
            val cm =
                activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("示例应用", ""))
            ToastUtil.showShort("官网地址已复制！")
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.CLICK_COPY_PC_WEBSITE, null)
            UmengReporter.reportRemoteGame("click", "copy_pc_website")
        }
        // The banner request and the push listener are set up once per created view, after all the
        // view fields above are assigned.
        getLocalCloudGameBannerByLocation()
        registerPCListChangeListener()

        refreshLayout = (view.findViewById<View>(R.id.refreshLayout) as RefreshLayout).apply {
            setRefreshHeader(FigRefreshHeader(activity))
            // A pull starts discovery again and always closes the header after 1000, even when no
            // result comes back.
            setOnRefreshListener {
                startDiscover()
                finishRefresh(1000)
            }
        }

    }

    /**
     * Guards against a detached fragment, since discovery needs an activity. It is called from
     * onStart, pull-to-refresh and the push listener, each time with 60 * 1000, which is 60000.
     */
    private fun startDiscover() {
        if (activity != null)
            mDeviceDiscoverManger.startDiscover(activity!!, 60 * 1000)
    }

    private fun stopDiscover() {
        mDeviceDiscoverManger.stopDiscover()
    }

    private fun registerPCListChangeListener() {
        // A server push asking for the PC list to be refreshed triggers a new discovery run.
        FigGamingRoomPushReceive.registerRefreshPCListener(object :
            FigGamingRoomPushReceive.RefreshPCListListener {
            override fun onRefresh() {
                startDiscover()
            }
        })
    }

    private fun unRegisterPCListChangeListener() {
        FigGamingRoomPushReceive.unRegisterRefreshPCListener()
    }

}
