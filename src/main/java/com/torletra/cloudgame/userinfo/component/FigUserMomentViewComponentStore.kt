/*
 * Turns a paged user-moment response into list rows (LineItem) for the personal home page
 * fragment, and handles the clicks, likes and deletes on those rows. createComponentList or
 * createErrorComponent is called once per page; a null list context marks the first page, which
 * clears the accumulated list and adds a header row. Each moment becomes a
 * FigPersonMomentListComponent row whose view object bundle holds a composite itemId. Later like
 * and delete callbacks use that itemId to find the row again in the fragment's dataSource. Like
 * and delete results are applied on the main thread through DSBaseApp.runOnMainThread.
 */
package com.torletra.cloudgame.userinfo.component

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.IFigGameDetailComponent
import com.torletra.cloudgame.gamedetail.callback.FigGameCommentCallBack
import com.torletra.cloudgame.gamedetail.callback.FigLikeOperationListener
import com.torletra.cloudgame.userinfo.FigUserInfo
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.userinfo.impl.FigCommentOperationManager
import com.torletra.cloudgame.userinfo.ui.FigPersonalHomePageFragment
import com.torletra.cloudgame.userinfo.ui.IFigPersonalHomePageFragment
import com.torletra.cloudgame.userinfo.ui.view.CustomClickableSpan
import com.torletra.cloudgame.utils.FeedCalendarUtils
import com.welvolia.userinfo.impl.R
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameListContext
import com.dornezo.YYT.CloudGameMomentCommentContent
import com.dornezo.YYT.CloudGameMomentListContent
import com.dornezo.YYT.CloudGameUserMomentListItem
import com.dornezo.YYT.GetCloudGameUserMomentListRsp
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * Holds state across pages, so one instance should serve one moment list for its whole lifetime.
 */
class FigUserMomentViewComponentStore {
    /**
     * Accumulates every row produced so far across pages; it is cleared only when a first page
     * (null context) arrives.
     */
    val list: MutableList<LineItem<*, *>> = mutableListOf()
    /**
     * Copied from the last response's iHasMore flag; createErrorComponent forces it to false so
     * paging stops after a failure.
     */
    var hasMore = false

    /**
     * Builds the rows for one page and returns only that page's new rows, while also appending
     * them to list. For example, a first page with three moments and iHasMore 0 yields header,
     * three moment rows and the end-of-list row, which is five items.
     */
    fun createComponentList(
        mTContext: CloudGameListContext?,
        iBaseListView: IFigPersonalHomePageFragment,
        response: GetCloudGameUserMomentListRsp,
        figUserInfo: FigUserInfo?
    ): List<LineItem<*, *>>? {
        val itemList = mutableListOf<LineItem<*, *>>()
        // Only the value 1 counts as more; any other value ends paging.
        hasMore = (response.iHasMore == 1)
        // A null context means the first page, so earlier rows are discarded and the header leads
        // the new batch.
        if (mTContext == null) {
            list.clear()
            ListEx.add(itemList, initMomentHeaderComponent())
        }
        // The admin flag is taken once from the response's iAdminType and shared by every row of
        // this page.
        for (moment in response.vItem) {
            ListEx.add(
                itemList,
                createLineItemComponent(
                    iBaseListView,
                    response.iAdminType == 1,
                    moment,
                    figUserInfo
                )
            )
        }
        // An empty or null first page gets the no-data row, whose text depends on whether uid is
        // the signed-in user.
        if (mTContext == null && (response.vItem.isNullOrEmpty())) {
            ListEx.add(itemList, initCommentNoMoreComponent(figUserInfo?.uid))
        }
        // The end-of-list row is added only when this page had items and the server reports no
        // more; an empty later page adds nothing.
        if (!hasMore && response.vItem != null && response.vItem.isNotEmpty()) {
            ListEx.add(itemList, initNoMoreMomentItem())
        }
        // Keeps list in step with what the caller shows, so getMomentList returns all pages in
        // display order.
        list.addAll(itemList)
        return itemList
    }

