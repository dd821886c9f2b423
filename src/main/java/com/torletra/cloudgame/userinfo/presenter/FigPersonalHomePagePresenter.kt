/*
 * Presenter for a user's personal home page list, made of a profile card, a game experience block
 * and a paged list of moments. The first call to fetchCategoryData shows a two-item skeleton, then
 * runs three concurrent IO requests that fill the stores and the moment manager. After all three
 * finish it rebuilds the whole list on the main thread through refreshUI. Later pages are appended
 * by fetchCloudGameUserMomentList(uid), which continues from the mSeek cursor left by the first
 * page, so the full fetch must run first.
 */
package com.torletra.cloudgame.userinfo.presenter

import android.content.Context
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.bean.DeletedFeedNotice
import com.torletra.cloudgame.home.circle.FeedReportManager
import com.torletra.cloudgame.home.circle.inner.ICGMomentListByUidCallback
import com.torletra.cloudgame.ex.lifecycleScopeLaunch
import com.torletra.cloudgame.home.game.module.FigGameModule
import com.torletra.cloudgame.userinfo.FigUserInfo
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.userinfo.component.FigUserMomentViewComponentManger
import com.torletra.cloudgame.userinfo.component.UserExperienceViewComponentStore
import com.torletra.cloudgame.userinfo.component.UserInfoBaseViewComponentStore
import com.torletra.cloudgame.userinfo.impl.FigPersonalHomePageModule
import com.torletra.cloudgame.userinfo.ui.IFigPersonalHomePageFragment
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.YYT.CGMomentListByUidRsp
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.teldevia.oak.componentkit.service.ServiceCenter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class FigPersonalHomePagePresenter<T : IFigPersonalHomePageFragment>(iBaseListView: T) :
    BaseListPresenter<T>(iBaseListView), IPersonalHomePagePresenter {
    companion object {
        const val TAG = "FigPersonalHomePagePresenter"
        const val FIRST_IMAGE_POSITION = 1
        const val SECOND_IMAGE_POSITION = 2
        const val THIRD_IMAGE_POSITION = 3
    }

    private val mMoments: ArrayList<CGMomentInfo> = arrayListOf()
    /**
     * Paging cursor for moments, shared by the IO coroutine and the paging callback: reset to 0 at
     * the start of each full fetch, then replaced by the lSeed of each successful page, and left
     * as it was when a page comes back null.
     */
    private var mSeek: Long = 0L

    /**
     * 个人资料卡
     */
    private val userInfoBaseComponentStore: UserInfoBaseViewComponentStore =
        UserInfoBaseViewComponentStore()


    /**
     * 游戏经历数据
     */
    private val userGameExperienceComponentStore: UserExperienceViewComponentStore =
        UserExperienceViewComponentStore()


    /**
     * 用户动态数据
     */
    private val figUserMomentViewComponentManger: FigUserMomentViewComponentManger =
        FigUserMomentViewComponentManger()

    /**
     * 是否第一次请求,用于判定初始化骨架,保证骨架图只初始化一次,不会频繁刷新(非UI线程)
     */
    private var isFirstFetchData = true

    /**
     * 初始化骨架组件
     */
    private fun initDefaultUI() {
        // The skeleton holds only the profile card and game experience items, built from whatever
        // the stores hold before any request returns.
        val lineItems = arrayListOf<LineItem<*, *>>()
        val userInfoBaseViewObject = userInfoBaseComponentStore.createLineItem()
        val userGameExperienceViewObject = userGameExperienceComponentStore.createLineItem()
        lineItems.add(userInfoBaseViewObject)
        lineItems.add(userGameExperienceViewObject)
        // Passes true as the first argument, as refreshUI does, while the paging path passes
        // false.
        mIBaseListView.onDataArrived(lineItems, true, true)
    }

    override fun fetchCategoryData(uid: Long) {
        //初始化骨架
        if (isFirstFetchData) {
            initDefaultUI()
        }
        // 请求用户资料卡信息和游戏经历的接口
        val context: Context = DSBaseApp.activityStack.currentContext() ?: return
        context.lifecycleScopeLaunch(Dispatchers.IO) {
            // 资料卡返回的用户状态和会员标识
            var userStatus = 0
            var isVip = false
            // The three async blocks start at once in the same IO scope and each writes only to
            // its own store or manager, so they can run in any order.
            val job1: Deferred<Unit> = async {
                KLog.info(TAG, "job1[请求用户资料卡信息] begin")
                val service = ServiceCenter.getService(IFigUserInfoComponent::class.java)
                //阻塞获取数据资料
                val cloudGameUserViewCardInfo = service.module.fetchCloudGameUserViewCardInfo(uid)
                //更新资料卡UI数据
                userInfoBaseComponentStore.updateUserInfoBaseViewObject(
                    cloudGameUserViewCardInfo,
                    uid == WupHelper.getUserId().lUid
                )
                userStatus = cloudGameUserViewCardInfo?.status ?: 0
                isVip = cloudGameUserViewCardInfo?.isVip ?: false
                KLog.info(TAG, "job1 response:$cloudGameUserViewCardInfo")
            }
            val job2: Deferred<Unit> = async {
                KLog.info(TAG, "job2[获取游戏经历信息] begin")
                val module = FigPersonalHomePageModule
                val response = module.fetchCGUserGameExperienceInfo(uid)
                // A null game experience response leaves that store unchanged, so the block keeps
                // its earlier or skeleton data.
                response?.let {
                    userGameExperienceComponentStore.updateUserGameExperienceBaseViewObject(
                        response,
                        uid == WupHelper.getUserId().lUid
                    )
                }
                KLog.info(TAG, "job2 response:$response")
            }
            val job3 = async {
                KLog.info(TAG, "job3[获取动态列表] begin")
                mSeek = 0L
                val response = fetchCloudGameUserMomentList(uid, mSeek)
                // A null first page puts an error component at position 0 for this uid, and mSeek
                // stays 0 so the next page request starts over.
                if (response != null) {
                    figUserMomentViewComponentManger.createComponentList(
                        mSeek,
                        mIBaseListView,
                        response
                    )
                    mSeek = response.lSeed
                } else {
                    figUserMomentViewComponentManger.createErrorComponent(0,
                        uid)
                }
            }

            //等待所有任务执行完毕,刷新ui数据
            job1.await()
            job2.await()
            job3.await()
            //首次请求标识为false
            isFirstFetchData = false
            //切换到UI线程刷新UI
            DSBaseApp.activityStack.currentContext()?.lifecycleScopeLaunch(Dispatchers.Main) {
                KLog.info(TAG, "切换到主线程,组装lineItems,刷新列表UI")
                refreshUI()
            }
        }
    }

    suspend fun fetchCloudGameUserMomentList(lUid: Long, seek: Long) =
        suspendCancellableCoroutine<CGMomentListByUidRsp?> {
            KLog.info(TAG, "请求用户动态列表")
            FigGameModule.getCGMomListByUid(lUid, seek, object : ICGMomentListByUidCallback {
                override fun onResult(rsp: CGMomentListByUidRsp?) {
                    if (it.isActive) it.resume(rsp)
                }
            })
        }

    override fun fetchCloudGameUserMomentList(uid: Long) {
        // Requests the next page from mSeek and hands the new items to the list view with false as
        // the first argument, passing hasMore() from the manager as the last one.
        FigGameModule.getCGMomListByUid(uid, mSeek, object : ICGMomentListByUidCallback {
            override fun onResult(rsp: CGMomentListByUidRsp?) {
                if (rsp != null) {
                    val lineItems =
                        figUserMomentViewComponentManger.createComponentList(rsp.lSeed,
                            mIBaseListView, rsp)
                    mIBaseListView.onDataArrived(lineItems, false,
                        figUserMomentViewComponentManger.hasMore())
                    //记录seek
                    mSeek = rsp.lSeed
                }
            }
        }
        )
    }


    /**
     * features: 注册DeletedFeedNotice事件用于接收详情页删除动态后刷新个主页数据
     * @param deletedFeedNotice
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onDeletedFeedFromDetailActivity(deletedFeedNotice: DeletedFeedNotice) {
        // Only the moment manager changes here; the card and game experience stores stay as they
        // are.
        figUserMomentViewComponentManger.removeMoment(deletedFeedNotice.momentId)
    }


    /**
     * 刷新UI
     */
    override fun refreshUI() {
        // Rebuilds the full list in a fixed order: card, game experience, then every stored
        // moment, so five moments give seven items.
        val lineItems: ArrayList<LineItem<*, *>> = arrayListOf()
        val userInfoBaseViewObject: LineItem<*, *> = userInfoBaseComponentStore.createLineItem()
        val userGameExperienceViewObject: LineItem<*, *> =
            userGameExperienceComponentStore.createLineItem()
        val momentList =
            figUserMomentViewComponentManger.getMomentList()
        lineItems.add(userInfoBaseViewObject)
        lineItems.add(userGameExperienceViewObject)
        lineItems.addAll(momentList)
        mIBaseListView.onDataArrived(lineItems, true,
            figUserMomentViewComponentManger.hasMore())
    }

    /**
     * 个主页曝光数据上报
     */
    fun showPersonalPagePostCard() {
        if (mMoments.isNotEmpty()) {
            // Each moment is reported with its index as a string position, along with the id and
            // name of its first game entry and its author uid.
            mMoments.forEachIndexed { index, item ->
                FeedReportManager.showPersonalPagePostCard(
                    item.sMomentId,
                    "$index",
                    item.vGameInfo.first().sGameId,
                    item.vGameInfo.first().sGameName,
                    "${item.lUid}"
                )
            }
        }
    }


    /**
     * 点赞状态,更新UI数据Bean
     */
    fun updateLike(momentId: String, likeCount: Int, isLiked: Boolean) {
        // The list view is passed along so the manager can update the matching item for this
        // momentId.
        figUserMomentViewComponentManger.updateLike(mIBaseListView,
            momentId,
            likeCount,
            isLiked)
    }




    /**
     * 更新userInfoBaseConponent数据
     */
    override fun updateUserInfoBase(figUserInfo: FigUserInfo?, enableEdit: Boolean) {
        KLog.info(TAG, "updateUserInfoBase figUserInfo:$figUserInfo")
        // Only the card data changes and the adapter is notified; no line items are rebuilt.
        userInfoBaseComponentStore.updateUserInfoBaseViewObject(figUserInfo, enableEdit)
        mIBaseListView.notifyDataSetChanged()
    }
}
