/*
 * Backs the cloud-game detail screen: it fetches a game's detail over HTTP, turns it into a
 * CloudGameBaseInfo and pushes it and its preview media to the fragment view, then pages the
 * game's moment comments by a server seed. While registered between onResume and onDestroyView, it
 * receives publisher results and edits comment rows in the fragment's data source in place. Rows
 * are found by the "commentId" and "temporaryId" strings stored in each row's bundle. The same
 * bundle lookup serves like updates and deletions. One AtomicBoolean is shared by the detail
 * request and comment paging, so neither starts a comment page while the other is in flight. The
 * archive entry is decided only after both setArchiveEnable and a detail response have supplied
 * their halves.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GameDetailEntity
import com.torletra.cloudgame.callback.FigGameBaseCallback
import com.torletra.cloudgame.callback.FigGameBaseData
import com.torletra.cloudgame.gamedetail.FigGameDetailActivity
import com.torletra.cloudgame.gamedetail.FigGameDetailFragment
import com.torletra.cloudgame.gamedetail.IFigGameDetailFragment
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager
import com.torletra.cloudgame.gamedetail.component.FigGameCommentComponent
import com.torletra.cloudgame.gamedetail.component.FigGameMomentNoMoreComponent
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamedetail.module.FigGameDetailModule
import com.torletra.cloudgame.gamingroom.HuaweiChannelInterceptorUtils
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomUI
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.publisher.FigPublisherDraft
import com.torletra.cloudgame.publisher.IFigPublisherListener
import com.torletra.cloudgame.publisher.IFigPublisherModule
import com.torletra.cloudgame.trace.FigStartGameReporter
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.utils.FeedCalendarUtils
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.google.gson.Gson
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CGGameMomentListRsp
import com.dornezo.YYT.CGMomImageInfo
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.CloudGameDetailPageGameInfo
import com.dornezo.YYT.CloudGameDetailPageTrialGameInfo
import com.dornezo.YYT.CloudGameHighConfigPlayInfo
import com.dornezo.YYT.CloudGameListContext
import com.dornezo.YYT.CloudGameMomentCommentContent
import com.dornezo.YYT.CloudGameMomentListContent
import com.dornezo.YYT.CloudGamePreviewInfo
import com.dornezo.biz.util.ToastUtil
import com.dornezo.biz.util.image.IImageLoaderStrategy
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.BindUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.mtp.utils.Config
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter
import org.apache.commons.lang.StringEscapeUtils
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import okhttp3.ResponseBody
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * List presenter for an IFigGameDetailFragment view; it also listens for publisher results.
 * Several methods cast the view to FigGameDetailFragment to reach its data source, so the view
 * must be that class or those calls throw ClassCastException.
 */
