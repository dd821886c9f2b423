/*
 * Builds key/value maps describing user actions and page views around game-circle posts and their
 * comments. Each public method first calls generateBasicMap with a fixed page label and location
 * label, giving a "curpage"/"curlocation" map. Most methods then fill a second map with the fields
 * for that action, such as post id, list position, game id and name, author uid and comment ids.
 * The three like-click entry points pass their label map to the private clickPostLike helper,
 * which builds the shared like fields. The object keeps no state between calls, so the methods can
 * be called in any order.
 */
package com.torletra.cloudgame.home.circle

import com.raldavex.collections.MapEx
import java.util.HashMap

/**
 * 帖子上报
 */
object FeedReportManager {

    /**
     * Event identifiers in "kind/name" form, where the kind is pageview, click or show; each
     * identifier is a private compile-time string.
     */
    private const val PAGEVIEW_PAGE = "pageview/page"
    private const val CLICK_POST_ENTRANCE = "click/post_entrance"
    private const val CLICK_POST_INPUT = "click/post_input"
    private const val CLICK_POST_PUBLISH = "click/post_publish"
    private const val SHOW_POST_DRAFT_POPUP = "show/post_draft_popup"
    private const val CLICK_POST_DRFT_POPUP = "click/post_drft_popup"
    private const val CLICK_POST_LIKE = "click/post_like"
    private const val CLICK_POST_REPORT = "click/post_report"
    private const val CLICK_POST_COMMENT = "click/post_comment"
    private const val CLICK_POST_DELETE = "click/post_delete"
    private const val SHOW_POST_CARD = "show/post_card"
    private const val CLICK_POST_CARD = "click/post_card"
    private const val CLICK_COMMENT_LIKE = "click/comment_like"
    private const val CLICK_COMMENT_REPLY = "click/comment_reply"
    private const val CLICK_COMMENT_DELETE = "click/comment_delete"
    private const val CLICK_COMMENT_CARD = "click/comment_card"
    private const val CLICK_COMMENT_REPORT = "click/comment_report"

    /**
     * 通用字段生成
     */
    private fun generateBasicMap(
        curPage: String,
        curLocation: String
    ): HashMap<String, String> {
        // A fresh map is built on every call, so each caller owns its map and no labels leak from
        // one event to the next.
        val map = HashMap<String, String>()
        // Every event gets both keys; page-view events pass an empty location, so "curlocation" is
        // present but empty rather than missing.
        MapEx.put(map, "curpage", curPage)
        MapEx.put(map, "curlocation", curLocation)
        return map
    }

    /**
     * 游戏圈
     */
    fun pageViewPageCircle() {
        // Page view of the circle list: page label only, location empty, and no extra fields are
        // collected.
        val map = generateBasicMap("游戏圈", "")
        HashMap<String, Any?>()
    }

    fun clickPostEntrance() {
        // The entrance button sits on the circle page, so it shares that page label and adds its
        // own location label.
        val map = generateBasicMap("游戏圈", "发帖入口")
        HashMap<String, Any?>()
    }

    /**
     * 帖子编辑页
     */
    fun pageViewPageFeedEditor() {
        val map = generateBasicMap("帖子编辑页", "")
        HashMap<String, Any?>()
    }

    fun clickPostInput(
        momentId: String,
        gameId: String?,
        gameName: String?
    ) {
        // gameId and gameName are nullable here and are handed to MapEx.put unchanged, so how a
        // null entry is stored depends on that helper.
        val map = generateBasicMap("帖子详情页", "输入框")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
    }

    fun clickPostPublish(
        shareUrlCount: Int,
        gameName: String?
    ) {
        // Only whether any share URLs exist is recorded, not the count itself.
        val map = generateBasicMap("帖子编辑页", "发布按钮")
        val commonMap = HashMap<String, Any?>()
        // Derived flag: shareUrlCount 0 gives false, 1 or 5 gives true, and a negative count also
        // gives false.
        MapEx.put(commonMap, "is_shareurl", shareUrlCount > 0)
        MapEx.put(commonMap, "game_name", gameName)
    }

