/*
 * Shows the signed-in user's cloud games as a checkable list and turns the checked games into
 * shareable text sent to an external app. The presenter delivers pages through onDataArrived,
 * which resets the selection, switches every game row into checkbox mode and pre-checks the game
 * whose package came in the arguments. Checkbox changes come back through onItemSelected, which
 * keeps the bottom share button and the select-all label in step with the checkboxes. The share
 * button passes the checked packages and the user's nickname to the presenter. Its reply,
 * onGameShared, copies the text to the clipboard and opens a share board whose choices route the
 * text to a target app.
 */
package com.torletra.cloudgame.home.noisbn.share

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigGameLibraryNoMoreComponent
import com.torletra.cloudgame.home.component.FigLibraryGameComponent
import com.torletra.cloudgame.home.game.FigGameListAdapter
import com.torletra.cloudgame.home.noisbn.NoISBNClipboardManager
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNAlert
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNShareListAlert
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.brisaria.social.share.ShareParams
import com.brisaria.social.share.listener.OnShareListener
import com.dornezo.kkk.base.login.api.ILoginComponent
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
import com.dornezo.kkk.listframe.feature.RefreshFeature
import com.dornezo.kkk.listframe.feature.ViewStatusFeature
import com.dornezo.mtp.utils.FP
import com.dornezo.mtp.utils.NetworkUtils
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.util.Arrays

/**
 * Acts as the list fragment and as the presenter's callback interface, so FigGameSharePresenter
 * reports results straight back into this instance.
 */
