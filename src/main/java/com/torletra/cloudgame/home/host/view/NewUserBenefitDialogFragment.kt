package com.torletra.cloudgame.home.host.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.utils.timestampToStringCompat
import com.dornezo.kkk.ui.fagment.BaseAndroidXDialogFragment

/**
 * 新用户福利弹窗：展示福利说明和有效期
 */
class NewUserBenefitDialogFragment : BaseAndroidXDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ds_new_user_benefit_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.new_user_benefit_msg_tv).text = arguments?.getString(KEY_MSG)
        // The expire time comes in seconds; 0 means no end date is shown.
        val expireTime = arguments?.getLong(KEY_EXPIRE_TIME) ?: 0L
        view.findViewById<TextView>(R.id.new_user_benefit_expire_tv).text =
            if (expireTime > 0) getString(R.string.ds_new_user_benefit_expire, timestampToStringCompat(expireTime * 1000)) else ""
        view.findViewById<View>(R.id.new_user_benefit_ok_btn).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        const val TAG = "NewUserBenefitDialogFragment"
        private const val KEY_EXPIRE_TIME = "expire_time"
        private const val KEY_MSG = "msg"

        fun showDialog(activity: FragmentActivity?, expireTime: Long, msg: String?) {
            if (activity == null || activity.isFinishing) {
                return
            }
            // An answer that comes while the screen is stopped under another one (its state saved)
            // is shown once the screen is back in front.
            if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        activity.lifecycle.removeObserver(this)
                        showDialog(activity, expireTime, msg)
                    }
                })
                return
            }
            val fragment = NewUserBenefitDialogFragment()
            fragment.arguments = Bundle().apply {
                putLong(KEY_EXPIRE_TIME, expireTime)
                putString(KEY_MSG, msg)
            }
            fragment.show(activity, activity.supportFragmentManager, TAG)
        }
    }
}
