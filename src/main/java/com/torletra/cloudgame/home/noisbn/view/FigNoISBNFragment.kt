/*
 * Shows the logged-in user's shared cloud-game list and the actions around it. refresh and
 * onLoginSuccess ask FigNoISBNPresenter for the list, and the presenter answers through
 * onDataArrived. That method leaves any selection mode and hands the rows to the base list, which
 * uses the empty, loading and error views set up in buildFragmentConfig. The share icon turns on a
 * selection mode, tracked by mIsShowCheckBox, with a checkbox on each game row and a bottom share
 * button; the checked packages go to the presenter, whose onGameShared copies the text and opens
 * the share board. Separately, an app-wide lifecycle callback reads the clipboard each time the
 * host activity resumes and offers its content in the one reused FigNoISBNAlert.
 */
package com.torletra.cloudgame.home.noisbn.view

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.draviria.krouter.KRouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.home.FigHomePageActivity
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigGameLibraryNoMoreComponent
import com.torletra.cloudgame.home.component.FigLibraryGameComponent
import com.torletra.cloudgame.home.game.FigGameListAdapter
import com.torletra.cloudgame.home.noisbn.NoISBNClipboardManager
import com.torletra.cloudgame.home.noisbn.bean.DismissNoISBNAlert
import com.torletra.cloudgame.home.noisbn.module.DialogClickCallBack
import com.torletra.cloudgame.home.noisbn.module.FigDeleteGameCallback
import com.torletra.cloudgame.home.noisbn.module.SortType
import com.torletra.cloudgame.home.noisbn.presenter.FigNoISBNPresenter
import com.torletra.cloudgame.home.noisbn.presenter.IFigNoISBNPresenter
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.brisaria.social.share.listener.OnShareListener
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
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
import com.dornezo.mtp.utils.NetworkUtils
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * Implements IFigNoISBNPresenter so the presenter made in createPresenter can call back into it.
 * Presenter results such as onDataArrived, onGameShared and onItemSelected are posted to the main
 * thread with DSBaseApp.postToMain before any view is touched.
 */
class FigNoISBNFragment: FigBaseListRecyclerFragment<FigNoISBNPresenter, FigGameListAdapter>(), IFigNoISBNPresenter {

    /**
     * Log tag for every KLog call in this class.
     */
    internal val TAG = "FigNoISBNFragment"
    internal val QQ_PACKAGES = arrayOf("com.tencent.mobileqq", "com.tencent.tim")

    private var mLLTopHeader: LinearLayout? = null
    private var mIvShare: ImageView? = null
    private var mIvAdd: ImageView? = null
    private var mLLShareHeader: LinearLayout? = null
    private var mTvSelectAll: TextView? = null
    private var mTvSelectTitle: TextView? = null
    private var mTvSelectCancel: TextView? = null

    private var mSortNameTv: TextView? = null
    private var mSortNameLl: LinearLayout? = null

    private var mFLBottomShare: FrameLayout? = null
    private var mBtnBottomShare: Button? = null

    private var mFigNoISBNAlert: FigNoISBNAlert? = null
    /**
     * True while selection mode is on. The select helpers, onItemSelected and the select-all and
     * cancel buttons check it, and only showGameItemCheckBox and hideGameItemCheckBox change it.
     */
    private var mIsShowCheckBox = false

    /**
     * Guards registerActivityLifeCycle against registering a second callback; onDestroy resets it
     * after unregistering.
     */
    private var mIsRegisterLifeCycle = false

    /**
     * Held so onDestroy can unregister the same instance that was registered with the application.
     */
    private var mActivityLifeCycleCallbacks: ActivityLifeCycleCallbacks? = null

    /**
     * Last hasMore value set by onDataArrived. Selection mode forces load-more off, so
     * hideGameItemCheckBox restores load-more from this field.
     */
    private var mHasMore = false