class FigGameShareFragment : FigBaseListRecyclerFragment<FigGameSharePresenter, FigGameListAdapter>(),
    IFigGameSharePresenter {

    private val TAG: String = "FigGameShareFragment"

    private var mTvSelectAll: TextView? = null

    private var mTvSelectTitle: TextView? = null

    private var mTvSelectCancel: TextView? = null

    private var mFLBottomShare: FrameLayout? = null

    private var mBtnBottomShare: Button? = null

    private var mIvAdd: ImageView? = null

    private var mFigNoISBNAlert: FigNoISBNAlert? = null

    /**
     * Package of the game to pre-check, read from GAME_PACKAGE in onCreate; null when the argument
     * is absent, and then no row matches.
     */
    private var mGamePackage : String? = ""

    /**
     * Target page from GAME_PAGE; pages below it trigger another list request in
     * setCheckGamePackageList, and the page equal to it gets the extra bottom padding on its last
     * row.
     */
    private var mPage :Int? = 0

    /**
     * Holds the hasMore value the presenter last reported, even after showGameItemCheckBox
     * switches the list's own load-more off.
     */
    private var mHasMore : Boolean = false

    /**
     * Argument keys that onCreate reads; whoever opens this fragment must put the package and page
     * under these names.
     */
    companion object {
        val GAME_PACKAGE = "fig_game_package"
        val GAME_PAGE = "fig_game_page"
    }

    override fun initView(view: View?) {
        super.initView(view)

        mIvAdd = view?.findViewById(R.id.iv_no_isbn_add)
        // The add icon starts hidden, but its click handler below is still wired and works if
        // another path makes it visible.
        mIvAdd?.visibility = View.GONE

        mTvSelectAll = view?.findViewById(R.id.tv_select_all)
        mTvSelectTitle = view?.findViewById(R.id.tv_select_title)
        mTvSelectCancel = view?.findViewById(R.id.tv_select_cancel)
        mFLBottomShare = view?.findViewById(R.id.fl_bottom_share)
        mBtnBottomShare = view?.findViewById(R.id.btn_bottom_share)

        // Returns when onCreate has not yet created the alert; otherwise it closes a showing
        // alert, clears its text and attaches a fresh callback before showing it again.
        mIvAdd?.setOnClickListener{
            if (null == mFigNoISBNAlert) {
                return@setOnClickListener
            }
            if (mFigNoISBNAlert!!.isShowing) {
                mFigNoISBNAlert!!.dismiss()
            }

            mFigNoISBNAlert!!.setContentText("")
            mFigNoISBNAlert!!.setAlertListener(object : FigNoISBNAlert.INoISBNAlertCallback {
                override fun onConfirm(dialog: Dialog, contentUrl: String, contentText: String) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        ToastUtil.showToast(R.string.no_isbn_network_error)
                        return
                    }

                    // After confirmation a second dialog takes the URL and text; its own listener
                    // reloads the list with false, but only while the network is up.
                    val noISBNShareListAlert =
                            FigNoISBNShareListAlert(context, contentUrl, contentText)
                    noISBNShareListAlert.setAlertListener {
                        if (NetworkUtils.isNetworkConnected()) {
                            mPresenter.getUserShareCloudGameList(false)
                        }
                    }

                    // Showing through childFragmentManager needs the fragment to be attached, so a
                    // confirm arriving after detach simply drops the dialog.
                    if (isAdded) {
                        noISBNShareListAlert.show(childFragmentManager, "")
                    }
                }

                override fun onDismiss() {}
            })
            mFigNoISBNAlert!!.show()
        }

        // Toggles between all checked and none checked; with no game rows hasAllGameItemSelected
        // returns true, so a tap clears and disables instead.
        mTvSelectAll?.setOnClickListener{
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

        mTvSelectCancel?.setOnClickListener {
            activity?.finish()
        }

        // A disabled button cannot fire, but the check still guards against sending an empty
        // package list.
        mBtnBottomShare?.setOnClickListener {
            if (hasSelectedGameItem()) {
                val gamePackage = getSelectedGamePackageList()
                var nickName: String? =
                        (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent)
                            .module.userInfo.nickName
                // A blank or missing nickname becomes an empty string, which makes the non-null
                // assertion below hold.
                if (FP.isEmptyText(nickName)) {
                    nickName = ""
                }

                // The presenter answers through onGameShared, which runs on the main thread.
                mPresenter.getSelectShareCloudGameUrl(nickName!!, gamePackage)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top padding equal to the status bar height keeps the header out from under it.
        view.setPadding(0, SystemUiUtils.getStatusBarHeight(), 0, 0)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both values may be null when no arguments are set; the later mPage!! in
        // setCheckGamePackageList needs GAME_PAGE to be present.
        mGamePackage = arguments?.getString(GAME_PACKAGE)
        mPage = arguments?.getInt(GAME_PAGE)

        mFigNoISBNAlert = FigNoISBNAlert(context)
        // Paired with the unregister in onDestroy so the event bus never keeps a destroyed
        // fragment.
        ArkUtils.registerEventBus(this)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ControlSpeedLayoutManager(activity, RecyclerView.VERTICAL, false, 8)
    }

    /**
     * Does nothing when the user is signed out. A REPLACE_ALL refresh passes false to
     * getUserShareCloudGameList, and every other mode passes true.
     */
    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        if ((ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent)
                .loginModule.isLogin) {
            val isLoadMore = refreshMode === RefreshListener.RefreshMode.REPLACE_ALL
            //拉取数据列表
            mPresenter.getUserShareCloudGameList(!isLoadMore)
        }
    }

    /**
     * Combines pull-to-refresh with a FigRefreshHeader 80 high, load-more bound to the
     * content_view container, empty, loading and error status views that check the network by
     * themselves, and a network feature; this fragment is the refresh listener.
     */
    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        val refreshHeader = FigRefreshHeader(activity)
        val builder = buildDefaultRefreshBuilder()
        builder.setRefreshHeader(refreshHeader)
        builder.setHeaderHeight(80)
        val refreshFeature = builder.build()
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        refreshFeature.setRefreshListener(this)
        val emptyView = FigListEmptyView()
        val loadingView = FigListLoadingView()
        val errorView = FigNetErrorView()
        val statusViewBuilder = buildDefaultStatusView()
        statusViewBuilder.setEmptyView(emptyView).setLoadingView(loadingView)
        statusViewBuilder.setErrorView(errorView).setAutoCheckNetwork(true)
        val statusFeature = statusViewBuilder.build()
        val netFeature = NetFeature(this, this)
        var featureConfigBuilder = FeatureConfig.Builder(this)
        featureConfigBuilder = featureConfigBuilder.setRefreshFeature(refreshFeature)
        featureConfigBuilder = featureConfigBuilder.setLoadMoreFeature(loadMoreFeature)
        featureConfigBuilder = featureConfigBuilder.setViewStatusFeature(statusFeature)
        featureConfigBuilder = featureConfigBuilder.setNetFeature(netFeature)
        return featureConfigBuilder
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_share_game_fragment
    }

    override fun createPresenter(): FigGameSharePresenter {
        return FigGameSharePresenter(this)
    }

    /**
     * Every presenter delivery is moved to the main thread before any list or view is touched.
     */
    override fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean, page: Int) {
        DSBaseApp.postToMain {
            KLog.infoFormatted(TAG, "FigGameShareFragment.onDataArrived data=%s, refresh=%s, hasMore=%s", data, refresh, hasMore)

            // Clearing the checks and hiding the bottom bar first means each delivery starts from
            // an unselected state, whatever was checked before.
            cancelShareState()

            // An empty first page replaces the list with nothing and stops paging; the share bar
            // stays hidden and no toast is shown.
            if (data.isNullOrEmpty() && refresh) {
                endRefresh(data, RefreshListener.RefreshMode.REPLACE_ALL)
                setHasMore(false)
                mHasMore = false
            } else {
                // Later pages are appended at the tail. showShare below then turns load-more off
                // once game rows exist, so the setHasMore here only lasts when the list has no
                // games.
                endRefresh(data, if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL)
                setHasMore(hasMore)
                mHasMore = hasMore

                showShare(page)

                // Runs after showShare, because showShare disables the share button and this
                // step's delayed callback re-enables it when the pre-selected game is found.
                setCheckGamePackageList(page)
            }

        }
    }

    /**
     * Checks every row whose sGamePackage equals mGamePackage, then keeps asking for more while
     * the delivered page is below mPage.
     */
    private fun setCheckGamePackageList(page: Int) {
        KLog.info(TAG, "setCheckGamePackageList page " + page)
        for (item in dataSource) {
            val viewObject = item.viewObjectCopy
            if (viewObject is FigLibraryGameComponent.ViewObject) {
                val gamePackage: String? = viewObject.extras.getString("sGamePackage")

                // A null mGamePackage only matches rows whose package extra is also missing.
                if (gamePackage == mGamePackage) {
                    viewObject.checkGame.isChecked = true

                    KLog.info(TAG, "setCheckGamePackageList position " + dataSource.indexOf(item) )
                    DSBaseApp.postToMainDelayed({
                        item.viewObjectCopy
                        // The index is looked up again after 300 ms because the list may have
                        // changed. Example: index 7 scrolls to 4, which leaves three rows above
                        // the game; index 3 scrolls to 3 itself.
                        val curItemIndex = dataSource.indexOf(item)
                        // keep a few items above the selected game visible
                        val gamePosistion = if (curItemIndex >= 4) curItemIndex - 3 else curItemIndex

                        smoothScrollToPosition(gamePosistion)

                        enableShareButton()
                    }, 300)
                }
            }
        }

        // Example: with mPage 3, deliveries of pages 1 and 2 each issue another request with true,
        // and page 3 stops the chain.
        if (page < mPage!!) {
            mPresenter.getUserShareCloudGameList(true)
        }
    }

    /**
     * Sends plain text by ACTION_SEND straight to one package. It returns false only when no
     * activity handles it; when context is null nothing starts and it still returns true.
     */
    fun shareTo(packageName: String?, contentText: String?): Boolean {
        try {
            val chooser = Intent()
            chooser.setPackage(packageName)
            chooser.action = Intent.ACTION_SEND
            chooser.putExtra(Intent.EXTRA_TEXT, contentText)
            chooser.type = "text/plain"
            context?.let {
                it.startActivity(chooser)
            }

        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    }

    private val QQ_PACKAGES = arrayOf("com.tencent.mobileqq", "com.tencent.tim")

    /**
     * Tries each package in order and stops at the first that accepts the intent; when none is
     * installed nothing happens and no message is shown.
     */
    private fun shareTo(packageNames: Array<String>, contentText: String?) {
        for (pkg in packageNames) {
            if (shareTo(pkg, contentText)) break
        }
    }

    /**
     * On failure it shows a toast and stops. On success the text goes to the clipboard before any
     * board choice, which is why the Copy choice only needs a toast.
     */
    override fun onGameShared(result: Boolean, shareCode: String?, shareUrl: String?, shareContent: String?) {
        DSBaseApp.postToMain {
            if (!result) {
                ToastUtil.showToast(R.string.no_isbn_get_share_code_failed)
                return@postToMain
            }

            ToastUtil.showToast(R.string.no_isbn_share_content_copied_toast)

            NoISBNClipboardManager.setSelfClipboardText(shareContent)

            // The share board needs an Activity context and its fragment manager, so a detached
            // fragment or a non-Activity context skips the board after the copy.
            if (context is Activity) {
                // The board lists these four targets in this order.
                val shareTypes: List<KiwiShareType> = Arrays.asList(KiwiShareType.WeiXin, KiwiShareType.QQ, KiwiShareType.SinaWeibo, KiwiShareType.Copy)

                val shareConfig: ShareConfig2 = ShareConfig2.Builder().setList(shareTypes).build()
                val kiwiShareListener: OnShareBoardListener2 = object : OnShareBoardListener2 {
                    // Each choice builds params for its type. Text shares go through share(), QQ
                    // goes through direct intents, and Copy relies on the earlier clipboard write.
                    override fun onClick(type: KiwiShareType) {
                        val kiwiShareParams = KiwiShareParams(type)
                        when (type) {
                            KiwiShareType.WeiXin -> {
                                kiwiShareParams.contentType = (ShareParams.ContentType.TEXT)
                                kiwiShareParams.message = (shareContent)

                                share(kiwiShareParams)

                            }
                            KiwiShareType.SinaWeibo -> {
                                kiwiShareParams.contentType = (ShareParams.ContentType.TEXT)
                                kiwiShareParams.message = (shareContent)

                                share(kiwiShareParams)
                            }
                            KiwiShareType.QQ -> {
                                // Empty content returns out of onClick, so the activity stays open
                                // for this choice alone.
                                if (TextUtils.isEmpty(shareContent)) {
                                    return
                                }
                                shareTo(QQ_PACKAGES, shareContent)
                            }
                            KiwiShareType.Copy -> {
                                ToastUtil.showToast(R.string.no_isbn_share_content_copied_toast)

                            }

                            else -> {
                                KLog.info(TAG, "share type is " + type)
                            }
                        }

                        // Reached after every other branch, including unknown types, so picking a
                        // target closes the screen even before the external share finishes.
                        activity?.finish()
                    }

                    override fun onDismiss() {}
                }

                val kiwiShareUI = ServiceCenter.getService(IKiwiShareUI::class.java) as IKiwiShareUI
                // Uses the platform fragment manager of the host activity, not
                // childFragmentManager.
                kiwiShareUI.showShareDialog((context as Activity).getFragmentManager(), shareConfig, kiwiShareListener)
            }
        }
    }

    /**
     * Shares through the share service using the activity on top of the app's activity stack, not
     * this fragment's context. Success is only logged, and cancel, failure and start do nothing.
     */
    fun share(kiwiShareParams: KiwiShareParams) {
        val context = DSBaseApp.activityStack.currentActivity()
        if (context is Activity) {
            val kiwiShareUI = ServiceCenter.getService(IKiwiShareUI::class.java) as IKiwiShareUI
            kiwiShareUI.shareToPlatform(context, kiwiShareParams, object : KiwiShareListener {
                override fun onSuccess(shareParams: KiwiShareParams) {
                    KLog.info(TAG, "sharesuccess \uff1a" + shareParams.shareType.value)
                    when(shareParams.shareType) {
                        KiwiShareType.QQ, KiwiShareType.WeiXin, KiwiShareType.SinaWeibo, KiwiShareType.Copy -> {

                        }
                        else -> {
                        KLog.info(TAG, "onSuccess: type = " + shareParams + ".type")
                        }
                    }
                }

                override fun onCancel(shareParams: KiwiShareParams) {

                }

                override fun onFailed(shareParams: KiwiShareParams, shareErrorType: OnShareListener.ShareErrorType) {

                }

                override fun onStart(shareParams: KiwiShareParams) {

                }
            })
        }
    }

    /**
     * Recomputes the button state and the select-all label from all checkboxes on each change, so
     * they follow the rows no matter which row changed.
     */
    override fun onItemSelected(isSelect: Boolean, position: Int) {
        DSBaseApp.postToMain {

            if (hasSelectedGameItem()) {
                enableShareButton()
            } else {
                disableShareButton()
            }

            val hasAllGameItemSelected = hasAllGameItemSelected()
            if (hasAllGameItemSelected) {
                mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_unselect_all)
            } else {
                mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_select_all)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        ArkUtils.unregisterEventBus(this)
        super.onDestroy()
    }

    /**
     * With game rows present it enters selection mode and shows the bottom bar with the button
     * disabled; with none it shows a toast and leaves the bar hidden.
     */
    private fun showShare(page: Int) {
        if (hasGameItem()) {
            showGameItemCheckBox(page)

            mFLBottomShare?.visibility = View.VISIBLE
            disableShareButton()

        } else {
            // 显示游戏列表为空
            ToastUtil.showToast(R.string.no_isbn_no_game_share)
        }
    }

    /**
     * Unchecks every game row and hides the bottom share bar.
     */
    private fun cancelShareState() {
        clearSelectAllGameItem()

        mFLBottomShare?.visibility = View.GONE
    }

    /**
     * Turns each game row into a selectable row and turns pull-to-refresh and load-more off, so
     * the list stays fixed while the user picks games.
     */
    private fun showGameItemCheckBox(page: Int) {
        mTvSelectAll?.text = context?.getString(R.string.no_isbn_share_select_all)
        setEnableRefresh(false)
        setHasMore(false)

        for (i in dataSource){
            val viewObject = i.viewObjectCopy
            if (viewObject is FigLibraryGameComponent.ViewObject) {
                viewObject.checkGame.visibility = View.VISIBLE

                // Density times 16 gives 16dp in pixels; at density 3.0 the icon's left margin is
                // 48 px.
                val size16 = DSBaseApp.application.resources.displayMetrics.density * 16
                viewObject.gameIcon.setMargins(size16.toInt(), 0, 0, 0)
                viewObject.startGame.visibility = View.GONE

                viewObject.libraryGame.isClickable = true

                val padding8 = DSBaseApp.application.resources.getDimension(R.dimen.dp8).toInt()
                // Only the last game row of the target page gets dp90 of extra bottom padding,
                // which keeps that row above the share bar; every other row gets an even dp8.
                if (null != mPage && page == mPage && isLastFigLibraryGameComponent(viewObject)) {
                    val padding90 = DSBaseApp.application.resources.getDimension(R.dimen.dp90).toInt()
                    viewObject.libraryGame.setPadding(padding8, padding8, padding8, padding8 + padding90)
                } else {
                    viewObject.libraryGame.setPadding(padding8, padding8, padding8, padding8)
                }
            }
            else if (viewObject is FigGameLibraryNoMoreComponent.ViewObject) {

                // The no-more footer is hidden and given zero height so it takes no space while
                // rows are selectable.
                viewObject.noMoreContentParams.visibility = View.GONE
                viewObject.noMoreContentParams.mHeight = 0

            }

        }

        // View objects were changed in place, so a full rebind is needed for the rows to show the
        // changes.
        notifyDataSetChanged()
    }

    /**
     * Scans from the end and compares with the first game view object it finds by equality; it
     * returns false when the list has no game rows.
     */
    private fun isLastFigLibraryGameComponent(viewObject: FigLibraryGameComponent.ViewObject) : Boolean {
        for (lineItem in dataSource.reversed()) {
            val comparedViewObject = lineItem.viewObjectCopy
            if (comparedViewObject is FigLibraryGameComponent.ViewObject) {
                return viewObject == comparedViewObject
            }
        }

        return false
    }

    /**
     * Sets every game checkbox and rebinds. Rows that are not games are skipped.
     */
    private fun selectAllGameItem() {
        for (i in dataSource){
            val viewObject = i.viewObjectCopy
            if (viewObject is FigLibraryGameComponent.ViewObject) {
                viewObject.checkGame.isChecked = true
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Counterpart of selectAllGameItem; cancelShareState and the select-all toggle both depend on
     * it.
     */
    private fun clearSelectAllGameItem() {
        for (i in dataSource){
            val viewObject = i.viewObjectCopy
            if (viewObject is FigLibraryGameComponent.ViewObject) {
                viewObject.checkGame.isChecked = false
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Disabled look is the disabled background with white text; enableShareButton restores the
     * normal background and dark text.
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
     * Packages follow list order; checked rows without an sGamePackage extra are left out, so the
     * result can be shorter than the number of checked rows.
     */
    private fun getSelectedGamePackageList() : ArrayList<String> {
        val gamePackageList : ArrayList<String> = ArrayList()

        for (i in dataSource){
            val viewObject = i.viewObjectCopy
            if (viewObject is FigLibraryGameComponent.ViewObject) {

                if (viewObject.checkGame.isChecked) {
                    val gamePackage = viewObject.extras.getString("sGamePackage")
                    if (null != gamePackage) gamePackageList.add(gamePackage)
                }
            }
        }

        return gamePackageList
    }

    /**
     * Returns true as soon as no unchecked game row exists, including when the list holds no game
     * rows at all.
     */
    private fun hasAllGameItemSelected() : Boolean {
        for (i in dataSource){
            val viewObject = i.viewObjectCopy
            if (viewObject is FigLibraryGameComponent.ViewObject) {
                if (!viewObject.checkGame.isChecked)
                    return false
            }
        }

        return true
    }

    /**
     * Stops at the first checked game row; returns false for an empty list.
     */
    private fun hasSelectedGameItem() : Boolean {
        for (i in dataSource){
            val viewObject = i.viewObjectCopy
            if (viewObject is FigLibraryGameComponent.ViewObject) {
                if (viewObject.checkGame.isChecked)
                    return true
            }
        }

        return false
    }

    /**
     * Counts game rows, but only whether the count is above zero matters to callers.
     */
    private fun hasGameItem() : Boolean {
        var itemNum : Int = 0

        for (i in dataSource){
            val viewObject = i.viewObjectCopy
            if (viewObject is FigLibraryGameComponent.ViewObject) {
                itemNum++
            }
        }

        return itemNum > 0
    }


}
