/*
 * Fills a game-detail header from a CloudGameBaseInfo and handles its taps: name, icon, score,
 * evaluation, up to three tag chips, operation-type and VIP-free icons, and a summary that
 * collapses to four lines. The constructor finds the child views and then attaches listeners.
 * bindViewHolder stores the full summary and posts applyCollapsedSummaryLayout, which lays out
 * candidate text off screen with StaticLayout and binary-searches the longest prefix that leaves
 * room for the "more" label. mFullSummaryText and mContentViewStatus are shared by the collapse,
 * expand and click paths. The icon binders all end in refreshOperationTypeRow, which recomputes
 * margins and row visibility in a fixed order.
 */
package com.torletra.cloudgame.gamedetail.component

import android.app.Activity
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamedetail.presenter.FigGameDetailPresenter
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.duowan.ark.util.KLog
import com.facebook.drawee.view.SimpleDraweeView
import com.fendarel.withCustomClass
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.biz.util.image.ImageLoader
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.text.DecimalFormat

/**
 * With a null root, every view field stays null, so each later safe call on a view does nothing.
 */
class FigGameDetailInfoComponent(view: RelativeLayout?) {
    private var mGameTag1: TextView? = null
    private var mGameTag2: TextView? = null
    private var mGameTag3: TextView? = null
    private var mGameName: TextView? = null
    private var mGameEvaluation: TextView? = null
    private var mGameContent: TextView? = null
    private var mGameContentMore: TextView? = null
    private var mGameContentCollapse: TextView? = null
    private var mInfoBottomRow: View? = null
    private var mOperationTypeRow: View? = null
    private var mVipFreeIv: ImageView? = null
    private var mKeyboardMouseIv: ImageView? = null
    private var mGamePadIv: ImageView? = null
    private var mGameScore: TextView? = null
    private var mGameIcon: SimpleDraweeView? = null
    private var mGameSavedLl: LinearLayout? = null
    /**摘要最多展示的行数，超出则折叠并展示「更多」*/
    private val mMaxSummaryLines: Int = 4
    /**中文/英文通用省略号（不用三个点「...」）*/
    private val mEllipsis = "\u2026"

    /**当前内容展示状态*/
    companion object {
        /**内容未超出最大行数*/
        val UNDER_MAX_LINE = 0
        /**内容超出最大行数，默认收起状态*/
        val OVER_MAX_LINE_CLOSE = 1
        /**内容超出最大行数，展开状态*/
        val OVER_MAX_LINE_OPEN = 2
    }
    /**
     * Written only by applyCollapsedSummaryLayout and showMoreContent. The click listeners and the
     * layout-change listener read it to decide whether to expand, collapse or re-truncate.
     */
    private var mContentViewStatus = UNDER_MAX_LINE

    /** 服务端摘要全文（[bindViewHolder] 写入），折叠/展开均从此取，避免对已省略的 TextView 自身再次测量 */
    private var mFullSummaryText: String = ""
    
    /**
     * Views must be found first, because setViewOnClick attaches listeners through these fields
     * and would attach nothing while they are still null.
     */
    init {
        findViewHolderInner(view)
        setViewOnClick();
    }
    
