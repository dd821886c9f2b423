/*
 * Builds and maintains the game-circle feed. Pages of moments are fetched through FigGameModule
 * using a seek cursor, and each moment becomes a LineItem for FigGameCircleComponent that is
 * handed to the list view. The cursor mSeek is the only mutable state in the presenter. A fresh
 * load rewinds it to 0, each response replaces it with lSeed, and an lSeed of -1 marks the last
 * page and adds a no-more footer row. Each row carries an Event object that handles clicks by view
 * key: login checks, navigation, likes, the bottom sheet and image previews. updateLike,
 * updateCommentCount and removeMoment find a row by the moment id stored in its view object's
 * extras, and they change it on the main thread.
 */
package com.torletra.cloudgame.home.circle.feed.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.bindphone.FigBindPhoneManager
import com.torletra.cloudgame.gamedetail.presenter.FigGameDetailCommentPresenter
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.bean.DeletedFeedNotice
import com.torletra.cloudgame.home.circle.FeedReportManager
import com.torletra.cloudgame.home.circle.feed.event.MomentLikeEvent
import com.torletra.cloudgame.home.circle.feed.view.FigGameCirclePageFragment
import com.torletra.cloudgame.home.circle.inner.ICGMomentListCallback
import com.torletra.cloudgame.home.circle.inner.IFavorMomentCallback
import com.torletra.cloudgame.home.circle.inner.IFigGameCircleFragment
import com.torletra.cloudgame.home.circle.inner.IFigGameCirclePresenter
import com.torletra.cloudgame.home.circle.inner.IMomUserPrivilegeCallback
import com.torletra.cloudgame.home.component.FigGameCircleComponent
import com.torletra.cloudgame.home.component.FigGameLibraryNoMoreComponent
import com.torletra.cloudgame.home.game.module.FigGameModule
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.utils.FeedCalendarUtils
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CGFavorMomentRsp
import com.dornezo.YYT.CGMomImageInfo
import com.dornezo.YYT.CGMomUserPrivilegeRsp
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.YYT.CGMomentListRsp
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.teldevia.oak.componentkit.service.ServiceCenter
import org.apache.commons.lang.StringEscapeUtils

/**
 * Presenter for the circle feed list. Several methods cast mIBaseListView to
 * FigGameCirclePageFragment or IFigGameCircleFragment, so those paths need a view that implements
 * them.
 */
class FigGameCirclePresenter(iBaseListView: IFigGameCirclePresenter) : BaseListPresenter<IFigGameCirclePresenter>(iBaseListView) {
    /**
     * Paging cursor sent with every getCGMomentList request. 0 asks for the first page. After each
     * non-null response it holds that response's lSeed, where -1 means there are no further pages.
     */
    private var mSeek: Long = 0

    companion object {
        const val TAG = "FigGameCirclePresenter"
        /**
         * These values are compared with the number of images in setImageUrls. They are not
         * indices: a count of 1 or 2 picks its own layout, and any other non-zero count uses the
         * three-image layout.
         */
        const val FIRST_IMAGE_POSITION = 1
        const val SECOND_IMAGE_POSITION = 2
        const val THIRD_IMAGE_POSITION = 3
        /**
         * Key in each row's extras that holds its sMomentId. The lookup methods find rows by
         * comparing this value with a moment id.
         */
        const val EXTRA_BUNDLE_KEY = "momentIdKey"
    }

    /**
     * Appends one item per moment, in response order. The no-more footer follows only when lSeed
     * is -1. A null vMoments adds nothing at all, not even the footer. An empty vMoments with
     * lSeed -1 adds only the footer.
     */
    private fun adapterMoments(rsp: CGMomentListRsp, list: MutableList<LineItem<*, *>>) {
        rsp.vMoments?.let { moments ->
            moments.map {
                initMomentItem(it)
            }.let { lineItems ->
                list.addAll(lineItems)
                if (rsp.lSeed == -1L) {
                    list.add(initNoMoreItem())
                }
            }
        }
    }

