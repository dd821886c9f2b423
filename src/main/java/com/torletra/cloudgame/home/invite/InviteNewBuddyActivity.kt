package com.torletra.cloudgame.home.invite

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.InviteV2ClaimRsp
import com.torletra.applibrary.http.entity.InviteV2HomeRsp
import com.torletra.applibrary.http.entity.InviteV2Milestone
import com.torletra.applibrary.http.entity.InviteV2Record
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.home.R
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 我的邀请：自己的邀请码、邀请进度和邀请记录，领取奖励，也可填写好友的邀请码
 */
@Route(path = "/dsinvite/my_invite")
class InviteNewBuddyActivity : BaseInviteActivity() {

    private val mMilestoneAdapter = InviteMilestoneAdapter()
    private val mRecordAdapter = InviteRecordAdapter()
    private lateinit var mSummaryTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_new_buddy)
        findViewById<View>(R.id.invite_buddy_back_iv).setOnClickListener { finish() }

        val codeTv = findViewById<TextView>(R.id.invite_buddy_code_tv)
        myInviteCode.observe(this) { codeTv.text = it }
        val rewardTv = findViewById<TextView>(R.id.invite_buddy_reward_tv)
        rewardTimeStr.observe(this) { rewardTv.text = getString(R.string.ds_invite_buddy_reward, it) }
        mSummaryTv = findViewById(R.id.invite_buddy_summary_tv)

        findViewById<View>(R.id.invite_buddy_copy_tv).setOnClickListener {
            val code = myInviteCode.value
            if (!code.isNullOrEmpty() && BuddyInviteClipboard.copyInvite(code)) {
                ToastUtil.showShort(getString(R.string.ds_invite_code_copied))
            }
        }
        val inputEt = findViewById<EditText>(R.id.invite_buddy_input_et)
        findViewById<View>(R.id.invite_buddy_bind_tv).setOnClickListener {
            submitInviteCode(inputEt.text.toString())
        }

        findViewById<RecyclerView>(R.id.invite_buddy_milestone_rv).apply {
            layoutManager = LinearLayoutManager(this@InviteNewBuddyActivity)
            adapter = mMilestoneAdapter
        }
        mMilestoneAdapter.setListener(object : InviteMilestoneAdapter.OnClaimClickListener {
            override fun onClaim(milestone: InviteV2Milestone) {
                ServiceCenter.getService(IHttpRequest::class.java).claimInviteMilestone(milestone.id, ClaimCallback())
            }
        })
        findViewById<RecyclerView>(R.id.invite_buddy_record_rv).apply {
            layoutManager = LinearLayoutManager(this@InviteNewBuddyActivity)
            adapter = mRecordAdapter
        }
        mRecordAdapter.setListener(object : InviteRecordAdapter.OnClaimClickListener {
            override fun onClaim(record: InviteV2Record) {
                ServiceCenter.getService(IHttpRequest::class.java).claimInviteRecord(record.id, ClaimCallback())
            }
        })

        // A friend's code bound here changes nothing on this page but is reloaded all the same.
        onBindSuccess = { loadInviteHome() }
        loadInviteHome()
    }

    private fun loadInviteHome() {
        ServiceCenter.getService(IHttpRequest::class.java).getInviteV2Home(1, PAGE_SIZE, object : Callback<InviteV2HomeRsp> {
            override fun onFailure(call: Call<InviteV2HomeRsp>, t: Throwable) {
                KLog.errorThrowable(TAG, "getInviteV2Home error", t)
                ToastUtil.showShort(getString(R.string.ds_invite_err_retry))
            }

            override fun onResponse(call: Call<InviteV2HomeRsp>, response: Response<InviteV2HomeRsp>) {
                val rsp = response.body()
                if (rsp == null || rsp.errcode != 0) {
                    ToastUtil.showShort(rsp?.errmsg ?: getString(R.string.ds_invite_err_retry))
                    return
                }
                myInviteCode.value = rsp.invite_code ?: ""
                rewardTimeStr.value = SecondTimeHelper.formatReward(rsp.base_reward_type, rsp.base_reward_value)
                val summary = rsp.summary
                mSummaryTv.text = if (summary == null) "" else
                    getString(R.string.ds_invite_buddy_summary, summary.completed_count, summary.next_remain_count)
                mMilestoneAdapter.setData(rsp.milestones)
                mRecordAdapter.setData(rsp.records)
            }
        })
    }

    /**
     * A claimed reward is announced and the page reloaded, so the claimed item shows its new state.
     */
    private inner class ClaimCallback : Callback<InviteV2ClaimRsp> {
        override fun onFailure(call: Call<InviteV2ClaimRsp>, t: Throwable) {
            KLog.errorThrowable(TAG, "claim error", t)
            ToastUtil.showShort(getString(R.string.ds_invite_err_retry))
        }

        override fun onResponse(call: Call<InviteV2ClaimRsp>, response: Response<InviteV2ClaimRsp>) {
            val rsp = response.body()
            if (rsp == null || rsp.errcode != 0) {
                ToastUtil.showShort(rsp?.errmsg ?: getString(R.string.ds_invite_err_retry))
                return
            }
            ToastUtil.showShort(SecondTimeHelper.formatRewardArrived(rsp.reward_type, rsp.reward_value, rsp.all_time))
            loadInviteHome()
        }
    }

    companion object {
        private const val TAG = "InviteNewBuddyActivity"
        private const val PAGE_SIZE = 20
    }
}