    /**
     * On a first-page failure it resets list to the header plus the no-data row. On a later page
     * it returns an empty list and only sets hasMore to false.
     */
    fun createErrorComponent(
        mTContext: CloudGameListContext?,
        uid: Long?
    ): List<LineItem<*, *>>? {
        val itemList = mutableListOf<LineItem<*, *>>()
        hasMore = false
        // Only the first page rebuilds the visible content; a failed later page leaves existing
        // rows untouched.
        if (mTContext == null) {
            list.clear()
            ListEx.add(itemList, initMomentHeaderComponent())
            ListEx.add(itemList, initCommentNoMoreComponent(uid))
            list.addAll(itemList)
        }
        return itemList
    }

    /**
     * Creates the header row with an empty view object; its event claims every click and long
     * click by returning true and does nothing else.
     */
    private fun initMomentHeaderComponent(): LineItem<*, *> {
        val vo =
            FigGameUserMomentHeaderComponent.ViewObject()
        // The empty onBindViewHolder and the true returns mean the header needs no per-position
        // binding.
        val event = object : FigGameUserMomentHeaderComponent.Event() {
            override fun onBindViewHolder(position: Int) {

            }

            override fun clickCallback(
                activity: Activity?,
                view: View?,
                key: String?,
                data: Bundle,
                position: Int
            ): Boolean {
                return true
            }

            override fun longClickCallback(
                key: String?,
                data: Bundle,
                position: Int
            ): Boolean {
                return true
            }

        }
        // The builder receives the component class, the view object and the event, and a() yields
        // the finished LineItem.
        val lineItem: LineItem<*, *> =
            LineItemBuilder<FigGameUserMomentHeaderComponent, FigGameUserMomentHeaderComponent.Event>()
                .c(FigGameUserMomentHeaderComponent::class.java)
                .d(vo)
                .b(event)
                .a()
        return lineItem
    }

    /**
     * Returns the live accumulated list, not a copy, so callers see later pages appended to it.
     */
    fun getMomentList(): List<LineItem<*, *>> {
        return list
    }

    fun hasMore(): Boolean {
        return hasMore
    }