    /**
     * Fills a new ViewObject from one moment. Every tappable view is flagged clickable so the
     * component forwards its taps to the Event built at the end. A comment or favor count of zero
     * hides that count's text.
     */
    private fun initMomentItem(moment: CGMomentInfo): LineItem<*, *> {
        FigLogManager.info(TAG, "initMomentItem moment:$moment")
        val viewObject = FigGameCircleComponent.ViewObject()
        viewObject.circleUserName.setText(moment.tUserInfo.sNickName)
        viewObject.circleUserAvatar.setImageUrl(moment.tUserInfo.sAvatarUrl)
        // The content is stored HTML-escaped, so it is unescaped before display, turning "&amp;"
        // into "&".
        viewObject.circleCommentContent.setText(StringEscapeUtils.unescapeHtml(moment.sContent))
        viewObject.layoutFigGameCircleItem.isClickable = true
        viewObject.circleUserAvatar.isClickable = true
        viewObject.circleUserName.isClickable = true
        viewObject.circleMore.isClickable = true
        // The related-game label uses only the first vGameInfo entry. When the list is null or
        // empty, the label is left as it is.
        moment.vGameInfo?.let {
            if (it.isNotEmpty()) {
                viewObject.figGameCircleRelationGame.setText("来自《${it.first().sGameName}》")
            }
        }
        viewObject.layoutGameCircleCommentContainer.isClickable = true
        viewObject.layoutGameCircleSupportContainer.isClickable = true
        // The stored moment id is the link from a row back to its moment. removeMoment, updateLike
        // and updateCommentCount all search on it.
        viewObject.extras.putString(EXTRA_BUNDLE_KEY, moment.sMomentId)
        if (moment.iFavorCount == 0) {
            viewObject.tvGameCircleSupportCount.visibility = View.GONE
        } else {
            viewObject.tvGameCircleSupportCount.visibility = View.VISIBLE
            viewObject.tvGameCircleSupportCount.setText("${moment.iFavorCount}")
        }
        // The share line is shown only when vShareGameInfo has entries, and it displays the sDesc
        // of the first entry.
        moment.vShareGameInfo.let {
            if (!it.isNullOrEmpty()) {
                viewObject.figGameCircleShareGame.visibility = View.VISIBLE
                viewObject.figGameCircleShareGame.setText("${it.first().sDesc}")
            } else {
                viewObject.figGameCircleShareGame.visibility = View.GONE
            }
        }
        viewObject.figGameCircleShareGame.isClickable = true
        if (moment.iCommentCount == 0) {
            viewObject.tvGameCircleCommentCount.visibility = View.GONE
        } else {
            viewObject.tvGameCircleCommentCount.visibility = View.VISIBLE
            viewObject.tvGameCircleCommentCount.setText("${moment.iCommentCount}")
        }
        // An iOpt of 1 means the current user already favors this moment, so the filled icon is
        // used. The support click handler flips this value after a successful request.
        if (moment.iOpt == 1) {
            viewObject.ivGameCircleSupportIcon.setImageResource(R.drawable.fig_game_circle_like_icon)
            KLog.info("FigUserMomentViewComponentManger", "smomentidtest: " + moment.iOpt)
        } else {
            viewObject.ivGameCircleSupportIcon.setImageResource(R.drawable.fig_game_circle_like_normal_icon)
        }
        // The creation time lCTime is shown as relative text formatted against the application
        // context.
        viewObject.circleTime.setText(FeedCalendarUtils.formatRelativeTime(DSBaseApp.application, moment.lCTime))
        FigLogManager.info(TAG, "moment.tUserInfo.tUserPrivilege:${moment.tUserInfo.tUserPrivilege}")
        // Each badge is visible only when its flag is exactly 1. Any other value, including 0,
        // hides the badge.
        val admin = moment.tUserInfo.tUserPrivilege.iAdmin
        val vip = moment.tUserInfo.tUserPrivilege.iVip
        viewObject.circleUserVipLogo.visibility = if (vip == 1) View.VISIBLE else View.GONE
        viewObject.circleUserAdmin.visibility = if (admin == 1) View.VISIBLE else View.GONE
        // The location falls back from province to country to a fixed unknown-region text. For
        // example, an empty province with a country of "X" shows "X", and a null tPosition shows
        // the fixed text.
        if(moment.tPosition == null){
            viewObject.circleLocation.setText("未知地区")
        }else{
            if(!moment.tPosition.sProvince.isNullOrEmpty()){
                viewObject.circleLocation.setText(moment.tPosition.sProvince)
            }else if(!moment.tPosition.sCountry.isNullOrEmpty()){
                viewObject.circleLocation.setText(moment.tPosition.sCountry)
            }else{
                viewObject.circleLocation.setText("未知地区")
            }
        }
        setImageUrls(viewObject, moment.vImageUrl)
        // The Event captures this moment object. Changes the support handler makes to iOpt and
        // iFavorCount are therefore seen by the next tap on the same row.
        val event = setComponentEvent(moment, viewObject)
        return LineItemBuilder<Any, Any>().setViewType(FigGameCircleComponent::class.java).setViewObject(viewObject).setLineEvent(event).build()
    }
    /**
     * Footer row with an empty view object and no event, so it never reaches clickCallback.
     */
    private fun initNoMoreItem(): LineItem<*, *> {
        val vo = FigGameLibraryNoMoreComponent.ViewObject()
        return LineItemBuilder<Any, Any>().setViewType(FigGameLibraryNoMoreComponent::class.java).setViewObject(vo).build()
    }

