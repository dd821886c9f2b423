package com.torletra.cloudgame.home.message.module

import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.entity.UserMessageEntity
import com.torletra.applibrary.http.entity.UserMessageRsp
import com.torletra.cloudgame.home.message.db.CloudGameMsg
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.google.gson.Gson
import com.dornezo.YYT.MsgCommAction
import com.dornezo.YYT.MsgCommType
import com.dornezo.kkk.BindUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 消息中心：系统通知列表和未读数
 */
object FigMessageNoticeModule {
    private const val TAG = "FigMessageNoticeModule"

    // 未读消息数
    private val mMsgUnReadCount: DependencyProperty<Int> = DependencyProperty(0)

    interface IFetchMsgCallback {
        fun fetchMessage(msgList: List<CloudGameMsg>?)
    }

    /**
     * Hands over the user's notices, newest first, or null when the request fails. With readAll
     * they are then marked read on the server and the unread count drops to 0.
     */
    fun fetchMessageNoticeList(callback: IFetchMsgCallback, readAll: Boolean) {
        ServiceCenter.getService(IHttpRequest::class.java).queryNewMessage("0", object : Callback<UserMessageRsp> {
            override fun onResponse(call: Call<UserMessageRsp>, response: Response<UserMessageRsp>) {
                val rsp = response.body()
                KLog.info(TAG, "queryNewMessage errcode:" + rsp?.errcode + " size:" + rsp?.data?.size)
                if (rsp == null || rsp.errcode != 0) {
                    callback.fetchMessage(null)
                    return
                }
                val list = (rsp.data ?: ArrayList()).map { toMsg(it) }.sortedByDescending { it.lTime }
                callback.fetchMessage(list)
                if (readAll && list.any { it.read != true }) {
                    readAllMsg()
                }
            }

            override fun onFailure(call: Call<UserMessageRsp>, t: Throwable) {
                KLog.error(TAG, "queryNewMessage onFailure")
                callback.fetchMessage(null)
            }
        })
    }

    /**
     * Counts the notices not yet read; logged out there are none.
     */
    fun fetchMsgUnReadCount() {
        if (!ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin) {
            setMsgUnReadCount(0)
            return
        }
        ServiceCenter.getService(IHttpRequest::class.java).queryNewMessage("0", object : Callback<UserMessageRsp> {
            override fun onResponse(call: Call<UserMessageRsp>, response: Response<UserMessageRsp>) {
                val rsp = response.body()
                if (rsp == null || rsp.errcode != 0) {
                    return
                }
                setMsgUnReadCount((rsp.data ?: ArrayList()).count { it.read_flag != 1 })
            }

            override fun onFailure(call: Call<UserMessageRsp>, t: Throwable) {
                KLog.error(TAG, "fetchMsgUnReadCount onFailure")
            }
        })
    }

    private fun readAllMsg() {
        ServiceCenter.getService(IHttpRequest::class.java).readAllMsg(object : Callback<BaseRsp> {
            override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>) {
                if (response.body()?.errcode == 0) {
                    setMsgUnReadCount(0)
                }
            }

            override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                KLog.error(TAG, "readAllMsg onFailure")
            }
        })
    }

    fun setMsgUnReadCount(count: Int) {
        mMsgUnReadCount.set(count)
    }

    fun <V> bindMsgUnReadCount(view: V, viewBinder: ViewBinder<V, out Int?>) {
        BindUtil.bind(view, mMsgUnReadCount, viewBinder)
    }

    fun <V> unbindMsgUnReadCount(view: V) {
        BindUtil.unbind(view, mMsgUnReadCount)
    }

    /**
     * A notice as the list shows it: a common message (type 0) whose data is the JSON of a
     * MsgCommType, its jump url as the first action; the time in milliseconds.
     */
    private fun toMsg(entity: UserMessageEntity): CloudGameMsg {
        val actions = ArrayList<MsgCommAction>()
        if (!entity.jump_url.isNullOrEmpty()) {
            actions.add(MsgCommAction("", entity.jump_url))
        }
        val data = MsgCommType(entity.msg_title ?: "", entity.msg_content ?: "", entity.img_url ?: "", entity.jump_url ?: "", 0, actions)
        val msg = CloudGameMsg()
        msg.lMsgId = entity.id ?: 0L
        msg.lUid = entity.uid ?: 0L
        msg.lSndrUid = entity.send_uid ?: 0L
        msg.iDataType = 0
        msg.lTime = (entity.add_time_ts ?: 0L) * 1000
        msg.read = entity.read_flag == 1
        msg.vData = Gson().toJson(data).toByteArray()
        return msg
    }
}