    /**
     * 创建LineItem
     */
    fun createLineItemComponent(
        iBaseListView: IFigPersonalHomePageFragment,
        admin: Boolean,
        moment: CloudGameUserMomentListItem,
        userInfo: FigUserInfo?
    ): LineItem<*, *> {
        // The view object's fields are filled from the moment and the profile owner's info, and
        // the event below captures vo, moment, picUrls and isCommentClick. Clicks therefore act on
        // this row's own data.
        val vo = FigPersonMomentListComponent.ViewObject()

        // The nickname, avatar and several fields are marked clickable so their keys reach
        // clickCallback below.
        vo.c.setClickable(true)

        vo.e.d(userInfo?.nickName)
        vo.d.b(userInfo?.avatar)
        vo.e.setClickable(true)
        vo.d.setClickable(true)
        vo.g.setClickable(true)

        // isCommentClick is true for item types 1 and 3, which read moment content; it later picks
        // the id passed to onMoreAction.
        var isCommentClick = false
        // It stays null for unknown item types, which hides the picture area and makes the picture
        // click cases do nothing.
        var picUrls: ArrayList<String>? = null

        // Types 2 and 4 read text and pictures from the comment item's content; types 1 and 3 read
        // them from the moment item's content. The branches differ in which of vo.m and vo.r is
        // visible and in the label given to vo.f.
        val content: String? = when (moment.iItemType) {
            2 -> {
                vo.f.d("回复")
                vo.m.setVisibility(View.VISIBLE)
                vo.r.setVisibility(View.GONE)
                vo.o.setClickable(true)
                isCommentClick = false
                picUrls = getComentContentPic(moment.tCommentItem.vCommentContent)
                getComentContentText(moment.tCommentItem.vCommentContent)
            }
            1 -> {
                vo.f.d("发布评论")
                vo.m.setVisibility(View.GONE)
                vo.r.setVisibility(View.VISIBLE)
                vo.r.setClickable(true)
                isCommentClick = true
                picUrls = getMomentContentPic(moment.tMomentItem.vMomentContent)
                getMomentContentText(moment.tMomentItem.vMomentContent)
            }
            4 -> {
                vo.f.d("点赞")
                vo.m.setVisibility(View.VISIBLE)
                vo.r.setVisibility(View.GONE)
                isCommentClick = false
                picUrls = getComentContentPic(moment.tCommentItem.vCommentContent)
                getComentContentText(moment.tCommentItem.vCommentContent)
            }
            3 -> {
                vo.f.d("点赞")
                vo.m.setVisibility(View.GONE)
                vo.r.setVisibility(View.VISIBLE)
                vo.r.setClickable(true)
                isCommentClick = true
                picUrls = getMomentContentPic(moment.tMomentItem.vMomentContent)
                getMomentContentText(moment.tMomentItem.vMomentContent)
            }
            else -> {
                // For an unrecognised type the content is null and picUrls stays null, so only the
                // label and clickability change here.
                vo.f.d("评论")
                vo.o.setClickable(true)
                null
            }
        }
        // vo.h gets the per-type text chosen above, while vo.n below always gets the moment's own
        // text regardless of type.
        vo.h.d(content)
        vo.t.d(moment.tMomentItem.sGameName)
        vo.s.b(moment.tMomentItem.sMobilePic)
        vo.q.d(moment.tMomentItem.sGameName)
        vo.p.b(moment.tMomentItem.sMobilePic)
        // The spannable gets an empty prefix, so it reads "nickname：" followed by the moment text,
        // with the name part coloured by color_758696.
        vo.n.d(
            generateMomentContentSpannable(
                moment.tMomentItem.sMomentPostNickName,
                moment.tMomentItem.lMomentPostUid,
                "",
                getMomentContentText(moment.tMomentItem.vMomentContent),
                ContextCompat.getColor(DSBaseApp.application, R.color.color_758696)
            )
        )
        // There are three picture slots: one URL fills j and hides k and l as INVISIBLE, keeping
        // their space; two URLs fill j and k.
        if (picUrls == null || picUrls.isEmpty()) {
            vo.i.setVisibility(View.GONE)
        } else {
            vo.i.setVisibility(View.VISIBLE)
            when (picUrls.size) {
                1 -> {
                    vo.j.b(picUrls[0])
                    vo.j.setVisibility(View.VISIBLE)
                    vo.k.setVisibility(View.INVISIBLE)
                    vo.l.setVisibility(View.INVISIBLE)
                    vo.j.setClickable(true)
                }
                2 -> {
                    vo.j.b(picUrls[0])
                    vo.k.b(picUrls[1])
                    vo.j.setVisibility(View.VISIBLE)
                    vo.k.setVisibility(View.VISIBLE)
                    vo.l.setVisibility(View.INVISIBLE)
                    vo.j.setClickable(true)
                    vo.k.setClickable(true)
                }
                else -> {
                    // Three or more URLs fill all three slots with the first three; further URLs
                    // are not shown here but still go to the preview.
                    vo.j.b(picUrls[0])
                    vo.k.b(picUrls[1])
                    vo.l.b(picUrls[2])
                    vo.j.setVisibility(View.VISIBLE)
                    vo.k.setVisibility(View.VISIBLE)
                    vo.l.setVisibility(View.VISIBLE)
                    vo.j.setClickable(true)
                    vo.k.setClickable(true)
                    vo.l.setClickable(true)
                }
            }
        }
        // A zero count is hidden with INVISIBLE rather than GONE, so the row layout does not shift
        // when the count changes.
        if (moment.tMomentItem.iCommentCount == 0) {
            vo.C.setVisibility(View.INVISIBLE)
        } else {
            vo.C.setVisibility(View.VISIBLE)
        }
        // Counts above 99 are capped for display, so 120 shows "99+" and 99 shows "99";
        // updateItemLike applies the same rule.
        vo.C.d(if (moment.tMomentItem.iCommentCount > 99) "99+" else moment.tMomentItem.iCommentCount.toString())
        if (moment.tMomentItem.iLikeCount == 0) {
            vo.z.setVisibility(View.INVISIBLE)
        } else {
            vo.z.setVisibility(View.VISIBLE)
        }
        vo.z.d(if (moment.tMomentItem.iLikeCount > 99) "99+" else moment.tMomentItem.iLikeCount.toString())
        vo.u.d(
            FeedCalendarUtils.e(
                DSBaseApp.application,
                moment.tMomentItem.lUpdateTimestamp
            )
        )
        vo.v.setClickable(true)
        // Selection and icon come from iLikeStatus, where 0 means not liked. The support click
        // later reads vo.x.isSelected to choose between liking and unliking.
        vo.x.setSelected(moment.tMomentItem.iLikeStatus != 0)
        vo.x.b(if (moment.tMomentItem.iLikeStatus == 0) R.drawable.drawable_fig_userinfo_click_support else R.drawable.drawable_fig_userinfo_click_supported)
        vo.z.m = (if (moment.tMomentItem.iLikeStatus == 0) R.color.text_black2_color else R.color.text_green1_color)
        vo.A.setClickable(true)

        // The itemId is gameId + momentId + commentId + item type concatenated, so "g1","m2","c3"
        // and type 2 give "g1m2c32". onDelete and operateComment rebuild it the same way, so all
        // three must stay in sync.
        vo.b.putString(
            "itemId",
            moment.tMomentItem.sGameId + moment.tMomentItem.sMomentId + moment.tCommentItem.sCommentId + moment.iItemType
        )
        // Routes clicks by the key string; the picture cases read picUrls as set when the row was
        // built.
        val event = object : FigPersonMomentListComponent.Event() {
            override fun onBindViewHolder(position: Int) {

            }

            override fun clickCallback(
                activity: Activity?,
                view: View?,
                key: String?,
                data: Bundle,
                position: Int
            ): Boolean {
                // Each key is the component name, a dash and a view name; a key that matches no
                // case falls through to return true.
                val figPersonMomentListComponentView: String? = key
                when (figPersonMomentListComponentView) {
                    "FigPersonMomentListComponent-TV_FIG_USERINFO_COMMENT_USER_NAME" -> {
                        userInfo?.run {
                            (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent)
                                .ui
                                .showUserInfoPopUp(
                                    this.uid,
                                    userInfo?.nickName,
                                    userInfo?.avatar
                                )
                        }
                    }
                    "FigPersonMomentListComponent-DRAW_VIEW_FIG_GAME_COMMENT_USER_AVATAR" -> {
                        userInfo?.run {
                            (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent)
                                .ui
                                .showUserInfoPopUp(
                                    this.uid,
                                    userInfo?.nickName,
                                    userInfo?.avatar
                                )
                        }
                    }
                    "FigPersonMomentListComponent-IMAGE_BUTTON_FIG_GAME_COMMENT_MORE" -> {
                        // Passes the admin flag and the profile owner's uid, so the operation menu
                        // and any delete can act on this row.
                        onMoreAction(
                            activity,
                            iBaseListView,
                            admin,
                            moment.tMomentItem.sGameId,
                            if (isCommentClick) moment.tMomentItem.sGameId else moment.tMomentItem.sMomentId,
                            isCommentClick,
                            moment,
                            userInfo?.uid
                        )
                    }
                    "FigPersonMomentListComponent-LAYOUT_FIG_USERINFO_MOMENT_ITEM_VIEW" -> {
                        jumpCommentDetail(
                            activity,
                            false,
                            moment.tCommentItem.sCommentId,
                            moment.tMomentItem.sMomentId,
                            moment.tMomentItem.sGameId
                        )
                    }

                    "FigPersonMomentListComponent-LAYOUT_USERINFO_COMMENT_CONTAINER" -> {
                        // This is the only case that returns early; every other path reaches the
                        // final return true as well.
                        jumpCommentDetail(
                            activity,
                            true,
                            moment.tCommentItem.sCommentId,
                            moment.tMomentItem.sMomentId,
                            moment.tMomentItem.sGameId
                        )
                        return true
                    }

                    "FigPersonMomentListComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_ONE" -> {
                        // The slot index (0, 1 or 2) becomes the preview start position, over the
                        // full picUrls list.
                        if (!picUrls.isNullOrEmpty()) {
                            jumpImagePreview(activity, 0, picUrls)
                        }
                    }

                    "FigPersonMomentListComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_TWO" -> {
                        if (!picUrls.isNullOrEmpty()) {
                            jumpImagePreview(activity, 1, picUrls)
                        }
                    }

                    "FigPersonMomentListComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_THIRD" -> {
                        if (!picUrls.isNullOrEmpty()) {
                            jumpImagePreview(activity, 2, picUrls)
                        }
                    }

                    "FigPersonMomentListComponent-LAYOUT_VIEW_FIG_USERINFO_GAME_LAYOUT",
                    "FigPersonMomentListComponent-LAYOUT_VIEW_FIG_USERINFO_GAME_LAYOUT_COMMENT" -> {
                        (ServiceCenter.getService(IFigGameDetailComponent::class.java) as IFigGameDetailComponent)
                            .startGameDetail(
                                DSBaseApp.activityStack.currentContext(),
                                moment.tMomentItem.sGameId,
                                moment.tMomentItem.sGameName
                            )
                    }

                    "FigPersonMomentListComponent-LAYOUT_USERINFO_SUPPORT_CONTAINER" -> {
                        // A selected icon means the row is liked now, so the click unlikes;
                        // otherwise it animates and then likes. The selection itself changes only
                        // after a successful response, in updateItemLike.
                        if (vo.x.isSelected) {
                            operateComment(
                                iBaseListView,
                                moment,
                                false
                            )
                        } else {
                            // A 2500 ms fade-in on the icon plays alongside a Lottie asset loaded
                            // from the app's assets.
                            val animation: Animation = AlphaAnimation(0f, 1f)
                            animation.duration = 2500L
                            vo.x.a(animation)
                            vo.y.b("anim/fig_game_detail_like_lottie_night.json")
                            vo.y.a()
                            operateComment(
                                iBaseListView,
                                moment,
                                true
                            )
                        }
                    }

                }
                // Every handled key, and every unmatched one, reports the click as consumed.
                return true
            }

            override fun longClickCallback(
                key: String?,
                data: Bundle,
                position: Int
            ): Boolean {
                return true
            }
        }
        // Same builder pattern as the header, binding this row's view object and click event.
        val lineItem: LineItem<*, *> =
            LineItemBuilder<FigPersonMomentListComponent, FigPersonMomentListComponent.Event>()
                .c(FigPersonMomentListComponent::class.java)
                .d(vo)
                .b(event)
                .a()
        return lineItem
    }