    /**
     * Only a fresh load rewinds the cursor. A load-more keeps the mSeek left by the previous
     * response.
     */
    private fun initPage(loadMore: Boolean) {
        if (!loadMore) {
            mSeek = 0L
        }
    }
    /** 图片预览 */
    private fun jumpImagePreview(activity: Activity, position: Int, imageUrls: ArrayList<CGMomImageInfo>?) {
        // Collects the image URLs in order. A null or empty list sends an empty URL list, but the
        // preview route is still opened at the given position.
        val urlStrings = arrayListOf<String>()
        imageUrls?.let { images ->
            if (images.isNotEmpty()) {
                images.forEach {
                    urlStrings.add(it.sImageUrl)
                }
            }
        }
        // The preview screen gets the tapped position, GIF preview enabled, the URL list, and the
        // fragment class name to host.
        ARouter.getInstance().build("gamedetail/gamepreviews")
            .withInt("current_position", position)
            .withBoolean("preview_gif_enable", true)
            .withStringArrayList("image_url", urlStrings)
            .withString("fragment_class_name", "FigImagePreviewFragment")
            .navigation(activity)
    }
    /**
     * Posts to the main thread and scans dataSource for the first row whose stored id equals
     * momentId, then removes that row with removeAndNotify. A null id does nothing, and no match
     * leaves the list unchanged. flag separates "not found" from a real match at index 0.
     */
    private fun removeMoment(momentId: String?) {
        if (momentId != null) {
            DSBaseApp.postToMain {
                val dataSource = (mIBaseListView as FigGameCirclePageFragment).dataSource
                var flag = false
                var index = 0
                for (item in dataSource) {
                    // Rows of other types, such as the no-more footer, fail this type check and
                    // are skipped.
                    if (item.getViewObjectCopy() is FigGameCircleComponent.ViewObject) {
                        val viewObject = item.getViewObjectCopy() as FigGameCircleComponent.ViewObject
                        if (viewObject.extras.getString(EXTRA_BUNDLE_KEY) == momentId) {
                            if (mIBaseListView is FigGameCirclePageFragment) {
                                index = ListEx.indexOf(dataSource, item)
                                flag = true
                            }
                            break
                        }
                    }
                }
                if (flag) (mIBaseListView as FigGameCirclePageFragment).removeAndNotify(index)
            }
        }
    }
    /** 组件内部事件监听注入*/
    private fun setComponentEvent(moment:CGMomentInfo,viewObject: FigGameCircleComponent.ViewObject):FigGameCircleComponent.Event{
        // Builds the per-row Event. clickCallback dispatches on the view key string and returns
        // true on every path, including a null activity, a null or unknown key, and a failed login
        // check.
        return object :FigGameCircleComponent.Event() {
            override fun clickCallback(mActivity: Activity?, mView: View?, mViewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
                mActivity?.let { activity ->
                    if (mViewKey != null) {
                        when (mViewKey) {
                            "FigGameCircleComponent-CIRCLE_MORE" -> {
                                // When validLogin returns false the tap is consumed and nothing
                                // else happens. The support, comment and share branches use the
                                // same check.
                                if (!FigBindPhoneManager.validLogin(activity)) return true
                                // User privilege is fetched fresh on each tap of the more button.
                                // The admin flag for the bottom sheet comes from this response,
                                // not from the author privilege stored on the moment.
                                FigGameModule.getCGMomUserPrivilege(object : IMomUserPrivilegeCallback{
                                    override fun onResult(rsp: CGMomUserPrivilegeRsp?) {
                                        val own = moment.tUserInfo.lUid == WupHelper.getUserId().lUid
                                        // `own` compares the author's uid with the logged-in uid.
                                        // When there is no privilege in the response, the bottom
                                        // sheet opens as non-admin. Both branches hand on the
                                        // first game entry, or null when vGameInfo is empty.
                                        if(rsp?.tUserPrivilege == null) (mIBaseListView as IFigGameCircleFragment).onShowBottomSheet(own,false,moment.sMomentId,null,componentPosition,moment.vGameInfo?.firstOrNull())
                                        else{
                                            // Admin is true only when iAdmin is exactly 1.
                                            val admin = if (rsp.tUserPrivilege.iAdmin == 1) true else false
                                            (mIBaseListView as IFigGameCircleFragment).onShowBottomSheet(own,admin,moment.sMomentId,null,componentPosition,moment.vGameInfo?.firstOrNull())
                                        }
                                    }
                                })
                            }
                            "FigGameCircleComponent-LAYOUT_GAME_CIRCLE_COMMENT_CONTAINER" -> {
                                if (!FigBindPhoneManager.validLogin(activity)) {
                                    return true
                                }
                                // Tapping the comment area opens the detail page with show_comment
                                // true; the card-body tap uses false. Both navigate from the
                                // current activity on the stack, not from the activity passed to
                                // the callback.
                                ARouter.getInstance().build("/feed/feed_detail_url").withString("moment_id", moment.sMomentId).withBoolean("show_comment", true).navigation(DSBaseApp.activityStack.currentActivity())
                                // The report sends the first game's id and name, or "" when
                                // vGameInfo is null or empty.
                                FeedReportManager.clickPostCommentCircle(moment.sMomentId,"${componentPosition}",moment.vGameInfo?.firstOrNull()?.sGameId?:"",moment.vGameInfo?.firstOrNull()?.sGameName?:"")
                            }
                            "FigGameCircleComponent-LAYOUT_GAME_CIRCLE_SUPPORT_CONTAINER" -> {
                                if (!FigBindPhoneManager.validLogin(activity)) {
                                    return true
                                }
                                // opt is captured before the request, and the request sends its
                                // inverse. In the callback, iOpt becomes that inverse and the
                                // event reports liked as opt == 0. Example: opt 0 with count 5
                                // sends 1; a response with iCount 6 sets iFavorCount 6 and iOpt 1,
                                // then posts (id, 6, true). A null response changes nothing and
                                // posts nothing. The row is not redrawn here; updateLike repaints
                                // a row by id.
                                val opt = moment.iOpt
                                FigGameModule.favorCGMoment(if (opt == 1) 0 else 1, moment.sMomentId,0, object : IFavorMomentCallback{
                                    override fun onResult(rsp: CGFavorMomentRsp?) {
                                        rsp?.let {
                                            moment.iFavorCount = it.iCount
                                            moment.iOpt = if (opt == 1) 0 else 1
                                            ArkUtils.postEvent(MomentLikeEvent(moment.sMomentId, moment.iFavorCount, opt == 0))
                                        }
                                    }
                                })
                                // The report goes out as soon as the request is issued, without
                                // waiting for the result, and its liked flag is opt == 0 from
                                // before the toggle.
                                FeedReportManager.clickPostLikeCircle(
                                    moment.sMomentId,
                                    "${componentPosition}",
                                    moment.vGameInfo?.firstOrNull()?.sGameId ?: "",
                                    moment.vGameInfo?.firstOrNull()?.sGameName ?: "", opt == 0
                                )
                            }
                            "FigGameCircleComponent-FIG_GAME_CIRCLE_SHARE_GAME" -> {
                                // Passes the share URL of the first vShareGameInfo entry to the
                                // view.
                                if (!FigBindPhoneManager.validLogin(activity)) return true
                                (mIBaseListView as IFigGameCircleFragment).onShowSharedGames(moment.vShareGameInfo.first().sShareUrl)
                            }
                            "FigGameCircleComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_ONE" -> {
                                // The three image views map to preview positions 0, 1 and 2 within
                                // the moment's full image list.
                                jumpImagePreview(activity, 0, moment.vImageUrl)
                            }
                            "FigGameCircleComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_TWO" -> {
                                jumpImagePreview(activity, 1, moment.vImageUrl)
                            }
                            "FigGameCircleComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_THREE" -> {
                                jumpImagePreview(activity, 2, moment.vImageUrl)
                            }
                            "FigGameCircleComponent-CIRCLE_USER_AVATAR", "FigGameCircleComponent-CIRCLE_USER_NAME" -> {
                                (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).ui.showUserInfoPopUp(
                                    moment.tUserInfo.lUid,
                                    moment.tUserInfo.sNickName,
                                    moment.tUserInfo.sAvatarUrl,
                                    FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP
                                )
                            }
                            "FigGameCircleComponent-LAYOUT_FIG_GAME_CIRCLE_ITEM" -> {
                                // Tapping the card body opens the moment detail without the
                                // comment panel. The report for this tap also carries moment.lUid.
                                ARouter.getInstance().build("/feed/feed_detail_url").withString("moment_id", moment.sMomentId).withBoolean("show_comment", false).navigation(DSBaseApp.activityStack.currentActivity())
                                FeedReportManager.clickPostCard(moment.sMomentId,"${componentPosition}",moment.vGameInfo?.firstOrNull()?.sGameId?:"",moment.vGameInfo?.firstOrNull()?.sGameName?:"","${moment.lUid}")
                            }
                        }
                    }
                }
                // Every handled or unhandled key ends here, so the component always treats the
                // click as consumed.
                return true
            }

            /**
             * The row needs no extra work when it is bound.
             */
            override fun onBindViewHolder(componentPosition: Int) {

            }
        }
    }
    /**
     * A null list is treated as empty, and an empty list hides the whole image container. With one
     * or two images the unused slots become INVISIBLE, not GONE, so they keep their space. For
     * example, two images load slots one and two and leave slot three invisible.
     */
    private fun setImageUrls(viewObject: FigGameCircleComponent.ViewObject, picLists: ArrayList<CGMomImageInfo>?) {
        val lists = picLists.orEmpty()
        when {
            lists.isNotEmpty() -> {
                viewObject.layoutFigGameCircleInfoImageContainer.visibility = View.VISIBLE
                when (lists.size) {
                    FIRST_IMAGE_POSITION -> {
                        viewObject.figGameCircleCommentContentImageOne.setImageUrl(lists[0].sImageUrl)
                        viewObject.figGameCircleCommentContentImageOne.visibility = View.VISIBLE
                        viewObject.figGameCircleCommentContentImageTwo.visibility = View.INVISIBLE
                        viewObject.figGameCircleCommentContentImageThree.visibility = View.INVISIBLE
                        viewObject.figGameCircleCommentContentImageOne.isClickable = true
                    }
                    SECOND_IMAGE_POSITION -> {
                        viewObject.figGameCircleCommentContentImageOne.setImageUrl(lists[0].sImageUrl)
                        viewObject.figGameCircleCommentContentImageTwo.setImageUrl(lists[1].sImageUrl)
                        viewObject.figGameCircleCommentContentImageOne.visibility = View.VISIBLE
                        viewObject.figGameCircleCommentContentImageTwo.visibility = View.VISIBLE
                        viewObject.figGameCircleCommentContentImageThree.visibility = View.INVISIBLE
                        viewObject.figGameCircleCommentContentImageOne.isClickable = true
                        viewObject.figGameCircleCommentContentImageTwo.isClickable = true
                    }
                    // three or more images: only the first three are shown
                    else -> {
                        viewObject.figGameCircleCommentContentImageOne.setImageUrl(lists[0].sImageUrl)
                        viewObject.figGameCircleCommentContentImageTwo.setImageUrl(lists[1].sImageUrl)
                        viewObject.figGameCircleCommentContentImageThree.setImageUrl(lists[2].sImageUrl)
                        viewObject.figGameCircleCommentContentImageOne.visibility = View.VISIBLE
                        viewObject.figGameCircleCommentContentImageTwo.visibility = View.VISIBLE
                        viewObject.figGameCircleCommentContentImageThree.visibility = View.VISIBLE
                        viewObject.figGameCircleCommentContentImageOne.isClickable = true
                        viewObject.figGameCircleCommentContentImageTwo.isClickable = true
                        viewObject.figGameCircleCommentContentImageThree.isClickable = true
                    }
                }
            }
            else -> viewObject.layoutFigGameCircleInfoImageContainer.visibility = View.GONE
        }
    }

