/*
 * Displays game entries in a RecyclerView. Entries are appended page by page, and a single footer
 * row can follow them. appendDatas adds entries to contentBeans and sets isBottom. The item count,
 * the view type and binding all check isBottom, so the footer always sits at index
 * contentBeans.size. Binding fills in the name, the image (preferring the main URL), the
 * evaluation, rank badges for the first three positions and a popularity tag. It hands VIP and
 * operation-type icons to FigGameOperationTypeHelper and forwards clicks to the callback given
 * through setCallBack.
 */
package com.torletra.cloudgame.home.libraryclassification.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.libraryclassification.IClassificationContentCallBack
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.facebook.drawee.view.SimpleDraweeView
import com.dornezo.biz.util.image.ImageLoader
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter

class FigGameLibraryClassificationContentAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type for a game row, and the fallback for every position that is not the footer.
         */
        const val ITEM_TYPE = 0
        /**
         * Footer view type, used only at position contentBeans.size while isBottom is true.
         */
        const val NO_MORE_TYPE = 1
    }

    /**
     * Grows across appendDatas calls and is emptied only by removeAllData.
     */
    private var contentBeans: ArrayList<GameEntity> = arrayListOf()
    private var callBack: IClassificationContentCallBack? = null
    /**
     * When true, one footer row follows the last entry.
     */
    private var isBottom = false

    /**
     * 填充数据
     */
    public fun appendDatas(datas: ArrayList<GameEntity>, isBottom: Boolean = false) {
        // The flag is overwritten on every call, so a later append that uses the default false
        // drops the footer again.
        this.isBottom = isBottom
        for (data in datas) {
            contentBeans.add(data)
        }
        // Refreshes the whole list rather than the inserted range, so every row, including the
        // footer, is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: 10 entries with isBottom true give 11 rows, and the row at position 10 is the
        // footer.
        return if (isBottom) contentBeans.size + 1 else contentBeans.size
    }

    override fun getItemViewType(position: Int): Int {
        if (isBottom) {
            if (position == contentBeans.size) {
                return NO_MORE_TYPE
            }
        }
        return ITEM_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isBottom) {
            // The footer has no entry, and indexing contentBeans at this position would be out of
            // range, so binding stops here.
            if (position == contentBeans.size) {
                return
            }
        }
        if (holder is ContentViewHolder) {
            val contentBean = contentBeans[position]
            holder.gameNameTv.text = contentBean.name
            ImageLoader.getInstance().displayImageWithConfig(
                resolvePreferMainImageUrl(contentBean),
                holder.gameIcon,
                FigGameListPresenter.IMAGE_CONFIG
            )
            if (FP.isEmptyText(contentBean.evaluation)) {
                // INVISIBLE rather than GONE keeps the evaluation's space in the row layout.
                holder.gameEvaluationTv.visibility = View.INVISIBLE
            } else {
                holder.gameEvaluationTv.visibility = View.VISIBLE
                holder.gameEvaluationTv.text = contentBean.evaluation
            }

            // Ranks follow the position in the accumulated list, and each branch sets visibility
            // because holders are recycled and may still show an earlier badge.
            when (position) {
                0 -> {
                    holder.gameRankIv.visibility = View.VISIBLE
                    holder.gameRankIv.setImageResource(R.drawable.ds_rank_1)
                }
                1 -> {
                    holder.gameRankIv.visibility = View.VISIBLE
                    holder.gameRankIv.setImageResource(R.drawable.ds_rank_2)
                }
                2 -> {
                    holder.gameRankIv.visibility = View.VISIBLE
                    holder.gameRankIv.setImageResource(R.drawable.ds_rank_3)
                }
                else -> holder.gameRankIv.visibility = View.GONE
            }
            // The user info component is looked up on each bind to ask whether this game id is
            // VIP-free.
            val accountService = ServiceCenter.getService(IFigUserInfoComponent::class.java).module
            val isVipFreeGame = accountService.isVipFreeGame(contentBean.id)
            FigGameOperationTypeHelper.bindVipFreeIcon(holder.vipFreeIv, isVipFreeGame)
            FigGameOperationTypeHelper.bindVipFreeCornerTag(holder.vipFreeTag, contentBean.id)
            FigGameOperationTypeHelper.bindOperationType(
                holder.keyboardMouseIv,
                holder.gamePadIv,
                contentBean.operation_type
            )
            FigGameOperationTypeHelper.updateIconMarginChain(
                holder.vipFreeIv,
                holder.keyboardMouseIv,
                holder.gamePadIv,
            )
            // The popularity tag's start margin below depends on this result.
            val hasBottomRowIcon = FigGameOperationTypeHelper.hasAnyBottomRowIcon(
                holder.vipFreeIv,
                holder.keyboardMouseIv,
                holder.gamePadIv,
            )
            // A popularity of 0 hides the tag, while for example 35 shows "热度：35".
            if (contentBean.popularity == 0) {
                holder.gameTag1.visibility = View.GONE
            } else {
                holder.gameTag1.visibility = View.VISIBLE
                holder.gameTag1.text = "热度：" + contentBean.popularity
            }
            // Runs after gameTag1's visibility is set, because the margin depends on that
            // visibility.
            updateTagStartMargin(holder, hasBottomRowIcon)
            // The listener is reassigned on each bind, so a recycled holder reports the entry it
            // currently shows.
            holder.itemView.setOnClickListener {
                callBack?.clickContent(contentBean)
            }
        }
    }

    /**
     * Uses mobile_image_url when main_image_url is null or empty, so the result can still be null.
     */
    private fun resolvePreferMainImageUrl(gameEntity: GameEntity): String? {
        return if (!gameEntity.main_image_url.isNullOrEmpty()) {
            gameEntity.main_image_url
        } else {
            gameEntity.mobile_image_url
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both layouts are inflated on every call, but only the one matching viewType is used.
        val content =
            LayoutInflater.from(parent.context).inflate(R.layout.fig_homepage_classification_content_item, parent, false)
        val noMoreRoot =
            LayoutInflater.from(parent.context).inflate(R.layout.fig_homepage_classification_no_more_item, parent, false)
        // Any view type other than ITEM_TYPE gets the footer holder.
        return if (viewType == ITEM_TYPE) ContentViewHolder(content) else NoMoreViewHolder(noMoreRoot)
    }

    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var gameNameTv: TextView = view.findViewById(R.id.game_name)
        var gameRankIv: ImageView = view.findViewById(R.id.game_rank_iv)
        var gameIcon: SimpleDraweeView = view.findViewById(R.id.game_icon)
        var gameEvaluationTv: TextView = view.findViewById(R.id.game_evaluation)
        var gameTag1: TextView = view.findViewById(R.id.game_tag_1)
        var vipFreeIv: ImageView = view.findViewById(R.id.iv_vip_free)
        var vipFreeTag: TextView = view.findViewById(R.id.tv_vip_free)
        var keyboardMouseIv: ImageView = view.findViewById(R.id.iv_keyboard_mouse)
        var gamePadIv: ImageView = view.findViewById(R.id.iv_game_pad)
    }

    class NoMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The tag gets a dp4 start margin only when it is visible and at least one bottom-row icon is
     * shown, and 0 otherwise.
     */
    private fun updateTagStartMargin(holder: ContentViewHolder, hasBottomRowIcon: Boolean) {
        val lp = holder.gameTag1.layoutParams as LinearLayout.LayoutParams
        val startMargin = if (hasBottomRowIcon && holder.gameTag1.visibility == View.VISIBLE) {
            holder.itemView.resources.getDimensionPixelSize(R.dimen.dp4)
        } else {
            0
        }
        /**
         * Layout params are reassigned only when the margin actually changes, which avoids
         * requesting a layout on every bind.
         */
        if (lp.marginStart != startMargin) {
            lp.marginStart = startMargin
            holder.gameTag1.layoutParams = lp
        }
    }

    /**
     * isBottom keeps its last value here, so whether the footer shows still depends on the
     * previous appendDatas call.
     */
    fun removeAllData() {
        contentBeans.clear()
        notifyDataSetChanged()
    }

    /**
     * Passing null means clicks on rows do nothing.
     */
    fun setCallBack(callBack: IClassificationContentCallBack?) {
        this.callBack = callBack
    }
}