    /**
     * Collects, in order, the sContent of entries with iType 1; for example, entries of type 2, 1
     * and 1 give the last two strings.
     */
    fun getComentContentPic(vContent: ArrayList<CloudGameMomentCommentContent>): ArrayList<String> {
        val picUrls = arrayListOf<String>()
        for (content in vContent) {
            if (content.iType == 1) {
                ListEx.add(picUrls, content.sContent)
            }
        }
        return picUrls
    }

    /**
     * Same picture rule as getComentContentPic but over moment content entries, so both content
     * kinds use iType 1 for pictures.
     */
    fun getMomentContentPic(vContent: ArrayList<CloudGameMomentListContent>): ArrayList<String> {
        val picUrls = arrayListOf<String>()
        for (content in vContent) {
            if (content.iType == 1) {
                ListEx.add(picUrls, content.sContent)
            }
        }
        return picUrls
    }

    /**
     * Returns the first iType 2 entry's sContent, ignoring later text entries, or an empty string
     * when none exists.
     */
    fun getComentContentText(vContent: ArrayList<CloudGameMomentCommentContent>): String {
        var picUrls = ""
        for (content in vContent) {
            if (content.iType == 2) {
                picUrls = content.sContent
                break
            }
        }
        return picUrls
    }

    /**
     * Same first-text rule for moment content; it is called twice per row, once for types 1 and 3
     * and once for vo.n.
     */
    fun getMomentContentText(vContent: ArrayList<CloudGameMomentListContent>): String {
        var picUrls = ""
        for (content in vContent) {
            if (content.iType == 2) {
                picUrls = content.sContent
                break
            }
        }
        return picUrls
    }