    /**
     * Rewinds the cursor on a fresh load, then requests the page at mSeek. On success it builds
     * the items, passes them to onDataArrived, and only then stores lSeed. That order matters: the
     * first-page flag is computed from the cursor that was sent, and storing lSeed first would
     * make it false on the first page.
     */
    fun getData(loadMore: Boolean) {
        initPage(loadMore)
        FigGameModule.getCGMomentList(mSeek, object : ICGMomentListCallback{
            override fun onResult(rsp: CGMomentListRsp?) {
                if(rsp != null){
                    val list = mutableListOf<LineItem<*,*>>()
                    adapterMoments(rsp,list)
                    // hasMore is lSeed != -1. The size passed is list.size, which includes the
                    // footer when one was added, so on the last page it is one more than the
                    // number of moments.
                    mIBaseListView.onDataArrived(list, rsp.vMoments, mSeek == 0L,  rsp.lSeed != -1L, list.size)
                    mSeek = rsp.lSeed
                }else{
                    val list = mutableListOf<LineItem<*,*>>()
                    // A null response delivers an empty list with hasMore false. mSeek is left
                    // unchanged, so the next load-more asks for the same cursor again.
                    mIBaseListView.onDataArrived(list, null, mSeek == 0L,  false, list.size)
                }
            }
        })
    }

