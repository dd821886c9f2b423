package com.torletra.cloudgame.home

import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.kkk.BindUtil

/**
 * 客服消息未读数
 */
object DSCustomMessageNoticeModule {

    private val mMsgUnReadCount: DependencyProperty<Int> = DependencyProperty(0)

    fun <V> bindMsgUnReadCount(view: V, viewBinder: ViewBinder<V, Int>) {
        BindUtil.bind(view, mMsgUnReadCount, viewBinder)
    }

    fun <V> unbindMsgUnReadCount(view: V) {
        BindUtil.unbind(view, mMsgUnReadCount)
    }

    /**
     * Opening the customer service chat reads every message in it.
     */
    fun markAllMsgRead() {
        mMsgUnReadCount.set(0)
    }
}