    /**
     * Opens the shared comment operation menu for this row; only delete and reply have behaviour
     * here, and the other callbacks are empty.
     */
    private fun onMoreAction(
        activity: Activity?,
        baseListView: IFigPersonalHomePageFragment?,
        admin: Boolean,
        gameId: String,
        commentId: String,
        toComment: Boolean,
        moment: CloudGameUserMomentListItem,
        uid: Long?
    ) {
        // toComment and the id are passed on unchanged; what the menu shows for them is decided
        // inside FigCommentOperationManager.
        FigCommentOperationManager.onOperateAction(
            activity,
            admin,
            gameId,
            commentId,
            toComment,
            moment,
            object : FigGameCommentCallBack {
                // The row is found by the composite itemId rebuilt from moment, not from the
                // callback's parentId and id.
                override fun onDelete(parentId: String, id: String) {
                    delCloudGameCommentInner(
                        baseListView, moment.tMomentItem.sGameId
                                + moment.tMomentItem.sMomentId
                                + moment.tCommentItem.sCommentId
                                + moment.iItemType, uid
                    )
                }

                // Reply opens the same detail route as tapping the comment container.
                override fun onReply() {
                    jumpCommentDetail(
                        activity,
                        true,
                        moment.tCommentItem.sCommentId,
                        moment.tMomentItem.sMomentId,
                        moment.tMomentItem.sGameId
                    )
                }

                override fun onReport() {

                }

                override fun onRecommend(id: Int) {

                }

                override fun onMute(id: Int) {

                }

                override fun onCancel() {

                }
            })
    }