    private fun findViewHolderInner(contentView: RelativeLayout?) {
        mGameIcon = contentView?.findViewById(R.id.game_icon)
        mGameName = contentView?.findViewById(R.id.game_name)
        mGameScore = contentView?.findViewById(R.id.game_score)
        mGameEvaluation = contentView?.findViewById(R.id.game_evaluation)
        mGameTag1 = contentView?.findViewById(R.id.game_tag_1)
        mGameTag2 = contentView?.findViewById(R.id.game_tag_2)
        mGameTag3 = contentView?.findViewById(R.id.game_tag_3)
        mGameContent = contentView?.findViewById(R.id.game_content)
        mGameContentMore = contentView?.findViewById(R.id.game_content_more)
        mGameContentCollapse = contentView?.findViewById(R.id.game_content_collapse)
        mInfoBottomRow = contentView?.findViewById(R.id.game_info_bottom_row)
        mOperationTypeRow = contentView?.findViewById(R.id.operation_type_row)
        mVipFreeIv = contentView?.findViewById(R.id.iv_vip_free)
        mKeyboardMouseIv = contentView?.findViewById(R.id.iv_keyboard_mouse)
        mGamePadIv = contentView?.findViewById(R.id.iv_game_pad)
        mGameSavedLl = contentView?.findViewById(R.id.game_saved_ll)
        // Re-truncates whenever the summary view is laid out again, for example after a width
        // change, but skips the expanded state so expanded text is not cut back.
        mGameContent?.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (mContentViewStatus != OVER_MAX_LINE_OPEN && mFullSummaryText.isNotEmpty()) {
                applyCollapsedSummaryLayout()
            }
        }
    }

    /**
     * 折叠态：二分选「前缀+…」，并保证满足「四行内且末行给「更多」留出宽度」。
     * 用 [StaticLayout] 离屏排版测量，避免对已 ellipsize 的 TextView「再测量」。
     */
    private fun applyCollapsedSummaryLayout() {
        // `full` is a local copy that may be replaced by a truncated string; mFullSummaryText
        // itself is never changed here.
        val tv = mGameContent ?: return
        var full = mFullSummaryText
        if (full.isEmpty()) {
            tv.text = ""
            mGameContentMore?.visibility = View.GONE
            mGameContentCollapse?.visibility = View.GONE
            mContentViewStatus = UNDER_MAX_LINE
            return
        }
        // Usable text width excludes padding. Before the first layout the width is 0, so the work
        // is reposted to the view's queue until a real width exists.
        val w = tv.width - tv.paddingLeft - tv.paddingRight
        if (w <= 0) {
            tv.post { applyCollapsedSummaryLayout() }
            return
        }
        // The reserved width is the "more" label measured with the summary's paint plus one dp of
        // slack; "更多" is used if the label view is missing.
        val moreLabel = mGameContentMore?.text?.toString() ?: "更多"
        val moreW = tv.paint.measureText(moreLabel) + tv.resources.getDimension(R.dimen.dp1)
        // This single check on the untruncated text decides whether "more" is shown and which
        // collapsed status is stored.
        val wouldOverflow = exceedsFourLines(tv, w, full)
        // A text that fits within four lines is kept as-is with "more" hidden; this early return
        // takes the case where its last line also leaves room for "more".
        if (!wouldOverflow && fitsCollapsedNoOverlap(w, moreW, tv, full)) {
            tv.text = full
            tv.maxLines = mMaxSummaryLines
            mGameContentMore?.visibility = View.GONE
            mGameContentCollapse?.visibility = View.GONE
            mContentViewStatus = UNDER_MAX_LINE
            return
        }
        // If the text fits in four lines but its last line runs into the "more" area, the search
        // below still runs. wouldOverflow is false in that case, so the full text is kept and the
        // search result is not applied.
        var lo = 0
        var hi = full.length
        var best = 0
        // 二分查找能放下的最长前缀（不设字符数下限）
        while (lo <= hi) {
            // Unsigned shift halves the sum correctly even if lo+hi ever exceeded Int.MAX_VALUE.
            val mid = (lo + hi) ushr 1
            val candidate = if (mid >= full.length) {
                full
            } else {
                full.substring(0, mid) + mEllipsis
            }
            if (fitsCollapsedNoOverlap(w, moreW, tv, candidate)) {
                best = mid
                lo = mid + 1
            } else {
                hi = mid - 1
            }
        }
        // The prefix is applied only when the whole text overflows four lines.
        if (wouldOverflow && best < full.length) {
            full = full.substring(0, best) + mEllipsis
        }
        tv.text = full
        tv.maxLines = mMaxSummaryLines
        mGameContentMore?.visibility = if (wouldOverflow) View.VISIBLE else View.GONE
        mGameContentCollapse?.visibility = View.GONE
        mContentViewStatus = if (wouldOverflow) OVER_MAX_LINE_CLOSE else UNDER_MAX_LINE
    }

    /** 按当前宽度排版后是否超过 [mMaxSummaryLines] 行 */
    private fun exceedsFourLines(tv: TextView, contentW: Int, text: CharSequence): Boolean {
        // Counts against mMaxSummaryLines, not a literal four.
        val l = buildSummaryStaticLayout(tv, text, contentW)
        return l.lineCount > mMaxSummaryLines
    }

    /**
     * 1）行数不超限；2）末行右端与可用宽度 contentW 之间留出 [moreW]（「更多」占用的宽度）。
     */
    private fun fitsCollapsedNoOverlap(
        contentW: Int, moreW: Float, tv: TextView, text: CharSequence
    ): Boolean {
        // Both rules must hold. For example, contentW=300 and moreW=40 require the last line to
        // end at x ≤ 260.5; the 0.5 absorbs float rounding.
        val lay = buildSummaryStaticLayout(tv, text, contentW)
        if (lay.lineCount > mMaxSummaryLines) {
            return false
        }
        val endX = lastLineRight(lay)
        return endX <= (contentW - moreW) + 0.5f
    }

    /**
     * Uses the TextView's own paint, line spacing and font padding so that the off-screen line
     * breaks match what the view will draw at width w.
     */
    private fun buildSummaryStaticLayout(tv: TextView, text: CharSequence, w: Int) =
        StaticLayout.Builder.obtain(text, 0, text.length, tv.paint, w)
            .setAlignment(android.text.Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(tv.lineSpacingExtra, tv.lineSpacingMultiplier)
            .setIncludePad(tv.includeFontPadding)
            .build()

    /**
     * Guards the index against a layout that reports zero lines.
     */
    private fun lastLineRight(lay: android.text.Layout): Float =
        lay.getLineRight((lay.lineCount - 1).coerceAtLeast(0))

    fun bindViewHolder(baseInfo : CloudGameBaseInfo) {
        mGameName?.text = baseInfo.sGameName

        // 游戏类型 2 为手游
        if (baseInfo.iGameType == 2) {
            ImageLoader.getInstance().displayImageWithConfig(baseInfo.sMobilePic, mGameIcon, FigGameDetailPresenter.RECTANGLE_IMAGE_NO_PLACE_CONFIG)
            mGameIcon?.setAspectRatio(1.0F)
        }else {
            ImageLoader.getInstance().displayImageWithConfig(baseInfo.sWebPic, mGameIcon, FigGameDetailPresenter.IMAGE_NO_PLACE_CONFIG)
            mGameIcon?.setAspectRatio(0.75F)
        }

        // Score text comes from getFinalScore below; evaluation text is shown as sent.
        mGameScore?.text = getFinalScore(baseInfo.dIGNScore)
        mGameEvaluation?.text = baseInfo.sEvaluation

        // Shows at most three chips in list order and hides the unused ones. Each chip's view tag
        // holds the label id that its click listener reads back; labels beyond the third are
        // ignored.
        val tagList = baseInfo.vLabel
        if (tagList != null && tagList.isNotEmpty()) {
            mGameTag1?.visibility = View.VISIBLE
            mGameTag1?.text = tagList[0].sLabelName
            mGameTag1?.tag = tagList[0].iLabelId
            mGameTag1?.isClickable = true
            if (tagList.size > 1) {
                mGameTag2?.visibility = View.VISIBLE
                mGameTag2?.text = tagList[1].sLabelName
                mGameTag2?.tag = tagList[1].iLabelId
                mGameTag2?.isClickable = true
                if (tagList.size > 2) {
                    mGameTag3?.visibility = View.VISIBLE
                    mGameTag3?.text = tagList[2].sLabelName
                    mGameTag3?.tag = tagList[2].iLabelId
                    mGameTag3?.isClickable = true
                }else {
                    mGameTag3?.visibility = View.GONE
                }
            } else {
                mGameTag2?.visibility = View.GONE
                mGameTag3?.visibility = View.GONE
            }
        } else {
            mGameTag1?.visibility = View.GONE
            mGameTag2?.visibility = View.GONE
            mGameTag3?.visibility = View.GONE
        }

        mGameContentMore?.isClickable = true
        mGameContentCollapse?.isClickable = true
        mGameContentCollapse?.visibility = View.GONE
        // Stores the full text before the deferred layout runs. Setting maxLines and hiding "more"
        // avoids showing an overflow state before the truncated text exists.
        mFullSummaryText = baseInfo.sSummary
        // 默认收起至最多 4 行，布局完成后再按行宽找前缀
        mGameContent?.maxLines = mMaxSummaryLines
        mGameContentMore?.visibility = View.GONE
        // Posting defers measurement until the view has been laid out, so its width is usually
        // known by then.
        mGameContent?.post {
            applyCollapsedSummaryLayout()
        }
    }

    fun bindVipFreeGame(gameId: Long) {
        // The VIP-free flag comes from the user-info component looked up through ServiceCenter;
        // the badge only shows when that module reports true.
        val isVipFreeGame =
            ServiceCenter.getService(IFigUserInfoComponent::class.java).module.isVipFreeGame(gameId)
        mVipFreeIv?.visibility = if (isVipFreeGame) View.VISIBLE else View.GONE
        refreshOperationTypeRow()
    }

    fun collapseMoreContent() {
        mGameContentCollapse?.visibility = View.GONE
        // Runs the truncation again from mFullSummaryText, which resets maxLines, the "more"
        // visibility and the status.
        applyCollapsedSummaryLayout()
    }

    fun refreshInfoBottomRow() {
        // The bottom row stays visible while either the operation row or the saved block is
        // visible, and is gone only when both are gone.
        val operationVisible = mOperationTypeRow?.visibility == View.VISIBLE
        val savedVisible = mGameSavedLl?.visibility == View.VISIBLE
        mInfoBottomRow?.visibility =
            if (operationVisible || savedVisible) View.VISIBLE else View.GONE
    }

    /**
     * Each call replaces the existing listeners; the constructor calls it once.
     */
    fun setViewOnClick() {
        mVipFreeIv?.setOnClickListener {
            ToastUtil.showToast(R.string.game_vip_free_tip)
        }
        mKeyboardMouseIv?.setOnClickListener {
            ToastUtil.showToast(R.string.game_operation_keyboard_mouse_tip)
        }
        mGamePadIv?.setOnClickListener {
            ToastUtil.showToast(R.string.game_operation_game_pad_tip)
        }
        mGameContentCollapse?.setOnClickListener {
            // Only acts while expanded; at any other status a tap does nothing.
            if (mContentViewStatus == OVER_MAX_LINE_OPEN) {
                collapseMoreContent()
            }
        }
        mGameContentMore?.setOnClickListener {
            showMoreContent()
        }
        // Tapping the summary expands it only in the collapsed-with-overflow state. A short
        // summary does not react.
        mGameContent?.setOnClickListener {
            if (mContentViewStatus == OVER_MAX_LINE_CLOSE) {
                showMoreContent()
            }
        }
        mGameTag1?.setOnClickListener {
            // Navigates only when the stored tag is an Int, which bindViewHolder sets from
            // iLabelId; an untagged chip does nothing.
            val labelId = mGameTag1?.tag
            if (labelId is Int) {
                startLabelGame(labelId, mGameTag1?.text.toString());
            }
        }
        mGameTag2?.setOnClickListener {
            val labelId = mGameTag2?.tag
            if (labelId is Int) {
                startLabelGame(labelId, mGameTag2?.text.toString());
            }
        }
        mGameTag3?.setOnClickListener {
            val labelId = mGameTag3?.tag
            if (labelId is Int) {
                startLabelGame(labelId, mGameTag3?.text.toString());
            }
        }
    }

    private fun refreshOperationTypeRow() {
        // Adjacent visible operation icons get their marginStart from updateOperationIconMargins().
        updateOperationIconMargins()
        val showVipFree = mVipFreeIv?.visibility == View.VISIBLE
        val showOperationIcons = mKeyboardMouseIv?.visibility == View.VISIBLE
                || mGamePadIv?.visibility == View.VISIBLE
        mOperationTypeRow?.visibility = if (showVipFree || showOperationIcons) View.VISIBLE else View.GONE
        updateGameSavedMargin()
        refreshInfoBottomRow()
    }

    private fun updateGameSavedMargin() {
        // Returns without changes unless the saved block sits in LinearLayout params. Params are
        // reassigned only when the margin actually changes.
        val layoutParams = mGameSavedLl?.layoutParams as? LinearLayout.LayoutParams ?: return
        val marginStart = if (mOperationTypeRow?.visibility == View.VISIBLE) {
            mGameSavedLl?.resources?.getDimensionPixelSize(R.dimen.dp8) ?: 0
        } else {
            0
        }
        if (layoutParams.marginStart != marginStart) {
            layoutParams.marginStart = marginStart
            mGameSavedLl?.layoutParams = layoutParams
        }
    }

    private fun updateOperationIconMargins() {
        // Each icon gets the 8dp gap only when the icon before it is visible. For example, with
        // VIP hidden and both operation icons shown, the keyboard icon gets 0 and the pad icon
        // 8dp. Both icons require MarginLayoutParams, because the cast is unchecked.
        val iconGap = mKeyboardMouseIv?.resources?.getDimensionPixelSize(R.dimen.dp8) ?: 0
        mKeyboardMouseIv?.let { icon ->
            icon.layoutParams = (icon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = if (mVipFreeIv?.visibility == View.VISIBLE) iconGap else 0
            }
        }
        mGamePadIv?.let { icon ->
            icon.layoutParams = (icon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = if (mKeyboardMouseIv?.visibility == View.VISIBLE) iconGap else 0
            }
        }
    }

    fun bindOperationType(operationType: Int) {
        // 0 = 键鼠（仅键鼠），1 = 手柄（仅手柄），2 = 全部支持（手柄+键鼠）。
        when (operationType) {
            0 -> {
                mKeyboardMouseIv?.visibility = View.VISIBLE
                mGamePadIv?.visibility = View.GONE
            }
            1 -> {
                mKeyboardMouseIv?.visibility = View.GONE
                mGamePadIv?.visibility = View.VISIBLE
            }
            2 -> {
                // 全部支持，键鼠与手柄两个图标都显示。
                mKeyboardMouseIv?.visibility = View.VISIBLE
                mGamePadIv?.visibility = View.VISIBLE
            }
            else -> {
                mKeyboardMouseIv?.visibility = View.GONE
                mGamePadIv?.visibility = View.GONE
            }
        }
        refreshOperationTypeRow()
    }

    fun showMoreContent() {
        // Lifts the line limit and shows the untruncated text. The OPEN status then stops the
        // layout listener from collapsing it again.
        mGameContent?.maxLines = Int.MAX_VALUE
        mGameContent?.text = mFullSummaryText
        mGameContentMore?.visibility = View.GONE
        mGameContentCollapse?.visibility = View.VISIBLE
        mContentViewStatus = OVER_MAX_LINE_OPEN
    }

    private fun getFinalScore(score: Double): String {
        KLog.debugFormatted(
            "FigGameDetailPresenter",
            "FigGameDetailPresenter getFinalScore %s", score
        )
        // Scores of 10 and above print with no decimals; DecimalFormat rounds half-even, so 10.5
        // gives "10". Lower scores are truncated toward zero to one decimal, not rounded: 8.76 →
        // 87.6 → 87 → 8.7 → "8.7". The separator follows the default locale.
        return if (score >= 10) {
            DecimalFormat("0").format(score)
        } else {
            DecimalFormat("0.0").format(score.times(10).toInt() / 10.0)
        }
    }

    private fun startLabelGame(labelID: Int, labelName : String) {
        // Opens the common game-list route with the tag fragment, passing the label id and name as
        // module id and title. It uses request code 1001 and the current activity from the app's
        // stack, or null if the current context is not an Activity.
        ARouter.getInstance().build("/figgamelist/commongamelist").withCustomClass(
            "module_fragment", "/fig/tag_game"
        ).withInt("module_id", labelID)
            .withString("module_title", labelName)
            .navigation(DSBaseApp.activityStack.currentContext() as? Activity, 1001)
    }
}