class FigGameDetailPresenter(view: IFigGameDetailFragment) :
    BaseListPresenter<IFigGameDetailFragment>(view),
    IFigGameDetailPresenter, IFigPublisherListener {

    /**
     * Constants and image display configs are built once, when the companion is first touched,
     * from application resources.
     */
    companion object {
        const val TAG = "FigGameDetailPresenter"

        val COMMENT_LOGIN = 9998
        /**
         * getDimension returns pixels, so these radii depend on the device density, and
         * DSBaseApp.application must already be set before the companion initialises.
         */
        private val radius = DSBaseApp.application.resources.getDimension(R.dimen.dp4)
        private val rectangleRadius = DSBaseApp.application.resources.getDimension(R.dimen.dp14)
        /**
         * One-based positions of the three image slots a comment row can show.
         */
        const val FIRST_IMAGE_POSITION = 1
        const val SECOND_IMAGE_POSITION = 2
        const val THIRD_IMAGE_POSITION = 3

        /**
         * Decodes with RGB_565, two bytes per pixel and no alpha, and rounds both top and bottom
         * corners by the dp4 radius.
         */
        val IMAGE_NO_PLACE_CONFIG: IImageLoaderStrategy.ImageDisplayConfig = IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .setDecodeOptions(
                ImageDecodeOptions(
                    ImageDecodeOptions.newBuilder()
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                )
            )
            .setCornerRadiusTop(radius)
            .setCornerRadiusBottom(radius)
            .build()
        /**
         * Same decoding as IMAGE_NO_PLACE_CONFIG, but with the larger dp14 corner radius.
         */
        val RECTANGLE_IMAGE_NO_PLACE_CONFIG: IImageLoaderStrategy.ImageDisplayConfig = IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .setDecodeOptions(
                ImageDecodeOptions(
                    ImageDecodeOptions.newBuilder()
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                )
            )
            .setCornerRadiusTop(rectangleRadius)
            .setCornerRadiusBottom(rectangleRadius)
            .build()
        val FIG_GAME_DETAIL_POP = 1
    }

    /**
     * Null until a detail response succeeds, then replaced on each success; startGame does nothing
     * while it is null.
     */
    private var mCloudGameBaseInfo: CloudGameBaseInfo? = null
    /**
     * Rebuilt on every successful detail response as a fresh wrapper whose tBaseInfo is the same
     * object as mCloudGameBaseInfo.
     */
    private var mCloudGameDetailPageGameInfo: CloudGameDetailPageGameInfo? = null
    /**
     * Both high-config holders are replaced with empty objects at the start of every detail
     * request, before any response arrives.
     */
    private var mCloudGameHighConfigPlayInfo: CloudGameHighConfigPlayInfo? = null
    private var mCloudGameHighConfigPlusPlayInfo: CloudGameHighConfigPlayInfo? = null
    /**
     * Read by the trial getters; starts null, so getTrialGameInfo returns null while it stays
     * unset.
     */
    private var mTrialCloudGameTrialGameInfo: CloudGameDetailPageTrialGameInfo? = null
    /**
     * Net count of comments inserted through publisher results minus deletions, never below zero;
     * it feeds the comment header and the empty-placeholder checks.
     */
    private var mCommentCount: Int = 0
    private var mPage = 0
    /**
     * Shared busy flag: the detail request sets it outright, while comment paging claims it with
     * compareAndSet, so a comment page request made while either is running is dropped without any
     * view callback.
     */
    private val mIsLoading = AtomicBoolean(false)
    private var mTContext: CloudGameListContext? = null
    /**
     * Paging cursor for moments: 0 asks for the first page, and -1, as returned by the server or
     * set on a null response, means no more pages.
     */
    private var mCommentSeed: Long = 0
    /**
     * Observable game id holder; views bound through bindRealGameId are notified when the detail
     * response fills in a missing first id.
     */
    private val mGameIdInfo: DependencyProperty<IFigGameDetailPresenter.GameIdInfo> =
        DependencyProperty(IFigGameDetailPresenter.GameIdInfo())
    /**
     * This flag and mLoginType both stay null until their sources report, and updateArchiveEntry
     * acts only once both are non-null.
     */
    private var mArchiveEnable: Boolean? = null
    private var mLoginType: Int? = null

    /**
     * 运营配置的游戏类型
     */
    private var mOperationType: Int = -1

    /**
     * Copies the entity field by field into a new CloudGameBaseInfo and also records
     * operation_type into mOperationType as a side effect. The numeric id becomes the package
     * string, e.g. id 1024 gives "1024", and is_vertical maps to true only for the value 1.
     */
    private fun conversionData(model: GameDetailEntity): CloudGameBaseInfo {
        val info = CloudGameBaseInfo()
        info.iGameType = model.type
        info.iGameStatus = model.status
        info.iGameLoginType = model.login_type
        info.dIGNScore = model.gn_score.toDouble()
        info.sGameName = model.name
        info.sGamePackage = model.id.toString()
        info.iMouseType = model.mouse_type
        info.bIsVertical = model.is_vertical == 1
        info.sEvaluation = model.evaluation
        info.sSummary = model.summary
        info.sDeveloper = model.developer
        info.sPublisher = model.publisher
        info.vGameLabel = model.game_labels
        info.sEngName = model.eng_name
        info.sDesc = model.desc
        info.sWebPic = model.web_image_url
        info.sMobilePic = model.mobile_image_url
        info.sMainCover = model.main_image_url
        info.iSupportLow = model.support_low
        mOperationType = model.operation_type

        return info
    }

    /**
     * Ties the caller's view to mGameIdInfo through BindUtil so the binder runs on changes; pair
     * each call with unBindRealGameId to drop the binding.
     */
    override fun <V> bindRealGameId(v: V, viewBinder: ViewBinder<V, IFigGameDetailPresenter.GameIdInfo>) {
        BindUtil.bind(v, mGameIdInfo, viewBinder)
    }

    override fun unBindRealGameId(view: Any) {
        BindUtil.unbind(view, mGameIdInfo)
    }

    override val realGameId: IFigGameDetailPresenter.GameIdInfo
        get() = mGameIdInfo.get()

    /**
     * Starts the detail request. On success, the view receives, in order, the login type, the
     * preview list, the game detail and an empty list. On failure only the busy flag is cleared
     * and the view gets no callback.
     */
    override fun getCloudGameBaseInfoById(gameId: String) {
        // Set with a plain set rather than compareAndSet, so a detail request always proceeds and
        // blocks comment paging until it finishes.
        mIsLoading.set(true)
        mCloudGameHighConfigPlayInfo = CloudGameHighConfigPlayInfo()
        mCloudGameHighConfigPlusPlayInfo = CloudGameHighConfigPlayInfo()

        ServiceCenter.getService(IHttpRequest::class.java).getGameDetailInfo(
            gameId, object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    mIsLoading.set(false)
                }

                // The flag is cleared before parsing, so a parse error below still leaves comment
                // paging free to run.
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    mIsLoading.set(false)
                    val json = response.body()?.string()
                    // Any exception on this path, such as a missing "errcode" or "data" key or a
                    // body that is not JSON, is caught and only printed, so the view gets no
                    // callback.
                    try {
                        val jsonObj = JSONObject(json)
                        val errCode = jsonObj.getInt("errcode")
                        // errcode 0 means success; any other code shows the server's "errmsg" text
                        // as a toast and changes no state.
                        if (errCode == 0) {
                            val data = jsonObj.getJSONObject("data")
                            // Gson maps the "data" object straight onto GameDetailEntity, so JSON
                            // keys must match the entity's field names.
                            val gameDetailEntity = Gson().fromJson(data.toString(), GameDetailEntity::class.java)
                            KLog.info(TAG, "getGameDetailInfo model:$gameDetailEntity")
                            val previewModels: ArrayList<CloudGamePreviewInfo> = buildPreviewInfoList(gameDetailEntity!!)
                            // The login type is stored before updateArchiveEntry runs, so an
                            // archive flag that arrived earlier is resolved here.
                            mLoginType = gameDetailEntity.login_type
                            updateArchiveEntry()
                            mIBaseListView.onGameLoginType(gameDetailEntity.login_type)
                            mIBaseListView.onGamePreviewInfo(previewModels)
                            val info: CloudGameBaseInfo = conversionData(gameDetailEntity)
                            mCloudGameBaseInfo = info

                            // A fresh page-info object is built per response rather than mutating
                            // the old one.
                            mCloudGameDetailPageGameInfo = CloudGameDetailPageGameInfo()
                            mCloudGameDetailPageGameInfo?.tBaseInfo = info

                            // 游戏id为空时使用详情中的游戏包名
                            if (FP.isEmptyText(mGameIdInfo.get().ids[0])) {
                                mGameIdInfo.get().ids[0] = mCloudGameBaseInfo?.sGamePackage ?: ""
                            }

                            // The ids array is changed in place, so bound views are told
                            // explicitly rather than relying on a new value being set.
                            mGameIdInfo.notifyChanged()
                            mIBaseListView.onGameDetailInfo(info)
                            // An empty list is delivered with the full-refresh flag and no more
                            // pages, which lets the list frame finish its loading state after the
                            // detail arrives.
                            val list = ArrayList<LineItem<*, *>>()
                            mIBaseListView.onDataArrived(list, true, false)
                            KLog.infoMessage("data:$gameDetailEntity")
                        } else {
                            ToastUtil.showToast(jsonObj.getString("errmsg"), false)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * Turns each preview into a CloudGamePreviewInfo: type 2 when a video URL is present, with or
     * without a picture, and type 1 for a picture alone. Entries with neither are dropped, and a
     * null preview list yields an empty result. For example, pic "a.jpg" with no video gives type
     * 1, while no pic with video "b.mp4" gives type 2 and an empty sPicUrl.
     */
    private fun buildPreviewInfoList(model: GameDetailEntity): ArrayList<CloudGamePreviewInfo> {
        val list = java.util.ArrayList<CloudGamePreviewInfo>()
        val previews = model.game_preview_info ?: emptyList()
        for (preview in previews) {
            val previewImage = preview.pic_url ?: ""
            val video = preview.video_url ?: ""
            val info = CloudGamePreviewInfo()
            // Branch order matters: the both-present case must be tested first, or a
            // picture-plus-video entry would be typed 1.
            when {
                previewImage.isNotEmpty() && video.isNotEmpty() -> {
                    info.iType = 2
                    info.sPicUrl = previewImage
                    info.sVideoUrl = video

                    list.add(info)
                }
                previewImage.isNotEmpty() -> {
                    info.iType = 1
                    info.sPicUrl = previewImage
                    info.sVideoUrl = video

                    list.add(info)
                }
                video.isNotEmpty() -> {
                    // add video only

                    info.iType = 2
                    info.sPicUrl = previewImage
                    info.sVideoUrl = video

                    list.add(info)
                }
            }
        }
        return list
    }

    /**
     * Loads one page of moments for the game. A full refresh restarts from seed 0 and replaces the
     * list; other modes append using the stored seed.
     */
    override fun getCloudGameCommentList(gameId: String, iSortType: Int, refreshMode: RefreshListener.RefreshMode) {
        // On the matched channel, no request is made: an empty list is delivered with no more
        // pages, which clears the list on a full refresh.
        if (HuaweiChannelInterceptorUtils.isHuaWeiChannel(DSArkValue.getChannel())) {
            KLog.info(TAG, "getCloudGameCommentList interceptor huawei market")
            val list = ArrayList<LineItem<*, *>>()
            mIBaseListView.onDataArrived(list, refreshMode == RefreshListener.RefreshMode.REPLACE_ALL, false)
            return
        }
        // The context is cleared on every full refresh, even when the request itself is dropped
        // below as busy.
        if (refreshMode == RefreshListener.RefreshMode.REPLACE_ALL) {
            mTContext = null
        }
        // Only one comment or detail load runs at a time; if the flag is already set, this call
        // returns without notifying the view.
        if (mIsLoading.compareAndSet(false, true)) {
            // The seed is reset only after the flag is claimed, so a dropped refresh leaves the
            // current cursor untouched.
            if (refreshMode == RefreshListener.RefreshMode.REPLACE_ALL) {
                mCommentSeed = 0
            }
            FigGameDetailModule.getCGGameMomentList(gameId, mCommentSeed, object : FigGameBaseCallback {
                override fun onDataArrived(data: FigGameBaseData) {
                    val rsp = data.data
                    val list = ArrayList<LineItem<*, *>>()
                    if (null != rsp) {
                        // A non-null result of any other type produces no view update, though the
                        // flag is still cleared below.
                        if (rsp is CGGameMomentListRsp) {
                            // The server's seed becomes the next cursor; any value other than -1
                            // means more pages, e.g. 12345 gives hasMore true and the next append
                            // request sends 12345.
                            mCommentSeed = rsp.lSeed
                            val hasMore = rsp.lSeed != -1L
                            for (momInfo in rsp.vMoments) {
                                ListEx.add(list, initCommentComponent(false, gameId, momInfo, 1))
                            }
                            // The "no more" placeholder is added only for an empty last page on a
                            // full refresh, so an empty appended page adds nothing.
                            if (mCommentSeed == -1L && rsp.vMoments.isNullOrEmpty() && refreshMode == RefreshListener.RefreshMode.REPLACE_ALL) {
                                ListEx.add(list, initCommentNoMoreComponent())
                            }
                            mIBaseListView.onDataArrived(list, refreshMode == RefreshListener.RefreshMode.REPLACE_ALL, hasMore)
                        }
                    } else {
                        // A null result ends paging: it sets the seed to -1 and adds the
                        // placeholder in either refresh mode.
                        ListEx.add(list, initCommentNoMoreComponent())
                        mCommentSeed = -1
                        mIBaseListView.onDataArrived(list, refreshMode == RefreshListener.RefreshMode.REPLACE_ALL, false)
                    }
                    // Cleared on both branches once the view has been updated, which lets the next
                    // page request proceed.
                    mIsLoading.set(false)
                }
            })
        }
    }

    override fun getGameInfo(): CloudGameBaseInfo? {
        return mCloudGameBaseInfo
    }

    override fun getOperationType(): Int = mOperationType

    override fun getPageGameInfo(): CloudGameDetailPageGameInfo? {
        return mCloudGameDetailPageGameInfo
    }

    /**
     * Returns the base info nested inside the trial info, or null when no trial info is held.
     */
    override fun getTrialGameInfo(): CloudGameBaseInfo? {
        return mTrialCloudGameTrialGameInfo?.tBaseInfo
    }

    override fun getTrialPageGameInfo(): CloudGameDetailPageTrialGameInfo? {
        return mTrialCloudGameTrialGameInfo
    }

    override fun getHighConfigPlayInfo(): CloudGameHighConfigPlayInfo? {
        return mCloudGameHighConfigPlayInfo
    }

    override fun getHighConfigPlusPlayInfo(): CloudGameHighConfigPlayInfo? {
        return mCloudGameHighConfigPlusPlayInfo
    }

    /**
     * Only gameType 1 launches anything; all other values return without effect.
     */
    override fun startGame(
        activity: Activity,
        gameType: Int,
        dTimeCostRate: Double,
        machineType: String,
        fromSource: String?
    ) {
        if (gameType == 1) {
            val loginModule = ServiceCenter.getService(ILoginComponent::class.java).loginModule
            // A logged-out user is sent to the login page and this call ends, so the game is not
            // started after logging in unless startGame is called again.
            if (!loginModule.isLogin) {
                ServiceCenter.getService(ILoginComponent::class.java).loginModule.openLoginPage(activity)
                return
            }
            // Requires a loaded detail: before the first successful response, nothing is started
            // or reported.
            mCloudGameBaseInfo?.let {
                // Game type 2 is reported as a PC game; every other type is reported as not a PC
                // game.
                val isPcGame = it.iGameType == 2
                // The login type is handed to the connect manager before the room is started.
                GameConnectManager.setLoginType(it.iGameLoginType)
                val roomUi: IFigGamingRoomUI = FigGamingRoomComponent.getGamingRoomUI()
                roomUi.startGame(activity, it.sGamePackage, machineType)
                // A cost rate of exactly 1.0 reports "0", and any other rate, e.g. 1.5 or 0.8,
                // reports "1".
                val strTime = if (dTimeCostRate == 1.0) "0" else "1"
                FigStartGameReporter.clickStartGame(
                    WupHelper.getUserId().lUid,
                    it.sGamePackage,
                    it.sGameName,
                    isPcGame,
                    "游戏详情页",
                    fromSource,
                    strTime
                )
                // Stores gameType under the user id concatenated with the package, e.g. uid 100
                // and package "1024" give the key "1001024".
                Config.getInstance(DSBaseApp.application).setInt(WupHelper.getUserId().lUid.toString() + "" + it.sGamePackage, gameType)
            }
        }
    }

    /**
     * Records the flag, then re-evaluates the archive entry, which only reaches the view once the
     * login type is also known.
     */
    override fun setArchiveEnable(enable: Boolean) {
        mArchiveEnable = enable
        updateArchiveEntry()
    }

    /**
     * Both inputs must be non-null. The entry is enabled only when the login type is 4 and
     * archiving is enabled; e.g. login type 4 with enable false reports false, and login type 3
     * reports false either way.
     */
    private fun updateArchiveEntry() {
        if (mArchiveEnable != null && mLoginType != null) {
            mIBaseListView.onArchiveEntryEnable(
                (mLoginType == 4 && mArchiveEnable == true)
            )
        }
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?, key: String?) {
        super.onViewCreated(view, savedInstanceState, key)
    }

    /**
     * Registration in onResume and removal in onDestroyView bound the period in which publish
     * results reach this presenter.
     */
    override fun onResume() {
        super.onResume()
        ServiceCenter.getService(IFigPublisherModule::class.java)
            .addPublisherListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ServiceCenter.getService(IFigPublisherModule::class.java)
            .removePublisherListener(this)
    }

    /**
     * Reacts only when the top activity is a live FigGameDetailActivity. Row edits are posted to
     * the main thread, with drafts that carry a reply id going to the reply path and all others to
     * addCommentItem.
     */
    override fun onPublishResult(id: String, draft: FigPublisherDraft, status: Int) {
        KLog.info(TAG,"status:$status,content:${draft.getContent()},id:$id")
        val activity = DSBaseApp.activityStack.currentActivity()
        if (activity is FigGameDetailActivity
            && !activity.isFinishing
            && !activity.isDestroyed) {
            // 更新 ui
            DSBaseApp.postToMain {
                if (!draft.getReplyId().isNullOrEmpty()) {
                    addCommentReplyItem(id, draft, status)
                } else {
                    addCommentItem(id, draft, status)
                }
            }
        }
    }

    /**
     * Applies a published comment to the list. It builds a fresh row, drops the lone empty
     * placeholder if present, and updates the pending row whose commentId equals the draft's
     * temporary id. When no row matches, it inserts the new row and bumps the comment count
     * instead.
     */
    override fun addAndReplaceCloudGameComment(commentInfo: CGMomentInfo, draft: FigPublisherDraft, status: Int) {
        val commentInfoItem: LineItem<*, *> = initCommentComponent(true, draft.getId(), commentInfo, status)
        // Reads the fragment's live data source, so the removals and notifies below act on the
        // same list this method iterates.
        val mContentList = (mIBaseListView as FigGameDetailFragment).dataSource
        var update = false
        // The placeholder is removed only when no comment has been added and it is the sole row,
        // detected by its view object type.
        if (mCommentCount == 0 && mContentList.size == 1 &&
            (mContentList[0] as LineItem<*, *>).viewObjectCopy is FigGameMomentNoMoreComponent.ViewObject) {
            // 移除无评论的 item
            (mIBaseListView as FigGameDetailFragment).removeAndNotify(0)
        }
        for (lineInfo in mContentList) {
            // Rows are matched by the draft's temporary id, which is stored under "commentId"
            // while the comment is pending. Rows that are not comments are skipped.
            if ((lineInfo as LineItem<*, *>).viewObjectCopy !is FigGameCommentComponent.ViewObject) {
                continue
            }
            if ((lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).bundle.getString("commentId") == draft.getTemporaryId()) {
                (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).bundle.putInt("status", status)
                // Status 2 hides the time and shows the send-status area with resend enabled; 0, 1
                // and any other value show the time and hide the send-status area.
                when (status) {
                    0 -> {
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).timeParams.visibility = View.VISIBLE
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).sendStatusParams.visibility = View.GONE
                    }
                    1 -> {
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).timeParams.visibility = View.VISIBLE
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).sendStatusParams.visibility = View.GONE
                    }
                    2 -> {
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).timeParams.visibility = View.GONE
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).sendStatusParams.visibility = View.VISIBLE
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).resendParams.isClickable = true
                    }
                    else -> {
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).timeParams.visibility = View.VISIBLE
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).sendStatusParams.visibility = View.GONE
                    }
                }
                (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).contentParams.setText(commentInfo.sContent)
                (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).contentParams.isClickable = true
                (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).contentAreaParams.isClickable = true
                (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).bundle.putBoolean(
                    "BIND_COMMENT_VIEW_STATE", true
                )
                /**
                 * 显示图片
                 */
                val commentImageList: ArrayList<String> = getMomentContentPicNew(commentInfo.vImageUrl)
                if (commentImageList.isNotEmpty()) {
                    (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).imageContainerParams.visibility = View.VISIBLE
                    // One or two images fill that many slots and leave the rest invisible; three
                    // or more fill all three slots, and images past the third are not shown.
                    when (commentImageList.size) {
                        1 -> {
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).firstImageParams.setImageUrl(commentImageList[0])
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).firstImageParams.visibility =
                                View.VISIBLE
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).secondImageParams.visibility =
                                View.INVISIBLE
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).thirdImageParams.visibility =
                                View.INVISIBLE
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).firstImageParams.isClickable =
                                true
                        }
                        2 -> {
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).firstImageParams.setImageUrl(commentImageList[0])
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).secondImageParams.setImageUrl(commentImageList[1])
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).firstImageParams.visibility =
                                View.VISIBLE
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).secondImageParams.visibility =
                                View.VISIBLE
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).thirdImageParams.visibility =
                                View.INVISIBLE
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).firstImageParams.isClickable =
                                true
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).secondImageParams.isClickable =
                                true
                        }
                        else -> {
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).firstImageParams.setImageUrl(commentImageList[0])
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).secondImageParams.setImageUrl(commentImageList[1])
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).thirdImageParams.setImageUrl(commentImageList[2])
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).firstImageParams.visibility =
                                View.VISIBLE
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).secondImageParams.visibility =
                                View.VISIBLE
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).thirdImageParams.visibility =
                                View.VISIBLE
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).firstImageParams.isClickable =
                                true
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).secondImageParams.isClickable =
                                true
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).thirdImageParams.isClickable =
                                true
                        }
                    }
                } else {
                    (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).imageContainerParams.visibility = View.GONE
                }
                (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).bundle.putString("commentId", commentInfo.sMomentId)
                // The commentId has just been switched from the temporary id to the server moment
                // id, so later like and delete lookups find this row by its real id.
                update = true
                val index: Int = ListEx.indexOf(mContentList, lineInfo)
                // Status 0 triggers a notify with no payload; every other status passes payload 0.
                if (status == 0) {
                    (mIBaseListView as FigGameDetailFragment).notifyItemChanged(index)
                } else {
                    (mIBaseListView as FigGameDetailFragment).notifyItemChanged(index, 0)
                }
                // Scrolls to every row updated this way, since the loop keeps going after a match.
                mIBaseListView.scrollToPosition(index)
            }
        }
        // No pending row matched, so this is a new comment: the header count grows by one and the
        // built row goes in at the fragment's insert position.
        if (!update) {
            mCommentCount++
            mIBaseListView.onGameCommentHeader(mCommentCount)
            val index = (mIBaseListView as FigGameDetailFragment).getInsertPostion()
            mIBaseListView.insertAndNotify(commentInfoItem, index)
            mIBaseListView.scrollToPosition(index)
        }
    }

    fun addCommentItem(id: String, draft: FigPublisherDraft, status: Int) {
    }

    /**
     * 更新回复列表
     */
    private fun addCommentReplyItem(id: String, draft: FigPublisherDraft, status: Int) {
        val mContentList = (mIBaseListView as FigGameDetailFragment).dataSource
        // 更新回复列表
        for (lineInfo in mContentList) {
            if ((lineInfo as LineItem<*, *>).viewObjectCopy !is FigGameCommentComponent.ViewObject) {
                continue
            }
            if ((lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).bundle.getString("commentId") == draft.getReplyId()
            ) {
                // A stored temporaryId equal to the draft's marks the second report for this
                // reply, which settles the optimistic update.
                if ((lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).bundle.getString("temporaryId") == draft.getTemporaryId()) {
                    (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).bundle.remove("temporaryId")
                    // Only status 2 changes the counts here; other statuses just clear the stored
                    // temporary id.
                    if (status == 2) {
                        // 发布失败
                        val count = (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.tag
                        // The reply count kept in the "more" tag drops by one, never below zero;
                        // e.g. tag 3 becomes 2, and a missing tag becomes 0.
                        val removeCount = if (count is Int && count > 0) count - 1 else 0
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.tag = removeCount
                        // At zero the whole reply area and the "more" link are hidden; at one only
                        // the "more" link is hidden.
                        if (removeCount == 0) {
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyContainerParams.visibility = View.GONE
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.visibility = View.GONE
                        }
                        if (removeCount == 1) {
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.visibility = View.GONE
                        }
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.setText(
                            DSBaseApp.application.resources.getString(
                                R.string.fig_game_comment_reply_more_format, removeCount
                            )
                        )
                        // Recomputed from the same tag value, then shown with the zero and 99+
                        // display rules.
                        val replyCount = if (count is Int && count > 0) count - 1 else 0
                        if (replyCount == 0) {
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyCountParams.visibility =
                                View.INVISIBLE
                        } else {
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyCountParams.visibility =
                                View.VISIBLE
                        }
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyCountParams.setText(
                            if (replyCount <= 99) replyCount.toString() else "99+"
                        )
                    }
                } else {
                    (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).bundle.putString("temporaryId", draft.getTemporaryId())
                    // If replies are already shown, the tag count grows by one, e.g. 2 becomes 3,
                    // and the "more" text and count show the new value. Otherwise the area is
                    // shown with the current user's nickname and the draft text, the tag is set to
                    // 1, "more" is hidden and the count reads "1".
                    if ((lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyContainerParams.visibility == View.VISIBLE) {
                        // 评论区可见的情况
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyContainerParams.isClickable = true
                        // The tag was seeded by initCommentComponent with the server's reply
                        // count, so it acts as the running count.
                        val count = (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.tag
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.tag =
                            if (count is Int) count + 1 else 1
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.visibility = View.VISIBLE
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.setText(
                            DSBaseApp.application.resources.getString(
                                R.string.fig_game_comment_reply_more_format,
                                if (count is Int) count + 1 else 1
                            )
                        )
                        val replyCount = if (count is Int) count + 1 else 1
                        if (replyCount == 0) {
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyCountParams.visibility =
                                View.INVISIBLE
                        } else {
                            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyCountParams.visibility =
                                View.VISIBLE
                        }
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyCountParams.setText(
                            if (replyCount <= 99) replyCount.toString() else "99+"
                        )
                    } else {
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyContainerParams.visibility = View.VISIBLE
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyContainerParams.isClickable = true
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.tag = 1
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyMoreParams.visibility = View.GONE
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replySenderParams.setText(
                            DSBaseApp.application.resources.getString(
                                R.string.fig_game_comment_reply_sender_format,
                                (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).module.userInfo.nickName
                            )
                        )
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyContentParams.setText(draft.getContent())
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyCountParams.visibility = View.VISIBLE
                        (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).replyCountParams.setText("1")
                    }
                }
                // Each matching row is notified with payload 0 and scrolled to; the loop does not
                // stop at the first match.
                val index: Int = ListEx.indexOf(mContentList, lineInfo)
                (mIBaseListView as FigGameDetailFragment).notifyItemChanged(index, 0)
                mIBaseListView.scrollToPosition(index)
            }
        }
    }

    /**
     * 初始化评论
     */
    private fun initCommentComponent(admin: Boolean, gameId: String, comment: CGMomentInfo, status: Int): LineItem<*, *> {
        // Builds one comment row from a moment. The bundle keys "commentId" and "status" set at
        // the end are what every later lookup in this presenter matches on.
        val viewObject = FigGameCommentComponent.ViewObject()
        viewObject.rootParams.isClickable = true
        // An empty nickname falls back to a fixed display name.
        if (!TextUtils.isEmpty(comment.tUserInfo.sNickName)) {
            viewObject.nickNameParams.setText(comment.tUserInfo.sNickName)
        } else {
            viewObject.nickNameParams.setText("我是Nova")
        }
        viewObject.avatarParams.setImageUrl(comment.tUserInfo.sAvatarUrl)
        viewObject.nickNameParams.isClickable = true
        viewObject.avatarParams.isClickable = true
        // HTML entities in the content are decoded for display, e.g. "&lt;3" becomes "<3".
        viewObject.contentParams.setText(StringEscapeUtils.unescapeHtml(comment.sContent))
        viewObject.contentParams.isClickable = true
        viewObject.contentAreaParams.isClickable = true
        viewObject.bundle.putBoolean("BIND_COMMENT_VIEW_STATE", true)
        // The VIP badge is turned visible only when iVip is 1; any other value leaves the row's
        // default visibility in place.
        if (comment.tUserInfo.tUserPrivilege.iVip == 1) {
            viewObject.vipParams.visibility = View.VISIBLE
        }

        // Image slots follow the same one, two and three-or-more layout used in
        // addAndReplaceCloudGameComment.
        val commentImageList: ArrayList<String> = getMomentContentPicNew(comment.vImageUrl)
        if (commentImageList.isNotEmpty()) {
            viewObject.imageContainerParams.visibility = View.VISIBLE
            when (commentImageList.size) {
                1 -> {
                    viewObject.firstImageParams.setImageUrl(commentImageList[0])
                    viewObject.firstImageParams.visibility = View.VISIBLE
                    viewObject.secondImageParams.visibility = View.INVISIBLE
                    viewObject.thirdImageParams.visibility = View.INVISIBLE
                    viewObject.firstImageParams.isClickable = true
                }
                2 -> {
                    viewObject.firstImageParams.setImageUrl(commentImageList[0])
                    viewObject.secondImageParams.setImageUrl(commentImageList[1])
                    viewObject.firstImageParams.visibility = View.VISIBLE
                    viewObject.secondImageParams.visibility = View.VISIBLE
                    viewObject.thirdImageParams.visibility = View.INVISIBLE
                    viewObject.firstImageParams.isClickable = true
                    viewObject.secondImageParams.isClickable = true
                }
                else -> {
                    viewObject.firstImageParams.setImageUrl(commentImageList[0])
                    viewObject.secondImageParams.setImageUrl(commentImageList[1])
                    viewObject.thirdImageParams.setImageUrl(commentImageList[2])
                    viewObject.firstImageParams.visibility = View.VISIBLE
                    viewObject.secondImageParams.visibility = View.VISIBLE
                    viewObject.thirdImageParams.visibility = View.VISIBLE
                    viewObject.firstImageParams.isClickable = true
                    viewObject.secondImageParams.isClickable = true
                    viewObject.thirdImageParams.isClickable = true
                }
            }
        } else {
            viewObject.imageContainerParams.visibility = View.GONE
        }

        // With at least one reply, the first reply's sender and text are previewed, and the server
        // count is stored in the "more" tag for later reply updates. The "more" link appears only
        // when the count exceeds 1.
        if (null != comment.vComment && comment.vComment.isNotEmpty()) {
            viewObject.replyContainerParams.visibility = View.VISIBLE
            viewObject.replyContainerParams.isClickable = true
            viewObject.replyMoreParams.tag = comment.iCommentCount
            if (comment.iCommentCount > 1) {
                viewObject.replyMoreParams.visibility = View.VISIBLE
                viewObject.replyMoreParams.setText(
                    DSBaseApp.application.resources.getString(
                        R.string.fig_game_comment_reply_more_format, comment.iCommentCount
                    )
                )
                viewObject.replySenderParams.setText(
                    DSBaseApp.application.resources.getString(
                        R.string.fig_game_comment_reply_sender_format, comment.vComment[0].tUserInfo.sNickName
                    )
                )
                viewObject.replyContentParams.setText(comment.vComment[0].sContent)
            } else {
                viewObject.replyMoreParams.visibility = View.GONE
                viewObject.replySenderParams.setText(
                    DSBaseApp.application.resources.getString(
                        R.string.fig_game_comment_reply_sender_format, comment.vComment[0].tUserInfo.sNickName
                    )
                )
                viewObject.replyContentParams.setText(comment.vComment[0].sContent)
            }
        } else {
            // No replies: the tag starts at 0 and the reply area stays hidden.
            viewObject.replyMoreParams.tag = 0
            viewObject.replyContainerParams.visibility = View.GONE
        }
        /**
         * 评论数
         */
        if (comment.iCommentCount == 0) {
            // Counts of zero are hidden but keep their layout space, and counts above 99 read
            // "99+"; e.g. 150 shows "99+" and 99 shows "99".
            viewObject.replyCountParams.visibility = View.INVISIBLE
        } else {
            viewObject.replyCountParams.visibility = View.VISIBLE
        }
        viewObject.replyCountParams.setText(if (comment.iCommentCount <= 99) comment.iCommentCount.toString() else "99+")
        /**
         * 点赞数
         */
        if (comment.iFavorCount == 0) {
            // The like count uses the same zero-hidden, 99+ capped display as the reply count.
            viewObject.likeCountParams.visibility = View.INVISIBLE
        } else {
            viewObject.likeCountParams.visibility = View.VISIBLE
        }
        viewObject.likeCountParams.setText(if (comment.iFavorCount <= 99) comment.iFavorCount.toString() else "99+")

        /**
         * 时间
         */
        viewObject.timeParams.setText(FeedCalendarUtils.formatFeedDateSeconds(DSBaseApp.application, comment.lCTime))
        // Maps the send status to time versus send-status visibility exactly as in
        // addAndReplaceCloudGameComment, so status 2 rows offer resend.
        when (status) {
            0 -> {
                viewObject.timeParams.visibility = View.VISIBLE
                viewObject.sendStatusParams.visibility = View.GONE
            }
            1 -> {
                viewObject.timeParams.visibility = View.VISIBLE
                viewObject.sendStatusParams.visibility = View.GONE
            }
            2 -> {
                viewObject.timeParams.visibility = View.GONE
                viewObject.sendStatusParams.visibility = View.VISIBLE
                viewObject.resendParams.isClickable = true
            }
            else -> {
                viewObject.timeParams.visibility = View.VISIBLE
                viewObject.sendStatusParams.visibility = View.GONE
            }
        }
        /**
         * 是否点赞
         */
        viewObject.likeIconParams.isSelected = comment.iOpt == 1
        viewObject.likeParams.isClickable = true
        viewObject.likeCountParams.textColor = if (comment.iOpt == 1) R.color.text_green1_color else R.color.text_black2_color
        viewObject.moreParams.isClickable = true

        viewObject.commentParams.isClickable = true
        // The moment id stored here is what like, delete and reply lookups compare against;
        // pending rows hold the draft's temporary id instead.
        viewObject.bundle.putString("commentId", comment.sMomentId)
        viewObject.bundle.putInt("status", status)
        // The row's event receives the view object, the moment, this presenter, the game id and
        // the resolved image list.
        val event = CommentClickEvent(viewObject, comment, this, gameId, commentImageList)
        return LineItemBuilder<FigGameCommentComponent.ViewObject, FigGameCommentComponent.Event>()
            .setViewType(FigGameCommentComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(event)
            .build()
    }

    /**
     * Keeps the sContent of entries with iType 1 in order; e.g. types [2, 1, 1] yield the two
     * type-1 contents.
     */
    fun getMomentContentPic(vContent: ArrayList<CloudGameMomentListContent>): ArrayList<String> {
        val tKList = ArrayList<String>()
        for (tK in vContent) {
            if (tK.iType == 1) {
                /**
                 * 仅存放图片
                 */
                ListEx.add(tKList, tK.sContent)
            }
        }
        return tKList
    }

    /**
     * Collects every image URL in input order, with no filtering.
     */
    fun getMomentContentPicNew(vContent: ArrayList<CGMomImageInfo>): ArrayList<String> {
        val tKList = ArrayList<String>()
        for (tK in vContent) {
            ListEx.add(tKList, tK.sImageUrl)
        }
        return tKList
    }

    /**
     * Returns the first entry with iType 2, or an empty string when none exists.
     */
    fun getMomentContentText(vContent: ArrayList<CloudGameMomentListContent>): String {
        for (tK in vContent) {
            if (tK.iType == 2) {
                return tK.sContent
            }
        }
        return ""
    }

    /**
     * Same rule as getMomentContentText, applied to reply content entries.
     */
    fun getMomentReplyContentText(vContent: ArrayList<CloudGameMomentCommentContent>): String {
        for (tK in vContent) {
            if (tK.iType == 2) {
                return tK.sContent
            }
        }
        return ""
    }

    /**
     * Opens the preview route at the given index with GIF playback enabled and the full URL list.
     */
    fun jumpImagePreview(activity: Activity?, position: Int, imageUrls: ArrayList<String>?) {
        ARouter.getInstance().build("/gamedetail/gamepreviews")
            .withInt("current_position", position)
            .withBoolean("preview_gif_enable", true)
            .withStringArrayList("image_url", imageUrls)
            .withString("fragment_class_name", "FigImagePreviewFragment")
            .navigation(activity)
    }

    /**
     * Opens the moment detail route for commentId with show_comment set to false.
     */
    fun jumpCommentDetail(activity: Activity?, commentId: String, gameId: String) {
        ARouter.getInstance().build("/feed/feed_detail_url")
            .withString("moment_id", commentId)
            .withBoolean("show_comment", false)
            .navigation(activity)
    }

    /**
     * 点赞或取消点赞
     */
    private fun likeOperation(view: View, comment: CGMomentInfo, isLike: Boolean) {
        // Action 1 is sent for isLike true and 2 for false.
        val action = if (isLike) 1 else 2
        FigCommentOperationManager.operateComment(
            action,
            comment.sMomentId,
            object : FigCommentOperationManager.FigLikeOperationListener {
                // On response, the row is redrawn with the count moved one step from the original
                // and the liked state inverted; e.g. iFavorCount 5 with isLike true shows 4 and
                // not liked.
                override fun onResponse(type: Int, id: String, success: Boolean) {
                    // 更新点赞状态
                    updateCommentLike(
                        view,
                        comment.sMomentId,
                        comment.iFavorCount + (if (isLike) -1 else 1),
                        !isLike
                    )
                }
            }
        )
    }

    /**
     * Finds the first row whose commentId matches and redraws its like count, icon, default
     * drawable and count colour, then notifies that row with payload 0.
     */
    internal fun updateCommentLike(view: View?, commentId: String, likeCount: Int, enableLike: Boolean) {
        val mContentList = (mIBaseListView as FigGameDetailFragment).dataSource
        for (lineInfo in mContentList) {
            if ((lineInfo as LineItem<*, *>).viewObjectCopy !is FigGameCommentComponent.ViewObject) {
                continue
            }
            if ((lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).bundle.getString("commentId") != commentId) {
                continue
            }
            // A zero count is hidden while keeping its space; counts above 99 read "99+".
            if (likeCount == 0) {
                (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).likeCountParams.visibility = View.INVISIBLE
            } else {
                (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).likeCountParams.visibility = View.VISIBLE
            }
            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).likeCountParams.setText(if (likeCount <= 99) likeCount.toString() else "99+")
            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).likeParams.isClickable = true
            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).likeIconParams.isSelected = enableLike
            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).likeIconParams.setDefaultResId(
                if (enableLike) R.drawable.fig_game_circle_like_icon else R.drawable.fig_game_circle_like_normal_icon
            )
            (lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).likeCountParams.textColor =
                if (enableLike) R.color.text_green1_color else R.color.text_black2_color
            val index: Int = ListEx.indexOf(mContentList, lineInfo)
            (mIBaseListView as FigGameDetailFragment).notifyItemChanged(index, 0)
            // Stops after the first match, so duplicate ids beyond it are left untouched.
            break
        }
    }

    /**
     * 更多
     */
    private fun onMoreAction(activity: Activity, isAdmin: Boolean, gameId: String, comment: CGMomentInfo) {
        // Hands the operation menu to the manager; of its callbacks, only delete changes this
        // screen, by removing the row.
        FigCommentOperationManager.onOperateAction(
            activity,
            isAdmin,
            gameId,
            comment,
            object : FigCommentOperationManager.FigGameCommentOperationListener {
                override fun onReport() {

                }

                // Removal uses the id from the callback, not necessarily comment.sMomentId.
                override fun onDelete(parentId: String, id: String) {
                    delCloudGameCommentInner(id)
                }

                override fun onMute(type: Int) {
                }

                override fun onRecommend(type: Int) {
                }

                override fun onCancel() {
                }
            }
        )
    }

    /**
     * 删除评论
     */
    fun delCloudGameCommentInner(commentId: String) {
        // Runs on the main thread. The scan keeps the last row whose commentId matches, removes
        // it, and lowers the count without going below zero. The empty placeholder returns when
        // both the count and the list are empty.
        DSBaseApp.postToMain {
            // 从 UI 列表移除
            val mContentList = (mIBaseListView as FigGameDetailFragment).dataSource
            var found = false
            var deletePosition = 0
            for (lineInfo in mContentList) {
                if ((lineInfo as LineItem<*, *>).viewObjectCopy !is FigGameCommentComponent.ViewObject) {
                    continue
                }
                if ((lineInfo.viewObjectCopy as FigGameCommentComponent.ViewObject).bundle.getString("commentId") == commentId) {
                    deletePosition = ListEx.indexOf(mContentList, lineInfo)
                    found = true
                }
            }
            if (found) {
                mIBaseListView.removeAndNotify(deletePosition)
                // 更新评论数
                mCommentCount = if (mCommentCount > 0) mCommentCount - 1 else 0
                mIBaseListView.onGameCommentHeader(mCommentCount)
            }
            // Checked even when no row matched, so an already empty list with a zero count gets
            // the placeholder.
            if (mCommentCount == 0 && mContentList.size == 0) {
                mIBaseListView.insertAndNotify(initCommentNoMoreComponent(), 0)
            }
        }
    }

    /**
     * 初始化“没有更多评论了”
     */
    private fun initCommentNoMoreComponent(): LineItem<*, *> {
        // An empty placeholder row with no event; other methods recognise it by its
        // FigGameMomentNoMoreComponent.ViewObject type.
        val viewObject = FigGameMomentNoMoreComponent.ViewObject()
        return LineItemBuilder<FigGameMomentNoMoreComponent.ViewObject, FigGameMomentNoMoreComponent.Event>()
            .setViewType(FigGameMomentNoMoreComponent::class.java)
            .setViewObject(viewObject)
            .build()
    }
}