    /**
     * Maps item types 1 to 4 to "comment", "reply", "comment_like" and "reply_like"; any other
     * value gives an empty string.
     */
    private fun getContenType(iItemType: Int): String {
        return when (iItemType) {
            1 -> {
                "comment"
            }
            2 -> {
                "reply"
            }
            3 -> {
                "comment_like"
            }
            4 -> {
                "reply_like"
            }
            else -> {
                ""
            }
        }
    }


    /**
     * Sends a like when operate is true or an unlike when false, keyed by the moment id. The local
     * count and the row view change only after a successful response.
     */
    private fun operateComment(
        baseListView: IFigPersonalHomePageFragment?,
        item: CloudGameUserMomentListItem,
        operate: Boolean
    ) {
        // The listener captures item, so its tMomentItem.iLikeCount is changed in place and the
        // next build of this row reads the new value.
        FigCommentOperationManager.operateComment(
            operate,
            item.tMomentItem.sMomentId,
            object : FigLikeOperationListener {
                override fun onResponse(iItemType: Int, id: String, success: Boolean) {
                    if (success) {
                        // The count update and the row refresh run through DSBaseApp.runOnMainThread, so both
                        // happen together after a successful response; a failed response changes
                        // nothing locally.
                        DSBaseApp.runOnMainThread {
                            // 本地更新点赞数，取消点赞时不小于0
                            if (operate) {
                                item.tMomentItem.iLikeCount++
                            } else {
                                item.tMomentItem.iLikeCount =
                                    if (item.tMomentItem.iLikeCount > 0) item.tMomentItem.iLikeCount - 1 else 0
                            }
                            // Rebuilds the same composite itemId as in createLineItemComponent and
                            // passes the new count and like state to the row refresh.
                            updateItemLike(
                                baseListView, item.tMomentItem.sGameId
                                        + item.tMomentItem.sMomentId
                                        + item.tCommentItem.sCommentId
                                        + item.iItemType, item.tMomentItem.iLikeCount, operate
                            )
                        }
                    }

                }
            })
    }

    /**
     * 删除评论
     */
    private fun delCloudGameCommentInner(
        baseListView: IFigPersonalHomePageFragment?,
        itemId: String?,
        uid: Long?
    ) {
        // Runs on the main thread because it reads and changes the fragment's adapter data.
        DSBaseApp.runOnMainThread {
            // The interface is cast to the concrete fragment to reach dataSource and its notify
            // methods, so another implementation would throw here.
            val fragment = baseListView as FigPersonalHomePageFragment
            val dataSource = fragment.dataSource as List<LineItem<*, *>>
            var viewIndex = 0
            var isFind = false

            // The loop has no break, so if several rows share the itemId, the index of the last
            // match found is the one removed.
            for (item in dataSource) {
                if (item.f() is FigPersonMomentListComponent.ViewObject) {
                    val viewObject: FigPersonMomentListComponent.ViewObject =
                        item.f() as FigPersonMomentListComponent.ViewObject
                    // Only moment rows carry the itemId bundle; header and no-more rows are
                    // skipped by the type check above.
                    if (viewObject.b.getString("itemId") == itemId) {
                        viewIndex = ListEx.indexOf(dataSource, item)
                        isFind = true
                    }
                }
            }
            // Without a match nothing is removed, but the size check below still runs.
            if (isFind) {
                fragment.removeAndNotify(viewIndex)
            }
            // Checked after the removal call, so a list left with exactly three entries gets the
            // no-data row inserted at index 3.
            if (dataSource.size == 3) {
                fragment.insertAndNotify(
                    initCommentNoMoreComponent(
                        uid
                    ), 3
                )
            }
        }
    }


