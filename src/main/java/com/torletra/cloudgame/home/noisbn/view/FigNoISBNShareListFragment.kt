/*
 * Shows a list of shared cloud games, loaded from a content URL inside an alert, and lets the user
 * install them or share a chosen subset again. refresh asks the presenter for the list, and the
 * presenter answers through the IFigNoISBNShareListPresenter callbacks on this fragment, each of
 * which posts its work to the main thread before touching views. The header share icon switches
 * the rows into a checkbox selection mode, and the bottom share button sends the checked packages
 * and the user's nickname to the presenter, whose onGameShared result opens a share board. Install
 * requests are queued in mInstalledGameList and matched, oldest first, with each
 * onSetupGameFinished result. Row state lives in each item's view object and extras bundle, and
 * changes show only after notifyDataSetChanged.
 */
package com.torletra.cloudgame.home.noisbn.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigGameLibraryNoMoreComponent
import com.torletra.cloudgame.home.component.FigLibraryGameComponent
import com.torletra.cloudgame.home.game.FigGameListAdapter
import com.torletra.cloudgame.home.noisbn.NoISBNClipboardManager
import com.torletra.cloudgame.home.noisbn.bean.DismissNoISBNAlert
import com.torletra.cloudgame.home.noisbn.presenter.FigNoISBNShareListPresenter
import com.torletra.cloudgame.home.noisbn.presenter.IFigNoISBNShareListPresenter
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.brisaria.social.share.ShareParams
import com.brisaria.social.share.listener.OnShareListener
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.share.api2.KiwiShareParams
import com.dornezo.kkk.base.share.api2.KiwiShareType
import com.dornezo.kkk.base.share.api2.api.IKiwiShareUI
import com.dornezo.kkk.base.share.api2.config.ShareConfig2
import com.dornezo.kkk.base.share.api2.listener.KiwiShareListener
import com.dornezo.kkk.base.share.api2.listener.OnShareBoardListener2
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * The alert passed in is dismissed on back and on an empty or failed load, and is made visible
 * once data arrives; contentUrl is the address handed to the presenter on every refresh.
 */
