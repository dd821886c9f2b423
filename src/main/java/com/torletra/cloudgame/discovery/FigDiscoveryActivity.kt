/*
 * Shows a screen that searches for nearby devices, lists the ones that are available and lets the
 * user connect to one. A search starts in onStart, from the discover button, and whenever a
 * PC-list refresh push arrives. Each search switches the views into a searching state.
 * FigDeviceDiscovery then hands its results to onDiscoveryResult, which swaps that state for
 * either an error panel or a list of device rows. The activity is registered as the discovery
 * callback only between onResume and onPause, and discovery and the push listener are both
 * released in onDestroy. User actions are reported both through FigGamingRoomReport and through
 * MobclickAgent events.
 */
package com.torletra.cloudgame.discovery

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torletra.cloudgame.FigLocalStreamLog
import com.torletra.cloudgame.LocalStreamNetPresenter
import com.torletra.cloudgame.cgdiscovery.R
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.push.FigGamingRoomPushReceive
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomBaseActivity
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.umeng.analytics.MobclickAgent

/**
 * Acts as its own discovery callback, so the discovery manager calls back into this activity's
 * views.
 */
class FigDiscoveryActivity : FigGamingRoomBaseActivity() ,FigDeviceDiscovery.FigDeviceDiscoveryCallback{
    companion object{
        private const val TAG = "FigDiscoveryActivity"
        private const val HELP_URL = "https://help.example/discovery"
    }
    /**
     * One manager per activity instance; it is started, stopped and given callbacks only from this
     * class's lifecycle methods.
     */
    private var mDeviceDiscoverManger = FigDeviceDiscovery()
    private var mBannerView: LinearLayout? = null
    private var mDeviceContainer: LinearLayout? = null
    private var mDiscoverBtn: View? = null
    private var mDiscoveringAnimationView: View? = null
    private var mDiscoverTextView:TextView? = null
    private var mDiscoverError:View? = null
    private var mDiscoverDesc:TextView? = null
    private var mLocalStreamIcon: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_discovery_activity)
        setTranslucentStatus(true,true)
        findViewById<View>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.scan_btn).setOnClickListener {
            reportRemoteGame("click","scan")
        }
        mBannerView = findViewById<LinearLayout>(R.id.banner_view)
        mDeviceContainer = findViewById<LinearLayout>(R.id.device_container)
        mLocalStreamIcon = findViewById<View>(R.id.local_stream_icon)
        mDiscoverBtn = findViewById<View>(R.id.discover)
        mDiscoverBtn?.setOnClickListener {
            startDiscover()
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.CLICK_DEVICE_SEARCH, null)
            reportRemoteGame("local_stream_discover")
        }
        mDiscoveringAnimationView = findViewById<View>(R.id.discovering)
        mDiscoverTextView = findViewById((R.id.discover_txt))
        mDiscoverError = findViewById(R.id.discover_error)
        mDiscoverDesc = findViewById(R.id.discover_desc)
        // Puts a plain-text clip on the system clipboard, shows a confirmation toast, then reports
        // the click on both analytics paths.
        findViewById<View>(R.id.copy).setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val copyStr = "示例应用"
            val messageClip = ClipData.newPlainText(copyStr, "")
            clipboard.setPrimaryClip(messageClip)
            ToastUtil.showShort("官网地址已复制！")
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.CLICK_COPY_PC_WEBSITE, null)
            reportRemoteGame("click","copy_pc_website")
        }
        findViewById<View>(R.id.feedback).setOnClickListener{
            FigGamingRoomComponent.mGamingEventCallback?.feedback(null,8)
            FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.CLICK_FEED_BACK, null)
            reportRemoteGame("click","feedback")
        }
        findViewById<View>(R.id.discover_help_tv).setOnClickListener{
        }
        // Registered once per creation and paired with the unregister call in onDestroy.
        registerPCListChangeListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops discovery when the activity is destroyed; the UI is not reset here because the
        // views go away with the activity.
        stopDiscover()
        unRegisterPCListChangeListener()
    }

    /**
     * A refresh push restarts the whole search, which also puts the views back into the searching
     * state.
     */
    private fun registerPCListChangeListener(){
        FigGamingRoomPushReceive.registerRefreshPCListener(object :
                FigGamingRoomPushReceive.RefreshPCListListener {
            override fun onRefresh() {
                FigLocalStreamLog.info("PC list change onRefresh invoke")
                startDiscover()
            }
        })
    }

    private fun unRegisterPCListChangeListener(){
        FigGamingRoomPushReceive.unRegisterRefreshPCListener()
    }

    /**
     * Replaces any banner content with the given view, sized to fill the banner. Passing null
     * clears the banner and hides it.
     */
    fun injectView(view:View?){
        mBannerView?.removeAllViews()
        if (view != null){
            mBannerView?.visibility = View.VISIBLE
            mBannerView?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else{
            mBannerView?.visibility = View.GONE
        }

    }

    /**
     * Passes 60000 as the second argument to the manager and moves every status view into its
     * searching state. onDiscoveryResult later clears the selection and animation set here.
     */
    private fun startDiscover(){
        mDeviceDiscoverManger.startDiscover(this,60000)
        mDiscoverBtn?.isSelected = true
        mDiscoveringAnimationView?.visibility = View.VISIBLE
        mDiscoverTextView?.text = resources.getString(R.string.fig_discovering)
        mDiscoverError?.visibility = View.GONE
        mDiscoverDesc?.visibility = View.VISIBLE
        mDiscoverDesc?.text = resources.getString(R.string.fig_discovering_desc)
    }

    private fun stopDiscover(){
        mDeviceDiscoverManger.stopDiscover()
    }

    /**
     * Always ends the searching state first. After that it shows either the error panel (for null
     * or empty results) or one inflated row per available device.
     */
    override fun onDiscoveryResult(devices: List<FigDeviceData>?) {
        mDiscoverBtn?.isSelected = false
        mDiscoverTextView?.text = resources.getString(R.string.fig_discover)
        mDiscoveringAnimationView?.visibility = View.GONE
        mDeviceContainer?.removeAllViews()
        // isNullOrEmpty treats null the same as an empty list. In the else branch the compiler
        // knows devices is not null.
        if (devices.isNullOrEmpty()){
            mDeviceContainer?.visibility = View.GONE
            mLocalStreamIcon?.visibility = View.VISIBLE
            mDiscoverError?.visibility = View.VISIBLE
            mDiscoverDesc?.visibility = View.VISIBLE
            mDiscoverDesc?.text = resources.getString(R.string.fig_discovery_error_desc)
        } else{
            mDeviceContainer?.visibility = View.VISIBLE
            mLocalStreamIcon?.visibility = View.GONE
            mDiscoverError?.visibility = View.GONE
            mDiscoverDesc?.visibility = View.GONE
            // Position among the added (available) devices only
            var displayIndex = 0
            // If every device is unavailable, the container becomes visible but holds no rows.
            for (index in devices.indices) {
                val device = devices[index]
                if (device.isAvailable()){
                    val itemView = LayoutInflater.from(this).
                    inflate(R.layout.fig_discovery_item,null)
                    val connectView = itemView.findViewById<TextView>(R.id.connect)
                    // A device whose cloud game is running gets a disabled button, but its row
                    // still appears.
                    connectView.isEnabled = !device.isCloudGameRunning()
                    connectView.setOnClickListener{
                        LocalStreamNetPresenter.start(device)
                        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.CLICK_DISTANCE_LINK, null)
                        reportRemoteGame("local_stream_connect")
                    }
                    // The label shows "running" if either LAN or WAN streaming is active, and
                    // otherwise shows the connect text.
                    if (device.isLANRunning() || device.isWANRunning()){
                        connectView.text = resources.getString(R.string.fig_device_running)
                    } else {
                        connectView.text = resources.getString(R.string.fig_connect_device)
                    }
                    itemView.findViewById<TextView>(R.id.name).text = device.name()
                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                            .LayoutParams
                            .WRAP_CONTENT)
                    // Only the first row that is actually added gets no top margin. For devices
                    // [unavailable, available, available], the second device becomes display 0
                    // with margin 0, and the third becomes display 1 with the dp12 margin.
                    lp.topMargin = if (displayIndex == 0) 0 else
                        this.applicationContext.resources.getDimensionPixelOffset(R.dimen.dp12)
                    // Inserting at displayIndex keeps the rows in the same order as the incoming
                    // list, because displayIndex always equals the number of rows added so far.
                    mDeviceContainer?.addView(itemView, displayIndex,lp)
                    displayIndex++
                }
            }
        }
        val map = HashMap<String,String>()
        // The count covers all devices received, including unavailable ones, and falls back to 0
        // for null. For example, [unavailable, available] reports "2" while showing one row.
        map["count"] =  (devices?.size ?: 0).toString()
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.SHOW_DEVICE_LIST,map)

    }

    override fun onPause() {
        super.onPause()
        // Pairs with addDiscoveryCallback in onResume, so this activity is a callback only while
        // it is resumed.
        mDeviceDiscoverManger.removeDiscoveryCallback(this)
    }

    override fun onResume() {
        super.onResume()
        mDeviceDiscoverManger.addDiscoveryCallback(this)
        reportRemoteGame("show", "game_lib")
    }

    override fun onStart() {
        super.onStart()
        // The search restarts each time the activity becomes visible, which runs before onResume
        // registers the callback.
        startDiscover()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Logs the fixed "remote_game_event" event, carrying the given type and from values as
     * properties.
     */
    fun reportRemoteGame(type: String, from: String) {
        val properties: MutableMap<String, Any> = mutableMapOf()
        properties["type"] = type
        properties["from"] = from
        MobclickAgent.onEventObject(this, "remote_game_event", properties)
    }

    /**
     * Uses the argument as the event name itself, with "from" always set to "lib".
     */
    fun reportRemoteGame(event: String) {
        val properties: MutableMap<String, Any> = mutableMapOf()
        properties["from"] = "lib"
        MobclickAgent.onEventObject(this, event, properties)
    }
}
