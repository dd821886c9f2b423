/*
 * Builds and maintains the rows of a user's moment feed on a personal home page.
 * createComponentList or createErrorComponent turns a paged server response into LineItem rows: a
 * header on the first page, one row per moment, and a closing row when the server signals the end
 * with seed -1. The rows are appended to the shared `list`. Each moment row stores its moment id
 * in its view object's extras, and removeMoment and updateLike later search the fragment's data
 * source for that id on the main thread. Clicks are routed by view key to navigation, image
 * preview, like toggling, user pop-ups or bottom sheets, and removeMoment does nothing until
 * createComponentList has stored the fragment.
 */
package com.torletra.cloudgame.userinfo.component

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.circle.FeedReportManager
import com.torletra.cloudgame.home.circle.feed.event.MomentLikeEvent
import com.torletra.cloudgame.home.circle.inner.IFavorMomentCallback
import com.torletra.cloudgame.home.circle.inner.IMomUserPrivilegeCallback
import com.torletra.cloudgame.home.game.module.FigGameModule
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.userinfo.ui.FigPersonalHomePageFragment
import com.torletra.cloudgame.userinfo.ui.IFigPersonalHomePageFragment
import com.torletra.cloudgame.utils.FeedCalendarUtils
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.welvolia.userinfo.impl.R
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CGFavorMomentRsp
import com.dornezo.YYT.CGMomImageInfo
import com.dornezo.YYT.CGMomUserPrivilegeRsp
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.YYT.CGMomentListByUidRsp
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.teldevia.oak.componentkit.service.ServiceCenter
import org.apache.commons.lang.StringEscapeUtils

/**
 * Holds page state across loads: `list` collects every row built since the last first-page load,
 * and `hasMore` reflects the most recent response or error.
 */
class FigUserMomentViewComponentManger {


    /**
     * Assigned only in createComponentList; removeMoment checks isInitialized first, so it does
     * nothing until a list has been built at least once.
     */
    private lateinit var mIBaseListView: IFigPersonalHomePageFragment
    companion object {
        /**
         * Key under which each moment row keeps its moment id in ViewObject.extras; removeMoment
         * and updateLike match rows by comparing this value.
         */
        const val EXTRA_BUNDLE_KEY = "momentIdKey"
    }
    /**
     * Set false when the response seed is -1 or after createErrorComponent, and true for any other
     * seed.
     */
    var hasMore: Boolean = false

    /**
     * Cleared when a page with seek 0 is built and appended to by every later page, so it mirrors
     * all rows loaded since that first page.
     */
    val list: MutableList<LineItem<*, *>> = ArrayList()

    fun getMomentList(): List<LineItem<*, *>> {
        return this.list
    }

    fun hasMore(): Boolean {
        return hasMore
    }

    /**
     * The footer text depends on whose page it is. A null uid, or one that differs from the
     * logged-in user's id, picks the other-user string; a match picks the own-page string.
     * Example: uid 42 while logged in as 42 gives the own-page text.
     */
    private fun initCommentNoMoreComponent(uid: Long?): LineItem<*, *> {
        val viewObject = FigUserinfoMomentNoMoreComponent.ViewObject()
        viewObject.commentLikes.setText(
            if ((uid == null) || (WupHelper.getUserId().lUid != uid))
                DSBaseApp.application.getString(R.string.fig_user_moment_list_no_data_other_component)
            else DSBaseApp.application.getString(R.string.fig_user_moment_list_no_more_component)
        )
        return LineItemBuilder<Any?, FigUserinfoMomentNoMoreComponent.ViewObject?>()
            .setViewType<FigUserinfoMomentNoMoreComponent>(FigUserinfoMomentNoMoreComponent::class.java)
            .setViewObject(viewObject)
            .build()
    }

