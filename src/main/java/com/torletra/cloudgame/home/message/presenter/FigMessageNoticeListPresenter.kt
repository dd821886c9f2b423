/*
 * Turns stored cloud-game message records into rows for a notice list and handles taps on those
 * rows. fetchMessageNoticeList asks FigMessageNoticeModule for records. Its callback passes them
 * through getShowMsgListItem, which picks a row builder for each record by iDataType. Each builder
 * decodes the record's vData bytes as JSON into a data object, fills a ViewObject's view params,
 * and attaches an event whose click handler routes through ARouter, HYWebRouter or the user-info
 * service. Two spannable helpers build nickname-styled text, taking colours from the current
 * activity or, failing that, the application.
 */
package com.torletra.cloudgame.home.message.presenter

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.annotation.IdRes

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigMessageNoticeComponent
import com.torletra.cloudgame.home.component.FigMessageNoticeGameCommentComponent
import com.torletra.cloudgame.home.component.FigMessageNoticeNoDataComponent
import com.torletra.cloudgame.home.message.IFigMessageNoticeListFragment
import com.torletra.cloudgame.home.message.IFigMessageNoticeListPresenter
import com.torletra.cloudgame.home.message.db.CloudGameMsg
import com.torletra.cloudgame.home.message.module.FigMessageNoticeModule
import com.torletra.cloudgame.home.widget.CustomClickableSpan
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.utils.FeedCalendarUtils
import com.google.gson.Gson
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameMomentMsgNotifyInfo
import com.dornezo.YYT.MsgCommType
import com.dornezo.biz.wup.WupHelper
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * The view is handed to BaseListPresenter; fetched rows reach it later through the inherited
 * mIBaseListView.
 */