    /**
     * Runs on the main thread when the detail screen reports a deleted moment, and drops that
     * moment's row from the feed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onDeletedFeedFromDetailActivity(deletedFeedNotice: DeletedFeedNotice) {
        removeMoment(deletedFeedNotice.momentId)
    }

    /**
     * Uses the same id lookup as removeMoment on the main thread. It patches the first matching
     * row's comment count and refreshes only that row through notifyItemChanged with payload 0. A
     * momentId with no matching row changes nothing.
     */
    fun updateCommentCount(momentId: String?, commentCount: Int?) {
        FigLogManager.info(TAG, "updateLike momentId:$momentId commentCount:$commentCount")
        DSBaseApp.postToMain {
            val dataSource = (mIBaseListView as FigGameCirclePageFragment).dataSource
            for (item in dataSource) {
                if (item.getViewObjectCopy() is FigGameCircleComponent.ViewObject) {
                    val viewObject = item.getViewObjectCopy() as FigGameCircleComponent.ViewObject
                    if (viewObject.extras.getString(EXTRA_BUNDLE_KEY) == momentId) {
                        // A comment count of zero clears and hides the text instead of showing "0". A null
                        // count gives the text "null", because only 0 is checked.
                        viewObject.tvGameCircleCommentCount.visibility = if (commentCount != 0) View.VISIBLE else View.GONE
                        viewObject.tvGameCircleCommentCount.setText(if (commentCount != 0) "$commentCount" else "")
                        if (mIBaseListView is FigGameCirclePageFragment) {
                            // The position is found with ListEx.indexOf on the same dataSource, so
                            // notifyItemChanged targets the row that was just edited.
                            val index = ListEx.indexOf(dataSource, item)
                            (mIBaseListView as FigGameCirclePageFragment).notifyItemChanged(index,0)
                        }
                        // Stops after the first match, so only one row per moment id is updated.
                        break
                    }

                }
            }
        }
    }

