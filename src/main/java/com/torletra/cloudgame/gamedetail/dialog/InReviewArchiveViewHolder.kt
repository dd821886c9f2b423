/*
 * Binds a row for an archive under review: it shows the sale price, sets the remove button to call
 * the adapter's unPublish with this row's entity, and shows a status label only for sale_status 0
 * or 2. The base updateData runs first.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torletra.cloudgame.gamedetail.impl.R

/**
 * 审核中
 */
internal class InReviewArchiveViewHolder(container: ViewGroup) : ArchiveViewHolder(container, R.layout.ds_game_myarchive_inreview) {
    private val downBtn = itemView.findViewById<TextView>(R.id.ds_myarchive_item_inreview_remvove)
    private val priceView = itemView.findViewById<TextView>(R.id.ds_myarchive_item_inreview_price)
    private val statusView = itemView.findViewById<TextView>(R.id.ds_myarchive_item_inreview_status)
    override fun updateData(data: MyArchiveData, adapter: Adapter) {
        super.updateData(data, adapter)
        val price = data.data?.sale_price
        if (price != null) {
            // The price is divided by 100 and formatted with the default locale, e.g. 1999 gives
            // "19.99". When the price is null, the text is cleared.
            val priceString = String.format("%.2f", price / 100f)
            priceView.text = "￥ ${priceString}"
        } else {
            priceView.text = ""
        }
        //下架
        downBtn.setOnClickListener {
          adapter.unPublish(data.data)
        }

        //销售状态
        val saleStatus = data.data?.sale_status
        // A null or any other status hides the label; for example, 1 gives GONE.
        when(saleStatus) {
            0 -> { //审核中
                statusView.text = "审核中"
                statusView.visibility = View.VISIBLE
            }
            2 -> { //已下架
                statusView.text = "已下架"
                statusView.visibility = View.VISIBLE
            }
            else -> {
                statusView.visibility = View.GONE
            }
        }
    }


}