class FigMessageNoticeListPresenter(view: IFigMessageNoticeListFragment) :
    BaseListPresenter<IFigMessageNoticeListFragment>(view), IFigMessageNoticeListPresenter {

    /**
     * The three style values are written into a notice row's extras under the key "style" by
     * initMessageNoticeComponent.
     */
    companion object {
        const val TAG = "FigMessageNoticeListPresenter"

        // 1：纯文本
        const val MESSAGE_ITEM_STYLE_TEXT = "1"

        // 2：文本带跳转
        const val MESSAGE_ITEM_STYLE_TEXT_LINK = "2"

        // 3：带跳转的Banner图片
        const val MESSAGE_ITEM_STYLE_BANNER_LINK = "3"

    }

    /**
     * A null msgList yields a single no-data row, but an empty list yields an empty result with no
     * placeholder. Records whose builder returns null, and those with an unmatched iDataType, are
     * dropped. Example: [type 0, type 7, type 200 with empty sTitle] gives one row.
     */
    private fun getShowMsgListItem(msgList: List<CloudGameMsg>?): MutableList<LineItem<*, *>> {
        val retList: MutableList<LineItem<*, *>> = mutableListOf()
        if (msgList != null) {
            msgList.forEach {
                // Types 0 and 2 share the generic notice layout; type 200 uses the game-circle
                // comment layout.
                when (it.iDataType) {
                    // 普通通知消息
                    0, 2 -> {
                        ListEx.add(retList, initMessageNoticeComponent(it))
                    }
                    // 游戏圈评论消息
                    200 -> {
                        // This builder may reject a record, so only non-null rows are added.
                        val item = initMessageNoticeCommentComponent(it)
                        if (item != null) {
                            ListEx.add(retList, item)
                        }
                    }
                }
            }
        } else {
            ListEx.add(retList, initMessageNoDataComponent())
        }
        return retList
    }

    /**
     * 替换标题中的占位符_XX_，内容最多取前20个字
     */
    private fun handleContent(title: String, content: String): String {
        val maxContentLength = 20
        // coerceAtMost keeps the substring end within range, so short content does not throw.
        // Example: a 25-character content keeps its first 20 characters, while "abc" is used
        // whole. Every "_XX_" in the title is replaced.
        val length = maxContentLength.coerceAtMost(content.length)

        val handleContent = content.substring(0, length)

        return title.replace("_XX_", handleContent)
    }

    /**
     * The no-data row has an empty ViewObject and no line event, so it reacts to no clicks.
     */
    private fun initMessageNoDataComponent(): LineItem<*, *> {
        val viewPassObject = FigMessageNoticeNoDataComponent.ViewObject()
        return LineItemBuilder<FigMessageNoticeNoDataComponent.ViewObject, FigMessageNoticeNoDataComponent.Event>()
            .setViewType(FigMessageNoticeNoDataComponent::class.java)
            .setViewObject(viewPassObject)
            .build()
    }

    /**
     * Returns null when the decoded title is null or empty, or when sAction contains
     * "hyaction=fig_comment_detail". getShowMsgListItem then leaves the record out.
     */
    private fun initMessageNoticeCommentComponent(msgItem: CloudGameMsg): LineItem<*, *>? {

        val viewObject = FigMessageNoticeGameCommentComponent.ViewObject()

        // Kotlin's String(ByteArray) decodes UTF-8. A parse exception or a null Gson result both
        // fall back to a default-constructed object, so a malformed payload reaches the title
        // check instead of throwing.
        val updateInfo: CloudGameMomentMsgNotifyInfo = try {
            val gson = Gson()
            val dataInfo = String(msgItem.vData)
            gson.fromJson(dataInfo, CloudGameMomentMsgNotifyInfo::class.java) ?: CloudGameMomentMsgNotifyInfo()
        } catch (e: Exception) {
            CloudGameMomentMsgNotifyInfo()
        }
        if (updateInfo.sTitle.isNullOrEmpty()) {
            return null
        }
        if (updateInfo.sAction?.contains("hyaction=fig_comment_detail") == true) {
            return null
        }

        // These three params belong to the views whose keys clickCallback routes to the moment
        // detail page.
        viewObject.containerParams.isClickable = true
        viewObject.detailParams.isClickable = true
        viewObject.gameCommentItemContainParams.isClickable = true
        // Types 0 and 1 show the raw title and comment text with the detail link visible. Types 2
        // and 3 show a fixed header and the title with its placeholder filled from the moment
        // text, and they hide the detail link. Any other type leaves both text params unset.
        when (updateInfo.iMsgType) {
            // 评论提醒
            0, 1 -> {
                viewObject.gameReplyTextParams.setText(updateInfo.sTitle)
                viewObject.commentContentTextParams.setText(updateInfo.sCommentContent)
                viewObject.detailParams.visibility = View.VISIBLE
            }
            // 发布失败
            2 -> {
                viewObject.gameReplyTextParams.setText("游戏圈发布失败")
                val realTitle = handleContent(updateInfo.sTitle, updateInfo.sMomentContent)
                viewObject.commentContentTextParams.setText(realTitle)
                viewObject.detailParams.visibility = View.GONE
            }
            // 上热门
            3 -> {
                viewObject.gameReplyTextParams.setText("您的帖子上热门啦！")
                val realTitle = handleContent(updateInfo.sTitle, updateInfo.sMomentContent)
                viewObject.commentContentTextParams.setText(realTitle)
                viewObject.detailParams.visibility = View.GONE
            }
        }

        // The timestamp comes from the stored record (lTime), not from the decoded payload.
        viewObject.gameCommentTimeParams.setText(
            FeedCalendarUtils.formatChineseDate(
                DSBaseApp.application,
                msgItem.lTime
            )
        )
        if (updateInfo.lMomentPostUid != WupHelper.getUserId().lUid && updateInfo.lCommentReplyUid > 0) {
            TextUtils.isEmpty(updateInfo.sCommentReplyNickName)
        }

        return LineItemBuilder<FigMessageNoticeGameCommentComponent.ViewObject, FigMessageNoticeGameCommentComponent.Event>()
            .setViewType(FigMessageNoticeGameCommentComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(object : FigMessageNoticeGameCommentComponent.Event() {
                override fun onBindViewHolder(componentPosition: Int) {
                }

                override fun clickCallback(
                    activity: Activity?,
                    view: View?,
                    viewKey: String?,
                    extras: Bundle,
                    componentPosition: Int
                ): Boolean {
                    // View keys take the form "ComponentName-VIEW_ID". The container, item and
                    // detail keys open the moment detail page for sMomentId without jumping to
                    // comments. The publisher name and avatar keys open a profile popup for the
                    // comment's author. Every key, matched or not, returns true.
                    when (viewKey) {
                        "FigMessageNoticeGameCommentComponent-LAYOUT_MESSAGE_NOTICE_GAME_COMMENT_CONTAINER", "FigMessageNoticeGameCommentComponent-LAYOUT_FIG_HOMEPAGE_MESSAGE_GAME_COMMENT_ITEM_CONTAIN", "FigMessageNoticeGameCommentComponent-TV_MESSAGE_NOTICE_GAME_COMMENT_DETAIL" -> {
                            ARouter.getInstance()
                                .build("/feed/feed_detail_url")
                                .withString("moment_id", updateInfo.sMomentId)
                                .withBoolean("show_comment", false)
                                .navigation(activity)
                        }

                        "FigMessageNoticeGameCommentComponent-TV_FIG_MESSAGE_COMMENT_PUBLISH_USER_NAME", "FigMessageNoticeGameCommentComponent-DRAW_VIEW_FIG_MESSAGE_COMMENT_PUBLISH_USER_AVATAR" -> {
                            val iFigUserInfoComponent =
                                ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent
                            iFigUserInfoComponent.ui
                                .showUserInfoPopUp(updateInfo.lCommentPostUid, updateInfo.sCommentPostNickName, updateInfo.sCommentPostAvatar)
                        }

                        else -> {
                        }
                    }
                    return true
                }

                // Returning true reports the long click as handled, though nothing else is done.
                override fun longClickCallback(
                    viewKey: String?,
                    extras: Bundle,
                    componentPosition: Int
                ): Boolean {
                    return true
                }
            })
            .build()

    }

    /**
     * Unlike the comment builder, this one never returns null, so a record that fails to decode
     * still yields a row with default content.
     */
    private fun initMessageNoticeComponent(msgItem: CloudGameMsg): LineItem<*, *> {
        val viewObject = FigMessageNoticeComponent.ViewObject()
        // The parse fallback mirrors the comment builder: an exception or a null result becomes a
        // default MsgCommType.
        val commonInfo: MsgCommType = try {
            val gson = Gson()
            val dataInfo = String(msgItem.vData)
            gson.fromJson(dataInfo, MsgCommType::class.java) ?: MsgCommType()
        } catch (e: Exception) {
            MsgCommType()
        }

        viewObject.containerParams.isClickable = true
        viewObject.noticeTitleParams.setText(commonInfo.sTitle)

        viewObject.contentTextParams.setHtml(false)
        viewObject.contentTextParams.setText(commonInfo.sBody)

        // Only the first entry of vAction is used, and only when its sAction is non-empty. The
        // detail text falls back to "查看详情" when that entry has no sActionTitle.
        if (!commonInfo.vAction.isNullOrEmpty() && !TextUtils.isEmpty(commonInfo.vAction[0].sAction)) {
            viewObject.itemLineParams.isClickable = true
            if (!TextUtils.isEmpty(commonInfo.vAction[0].sActionTitle)) {
                viewObject.detailParams.setText(commonInfo.vAction[0].sActionTitle)
            } else {
                viewObject.detailParams.setText("查看详情")
            }
            viewObject.itemLineParams.visibility = View.VISIBLE
            viewObject.iconRightParams.visibility = View.VISIBLE
            // This "style" value can be overwritten by the picture check below, because both
            // blocks write the same key.
            viewObject.extras.putString(
                "style",
                if (!commonInfo.sPic.isNullOrEmpty()) MESSAGE_ITEM_STYLE_BANNER_LINK else MESSAGE_ITEM_STYLE_TEXT_LINK
            )
        } else {
            viewObject.itemLineParams.isClickable = false
            viewObject.itemLineParams.visibility = View.GONE
            viewObject.iconRightParams.visibility = View.GONE
        }

        // Traced cases: action with picture gives "3". Action without picture but with sJumpUrl
        // gives "2". Action with neither goes "2" then "1". No action and no picture gives "2" or
        // "1" depending on sJumpUrl. No action with a picture writes no style.
        if (!commonInfo.sPic.isNullOrEmpty()) {
            viewObject.contentImageParams.setImageUrl(commonInfo.sPic)
            viewObject.contentImageParams.visibility = View.VISIBLE
        } else {
            viewObject.contentImageParams.visibility = View.GONE
            viewObject.extras.putString(
                "style",
                if (!commonInfo.sJumpUrl.isNullOrEmpty()) MESSAGE_ITEM_STYLE_TEXT_LINK else MESSAGE_ITEM_STYLE_TEXT
            )
        }

        viewObject.timeParams.setText(
            FeedCalendarUtils.formatChineseDate(DSBaseApp.application, msgItem.lTime)
        )

        return LineItemBuilder<FigMessageNoticeComponent.ViewObject, FigMessageNoticeComponent.Event>()
            .setViewType(FigMessageNoticeComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(object : FigMessageNoticeComponent.Event() {
                override fun onBindViewHolder(componentPosition: Int) {
                }

                override fun clickCallback(
                    activity: Activity?,
                    view: View?,
                    viewKey: String?,
                    extras: Bundle,
                    componentPosition: Int
                ): Boolean {
                    // The item-contain key is accepted but does nothing. Only the outer container
                    // key opens the first action.
                    when (viewKey) {
                        "FigMessageNoticeComponent-LAYOUT_FIG_HOMEPAGE_MESSAGE_ITEM_CONTAIN" -> {
                        }

                        "FigMessageNoticeComponent-LAYOUT_MESSAGE_NOTICE_CONTAINER" -> {
                            // The check reads the same captured commonInfo as when the row was
                            // built, so a tap never reaches the router with an empty action.
                            if (!commonInfo.vAction.isNullOrEmpty() && !TextUtils.isEmpty(commonInfo.vAction[0].sAction)) {
                                commonInfo.vAction[0].apply {
                                    // Actions starting with "http" open in the web router;
                                    // anything else is used as an ARouter path.
                                    if (sAction.startsWith("http") || sAction.startsWith("https")) {
                                        HYWebRouter.openUrl(activity, sAction)
                                    } else {
                                        ARouter.getInstance()
                                            .build(sAction)
                                            .navigation(activity)
                                    }
                                }
                            }
                        }

                        else -> {
                        }
                    }
                    return true
                }

                override fun longClickCallback(
                    viewKey: String?,
                    extras: Bundle,
                    componentPosition: Int
                ): Boolean {
                    return true
                }

            })
            .build()
    }

    /**
     * The third argument to onDataArrived is true when msgList is null or empty, including the
     * null case that still produced the no-data row. The second is always true here.
     */
    override fun fetchMessageNoticeList() {
        FigMessageNoticeModule.fetchMessageNoticeList(object : FigMessageNoticeModule.IFetchMsgCallback {
            override fun fetchMessage(msgList: List<CloudGameMsg>?) {
                val list =
                    getShowMsgListItem(msgList)
                mIBaseListView.onDataArrived(list, true, (msgList?.size ?: 0) == 0)
            }
        }, true)
    }

    /**
     * Builds the nickname, followed by a full-width colon, and then the content. The nickname span
     * is clickable but does nothing on click; the content is coloured text_black3_color. Example:
     * "Ann" and "hi" give "Ann：hi", with the nickname span covering 0 to 4 and the content span
     * covering 4 to 6.
     */
    fun generateMomentContentSpannable(sNickName: String?, content: String?): SpannableString? {
        val activity = DSBaseApp.activityStack.currentActivity() ?: DSBaseApp.application
        var start = 0
        var end = 0
        var realNickName = ""
        val sb = StringBuilder()
        if (!sNickName.isNullOrEmpty()) {
            // Without a nickname the colon is omitted too, so the text is the content alone.
            realNickName = "$sNickName："
        }

        val customClickableSpan: CustomClickableSpan = object : CustomClickableSpan() {
            override fun onClick(widget: View) {}

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = activity.resources.getColor(R.color.text_black2_color)
                ds.isUnderlineText = false
            }
        }
        // Recording the length before and after the append makes the span cover exactly the
        // nickname and colon; with no nickname, start and end are both 0.
        customClickableSpan.start = sb.toString().length
        sb.append(realNickName)
        customClickableSpan.end = sb.toString().length

        var momentStart = 0
        var momentEnd = 0

        if (!content.isNullOrEmpty()) {
            momentEnd = content.length
            // momentEnd holds the content length rather than an end index; the span end below adds
            // it to momentStart. Example: 4 + 2 = 6.
            momentStart = sb.toString().length
            sb.append(content)
        }

        val ssb = SpannableString(sb.toString())

        ssb.setSpan(
            ForegroundColorSpan(activity.resources.getColor(R.color.text_black2_color)),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ssb.setSpan(
            customClickableSpan,
            customClickableSpan.start,
            customClickableSpan.end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ssb.setSpan(
            ForegroundColorSpan(activity.resources.getColor(R.color.text_black3_color)),
            momentStart,
            momentStart + momentEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return ssb
    }

    fun generateReplyContentSpannable(
        sReplyNickName: String?,
        preStr: String?,
        endStr: String?,
        @IdRes colorId: Int
    ): SpannableString? {
        val activity = DSBaseApp.activityStack.currentActivity() ?: DSBaseApp.application
        var realNickName = ""
        val sb = StringBuilder()
        if (!sReplyNickName.isNullOrEmpty()) {
            // preStr is appended only when a reply nickname exists; otherwise the text is endStr
            // alone and the span is empty.
            if (!preStr.isNullOrEmpty()) {
                realNickName = preStr
                sb.append(realNickName)
            }
            realNickName = "@$sReplyNickName"
            realNickName = "$realNickName："
        }

        val customClickableSpan: CustomClickableSpan = object : CustomClickableSpan() {
            override fun onClick(widget: View) {}

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // A colorId of 0 falls back to text_black3_color. Any other value is
                // assigned directly as the paint colour.
                ds.color = if (colorId == 0) activity.resources.getColor(R.color.text_black3_color) else colorId
                ds.isUnderlineText = false
            }
        }
        // The span start is taken after preStr is appended, so the prefix is left out of the span.
        customClickableSpan.start = sb.toString().length
        sb.append(realNickName)
        customClickableSpan.end = sb.toString().length

        var suffixStart = 0
        var suffixEnd = 0

        if (!endStr.isNullOrEmpty()) {
            suffixEnd = endStr.length
            suffixStart = sb.toString().length
            sb.append(endStr)
        }

        val ssb = SpannableString(sb.toString())

        ssb.setSpan(
            customClickableSpan,
            customClickableSpan.start,
            customClickableSpan.end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )


        return ssb
    }

    /**
     * Delegates unchanged to BaseListPresenter.
     */
    override fun onViewCreated(
        view: View?,
        savedInstanceState: Bundle?,
        key: String?
    ) {
        super.onViewCreated(view, savedInstanceState, key)
    }
}