    /**
     * The header row carries no data; its event accepts clicks and long clicks by returning true
     * and does nothing with them.
     */
    private fun initMomentHeaderComponent(): LineItem<*, *> {
        val viewObject = FigGameUserMomentHeaderComponent.ViewObject()


        val event: FigGameUserMomentHeaderComponent.Event =
            object : FigGameUserMomentHeaderComponent.Event() {
                override fun clickCallback(
                    activity: Activity?,
                    view: View?,
                    viewKey: String?,
                    bundle: Bundle,
                    componentPosition: Int
                ): Boolean {
                    // Returning true marks the click as handled, so it goes no further.
                    return true
                }

                override fun onBindViewHolder(componentPosition: Int) {
                }

                override fun longClickCallback(
                    viewKey: String?,
                    bundle: Bundle,
                    componentPosition: Int
                ): Boolean {
                    return true
                }
            }

        return LineItemBuilder<Any?, FigGameUserMomentHeaderComponent.ViewObject?>()
            .setViewType<FigGameUserMomentHeaderComponent>( FigGameUserMomentHeaderComponent::class.java)
            .setViewObject(
                viewObject
            )
            .setLineEvent(event)
            .build()
    }


    /**
     * Maps one CGMomentInfo onto a FigPersonMomentComponent view object: text, avatar, counts,
     * like icon, time, badges, location, images and the click event. The moment id put into extras
     * is what later updates use to find this row.
     */
    private fun initMomentItem(
        moment: CGMomentInfo,
        iBaseListView: IFigPersonalHomePageFragment
    ): LineItem<*, *> {
        FigLogManager.info("FigGameCirclePresenter", "initMomentItem moment:$moment")
        val viewObject = FigPersonMomentComponent.ViewObject()

        viewObject.userName.setText(moment.tUserInfo.sNickName)
        viewObject.userAvatar.setImageUrl(moment.tUserInfo.sAvatarUrl)

        // Content is HTML-unescaped before display, so an entity such as &amp; shows as &.
        viewObject.commentContent.setText(StringEscapeUtils.unescapeHtml(moment.sContent))

        // Each sub-view is marked clickable so that taps on it reach clickCallback in
        // setComponentEvent under that view's key.
        viewObject.layoutItem.setClickable(true)
        viewObject.userAvatar.setClickable(true)
        viewObject.userName.setClickable(true)
        viewObject.moreButton.setClickable(true)

        // The related-game label uses only the first game entry and is filled in only when the
        // game list is non-empty.
        moment.vGameInfo?.let {
            if (!it.isNullOrEmpty()) {
                viewObject.relationGame.setText("来自《${moment.vGameInfo.first().sGameName}》")
                viewObject.relationGame.setClickable(true)
            }
        }
        viewObject.commentContainer.setClickable(true)
        viewObject.supportContainer.setClickable(true)
        viewObject.extras.putString(
            EXTRA_BUNDLE_KEY,
            moment.sMomentId
        )

        // The share-game label is visible only when share info exists, and it shows the
        // description of the first entry.
        moment?.vShareGameInfo.let {
            if (!it.isNullOrEmpty()) {
                viewObject.shareGame.setVisibility(View.VISIBLE)
                viewObject.shareGame.setText("${moment.vShareGameInfo.first().sDesc}")
            } else {
                viewObject.shareGame.setVisibility(View.GONE)
            }
        }


        viewObject.shareGame.setClickable(true)
        // A zero favor count hides the number rather than showing "0"; the comment count below
        // follows the same rule.
        if (moment.iFavorCount == 0) {
            viewObject.supportCount.setVisibility(View.GONE)
        } else {
            viewObject.supportCount.setVisibility(View.VISIBLE)
            viewObject.supportCount.setText("${moment.iFavorCount}")
        }
        if (moment.iCommentCount == 0) {
            viewObject.commentCount.setVisibility(View.GONE)
        } else {
            viewObject.commentCount.setVisibility(View.VISIBLE)
            viewObject.commentCount.setText("${moment.iCommentCount}")
        }
        // iOpt 1 means the current user has liked the moment and selects the filled icon; any
        // other value selects the outline icon. The like click handler flips iOpt between 0 and 1.
        if (moment.iOpt == 1) {
            KLog.info("FigUserMomentViewComponentManger", "smomentidtest: ${moment.iOpt}")
            viewObject.supportIcon.setImageResource(com.torletra.cloudgame.home.R.drawable.fig_game_circle_like_icon)
        } else {

            viewObject.supportIcon.setImageResource(com.torletra.cloudgame.home.R.drawable.fig_game_circle_like_normal_icon)
        }
        // lCTime is shown as a time relative to now.
        viewObject.circleTime.setText(
            FeedCalendarUtils.formatRelativeTime(
                DSBaseApp.application,
                moment.lCTime
            )
        )
        // The VIP and admin badges show only when their privilege flag is exactly 1; any other
        // value hides them with GONE.
        viewObject.userVipLogo.setVisibility(
            if (moment.tUserInfo.tUserPrivilege.iVip == 1) View.VISIBLE else View.GONE
        )

        viewObject.userAdmin.setVisibility(
            if (moment.tUserInfo.tUserPrivilege.iAdmin == 1) View.VISIBLE else View.GONE
        )

        // The location falls back in order: province, then country, then a fixed unknown-region
        // text. A null position gets that same text.
        moment.tPosition.let {
            if (moment.tPosition == null) {
                viewObject.circleLocation.setText("未知地区")
            } else {
                if (!moment.tPosition.sProvince
                        .isNullOrEmpty()
                ) {
                    viewObject.circleLocation.setText(moment.tPosition.sProvince)
                } else if (!moment.tPosition.sCountry
                        .isNullOrEmpty()
                ) {
                    viewObject.circleLocation.setText(moment.tPosition.sCountry)
                } else {
                    viewObject.circleLocation.setText("未知地区")
                }
            }
        }


        //设置图片
        setImageUrls(
            viewObject,
            moment.vImageUrl
        )

        // The event closes over this moment and view object, so later clicks read and change this
        // same moment instance.
        val event: FigPersonMomentComponent.Event = setComponentEvent(
            iBaseListView,
            moment,
            viewObject
        )

        return LineItemBuilder<Any?, FigPersonMomentComponent.ViewObject?>()
            .setViewType<FigPersonMomentComponent>(
                FigPersonMomentComponent::class.java
            )
            .setViewObject(
                viewObject
            )
            .setLineEvent(
                event
            )
            .build()
    }