class FigNoISBNShareListFragment(
    figNoISBNShareListAlert: com.torletra.cloudgame.home.noisbn.view.FigNoISBNShareListAlert,
    contentUrl: String,
    contentText: String
) : FigBaseListRecyclerFragment<FigNoISBNShareListPresenter, FigGameListAdapter?>(),
    IFigNoISBNShareListPresenter {
    internal val TAG = "FigNoISBNShareListFragment"

    /**
     * These view references are filled by initView and stay null before it runs; every use goes
     * through a safe call, so a callback that arrives early leaves the views untouched.
     */
    private var mLLTopHeader: LinearLayout? = null
    private var mIvBack: ImageView? = null
    private var mTvHeader: TextView? = null
    private var mIvShare: ImageView? = null
    private var mLLShareHeader: LinearLayout? = null
    private var mTvSelectAll: TextView? = null
    private var mTvSelectCancel: TextView? = null
    private var mTvSelectTitle: TextView? = null
    private var mTvSetupPrompt: TextView? = null
    private var mFLBottomSetup: FrameLayout? = null
    private var mBtnSetupAll: Button? = null
    private var mFLBottomShare: FrameLayout? = null
    private var mBtnBottomShare: Button? = null

    private var mFigNoISBNShareListAlert: com.torletra.cloudgame.home.noisbn.view.FigNoISBNShareListAlert =
        figNoISBNShareListAlert
    private var mContentUrl: String = contentUrl
    private var mContentText: String = contentText
    private val mImageUrl = "https://cloudgame.example/img/logo.png"

    /**
     * Share code delivered by onShareInfoArrived and passed to every setupShareCloudGame call; it
     * is null until that callback has run.
     */
    private var mShareCode: String? = null
    /**
     * True while rows show checkboxes. Show and hide use it so each switch runs once, and the
     * select-all, cancel, item-selected, clear and select-all paths do nothing while it is false.
     */
    private var mIsShowCheckBox = false
    /**
     * Pending install batches in request order: processInstallAll and onClickInstallGame append,
     * and onSetupGameFinished removes the head, so each result is paired with the oldest
     * outstanding request.
     */
    private var mInstalledGameList: ArrayList<InstallGames> =
        arrayListOf()

    /**
     * Tried in this order when sharing to QQ; the first package whose activity starts ends the
     * attempt.
     */
    internal val QQ_PACKAGES: Array<String> = arrayOf<String>(
        "com.tencent.mobileqq",
        "com.tencent.tim"
    )

    /**
     * Package names of one install request, kept so the matching rows can be marked installed when
     * its result arrives.
     */
    class InstallGames(val vGamePackage: ArrayList<String>)

    /**
     * Sets up load-more on content_view, the empty, loading and net-error status views, and
     * network handling. Load-more is later switched off by setHasMore(false), because the list
     * arrives in one response.
     */
    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        var loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        var empty = FigListEmptyView()
        var loading = FigListLoadingView()
        var netError = FigNetErrorView()
        val viewStatusFeature = buildDefaultStatusView().setEmptyView(empty).setLoadingView(loading)
            .setNetErrorView(netError)
            .setStatusEnabled(true).build()
        val netFeature = NetFeature(this, this)
        val builder = FeatureConfig.Builder(this)
            .setLoadMoreFeature(loadMoreFeature)
            .setViewStatusFeature(viewStatusFeature)
            .setNetFeature(netFeature)
        return builder
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_no_isbn_share_list_fragment
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ControlSpeedLayoutManager(getActivity(), RecyclerView.VERTICAL, false, 8)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds the header, selection bar and bottom bars, then wires their clicks; the list itself is
     * set up by super.initView.
     */
    override fun initView(view: View?) {
        super.initView(view)
        mLLTopHeader = view?.findViewById(R.id.ll_top_header)
        mIvBack = view?.findViewById(R.id.iv_back)
        mTvHeader = view?.findViewById(R.id.tv_header)
        mIvShare = view?.findViewById(R.id.iv_no_isbn_share)
        mLLShareHeader = view?.findViewById(R.id.ll_share_header)
        mTvSelectAll = view?.findViewById(R.id.tv_select_all)
        mTvSelectTitle = view?.findViewById(R.id.tv_select_title)
        mTvSelectCancel = view?.findViewById(R.id.tv_select_cancel)
        mTvSetupPrompt = view?.findViewById(R.id.tv_setup_prompt)
        mFLBottomSetup = view?.findViewById(R.id.fl_bottom_setup)
        mBtnSetupAll = view?.findViewById(R.id.btn_setup_all)
        mFLBottomShare = view?.findViewById(R.id.fl_bottom_share)
        mBtnBottomShare = view?.findViewById(R.id.btn_bottom_share)
        // Back closes the whole alert; it does not just leave selection mode.
        mIvBack?.setOnClickListener { mFigNoISBNShareListAlert.dismiss() }

        // Swaps the top header for the selection bar, hides the setup prompt, and shows checkboxes
        // and the share bar. The share button starts disabled until onItemSelected or select-all
        // finds a checked row.
        mIvShare?.setOnClickListener {
            // switch to share selection mode
            mLLTopHeader?.visibility = View.GONE
            mLLShareHeader?.visibility = View.VISIBLE
            mTvSetupPrompt?.visibility = View.GONE
            showGameItemCheckBox()
            mFLBottomShare?.visibility = View.VISIBLE
            disableShareButton()
        }

        // Toggles between checking every row and clearing every row. hasAllGameItemSelected
        // returns true when there are no game rows, so on such a list a tap takes the clear branch
        // and the share button stays disabled.
        mTvSelectAll?.setOnClickListener {
            if (mIsShowCheckBox == true) {
                val bAllSelected = hasAllGameItemSelected()

                if (bAllSelected) { // all selected,clear select all
                    mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_select_all)
                    clearSelectAllGameItem()
                    disableShareButton()
                } else { // not all selected,select all
                    mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_unselect_all)
                    selectAllGameItem()
                    enableShareButton()
                }
            }
        }

        // Checks are cleared before hideGameItemCheckBox is called, because clearSelectAllGameItem
        // does nothing once mIsShowCheckBox is false.
        mTvSelectCancel?.setOnClickListener {
            // leave share selection mode
            if (mIsShowCheckBox == true) {
                mLLTopHeader?.visibility = View.VISIBLE
                mLLShareHeader?.visibility = View.GONE
                mTvSetupPrompt?.visibility = View.VISIBLE

                clearSelectAllGameItem()
                hideGameItemCheckBox()
                mFLBottomShare?.visibility = View.GONE
            }
        }

        // Runs only when at least one row is checked; the presenter's answer comes back through
        // onShareInfoArrived and onGameShared.
        mBtnBottomShare?.setOnClickListener {
            // get share code and show share dialog
            val bHasSelectedGame = hasSelectedGameItem()
            if (bHasSelectedGame) {
                val vShareGamePackage = getSelectedGamePackageList()
                var sNickName =
                    (ServiceCenter.getService<IFigUserInfoComponent>(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).module
                        .userInfo.nickName
                // If FP.isEmptyText reports the nickname empty, it is replaced by an empty string,
                // so the non-null assertion below always has a value.
                if (FP.isEmptyText(sNickName)) {
                    sNickName = ""
                }
                mPresenter.getSelectShareCloudGameUrl(sNickName!!, vShareGamePackage)
            }
        }

        // Installs every row that is still marked installable; see processInstallAll.
        mBtnSetupAll?.setOnClickListener {
            // setup all do not installed game

            processInstallAll()
        }
    }

    /**
     * Every refresh mode, load-more included, reloads the whole list from mContentUrl; results
     * arrive in onDataArrived.
     */
    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        mPresenter.getShareCloudGameListFromUrl(mContentUrl)
    }

    /**
     * The fragment passes itself as the callback target, so presenter results land in the override
     * methods below.
     */
    override fun createPresenter(): FigNoISBNShareListPresenter {
        return FigNoISBNShareListPresenter(this)
    }

    /**
     * May be called off the main thread, so all work is posted to it. An iCode of 0 means the
     * request succeeded; any other code shows the invalid-URL toast and closes the alert. A
     * successful but null or empty list also closes the alert, with its own toast.
     */
    override fun onDataArrived(data: List<LineItem<*, *>>?, iCode: Int) {
        DSBaseApp.postToMain(Runnable {
            KLog.infoFormatted(TAG, "FigNoISBNShareListFragment.onDataArrived data=%s, iCode=%s", data, iCode)
            if (iCode == 0) {
                if (data == null || data.size <= 0) {
                    ToastUtil.showToast(R.string.no_isbn_share_url_empty) // get share game list empty, dismiss share list
                    mFigNoISBNShareListAlert.dismiss()
                    return@Runnable
                }
                mFigNoISBNShareListAlert.setContentVisible(true) // get share url succeed, set game list view visible

                ArkUtils.postEvent(DismissNoISBNAlert())

                // REPLACE_ALL drops any earlier rows, and setHasMore(false) stops further
                // load-more requests.
                endRefresh(data, RefreshListener.RefreshMode.REPLACE_ALL)
                setHasMore(false)

                // Gives every game row the same dp8 padding on all sides, and the last game row an
                // extra dp92 at the bottom. For example, if dp8 resolves to 16 px and dp92 to 184
                // px, the last row gets 16 px on top and sides and 200 px at the bottom.
                for (dataItem: LineItem<*, *> in getDataSource()) {
                    val objViewObject = dataItem.getViewObjectCopy()
                    if (objViewObject is FigLibraryGameComponent.ViewObject) {
                        val libraryGameViewObject = objViewObject
                        val iPadding = DSBaseApp.getApplication().getResources()
                            .getDimension(R.dimen.dp8).toInt()
                        if (isLastFigLibraryGameComponent(libraryGameViewObject)) {
                            val iAddPadding = DSBaseApp.getApplication().getResources()
                                .getDimension(R.dimen.dp92).toInt()
                            libraryGameViewObject.libraryGame
                                .setPadding(iPadding, iPadding, iPadding, iPadding + iAddPadding)
                        } else {
                            libraryGameViewObject.libraryGame.setPadding(
                                iPadding,
                                iPadding,
                                iPadding,
                                iPadding
                            )
                        }
                    }
                }
                // Greys the install-all button when no game row is left installable. That includes
                // a list with no game rows at all.
                if (hasAllGameCannotInstall()) {
                    disableInstallAllButton()
                }
            } else {
                ToastUtil.showToast(R.string.no_isbn_share_url_invalid)
                mFigNoISBNShareListAlert.dismiss()
            }
        })
    }

    /**
     * Collects the packages of rows whose GameCanInstall extra is true or absent, queues them as
     * one batch and asks the presenter to set them up with mShareCode. For example, rows A (no
     * flag), B (false) and C (true) give [A, C]. When nothing is installable, a toast is shown and
     * nothing is queued.
     */
    private fun processInstallAll() {
        val vGamePackage = arrayListOf<String>()
        for (dataItem: LineItem<*, *> in getDataSource()) {
            val objViewObject = dataItem.getViewObjectCopy()
            if (objViewObject is FigLibraryGameComponent.ViewObject) {
                val libraryGameViewObject = objViewObject
                val CanInstall = libraryGameViewObject.extras.getBoolean("GameCanInstall", true)
                if (CanInstall) {
                    val sGamePackage = libraryGameViewObject.extras.getString("sGamePackage")
                    if (sGamePackage != null) {
                        vGamePackage.add(sGamePackage)
                    }
                }
            }
        }
        if (vGamePackage.size > 0) {
            val installGames = InstallGames(vGamePackage)
            mInstalledGameList.add(installGames)

            // The batch is queued before the request is sent, so the matching onSetupGameFinished
            // can take it from the head of the queue.
            mPresenter.setupShareCloudGame(vGamePackage, mShareCode)

        } else {
            ToastUtil.showToast(R.string.no_isbn_all_game_installed)
        }
    }

    /**
     * Ignored outside selection mode. It recomputes the share button state from all rows rather
     * than from isSelect or position, so the state holds whatever order rows are toggled in. The
     * label then reads unselect-all only while every game row is checked.
     */
    override fun onItemSelected(isSelect: Boolean, position: Int) {
        DSBaseApp.postToMain(Runnable {
            if (mIsShowCheckBox) {
                val bHasSelectedGameItem = hasSelectedGameItem()
                if (bHasSelectedGameItem) {
                    enableShareButton()
                } else {
                    disableShareButton()
                }

                val bAllSelected = hasAllGameItemSelected()
                if (bAllSelected) { // all selected,clear select all
                    val sCancelSelectAll = context?.getString(R.string.no_isbn_share_unselect_all)
                    mTvSelectAll?.text = sCancelSelectAll
                } else { // not all selected,select all
                    mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_select_all)
                }
            }
        })
    }

    /**
     * Returns false at the first unchecked game row, and true otherwise, including when there are
     * no game rows; non-game rows such as the footer are skipped.
     */
    private fun hasAllGameItemSelected(): Boolean {
        for (dataItem: LineItem<*, *> in getDataSource()) {
            val objViewObject = dataItem.getViewObjectCopy()
            if (objViewObject is FigLibraryGameComponent.ViewObject) {
                val libraryGameViewObject = objViewObject
                if (libraryGameViewObject.checkGame.isChecked() == false) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns true at the first checked game row, and false for a list with no checked game rows.
     */
    private fun hasSelectedGameItem(): Boolean {
        for (dataItem: LineItem<*, *> in getDataSource()) {
            val objViewObject = dataItem.getViewObjectCopy()
            if (objViewObject is FigLibraryGameComponent.ViewObject) {
                val libraryGameViewObject = objViewObject
                if (libraryGameViewObject.checkGame.isChecked()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the packages of checked game rows in list order. A checked row without an
     * sGamePackage extra adds nothing, so the result can be shorter than the number of checked
     * rows.
     */
    private fun getSelectedGamePackageList(): ArrayList<String> {
        val vGamePackage = arrayListOf<String>()
        for (dataItem: LineItem<*, *> in getDataSource()) {
            val objViewObject = dataItem.getViewObjectCopy()
            if (objViewObject is FigLibraryGameComponent.ViewObject) {
                val libraryGameViewObject = objViewObject
                if (libraryGameViewObject.checkGame.isChecked()) {
                    val sGamePackage = libraryGameViewObject.extras.getString("sGamePackage")
                    if (sGamePackage != null) {
                        vGamePackage.add(sGamePackage)
                    }
                }
            }
        }
        return vGamePackage
    }

    /**
     * Disabled look is a grey background with white text; enableShareButton reverses both and
     * turns the button back on.
     */
    private fun disableShareButton() {
        mBtnBottomShare?.isEnabled = false
        mBtnBottomShare?.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape_disabled)
        mBtnBottomShare?.setTextColor(Color.WHITE)
    }

    private fun enableShareButton() {
        mBtnBottomShare?.isEnabled = true
        mBtnBottomShare?.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape)
        mBtnBottomShare?.setTextColor(Color.parseColor("#1E0A00"))
    }

    /**
     * Runs once per entry into selection mode. Each game row shows its checkbox, moves its icon
     * right, hides its start button, becomes clickable and gets the same padding as in
     * onDataArrived. The start margin is 16 times the display density, so at density 3 it is 48
     * px. The footer row is hidden and its height set to 0, so it leaves no gap. The label is
     * reset to select-all.
     */
    private fun showGameItemCheckBox() {
        if (mIsShowCheckBox == false) {
            mIsShowCheckBox = true

            val sCancelSelectAll = context?.getString(R.string.no_isbn_share_select_all)
            mTvSelectAll?.text = sCancelSelectAll

            for (dataItem: LineItem<*, *> in getDataSource()) {
                val objViewObject = dataItem.getViewObjectCopy()
                if (objViewObject is FigLibraryGameComponent.ViewObject) {
                    val libraryGameViewObject = objViewObject
                    val checkGame = libraryGameViewObject.checkGame
                    checkGame.setVisibility(View.VISIBLE)

                    val iStartMargin =
                        16.0f * DSBaseApp.getApplication().getResources().getDisplayMetrics().density
                    libraryGameViewObject.gameIcon.setMargins(
                        iStartMargin.toInt(),
                        0,
                        0,
                        0
                    )

                    val startGame = libraryGameViewObject.startGame
                    // The start button is GONE in selection mode so the checkbox takes its space.
                    // hideGameItemCheckBox restores it as VISIBLE.
                    startGame.setVisibility(View.GONE)

                    libraryGameViewObject.libraryGame.setClickable(true)
                    val iPadding = DSBaseApp.getApplication().getResources()
                        .getDimension(R.dimen.dp8).toInt()
                    if (isLastFigLibraryGameComponent(libraryGameViewObject)) {
                        val iAddPadding = DSBaseApp.getApplication().getResources()
                            .getDimension(R.dimen.dp92).toInt()
                        libraryGameViewObject.libraryGame
                            .setPadding(
                                iPadding,
                                iPadding,
                                iPadding,
                                iPadding + iAddPadding
                            )
                    } else {
                        libraryGameViewObject.libraryGame
                            .setPadding(iPadding, iPadding, iPadding, iPadding)
                    }
                } else if (objViewObject is FigGameLibraryNoMoreComponent.ViewObject) {
                    val noMoreViewObject = objViewObject
                    noMoreViewObject.noMoreContentParams.setVisibility(View.GONE)
                    noMoreViewObject.noMoreContentParams.mHeight = 0
                }
            }
            // The changes above are made on view objects; this redraw is what puts them on screen.
            notifyDataSetChanged()
        }
    }

    /**
     * Walks the list from the end and compares against the first game row found there, so trailing
     * non-game rows such as the footer are skipped. Returns false for an empty list or one with no
     * game rows. Each call rescans the list, so the padding loops scan once per row.
     */
    private fun isLastFigLibraryGameComponent(viewObject: FigLibraryGameComponent.ViewObject): Boolean {
        val mList = getDataSource()
        val iLastIndex: Int = mList.size - 1
        var index = iLastIndex
        while (index >= 0) {
            val dataItem = mList.get(index)
            val objViewObject = dataItem.getViewObjectCopy()
            if (objViewObject is FigLibraryGameComponent.ViewObject) {
                val gameViewObject = objViewObject
                return viewObject == gameViewObject
            }
            index--
        }
        return false
    }

    /**
     * Every row goes back to dp8 padding here, and the last row keeps its extra dp92 bottom padding,
     * as in onDataArrived and showGameItemCheckBox.
     */
    private fun hideGameItemCheckBox() {
        // Undoes showGameItemCheckBox: it hides the checkbox, resets the icon margin to 0, shows
        // the start button again, makes the row not clickable and restores the footer at dp70
        // height.
        if (mIsShowCheckBox == true) {
            mIsShowCheckBox = false

            for (dataItem: LineItem<*, *> in getDataSource()) {
                val objViewObject = dataItem.getViewObjectCopy()
                if (objViewObject is FigLibraryGameComponent.ViewObject) {
                    val libraryGameViewObject = objViewObject
                    val checkGame = libraryGameViewObject.checkGame
                    checkGame.setVisibility(View.GONE)

                    libraryGameViewObject.gameIcon.setMargins(
                        0,
                        0,
                        0,
                        0
                    )

                    val startGame = libraryGameViewObject.startGame
                    startGame.setVisibility(View.VISIBLE)

                    libraryGameViewObject.libraryGame.setClickable(false)
                    val iPadding = DSBaseApp.getApplication().getResources()
                        .getDimension(R.dimen.dp8).toInt()
                    if (isLastFigLibraryGameComponent(libraryGameViewObject)) {
                        val iAddPadding = DSBaseApp.getApplication().getResources()
                            .getDimension(R.dimen.dp92).toInt()
                        libraryGameViewObject.libraryGame
                            .setPadding(iPadding, iPadding, iPadding, iPadding + iAddPadding)
                    } else {
                        libraryGameViewObject.libraryGame.setPadding(iPadding, iPadding, iPadding, iPadding)
                    }
                } else if (objViewObject is FigGameLibraryNoMoreComponent.ViewObject) {
                    val noMoreViewObject = objViewObject
                    noMoreViewObject.noMoreContentParams.setVisibility(View.VISIBLE)
                    noMoreViewObject.noMoreContentParams.mHeight = DSBaseApp.getApplication().getResources()
                        .getDimension(R.dimen.dp70).toInt()
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Unchecks every game row and redraws; it does nothing outside selection mode.
     */
    private fun clearSelectAllGameItem() {
        if (mIsShowCheckBox) {
            for (dataItem: LineItem<*, *> in getDataSource()) {
                val objViewObject = dataItem.getViewObjectCopy()
                if (objViewObject is FigLibraryGameComponent.ViewObject) {
                    val libraryGameViewObject = objViewObject
                    libraryGameViewObject.checkGame.setChecked(false)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Checks every game row and redraws; callers set the label and the share button themselves.
     */
    private fun selectAllGameItem() {
        if (mIsShowCheckBox) {
            for (dataItem: LineItem<*, *> in getDataSource()) {
                val objViewObject = dataItem.getViewObjectCopy()
                if (objViewObject is FigLibraryGameComponent.ViewObject) {
                    val libraryGameViewObject = objViewObject
                    libraryGameViewObject.checkGame.setChecked(true)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Sets the header to the sharer's title and stores the share code for later setup calls. A
     * name longer than 6 characters is cut to its first 6 plus an ellipsis, so "abcdefghij"
     * becomes "abcdef…", while "abcdef" stays whole. The string resource is a format pattern that
     * receives the shortened name.
     */
    override fun onShareInfoArrived(nickName: String, sShareCode: String?) {
        DSBaseApp.postToMain(Runnable {
            // set header title from the sharer's nick name
            // set mShareCode = sShareCode
            var sShareName: String = nickName
            if (nickName.length > 6) {
                sShareName = nickName.substring(0, 6) + "…"
            }

            var sTitle =
                DSBaseApp.getApplication().getString(R.string.no_isbn_game_share_title)
            sTitle = java.lang.String.format(sTitle, sShareName)

            mTvHeader?.text = sTitle
            mShareCode = sShareCode
        })
    }

    /**
     * On success the share text is copied to the clipboard first, so the Copy choice only needs to
     * show its toast. The share board opens only when the fragment's context is an Activity;
     * otherwise the text is still copied but no board appears. A failure shows only a toast.
     */
    override fun onGameShared(
        result: Boolean,
        shareCode: String?,
        shareUrl: String?,
        shareContent: String?
    ) {
        DSBaseApp.postToMain(Runnable {
            if (result == true) {
                ToastUtil.showToast(R.string.no_isbn_share_content_copied_toast)
                NoISBNClipboardManager.setSelfClipboardText(shareContent)

                if (context is Activity) {
                    val shareTypes = listOf<KiwiShareType>(
                        KiwiShareType.WeiXin,
                        KiwiShareType.QQ,
                        KiwiShareType.SinaWeibo,
                        KiwiShareType.Copy
                    )
                    val config = ShareConfig2.Builder().setList(shareTypes).build()
                    ServiceCenter.getService(IKiwiShareUI::class.java).showShareDialog(
                        (context as Activity).fragmentManager, config, object : OnShareBoardListener2 {
                            override fun onClick(type: KiwiShareType) {
                                val params = KiwiShareParams(type)
                                // WeiXin and SinaWeibo share plain text through share(), QQ sends
                                // an ACTION_SEND intent directly to the QQ packages, and any other
                                // type is only logged.
                                when (type) {
                                    KiwiShareType.WeiXin -> {
                                        params.contentType = ShareParams.ContentType.TEXT
                                        params.message = shareContent
                                        share(params)
                                    }

                                    KiwiShareType.SinaWeibo -> {
                                        params.contentType = ShareParams.ContentType.TEXT
                                        params.message = shareContent
                                        share(params)
                                    }

                                    KiwiShareType.QQ -> {
                                        // This return leaves onClick, so empty share text opens
                                        // nothing.
                                        if (TextUtils.isEmpty(shareContent)) {
                                            // nothing to share without content
                                            return
                                        }
                                        shareTo(QQ_PACKAGES, shareContent)
                                    }

                                    KiwiShareType.Copy -> {
                                        ToastUtil.showToast(R.string.no_isbn_share_content_copied_toast)
                                    }

                                    else -> {
                                        KLog.error(TAG, "unknown share $type")
                                    }
                                }
                            }

                            override fun onDismiss() {
                            }
                        })
                }
            } else { // get share code failed
                ToastUtil.showToast(R.string.no_isbn_get_share_code_failed)
            }
        })
    }

    /**
     * Sends the text as text/plain to the given package with ACTION_SEND. It returns false only
     * when ActivityNotFoundException is thrown, which lets the array overload move on to the next
     * package.
     */
    fun shareTo(packageName: String?, contentText: String?): Boolean {
        try {
            val intent = Intent()
            intent.setPackage(packageName)
            intent.setAction(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, contentText)
            intent.setType("text/plain")
            getContext()?.let {
                it.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    }

    /**
     * Stops at the first package that started; if none did, nothing further happens.
     */
    private fun shareTo(packageNames: Array<String>, contentText: String?) {
        for (packageName in packageNames) {
            if (shareTo(packageName, contentText)) {
                break
            }
        }
    }

    /**
     * This uses the current Activity from DSBaseApp.activityStack rather than this fragment's
     * context. If the current context is not an Activity, nothing is shared.
     */
    internal fun share(shareParams: KiwiShareParams) {
        val currentContext = DSBaseApp.activityStack.currentContext()
        if (currentContext is Activity) {
            ServiceCenter.getService(IKiwiShareUI::class.java)
                .shareToPlatform(currentContext, shareParams, object : KiwiShareListener {

                    override fun onStart(shareParams: KiwiShareParams) {
                    }

                    override fun onSuccess(shareParams: KiwiShareParams) {
                        KLog.info(TAG, "sharesuccess ：" + shareParams.shareType.value)
                        when (shareParams.shareType) {
                            KiwiShareType.QQ -> {

                            }
                            KiwiShareType.WeiXin -> {

                            }
                            KiwiShareType.SinaWeibo -> {

                            }
                            KiwiShareType.Copy -> {

                            }
                            else -> {
                                KLog.info(TAG, "share type is ${shareParams.shareType}")
                            }
                        }
                    }

                    override fun onCancel(shareParams: KiwiShareParams) {
                    }

                    override fun onFailed(
                        shareParams: KiwiShareParams,
                        shareErrorType: OnShareListener.ShareErrorType
                    ) {
                    }
                })
        }
    }


    /**
     * Pairs this result with the oldest queued batch. On success, each row whose package is in
     * that batch gets a disabled-looking start button showing the installed text and
     * GameCanInstall set to false, so later install-all runs skip it. Install-all is then greyed
     * if nothing is left, and the install alert opens even when the queue was already empty. On
     * failure the batch is dropped and a toast is shown.
     */
    override fun onSetupGameFinished(result: Boolean) {
        DSBaseApp.postToMain(Runnable {
            if (result == true) {
                if (mInstalledGameList.size > 0) {
                    val installedGame = mInstalledGameList.removeAt(0)
                    for (dataItem: LineItem<*, *> in getDataSource()) {
                        val objViewObject = dataItem.getViewObjectCopy()
                        if (objViewObject is FigLibraryGameComponent.ViewObject) {
                            val libraryGameViewObject = objViewObject
                            val sGamePackage =
                                libraryGameViewObject.extras.getString("sGamePackage")
                            if (hasGamePackageExistInList(
                                    sGamePackage,
                                    installedGame.vGamePackage
                                )
                            ) {
                                val startGame = libraryGameViewObject.startGame
                                startGame.setClickable(false)
                                startGame.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape_disabled)
                                startGame.textColorRes = R.color.text_white_color
                                startGame.textSize = 14
                                val sText =
                                    DSBaseApp.getApplication().getString(R.string.no_isbn_game_installed)
                                startGame.setText(sText)
                                libraryGameViewObject.extras.putBoolean("GameCanInstall", false)
                            }
                        }
                    }

                    notifyDataSetChanged()
                    if (hasAllGameCannotInstall()) {
                        disableInstallAllButton()
                    }
                }

                // show install guide alert
                // show setup success alert
                val installAlert =
                    com.torletra.cloudgame.home.noisbn.view.FigNoISBNInstallAlert(context)
                // The alert's install listener only shows the finished toast.
                installAlert.setInstallListener {
                    ToastUtil.showToast(R.string.no_isbn_game_install_finished)
                }
                installAlert.show()
            } else { // install game failed, show setup failed alert
                if (mInstalledGameList.size > 0) {
                    mInstalledGameList.removeAt(0)
                }
                ToastUtil.showToast(R.string.no_isbn_game_install_failed)
            }
        })
    }

    override fun onSetupGameFailed(e: Exception?) {
        DSBaseApp.postToMain(Runnable {
            // show setup failed alert
            ToastUtil.showToast(R.string.no_isbn_network_error)
        })
    }

    /**
     * Plain equality search. A null package never matches, because the list holds only non-null
     * names.
     */
    private fun hasGamePackageExistInList(
        sGamePackage: String?,
        vGamePackage: ArrayList<String>
    ): Boolean {
        for (i in vGamePackage.indices) {
            val sItem = vGamePackage.get(i)
            if (sItem == sGamePackage) {
                return true
            }
        }
        return false
    }

    /**
     * Install request for individual rows. It is queued like processInstallAll, on the main thread
     * and with the current mShareCode, so onSetupGameFinished can pair the result with it.
     */
    override fun onClickInstallGame(vGamePackage: ArrayList<String>) {
        DSBaseApp.postToMain(Runnable {
            val installedGame = InstallGames(vGamePackage)
            mInstalledGameList.add(installedGame)
            mPresenter.setupShareCloudGame(vGamePackage, mShareCode)
        })
    }

    /**
     * Only changes the look; the click listener stays, so a tap with nothing left reaches
     * processInstallAll and shows its all-installed toast.
     */
    private fun disableInstallAllButton() {
        mBtnSetupAll?.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape_disabled)
        mBtnSetupAll?.setTextColor(Color.WHITE)
    }

    /**
     * Returns true when no game row has GameCanInstall true or missing, where a missing flag
     * counts as installable. It also returns true when there are no game rows.
     */
    private fun hasAllGameCannotInstall(): Boolean {
        for (dataItem: LineItem<*, *> in getDataSource()) {
            val objViewObject = dataItem.getViewObjectCopy()
            if (objViewObject is FigLibraryGameComponent.ViewObject) {
                val libraryGameViewObject = objViewObject
                if (libraryGameViewObject.extras.getBoolean("GameCanInstall", true)) {
                    return false
                }
            }
        }
        return true
    }
}