    /**
     * 刷新对应条目的点赞状态
     *
     * @param baseListView  视图
     * @param itemId        条目标识
     * @param likeCount     点赞数
     * @param like          是否已点赞
     */
    private fun updateItemLike(
        baseListView: IFigPersonalHomePageFragment?,
        itemId: String?,
        likeCount: Int,
        like: Boolean
    ) {
        // Called from the main-thread block in operateComment; the same concrete-fragment cast
        // applies here as in the delete path.
        val fragment = baseListView as FigPersonalHomePageFragment
        val dataSource = fragment.dataSource as List<LineItem<*, *>>
        // Unlike the delete scan, this loop stops at the first row whose itemId matches.
        for (item in dataSource) {
            if (item.f() is FigPersonMomentListComponent.ViewObject) {
                val viewObject: FigPersonMomentListComponent.ViewObject =
                    item.f() as FigPersonMomentListComponent.ViewObject
                // Changes the stored view object directly, with the same hide-at-zero and 99+
                // rules as the initial bind, then swaps icon and colour to the new like state.
                if (viewObject.b.getString("itemId") == itemId) {
                    if (likeCount == 0) {
                        (item.f() as FigPersonMomentListComponent.ViewObject).z.setVisibility(
                            View.INVISIBLE
                        )
                    } else {
                        (item.f() as FigPersonMomentListComponent.ViewObject).z.setVisibility(
                            View.VISIBLE
                        )
                    }
                    (item.f() as FigPersonMomentListComponent.ViewObject).z.d(if (likeCount > 99) "99+" else likeCount.toString())
                    (item.f() as FigPersonMomentListComponent.ViewObject).v.setClickable(true)
                    (item.f() as FigPersonMomentListComponent.ViewObject).x.setSelected(like)
                    (item.f() as FigPersonMomentListComponent.ViewObject).x.b(if (like) R.drawable.drawable_fig_userinfo_click_supported else R.drawable.drawable_fig_userinfo_click_support)
                    (item.f() as FigPersonMomentListComponent.ViewObject).z.m =
                        (if (like) R.color.text_green1_color else R.color.text_black2_color)
                    // The 0 payload asks for a partial rebind of just this position instead of a
                    // full item rebuild.
                    fragment.notifyItemChanged(ListEx.indexOf(dataSource, item), 0)
                    break
                }
            }
        }
    }



    /**
     * Opens the feed detail route through ARouter from the given activity, passing commentId as
     * moment_id and show_comment as false.
     */
    fun jumpCommentDetail(
        activity: Activity?,
        showReply: Boolean,
        replyId: String,
        commentId: String,
        gameId: String
    ) {
        ARouter.getInstance()
            .build("/feed/feed_detail_url")
            .withString("moment_id", commentId)
            .withBoolean("show_comment", false)
            .navigation(activity)
    }


    /**
     * 跳转
     */
    fun jumpImagePreview(
        activity: Activity?,
        position: Int,
        imageUrls: ArrayList<String>?
    ) {
        // Opens the image preview route at the given index with GIF preview enabled, passing the
        // full URL list.
        ARouter.getInstance()
            .build("/gamedetail/gamepreviews")
            .withInt("current_position", position)
            .withBoolean("preview_gif_enable", true)
            .withStringArrayList("image_url", imageUrls)
            .navigation(activity)
    }