    /**
     * Closing row used when the final page arrives with no moments on it.
     */
    private fun initNoMoreMomentItem(): LineItem<*, *> {
        val viewObject = FigNoMoreUserMomentComponent.ViewObject()

        return LineItemBuilder<Any?, FigNoMoreUserMomentComponent.ViewObject?>()
            .setViewType<FigNoMoreUserMomentComponent>(
                FigNoMoreUserMomentComponent::class.java
            )
            .setViewObject(
                viewObject
            )
            .build()

    }

    /**
     * 设置事件
     */
    private fun setComponentEvent(
        iBaseListView: IFigPersonalHomePageFragment,
        moment: CGMomentInfo,
        viewObject: FigPersonMomentComponent.ViewObject
    ): FigPersonMomentComponent.Event {
        // Dispatches on viewKey, which is the component name followed by a layout id. Every path
        // returns true, so each click counts as handled, including unknown keys and a null
        // activity.
        return object : FigPersonMomentComponent.Event() {
            override fun clickCallback(
                activity: Activity?,
                view: View?,
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int
            ): Boolean {
                // With no activity there is nothing to navigate from, so the click is consumed
                // here.
                if (activity == null) return true
                when (viewKey) {
                    "FigPersonMomentComponent-LAYOUT_FIG_GAME_CIRCLE_ITEM" -> {
                        // A tap on the card opens the detail page with comments collapsed; the
                        // comment-container branch opens the same route with show_comment true.
                        // Both navigate from the activity on top of the activity stack, not from
                        // the activity passed in.
                        ARouter.getInstance().build("/feed/feed_detail_url")
                            .withString("moment_id", moment.sMomentId)
                            .withBoolean("show_comment", false)
                            .navigation(
                                DSBaseApp.activityStack.currentActivity()
                            )
                        // When the moment has no game info, the report sends empty strings for the
                        // game id and name.
                        FeedReportManager.clickPersonalPagePostCard(
                            moment.sMomentId,
                            componentPosition.toString(),
                            moment.vGameInfo?.firstOrNull()?.sGameId ?: "",
                            moment.vGameInfo?.firstOrNull()?.sGameName ?: "",
                            "${moment.lUid}"
                        )
                    }

                    "FigPersonMomentComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_ONE" -> {
                        // Image taps pass the tapped slot index (0 to 2) together with the full
                        // URL list, so the preview can page through every image, including those
                        // past the third.
                        jumpImagePreview(activity, 0, moment.vImageUrl)
                    }

                    "FigPersonMomentComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_TWO" -> {
                        jumpImagePreview(activity, 1, moment.vImageUrl)
                    }

                    "FigPersonMomentComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_THREE" -> {
                        jumpImagePreview(activity, 2, moment.vImageUrl)
                    }

                    "FigPersonMomentComponent-LAYOUT_GAME_CIRCLE_COMMENT_CONTAINER" -> {
                        // When logged out, validLogin has already opened the login page, so the
                        // click stops here without a report or navigation.
                        if (!validLogin(activity)) return true
                        FeedReportManager.clickPersonalPagePostComment(
                            moment.sMomentId,
                            componentPosition.toString(),
                            moment.vGameInfo?.firstOrNull()?.sGameId ?: "",
                            moment.vGameInfo?.firstOrNull()?.sGameName ?: ""
                        )

                        ARouter.getInstance().build("/feed/feed_detail_url")
                            .withString("moment_id", moment.sMomentId)
                            .withBoolean("show_comment", true)
                            .navigation(
                                DSBaseApp.activityStack.currentActivity()
                            )
                    }

                    "FigPersonMomentComponent-LAYOUT_GAME_CIRCLE_SUPPORT_CONTAINER" -> {
                        // The like state is captured before the request. The request sends 0
                        // (unlike) when the moment is currently liked and 1 otherwise; for
                        // example, iOpt 1 sends 0.
                        val clickLike = moment.iOpt
                        if (validLogin(activity)) {
                            FigGameModule.favorCGMoment( if (clickLike == 1) 0 else 1, moment.sMomentId, 0, object :
                                IFavorMomentCallback {
                                override fun onResult(rsp: CGFavorMomentRsp?) {
                                    rsp.let {
                                        if (it != null) {
                                            // Only a non-null response changes the moment: the
                                            // count comes from the server, iOpt is flipped, and
                                            // MomentLikeEvent is posted with isLiked true when the
                                            // earlier state was 0. The row's views are not touched
                                            // here; updateLike does that.
                                            moment.iFavorCount = it.iCount
                                            moment.iOpt = if (clickLike == 1) 0 else 1
                                            ArkUtils.postEvent(
                                                MomentLikeEvent(
                                                    moment.sMomentId,
                                                    moment.iFavorCount,
                                                    clickLike == 0
                                                )
                                            )
                                        }
                                    }
                                }
                            })
                        }

                        // The report runs whether or not the user is logged in, and it uses the
                        // pre-click state to say whether this tap was a like.
                        FeedReportManager.clickPostLikePersonalPage(
                            moment.sMomentId,
                            componentPosition.toString(),
                            moment.vGameInfo?.firstOrNull()?.sGameId ?: "",
                            moment.vGameInfo?.firstOrNull()?.sGameName ?: "",
                            clickLike == 0
                        )
                    }

                    "FigPersonMomentComponent-CIRCLE_USER_NAME", "FigPersonMomentComponent-CIRCLE_USER_AVATAR" -> {
                        (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).ui.showUserInfoPopUp(
                            moment.tUserInfo.lUid,
                            moment.tUserInfo.sNickName,
                            moment.tUserInfo.sAvatarUrl,
                            2
                        )
                    }
                    "FigPersonMomentComponent-CIRCLE_MORE" -> {

                        if (!validLogin(activity)) return true
                        // The bottom sheet waits for the privilege request. isMoment is true when
                        // the moment's author is the logged-in user, and a response without a
                        // privilege block is treated as not admin.
                        FigGameModule.getCGMomUserPrivilege(object : IMomUserPrivilegeCallback {
                            override fun onResult(rsp: CGMomUserPrivilegeRsp?) {
                                val isMoment = moment.tUserInfo.lUid == WupHelper.getUserId().lUid
                                if (rsp?.tUserPrivilege == null) {
                                    iBaseListView.onShowBottomSheet(
                                        isMoment,
                                        false,
                                        moment.sMomentId,
                                        null,
                                        moment.vGameInfo?.firstOrNull()
                                    )
                                } else {
                                    // isOwner is true only when iAdmin is exactly 1.
                                    val isOwner = rsp.tUserPrivilege?.iAdmin == 1
                                    iBaseListView.onShowBottomSheet(
                                        isMoment,
                                        isOwner,
                                        moment.sMomentId,
                                        null,
                                        moment.vGameInfo?.firstOrNull()
                                    )
                                }
                            }
                        })
                    }
                    "FigPersonMomentComponent-FIG_GAME_CIRCLE_SHARE_GAME" -> {
                        // The share tap uses the URL of the first share entry; the label it comes
                        // from is shown only when that list is non-empty.
                        if (!validLogin(activity)) return true
                        moment.let {
                            iBaseListView.onShowSharedGames(it.vShareGameInfo.first().sShareUrl)
                        }
                    }


                }


                return true
            }

            override fun onBindViewHolder(componentPosition: Int) {
            }
        }
    }

