/*
 * Builds the in-game settings panel, with a strip of tag buttons and a pager of setting pages. The
 * constructors run initData before initView because the pager adapter and the tag grid's span
 * count read the lists that initData fills. The order of viewpagerTags sets each page's pager
 * position, which tag clicks and the page-selected handler both look up. show() makes the panel
 * visible, collapses the in-game player panel and requests the user's remaining play time, which
 * is rounded and shown when the reply arrives. While attached, the panel registers itself with
 * FigConfigTransfer and follows the handing state through a GameStartArgs binding; detaching
 * undoes both.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GameTimeRsp
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomUI
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigBaseConstraintPanel
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigGameSettingAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigSettingTagAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.SettingNoScrollableViewPager
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.bind.ViewBinder
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @description 云游戏的设置面板，包含一系列配置项
 */
class FigSettingPanel : FigBaseConstraintPanel {
    private var mAdapter: FigSettingTagAdapter<FigSettingTagBean> = FigSettingTagAdapter()
    private var mAvailableTime: TextView? = null
    private var mAvailableContainer: View? = null
    /**
     * One entry per tag button; its size becomes the grid's span count in initView.
     */
    private val tags = mutableListOf<FigSettingTagBean>()
    private var tagRecyclerView: RecyclerView? = null
    private var viewPager: SettingNoScrollableViewPager? = null
    /**
     * Pager pages in position order; a page's index here is its pager position. It can differ in
     * length from tags, because some tags open no page and the keyboard page has no tag.
     */
    private val viewpagerTags = mutableListOf<FigSettingFragmentType>()

    /**
     * Every constructor calls initData then initView; reversing them would give the adapter and
     * grid empty lists.
     */
    constructor(context: Context) : super(context) {
        initData()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initData()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initData()
        initView()
    }

    /**
     * With errcode 0, it shows all_day_sec when is_all_day_time_only is set and total_time_sec
     * otherwise. A non-zero errcode shows errmsg as a toast, and a null body or a failed call
     * changes nothing.
     */
    private fun getCloudGameUserTime() {
        FigLogManager.info(TAG, "getCloudGameUserTime")
        val service = ServiceCenter.getService(IHttpRequest::class.java)
        service.getGameTime(UserIdGenerator.getUid().toString(), object : Callback<GameTimeRsp?> {
            override fun onResponse(call: Call<GameTimeRsp?>, response: Response<GameTimeRsp?>?) {
                val gameTimeRsp = response?.body()
                FigLogManager.info(
                    TAG,
                    "getGameTime onResponse errcode:" + gameTimeRsp?.errcode
                            + " errmsg:" + gameTimeRsp?.errmsg
                            + " all_day_sec:" + gameTimeRsp?.all_day_sec
                            + "  free_sec:" + gameTimeRsp?.free_sec
                            + " is_all_day_time_only:" + gameTimeRsp?.is_all_day_time_only
                            + " pay_sec:" + gameTimeRsp?.pay_sec
                            + " total_time_sec:" + gameTimeRsp?.total_time_sec
                )
                if (gameTimeRsp != null) {
                    if (gameTimeRsp.errcode == 0) {
                        if (gameTimeRsp.is_all_day_time_only) {
                            showAvailableTime(gameTimeRsp.all_day_sec)
                        } else {
                            showAvailableTime(gameTimeRsp.total_time_sec)
                        }
                    } else {
                        ToastUtil.showShort(gameTimeRsp.errmsg)
                    }
                }
            }

            override fun onFailure(call: Call<GameTimeRsp?>, t: Throwable) {}
        })
    }

    /**
     * Rounds seconds up to whole minutes: 61 gives 1 + 1 = 2, 120 gives 2, and 0 gives 0.
     */
    private fun getRemainMinute(remainTime: Long): Long {
        return remainTime / 60 + if (remainTime % 60 != 0L) 1 else 0
    }

    private fun initData() {
        viewpagerTags.add(FigSettingFragmentType.PAGE_SETTING)
         tags.add(
            FigSettingTagBean(
                R.string.fig_setting_panel_setting_title,
                R.drawable.fig_setting_panel_tag_setting_nornal,
                R.drawable.fig_setting_panel_tag_setting_selected,
            onClick = {
                FigSettingReportManager.reportSettingPanelNaviEvent("setting")
                val position = viewpagerTags.indexOf(FigSettingFragmentType.PAGE_SETTING)
                if(position >= 0) {
                    viewPager?.setCurrentItem(position, false)
                }
            }))
        // The archive tag and page exist only when archiving is enabled. This moves
        // PAGE_SELECT_KEYBOARD from position 1 to 2.
        if(GameConnectManager.enableArchive) {
            viewpagerTags.add(FigSettingFragmentType.PAGE_ARCHIVE)
            tags.add(FigSettingTagBean(R.string.fig_setting_panel_archive_tip,
                R.drawable.fig_setting_panel_tag_archive_normal,
                R.drawable.fig_setting_panel_tag_archive_selected,
                onClick = {
                    FigSettingReportManager.reportSettingPanelNaviEvent("archive")
                    val position = viewpagerTags.indexOf(FigSettingFragmentType.PAGE_ARCHIVE)
                    if(position >= 0) {
                        viewPager?.setCurrentItem(position, false)
                    }
                }))
        }

        // The mini-window and quit tags have no selected drawable and no page; they act directly
        // on the gaming-room UI.
        tags.add(FigSettingTagBean(R.string.fig_small_win, R.drawable.fig_setting_panel_tag_minwin, null, onClick = {
            FigSettingReportManager.reportSettingPanelNaviEvent("mini")
            FigGamingRoomComponent.getGamingRoomUI().suspendGame()
        }))

        tags.add(FigSettingTagBean(R.string.fig_quit, R.drawable.fig_setting_panel_tag_exit, null, onClick = {
            FigSettingReportManager.reportSettingPanelNaviEvent("exit")
            FigGamingRoomComponent.getGamingRoomUI().exitGameWithString(context, R.string.exit_game_msg)
        }))

        // The keyboard page is added last and has no tag in this panel.
        viewpagerTags.add(FigSettingFragmentType.PAGE_SELECT_KEYBOARD)
        mAdapter.setTags(tags)
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.fig_setting_panel, this, true)
        mAvailableTime = findViewById(R.id.fig_setting_panel_available_time_tv)
        mAvailableContainer = findViewById(R.id.fig_setting_panel_time_container)