    /**
     *  评论刷到底提示
     */
    private fun initCommentNoMoreComponent(uid: Long?): LineItem<*, *> {
        // Builds the no-data row; no event is given to the builder, unlike the header and moment
        // rows.
        val vo = FigUserinfoMomentNoMoreComponent.ViewObject()
        val wupUserId = WupHelper.getUserId()
        // A null uid or a uid that differs from WupHelper's current user gives the other-user
        // text; only a match gives the signed-in user's own text.
        vo.c.d(
            if (uid == null || wupUserId.lUid != uid) DSBaseApp.application.getString(R.string.fig_user_moment_list_no_data_other_component) else DSBaseApp.application.getString(
                R.string.fig_user_moment_list_no_more_component
            )
        )
        val lineItem: LineItem<*, *> =
            LineItemBuilder<FigUserinfoMomentNoMoreComponent, FigUserinfoMomentNoMoreComponent.Event>()
                .c(FigUserinfoMomentNoMoreComponent::class.java)
                .d(vo)
                .a()
        return lineItem
    }


    /**
     * Builds the end-of-list row shown after the last page that had items; it has an empty view
     * object and no event.
     */
    private fun initNoMoreMomentItem(): LineItem<*, *> {
        val vo = FigNoMoreUserMomentComponent.ViewObject()
        val lineItem: LineItem<*, *> =
            LineItemBuilder<FigNoMoreUserMomentComponent, FigNoMoreUserMomentComponent.Event>()
                .c(FigNoMoreUserMomentComponent::class.java)
                .d(vo)
                .a()
        return lineItem
    }


    /**
     * Builds prefix + "nickname：" + endStr, colours the prefix and the end text with
     * text_black1_color, and gives the name part a clickable span. For nickname "Ann", an empty
     * prefix and "hello", the text is "Ann：hello" with the name span 0–4 and the end span 4–9.
     */
    fun generateMomentContentSpannable(
        sPostMomentNickName: String?,
        lPostMomentUid: Long,
        preStr: String?,
        endStr: String?,
        @IdRes colorId: Int
    ): SpannableString? {
        // These defaults leave zero-length spans when a part is absent, so setSpan below gets
        // valid ranges.
        var beginChangeColor: CharSequence = ""
        var rightName: CharSequence = ""
        var beginStartIndex = 0
        var lastStartIndex = 0
        var lastLength = 0
        val sb = StringBuilder()
        // An empty or null nickname drops both the prefix and the name, so only endStr remains and
        // the name span is empty.
        if (!(sPostMomentNickName.isNullOrEmpty())) {
            if (!preStr.isNullOrEmpty()) {
                beginChangeColor = preStr
                beginStartIndex = preStr.length
                sb.append(beginChangeColor)
            }
            rightName = "$sPostMomentNickName："
        }
        // onClick is empty, so the span only sets colour and removes the underline; clicks on the
        // text are not handled here.
        val clickNameSpan: CustomClickableSpan = object : CustomClickableSpan() {
            override fun onClick(widget: View) {

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Only a positive colorId is used directly; zero or negative values fall back to
                // color_758696 resolved from the application context.
                ds.setColor(
                    if (colorId > 0) colorId else ContextCompat.getColor(DSBaseApp.application, R.color.color_758696)
                )
                ds.setUnderlineText(false)
            }
        }
        // The start and end are taken from the builder length before and after appending the name,
        // so they cover exactly "nickname：".
        clickNameSpan.start = sb.toString().length
        sb.append(rightName)
        clickNameSpan.end = sb.toString().length
        // lastStartIndex and lastLength stay 0 when endStr is empty, which makes the last span
        // zero-length.
        if (!endStr.isNullOrEmpty()) {
            lastLength = endStr.length
            lastStartIndex = sb.toString().length
            sb.append(endStr)
        }
        // All span offsets above are in chars of this string, which is why the lengths come from
        // sb.toString().
        val content = SpannableString(sb.toString())
        // Prefers the current activity so colours resolve against its theme, and falls back to the
        // application when no activity is present.
        val context = DSBaseApp.activityStack.currentContext() ?: DSBaseApp.application
        // Covers only the prefix; with an empty prefix the range is 0–0.
        content.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.text_black1_color
                )
            ),
            0,
            beginStartIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span start takes on the style, while
        // text inserted at its end does not.
        content.setSpan(clickNameSpan, clickNameSpan.start, clickNameSpan.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        content.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.text_black1_color
                )
            ),
            lastStartIndex, lastStartIndex + lastLength,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The return type is nullable, but this method always returns the built string.
        return content
    }

}