    /**
     * 设置图片
     */
    private fun setImageUrls(
        viewObject: FigPersonMomentComponent.ViewObject,
        picLists: ArrayList<CGMomImageInfo>?,
    ) {
        // A null or empty list hides the whole image container. At most three thumbnails are
        // shown. With one or two images the unused slots are set INVISIBLE rather than GONE, so
        // they keep their space. With four or more, the first three are shown.
        if (picLists.isNullOrEmpty()) {
            viewObject.infoImageContainer.setVisibility(View.GONE)
            return
        }
        viewObject.infoImageContainer.setVisibility(View.VISIBLE)
        picLists?.size?.let {
            when (it) {
                1 -> {
                    viewObject.commentImageOne.setImageUrl(picLists[0].sImageUrl)
                    viewObject.commentImageOne.setVisibility(View.VISIBLE)
                    viewObject.commentImageTwo.setVisibility(View.INVISIBLE)
                    viewObject.commentImageThree.setVisibility(View.INVISIBLE)
                    viewObject.commentImageOne.setClickable(true)
                }
                2 -> {
                    viewObject.commentImageOne.setImageUrl(picLists[0].sImageUrl)
                    viewObject.commentImageTwo.setImageUrl(picLists[1].sImageUrl)
                    viewObject.commentImageOne.setVisibility(View.VISIBLE)
                    viewObject.commentImageTwo.setVisibility(View.VISIBLE)
                    viewObject.commentImageThree.setVisibility(View.INVISIBLE)
                    viewObject.commentImageOne.setClickable(true)
                    viewObject.commentImageTwo.setClickable(true)
                }
                3 -> {
                    viewObject.commentImageOne.setImageUrl(picLists[0].sImageUrl)
                    viewObject.commentImageTwo.setImageUrl(picLists[1].sImageUrl)
                    viewObject.commentImageThree.setImageUrl(picLists[2].sImageUrl)
                    viewObject.commentImageOne.setVisibility(View.VISIBLE)
                    viewObject.commentImageTwo.setVisibility(View.VISIBLE)
                    viewObject.commentImageThree.setVisibility(View.VISIBLE)
                    viewObject.commentImageOne.setClickable(true)
                    viewObject.commentImageTwo.setClickable(true)
                    viewObject.commentImageThree.setClickable(true)
                }
                else -> {
                    viewObject.commentImageOne.setImageUrl(picLists[0].sImageUrl)
                    viewObject.commentImageTwo.setImageUrl(picLists[1].sImageUrl)
                    viewObject.commentImageThree.setImageUrl(picLists[2].sImageUrl)
                    viewObject.commentImageOne.setVisibility(View.VISIBLE)
                    viewObject.commentImageTwo.setVisibility(View.VISIBLE)
                    viewObject.commentImageThree.setVisibility(View.VISIBLE)
                    viewObject.commentImageOne.setClickable(true)
                    viewObject.commentImageTwo.setClickable(true)
                    viewObject.commentImageThree.setClickable(true)
                }
            }
        }
    }