    fun showPostDraftPopup() {
        val map = generateBasicMap("帖子编辑页", "保存草稿弹窗")
        HashMap<String, Any?>()
    }

    fun clickPostDraftPopup(
        isPositive: Boolean
    ) {
        // Uses the same page and location labels as showPostDraftPopup; the two events differ only
        // in the method called and in the button_name field.
        val map = generateBasicMap("帖子编辑页", "保存草稿弹窗")
        val commonMap = HashMap<String, Any?>()
        // Maps the dialog choice to a fixed string: true gives "save" and false gives "cancel".
        MapEx.put(commonMap, "button_name", if (isPositive) "save" else "cancel")
    }

    // 点赞
    private fun clickPostLike(
        map: HashMap<String, String>,
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String,
        isLike: Boolean
    ) {
        // Shared by the circle, post-detail and personal-page like entry points; each caller
        // builds its own page/location map first and passes it in along with the post fields.
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        // A single status key covers both directions: isLike true gives "like", and false gives
        // "dislike".
        MapEx.put(commonMap, "status", if (isLike) "like" else "dislike")
    }

    fun clickPostLikeCircle(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String,
        isLike: Boolean
    ) {
        // Location labels use "/" to nest a control inside a card, e.g. the like button inside a
        // content card.
        val map = generateBasicMap("游戏圈", "内容卡片/点赞按钮")
        clickPostLike(
            map,
            momentId,
            indexPos,
            gameId,
            gameName,
            isLike
        )
    }