    /**
     * Repaints the favor count and icon of the first row matching momentId, on the main thread. A
     * count of 0 makes the text INVISIBLE, although the text is still set to "0". The icon follows
     * isLiked alone, not the row's earlier state.
     */
    fun updateLike(momentId: String, likeCount: Int, isLiked: Boolean) {
        FigLogManager.info(TAG, "updateLike momentId:$momentId likeCount:$likeCount isLiked:$isLiked")
        DSBaseApp.postToMain {
            val dataSource = (mIBaseListView as FigGameCirclePageFragment).dataSource
            for (item in dataSource) {
                if (item.getViewObjectCopy() is FigGameCircleComponent.ViewObject) {
                    val viewObject = item.getViewObjectCopy() as FigGameCircleComponent.ViewObject
                    if (viewObject.extras.getString(EXTRA_BUNDLE_KEY) == momentId) {
                        if (likeCount == 0) {
                            viewObject.tvGameCircleSupportCount.visibility = View.INVISIBLE
                        } else {
                            viewObject.tvGameCircleSupportCount.visibility = View.VISIBLE
                        }
                        viewObject.tvGameCircleSupportCount.setText("$likeCount")
                        if (isLiked) {
                            viewObject.ivGameCircleSupportIcon.setImageResource(R.drawable.fig_game_circle_like_icon)
                        } else {
                            viewObject.ivGameCircleSupportIcon.setImageResource(R.drawable.fig_game_circle_like_normal_icon)
                        }
                        if (mIBaseListView is FigGameCirclePageFragment) {
                            // The index is looked up in dataSource so only the edited row is
                            // refreshed with payload 0.
                            val index = ListEx.indexOf(dataSource, item)
                            (mIBaseListView as FigGameCirclePageFragment).notifyItemChanged(index,0)
                        }
                        break
                    }

                }
            }
        }
    }
}