    /**
     * Page number from the last onDataArrived call that carried one; openShareUi passes it to the
     * share page as share_game_list.
     */
    private var mPage = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_no_isbn_fragment
    }

    override fun initView(view: View?) {
        super.initView(view)
        // The top header starts hidden, and in this class only cancelShareState makes it visible
        // again.
        mLLTopHeader = view?.findViewById(R.id.ll_top_header)
        mIvShare = view?.findViewById(R.id.iv_no_isbn_share)
        mIvAdd = view?.findViewById(R.id.iv_no_isbn_add)
        mLLTopHeader?.visibility = View.GONE

        mLLShareHeader = view?.findViewById(R.id.ll_share_header)
        mTvSelectAll = view?.findViewById(R.id.tv_select_all)
        mTvSelectTitle = view?.findViewById(R.id.tv_select_title)
        mTvSelectCancel = view?.findViewById(R.id.tv_select_cancel)

        mSortNameTv = view?.findViewById(R.id.sort_name)
        mSortNameLl = view?.findViewById(R.id.sort_name_container)

        mFLBottomShare = view?.findViewById(R.id.fl_bottom_share)
        mBtnBottomShare = view?.findViewById(R.id.btn_bottom_share)

        // Enters selection mode only when the list holds at least one game row; header rows and
        // the no-more footer do not count. The share button starts disabled because nothing is
        // checked yet, and the host's tab bar stays hidden until cancelShareState brings it back.
        mIvShare?.setOnClickListener {
            if (hasGameItem()) {
                mLLTopHeader?.visibility = View.GONE
                mLLShareHeader?.visibility = View.VISIBLE
                showGameItemCheckBox()
                mFLBottomShare?.visibility = View.VISIBLE
                disableShareButton()
                (activity as FigHomePageActivity).setTabVisibility(View.GONE)
            } else {
                ToastUtil.showToast(R.string.no_isbn_no_game_share)
            }
        }

        mIvAdd?.setOnClickListener {
            showShareAlert()
        }

        // Toggles between checking and clearing all game rows, and keeps the label and the share
        // button in step. Example: with three game rows and two checked, not all are selected, so
        // all three become checked, the label turns to unselect-all and the button is enabled.
        mTvSelectAll?.setOnClickListener {
            if (mIsShowCheckBox) {
                if (hasAllGameItemSelected()) {
                    mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_select_all)
                    clearSelectAllGameItem()
                    disableShareButton()
                } else {
                    mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_unselect_all)
                    selectAllGameItem()
                    enableShareButton()
                }
            }
        }

        mTvSelectCancel?.setOnClickListener {
            if (mIsShowCheckBox) {
                cancelShareState()
            }
        }

        // Does nothing when no row is checked. The author is the user's nickname, or an empty
        // string when the nickname is empty or null, so the presenter never gets null; the result
        // comes back through onGameShared.
        mBtnBottomShare?.setOnClickListener {
            if (hasSelectedGameItem()) {
                val gamePackageList = getSelectedGamePackageList()
                val shareAuthor = ServiceCenter.getService(IFigUserInfoComponent::class.java).module.userInfo.nickName
                val author = if (FP.isEmptyText(shareAuthor)) "" else shareAuthor!!
                mPresenter.getSelectShareCloudGameUrl(author, gamePackageList)
            }
        }
    }

    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {

        // Pull-to-refresh uses FigRefreshHeader with a header height of 80. The refresh feature
        // and the load-more feature both take this fragment as listener, and load-more is tied to
        // the content_view id.
        val header = FigRefreshHeader(activity)
        val refreshFeature = buildDefaultRefreshBuilder().setRefreshHeader(header)
                .setHeaderHeight(80)
                .build()
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)


        refreshFeature.setRefreshListener(this)

        // Supplies the empty, loading and network-error views for the status feature, which is
        // switched on explicitly.
        val emptyView = FigListEmptyView()
        val loadView = FigListLoadingView()
        val errorView = FigNetErrorView()

        val viewStatusFeature = buildDefaultStatusView()
                .setEmptyView(emptyView)
                .setLoadingView(loadView)
                .setNetErrorView(errorView)
                .setEnabled(true)
                .build()
        val netFeature = NetFeature(this, this)
        return FeatureConfig.Builder(this)
                .setRefreshFeature(refreshFeature)
                .setLoadMoreFeature(loadMoreFeature)
                .setViewStatusFeature(viewStatusFeature)
                .setNetFeature(netFeature)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Stored in mLayoutManager so that showEditPopupWindow can look up a row's on-screen view
        // by adapter position.
        mLayoutManager = ControlSpeedLayoutManager(activity, LinearLayoutManager.VERTICAL, false, 8)
        return mLayoutManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One alert instance is made per fragment. showShareAlert, viewGamesSharedByFriends and
        // the clipboard check all reuse it, and each swaps its text and listener before showing
        // it.
        mFigNoISBNAlert = FigNoISBNAlert(context)
        // Registration happens here and is undone in onDestroy. Registering with the event bus
        // lets the @Subscribe methods below receive DismissNoISBNAlert and login events.
        registerActivityLifeCycle()
        ArkUtils.registerEventBus(this)
    }

    /**
     * Called after a row's checkbox changes. Outside selection mode nothing happens. Inside it,
     * the share button is enabled when at least one game row is checked, and the select-all label
     * turns to unselect-all only when every game row is checked.
     */
    override fun onItemSelected(isSelect: Boolean, position: Int) {
        DSBaseApp.postToMain {
            if (mIsShowCheckBox) {
                if (hasSelectedGameItem()) {
                    enableShareButton()
                } else {
                    disableShareButton()
                }

                if (hasAllGameItemSelected()) {
                    mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_unselect_all)
                } else {
                    mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_select_all)
                }
            }
        }
    }

    /**
     * Closes the shared alert on the main thread; an alert that is closed or was never shown is
     * left alone.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onDismissNoISBNAlert(dismiss: DismissNoISBNAlert) {
        if (mFigNoISBNAlert?.isShowing == true) {
            mFigNoISBNAlert?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Unregisters the exact callback instance from the application and clears the flag, so a
        // later registerActivityLifeCycle call would register again.
        mActivityLifeCycleCallbacks?.let { DSBaseApp.application.unregisterActivityLifecycleCallbacks(it) }
        mActivityLifeCycleCallbacks = null
        mIsRegisterLifeCycle = false
        super.onDestroy()
    }

    /**
     * Runs on the main thread. A null page keeps the previous mPage. Selection mode is left first
     * in every case, so checks never survive a reload or an appended page.
     */
    override fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean, page: Int?) {
        DSBaseApp.postToMain {
            if (page != null) {
                mPage = page
            }
            KLog.infoFormatted(TAG, "FigNoISBNFragment.onDataArrived data=%s, refresh=%s, hasMore=%s", data, refresh, hasMore)
            cancelShareState()
            // An empty or null result on a refresh clears the list and turns load-more off,
            // whatever hasMore says. Otherwise a refresh replaces all rows and a further page is
            // appended; e.g. refresh=false with 10 rows adds them at the tail, and load-more
            // follows hasMore. mHasMore mirrors the value set, so hideGameItemCheckBox can restore
            // it.
            if (data.isNullOrEmpty() && refresh) {
                endRefresh(data, RefreshListener.RefreshMode.REPLACE_ALL)
                setHasMore(false)
                mHasMore = false
            } else {
                endRefresh(data, if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL)
                setHasMore(hasMore)
                mHasMore = hasMore
            }
        }
    }

    /**
     * After login the list is reloaded with false, the same argument that refresh() passes for a
     * full REPLACE_ALL refresh.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccess(success: EventLogin.LoginSuccess) {
        mPresenter.getUserShareCloudGameList(false)
    }

    /**
     * On failure only a toast is shown. On success the share text goes to the clipboard through
     * NoISBNClipboardManager before the share board opens, so the copy is done even if the user
     * closes the board. The board is shown only when the fragment's context is an Activity, and
     * GameShareCallback sends the picked type back through share().
     */
    override fun onGameShared(result: Boolean, shareCode: String?, shareUrl: String?, shareContent: String?) {
        DSBaseApp.postToMain {
            if (!result) {
                ToastUtil.showToast(R.string.no_isbn_get_share_code_failed)
                return@postToMain
            }
            ToastUtil.showToast(R.string.no_isbn_share_content_copied_toast)
            NoISBNClipboardManager.setSelfClipboardText(shareContent)

            val activity = context
            if (activity is Activity) {
                val shareTypeList = listOf(KiwiShareType.WeiXin, KiwiShareType.QQ, KiwiShareType.SinaWeibo, KiwiShareType.Copy)
                val shareConfig = ShareConfig2.Builder()
                        .setList(shareTypeList)
                        .build()
                ServiceCenter.getService(IKiwiShareUI::class.java).showShareDialog(activity.fragmentManager, shareConfig, GameShareCallback(shareContent, this))
            }
        }
    }

    internal fun share(kiwiShareParams: KiwiShareParams) {
        // Uses the activity on top of DSBaseApp's activity stack rather than this fragment's
        // activity; when that is not an Activity, nothing is shared.
        val ad = DSBaseApp.activityStack.currentActivity()
        if (ad is Activity) {
            ServiceCenter.getService(IKiwiShareUI::class.java).shareToPlatform(ad, kiwiShareParams, object : KiwiShareListener {
                // Every success logs its share type. A type outside the four offered by
                // onGameShared is logged a second time; for those four the branch does nothing
                // more.
                override fun onSuccess(shareParams: KiwiShareParams) {
                    KLog.info(TAG, "sharesuccess ：" + shareParams.shareType.value)
                    val shareType: KiwiShareType? = shareParams.shareType
                    if (shareType == KiwiShareType.QQ
                            || shareType == KiwiShareType.WeiXin
                            || shareType == KiwiShareType.SinaWeibo
                            || shareType == KiwiShareType.Copy) {
                    } else {
                        KLog.info(TAG, "share type is " + shareParams.shareType)
                    }
                }

                override fun onStart(shareParams: KiwiShareParams) {

                }

                override fun onFailed(shareParams: KiwiShareParams, shareErrorType: OnShareListener.ShareErrorType) {

                }

                override fun onCancel(shareParams: KiwiShareParams) {

                }
            })
        }
    }

    /**
     * Loads only for a logged-in user; otherwise the call returns and the list stays as it is.
     * REPLACE_ALL maps to false, and any other mode, including ADD_TO_TAIL or null, maps to true.
     */
    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        if (ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin) {
            val clear = refreshMode == RefreshListener.RefreshMode.REPLACE_ALL
            mPresenter.getUserShareCloudGameList(!clear)
        }
    }

    override fun createPresenter(): FigNoISBNPresenter {
        return FigNoISBNPresenter(this)
    }

    override fun showSelectView() {
        mSortNameLl?.visibility = View.VISIBLE
    }

    override fun hideSelectView() {
        mSortNameLl?.visibility = View.GONE
    }

    /**
     * Shows the sort bar, labels it with a down arrow and the type's description, and rebinds its
     * click. The click opens the dialog with this sort type ticked and this callback; with a null
     * callback the dialog still opens, but picks are not reported.
     */
    override fun onSetSortType(sortType: SortType, clickCallBack : DialogClickCallBack?) {
        mSortNameLl?.visibility = View.VISIBLE
        mSortNameTv?.text = "↓ ${sortType.getTypeDes()}"
        mSortNameTv?.setOnClickListener {
            onShowSortTypeDialog(clickCallBack, sortType)
        }
    }

    /**
     * Returns without a dialog while the activity is finishing or destroyed.
     */
    override fun onShowSortTypeDialog(clickCallBack: DialogClickCallBack?, sortType: SortType) {
        if (activity?.isFinishing == true) {
            return
        }

        if (activity?.isDestroyed == true) {
            return
        }

        // The dialog sits at the bottom of the window at full width and wrap-content height, using
        // the menu animation style.
        val selectSortDialog = android.app.Dialog(activity!!, R.style.DialogTheme)
        val inflate = View.inflate(activity!!, R.layout.fig_my_game_sort_dialog, null)
        selectSortDialog.setContentView(inflate)
        val window = selectSortDialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val mGameSortPlayedSelectImg = selectSortDialog.findViewById<ImageView>(R.id.game_sort_played_select_img)
        val mGameSortGameTimeSelectImg = selectSortDialog.findViewById<ImageView>(R.id.game_sort_game_time_select_img)
        val mGameSortTimeSelectImg = selectSortDialog.findViewById<ImageView>(R.id.game_sort_time_select_img)

        val mGameSortPlayedLL = selectSortDialog.findViewById<LinearLayout>(R.id.game_sort_played_ll)
        val mGameSortGameTimeLL = selectSortDialog.findViewById<LinearLayout>(R.id.game_sort_game_time_ll)
        val mGameSortTimeLL = selectSortDialog.findViewById<LinearLayout>(R.id.game_sort_time_ll)

        // Each of the three rows reports its SortType to the callback, ticks only its own image
        // and closes the dialog. The played row reports RecentlyPlayed, the game-time row reports
        // PlayedTime and the time row reports GameName.
        mGameSortPlayedLL.setOnClickListener {
            clickCallBack?.onClickCallBack(SortType.RecentlyPlayed)
            mGameSortPlayedSelectImg.visibility = View.VISIBLE
            mGameSortGameTimeSelectImg.visibility = View.GONE
            mGameSortTimeSelectImg.visibility = View.GONE
            selectSortDialog.dismiss()
        }

        mGameSortGameTimeLL.setOnClickListener {
            clickCallBack?.onClickCallBack(SortType.PlayedTime)
            mGameSortPlayedSelectImg.visibility = View.GONE
            mGameSortGameTimeSelectImg.visibility = View.VISIBLE
            mGameSortTimeSelectImg.visibility = View.GONE
            selectSortDialog.dismiss()
        }

        mGameSortTimeLL.setOnClickListener {
            clickCallBack?.onClickCallBack(SortType.GameName)
            mGameSortPlayedSelectImg.visibility = View.GONE
            mGameSortGameTimeSelectImg.visibility = View.GONE
            mGameSortTimeSelectImg.visibility = View.VISIBLE
            selectSortDialog.dismiss()
        }

        // Sets the first tick from the current type's number: 0 ticks the played row, 1 the
        // game-time row and 2 the time row. Any other number ticks nothing here and leaves the
        // images as the layout inflates them.
        when(sortType.getType()) {
            0 -> {
                mGameSortPlayedSelectImg.visibility = View.VISIBLE
            }
            1 -> {
                mGameSortGameTimeSelectImg.visibility = View.VISIBLE
            }
            2 -> {
                mGameSortTimeSelectImg.visibility = View.VISIBLE
            }
        }
        selectSortDialog.show()
    }

    /**
     * 显示游戏分享弹窗
     */
    override fun showShareAlert() {
        // Reuses the single alert: closes it if it is open, clears its text and installs a fresh
        // listener before showing it.
        mFigNoISBNAlert?.apply {
            if (isShowing) {
                dismiss()
            }
            setContentText("")
            setAlertListener(object : FigNoISBNAlert.INoISBNAlertCallback {
                override fun onConfirm(dialog: Dialog, contentUrl: String, contentText: String) {
                    // Confirm needs a network; without one only a toast appears and no list alert
                    // opens.
                    if (!NetworkUtils.isNetworkConnected()) {
                        ToastUtil.showToast(R.string.no_isbn_network_error)
                        return
                    }
                    // The list alert gets the URL and text from the confirm. When it reports back,
                    // the user's list is reloaded if the network is up. It is shown through the
                    // child fragment manager only while this fragment is attached.
                    FigNoISBNShareListAlert(this@FigNoISBNFragment.context, contentUrl, contentText).apply {
                        setAlertListener {
                            if (NetworkUtils.isNetworkConnected()) {
                                mPresenter.getUserShareCloudGameList(false)
                            }
                        }
                        if (this@FigNoISBNFragment.isAdded) {
                            show(this@FigNoISBNFragment.childFragmentManager, "")
                        }
                    }
                }

                override fun onDismiss() {

                }
            })
            show()
        }
    }

    override fun showEditPopupWindow(xOffset: Int, yOffset: Int, position: Int, gamePackage: String) {

        // Returns early, with a log line, while the activity is finishing or destroyed.
        if (activity?.isFinishing == true) {
            KLog.info(TAG, "showEditPopupWindow activity error")
            return
        }

        if (activity?.isDestroyed == true) {
            KLog.info(TAG, "showEditPopupWindow activity error")
            return
        }

        KLog.info(TAG, "showEditPopupWindow  componentPosition: $position")
        // Matches game rows by their sGamePackage extra. The loop does not stop at a match, so
        // each row with that package gets its own popup.
        for (lineItem in dataSource) {
            if (lineItem.viewObjectCopy !is FigLibraryGameComponent.ViewObject) {
                continue
            }
            val playedData = lineItem.viewObjectCopy as FigLibraryGameComponent.ViewObject
            if (playedData.extras["sGamePackage"] == gamePackage) {
                // The adapter position is the row's index in dataSource. It goes to
                // DeleteGameCallback, which checks that it is still in range before removing the
                // row.
                val componentPosition = ListEx.indexOf(dataSource, lineItem)
                KLog.info(TAG, "showEditPopupWindow index  $componentPosition")
                // The view is null when the row is not laid out, for example when it is scrolled
                // off screen; height then stays 0 and no upward offset is applied.
                val view: View? = mLayoutManager?.findViewByPosition(componentPosition)

                val gameEditPopup = FigGameEditPopup(activity)
                gameEditPopup.setSubViewClickListener(object : FigGameEditPopup.PopUpSubViewClickListener {
                    override fun deleteGame() {
                        mPresenter.deleteGame(gamePackage, DeleteGameCallback(this@FigNoISBNFragment, componentPosition))
                    }

                    override fun shareGame() {
                        openShareUi(gamePackage)
                    }
                })
                var height = 0
                if (view != null) {
                    height = view.height
                }
                // The popup moves right by a quarter of the screen width and up by the row's
                // height; e.g. a 1080-pixel-wide screen and a 240-pixel row give offsets of 270
                // and -240.
                gameEditPopup.showDropDown(view, SystemUiUtils.getScreenWidth() / 4, -height)
            }
        }
    }

    override fun gotoGameLibrary(tabIndex: Int) {
        // Does nothing when the host is not FigHomePageActivity, because the as? cast then yields
        // null.
        val figHomePageActivity = activity as? FigHomePageActivity
        figHomePageActivity?.openGameLibrary(tabIndex)
    }

    /**
     * 查询朋友分享游戏
     */
    fun viewGamesSharedByFriends() {
        // Follows the same flow as showShareAlert. It reuses the alert with empty text, checks the
        // network on confirm, then opens the list alert, which reloads the user's list when it
        // reports back.
        mFigNoISBNAlert?.apply {
            if (isShowing) {
                dismiss()
            }
            setContentText("")
            setAlertListener(object : FigNoISBNAlert.INoISBNAlertCallback {
                override fun onConfirm(dialog: Dialog, contentUrl: String, contentText: String) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        ToastUtil.showToast(R.string.no_isbn_network_error)
                        return
                    }
                    FigNoISBNShareListAlert(this@FigNoISBNFragment.context, contentUrl, contentText).apply {
                        setAlertListener {
                            if (NetworkUtils.isNetworkConnected()) {
                                mPresenter.getUserShareCloudGameList(false)
                            }
                        }
                        if (this@FigNoISBNFragment.isAdded) {
                            show(this@FigNoISBNFragment.childFragmentManager, "")
                        }
                    }
                }

                override fun onDismiss() {
                }
            })
            show()
        }
    }

    /**
     * Opens the share page with the game package, which may be null, and the last loaded page
     * number as share_game_list, navigating from this fragment's activity.
     */
    fun openShareUi(gamePackage: String?) {
        // the share page is a KRouter page ("kiwi://figshare/share_game_page"): ARouter takes no path without its leading "/"
        KRouter.newBuilderFromUrl("kiwi://figshare/share_game_page")
                .putString("share_game", gamePackage).putInt("share_game_list", mPage)
                .navigate(activity)
    }

    private fun shareTo(packages: Array<String>, text: String?) {
        // Tries each package in order and stops at the first one whose share activity starts.
        for (value in packages) {
            if (shareTo(value, text)) {
                break
            }
        }
    }

    fun shareTo(packageName: String?, contentText: String?): Boolean {
        // Builds an explicit ACTION_SEND intent with plain text aimed at one package. A missing
        // target app throws ActivityNotFoundException, which becomes false, so the array version
        // goes on to the next package.
        return try {
            val intent = Intent()
            intent.`package` = packageName
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, contentText)
            intent.type = "text/plain"
            context?.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * For a logged-in user, checks the clipboard after a short delay and offers its content in the alert.
     */
    private fun doAnalyticsClipboard() {
        val loginComponent = ServiceCenter.getService(ILoginComponent::class.java)
        // Nothing happens for a logged-out user.
        if (!loginComponent.loginModule.isLogin) {
            return
        }
        // Called from onActivityResumed, so the Handler uses the main looper and the clipboard is
        // read 1000 ms after the resume.
        Handler().postDelayed({ doAnalyticsClipboardAfterOneSecond() }, 1000)
    }

    private fun doAnalyticsClipboardAfterOneSecond() {
        val noISBNClipboardManager = NoISBNClipboardManager
        // An invalid clipboard ends the check with no alert. A valid one replaces whatever the
        // alert held, even an open share alert, with the clipboard text and the clipboard
        // listener.
        val isValid = noISBNClipboardManager.analyticsClipboardText()
        if (!isValid) {
            return
        }
        if (mFigNoISBNAlert != null) {
            if (mFigNoISBNAlert!!.isShowing) {
                mFigNoISBNAlert!!.dismiss()
            }
            mFigNoISBNAlert!!.setContentText(noISBNClipboardManager.getClipboardContentText())
            mFigNoISBNAlert!!.setAlertListener(ClipboardAlertCallback(this))
            mFigNoISBNAlert!!.show()
        }
    }

    private fun registerActivityLifeCycle() {
        // Registers at most once per fragment instance. The callback is app-wide, so it sees every
        // activity and filters them in onActivityResumed.
        if (mIsRegisterLifeCycle) {
            return
        }
        mIsRegisterLifeCycle = true
        val callbacks = ActivityLifeCycleCallbacks()
        mActivityLifeCycleCallbacks = callbacks
        DSBaseApp.application.registerActivityLifecycleCallbacks(callbacks)
    }

    private fun getSelectedGamePackageList(): ArrayList<String> {
        // Collects the sGamePackage extra of each checked game row in list order and skips rows
        // without that extra; e.g. rows A (checked), B (unchecked) and C (checked) give [A, C].
        val result = ArrayList<String>()
        for (lineItem in dataSource) {
            val viewObject = lineItem.viewObjectCopy
            if (viewObject !is FigLibraryGameComponent.ViewObject) {
                continue
            }
            val data = viewObject
            if (data.checkGame.isChecked()) {
                val sGamePackage = data.extras.getString("sGamePackage")
                if (sGamePackage != null) {
                    result.add(sGamePackage)
                }
            }
        }
        return result
    }

    private fun enableShareButton() {
        // The enabled state pairs the active background with dark text. disableShareButton pairs
        // the disabled background with white text. Each sets all three properties together, so the
        // look always matches isEnabled.
        mBtnBottomShare?.isEnabled = true
        mBtnBottomShare?.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape)
        mBtnBottomShare?.setTextColor(Color.parseColor("#1E0A00"))
    }

    private fun disableShareButton() {
        mBtnBottomShare?.isEnabled = false
        mBtnBottomShare?.setBackgroundResource(R.drawable.fig_list_start_game_bg_shape_disabled)
        mBtnBottomShare?.setTextColor(Color.WHITE)
    }

    private fun isLastFigLibraryGameComponent(currentCompenent: FigLibraryGameComponent.ViewObject): Boolean {
        // Walks the list from the end and skips non-game rows such as the no-more footer. It
        // compares the argument with the first game row found using ==, which calls equals. An
        // empty list, or one with no game rows, gives false.
        val source = dataSource
        for(lineItem in (source as List<LineItem<*, *>>).reversed()) {
            val viewObject = lineItem.viewObjectCopy
            if (viewObject !is FigLibraryGameComponent.ViewObject) {
                continue
            }
            return currentCompenent == viewObject
        }
        return false
    }

    private fun resetMyGameItemLayout(component: FigLibraryGameComponent.ViewObject, bottom: Int = 0) {
        // Restores the row layout used outside selection mode: icon margins of dp8 above and
        // below, and row padding of dp10 left, dp16 right, none on top and the given bottom, 0 by
        // default. This overwrites the margins and padding that showGameItemCheckBox applied.
        val context = DSBaseApp.application;
        val resources = context.getResources()
        val margin = context.getResources().getDimension(R.dimen.dp8).toInt()
        component.gameIcon.setMargins(0, margin, 0, margin)
        component.libraryGame.setPadding(resources.getDimension(R.dimen.dp10).toInt(), 0,
                resources.getDimension(R.dimen.dp16).toInt(), bottom)
    }

    /**
     * Public read-only access to mIsShowCheckBox.
     */
    val isShowCheckBox: Boolean
        get() = mIsShowCheckBox

    private fun showGameItemCheckBox() {
        // Does nothing if selection mode is already on. Pull-to-refresh and load-more stay
        // switched off while the mode is on.
        if (mIsShowCheckBox) {
            return
        }
        mIsShowCheckBox = true
        mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_select_all)
        setEnableRefresh(false)
        setHasMore(false)
        for (lineItem in dataSource) {
            val viewObject = lineItem.viewObjectCopy
            if (viewObject !is FigLibraryGameComponent.ViewObject) {
                // The no-more footer is hidden and its height set to 0; hideGameItemCheckBox gives
                // it back a height of dp70.
                if (viewObject is FigGameLibraryNoMoreComponent.ViewObject) {
                    val data = viewObject
                    data.noMoreContentParams.setVisibility(View.GONE)
                    data.noMoreContentParams.mHeight = 0
                }
                continue
            }
            val data = viewObject
            data.checkGame.setVisibility(View.VISIBLE)
            // The icon's left margin is 16 dp converted by screen density, e.g. 48 pixels at
            // density 3.0; its top, right and bottom margins become 0.
            val left = (16 * DSBaseApp.application.getResources().displayMetrics.density).toInt()
            data.gameIcon.setMargins(left, 0, 0, 0)
            data.startGame.setVisibility(View.GONE)
            data.libraryGame.setClickable(true)
            val margin = DSBaseApp.application.getResources().getDimension(R.dimen.dp8).toInt()
            // Only the last game row gets extra bottom padding of dp92 plus dp8. The other rows
            // get dp8 on every side. The bottom share bar is visible throughout this mode.
            if (isLastFigLibraryGameComponent(data)) {
                val bottomPadding = DSBaseApp.application.getResources().getDimension(R.dimen.dp92).toInt() + margin
                data.libraryGame.setPadding(margin, margin, margin, bottomPadding)
            } else {
                data.libraryGame.setPadding(margin, margin, margin, margin)
            }
        }
        // Rebinds all rows so the changed view objects take effect.
        notifyDataSetChanged()
    }

    private fun hideGameItemCheckBox() {
        // Does nothing outside selection mode. Refresh is switched back on, and load-more returns
        // to mHasMore from the last data arrival.
        if (!mIsShowCheckBox) {
            return
        }
        mIsShowCheckBox = false
        setEnableRefresh(true)
        setHasMore(mHasMore)
        for (lineItem in dataSource) {
            val viewObject = lineItem.viewObjectCopy
            if (viewObject !is FigLibraryGameComponent.ViewObject) {
                if (viewObject is FigGameLibraryNoMoreComponent.ViewObject) {
                    val data = viewObject
                    data.noMoreContentParams.setVisibility(View.VISIBLE)
                    data.noMoreContentParams.mHeight = DSBaseApp.application.getResources().getDimension(R.dimen.dp70).toInt()
                }
                continue
            }
            val data = viewObject
            data.checkGame.setVisibility(View.GONE)
            // The start button becomes INVISIBLE, not GONE, and the row's margins and padding are
            // reset through resetMyGameItemLayout.
            data.startGame.setVisibility(View.INVISIBLE)
            resetMyGameItemLayout(data)
        }
        notifyDataSetChanged()
    }

    private fun cancelShareState() {
        // Acts only in selection mode. clearSelectAllGameItem returns early once mIsShowCheckBox
        // is false, so it must run before hideGameItemCheckBox turns the mode off, or old checks
        // would stay on the rows.
        if (mIsShowCheckBox) {
            mLLTopHeader?.visibility = View.VISIBLE
            mLLShareHeader?.visibility = View.GONE
            clearSelectAllGameItem()
            hideGameItemCheckBox()
            mFLBottomShare?.visibility = View.GONE
            (activity as FigHomePageActivity).setTabVisibility(View.VISIBLE)
        }
    }

    private fun hasSelectedGameItem(): Boolean {
        // True as soon as one game row is checked; false for a list without game rows.
        for (lineItem in dataSource) {
            val viewObject = lineItem.viewObjectCopy
            if (viewObject !is FigLibraryGameComponent.ViewObject) {
                continue
            }
            val data = viewObject
            if (data.checkGame.isChecked()) {
                return true
            }
        }
        return false
    }

    private fun selectAllGameItem() {
        // Checks every game row and rebinds the list, but only in selection mode.
        if (!mIsShowCheckBox) {
            return
        }
        for (lineItem in dataSource) {
            val viewObject = lineItem.viewObjectCopy
            if (viewObject !is FigLibraryGameComponent.ViewObject) {
                continue
            }
            val data = viewObject
            data.checkGame.setChecked(true)
        }
        notifyDataSetChanged()
    }

    private fun clearSelectAllGameItem() {
        // Unchecks every game row and rebinds the list in selection mode; outside the mode it
        // leaves the checks as they are.
        if (!mIsShowCheckBox) {
            return
        }
        for (lineItem in dataSource) {
            val viewObject = lineItem.viewObjectCopy
            if (viewObject !is FigLibraryGameComponent.ViewObject) {
                continue
            }
            val data = viewObject
            data.checkGame.setChecked(false)
        }
        notifyDataSetChanged()
    }

    private fun hasAllGameItemSelected(): Boolean {
        // Returns false at the first unchecked game row. A list with no game rows counts as all
        // selected and gives true.
        for (lineItem in dataSource) {
            val viewObject = lineItem.viewObjectCopy
            if (viewObject !is FigLibraryGameComponent.ViewObject) {
                continue
            }
            val data = viewObject
            if (!data.checkGame.isChecked()) {
                return false
            }
        }
        return true
    }

    private fun hasGameItem(): Boolean {
        // Counts game rows and reports whether there is at least one; other row types are ignored.
        var result = 0
        for (lineItem in dataSource) {
            val viewObject = lineItem.viewObjectCopy
            if (viewObject !is FigLibraryGameComponent.ViewObject) {
                continue
            }
            ++result
        }
        return (result > 0)
    }

    /** Shares the copied content to the platform picked on the share board. */
    private class GameShareCallback(private val shareContent: String?, private val fragment: FigNoISBNFragment) : OnShareBoardListener2 {
        /**
         * Builds share params for the picked type, with the copied share text as the message, and
         * passes them to the fragment's share().
         */
        override fun onClick(type: KiwiShareType) {
            val params = KiwiShareParams(type)
            params.message = shareContent
            fragment.share(params)
        }

        override fun onDismiss() {
        }
    }

    /** Takes a deleted game's row out of the list. */
    private class DeleteGameCallback(private val fragment: FigNoISBNFragment, private val position: Int) : FigDeleteGameCallback {
        override fun onDeleteGame(gamePackage: String, result: Boolean) {
            // Runs on the main thread. It removes the row only when the delete succeeded and the
            // stored position is still inside dataSource; a failed delete or a stale position
            // leaves the list as it is.
            DSBaseApp.postToMain {
                if (result && position >= 0 && position < fragment.dataSource.size) {
                    fragment.removeAndNotify(position)
                }
            }
        }
    }

    /** Opens the list of games shared behind the link found on the clipboard. */
    private class ClipboardAlertCallback(private val fragment: FigNoISBNFragment) : FigNoISBNAlert.INoISBNAlertCallback {
        /**
         * Works like the confirm in showShareAlert. With no network there is only a toast.
         * Otherwise the list alert opens for the clipboard URL and text, if the fragment is still
         * attached, and reloads the user's list when it reports back.
         */
        override fun onConfirm(dialog: Dialog, contentUrl: String, contentText: String) {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showToast(R.string.no_isbn_network_error)
                return
            }
            FigNoISBNShareListAlert(fragment.context, contentUrl, contentText).apply {
                setAlertListener {
                    if (NetworkUtils.isNetworkConnected()) {
                        fragment.mPresenter.getUserShareCloudGameList(false)
                    }
                }
                if (fragment.isAdded) {
                    show(fragment.childFragmentManager, "")
                }
            }
        }

        override fun onDismiss() {
        }
    }

    /** Looks at the clipboard each time this fragment's activity comes back to the front. */
    private inner class ActivityLifeCycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            // Compares by identity with the host activity, so resumes of any other activity are
            // ignored.
            if (activity === this@FigNoISBNFragment.activity) {
                doAnalyticsClipboard()
            }
        }

        /**
         * The other lifecycle events are not used.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