    fun clickPostReportCircle(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String
    ) {
        // Report, comment and delete clicks on the circle page collect the same four fields; only
        // the location label differs.
        val map = generateBasicMap("游戏圈", "举报按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
    }

    fun clickPostCommentCircle(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String
    ) {
        val map = generateBasicMap("游戏圈", "内容卡片/评论按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
    }

    fun clickPostDelete(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String
    ) {
        val map = generateBasicMap("游戏圈", "删除按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
    }

    fun showPostCard(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String,
        authorUid: String
    ) {
        // showPostCard and clickPostCard build the same labels and fields, so the two events can
        // only be told apart by which method was called.
        val map = generateBasicMap("游戏圈", "内容卡片")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        // The author's uid is stored under the key "anchor_uid".
        MapEx.put(commonMap, "anchor_uid", authorUid)
    }

    fun clickPostCard(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String,
        authorUid: String
    ) {
        val map = generateBasicMap("游戏圈", "内容卡片")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        MapEx.put(commonMap, "anchor_uid", authorUid)
    }

    /**
     * 帖子详情页
     */
    fun pageViewPageFeedDetail(
        momentId: String,
        gameId: String,
        gameName: String,
        authorUid: String
    ) {
        // The detail page shows a single post, so this page view records no indexpos, only the
        // post, game and author fields.
        val map = generateBasicMap("帖子详情页", "")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        MapEx.put(commonMap, "anchor_uid", authorUid)
    }

    /**
     * Takes indexPos even on the detail page and forwards it to the shared like helper, so the
     * detail like carries the same fields as the list likes.
     */
    fun clickPostLikeFeedDetail(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String,
        isLike: Boolean
    ) {
        val map = generateBasicMap("帖子详情页", "点赞按钮")
        clickPostLike(
            map,
            momentId,
            indexPos,
            gameId,
            gameName,
            isLike
        )
    }

    fun clickPostCommentFeedDetail(
        momentId: String,
        gameId: String,
        gameName: String
    ) {
        // Unlike the circle comment click, this one takes no list position and records only post
        // and game fields.
        val map = generateBasicMap("帖子详情页", "评论按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
    }

    fun clickPostReportDetail(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String
    ) {
        // Takes indexPos like the circle report and stores it under the same key.
        val map = generateBasicMap("帖子详情页", "举报按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
    }

    /**
     * 用户个人页
     */
    fun showPersonalPagePostCard(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String,
        authorUid: String
    ) {
        // Personal-page card events mirror the circle ones field for field; only the page label
        // differs.
        val map = generateBasicMap("用户个人页", "内容卡片")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        MapEx.put(commonMap, "anchor_uid", authorUid)
    }

    fun clickPersonalPagePostCard(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String,
        authorUid: String
    ) {
        val map = generateBasicMap("用户个人页", "内容卡片")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        MapEx.put(commonMap, "anchor_uid", authorUid)
    }

    fun clickPersonalPagePostComment(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String
    ) {
        // Same fields as the circle comment click, under the personal-page label.
        val map = generateBasicMap("用户个人页", "内容卡片/评论按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
    }

    fun clickPostLikePersonalPage(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String,
        isLike: Boolean
    ) {
        // Goes through the shared like helper, so its status values match the circle and detail
        // likes.
        val map = generateBasicMap("用户个人页", "内容卡片/点赞按钮")
        clickPostLike(
            map,
            momentId,
            indexPos,
            gameId,
            gameName,
            isLike
        )
    }

    fun clickPersonalPagePostDelete(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String
    ) {
        // Delete and report on the personal page use the same field set as their circle
        // counterparts.
        val map = generateBasicMap("用户个人页", "删除按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
    }

    fun clickPersonalPangePostReport(
        momentId: String,
        indexPos: String,
        gameId: String,
        gameName: String
    ) {
        val map = generateBasicMap("用户个人页", "举报按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "indexpos", indexPos)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
    }

    fun clickCommentLike(
        momentId: String,
        gameId: String,
        gameName: String,
        authorUid: String,
        commentId: String,
        replyId: String,
        isLike: Boolean
    ) {
        // Comment-area events all use the detail-page label, with locations nested under the
        // comment area's content card.
        val map = generateBasicMap("帖子详情页", "评论区/内容卡片/点赞按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        MapEx.put(commonMap, "anchor_uid", authorUid)
        MapEx.put(commonMap, "comment_id", commentId)
        // Both commentId and replyId are stored, so one method covers likes on top-level comments
        // and on replies.
        MapEx.put(commonMap, "reply_id", replyId)
        // Same like/dislike mapping as the post-like helper.
        MapEx.put(commonMap, "status", if (isLike) "like" else "dislike")
    }

    fun clickCommentReply(
        momentId: String,
        gameId: String,
        gameName: String,
        commentId: String
    ) {
        // Reply, delete and report clicks on a comment record comment_id but neither reply_id nor
        // anchor_uid.
        val map = generateBasicMap("帖子详情页", "评论区/内容卡片/回复按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        MapEx.put(commonMap, "comment_id", commentId)
    }

    fun clickCommentDelete(
        momentId: String,
        gameId: String,
        gameName: String,
        commentId: String
    ) {
        val map = generateBasicMap("帖子详情页", "评论区/内容卡片/删除按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        MapEx.put(commonMap, "comment_id", commentId)
    }

    fun clickCommentCard(
        momentId: String,
        gameId: String,
        gameName: String,
        authorUid: String,
        commentId: String,
        replyId: String
    ) {
        // The comment-card click records the same identifiers as the comment like, without the
        // status field.
        val map = generateBasicMap("帖子详情页", "评论区/内容卡片")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        MapEx.put(commonMap, "anchor_uid", authorUid)
        MapEx.put(commonMap, "comment_id", commentId)
        MapEx.put(commonMap, "reply_id", replyId)
    }

    fun clickCommentReport(
        momentId: String,
        gameId: String,
        gameName: String,
        commentId: String
    ) {
        // Comment report follows the same field layout as comment reply and delete; only the
        // location label differs.
        val map = generateBasicMap("帖子详情页", "评论区/内容卡片/举报按钮")
        val commonMap = HashMap<String, Any?>()
        MapEx.put(commonMap, "post", momentId)
        MapEx.put(commonMap, "game_id", gameId)
        MapEx.put(commonMap, "game_name", gameName)
        MapEx.put(commonMap, "comment_id", commentId)
    }
}