    /**
     * Returns the current login state. When logged out and a context is given, it also opens the
     * login page, so callers only need to stop when it returns false.
     */
    internal fun validLogin(context: Context?): Boolean {
        val isLogin =
            (ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin()
        if (!isLogin && context != null) {
            ARouter.getInstance().build("/login/newLoginPage").navigation(context)
        }
        return isLogin
    }

    /**
     * Seek 0 means a fresh first page: the shared list is cleared and a header row is put first. A
     * response seed of -1 marks the end of the feed. The method returns only this page's rows, and
     * the same rows are also appended to `list`.
     */
    fun createComponentList(
        seek: Long,
        iBaseListView: IFigPersonalHomePageFragment,
        response: CGMomentListByUidRsp,

    ): List<LineItem<*, *>>? {
        this.mIBaseListView = iBaseListView
        var componentList: MutableList<LineItem<*, *>> = ArrayList()
        this.hasMore = response.lSeed != -1L

        if (seek == 0L) {
            this.list.clear()
            ListEx.add(componentList, initMomentHeaderComponent())
        }

        // One moment row is added per entry, in server order.
        for (moment in response.vMoments) {
            ListEx.add(
                componentList,
                initMomentItem(moment, iBaseListView)
            )
        }

        // End of list with some moments on this page: a closing "no more" footer is appended. The
        // uid passed is the moment owner's, so the text compares it with the logged-in user's id.
        if (response.lSeed == -1L) {
            response.vMoments?.let {
                if (!response.vMoments.isNullOrEmpty()) {

                    ListEx.add(componentList, initCommentNoMoreComponent(response.vMoments.first().lUid))
                }
            }

        }


        /**
         * 动态列表已经拉取到末尾
         */
        if (response.lSeed == -1L) {

            // When the end arrives with no moments on this page, the empty-state row is used
            // instead of the footer. The two checks exclude each other, so at most one closing row
            // is added. Example: a final page with 0 moments at seek 20 adds only the no-more row.
            if (response.vMoments.isNullOrEmpty()) {
                ListEx.add(componentList, initNoMoreMomentItem())
            }
        }
        // Appended after all rows are built, so `list` gets this page's header, moments and
        // closing row in display order.
        this.list.addAll(componentList)


        return componentList
    }

    /**
     * On failure only a first page (seek 0) produces rows: the header plus the footer chosen by
     * uid. Later pages return an empty list and leave `list` unchanged. hasMore is set false in
     * both cases.
     */
    fun createErrorComponent(seek: Long, uid: Long?): List<LineItem<*, *>>? {
        this.hasMore = false
        var componentList = ArrayList<LineItem<*, *>>()
        if (seek == 0L) {
            this.list.clear()
            ListEx.add(componentList, this.initMomentHeaderComponent())
            ListEx.add(componentList, this.initCommentNoMoreComponent(uid))
            this.list.addAll(componentList)
        }

        return componentList
    }

    /**
     * Builds a plain URL list from the image infos; a null or empty input sends an empty list, and
     * position is passed on unchanged.
     */
    fun jumpImagePreview(
        activity: Activity?,
        position: Int,
        imageUrls: ArrayList<CGMomImageInfo>?,
    ) {
        val list = ArrayList<String>()
        imageUrls?.let {
            if (imageUrls.isNullOrEmpty()) {
            } else {
                for (i in imageUrls) {
                    list.add(i.sImageUrl)
                }
            }
        }
        ARouter.getInstance().build("/gamedetail/gamepreviews")
            .withInt("current_position", position)
            .withBoolean("preview_gif_enable", true)
            .withStringArrayList("image_url", list)
            .navigation(activity)
    }

    /**
     * Does nothing for a null id or when no fragment has been stored. The search runs on the main
     * thread against the fragment's data source rather than `list`, and targets the first row
     * whose extras id matches.
     */
    fun removeMoment(momentId: String?) {
        if (!this::mIBaseListView.isInitialized) {
            return
        }
        momentId?.let {
            DSBaseApp.postToMain(Runnable {
                var lineItemIndex = 0
                var foundItem = false
                val dataSource = (mIBaseListView as FigPersonalHomePageFragment).getDataSource()
                for (lineItem in dataSource) {
                    // Only moment rows carry the id in extras, so header and footer rows are
                    // skipped.
                    if (lineItem.getViewObjectCopy() is FigPersonMomentComponent.ViewObject) {
                        if ((lineItem.getViewObjectCopy() as FigPersonMomentComponent.ViewObject).extras.getString(
                                EXTRA_BUNDLE_KEY
                            ) == momentId
                        ) {
                            if (mIBaseListView is FigPersonalHomePageFragment) {
                                lineItemIndex =
                                    ListEx.indexOf(dataSource, lineItem)
                                foundItem = true
                                break
                            }
                        }
                    }

                }
                // The removal happens after the loop ends, so the data source is not changed while
                // it is being iterated.
                if (foundItem) {
                    (mIBaseListView as FigPersonalHomePageFragment).removeAndNotify(lineItemIndex)
                }
            })
        }
    }

    /**
     * Applies a like change on the main thread to the first row whose extras id matches momentId,
     * then refreshes only that position with payload 0. A zero count hides the number with
     * INVISIBLE but still sets its text to "0".
     */
    fun updateLike(
        iBaseListView: IFigPersonalHomePageFragment,
        momentId: String,
        likeCount: Int,
        isLiked: Boolean
    ) {
        DSBaseApp.postToMain(Runnable {
            val fragment = (iBaseListView as FigPersonalHomePageFragment)
            val data = fragment.getDataSource()

            for (lineItem in data) {
                if (lineItem.getViewObjectCopy() is FigPersonMomentComponent.ViewObject) {
                    val viewObject = lineItem.getViewObjectCopy() as FigPersonMomentComponent.ViewObject
                    if (viewObject.extras.getString(
                            EXTRA_BUNDLE_KEY
                        ) == momentId
                    ) {

                        if (likeCount == 0) {
                            viewObject.supportCount.setVisibility(View.INVISIBLE)
                        } else {
                            viewObject.supportCount.setVisibility(View.VISIBLE)
                        }
                        viewObject.supportCount.setText("$likeCount")
                        if (isLiked) {
                            viewObject.supportIcon.setImageResource(com.torletra.cloudgame.home.R.drawable.fig_game_circle_like_icon)
                        } else {
                            viewObject.supportIcon.setImageResource(com.torletra.cloudgame.home.R.drawable.fig_game_circle_like_normal_icon)
                        }
                        fragment.notifyItemChanged(
                            ListEx.indexOf(data, lineItem),
                            0
                        )
                        // Stops at the first match, so only one row per moment id is updated.
                        break
                    }

                }
            }
        })
    }
}
