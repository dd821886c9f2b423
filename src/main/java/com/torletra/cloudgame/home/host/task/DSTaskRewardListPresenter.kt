/*
 * Loads the reward list from the IHttpRequest service and turns each RewardEntity into a
 * DSTaskRewardListComponent row. It hands the rows to the view through onDataArrived, with refresh
 * always true. A network failure, a missing body and a null or non-zero errcode all report (null,
 * true, false), and the errcode case also shows a toast. Rows are ordered unexpired first, then by
 * newest receive_date, with expiry judged against the current time in seconds.
 */
package com.torletra.cloudgame.home.host.task

import android.os.Bundle
import android.view.View
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.RewardEntity
import com.torletra.applibrary.http.entity.RewardListRsp
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.raldavex.collections.ListEx
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.kkk.recordervedio.util.DateFormatHelper
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DSTaskRewardListPresenter(view: ITaskRewardListFragment) :
    BaseListPresenter<ITaskRewardListFragment>(view), ITaskRewardListPresenter {

    companion object {
        const val TAG: String = "DSTaskRewardListPresenter"
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?, attachId: String?) {
        super.onViewCreated(view, savedInstanceState, attachId)
    }

    override fun fetchRewardList() {
        ServiceCenter.getService(IHttpRequest::class.java)
            .getRewardList(object : Callback<RewardListRsp> {
                override fun onFailure(call: Call<RewardListRsp>?, t: Throwable?) {
                    FigLogManager.error(TAG, "getGameTimeList error")
                    mIBaseListView.onDataArrived(null, true, false)
                }

                override fun onResponse(
                    call: Call<RewardListRsp>?,
                    response: Response<RewardListRsp>?
                ) {
                    // A response with no body ends the loading as a failure does.
                    val rp = response?.body() ?: return mIBaseListView.onDataArrived(null, true, false)
                    FigLogManager.info(
                        TAG,
                        "getGameTimeList success errcode:" + rp.errcode + " errmsg:" + rp.errmsg + " "
                    )
                    if (rp.errcode == null || rp.errcode != 0) {
                        ToastUtil.showShort("出现异常，请重试")
                        mIBaseListView.onDataArrived(null, true, false)
                        return
                    }
                    val itemList = getRewardListItem(rp.data)
                    // hasMore is true only for a null or empty list, so 5 rewards give false. For
                    // an empty list the fragment's empty branch turns load-more off anyway.
                    val hasMore = (rp.data?.size ?: 0) == 0
                    mIBaseListView.onDataArrived(itemList, true, hasMore)
                }
            })
    }

    private fun getRewardListItem(msgList: ArrayList<RewardEntity>?): MutableList<LineItem<*, *>> {
        val list = ArrayList<LineItem<*, *>>()
        sortedRewards(msgList).forEach { record ->
            val lineItem = initRewardListComponent(record)
            if (lineItem != null) {
                ListEx.add(list, lineItem)
            }
        }
        return list
    }

    /**
     * compareBy on a Boolean puts false first, so unexpired rewards lead. Take A unexpired
     * received 100, B expired received 300 and C unexpired received 200: the order is C, A, B. The
     * sort is stable, so equal keys keep their input order.
     */
    private fun sortedRewards(raw: ArrayList<RewardEntity>?): List<RewardEntity> {
        val now = System.currentTimeMillis() / 1000
        return (raw ?: emptyList())
            .sortedWith(
                compareBy<RewardEntity> { it.expiration_date < now }
                    .thenByDescending { it.receive_date }
            )
    }

    /**
     * Negative input counts as 0, and leftover seconds are dropped. 7200 gives the hour-only text
     * with 2, 5400 gives 1 hour 30 minutes, and 59 gives 0 minutes.
     */
    private fun formatUsedDuration(usedSecond: Int): String {
        val total = usedSecond.coerceAtLeast(0)
        val hour = total / 3600
        val minute = (total % 3600) / 60
        return when {
            hour > 0 && minute == 0 -> "已使用 ${hour}小时"
            hour > 0 -> "已使用 ${hour}小时${minute}分钟"
            else -> "已使用 ${total / 60}分钟"
        }
    }

    private fun initRewardListComponent(record: RewardEntity): LineItem<*, *> {
        val viewObj = DSTaskRewardListComponent.ViewObject()
        // now is read again for each record, using the same expired rule as the sort; a null desc
        // becomes empty text before the expired tag is appended.
        val now = System.currentTimeMillis() / 1000
        val isExpired = record.expiration_date < now
        viewObj.titleParams.setText(buildString {
            append(record.desc ?: "")
            if (isExpired) append(" [已过期]")
        })
        viewObj.usedParams.setText(formatUsedDuration(record.used_second))

        // hours holds time_second / 60f, a count of minutes. 1800 seconds gives "+30" minutes
        // unselected, and 3600 still takes this branch as "+60" minutes. 7200 is a whole number of
        // hours and gives "+2" hours selected, while 5400 gives 90, so "+1.5" hours selected.
        val hours = record.time_second / 60f
        if (hours <= 60) {
            viewObj.minParams.setSelected(false)
            viewObj.minParams.setText("+" + record.time_second/60 + "分钟")
        } else if (record.time_second % 3600 == 0) {
            viewObj.minParams.setText("+" + record.time_second / 3600 + "小时")
            viewObj.minParams.setSelected(true)
        } else {
            viewObj.minParams.setText("+%.1f小时".format(hours / 60f))
            viewObj.minParams.setSelected(true)
        }
        viewObj.receivedTimeParams.setText(DateFormatHelper.formatTimestamp(record.receive_date))
        viewObj.expiryTimeParams.setText(DateFormatHelper.formatTimestamp(record.expiration_date))
        // The view type tells the adapter to render this row with DSTaskRewardListComponent and
        // the filled ViewObject.
        return LineItemBuilder<DSTaskRewardListComponent.ViewObject, DSTaskRewardListComponent.Event>()
            .setViewType(DSTaskRewardListComponent::class.java)
            .setViewObject(viewObj)
            .build()
    }
}