        viewPager = findViewById<SettingNoScrollableViewPager>(R.id.fig_setting_panel_viewpage)?.also {vp ->
            val fragmentManager = (FigLifecycleManager.gStack.topActivity() as FragmentActivity).supportFragmentManager
            // The adapter gets the same viewpagerTags list, so its pages follow the same positions
            // used by the listeners below.
            vp.adapter = FigGameSettingAdapter(fragmentManager, viewpagerTags)
            vp.setCurrentItem(0, false)
            // There are at most three pages, so a limit of 3 keeps every page loaded while the
            // panel is shown.
            vp.offscreenPageLimit = 3
            vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Hides the play-time container on the keyboard page and shows it on every
                    // other page.
                    if(viewpagerTags[position] == FigSettingFragmentType.PAGE_SELECT_KEYBOARD) {
                        mAvailableContainer?.visibility = View.GONE
                    } else {
                        mAvailableContainer?.visibility = View.VISIBLE
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        tagRecyclerView = findViewById<RecyclerView>(R.id.fig_setting_panel_tag_rv)?.apply {
            // The span count equals tags.size. With horizontal orientation each span is a row, so
            // every tag gets its own row within a single column.
            layoutManager = GridLayoutManager(getContext(), tags.size, GridLayoutManager.HORIZONTAL, false)
        }
        tagRecyclerView?.adapter = mAdapter
        findViewById<View>(R.id.fig_setting_panel_click)?.also {
            // Besides hiding this panel, this also asks FigConfigTransfer to hide every panel,
            // unlike hide().
            it.setOnClickListener {
                visibility = View.INVISIBLE
                FigConfigTransfer.hideAllPanel()
            }
        }

        findViewById<View>(R.id.fig_setting_panel_container)?.also {
            // The empty listener makes the container clickable, so it consumes its own taps
            // instead of passing them on.
            it.setOnClickListener { }
        }
    }

    /**
     * Example: 3661 seconds gives 62 minutes, that is 1 hour and 2 minutes. The text is set only
     * while attached, since the reply can arrive after the panel has left the window.
     */
    private fun showAvailableTime(time: Long) {
        val min = getRemainMinute(time)
        val hour = min / 60
        val result = hour.toString() + "小时" + min % 60 + "分钟"
        if (isAttachedToWindow) {
            mAvailableTime?.visibility = VISIBLE
            mAvailableTime?.text = result
        }
    }

    /**
     * Only changes visibility; it does not touch other panels.
     */
    override fun hide() {
        visibility = View.INVISIBLE
    }

    override fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * First applies the handing state already in the start args, if any. It then binds to later
     * changes: each change updates the gaming-room UI immediately and posts the visibility toggle
     * to the main thread.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigSettingPanelTransfer(this)
        val startUpArgs = GameConnectManager.mStartUpArgs
        startUpArgs?.also { args ->
            val enableHanding = args.getHandingState()
            if(FigGamingRoomComponent.getGamingRoomUI() is FigGamingRoomUI) {
                (FigGamingRoomComponent.getGamingRoomUI() as FigGamingRoomUI).setIsHandingUp(enableHanding)
            }
            FigConfigTransfer.toggleHandingVisible(enableHanding)
        }
        GameStartArgs.bindHandingStatus(this, object : ViewBinder<FigSettingPanel, Boolean>() {
            override fun bindView(view: FigSettingPanel, handingState: Boolean): Boolean {
                if(FigGamingRoomComponent.getGamingRoomUI() is FigGamingRoomUI) {
                    (FigGamingRoomComponent.getGamingRoomUI() as FigGamingRoomUI).setIsHandingUp(handingState)
                }
                FigLifecycleManager.runOnMainThread {
                    FigConfigTransfer.toggleHandingVisible(handingState)
                }
                // Returning true is what bindView reports to ViewBinder for every state it
                // receives.
                return true
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Registering null clears the panel reference held by FigConfigTransfer.
        FigConfigTransfer.registerFigSettingPanelTransfer(null)
        GameStartArgs.unbindHandingStatus(this)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consumes every touch that reaches the panel, so none passes on to its parent.
        return true
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    override fun show() {
        // Each call to show starts a fresh play-time request, so the shown time is refreshed every
        // time the panel opens.
        visibility = View.VISIBLE
        FigGamingRoomComponent.mTogetherGamingCallback?.collapseInGamePlayerPanel()
        getCloudGameUserTime()
    }

    companion object {
        private const val TAG = "FigSettingPanel"
    }
}
